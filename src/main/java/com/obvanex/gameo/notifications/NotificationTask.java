/*
 * Builds a notification off the main thread and then stops the owning service. doInBackground
 * hands the feed item and ad record to NotificationService.buildNotification on a worker thread.
 * onPostExecute runs on the main thread only after that call returns, so stopSelf never cuts the
 * build short.
 */
package com.obvanex.gameo.notifications;

import android.os.AsyncTask;

import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.utils.AppLog;

class NotificationTask extends AsyncTask<Void, Void, Void>
{
    final AdUnitShownDBItem adUnit;
    final AdUnitItem feedProvider;
    final NotificationService service;

    NotificationTask(final NotificationService service, final AdUnitItem feedProvider,
            final AdUnitShownDBItem adUnit)
    {
        this.service = service;
        this.feedProvider = feedProvider;
        this.adUnit = adUnit;
    }

    @Override
    protected Void doInBackground(final Void... params)
    {
        AppLog.logCallIfLoggable(2048);

        service.buildNotification(feedProvider, adUnit);
        return null;
    }

    @Override
    protected void onPostExecute(final Void aVoid)
    {
        AppLog.logCallIfLoggable(2048);

        service.stopSelf();
    }
}
