package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that takes its height from its first child when the parent gives an AT_MOST height
 * limit. Under EXACTLY or UNSPECIFIED it measures as a plain ViewPager.
 */
public class HeightWrappingViewPager extends ViewPager{

    public HeightWrappingViewPager(Context context) {
        super(context);
    }

    public HeightWrappingViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // For example, with AT_MOST 800 and a first child needing 300, the pager ends up exactly
        // 300 tall.
        boolean wrapHeight =View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST;
        if (wrapHeight) {
            int width = getMeasuredWidth();
            // The child is measured at the pager's full measured width.
            int matchParentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
            int height = getMeasuredHeight();
            // With no children, the height from the first pass is kept, but it is still fixed as
            // EXACTLY.
            if (getChildCount() > 0) {
                // Only the first child is measured, whichever page is on screen.
                View child = getChildAt(0);
                child.measure(matchParentWidthMeasureSpec,View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
                height = child.getMeasuredHeight();
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // A second pass fixes the pager to that width and height.
            super.onMeasure(matchParentWidthMeasureSpec, heightMeasureSpec);
        }
    }

}
