/*
 * Lists apps similar to a given package. The package name is kept in the fragment arguments and
 * read again for every page request, which passes it with the default API settings to the
 * similar-apps call. Results reach the inherited dataCallback, and the title comes from a string
 * resource.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.fragments.base.DirectAppListFragment;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.ExtendedItem;

import java.text.MessageFormat;

public class SimilarAppsFragment extends DirectAppListFragment<ExtendedItem> {

    public static SimilarAppsFragment newInstance(String packageName) {

        Bundle extras = new Bundle();
        extras.putString("com.obvanex.gameo.ARG_APPS_PACKAGE_NAME", packageName);

        final SimilarAppsFragment fragment = new SimilarAppsFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public String getTitle() {
        return MainApplication.getAppContext().getResources().getString(R.string.similarApps_similarApps);
    }

    @Override
    protected void loadAppsPage(Integer page, int size) {
        // retrieve apps page
        String packageName = getArguments().getString("com.obvanex.gameo.ARG_APPS_PACKAGE_NAME");
        // The package is wrapped in a one-element array, so each request covers one app.
        HoolappClient.getInstance().getSimilarApps(page, size,
                null, null, null, getRefKeys(), new String[]{packageName},
                AppConstants.ApiSettings.getDefaultSettings(), dataCallback);
    }

    @Override
    protected String getScreenName() {
        final String packageName = getArguments().getString("com.obvanex.gameo.ARG_APPS_PACKAGE_NAME");
        final String pageTitle = "Similar apps screen";

        // Shares the similar games prefix with the developer list and differs only in the page
        // label, e.g. similar games - 'com.example.game' - 'Similar apps screen'.
        return MessageFormat.format("similar games - ''{0}'' - ''{1}''", packageName, pageTitle);
    }
}
