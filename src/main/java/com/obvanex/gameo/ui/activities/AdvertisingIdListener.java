/*
 * Handles the result of the advertising-id fetch: a non-null result's id is stored in the
 * activity's gaid field and logged, while a null result only logs an error.
 */
package com.obvanex.gameo.ui.activities;

import android.util.Log;

import com.a.a.a_2;
import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdvertisingIdListener implements Consumer<AdvertisingIdClient.Info> {

    final MainActivity activity;

    AdvertisingIdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AdvertisingIdClient.Info info) {
        if (info != null) {
            activity.gaid = info.getId();
            AppLog.logIfLoggable("mGaid: " + activity.gaid, 128);
        } else {
            AppLog.logAtLevelIfLoggable(Log.ERROR, "Could not retrieve mGaid", 128);
        }
        a_2.a("gaid", activity.gaid);
        // Runs on both branches, so a failed fetch still moves the activity toward its four-lookup
        // launch report.
        activity.onLookupCompleted(activity.lookupCounter.incrementAndGet());
    }
}
