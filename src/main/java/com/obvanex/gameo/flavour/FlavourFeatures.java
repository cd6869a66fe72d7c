/*
 * Tests single feature bits against a mask that is fixed when the class loads. Each enum constant
 * owns one distinct bit, so features combine with bitwise OR.
 */
package com.obvanex.gameo.flavour;

import com.obvanex.gameo.utils.AppLog;

public class FlavourFeatures
{
	public static final int flags = FlavourDefaults.buildSubscriptionFeeds();

	public static boolean isFeatureActive (EFlavourFeature feature)
	{
		// With flags 0x6, ALIVE_SERVICE gives 0x6 & 0x1 = 0 and is inactive, while NOTIFICATIONS
		// gives 0x2 and is active.
		boolean active = (FlavourFeatures.flags & feature.getFlag()) != 0 ? true : false;

		AppLog.logIfLoggable("flag: " + feature.toString() + " , isActive:" + active, 8192);

		return active;
	}

	public enum EFlavourFeature
	{
		ALIVE_SERVICE(0x1),
		NOTIFICATIONS(0x2),
		APP_INSTALLED_FLOATING_WINDOW(0x4);

		private int flag;

		EFlavourFeature(int flag)
		{
			this.flag = flag;
		}
		public int getFlag ()
		{
			return flag;
		}
	}
}
