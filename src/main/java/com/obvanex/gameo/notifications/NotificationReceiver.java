/*
 * Relays each broadcast it receives, such as the scheduler's alarm, to NotificationService by
 * starting it. The incoming intent's extras are not passed on.
 */
package com.obvanex.gameo.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.utils.AppLog;

public class NotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive (Context context, Intent intent)
	{
		AppLog.logCallIfLoggable(2048);

		//starting NotificationService so that it can perform the notification logic
		Intent notificationServiceIntent = new Intent(context, NotificationService.class);
		context.startService(notificationServiceIntent);
	}
}
