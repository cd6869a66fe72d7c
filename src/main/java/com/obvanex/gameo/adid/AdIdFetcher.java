/*
 * Shares one advertising ID lookup across callers: each caller's listener joins a list, and a new
 * AdIdTask starts only when none is pending. When that task finishes, it calls every listener in
 * the list, empties the list and sets idTask back to null, so the next call starts a fresh lookup.
 */
package com.obvanex.gameo.adid;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.CommonUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;

public class AdIdFetcher {
    AsyncTask<Void,Void,AdvertisingIdClient.Info> idTask;
    ArrayList<Consumer<AdvertisingIdClient.Info>> listeners = new ArrayList<>();
    private static AdIdFetcher instance = null;

    private AdIdFetcher() {
    }

    public static AdIdFetcher getInstance() {
        if(instance == null)
            instance = new AdIdFetcher();

        return instance;
    }

    public synchronized void fetchAdvertisingId(final Context context, final int logFlag, Consumer<AdvertisingIdClient.Info> listener)
    {
        // contains uses equals, so a listener already waiting is not added again and is called
        // once for this lookup.
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
        // a running task notifies every registered listener when it finishes
        if(idTask != null){

            AppLog.logIfLoggable("IDFetcher already have running task", logFlag);
            return;
        }

        AppLog.logIfLoggable("IDFetcher initiating task execution", logFlag);
        idTask = new AdIdTask(this, context, logFlag);
        CommonUtils.execute(idTask);
    }

}
