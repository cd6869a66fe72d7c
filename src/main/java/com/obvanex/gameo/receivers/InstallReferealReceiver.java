/*
 * Handles the Play Store install-referrer broadcast. Every intent is first passed to TuneTracker
 * and to e. Only for the INSTALL_REFERRER action with extras is the referrer string saved under a
 * preferences key and sent as one event through the AnalyticsSession atom client. The event
 * carries the package name, the session uuid, an event name, the current time in milliseconds, a
 * fixed version number, the referrer and the next IncrementalCounter value.
 */
package com.obvanex.gameo.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obvanex.gameo.analytics.AnalyticsSession;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.IncrementalCounter;
import com.obvanex.gameo.utils.Prefs;
import com.google.android.gms.analytics.e;
import com.tune.TuneTracker;

import java.util.HashMap;
import java.util.Map;

public class InstallReferealReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        AppLog.logCall();
        // Forward to tune sdk:
        new TuneTracker().onReceive(context, intent);
        // Both forwards run before the checks below, so they see every broadcast this receiver
        // gets, including ones without a referrer.
        new e().onReceive(context, intent);
        // Get referrer, save to preferences and report it:
        if (intent != null)
        {
            final String action = intent.getAction();
            if (action != null)
            {
                if (TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER"))
                {
                    if (intent.getExtras() != null)
                    {
                        final String referrer = intent.getExtras().getString("referrer");
                        // getString returns null when the extras lack a referrer key, and that
                        // null is stored and reported unchanged.
                        Prefs.getPrefs().putString("com.obvanex.gameo.receivers.REFEREAL_LINK", referrer);
                        final io.ironsourceatom.sdk.e client = AnalyticsSession.getInstance(context).getAtomClient();
                        final Map<String, String> event = new HashMap<String, String>();
                        event.put("p", context.getPackageName());
                        event.put("uid", AnalyticsSession.getInstance(context).getUuid());
                        event.put("e", "received referrer");
                        event.put("dt", String.valueOf(System.currentTimeMillis()));
                        event.put("version", String.valueOf(26050));
                        event.put("cd6", referrer);
                        event.put("cd7", String.valueOf(IncrementalCounter.getInstance().nextValue()));
                        client.a("is.innovation_app_events", event);
                        client.a();
                    }
                }
            }
        }
    }
}
