/*
 * Receives a looked-up ad unit record, marks it INSTALLED and writes it back asynchronously. It
 * hands itself to ConversionReportCallback so the stored flags and package reach the conversion
 * report.
 */
package com.obvanex.gameo.analytics;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.dao2.AsyncRepository.Callback;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;

final class InstalledAdUnitCallback implements Callback<AdUnitShownDBItem>
{	
	/**
	 * Set from the MOBILECORE flag by markAdUnitInstalled.
	 */
	final boolean installed;
	final boolean hasBanner;
	final String appPackage;
	final Consumer callback;
	
	InstalledAdUnitCallback(boolean installed, boolean hasBanner, String appPackage,
			Consumer callback)
	{
		this.installed = installed;
		this.hasBanner = hasBanner;
		this.appPackage = appPackage;
		this.callback = callback;
	}
	
	@Override
	public void onResult(final AdUnitShownDBItem item)
	{	
		// The state is set before the update so that both the stored record and the conversion
		// action use the installed state.
		item.setState(AdUnitShownDBItem.EState.INSTALLED);
		FeedManager.getInstance().getAdUnitShownDao()
			.updateAsync(item, new ConversionReportCallback(this, item));
	}
}
