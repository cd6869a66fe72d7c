/*
 * Wraps a callback so that FlavourDefaults is refreshed before it runs; the received object is
 * dropped and null is passed on.
 */
package com.obvanex.gameo.analytics;

import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.flavour.FlavourDefaults;

final class AppTrackingCallback implements Consumer
{	
	final Consumer callback;
	
	AppTrackingCallback(Consumer callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void accept(Object obj)
	{
		FlavourDefaults.refresh();
		callback.accept(null);
	}
}
