package com.obvanex.gameo.ui.fragments.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

/**
 * Stores each selected tab index in the grid's currentPosition and tracks the selected page's
 * screen view. This is where AppListFragment pages get tracked, because they suppress tracking on
 * resume.
 */
class AppGridPageListener extends ViewPager.SimpleOnPageChangeListener {
    final AppGridFragment grid;
    final AppGridFragment.AppPagerAdapter adapter;

    AppGridPageListener(AppGridFragment grid, AppGridFragment.AppPagerAdapter adapter) {
        this.grid = grid;
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        grid.currentPosition = position;
        Fragment item = adapter.getItem(grid.currentPosition);

        // Pages that are not AppListFragment instances are selected without being tracked.
        if(item!= null && item instanceof  AppListFragment){
            AppListFragment appListFragment = (AppListFragment)item;
            appListFragment.trackView();
        }
    }
}
