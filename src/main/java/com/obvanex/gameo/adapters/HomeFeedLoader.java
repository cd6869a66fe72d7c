/*
 * Builds the home feed in stages and reports each stage through FeedCallback. The constructor
 * builds a local feed of chart cards without data straight away. reset then sends the chart
 * request and the user-category load, and tryPublishFeed publishes the combined feed only after
 * both sides have reported. Category cards are paged: loadNextPage takes the next slice of
 * userCategoryIds from userCategoryOffset and requests it. loadMore uses loadingMore to block
 * overlapping pages, and publishItems or rollbackOffset clear it. userCategoryIds is read in
 * loadNextPage but never assigned in this class, so it must be set before then.
 */
package com.obvanex.gameo.adapters;

import android.util.Log;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.items.CategoryFeedItem;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.HoolappRefDataUtil;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Asset;

import java.util.ArrayList;

public class HomeFeedLoader
{
    /**
     * Set once the first page's category cards are in the local feed, so later first-page calls
     * don't add them again.
     */
    private boolean firstPageLoaded;
    /**
     * True while a loadMore page is outstanding.
     */
    private boolean loadingMore;
    /**
     * Set for its side by tryPublishFeed and cleared by reset; the feed is published only when
     * both are true.
     */
    private boolean categoriesReady;
    private boolean chartsReady;
    private ArrayList<AdapterItem> cards;
    private int columnCount;
    private int cardPage;
    /**
     * Index in userCategoryIds of the next category to request.
     */
    private int userCategoryOffset;
    /**
     * Taken at the end of reset; tryPublishFeed reports the time elapsed since then.
     */
    private long loadStartTime;
    private FeedCallback callback;
    ArrayList<AdapterItem> chartCards;
    ArrayList<String> userCategoryIds;
    ArrayList<AdapterItem> userCategoryCards;
    Integer[] chartIds;
    ChartSectionBuilder chartBuilder;

    public HomeFeedLoader(int columnCount,int cardPage,FeedCallback callback)
    {
        if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logCall();
        // the two constructor values are sent as the count and the page of every request.
        this.columnCount = columnCount;
        this.cardPage = cardPage;
        this.callback = callback;
        chartCards = new ArrayList<>();
        userCategoryCards = new ArrayList<>();
        chartBuilder = new ChartSectionBuilder(MainApplication.getAppContext());
        // Fixed for the loader's life, so every reset requests the same charts.
        chartIds = chartBuilder.getChartIds();
        initFeed();
    }

    public void reset()
    {
        if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logCall();
        chartsReady = false;
        categoriesReady = false;
        userCategoryOffset = 0;
        loadingMore = false;
        // Emptied so that the publish following this reset shows only newly loaded cards.
        chartCards.clear();
        userCategoryCards.clear();
        loadCharts();
        loadFeatured();
        loadStartTime = System.currentTimeMillis();
    }

    public void loadMore()
    {
        if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logMessage("mIsProcessingNextPageRequest:" + loadingMore);
        if (!loadingMore) {
            loadingMore = true;
            // The page size comes from the home_maxCardsPerPage integer resource.
            int maxItems = MainApplication.getAppContext().getResources().getInteger(R.integer.home_maxCardsPerPage);
            loadNextPage(maxItems, false);
        } else {
            if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logMessage("already processing load more request. skip");
        }
    }

    private void initFeed()
    {
        firstPageLoaded = false;
        cards = new ArrayList<>();
        addChartSeparator(cards);
        chartBuilder.addChartCards(cards);
    }


    private void loadCharts()
    {
        String[] fields = getCategoryIds();
        HoolappClient.getInstance().getAppsHolderPage(cardPage, columnCount, chartIds, null, null, null, fields, new ChartsLoadCallback(this));
    }

    private void loadFeatured()
    {
        if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logCall();
        UserGamesManager.getInstance().getMapper().loadPackageNamesAsync(0, new HomeCardsCallback(this));
    }

    final void loadNextPage(int numItems, boolean isFirstPageLoad)
    {
        if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logMessage("numItems:" + numItems + " , isFirstPageLoad:" + isFirstPageLoad);
        ArrayList<Integer> needToLoad = new ArrayList<>();
        // Stops at numItems or at the end of the ids. For example, 12 ids, offset 10 and numItems
        // 5 take ids 10 and 11 and leave the offset at 12.
        for (int i = 0; (i < numItems) && (userCategoryOffset < userCategoryIds.size()); i++) {
            needToLoad.add(Integer.valueOf(userCategoryIds.get(userCategoryOffset)));
            userCategoryOffset++;
        }
        // The offset has already advanced here; rollbackOffset moves it back by a given count.
        loadCategories(numItems, needToLoad, isFirstPageLoad);
    }

