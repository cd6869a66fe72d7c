/*
 * Works out a grid's shape from the space it fills and a desired item width read from a dimension
 * resource. The number of columns is rounded up, so items are never wider than the desired width.
 * The number of rows needed to cover the given height is then derived from the resulting item
 * width. Subclasses use columnCount and itemWidth to build their rows.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;

import com.ironsource.hoolappapis.objects.AdDetails;

/**
 * A base adapter to help lay out a grid.
 */
public abstract class GridAdapter extends ChunkedAdapter<AdDetails> {

    protected int columnCount;
    protected int rowCount;
    protected int itemWidth;

    public GridAdapter(Activity activity, int width, int height, int paddingVert, int paddingHoriz, int desiredItemWidthResId) {
        super(activity);
        float desiredWidth = activity.getResources().getDimension(desiredItemWidthResId);
        int availableWidth = width - paddingVert - paddingHoriz;
        // Example: width 1080 with paddings 20 and 20 gives availableWidth 1040. A desired width
        // of 300 gives ceil(3.47) = 4 columns, each 1040 / 4 = 260 px wide. A height of 1920 then
        // needs ceil(7.38) = 8 rows. A zero desired width would make the division infinite.
        columnCount = (int) Math.ceil((double) availableWidth / desiredWidth);
        int actualItemWidth = availableWidth / columnCount;
        itemWidth = actualItemWidth;
        rowCount = (int) Math.ceil(height / (double) itemWidth);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }
}
