/*
 * Shows an app grid that grows as results arrive, using GridAdapter's column count and item width.
 * Callers can first add empty placeholder rows. The first appendResults call removes them and
 * appends real rows built by toPages, and later calls only append. ensureReady removes the
 * placeholders if no results have come in. Each row holder builds columnCount AppViewComponents
 * once and binds them on each display, fading in a row's images only the first time that row's
 * hash code is seen.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.items.ArrayItem;
import com.obvanex.gameo.ui.views.AppViewComponent;

import java.util.ArrayList;

import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.MappedItem;

public class InfiniteAppListAdapter extends GridAdapter {

    /**
     * False until the first appendResults, which is the signal that placeholder rows are still in
     * the list.
     */
    private boolean loaded = false;

    public InfiniteAppListAdapter(Activity a, int screenWidth, int screenHeight, int paddingVertical, int paddingHorizontal) {
        super(a, screenWidth, screenHeight, paddingVertical, paddingHorizontal, R.dimen.infiniteAppListAdapter_desiredItemWidth);
    }

    public void appendResults(MappedItem<?> mappedItem) {
        // Clears placeholders only once; later pages are appended after the rows already shown.
        if (!loaded) {
            loaded = true;
            items.clear();
        }
        ArrayList<ArrayItem<AdDetails>> rows = toPages(mappedItem.getItems(), columnCount, EType.APPS_ROW.ordinal());
        items.addAll(rows);
        notifyDataSetChanged();
    }

    public void addPlaceholders(int count) {
        for (int i = 0; i < count; i++) {
            // A row carrying only the view type. bindItem returns early when a row's getItems() is
            // null, and such a row counts toward getCount like any other.
            ArrayItem<AdDetails> item = new ArrayItem<>(EType.APPS_ROW.ordinal());
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * If no results have arrived, the placeholder rows are removed and the list is refreshed.
     */
    public void ensureReady() {
        if (!loaded) {
            clearItems();
        }
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ArrayItem<AdDetails> row = (ArrayItem<AdDetails>) items.get(position);
        AppRowViewHolder holder;
        // There is only one view type, so any recycled view is known to hold an AppRowViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_apps_row, parent, false);
            holder = new AppRowViewHolder();
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AppRowViewHolder) convertView.getTag();
        }
        holder.bindItem(row);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return EType.values().length;
    }

    @Override
    public void onChanged() {
        notifyDataSetChanged();
    }

    public enum EType {
        APPS_ROW
    }

    private class AppRowViewHolder extends ViewHolder {

        private ArrayList<AppViewComponent> components;

        @Override
        public void initView(View view) {
            // With no activity, no components are created.
            Activity a = activityRef.get();
            if (a == null) {
                return;
            }
            components = new ArrayList<>();
            for (int i = 0; i < columnCount; i++) {
                AppViewComponent c = new AppViewComponent(a, itemWidth);
                // Zero width with weight 1 divides the row width equally among the columnCount
                // components.
                c.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                ((LinearLayout) view).addView(c);
                components.add(c);
            }
        }

        @Override
        public void bindItem(AdapterItem item) {
            ArrayItem<AdDetails> row = (ArrayItem<AdDetails>) item;
            AdDetails[] rowItems = row.getItems();
            // Placeholder rows have no items, so the components keep whatever they showed before.
            if (rowItems == null) {
                return;
            }

            int hashCode = row.hashCode();
            boolean isNew = false;
            if (!loadedHashes.contains(hashCode)) {
                loadedHashes.add(hashCode);
                isNew = true;
            }

            int i = 0;
            // Components past the row's last app are unbound, so a short final row leaves those
            // slots empty.
            for (AppViewComponent component : components) {
                if (i < rowItems.length) {
                    AdDetails app = rowItems[i];
                    component.bind(app, isNew ? thumbnailOptions : defaultOptions);
                } else {
                    component.unbind();
                }
                i++;
            }
        }
    }
}
