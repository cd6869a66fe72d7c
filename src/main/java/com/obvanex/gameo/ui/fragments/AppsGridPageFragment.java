/*
 * One page of the chart grid, whose arguments hold a single app-holder id and a title.
 * loadAppsPage requests a page of that holder's apps, with the results going to the inherited
 * dataCallback. getScreenName builds an analytics name from the holder's first chart title.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;

import com.obvanex.gameo.ui.fragments.base.ArgsAppListFragment;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.Thumbnail;

import java.text.MessageFormat;

public class AppsGridPageFragment extends ArgsAppListFragment<Thumbnail> {

    public static AppsGridPageFragment newInstance(Integer appHolderId, String title) {

        Bundle extras = new Bundle();
        extras.putInt("com.obvanex.gameo.ARG_APPS_HOLDER_ID", appHolderId);
        extras.putString("com.obvanex.gameo.ARG_TITLE", title);

        final AppsGridPageFragment fragment = new AppsGridPageFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    /**
     * The list id is wrapped in a one-element array, so each request covers exactly one holder.
     */
    @Override
    protected void loadAppsPage(int listId, Integer page, int size) {
        // retrieve apps page
        HoolappClient.getInstance().getAppsHolderPage(page, size, new Integer[]{listId},
                null, null, null, getRefKeys(), dataCallback);
    }

    @Override
    public String getScreenName() {
        final int appHolderId = getArguments().getInt("com.obvanex.gameo.ARG_APPS_HOLDER_ID");

        final Thumbnail[] thumbs = HoolappClient.getInstance().getApi().getCharts(
                new Integer[]{appHolderId});

        // Uses the first thumbnail's title, or "N/A" when there are none.
        String screenName = thumbs.length > 0 ? thumbs[0].getTitle() : "N/A";
        // MessageFormat treats '' as a literal quote, so a title Top Games yields infinity grid -
        // 'Top Games'.
        return MessageFormat.format("infinity grid - ''{0}''", screenName);
    }
}
