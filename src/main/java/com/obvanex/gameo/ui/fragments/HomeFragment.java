/*
 * Home screen with a banner gallery and an optional rate-us card as list headers above a paged
 * list of cards. Views are built in onCreateView, but list setup waits for layout through
 * HomeCardsListener, which also starts the banner load. The package's helper classes share state
 * through this class's package-private fields, and BannerLoadCallback may set bannerGallery to
 * null. A stored rate-us click time lets the next resume report how long the user was away.
 */
package com.obvanex.gameo.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.HomeAdapter;
import com.obvanex.gameo.adapters.items.FeedItem;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.provider.BannerFeedProvider;
import com.obvanex.gameo.helpers.ViewUtils;
import com.obvanex.gameo.ui.effects.TouchScaleHelper;
import com.obvanex.gameo.ui.fragments.base.AnalyticsFragment;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.ui.views.TextViewWithFont;
import com.obvanex.gameo.ui.views.TickingGalleryComponent;
import com.obvanex.gameo.utils.AppStrings;
import com.obvanex.gameo.utils.Prefs;
import com.obvanex.gameo.utils.RateUsHelper;

import java.text.MessageFormat;

public class HomeFragment extends AnalyticsFragment {

    LoadMoreListView cardsList;

    /**
     * Becomes null once BannerLoadCallback removes the gallery, so the lifecycle methods check it
     * before use.
     */
    TickingGalleryComponent bannerGallery;

    ViewGroup rateUsCard;

    HomeAdapter cardsAdapter;

    int cardPage;

    /**
     * Set by RateUsCardClickListener when the card is tapped and cleared once trackRateUsDismissed
     * has reported it; null means no pending click.
     */
    Long rateUsClickTime;
    String screenName;

    private BannerFeedProvider feedLoader;

    public static HomeFragment newInstance() {
        final Bundle args = new Bundle();

        final HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public HomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance does not rerun onCreate on configuration changes, so the card page
        // advances once per new fragment rather than once per rotation.
        setRetainInstance(true);

        this.cardPage = nextCardPage();
        // Yields rate us - card, the name under which rate-us displays and engagement are
        // recorded.
        this.screenName = MessageFormat.format("rate us - {0}", "card");
    }

    @Override
    public String getScreenName() {
        return "home";
    }

    @Override
    public boolean isTrackingSuppressed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_home, container, false);

        cardsList = (LoadMoreListView) v.findViewById(R.id.home_cardsLV);

        final Activity activity = getActivity();

        // banners gallery
        bannerGallery = new TickingGalleryComponent(activity);
        bannerGallery.setBackgroundColor(activity.getResources().getColor(R.color.banners_gallery_background));

        createRateUsCard(inflater, container);

        this.feedLoader = new BannerFeedProvider();

        loadCards();

        return v;
    }

    @Override
    public void onPause() {
        if (bannerGallery != null) {
            bannerGallery.stopTicking();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerGallery != null) {
            bannerGallery.startTicking();
        }

        super.onResume();

        // Coming back to this screen after a rate-us tap is when the time away is measured and
        // reported.
        trackRateUsDismissed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != this.cardsAdapter) {
            // The adapter lives on in the retained instance, so it is reset whenever its views go
            // away.
            this.cardsAdapter.reset();
        }
    }

    private void loadCards() {
        ViewUtils.addLayoutListener(cardsList, new HomeCardsListener(this));
    }

    void loadBanners(ListView listView) {

        // setup feed
        this.feedLoader.load(new BannerLoadCallback(this, listView));
    }

    void showAd(FeedItem feedItem) {

        // The engagement is recorded first; AdEngagedCallback launches the app only once that
        // record returns.
        this.feedLoader.recordAsync(feedItem.getPayload(), AdUnitShownDBItem.EState.ENGAGED,
                new AdEngagedCallback(this, feedItem));
    }

    private int nextCardPage() {
        final int maxCardPages = RemoteConfig.getInstance().getInteger(
                ConfigDefaults.ConfigDefaultEntries.homeMaxChartPagesToRotate);

        final int cardPage = Prefs.getPrefs().getInt("com.obvanex.gameo.PREF_LAST_CARD_PAGE_LOADED", 0);
        // Returns the stored page and saves the one after it, wrapping at the configured maximum:
        // a stored 2 with a maximum of 3 returns 2 and saves 0. The maximum must be positive, as a
        // zero modulus throws ArithmeticException.
        final int nextCardPage = (cardPage + 1) % maxCardPages;

        Prefs.getPrefs().putInt("com.obvanex.gameo.PREF_LAST_CARD_PAGE_LOADED", nextCardPage);

        return cardPage;
    }

    private void createRateUsCard(LayoutInflater inflater, ViewGroup container) {
        rateUsCard = (ViewGroup) inflater.inflate(R.layout.list_item_rate_us_card, container, false);

        final TextViewWithFont title = (TextViewWithFont) rateUsCard.findViewById(R.id.cardListItem_rateUsTitle);
        title.setText(AppStrings.formatResource(R.string.home_rateUsCard_title));

        final View icon = rateUsCard.findViewById(R.id.cardListItem_rateUsAppIcon);

        // make sure list item layout parameters are full width
        final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        rateUsCard.setLayoutParams(layoutParams);

        // handle rate us card clicks
        rateUsCard.setOnClickListener(new RateUsCardClickListener(this));

        // setup touch on app icon
        TouchScaleHelper.attachScaleTouch(rateUsCard, icon);
    }

    private void trackRateUsDismissed() {
        if (this.rateUsClickTime != null) {
            final long interval = System.currentTimeMillis() - rateUsClickTime;

            // More than 5000 ms between the tap and the resume is reported as true. Clearing the
            // time afterwards means each tap is reported only once.
            RateUsHelper.recordEngagement(interval > 5000, screenName);
            rateUsClickTime = null;
        }
    }
}
