/*
 * Runs after an ad unit record has been updated to INSTALLED: it reports the conversion with the
 * source and banner flags as dimensions 7 and 4, then completes the caller's callback.
 */
package com.obvanex.gameo.analytics;

import com.obvanex.gameo.feed.dao2.AsyncRepository.Callback;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.utils.ConfigBuilder;

class ConversionReportCallback implements Callback<Integer>
{	
	final InstalledAdUnitCallback installedCallback;
	final AdUnitShownDBItem item;
	
	ConversionReportCallback(InstalledAdUnitCallback installedCallback, AdUnitShownDBItem item)
	{
		this.installedCallback = installedCallback;
		this.item = item;
	}
	
	@Override
	public void onResult(Integer value)
	{	
		// The update result is ignored, and the installed field carries the MOBILECORE flag.
		ConfigBuilder config = new ConfigBuilder()
				.setActive(installedCallback.installed)
				.setVisible(installedCallback.hasBanner);
		
		AnalyticsInfo.reportConversion(installedCallback.appPackage, item, config);
		installedCallback.callback.accept(null);
	}
}
