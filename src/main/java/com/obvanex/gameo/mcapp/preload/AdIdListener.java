/*
 * Stores a non-null advertising ID result on McFeedManager so its request headers can use it, or
 * logs an error for null. Either way it then calls fetchIfExpired(true), so a failed lookup still
 * leads to a request, only without the ID headers.
 */
package com.obvanex.gameo.mcapp.preload;

import android.util.Log;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.utils.AppLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

class AdIdListener implements Consumer<AdvertisingIdClient.Info>{
	final McFeedManager manager;

	AdIdListener(McFeedManager manager) {
		this.manager = manager;
	}

	public void accept(AdvertisingIdClient.Info adInfo)
	{
		if(adInfo != null) {
			String adId = adInfo.getId();
			AppLog.logIfLoggable("GAID: " +  adId, manager.getLogFlag());
			manager.advertisingInfo = adInfo;
		} else {
			AppLog.logAtLevelIfLoggable(Log.ERROR, "Could not retrieve GAID", manager.getLogFlag());
		}
		manager.fetchIfExpired(true);
	}
}
