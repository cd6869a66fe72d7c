/*
 * Contract for row holders: initView runs once on a newly inflated view, and bindItem runs each
 * time an item is shown in it.
 */
package com.obvanex.gameo.adapters;

import android.view.View;

public abstract class ViewHolder {
    public abstract void initView(View view);

    public abstract void bindItem(AdapterItem item);
}
