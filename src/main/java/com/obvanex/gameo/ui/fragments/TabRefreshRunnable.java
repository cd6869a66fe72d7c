/*
 * Task posted by MainFragment.refreshTab that, 500 ms later, asks the tab at the stored position
 * to track its view if it is an AnalyticsFragment.
 */
package com.obvanex.gameo.ui.fragments;

import android.support.v4.app.Fragment;

import com.obvanex.gameo.ui.fragments.base.AnalyticsFragment;

class TabRefreshRunnable implements Runnable {

    final MainFragment mainFragment;
    final int position;

    TabRefreshRunnable(MainFragment mainFragment, int index) {
        this.mainFragment = mainFragment;
        this.position = index;
    }

    @Override
    public void run() {
        // Null when the adapter holds no fragment for this position, i.e. not yet instantiated or
        // already destroyed; that tab is then skipped.
        Fragment currentTab = mainFragment.pagerAdapter.getFragment(position);

        // Check if current tab is an AnalyticsFragment
        if (currentTab != null && currentTab instanceof AnalyticsFragment) {
            ((AnalyticsFragment) currentTab).trackView();
        }
    }
}
