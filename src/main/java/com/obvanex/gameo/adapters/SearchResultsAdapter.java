/*
 * Lists search results as cards under an optional header. addResults puts the first non-empty
 * batch through addSectionCards and appends each later batch with addCards. Both come from
 * ItemCardAdapter and return the GAME and SEPARATOR view types. Each result holder shows the icon,
 * title, developer, price or installed mark, and a rating bar, and the icon size is taken from the
 * first holder created. clearItems resets to the first-page state.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.utils.DisplayUtils;
import com.obvanex.gameo.utils.PackageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import com.ironsource.hoolappapis.objects.AdDetails;

public class SearchResultsAdapter extends ItemCardAdapter<AdDetails> {

    /**
     * True until a non-empty batch has been added; clearItems sets it back.
     */
    private boolean firstPage = true;
    /**
     * Stays null until the first SearchResultViewHolder is created.
     */
    private Integer iconSize;

    public SearchResultsAdapter(Activity a) {
        super(a);
    }

    public void addResults(List<AdDetails> results) {
        // Only the first non-empty batch after creation or clearItems gets section cards.
        if (firstPage) {
            addSectionCards(items, results, ETypes.GAME.ordinal(), ETypes.SEPARATOR.ordinal(), -1);
            firstPage = results.isEmpty();
        } else {
            addCards(items, results, ETypes.GAME.ordinal());
        }
        notifyDataSetChanged();
    }

    @Override
    public void clearItems() {
        super.clearItems();
        // Reset after the base has cleared the items, so the next batch is treated as a first
        // page.
        firstPage = true;
    }

    public void addResultsHeader() {
        addHeader(items, ETypes.SEPARATOR.ordinal(), R.string.search_results);
    }

    @Override
    public void onChanged() {
        // Any change refreshes the list without reloading results.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return ETypes.values().length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        AdapterItem item = items.get(position);
        if (holder == null) {
            if (item.getViewType() == ETypes.GAME.ordinal()) {
                holder = new SearchResultViewHolder();
                // With a null root the inflater does not apply the layout root's own layout
                // parameters.
                convertView = inflater.inflate(R.layout.list_item_search_result, null);
            } else if (item.getViewType() == ETypes.SEPARATOR.ordinal()) {
                holder = SeparatorFactory.newViewHolder();
                convertView = inflater.inflate(R.layout.list_item_separator, null);
            }
            holder.initView(convertView);
            convertView.setTag(holder);
        }
        holder.bindItem(item);
        return convertView;
    }

    public enum ETypes {
        GAME, SEPARATOR
    }

    class SearchResultViewHolder extends CardViewHolder {

        private TextView priceView;
        private View installedIcon;
        private RatingBar ratingBar;

        private SearchResultViewHolder() {
            super();
        }

        SearchResultsAdapter getAdapter() {
            return SearchResultsAdapter.this;
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            priceView = (TextView) view.findViewById(R.id.searchListItem_priceTV);
            installedIcon = view.findViewById(R.id.searchListItem_appIsInstalledIV);
            ratingBar = (RatingBar) view.findViewById(R.id.searchListItem_ratingBar);
            mainLayout.setOnClickListener(new SearchResultClickListener(this));
            // The icon size is read from the first holder created and then shared by every later
            // bind. The view is not laid out yet, so the size comes from its layout params.
            if (iconSize == null) {
                iconSize = appIconView.getLayoutParams().width;
            }
        }

        @Override
        public void bindItem(AdapterItem item) {
            super.bindItem(item);
            AdDetails result = cardItem.getItem();
            String iconUrl = result.getIconUrl();
            // The same size is passed for both width and height.
            String formattedIconUrl = DisplayUtils.formatWithRange(iconUrl, iconSize, iconSize);
            ImageLoader.getInstance().displayImage(formattedIconUrl, appIconView, defaultOptions, null);
            nameView.setText(result.getTitle());
            // Without a developer the text is set to empty, so a recycled card does not keep the
            // previous result's name.
            if (result.getDeveloper() != null) {
                developerView.setText(result.getDeveloper().getName());
            } else {
                developerView.setText("");
            }
            // Checks installation on each bind, so the installed mark follows changes as rows are
            // redrawn.
            if (PackageUtils.isPackageInstalled(MainApplication.getAppContext(), result.getPackageName())) {
                priceView.setVisibility(View.GONE);
                installedIcon.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.VISIBLE);
                installedIcon.setVisibility(View.GONE);
                // When isFree() is true, the localized free label replaces the text from getPrice().
                if (result.isFree()) {
                    priceView.setText(MainApplication.getAppContext().getString(R.string.search_free));
                } else {
                    priceView.setText(result.getPrice());
                }
            }

            Float rating = null;
            // If parsing throws NumberFormatException, rating stays null and the bar is hidden
            // instead of showing a wrong value.
            try {
                rating = Float.valueOf(result.getRating());
            } catch (NumberFormatException e) {

            }
            if (rating != null) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(rating);
            } else {
                ratingBar.setVisibility(View.GONE);
            }
        }
    }
}
