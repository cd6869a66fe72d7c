/*
 * Sends a received count, such as the installed games count, to analytics as custom dimension 5.
 */
package com.obvanex.gameo.analytics;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.helpers.Consumer;

final class IntegerReportCallback implements Consumer<Integer>
{		
	@Override
	public void accept(Integer value)
	{
		AnalyticsManager.getInstance().trackCustomDimension(5, value.toString());
	}
}
