/*
 * Performs the advertising ID lookup in the background for AdIdFetcher and gives the result to the
 * fetcher's listeners. If the lookup throws, doInBackground logs the exception and returns null,
 * and that null is passed on to listeners as is.
 */
package com.obvanex.gameo.adid;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdIdTask extends AsyncTask<Void,Void,AdvertisingIdClient.Info> {
    final AdIdFetcher owner;
    final Context context;
    final int logFlag;

    AdIdTask(AdIdFetcher owner, Context context, int logFlag){
        this.owner = owner;
        this.context = context;
        this.logFlag = logFlag;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... params)
    {
        AdvertisingIdClient.Info adInfo = null;

        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adInfo;
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info adInfo) {
        notifyListeners(adInfo);
    }

    /**
     * Reads and changes the owner's fields directly. A cancelled task returns here and leaves the
     * list and idTask as they are. Otherwise every listener is called in the order it registered
     * before the list is cleared.
     */
    protected void notifyListeners(AdvertisingIdClient.Info adInfo){
        if(isCancelled()){
            return;
        }

        for(Consumer<AdvertisingIdClient.Info> listener : owner.listeners) {
            listener.accept(adInfo);
        }

        AppLog.logIfLoggable("IDFetcher task finished. notified " + owner
                .listeners.size() + " listeners!", logFlag);

        owner.listeners.clear();
        owner.idTask = null;
    }
}