    private void loadCategories(int numItems, ArrayList<Integer> needToLoad, boolean isFirstPageLoad) {
        Integer[] needToLoadArray = needToLoad.toArray(new Integer[needToLoad.size()]);
        boolean hasCategoriesToLoad = (needToLoadArray.length > 0);
        if (hasCategoriesToLoad) {
            if (AppLog.isLoggable(Log.VERBOSE)) {
                StringBuilder sb = new StringBuilder();
                for (Integer app : needToLoadArray) {
                    if (sb.length() > 0) sb.append(',');
                    sb.append("'").append(app).append("'");
                }
                AppLog.logMessage("we need to load:" +  sb.toString());
            }
            int count = needToLoadArray.length;
            // The callback gets the real slice size, which can be smaller than numItems.
            HoolappClient.getInstance().getTopApps(cardPage, columnCount, needToLoadArray, null, null, PaidType.FREE, getCategoryIds(),
                    new CategoriesLoadCallback(this, isFirstPageLoad, count));
        } else {
            if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logMessage("no more categories to load");
            this.callback.onNoMoreItems();
        }
        if (isFirstPageLoad) {
            // The local category cards are added only on the first first-page call; later ones
            // republish the same cards.
            if (!firstPageLoaded) {
                if (hasCategoriesToLoad) {
                    // Category data here comes synchronously from the local API, unlike the
                    // request sent above.
                    Asset[] items = HoolappClient.getInstance().getApi().getCategories(needToLoadArray);
                    if (items.length > 0) addUserCategorySeparator(cards);
                    for (Asset mapped : items) {
                        CategoryFeedItem item = new CategoryFeedItem(mapped, HomeAdapter.ItemViewType.CATEGORY.ordinal());
                        cards.add(item);
                    }
                }
                firstPageLoaded = true;
            }
            // A copy is passed so that later changes to cards don't reach the adapter's list.
            callback.onFeedReady(new ArrayList<AdapterItem>(cards));
            // with no categories at all, the category section counts as ready so the charts alone
            // can be published; after the local feed, so charts that have already arrived are not
            // replaced by it.
            if (!hasCategoriesToLoad) tryPublishFeed(false);
        }
    }

    final void showLoading() {
        callback.onRefreshStart();
    }

    // publishes the feed once both the charts and the user categories are ready
    void tryPublishFeed(boolean charts) {
        if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logMessage("isCharts:" + charts);
        if (charts) chartsReady = true;
        else categoriesReady = true;
        if ((callback != null) && (chartsReady) && (categoriesReady)) {
            if (AppLog.isLoggable(Log.VERBOSE)) AppLog.logMessage("we are ready");
            ArrayList<AdapterItem> items = new ArrayList<>();
            boolean hasCharts = (chartCards != null) && (chartCards.size() > 0);
            boolean hasCategories = (userCategoryCards != null) && (userCategoryCards.size() > 0);
            if (hasCharts) {
                addChartSeparator(items);
                items.addAll(chartCards);
            }
            if (hasCategories) {
                addUserCategorySeparator(items);
                items.addAll(userCategoryCards);
            }
            // Measures from the loadStartTime taken in reset to this publish.
            AnalyticsManager.getInstance().trackTiming("feed ready", System.currentTimeMillis() - loadStartTime, "total time to feed ready");
            callback.onFeedRefreshed(items);
        }
    }

    /**
     * Moves the offset back by numItems so the next loadMore asks for the same ids, and clears
     * loadingMore.
     */
    void rollbackOffset(int numItems) {
        userCategoryOffset -= numItems;
        callback.onMoreLoadStarted();
        loadingMore = false;
    }

    void publishItems(ArrayList<AdapterItem> items) {
        callback.onMoreLoaded(items);
        loadingMore = false;
    }

    private void addChartSeparator(ArrayList<AdapterItem> items) {
        String title = MainApplication.getAppContext().getString(R.string.home_section_charts);
        items.add(SeparatorFactory.newItem(HomeAdapter.ItemViewType.SEPARATOR.ordinal(), title, true, false));
    }

    private void addUserCategorySeparator(ArrayList<AdapterItem> items) {
        String title = MainApplication.getAppContext().getString(R.string.home_section_userCats);
        items.add(SeparatorFactory.newItem(HomeAdapter.ItemViewType.SEPARATOR.ordinal(), title, true, false));
    }

    private String[] getCategoryIds() {
        // Returns HoolappRefDataUtil's default field list, which both the chart and the category
        // requests send.
        return HoolappRefDataUtil.getDefaultFields();
    }

    /**
     * Calls seen here: onFeedReady from a first-page load, onFeedRefreshed from tryPublishFeed,
     * onMoreLoaded from publishItems, onMoreLoadStarted from rollbackOffset, onNoMoreItems when no
     * categories are left, and onRefreshStart from showLoading.
     */
    public interface FeedCallback {
        void onRefreshStart();
        void onFeedReady(ArrayList<AdapterItem> items);
        void onFeedRefreshed(ArrayList<AdapterItem> items);
        void onMoreLoaded(ArrayList<AdapterItem> items);
        void onMoreLoadStarted();
        void onNoMoreItems();
    }
}
