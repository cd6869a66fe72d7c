package com.obvanex.gameo.adapters.items;

import com.obvanex.gameo.adapters.AdapterItem;

/**
 * Generic storage for AdapterItem models with items array
 * <p/>
 */
public class ArrayItem<T> extends AdapterItem {
    /**
     * Stays null until setItems is called; getItems returns the stored array itself.
     */
    private T[] items;

    public ArrayItem(int viewType) {
        super(viewType);
    }

    public T[] getItems() {
        return items;
    }

    public void setItems(T[] items) {
        this.items = items;
    }
}
