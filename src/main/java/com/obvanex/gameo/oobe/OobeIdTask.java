/*
 * Performs the id lookup in the background and hands the result to every listener registered on
 * its OobeIdFetcher.
 */
package com.obvanex.gameo.oobe;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.oobe.model.OobeIdResult;
import com.obvanex.gameo.utils.AppLog;

class OobeIdTask extends AsyncTask<Void, Void, OobeIdResult>
{
	final OobeIdFetcher fetcher;
	final Context context;

	OobeIdTask (OobeIdFetcher idFetcher, Context context)
	{
		fetcher = idFetcher;
		this.context = context;
	}

	@Override
	protected OobeIdResult doInBackground (Void... params)
	{
		OobeIdResult callback = null;
		try
		{
			// Any exception is printed and swallowed, so listeners receive null instead of an
			// error.
			callback = AdvertisingIdLookup.lookup(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return callback;
	}

	@Override
	protected void onPostExecute (OobeIdResult appTrackingCallback)
	{
		// onPostExecute runs on the main thread, so listeners are called there.
		deliverResult(appTrackingCallback);
	}

	protected void deliverResult (OobeIdResult appTrackingCallback)
	{
		// Only a task that was not cancelled notifies the listeners and resets the fetcher.
		if (!isCancelled())
		{
			for (Consumer<OobeIdResult> listener : fetcher.listeners)
			{
				listener.accept(appTrackingCallback);
			}

			AppLog.logIfLoggable("OOBEIDFetcher task finished. notified " + fetcher.listeners.size() + " listeners!", 128);

			//cleanup
			fetcher.listeners.clear();
			// Clearing the task field lets the next fetchId call start a new lookup instead of
			// only queuing its listener.
			fetcher.task = null;
		}
	}
}
