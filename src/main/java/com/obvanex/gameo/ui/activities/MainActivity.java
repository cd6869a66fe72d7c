/*
 * Hosts the app's main screen. It first shows InitDataFragment, then swaps in MainFragment once
 * that fragment reports its data ready, passing along any tab index taken from the intent. At
 * creation it also starts four advertising-id lookups: two background threads, the AdIdFetcher and
 * the OobeIdFetcher. Each lookup stores an id in a volatile field and increments a shared
 * AtomicInteger. The lookup that brings the counter to 4 sends one launch event holding all the
 * ids through the analytics session's atom client. Every incoming intent also goes to
 * NotificationIntents.
 */
package com.obvanex.gameo.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;

import com.a.a.a_2;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.adid.AdIdFetcher;
import com.obvanex.gameo.analytics.AnalyticsSession;
import com.obvanex.gameo.oobe.OobeIdFetcher;
import com.obvanex.gameo.ui.activities.base.AnalyticsActivity;
import com.obvanex.gameo.ui.fragments.InitDataFragment;
import com.obvanex.gameo.ui.fragments.MainFragment;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.IncrementalCounter;
import com.obvanex.gameo.utils.NotificationIntents;
import com.obvanex.gameo.utils.Prefs;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivity extends AnalyticsActivity implements InitDataFragment.Host {

    private volatile String tuneGaid; // Tune's GAID value.
    /**
     * Created fresh in startAdvertisingIdLookups. Each completion path shown increments it once,
     * so only one caller sees the value 4.
     */
    AtomicInteger lookupCounter;
    /**
     * Written from lookup threads or callbacks and read by reportLaunch on whichever thread
     * finishes last, which is why these fields are volatile.
     */
    volatile String gaid, oobeGaid;
    private volatile String appsflyerGaid, appsflyerGaidSource;
    /**
     * Tab requested by the latest intent, or -1 when none; onDataReady uses it when it creates
     * MainFragment.
     */
    private int tabIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was already shown.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, InitDataFragment.newInstance()).commit();
        }
        handleIntent(getIntent());
        // Runs on every onCreate, so a recreated activity starts all four lookups again and can
        // send another launch event.
        startAdvertisingIdLookups();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
        super.onNewIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Reset to -1 when the extra is absent, so a later intent without a tab clears the earlier
        // choice.
        this.tabIndex = intent.getIntExtra("com.obvanex.gameo.EXTRA_TAB_INDEX", -1);
        Fragment f = getSupportFragmentManager().findFragmentByTag("com.obvanex.gameo.TAG_MAIN_FRAGMENT");
        // Switches tabs only when MainFragment is already shown; while InitDataFragment is still
        // up, the stored tabIndex is applied later in onDataReady.
        if (f != null && f instanceof MainFragment) {
            if (tabIndex != -1) {
                ((MainFragment)f).selectTab(tabIndex);
            }
        }
        NotificationIntents.handleNotificationIntent(intent, this);
    }

    // callback invoked when InitDataFragment has its data ready
    @Override
    public void onDataReady() {
        // commitAllowingStateLoss lets the swap proceed even if the data arrives after the
        // activity state has been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container,
                MainFragment.newInstance(tabIndex), "com.obvanex.gameo.TAG_MAIN_FRAGMENT")
                .commitAllowingStateLoss();
    }

    // reports the launch once all four id lookups have completed
    void onLookupCompleted(int currentCount) {
        // For example, if the OOBE callback finishes last, its incrementAndGet returns 4, and it
        // alone triggers reportLaunch on its own thread.
        if (currentCount == 4) reportLaunch();
    }

    private void reportLaunch() {
        io.ironsourceatom.sdk.e session = AnalyticsSession.getInstance(this).getAtomClient();

        // Ids whose lookup failed go into the map as null values.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("p", getPackageName());
        dataMap.put("uid", AnalyticsSession.getInstance(this).getUuid());
        dataMap.put("gaid", gaid);
        dataMap.put("e", "launch");
        dataMap.put("dt", String.valueOf(System.currentTimeMillis()));
        dataMap.put("version", String.valueOf(26050));

        // report launch (first launch or not)
        boolean isFirstLaunch = Prefs.getPrefs().getBoolean("com.obvanex.gameo.REPORT_FIRST_TIME_LAUNCH", true);
        if (isFirstLaunch)
            Prefs.getPrefs().putBoolean("com.obvanex.gameo.REPORT_FIRST_TIME_LAUNCH", false);
        dataMap.put("cd1", "first launch: " + isFirstLaunch);

        // Tune's gaid.
        dataMap.put("cd2", tuneGaid);

        // OOBE gaid.
        dataMap.put("cd3", oobeGaid);

        // Appsflyer gaid and gaid source.
        dataMap.put("cd4", appsflyerGaid);
        dataMap.put("cd5", appsflyerGaidSource);

        // incremental counter value
        dataMap.put("cd7", String.valueOf(IncrementalCounter.getInstance().nextValue()));

        session.a("is.innovation_app_events", dataMap);
        session.a();
    }

    private void startAdvertisingIdLookups() {
        // Must exist before any lookup starts, since every completion increments it.
        lookupCounter = new AtomicInteger();

        // These lookups run on plain threads because the Play Services getAdvertisingIdInfo call
        // blocks and may not run on the main thread.
        new Thread(new TuneGaidTask(this)).start();
        new Thread(new AdvertisingIdTask(this)).start();
        AdIdFetcher.getInstance().fetchAdvertisingId(MainApplication.getAppContext(), 128,
                new AdvertisingIdListener(this));
        OobeIdFetcher.getInstance().fetchId(this, new OobeGaidListener(this));
    }

    /**
     * Fetches the id through reflection, so a missing class or method surfaces as an exception
     * caught below; tuneGaid then stays null.
     */
    private class TuneGaidTask implements Runnable {
        /**
         * Held weakly so a running lookup does not keep the activity in memory.
         */
        private final WeakReference<Context> contextRef;

        TuneGaidTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            try {
                // The code below is equivalent to:
                // AdvertisingIdClient.Info x = AdvertisingIdClient.getAdvertisingIdInfo(context).
                // and then call x.getId().
                Class<?> idClientClazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Method getAdvertisingIdInfoMethod = idClientClazz.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
                Object infoResultObject = getAdvertisingIdInfoMethod.invoke(null, contextRef.get());

                Class<?> idInfoClazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
                Method getIdMethod = idInfoClazz.getDeclaredMethod("getId");
                tuneGaid = (String) getIdMethod.invoke(infoResultObject);
            } catch (Exception exception) {
                AppLog.logAtLevelIfLoggable(Log.ERROR, "Could not retrieve mTuneGaid", 128);

                exception.printStackTrace();
            } finally {
                // The finally block runs on success and failure alike, so this lookup always
                // advances the counter.
                AppLog.logIfLoggable("mTuneGaid: " + tuneGaid, 128);

                a_2.a("cd2", tuneGaid);
                onLookupCompleted(lookupCounter.incrementAndGet());
            }
        }
    }

    private class AdvertisingIdTask implements Runnable {
        private final WeakReference<Context> contextRef;

        AdvertisingIdTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            try {
                // Throws when the Play Services ads classes are absent, sending control to the
                // fallbacks in the catch.
                Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(contextRef.get());
                if (info != null) {
                    appsflyerGaid = info.getId();
                    appsflyerGaidSource = "AF method: play services";
                } else {
                    AppLog.logAtLevelIfLoggable(Log.ERROR, "Could not retrieve mAppsflyerGaid", 128);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                try {
                    com.appsflyer.b.a adTrackProvider = com.appsflyer.b.a(contextRef.get());
                    appsflyerGaid = adTrackProvider.a();
                    appsflyerGaidSource = "AF method: oobe way";
                } catch (Throwable throwable1) {
                    appsflyerGaid = "ID from server";
                    appsflyerGaidSource = "AF method: appsflyer server";
                }

            } finally {
                AppLog.logIfLoggable("mAppsflyerGaid: " + appsflyerGaid, 128);

                a_2.a("cd4", appsflyerGaid);
                onLookupCompleted(lookupCounter.incrementAndGet());
            }
        }
    }
}
