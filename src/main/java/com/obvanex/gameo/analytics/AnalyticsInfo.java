/*
 * Reports user actions on app offers and ad units to the analytics manager as events, timings and
 * custom dimensions. A builder flag splits presses into installed-app presses and store or
 * MOBILECORE presses. The store and MOBILECORE presses are also recorded as pending clicks in
 * AppTrackingReportHelper, so a later install can be attributed to them. Conversion reports turn
 * an ad unit's type and state into an action label and merge its target and trigger metadata with
 * the dimensions buildExtras derives from the builder. App-open reports are throttled through a
 * timestamp kept in a separate preferences store.
 */
package com.obvanex.gameo.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.model.AdUnitShownMetaDataDBItem;
import com.obvanex.gameo.utils.ConfigBuilder;
import com.obvanex.gameo.utils.NetworkUtils;
import com.obvanex.gameo.utils.storage.ConfigStorage;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsInfo
{
    /**
     * Track a user press on an open offer or on an installed app.
     * If an open offer is pressed, a report is saved as pending until the install is completed.
     *
     * @param appPackageName package name of pressed app
     * @param configBuilder  ConfigBuilder object containing additional info used to report user's action.
     */
    public static void trackPress(String appPackageName, ConfigBuilder configBuilder)
    {
        // The builder's enabled flag alone picks the branch, and only the non-enabled branch
        // leaves a pending click for later install attribution.
        if (configBuilder.isEnabled())
            trackInstalledPress(appPackageName, configBuilder);
        else
            trackPlayOrMobileCorePress(appPackageName, configBuilder);
    }

    public static void trackAppOpen(Context context)
    {
    	ConfigStorage storage = new ConfigStorage(context, "com.obvanex.gameo.GAMEO_ANALYTICS");
    	
        // Defaults to 0, so a first open is measured from the epoch and is reported unless the
        // remote limit exceeds that span.
        long previousAppOpenTime = storage
        		.getLong("com.obvanex.gameo.PREF_PREVIOUS_TIME_APP_OPENED", 0L);
        
        long time = System.currentTimeMillis();

        long durationFromLastOpen = time - previousAppOpenTime;
        long limitDuration = RemoteConfig.getInstance()
			.getLong(ConfigDefaults.ConfigDefaultEntries.minTimeBetweenAppOpenReport);
        
        // The timestamp is rewritten only when a report is sent, so opens inside the window do not
        // push it forward. With a 3,600,000 ms limit, an open 40 minutes (2,400,000 ms) after the
        // last report is skipped and one at 61 minutes is reported.
        if(durationFromLastOpen > limitDuration)
        {
        	storage.putLong("com.obvanex.gameo.PREF_PREVIOUS_TIME_APP_OPENED", time);

            AnalyticsManager.getInstance().trackEvent("navigation", "GAMEO app open");
        }
    }

    /**
     * Gets the number of installed games and reports it as custom dimension 5.
     */
    public static void reportGamesCount()
    {
    	// The count arrives asynchronously and IntegerReportCallback forwards it, so nothing has
    	// been reported yet when this method returns.
    	UserGamesManager.getInstance().getMapper()
    		.countByStatusAsync(0, true, new IntegerReportCallback());
    }
 
    public static String getConnectionState()
    {
        // Yields a diagnostic string such as "connected:true , connected or connecting:true".
        return "connected:" + NetworkUtils.isConnected() +
                " , connected or connecting:" + NetworkUtils.isConnectedOrConnecting();
    }

    private static void trackPlayOrMobileCorePress(String appPackageName, ConfigBuilder configBuilder)
    {
        // The builder's active flag picks both the event action and the install source type
        // recorded below, so the two always agree.
        AnalyticsManager.getInstance()
			.trackEvent("apps", configBuilder.isActive() ? "mc app pressed"
				: "play app pressed", appPackageName, null, buildExtras(configBuilder));

        // Stores a pending click keyed by package, which AppTrackingReportHelper.reportInstalled
        // later reads to attribute an install made within 30 minutes.
        AppTrackingReportHelper.recordClick(appPackageName, configBuilder.isActive() ? 
        	AppTrackingReportHelper.EAppInstallSourceType.MOBILECORE : AppTrackingReportHelper.EAppInstallSourceType.GOOGLE_PLAY, 
        	configBuilder);
    }

    private static void trackInstalledPress(String appPackageName, ConfigBuilder configBuilder)
    {
        AnalyticsManager.getInstance()
        	.trackEvent("apps", "installed app pressed", appPackageName, null, buildExtras(configBuilder));
    }
    
    public static String joinLabel(String str1, String str2)
    {
    	// Appends " - str2" only when str2 is non-empty, so ("puzzle", "") gives "puzzle" and
    	// ("puzzle", "daily") gives "puzzle - daily".
    	return str1 + (TextUtils.isEmpty(str2) ? "" : (" - " + str2));
    }
    
    public static void reportConversion(String appPackageName, AdUnitShownDBItem item, ConfigBuilder configBuilder)
    {
    	// A missing item is reported as a conversion error event instead of a conversion.
    	if(item == null)
    	{
    		AnalyticsManager.getInstance().trackEvent("conversion errors", "doConversionReport - adUnitShownDBItem",
    				"null");
    		return;
    	}
    	
    	String category = joinLabel(item.getFeedType().getTypeName(), item.getFeedProviderSubType());
    	Map<Integer, String> dimensions = buildExtras(configBuilder);
    	// Dimension 1 holds the package, and dimensions 2 and 3 come from metadata below; this
    	// overwrites any dimension 1 key, but buildExtras never sets one.
    	dimensions.put(1, appPackageName);
        // A later TARGET or TRIGGER entry overwrites an earlier one of the same kind, and other
        // metadata types are ignored.
        for(AdUnitShownMetaDataDBItem metaDataItem: item.getMetaDataList())
        {
			switch(metaDataItem.getType())
			{
				case TARGET:
					String target = metaDataItem.getData();
	                dimensions.put(2, target);
					break;
				case TRIGGER:
					String trigger = metaDataItem.getData();
					dimensions.put(3, trigger);
					break;
				default:
					break;
			}
		}
        
        sendConversion(item, category, dimensions);
    }
    
    private static void sendConversion(AdUnitShownDBItem item, String category, Map<Integer, String> dimensions)
    {
    	String type = null;
    	// Any type or state outside these cases leaves its value null and suppresses the event
    	// entirely.
    	switch(item.getType())
		{
    		case NOTIFICATION:
    			type = "notification";
    			break;
			case BANNER:
				type = "banner";
				break;
			case APP_BOX:
				type = "appbox";
				break;
			default:
				break;
		}
    	
    	String action = null;
    	switch(item.getState())
    	{
    		case IMPRESSION:
    			action = "{0} - impression";
    			break;
    		case ENGAGED:
    			action = "{0} - press";
    			break;
    		case INSTALLED:
    			action = "{0} - installed";
    			break;
    		default:
    			break;
    	}
    	
    	if(type != null && action != null)
        {
    		// Substitutes the type into the pattern, so BANNER with ENGAGED gives "banner -
    		// press".
    		action = MessageFormat.format(action, type);
    		
    		// Only presses get a timing, measured from item.getDate() to now.
    		if(item.getState() == AdUnitShownDBItem.EState.ENGAGED)
    		{
    			long timingTime = System.currentTimeMillis() - item.getDate();
    			AnalyticsManager.getInstance().trackTiming("ad unit", timingTime,
    					"total time from impression to press", type);
    		}
    		
    		AnalyticsManager.getInstance().trackEvent("conversion", action, category, null, dimensions);
        }
    }
    
    /**
     * Builds a fresh map on each call, so callers may add keys to it. Null Integer or Boolean
     * values and empty strings are skipped, leaving their dimension unset. The indices are 8
     * count, 9 label, 6 title, 7 active, 4 visible, 11 loaded and 10 cancelled.
     */
    private static Map<Integer, String> buildExtras(ConfigBuilder configBuilder)
    {
    	Map<Integer, String> dimensions = new HashMap<Integer, String>();
    	
    	Integer count = configBuilder.getCount();
    	if(count != null)
    		dimensions.put(8, count.toString());
    	
    	String label = configBuilder.getLabel();
    	if(!TextUtils.isEmpty(label))
    		dimensions.put(9, label);
    	
    	String extraData = configBuilder.getTitle();
    	if(!TextUtils.isEmpty(extraData))
    		dimensions.put(6, extraData);
    	
        Boolean enabled = configBuilder.isActive();
        if(enabled != null)
			dimensions.put(7, enabled.toString());
        
        Boolean visible = configBuilder.getVisible();
        if(visible != null)
			dimensions.put(4, visible.toString());
        
        Boolean loaded = configBuilder.getLoaded();
        if(loaded != null)
			dimensions.put(11, loaded.toString());
        
        Boolean cancelled = configBuilder.getCancelled();
        if(cancelled != null)
			dimensions.put(10, cancelled.toString());
        
    	return dimensions;
    }
}
