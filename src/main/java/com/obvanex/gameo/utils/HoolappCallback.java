/*
 * Handles the outcome of a Hoolapp client request for an ApplicationInitializer, removing the
 * initializer's listener on either outcome. Success passes the start time to trackFirstLoad and
 * then starts notifications; failure reports an error through notifyError.
 */
package com.obvanex.gameo.utils;

import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.http.listeners.RequestListener;

class HoolappCallback implements RequestListener {
    final ApplicationInitializer initializer;

    HoolappCallback(ApplicationInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onSuccess() {
        HoolappClient.getInstance().removeListener(initializer.hoolappListener);
        initializer.trackFirstLoad(initializer.startTime,"Hoolapp");
        initializer.initNotifications();
    }

    @Override
    public void onFailure() {
        HoolappClient.getInstance().removeListener(initializer.hoolappListener);
        initializer.notifyError("failed to load hoolap data", null);
    }
}
