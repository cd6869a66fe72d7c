/*
 * Lists other apps by the developer of a given package. The package name lives in the arguments,
 * and each page request passes it to the developer-apps call with the default API settings.
 * Results flow to the inherited dataCallback, and the screen name combines the package with a
 * fixed page label.
 */
package com.obvanex.gameo.ui.fragments;

import android.os.Bundle;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.fragments.base.DirectAppListFragment;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.objects.SimpleItem;

import java.text.MessageFormat;

public class MoreFromDeveloperFragment extends DirectAppListFragment<SimpleItem> {

    public static MoreFromDeveloperFragment newInstance(String packageName) {

        Bundle extras = new Bundle();
        extras.putString("com.obvanex.gameo.ARG_APPS_PACKAGE_NAME", packageName);

        final MoreFromDeveloperFragment fragment = new MoreFromDeveloperFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    @Override
    public String getTitle() {
        return MainApplication.getAppContext().getResources().getString(R.string.similarApps_moreFromDeveloper);

    }

    @Override
    protected void loadAppsPage(Integer page, int size) {
        // retrieve apps page
        String packageName = getArguments().getString("com.obvanex.gameo.ARG_APPS_PACKAGE_NAME");
        // The package is sent as a one-element array, so each request asks about a single app.
        HoolappClient.getInstance().getDeveloperApps(page, size,
                null, null, null, getRefKeys(), new String[]{packageName},
                AppConstants.ApiSettings.getDefaultSettings(), dataCallback);
    }

    @Override
    protected String getScreenName() {
        final String packageName = getArguments().getString("com.obvanex.gameo.ARG_APPS_PACKAGE_NAME");
        final String pageTitle = "More from developer screen";

        // For package com.example.game this gives similar games - 'com.example.game' - 'More from
        // developer screen'.
        return MessageFormat.format("similar games - ''{0}'' - ''{1}''", packageName, pageTitle);
    }
}
