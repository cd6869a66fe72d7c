/*
 * Turns one feed load result into at most one shown notification. It reports a failure when the
 * result list or its item list is null or empty, and it works through the package-private members
 * of its NotificationService.
 */
package com.obvanex.gameo.notifications;

import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.feed.items.FeedItem;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.provider.FeedProvider;
import com.obvanex.gameo.feed.providers.ProviderResult;
import com.obvanex.gameo.utils.AppLog;

import java.util.List;

class NotificationFeedListener implements FeedProvider.ResultListener
{
	final NotificationService service;

	NotificationFeedListener (NotificationService service)
	{
		this.service = service;
	}

	@Override
	public void onResults (List<ProviderResult> feedProviderDataList)
	{
		AppLog.logCallIfLoggable(2048);

		// Rescheduling comes first, so the next alarm is set whatever this result turns out to be.
		service.rescheduleNext();

		boolean isDataRetrievalSuccessfulAndHaveNotificationContent = feedProviderDataList != null && !feedProviderDataList.isEmpty();
		if (isDataRetrievalSuccessfulAndHaveNotificationContent)
		{
			// Only the first provider result is used; any later ones are ignored.
			List<? extends FeedItem> feedItems = feedProviderDataList.get(0).getItems();

			if (feedItems != null && !feedItems.isEmpty())
			{
				for (FeedItem item : feedItems)
				{
					if (item instanceof AdUnitItem)
					{
						AdUnitItem adUnitItem = (AdUnitItem) item;

						AdUnitShownDBItem adUnitShownDBItem = service.feedLoader.record(adUnitItem, AdUnitShownDBItem.EState.IMPRESSION);
						service.showFeedNotification(adUnitItem, adUnitShownDBItem);
						// The first AdUnitItem is recorded as an impression and shown, then the
						// loop stops. If no item is an AdUnitItem, nothing is shown or reported.
						break;
					}
				}
			}
			else
			{
				String reportData = (feedItems == null) ? "null" : "empty";
				service.reportFailure("invalid data - feedItems - " + reportData);
			}
		}
		else
		{
			String reportData = (feedProviderDataList == null) ? "null" : "empty";
			service.reportFailure("invalid data - feedProviderDataList - " + reportData);
		}
	}
}
