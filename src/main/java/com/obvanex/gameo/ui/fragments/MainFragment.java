package com.obvanex.gameo.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.AnalyticsInfo;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.ui.activities.SearchActivity;
import com.obvanex.gameo.ui.activities.SettingsActivity;
import com.obvanex.gameo.utils.AppLauncher;
import com.obvanex.gameo.utils.CommonUtils;
import com.obvanex.gameo.utils.PagerSlidingTabStrip;
import com.obvanex.gameo.utils.Prefs;
import com.obvanex.gameo.utils.ShareHelper;
import com.obvanex.gameo.utils.ToolbarUtils;

/**
 * Main fragment, holds the categories, home and user games tabs in a view pager.
 */
public class MainFragment extends Fragment {

    private ViewPager pager;
    MainPagerAdapter pagerAdapter;
    View headerLayout;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Main fragment constructor.
     * @param selectedTab index of the tab which should be selected by default
     * @return the fragment that was created
     */
    public static MainFragment newInstance(Integer selectedTab) {
        MainFragment frag = new MainFragment();

        // Set argument with a tab index
        Bundle args = new Bundle();
        // The same key is read in onCreateView. selectedTab is unboxed here, so it must be
        // non-null. -1 means no tab was requested, and the last saved tab is used instead.
        args.putInt("com.obvanex.gameo.EXTRA_TAB_INDEX", selectedTab);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsInfo.trackAppOpen(MainApplication.getAppContext());
        
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        // Get views and create pager adapter
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        headerLayout = view.findViewById(R.id.main_headerLayout);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.main_tabs);
        pager = (ViewPager) view.findViewById(R.id.main_pager);

        // Set the pager adapter (has only 3 tabs)
        pager.setAdapter(pagerAdapter);

