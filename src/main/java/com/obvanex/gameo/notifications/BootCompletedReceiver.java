/*
 * On any broadcast it receives, asks the scheduler to set the next notification alarm when the
 * NOTIFICATIONS feature bit is on, then calls the flavour reset hook.
 */
package com.obvanex.gameo.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.flavour.FlavourDefaults;
import com.obvanex.gameo.flavour.FlavourFeatures;
import com.obvanex.gameo.utils.AppLog;

public class BootCompletedReceiver extends BroadcastReceiver
{
	public BootCompletedReceiver ()
	{
	}

	@Override
	public void onReceive (Context context, Intent intent)
	{
		if (FlavourFeatures.isFeatureActive(FlavourFeatures.EFlavourFeature.NOTIFICATIONS))
		{
			AppLog.logCallIfLoggable(2048);
			// Unless the scheduler has already reached READY, this only tracks an error event and
			// sets no alarm.
			NotificationScheduler.getInstance().scheduleNext();
		}

		FlavourDefaults.reset();
	}
}
