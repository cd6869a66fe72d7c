/*
 * Runs a chain of BaseFeedProvider instances one at a time and hands the collected ProviderResult
 * list to a ResultListener. It also records shown and engaged ad units through AdUnitShownDao.
 * load stores the listener and calls the subclass's loadItems. ProviderLoadCallback then installs
 * the list and its iterator and calls showNext. Each provider reports back through
 * FeedItemCallback, which either calls showNext again or calls deliver. The package-private fields
 * items, results and pendingItems are the state these helper callbacks share and mutate. results
 * is created only in the constructor, so a second load appends to the results of the earlier one.
 */
package com.obvanex.gameo.feed.provider;

import android.text.TextUtils;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.feed.items.FeedItem;
import com.obvanex.gameo.feed.providers.BaseFeedProvider;
import com.obvanex.gameo.feed.providers.ProviderResult;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.dao2.AdUnitShownDao;
import com.obvanex.gameo.feed.dao2.AsyncRepository;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.model.AdUnitShownMetaDataDBItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public abstract class FeedProvider {


    public interface ResultListener {

        void onResults(List<ProviderResult> results);
    }

    /**
     * ProviderLoadCallback replaces this list wholesale with the list produced by loadItems.
     */
    List<BaseFeedProvider<?>> items;

    /**
     * The same list object is passed to every provider's start, so later providers can see earlier
     * results, and this list is what gets delivered.
     */
    List<ProviderResult> results;

    /**
     * This stays null until ProviderLoadCallback sets it, so showNext may only run after that
     * point.
     */
    Iterator<BaseFeedProvider<?>> pendingItems;

    private ResultListener resultListener;

    protected abstract AdUnitShownDBItem.EAdUnitType getAdUnitType();

    // true: collect the results of all providers, false: deliver the first one with items
    boolean sequential;

    public FeedProvider(boolean sequential) {
        this.sequential = sequential;
        this.items = new ArrayList<BaseFeedProvider<?>>();
        this.results = new ArrayList<ProviderResult>();
    }

    /**
     * The listener must be stored before loadItems runs, because a synchronous loadItems (as in
     * BannerFeedProvider) can reach deliver during this call.
     */
    public void load(final ResultListener callback) {
        this.resultListener = callback;
        loadItems(new ProviderLoadCallback(this));
    }

    protected abstract void loadItems(Consumer<List<BaseFeedProvider<?>>> callback);

    /**
     * Stores a row built from the subclass's ad unit type and the item's type, title, state and
     * metadata. The caller's callback is wrapped in ShownItemCallback, which tolerates a null
     * callback.
     */
    public void recordAsync(FeedItem feedItem, AdUnitShownDBItem.EState state, AsyncRepository.Callback<AdUnitShownDBItem> callback) {
        List<AdUnitShownMetaDataDBItem> metaDataDBItems = buildMetaData(feedItem);
        FeedManager.getInstance().getAdUnitShownDao()
                .addAsync(getAdUnitType(), feedItem.getType(), feedItem.getTitle(), state, metaDataDBItems, new ShownItemCallback(this, callback));
    }

    /**
     * This is the blocking counterpart of recordAsync and returns the created row directly.
     */
    public AdUnitShownDBItem record(FeedItem feedItem, AdUnitShownDBItem.EState state) {
        List<AdUnitShownMetaDataDBItem> metaDataDBItems = buildMetaData(feedItem);
        return FeedManager.getInstance().getAdUnitShownDao()
                .create(getAdUnitType(), feedItem.getType(), feedItem.getTitle(), state, metaDataDBItems);
    }

    /**
     * A null or non-positive id is ignored, and in that case the callback is never called.
     * Otherwise the row is looked up asynchronously, and ItemEngagementCallback decides whether to
     * change it.
     */
    public void markEngaged(Long itemId, final com.obvanex.gameo.helpers.ResultListener<AdUnitShownDBItem> callback) {
        if (itemId != null && itemId > 0) {
            final AdUnitShownDao dao = FeedManager.getInstance().getAdUnitShownDao();
            dao.findByIdAsync(itemId, new ItemEngagementCallback(this, dao, callback));
        }
    }

    /**
     * Starts the next provider with the shared results list. Once the iterator is exhausted, it
     * delivers whatever has been collected, which may be an empty list.
     */
    void showNext() {
        if (pendingItems.hasNext()) {
            BaseFeedProvider<?> itemBuilder = pendingItems.next();
            itemBuilder.start(results, new FeedItemCallback(this));
        } else {
            deliver();
        }
    }

    /**
     * In non-sequential mode this is reached at the first result that has items, and any providers
     * still pending are never started.
     */
    final void deliver() {
        resultListener.onResults(results);
    }

    /**
     * Orders providers by getCount, highest first. Ties are broken by when each provider was last
     * shown. The class is non-static so subclasses can create it and pass it to Collections.sort.
     */
    protected class FeedItemComparator implements Comparator<BaseFeedProvider<?>> {

        @Override
        public int compare(BaseFeedProvider<?> o1, BaseFeedProvider<?> o2) {
            return compareItems(o1, o2);
        }

        public int compareItems(BaseFeedProvider<?> o1, BaseFeedProvider<?> o2) {
            int cmp;

            // getCount serves as the priority here. For example, with counts 5 and 2,
            // compareByPriority returns Integer(2).compareTo(5), which is negative, so the
            // provider with count 5 sorts first.
            int priority1 = o1.getCount();
            int priority2 = o2.getCount();

            // same priority compare by date
            if (priority1 == priority2) {
                cmp = compareByDate(o1, o2);
            }
            // compare by priority higher is better
            else {
                cmp = compareByPriority(o1, o2);
            }
            return cmp;
        }

        private int compareByPriority(BaseFeedProvider<?> o1, BaseFeedProvider<?> o2) {
            return Integer.valueOf(o2.getCount())
                    .compareTo(o1.getCount());
        }

        /**
         * Queries the DAO synchronously for both providers on every comparison. A provider that
         * has never been shown ranks ahead of one that has, and two never-shown providers tie.
         * When both have been shown, the older date comes first: dates 100 and 200 compare as
         * negative, so the provider shown at 100 goes first.
         */
        private int compareByDate(BaseFeedProvider<?> o1, BaseFeedProvider<?> o2) {
            int cmp;

            AdUnitShownDao adUnitShownDao = FeedManager.getInstance().getAdUnitShownDao();
            AdUnitShownDBItem lastShown1 = adUnitShownDao.find(o1.getType(), o1.getSubType());
            AdUnitShownDBItem lastShown2 = adUnitShownDao.find(o2.getType(), o2.getSubType());

            // don't have any shown data, this one is better, unless neither has any
            if (lastShown1 == null) {
                cmp = (lastShown2 == null) ? 0 : -1;
            }

            // other one doesn't have any shown data, this one is worse
            else if (lastShown2 == null) {
                cmp = 1;
            }

            // compare by date older is better
            else {
                cmp = Long.valueOf(lastShown1.getDate())
                        .compareTo(lastShown2.getDate());
            }
            return cmp;
        }
    }

    /**
     * The icon is stored as TARGET metadata and the banner as TRIGGER metadata. Null or empty
     * strings are skipped, so the returned list may be empty.
     */
    private List<AdUnitShownMetaDataDBItem> buildMetaData(FeedItem feedItem) {
        List<AdUnitShownMetaDataDBItem> metaDataDBItems = new ArrayList<AdUnitShownMetaDataDBItem>();
        if (!TextUtils.isEmpty(feedItem.getIcon())) {
            metaDataDBItems.add(new AdUnitShownMetaDataDBItem(feedItem.getIcon(), AdUnitShownMetaDataDBItem.EMetaDataType.TARGET));
        }
        if (!TextUtils.isEmpty(feedItem.getBanner())) {
            metaDataDBItems.add(new AdUnitShownMetaDataDBItem(feedItem.getBanner(), AdUnitShownMetaDataDBItem.EMetaDataType.TRIGGER));
        }
        return metaDataDBItems;
    }
}