        // Set up the toolbar
        ToolbarUtils.setupToolbar(this, view, true, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Set Tabs
        tabStrip.setViewPager(pager);

        // Keep all pages in memory
        pager.setOffscreenPageLimit(2);
        // Check if a specific tab was requested by the caller
        int requestedTabIndex = getArguments().getInt("com.obvanex.gameo.EXTRA_TAB_INDEX", -1);
        int tabIndex = requestedTabIndex != -1
                ? requestedTabIndex   // Open the requested tab
                : Prefs.getPrefs().getInt("com.obvanex.gameo.PREF_TAB_INDEX", 1); // Last tab we were at, default to Home tab
        // The page change listener is registered only after this call, so the first selection sets
        // the header color without animation. The first analytics view is tracked from onResume
        // instead.
        selectTab(tabIndex);

        // Handle tab change
        tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));

        return view;
    }

    /**
     * refreshTab is delayed by 500 ms, so the tab's fragment has usually been instantiated by the
     * time tracking runs.
     */
    @Override
    public void onResume() {
        // Update the current tab when resuming
        refreshTab(pager.getCurrentItem());
        
        // Update user's recent apps
        UserGamesManager.getInstance().scanRecentApps();

        super.onResume();
    }

    /**
     * Stores the visible tab so the next onCreateView without a requested tab reopens it.
     */
    @Override
    public void onPause() {
        // Save last tab
        Prefs.getPrefs().putInt("com.obvanex.gameo.PREF_TAB_INDEX", pager.getCurrentItem());

        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Create the user menu
        menu.clear();
        // The menu was cleared just above, so only the menu_main items remain, even if the host
        // added others.
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = true;
        Activity parentActivity = getActivity();

        switch (itemId) {
            case R.id.action_search:
                // overridePendingTransition applies to the activity start just issued, so it must
                // follow startActivity.
                parentActivity.startActivity(new Intent(parentActivity, SearchActivity.class));
                parentActivity.overridePendingTransition(R.anim.search_slide_in_from_bottom, R.anim.search_slide_out_from_bottom);
                AnalyticsManager.getInstance().trackEvent("navigation", "search pressed");
                break;
            case R.id.menuUserOptions_settings:
                startActivity(new Intent(parentActivity, SettingsActivity.class));
                AnalyticsManager.getInstance().trackEvent("navigation", "overflow settings pressed");
                break;
            case R.id.menuUserOptions_inviteAFriend:
                ShareHelper.shareApp(parentActivity);
                AnalyticsManager.getInstance().trackEvent("navigation", "overflow invite friend pressed");
                break;
            case R.id.menuUserOptions_rateUsOnGooglePlay:
                AppLauncher.openStorePage((Context) parentActivity, parentActivity.getPackageName());
                AnalyticsManager.getInstance().trackEvent("navigation", "overflow rate us pressed");
                break;
            default:
                // Items not listed here go to the default handling, and its result is returned.
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    /**
     * Selects a specific tab in the main pager.
     * @param index tab index to select [0-2]
     */
    public void selectTab(int index) {
        // The pager and adapter exist only after onCreateView. Before that, this call does nothing
        // and the request is not remembered.
        if (pager == null || pagerAdapter == null) {
            return;
        }
        
        pager.setCurrentItem(index);
        // A programmatic selection jumps to the new color without fading.
        pagerAdapter.applyTabColor(getActivity(), headerLayout, index, false);
    }

    /**
     * Asks an AnalyticsFragment to refresh its analytics tracking.
     * @param index tab index to refresh
     */
    final void refreshTab(final int index) {
        // Delay tracking the view a bit
        MainApplication.getMainHandler().postDelayed(new TabRefreshRunnable(this, index), 500L);
    }

    /**
     * Main fragment pager adapter, keeps references to the instantiated tab fragments.
     */
    static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * Live tab fragments, keyed by position. Entries are added in instantiateItem and removed
         * in destroyItem, so getFragment returns null for pages not currently instantiated.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();
        /**
         * The last header color applied, as a resolved color value rather than a resource id. The
         * fade animation starts from it, and it is 0 before the first tab is applied.
         */
        private Integer currentColor = 0;

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0-2 return null, which is why getCount must stay at 3.
            Fragment frag = null;

            switch (position) {
                case 0:
                    frag = CategoriesFragment.newInstance();
                    break;
                case 1:
                    frag = HomeFragment.newInstance();
                    break;
                case 2:
                    frag = UserGamesFragment.newInstance();
                    break;
                default:
                    // There are only 3 tabs
                    break;
            }

            return frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Integer titleResId = null;

            switch (position) {
                case 0:
                    titleResId = R.string.categories_title;
                    break;
                case 1:
                    titleResId = R.string.home_title;
                    break;
                case 2:
                    titleResId = R.string.userApps_title;
                    break;
                default:
                    // There are only 3 tabs
                    break;
            }

            // Unknown positions get a null title.
            return titleResId != null ? MainApplication.getAppContext().getString(titleResId) : null;
        }

        /**
         * Changes the tab color in the header to match the currently selected tab.
         * <p>The color change is animated if enabled.</p>
         * @param activity Parent activity
         * @param headerView View to apply headerColor to
         * @param tabIndex tab index to select
         * @param animate whether view color changes should be animated
         */
        @SuppressLint("NewApi")
        public void applyTabColor(final Activity activity, final View headerView, int tabIndex, boolean animate) {
            // These hold color resource ids. The header color is resolved below, while the status
            // bar id is passed on unresolved.
            Integer headerColor = null;
            Integer statusBarColor = null;

            switch (tabIndex) {
                case 0:
                    headerColor = R.color.screen_categories_toolbar;
                    statusBarColor = R.color.screen_categories_statusBar;
                    break;
                case 1:
                    headerColor = R.color.screen_home_toolbar;
                    statusBarColor = R.color.screen_home_statusBar;
                    break;
                case 2:
                    headerColor = R.color.screen_userGames_toolbar;
                    statusBarColor = R.color.screen_userGames_statusBar;
                    break;
                default:
                    // There are only 3 tabs
                    break;
            }

            // An unknown tab index leaves the header and currentColor untouched.
            if (headerColor != null) {
                final int color = activity.getResources().getColor(headerColor);

                if (animate) {
                    // Fade one color into another
                    com.nineoldandroids.animation.ValueAnimator headerColorAnimator = com.nineoldandroids.animation.ObjectAnimator.ofInt(headerView, "backgroundColor", new int[]{currentColor.intValue(), color});
                    headerColorAnimator.setDuration(200L);
                    headerColorAnimator.setEvaluator(new com.nineoldandroids.animation.ArgbEvaluator());
                    headerColorAnimator.start();
                } else {
                    headerView.setBackgroundColor(color);
                }

                // Recorded even when not animating, so the next animated change fades from the
                // color actually shown.
                currentColor = color;
            }

            // Status bar coloring runs only on Lollipop and above.
            if (CommonUtils.isSdkAtLeast(VERSION_CODES.LOLLIPOP) && statusBarColor != null) {
                // Set status bar color
                final int sbColor = statusBarColor;

                // Each call posts its own delayed update, so quick tab switches apply their status
                // bar colors in order, and the last one wins.
                MainApplication.getMainHandler()
                        .postDelayed(new StatusBarColorRunnable(this, activity, sbColor), 100L);
            }
        }

        @Override
        public int getCount() {
            // This count must match the cases in getItem, getPageTitle and applyTabColor.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For a fragment the FragmentManager already holds, such as one restored after
            // recreation, super reuses it without calling getItem. Caching here therefore covers
            // restored tabs as well.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            // Put fragment in reference cache
            fragments.put(position, fragment);
            // Return the fragment
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is dropped first, so delayed lookups through getFragment return null for
            // this page instead of a destroyed fragment.
            fragments.remove(position);

            super.destroyItem(container, position, object);
        }

        public Fragment getFragment(int position) {
            return fragments.get(position);
        }
    }
}
