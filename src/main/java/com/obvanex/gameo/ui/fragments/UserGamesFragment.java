/*
 * Shows the user's games in a list under a promo header, with an empty view for when there are
 * none. The layout is inflated in onCreateView, but the list, adapter and header are wired in
 * onActivityCreated through getView. The adapter is reset when the view is destroyed. Each resume
 * calls hidePromoIfInstalled on the header, and each tracked view adds a promo impression.
 */
package com.obvanex.gameo.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.UserGamesAdapter;
import com.obvanex.gameo.ui.fragments.base.AnalyticsFragment;
import com.obvanex.gameo.ui.views.AppBoxPromoHeader;

public class UserGamesFragment extends AnalyticsFragment {

    /**
     * Package-private so EmptyViewListener can attach the empty view to this list.
     */
    ListView listView;
    View emptyView;

    private UserGamesAdapter adapter;
    private AppBoxPromoHeader promoHeader;

    public static UserGamesFragment newInstance() {
        final UserGamesFragment fragment = new UserGamesFragment();
        return fragment;
    }

    public UserGamesFragment() {
    }

    @Override
    public String getScreenName() {
        return "my games";
    }

    @Override
    public boolean isTrackingSuppressed() {
        return true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupViews(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (null != this.adapter) {
            this.adapter.reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stays null until setupViews has run in onActivityCreated.
        if (promoHeader != null) {
            promoHeader.hidePromoIfInstalled();
        }
    }

    @Override
    public void trackView() {
        super.trackView();

        if (promoHeader != null) {
            promoHeader.trackImpression();
        }
    }

    private void setupViews(Activity activity) {
        // getView is non-null here because onCreateView has already returned the inflated layout.
        this.emptyView = ((ViewGroup) getView()).findViewById(R.id.userApps_emptyView);
        this.listView = (ListView) getView().findViewById(R.id.userApps_appsLV);

        this.adapter = new UserGamesAdapter(activity);
        this.adapter.setListener(new EmptyViewListener(UserGamesFragment.this));

        this.promoHeader = new AppBoxPromoHeader(getActivity());
        // The header is added before setAdapter, as ListView on older Android versions requires.
        listView.addHeaderView(this.promoHeader);

        listView.setAdapter(adapter);
    }
}
