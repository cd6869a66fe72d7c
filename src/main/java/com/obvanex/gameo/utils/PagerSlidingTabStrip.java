/*
 * Draws a horizontal row of TextView tabs for a ViewPager. setViewPager makes the strip the
 * pager's only page listener, rebuilds one tab per adapter page and highlights the current one.
 * From then on, onPageSelected restyles the tabs and scrolls the chosen one into view, and every
 * page event is forwarded to the delegate.
 */
package com.obvanex.gameo.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of tabs, one for each page of the pager, titled by the adapter's page titles.
 * A tab click selects its page; the selected tab is shown bold and in full white. The strip is the
 * pager's page listener and passes every page event on to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    ViewPager pager;
    private final LinearLayout tabsContainer;
    /**
     * May stay null; each forwarding method checks before calling it.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, which expanded tabs
        // need in order to share the full width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter; call again after setShouldExpand to apply it.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // This replaces any listener set on the pager before, so other code must listen through
        // setOnPageChangeListener here.
        pager.setOnPageChangeListener(this);
        // Old tabs are dropped first, so calling again after an adapter change leaves no stale
        // tabs.
        tabsContainer.removeAllViews();
        int padding = (int) DisplayUtils.dpToPixels(16);
        // The pager must already have its adapter, or getAdapter() is null here.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Expanded tabs get width 0 and weight 1, so they split the row equally; otherwise
            // each tab is as wide as its text plus padding.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        showSelected(pager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    private void showSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Unselected tabs use alpha 170 of 255, which is about two thirds opaque white.
            tab.setTextColor(i == position ? Color.WHITE : Color.argb(170, 255, 255, 255));
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // An out-of-range position gives null, so the styling still runs but no scroll happens;
        // otherwise the tab's left edge is scrolled to the strip's left.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Styling runs before the delegate hears of the change, so the delegate already sees the
        // updated tabs.
        showSelected(position);
        if (delegatePageListener != null) {
            delegatePageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrollStateChanged(state);
        }
    }
}
