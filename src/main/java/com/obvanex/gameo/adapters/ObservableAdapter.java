/*
 * Adds one optional change listener to ItemCardAdapter. setListener replaces any earlier listener,
 * and notifyListener does nothing while none is set.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;

public abstract class ObservableAdapter<K> extends ItemCardAdapter<K> {

    private OnChangeListener listener;

    public ObservableAdapter(Activity a) {
        super(a);
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    protected void notifyListener() {
        if (listener != null) {
            listener.onDataUpdated();
        }
    }

    public interface OnChangeListener {
        public void onDataUpdated();
    }
}
