/*
 * Runnable that MainPagerAdapter.applyTabColor posts 100 ms after a tab change, on Lollipop and
 * later, to set the status bar color.
 */
package com.obvanex.gameo.ui.fragments;

import android.app.Activity;

import com.obvanex.gameo.utils.ToolbarUtils;

class StatusBarColorRunnable implements Runnable {

    final MainFragment.MainPagerAdapter adapter;
    final Activity activity;
    /**
     * Holds a color resource id (an R.color value), not a resolved ARGB color.
     */
    final int color;

    StatusBarColorRunnable(MainFragment.MainPagerAdapter adapter, Activity activity, int color) {
        this.adapter = adapter;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void run() {
        ToolbarUtils.setStatusBarColor(activity, color);
    }
}
