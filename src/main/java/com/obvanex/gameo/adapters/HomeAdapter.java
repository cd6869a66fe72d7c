/*
 * Home-screen grid adapter that turns the feed built by a HomeFeedLoader into chart, category and
 * separator rows. The loader is created in the constructor and reports back through
 * HomeAdapterCallback, which replaces or extends the items list and notifies the view. refresh and
 * loadMore only forward to the loader. getView picks a holder by each item's view type and reuses
 * the one stored in a recycled row's tag. AppCardViewHolder fills a single table row, as wide as
 * the grid's column count, with app views for the bound card.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.items.FeedListItem;
import com.obvanex.gameo.events.CallbackHolder;
import com.obvanex.gameo.ui.views.AppViewComponent;
import com.obvanex.gameo.ui.views.SubscribeButton;
import com.obvanex.gameo.utils.ConfigBuilder;

import java.util.ArrayList;

import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.NumberedItem;

public class HomeAdapter extends GridAdapter implements CallbackHolder {
    /**
     * Page number the loader sends with each request.
     */
    private int cardPage;
    private HomeFeedLoader presenter;
    /**
     * Gets the loading-state notifications that HomeAdapterCallback passes on.
     */
    CallbackHolder.Callbacks callback;

    public HomeAdapter(Activity activity, int cardPage, int width, int height,
                       int paddingVert, int paddingHoriz,Callbacks callback)
    {
        super(activity, width, height, paddingVert, paddingHoriz,
                R.dimen.homeAdapter_desiredItemWidth);
        this.cardPage = cardPage;
        this.callback = callback;
        // runs last: the loader needs columnCount from GridAdapter and cardPage, and its
        // constructor already builds the initial feed.
        createPresenter();
    }

    /**
     * Starts a full reload; the results arrive later through HomeAdapterCallback.
     */
    public void refresh()
    {
        presenter.reset();
    }

    public void loadMore()
    {
        presenter.loadMore();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AdapterItem item = items.get(position);
        // A recycled row carries its holder in its tag, so a layout is inflated only for a new
        // row.
        ViewHolder viewHolder  = (ViewHolder)((convertView == null) ? null : convertView.getTag());
        if (viewHolder == null) {
            int itemViewType = item.getViewType();
            if (itemViewType == ItemViewType.CATEGORY.ordinal()) {
                viewHolder = new AppCardViewHolder<>();
                convertView = inflater.inflate(R.layout.list_item_apps_container_card, parent, false);
            } else if (itemViewType == ItemViewType.CHART.ordinal()) {
                viewHolder = new AppCardViewHolder<>();
                convertView = inflater.inflate(R.layout.list_item_apps_container_card, parent, false);
            } else if (itemViewType == ItemViewType.SEPARATOR.ordinal()) {
                viewHolder = SeparatorFactory.newViewHolder();
                convertView = inflater.inflate(R.layout.list_item_separator, parent, false);
            }
            // The holder is set up before it is stored in the tag, so a reused row gets a ready
            // holder.
            viewHolder.initView(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.bindItem(item);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of ItemViewType values, since item view types are those ordinals.
        return ItemViewType.values().length;
    }

    private void createPresenter() {
        presenter = new HomeFeedLoader(columnCount, cardPage, new HomeAdapterCallback(this));
    }

    @Override
    public void onChanged() {
        notifyDataSetChanged();
    }

    /**
     * Ordinals serve as the item view types, so reordering the constants changes the ints stored
     * in items.
     */
    enum ItemViewType {
        CHART,
        CATEGORY,
        SEPARATOR
    }

    class AppCardViewHolder<K extends NumberedItem> extends ViewHolder {
        private final int rowCount = 1;
        protected FeedListItem<K> cardItem;

        private TextView titleView;
        private SubscribeButton subscribeButton;
        private TableLayout appTable;
        private ArrayList<AppViewComponent> appViews;
        private int columnCount;
        private View moreLayout;

        private AppCardViewHolder() {
        }

        @Override
        public void initView(View view) {
            moreLayout = view.findViewById(R.id.cardListItem_moreLayout);
            titleView = (TextView) view.findViewById(R.id.cardListItem_title);
            appTable = (TableLayout) view.findViewById(R.id.cardListItem_tablelayout);
            subscribeButton = (SubscribeButton) view.findViewById(R.id.cardListItem_subscribeButton);

            // The listener keeps the holder, not the item, so a click acts on whatever card is
            // bound at that moment.
            moreLayout.setOnClickListener(new CardMoreClickListener(HomeAdapter.this, this));
            Activity activity = activityRef.get();
            if (activity != null) {
                appViews = new ArrayList<>();
                TableRow row = new TableRow(activity);
                // The holder's own columnCount is set to rowCount and bounds the row loop, while
                // the inner loop uses the adapter's grid column count; with 4 grid columns this
                // gives one row of 4 views.
                this.columnCount = rowCount;
                //noinspection ConstantConditions
                for (int i = 0; i < columnCount; i++) {
                    for (int j = 0; j < HomeAdapter.this.columnCount; j++) {
                        AppViewComponent component = new AppViewComponent(activity, itemWidth);
                        // Zero width with weight 1 splits the row evenly among the views.
                        component.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f));
                        row.addView(component);
                        appViews.add(component);
                    }
                    appTable.addView(row);
                    // A fresh row is needed because a view can have only one parent.
                    row = new TableRow(activity);
                }
            }
        }

        @Override
        public void bindItem(AdapterItem item) {
            // the first bind of an item uses the thumbnail options, later binds the default ones
            int itemIndex = item.hashCode();
            boolean triggerLoadThumbnail = false;
            if (!loadedHashes.contains(itemIndex)) {
                triggerLoadThumbnail = true;
                loadedHashes.add(itemIndex);
            }

            cardItem = (FeedListItem<K>) item;
            subscribeButton.setProvider(cardItem.getProviderType(), cardItem.getSubType());
            titleView.setText(cardItem.getTitle());
            if (!cardItem.isEmpty()) {
                AdDetails[] assets = cardItem.getSource().getItems();
                for (int i = 0; i < appViews.size(); i++) {
                    AppViewComponent appView = appViews.get(i);
                    if (i < assets.length) {
                        AdDetails asset = assets[i];
                        // The count is the item's position in the adapter list, found with
                        // indexOf, and the label is the card's tracking category.
                        ConfigBuilder config = new ConfigBuilder().setCount(items.indexOf(item)).setLabel(cardItem.getTrackingCategory());
                        appView.bind(asset, triggerLoadThumbnail ? thumbnailOptions : defaultOptions, config);
                    } else {
                        // Views beyond the card's assets are cleared, so a recycled row shows no
                        // stale apps; for example, 3 assets on 4 views unbinds the last view.
                        appView.unbind();
                    }
                }
            } else {
                // a card with no content shows no apps, not those of the card bound before
                for (AppViewComponent appView : appViews) {
                    appView.unbind();
                }
            }
        }
    }
}
