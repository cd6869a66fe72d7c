/*
 * Coalesces concurrent requests for one id lookup. fetchId registers each listener once and starts
 * an OobeIdTask only if none is running, so every listener added during a run receives the same
 * result. The task clears the listeners and the task field when it delivers, which lets the next
 * fetchId start a fresh lookup.
 */
package com.obvanex.gameo.oobe;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.oobe.model.OobeIdResult;
import com.obvanex.gameo.utils.AppLog;

import java.util.ArrayList;

public class OobeIdFetcher
{
	private static OobeIdFetcher instance = null;

	ArrayList<Consumer<OobeIdResult>> listeners;
	AsyncTask<Void, Void, OobeIdResult> task;

	private OobeIdFetcher ()
	{
		listeners = new ArrayList<>();
	}

	public static OobeIdFetcher getInstance ()
	{
		if (instance == null)
		{
			instance = new OobeIdFetcher();
		}

		return instance;
	}

	public synchronized void fetchId (Context context, Consumer<OobeIdResult> resultListener)
	{
		// contains uses equals, so registering the same listener twice still yields a single
		// callback.
		if (!listeners.contains(resultListener))
		{
			listeners.add(resultListener);
		}

		if (task != null)
		{
			AppLog.logIfLoggable("OOBEIDFetcher already have running task", 128);
		}
		else
		{
			AppLog.logIfLoggable("OOBEIDFetcher initiating task execution", 128);
			task = new OobeIdTask(this, context);
			task.execute();
		}
	}
}
