/*
 * Decides which chart cards the home feed shows and in what order, and turns chart data into
 * ChartFeedItem cards. The constructor first loads a title and a member-id list for every chart.
 * It then builds the ordered id list: ids above 10 from the chart list, then two combined charts
 * picked by the default category. Each id is kept only if getCharts returns at least one entry for
 * it. addChartCards makes cards without data for that list, addChartItems makes cards from loaded
 * data, and getChartIds hands the list to callers that request chart pages.
 */
package com.obvanex.gameo.adapters;

import android.content.Context;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.items.ChartFeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.Thumbnail;

class ChartSectionBuilder {
    /**
     * Ordered ids of the charts shown in the feed; it is only filled in the constructor.
     */
    private ArrayList<Integer> chartIds;
    /**
     * Keyed by chart id. Single charts map to themselves, while ids 2, 5, 8 and 9 hold combined
     * entries whose ids list the available member charts.
     */
    private HashMap<Integer, ChartInfo> chartInfos;

    public ChartSectionBuilder(Context context) {
        loadChartInfo(context);
        chartIds = new ArrayList<>();
        // add the ref data chart ids above 10, only those that are available
        Integer[] remoteIds = fetchRemoteIds();
        // Ids above 10 pass the same availability check, so a listed chart for which getCharts
        // returns nothing is dropped.
        for (int id : remoteIds) {
            addChartIdIfAvailable(id, chartIds);
        }
        // add the combined charts for the default category
        switch (AppConstants.DEFAULT_CATEGORY) {
            // For APPLICATIONS, 2 and 5 are the combined popular and new app charts built in
            // loadChartInfo; ALL mixes popular apps (2) with popular games (8).
            case APPLICATIONS:
                addChartIdIfAvailable(2, chartIds);
                addChartIdIfAvailable(5, chartIds);
                break;
            case GAMES:
                addChartIdIfAvailable(8, chartIds);
                addChartIdIfAvailable(9, chartIds);
                break;
            case ALL:
                addChartIdIfAvailable(2, chartIds);
                addChartIdIfAvailable(8, chartIds);
                break;
            // Any other category adds no combined chart, leaving only the ids above 10.
            default:
                break;
        }
    }

    /**
     * Card order follows chartIds, not mappedItems: for each id in turn, every mapped item with
     * that id is collected. For example, chartIds [11, 2] with items for 2 and 11 gives cards 11
     * then 2. An id with no item adds no card.
     */
    public void addChartItems(List<MappedItem<Thumbnail>> mappedItems, ArrayList<AdapterItem> cards) {
        ArrayList<MappedItem<Thumbnail>> filteredItems = new ArrayList<>();
        for (int id : chartIds) {
            // get mapped item for specified chart id
            for (MappedItem<Thumbnail> item : mappedItems) {
                if (id == Integer.valueOf(item.getItem().getId())) {
                    filteredItems.add(item);
                }
            }
        }

        addChartCardsFor(filteredItems, cards);
    }

    /**
     * Builds one card with a null source per chart id. Every id in chartIds has a chartInfos
     * entry, because ids above 10 come from the same chart list and 2, 5, 8 and 9 are always put
     * by loadChartInfo.
     */
    public void addChartCards(ArrayList<AdapterItem> cards) {
        ChartInfo chartInfo;
        for (int id : chartIds) {
            chartInfo = chartInfos.get(id);
            cards.add(new ChartFeedItem(chartInfo.getTitle(), null, HomeAdapter.ItemViewType.CHART.ordinal(), id, chartInfo.getIds()));
        }
    }

    /**
     * Returns a new array, so callers can't change the builder's list through it.
     */
    public Integer[] getChartIds() {
        Integer[] ids = new Integer[chartIds.size()];
        int index = 0;
        for (int id : chartIds) {
            ids[index] = id;
            index++;
        }
        return ids;
    }

