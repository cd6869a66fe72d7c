/*
 * Provides reference data for HoolappClient charts: the default field list, chart names and
 * notification texts looked up by chart id, and a category filter enum.
 */
package com.obvanex.gameo.utils;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.ironsource.hoolappapis.objects.Thumbnail;

public class HoolappRefDataUtil {
    public HoolappRefDataUtil() {
        super();
    }

    /**
     * Returns a new array on each call, so callers may change it freely.
     */
    public static String[] getDefaultFields() {
        return new String[]{"id", "app_id", "icon", "price", "title", "rating"};
    }

    /**
     * Maps chart ids 1 to 10 to string resources, with ids 1 and 7, 2 and 6, 3 and 8, 4 and 10,
     * and 5 and 9 sharing a name; any other id falls back to the chart's own title.
     */
    public static String getChartName(Thumbnail chart) {
        Integer idRes = null;

        // E.g. id 6 selects topFree, while id 11 matches no case and leaves idRes null.
        switch (Integer.valueOf(chart.getId())) {
            case 1:
                idRes = R.string.infinityAppGrid_chartName_topPaid;
                break;

            case 2:
                idRes = R.string.infinityAppGrid_chartName_topFree;
                break;

            case 3:
                idRes = R.string.infinityAppGrid_chartName_topGrossing;
                break;

            case 4:
                idRes = R.string.infinityAppGrid_chartName_topNewPaid;
                break;

            case 5:
                idRes = R.string.infinityAppGrid_chartName_topNewFree;
                break;

            case 6:
                idRes = R.string.infinityAppGrid_chartName_topFree;
                break;

            case 7:
                idRes = R.string.infinityAppGrid_chartName_topPaid;
                break;

            case 8:
                idRes = R.string.infinityAppGrid_chartName_topGrossing;
                break;

            case 9:
                idRes = R.string.infinityAppGrid_chartName_topNewFree;
                break;

            case 10:
                idRes = R.string.infinityAppGrid_chartName_topNewPaid;
                break;
        }

        if(idRes != null) {
            return MainApplication.getAppContext().getString(idRes);
        }

        return chart.getTitle();
    }

    /**
     * Only ids 8 and 9 have notification texts; every other id, including those named in
     * getChartName, returns the chart title.
     */
    public static String getChartNotificationContent(Thumbnail chart) {
        Integer idRes = null;

        switch (Integer.valueOf(chart.getId())) {
            case 8:
                idRes = R.string.notification_chart_topGrossing_content;
                break;
            case 9:
                idRes = R.string.notification_chart_topNewFree_content;
                break;
        }

        if(idRes != null) {
            return MainApplication.getAppContext().getString(idRes);
        }

        return chart.getTitle();
    }

    public enum ECategoryTypes {
        GAMES(2),
        APPLICATIONS(3),
        ALL(null);

        private Integer categoryId;

        private ECategoryTypes(Integer id) {
            this.categoryId = id;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        /**
         * ALL has a null id and matches any value; otherwise the value must equal the id, e.g.
         * GAMES matches 2 but not 3.
         */
        public boolean matchesCategory(int value) {
            return (this.categoryId == null) || (this.categoryId == value);
        }
    }
}
