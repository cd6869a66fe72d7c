package com.obvanex.gameo.ui.fragments.base;

import android.support.v4.app.Fragment;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

public abstract class AnalyticsFragment extends Fragment {

    public void trackView(){
        AnalyticsManager.getInstance().trackScreen(getScreenName());
    }

    @Override
    public void onResume() {
        if (!isTrackingSuppressed()) {
            trackView();
        }
        super.onResume();
    }

    /***
     * Browsing screen identifier, by screen / tab name
     * @return browsing screen identifier
     */
    protected abstract String getScreenName();


    /***
     * Check whether default tracking on resume is suppressed
     * @return true if the view is tracked elsewhere instead of on resume
     */
    protected abstract boolean isTrackingSuppressed();
}
