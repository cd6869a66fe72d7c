package com.obvanex.gameo.adapters.items;

import com.obvanex.gameo.adapters.AdapterItem;

/**
 * Basic payload item for adapters
 * <p/>
 */
public class PayloadItem<T> extends AdapterItem {
    /**
     * Set once in the constructor and never replaced, since no setter exists; null is accepted.
     */
    private T payload;

    /**
     * Basic constructor
     *
     * @param payload   the item actual data
     * @param viewType  the view type to use
     */
    public PayloadItem(int viewType, T payload) {
        super(viewType);
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
