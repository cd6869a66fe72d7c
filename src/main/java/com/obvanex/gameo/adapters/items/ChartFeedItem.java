/*
 * Represents a chart card in the home feed, holding a title, a thumbnail source, a numeric sub
 * type and the chart's app ids. On click it builds an intent for ChartsInfiniteAppsActivity
 * carrying the title, the ids as an int array and the sub type as a string. Its tracking and
 * provider methods return fixed chart values.
 */
package com.obvanex.gameo.adapters.items;

import android.content.Intent;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.ui.activities.ChartsInfiniteAppsActivity;
import com.obvanex.gameo.utils.CommonUtils;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.Thumbnail;

/**
 * Poster class for charts
 * <p/>
 */
public class ChartFeedItem extends FeedListItem<Thumbnail> {
    private Integer[] appIds;
    private int subType;

    /**
     * @param source    data source for this item
     * @param viewType  the view type to use
     */
    public ChartFeedItem(String title, MappedItem<Thumbnail> source, int viewType, int subType, Integer... appIds) {
        super(title, source, viewType);
        this.subType = subType;
        // Because appIds is a varargs parameter, calling the constructor with no ids stores an
        // empty array.
        this.appIds = appIds;
    }

    @Override
    public Intent createIntent() {


        Intent intent = new Intent(MainApplication.getAppContext(), ChartsInfiniteAppsActivity.class);
        intent.putExtra("com.obvanex.gameo.EXTRA_ACTIONBAR_TITLE", getTitle());
        // The extra is sent as a primitive int array, so the boxed ids are converted first.
        intent.putExtra("com.obvanex.gameo.EXTRA_APP_HOLDER_IDS", CommonUtils.toPrimitiveArray(appIds));
        // The sub type is sent in its string form, for example 3 becomes "3".
        intent.putExtra("com.obvanex.gameo.EXTRA_SUBSCRIPTION_SUB_TYPE", getSubType());
        return intent;
    }

    @Override
    public String getTrackingAction() {
        return "chart pressed";
    }

    @Override
    public EFeedProviderType getProviderType() {
        return EFeedProviderType.CHART_APPS;
    }

    @Override
    public String getSubType() {
        return String.valueOf(subType);
    }

    @Override
    public String getTrackingCategory() {
        return "chart";
    }


}
