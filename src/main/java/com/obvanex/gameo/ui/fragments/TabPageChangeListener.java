/*
 * Page change listener for the main tab strip: each selection schedules view tracking for the new
 * tab and fades the header to its color.
 */
package com.obvanex.gameo.ui.fragments;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MainFragment fragment;

    TabPageChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Track the newly selected tab and update the header color
        fragment.refreshTab(position);
        // Animated, unlike the selectTab call in onCreateView, which runs before this listener is
        // attached.
        fragment.pagerAdapter.applyTabColor(fragment.getActivity(), fragment.headerLayout, position, true);
    }
}
