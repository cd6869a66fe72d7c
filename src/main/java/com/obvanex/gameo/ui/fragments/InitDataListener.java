/*
 * Forwards the application initializer's events to the init-data fragment. A ready event tells the
 * fragment's host that the data is ready, and an initializing event puts the fragment into one of
 * its two error states.
 */
package com.obvanex.gameo.ui.fragments;

import com.obvanex.gameo.utils.ApplicationInitializer;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.NetworkUtils;

class InitDataListener implements ApplicationInitializer.InitializationListener {
    final InitDataFragment fragment;

    InitDataListener(InitDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        // The call is logged only when AppLog allows level 8.
        if (AppLog.isLoggable(8)) {
            AppLog.logCall();
        }

        // report complete
        fragment.host.onDataReady();
    }

    @Override
    public void onInitializing() {
        if (AppLog.isLoggable(8)) {
            AppLog.logCall();
        }

        // show a network error when offline, a generic one otherwise
        fragment.setUiState(NetworkUtils.isConnected() ? InitDataFragment.EUIState.ERROR_GENERIC
                : InitDataFragment.EUIState.ERROR_NETWORK);
    }
}
