/*
 * Shared base for the list adapters: it owns the item list, the inflater, a weak reference to the
 * activity and two image option sets built from the placeholder that getPlaceholderId picks. Both
 * option sets use that placeholder, but only thumbnailOptions fades in over 500 ms. Subclasses
 * record item hash codes in loadedHashes so the fade runs on an item's first bind only. View types
 * come straight from each item's getViewType.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.obvanex.gameo.R;
import com.obvanex.gameo.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseItemAdapter extends BaseAdapter {
    protected ArrayList<AdapterItem> items;
    protected LayoutInflater inflater;
    protected DisplayImageOptions thumbnailOptions;
    protected DisplayImageOptions defaultOptions;
    /**
     * Weak, so the adapter does not keep the activity alive; holders must check get() for null.
     */
    protected WeakReference<Activity> activityRef;
    /**
     * Grows by one entry per distinct hash code bound and is never cleared here, so contains()
     * gets slower as more items are shown.
     */
    protected ArrayList<Integer> loadedHashes;

    public BaseItemAdapter(Activity a) {
        activityRef = new WeakReference<Activity>(a);
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
        // Calls the overridable getPlaceholderId during construction, before subclass fields are
        // initialised.
        thumbnailOptions = DisplayUtils.createImageOptions(getPlaceholderId()).displayer(new FadeInBitmapDisplayer(500)).build();
        defaultOptions = DisplayUtils.createImageOptions(getPlaceholderId()).build();
        loadedHashes = new ArrayList<Integer>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterItem item = (AdapterItem) getItem(position);
        return item.getViewType();
    }

    public void reset() {
        // After reset, activityRef.get() returns null, so holders created later skip building
        // their child components.
        activityRef.clear();
        clearItems();
    }

    protected Integer getPlaceholderId() {
        return R.drawable.place_holder_app;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
