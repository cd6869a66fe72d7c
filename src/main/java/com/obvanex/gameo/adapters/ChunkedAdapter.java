/*
 * Base for adapters that show an array as consecutive fixed-size pages; toPages wraps each slice
 * in an ArrayItem of the given view type.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;

import com.obvanex.gameo.adapters.items.ArrayItem;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class ChunkedAdapter<T> extends ObservingAdapter {
    public ChunkedAdapter(Activity activity) {
        super(activity);
    }

    // splits the array into pages of at most perPage elements
    protected ArrayList<ArrayItem<T>> toPages(T[] array, int perPage, int viewType) {
        T[] pageItems;
        ArrayList<ArrayItem<T>> pages = new ArrayList<>();
        ArrayItem<T> page;
        for (int i = 0; i < array.length; i += perPage) {
            page = new ArrayItem<>(viewType);
            // The last page is clipped to the array's end: 7 elements with perPage 3 give pages
            // [0,3), [3,6) and [6,7). An empty array gives no pages.
            pageItems = Arrays.copyOfRange(array, i, (i + perPage) > array.length ? array.length : i + perPage);
            page.setItems(pageItems);
            pages.add(page);
        }
        return pages;
    }
}
