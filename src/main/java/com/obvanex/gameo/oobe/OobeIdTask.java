package com.obvanex.gameo.oobe;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;

class OobeIdTask extends AsyncTask<Void, Void, AdvertisingIdLookup.AppTrackingCallback>
{
	final OobeIdFetcher fetcher;
	final Context context;

	OobeIdTask (OobeIdFetcher idFetcher, Context context)
	{
		fetcher = idFetcher;
		this.context = context;
	}

	@Override
	protected AdvertisingIdLookup.AppTrackingCallback doInBackground (Void... params)
	{
		// Any exception from the lookup leaves this null, so listeners receive null rather than an
		// error.
		AdvertisingIdLookup.AppTrackingCallback callback = null;
		try
		{
			callback = AdvertisingIdLookup.lookup(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return callback;
	}

	@Override
	protected void onPostExecute (AdvertisingIdLookup.AppTrackingCallback appTrackingCallback)
	{
		deliverResult(appTrackingCallback);
	}

	protected void deliverResult (AdvertisingIdLookup.AppTrackingCallback appTrackingCallback)
	{
		if (!isCancelled())
		{
			for (Consumer<AdvertisingIdLookup.AppTrackingCallback> listener : fetcher.listeners)
			{
				listener.accept(appTrackingCallback);
			}

			AppLog.logIfLoggable("OOBEIDFetcher task finished. notified " + fetcher.listeners.size() + " listeners!", 128);

			//cleanup
			fetcher.listeners.clear();
			// Resetting task lets the next fetchId start a new lookup instead of joining this
			// finished one.
			fetcher.task = null;
		}
	}
}
