/*
 * Click listener for one tab of a PagerSlidingTabStrip: a click switches the strip's pager to the
 * tab's stored index.
 */
package com.obvanex.gameo.utils;

import android.view.View;

class TabClickListener implements View.OnClickListener {

    final PagerSlidingTabStrip toolbarStrip;
    final int tabIndex;

    TabClickListener(PagerSlidingTabStrip toolbarStrip, int tabPosition) {
        this.toolbarStrip = toolbarStrip;
        this.tabIndex = tabPosition;
    }

    @Override
    public void onClick(View v) {
        toolbarStrip.pager.setCurrentItem(tabIndex);
    }

}
