/*
 * Shows the store's categories as a grid: each list row holds columnCount CategoryViewComponents,
 * and separators can sit between rows. The constructor reads the column count, spacing and an
 * image aspect ratio from resources and RemoteConfig. It then fetches category lists from
 * HoolappClient, during construction and on the calling thread. toPages, a ChunkedAdapter method,
 * turns each list into row items of the CATEGORIES_ROW type. AppConstants.DEFAULT_CATEGORY decides
 * whether one list is shown or the app and game lists are shown under separators. Each row's
 * holder creates its components once and, on bind, gives each a width worked out from the screen
 * width, the column count and the spacing.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.items.ArrayItem;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.ui.views.CategoryViewComponent;
import com.obvanex.gameo.utils.DisplayUtils;
import com.obvanex.gameo.utils.HoolappRefDataUtil;
import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.client.HoolappClient;

import java.util.ArrayList;
import java.util.List;

public class CategoriesAdapter extends ChunkedAdapter<Asset> {

    private int columnCount;
    private double aspectRatio;
    private int screenWidth;
    private int itemSpacing;

    public CategoriesAdapter(Activity a) {
        super(a);
        screenWidth = DisplayUtils.getScreenWidth(a);
        Resources r = a.getResources();
        columnCount = r.getInteger(R.integer.categories_colNumber);
        aspectRatio = RemoteConfig.getInstance().getDouble(ConfigDefaults.ConfigDefaultEntries.categoryBannerImageRatio);
        itemSpacing = a.getResources().getDimensionPixelSize(R.dimen.category_itemSpacingHalf);
        // Must come after columnCount is set. The rows exist before the adapter can be attached to
        // a list, so no change notification is needed.
        addCategoryRows(columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem item = items.get(position);
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            if (item.getViewType() == EType.CATEGORIES_ROW.ordinal()) {
                convertView = inflater.inflate(R.layout.list_item_categories_row, parent, false);
                holder = new CategoryViewHolder();
            } else if (item.getViewType() == EType.SEPARATOR.ordinal()) {
                convertView = inflater.inflate(R.layout.list_item_separator, parent, false);
                holder = SeparatorFactory.newViewHolder();
            }
            holder.initView(convertView);
            convertView.setTag(holder);
        }


        holder.bindItem(item);

        return convertView;
    }

    @Override
    public void onChanged() {
    }

    @Override
    public int getViewTypeCount() {
        // Two types, CATEGORIES_ROW and SEPARATOR, whose ordinals are the view types given to the
        // items.
        return EType.values().length;
    }

    private void addCategoryRows(int columnCount) {
        // APPLICATIONS and GAMES show one list with no separators. ALL shows an apps separator,
        // the app rows, a games separator and the game rows, in that order. Any other value adds
        // no items.
        switch (AppConstants.DEFAULT_CATEGORY) {
            case APPLICATIONS:
            case GAMES: {
                List<Asset> t = HoolappClient.getInstance().getApi().getCategoryList(AppConstants.DEFAULT_CATEGORY.getCategoryId());
                ArrayList<ArrayItem<Asset>> rows = toPages(t.toArray(new Asset[t.size()]), columnCount, EType.CATEGORIES_ROW.ordinal());
                items.addAll(rows);
            }
            break;
            case ALL: {
                AdapterItem separator = SeparatorFactory.newItem(EType.SEPARATOR.ordinal(), MainApplication.getAppContext().getString(R.string.categories_section_apps), true, true);
                items.add(separator);

                //Apps
                List<Asset> t = HoolappClient.getInstance().getApi().getCategoryList(HoolappRefDataUtil.ECategoryTypes.APPLICATIONS.getCategoryId());
                ArrayList<ArrayItem<Asset>> rows = toPages(t.toArray(new Asset[t.size()]), columnCount, EType.CATEGORIES_ROW.ordinal());
                items.addAll(rows);

                separator = SeparatorFactory.newItem(EType.SEPARATOR.ordinal(), MainApplication.getAppContext().getString(R.string.categories_section_games), true, true);
                items.add(separator);

                //Games
                t = HoolappClient.getInstance().getApi().getCategoryList(HoolappRefDataUtil.ECategoryTypes.GAMES.getCategoryId());
                rows = toPages(t.toArray(new Asset[t.size()]), columnCount, EType.CATEGORIES_ROW.ordinal());
                items.addAll(rows);
            }
            break;
        }
    }

    public enum EType {
        CATEGORIES_ROW, SEPARATOR
    }

    private class CategoryViewHolder extends ViewHolder {

        private ArrayList<CategoryViewComponent> components;

        @Override
        public void initView(View view) {
            components = new ArrayList<>();
            for (int i = 0; i < columnCount; i++) {
                // If the activity is gone the loop stops early, leaving fewer components than
                // columns; bindItem then fills only the components that exist.
                Activity a = activityRef.get();
                if (a == null) {
                    return;
                }
                CategoryViewComponent component = new CategoryViewComponent(a);
                // Weight 1 for every component, so each takes an equal share of the row's leftover
                // width.
                component.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                ((LinearLayout) view).addView(component);
                components.add(component);
            }
        }

        @Override
        public void bindItem(AdapterItem item) {
            ArrayItem<Asset> categories = (ArrayItem<Asset>) item;
            Asset[] children = categories.getItems();
            int i = 0;
            for (CategoryViewComponent component : components) {
                if (i >= children.length) {
                    // Slots past the end of a short row, usually the last row, are cleared so a
                    // recycled row shows no stale category.
                    component.unbind();
                } else {
                    Asset category = children[i];
                    // columnCount - 1 gaps between items plus the 2 outer edges, each itemSpacing
                    // wide. With 3 columns and 8 px spacing that is 4 * 8 = 32, and on a 1080 px
                    // screen rowWidth = 1080 / 3 - 32 = 328. The result is the same for every
                    // component.
                    int totalSpacing = (columnCount - 1 + 2) * itemSpacing;
                    int rowWidth = screenWidth / columnCount - (totalSpacing);
                    component.bind(category, thumbnailOptions, rowWidth, aspectRatio);
                }
                i++;
            }
        }
    }
}
