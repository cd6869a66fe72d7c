package com.obvanex.gameo.ui.fragments.base;

import android.view.View;
import android.view.ViewGroup;

import com.obvanex.gameo.helpers.ViewUtils;

/**
 * After the tab strip is laid out, adds up the measured widths of its tabs and switches on
 * expanding when they are narrower than the strip, then binds the strip to the grid's pager.
 */
class TabStripLayoutListener implements ViewUtils.LayoutCallback {
    final AppGridFragment grid;

    TabStripLayoutListener(AppGridFragment grid) {
        this.grid = grid;
    }

    @Override
    public void onLayout(View v) {
        //stretch the tabs when together they are narrower than the strip
        if (grid.tabStrip == v) {
            ViewGroup tabsContainer = grid.tabStrip.getTabsContainer();
            int stripWidth = v.getWidth();
            int tabWidth = 0;
            // For example, three 100 px tabs in a 360 px strip total 300, which is less than 360,
            // so the tabs expand.
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                tabWidth += tabsContainer.getChildAt(i).getMeasuredWidth();
            }
            if (tabWidth < stripWidth) {
                grid.tabStrip.setShouldExpand(true);
            }
            // Binding happens here, after layout, not in onCreateView.
            grid.tabStrip.setViewPager(grid.viewPager);
        }
    }
}
