/*
 * Assembles the feed providers used for notifications and opens the main screen on its feed tab.
 * getFeedConfigs first turns each stored subscription row into a category or chart provider, then
 * appends four fixed providers, so subscription feeds always come first in the returned list.
 * Every provider gets an AdUnitShownOptions from createSettingsFeed, which fixes the ad unit type
 * to NOTIFICATION and ties the options to one settings key.
 */
package com.obvanex.gameo.flavour;

import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;
import com.obvanex.gameo.feed.providers.AppOfTheDayProvider;
import com.obvanex.gameo.feed.providers.BaseFeedProvider;
import com.obvanex.gameo.feed.providers.CategoryAppsProvider;
import com.obvanex.gameo.feed.providers.ChartAppsProvider;
import com.obvanex.gameo.feed.providers.CuratedAppsProvider;
import com.obvanex.gameo.feed.providers.GameOfTheWeekProvider;
import com.obvanex.gameo.feed.providers.McApps2Provider;
import com.obvanex.gameo.feed.options.AdUnitShownOptions;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.activities.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public class FlavourFeeds extends FlavourConfig
{
	public static List<BaseFeedProvider<?>> getFeedConfigs ()
	{
		List<BaseFeedProvider<?>> providers = new ArrayList<>();

		List<BaseFeedProvider<?>> subscriptionFeeds = buildSubscriptionFeeds();
		providers.addAll(subscriptionFeeds);

		providers.add(new CuratedAppsProvider(createSettingsFeed(SettingsActivity.ESettingsKeys.NOTIFICATIONS_EDITORIAL_PICKS), AdUnitShownDBItem.EAdUnitType.NOTIFICATION));

		providers.add(new GameOfTheWeekProvider(createSettingsFeed(SettingsActivity.ESettingsKeys.NOTIFICATIONS_APP_OF_THE_WEEK)));
		providers.add(new McApps2Provider(createSettingsFeed(SettingsActivity.ESettingsKeys.NOTIFICATIONS_EDITORIAL_PICKS)));
		providers.add(new AppOfTheDayProvider(createSettingsFeed(SettingsActivity.ESettingsKeys.NOTIFICATIONS_APP_OF_THE_DAY)));

		return providers;
	}

	private static List<BaseFeedProvider<?>> buildSubscriptionFeeds ()
	{
		List<BaseFeedProvider<?>> feedProviders = new ArrayList<>();

		// A null result from the DAO is treated as having no subscriptions and yields an empty
		// list.
		List<SubscriptionDBItem> subscriptions = FeedManager.getInstance().getSubscriptionDao().getAll();

		if (subscriptions != null)
		{
			// One options object is built before the loop, and the same instance is handed to
			// every subscription provider.
			AdUnitShownOptions settings = createSettingsFeed(SettingsActivity.ESettingsKeys.NOTIFICATIONS_CATS_AND_CHARTS);

			BaseFeedProvider<?> provider;
			for (SubscriptionDBItem item : subscriptions)
			{
				provider = null;

				switch (item.getFeedProviderType())
				{
					case CATEGORY_APPS:
					{
						provider = new CategoryAppsProvider(item.getFeedProviderSubType(), settings);
						break;
					}
					case CHART_APPS:
					{
						provider = new ChartAppsProvider(item.getFeedProviderSubType(), settings);
						break;
					}
					// Provider types other than category and chart leave provider null, so those
					// rows are skipped.
					default:
					{
					}
				}
				if (provider != null)
				{
					feedProviders.add(provider);
				}
			}
		}

		return feedProviders;
	}

	private static AdUnitShownOptions createSettingsFeed (SettingsActivity.ESettingsKeys settingsKey)
	{
		AdUnitShownOptions settingsFeed = new AdUnitShownOptions();
		// Each call returns a fresh options object with these four settings fixed; only the
		// settings key varies.
		settingsFeed.setEnabled(true).setTestMode(true).setAdUnitType(AdUnitShownDBItem.EAdUnitType.NOTIFICATION).setAutoLoad(false);

		// A null key leaves the settings key unset on the options.
		if (settingsKey != null)
		{
			settingsFeed.setSettingsKey(settingsKey);
		}

		return settingsFeed;
	}

	public static void openFeedTab ()
	{
		Context context = MainApplication.getAppContext();

		Intent intent = new Intent(context, MainActivity.class);
		// NEW_TASK is required because the activity is started from the application context rather
		// than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("com.obvanex.gameo.EXTRA_TAB_INDEX", 2);
		context.startActivity(intent);
	}
}