    private void loadChartInfo(Context context) {
        chartInfos = new HashMap<>();
        // one entry for each chart of the ref data
        ArrayList<Thumbnail> charts = HoolappClient.getInstance().getApi().getChartList();
        Integer id;
        for (Thumbnail chartThumbnail : charts) {
            id = Integer.valueOf(chartThumbnail.getId());
            chartInfos.put(id, new ChartInfo(chartThumbnail.getTitle(), new Integer[] {id}));
        }
        // combined charts, each made of the available ones of several chart ids
        String title;
        Integer[] ids;
        // Members are filtered by availability, so a combined chart can end up with an empty ids
        // array, but its entry is still put.
        title = context.getString(R.string.home_chartCard_mostPopularApps);
        ids = filterAvailableIds(new Integer[]{
                2,
                1,
                3
        });
        // Stored under the first member id, which replaces any single-chart entry for 2 put by the
        // loop above; the same holds for 5, 8 and 9 below.
        chartInfos.put(2, new ChartInfo(title, ids));
        title = context.getString(R.string.home_chartCard_topNewApps);
        ids = filterAvailableIds(new Integer[]{
                5,
                4
        });
        chartInfos.put(5, new ChartInfo(title, ids));
        title = context.getString(R.string.home_chartCard_mostPopularGames);
        ids = filterAvailableIds(new Integer[]{
                8,
                6,
                7
        });
        chartInfos.put(8, new ChartInfo(title, ids));
        title = context.getString(R.string.home_chartCard_topNewGames);
        ids = filterAvailableIds(new Integer[]{
                9,
                10
        });
        chartInfos.put(9, new ChartInfo(title, ids));
    }

    /**
     * Looks up the title and member ids by the item's own id. The items passed in were matched
     * against chartIds, so each has an entry.
     */
    private void addChartCardsFor(ArrayList<MappedItem<Thumbnail>> filteredItems, ArrayList<AdapterItem> cards) {
        ChartInfo chartInfo;
        for (MappedItem<Thumbnail> mixedChartInfo : filteredItems) {
            int chartId = Integer.valueOf(mixedChartInfo.getItem().getId());
            chartInfo = chartInfos.get(chartId);
            cards.add(new ChartFeedItem(chartInfo.getTitle(), mixedChartInfo, HomeAdapter.ItemViewType.CHART.ordinal(), chartId, chartInfo.getIds()));
        }
    }

    /**
     * A chart counts as available when the local API returns a non-null, non-empty array for that
     * id alone.
     */
    private void addChartIdIfAvailable(int id, ArrayList<Integer> chartIds) {
        Thumbnail[] localChart = HoolappClient.getInstance().getApi().getCharts(new Integer[]{id});
        if ((localChart != null) && (localChart.length > 0)) {
            chartIds.add(id);
        }
    }

    /**
     * Reads the chart list again and keeps, in list order, the ids above 10, which are the charts
     * not covered by the fixed ids used for the combined charts.
     */
    private Integer[] fetchRemoteIds() {
        ArrayList<Thumbnail> charts = HoolappClient.getInstance().getApi().getChartList();
        List<Integer> chartIds = new ArrayList<>();
        Integer id;
        for (Thumbnail chartThumbnail : charts) {
            id = Integer.valueOf(chartThumbnail.getId());
            if (id > 10) {
                chartIds.add(id);
            }
        }
        return chartIds.toArray(new Integer[chartIds.size()]);
    }

    /**
     * Keeps input order, e.g. {2, 1, 3} with chart 1 unavailable gives {2, 3}.
     */
    private Integer[] filterAvailableIds(Integer[] ids) {
        ArrayList<Integer> filteredIds = new ArrayList<>();
        for (int id : ids) {
            addChartIdIfAvailable(id, filteredIds);
        }
        return filteredIds.toArray(new Integer[filteredIds.size()]);
    }

    private static class ChartInfo {
        private Integer[] ids;
        private String title;

        public ChartInfo(String title, Integer[] ids) {
            this.title = title;
            this.ids = ids;
        }

        public String getTitle() {
            return title;
        }

        public Integer[] getIds() {
            return ids;
        }
    }
}
