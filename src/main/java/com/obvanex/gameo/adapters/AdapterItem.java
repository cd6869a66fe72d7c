/*
 * Base for list entries: it holds the view type number that adapters compare with their own enum
 * ordinals to choose a layout and holder.
 */
package com.obvanex.gameo.adapters;

public abstract class AdapterItem {
    private int viewType;

    public AdapterItem(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }
}
