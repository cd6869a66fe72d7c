/*
 * Handles the OOBE id fetch result: a non-null result's id is stored in the activity's oobeGaid
 * field and logged, while a null result only logs an error.
 */
package com.obvanex.gameo.ui.activities;

import android.util.Log;

import com.a.a.a_2;
import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.oobe.model.OobeIdResult;
import com.obvanex.gameo.utils.AppLog;

class OobeGaidListener implements Consumer<OobeIdResult> {

    final MainActivity activity;

    OobeGaidListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(OobeIdResult oobeIdResult) {
        if (oobeIdResult != null) {
            activity.oobeGaid = oobeIdResult.getId();
            AppLog.logIfLoggable("mOobeGaid: " + activity.oobeGaid, 128);
        } else {
            AppLog.logAtLevelIfLoggable(Log.ERROR, "Could not retrieve mOobeGaid", 128);
        }
        a_2.a("cd3", activity.oobeGaid);
        // Runs on both branches, so a failed fetch still moves the activity toward its four-lookup
        // launch report.
        activity.onLookupCompleted(activity.lookupCounter.incrementAndGet());
    }
}
