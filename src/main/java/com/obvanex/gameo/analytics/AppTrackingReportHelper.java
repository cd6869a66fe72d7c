/*
 * Keeps a JSON map in Prefs of recently pressed offers, keyed by package name, and turns a later
 * install of one of those packages into an attributed install event. recordClick adds or replaces
 * an entry, recordFailure annotates it, and reportInstalled consumes and removes it.
 * reportInstalled may also start an asynchronous chain that marks the matching ad unit record as
 * installed and reports the conversion. The whole map expires 30 minutes after its last save, and
 * each entry is also checked against its own click time. The map-touching methods are synchronized
 * on the class so their load-modify-save steps on the shared preference string do not interleave.
 */
package com.obvanex.gameo.analytics;

import android.text.TextUtils;

import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.ConfigBuilder;
import com.obvanex.gameo.utils.Prefs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTrackingReportHelper
{
    /**
     * Any existing entry for the same package is replaced, so only the latest click counts. The
     * save also refreshes the map's timestamp, which keeps older entries alive too.
     */
    public static synchronized void recordClick(String appPackage, EAppInstallSourceType offerType, ConfigBuilder configBuilder)
    {
        if (TextUtils.isEmpty(appPackage))
        {
        	if (AppLog.isLoggable(32))
        		AppLog.logMessage("appPackage cant be null or empty");
            
            return;
        }
        
        if (AppLog.isLoggable(32))
        	AppLog.logMessage("appPackage:" + appPackage + " , offerType:" + offerType);
        
        try
        {
            JSONObject appsJsonObject = loadPendingApps();

            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("offerType", offerType.name());
            appJsonObject.put("clickTime", System.currentTimeMillis());
            
            // The builder's timeout value carries the ad unit record id here and its message
            // carries the rate; absent values are left out of the entry.
            Long adUnitDBId = configBuilder.getTimeout();
            if(adUnitDBId != null)
            	appJsonObject.put("adUnitShownDBId", adUnitDBId);
            
            String rate = configBuilder.getMessage();
            if(!TextUtils.isEmpty(rate))
            	appJsonObject.put("rate", rate);
            
            Boolean visible = configBuilder.getVisible();
            if(visible != null)
            	appJsonObject.put("hasBanner", visible);
               
            appsJsonObject.put(appPackage, appJsonObject);
            
            savePendingApps(appsJsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    public static synchronized void recordFailure(String appPackage, String reason)
    {
    	AppLog.logIfLoggable("appPackage:" + appPackage + " , failureReason:" + reason, 32);
        
        if (TextUtils.isEmpty(appPackage))
        {
        	AppLog.logIfLoggable("appPackage cant be null or empty", 32);
            return;
        }
        
        try
        {
            JSONObject appsJsonObject = loadPendingApps();
            JSONObject appJsonObject = appsJsonObject.optJSONObject(appPackage);
            
            // Only an existing pending entry is annotated; a failure for a package with no entry
            // is logged and otherwise ignored.
            if (appJsonObject != null)
            {
                // An empty reason becomes "error:unknown", and reportInstalled later sends this
                // text as dimension 6.
                appJsonObject.put("extraData", "error:" + (TextUtils.isEmpty(reason) ? "unknown" : reason));
                savePendingApps(appsJsonObject);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends an analytics report for an installed application whose offer was pressed recently
     * and marks the related AdUnitShownDBItem as installed.
     *
     * @param appPackage identifier of installed application
     */
    public static synchronized void reportInstalled(String appPackage, Consumer<Void> callback)
    {
        if (TextUtils.isEmpty(appPackage))
        {
            AppLog.logIfLoggable("appPackage cant be null or empty", 32);

            return;
        }
        
        if (AppLog.isLoggable(32))
        	AppLog.logMessage("appPackage:" + appPackage);
        
        try
        {
            JSONObject appsJsonObject = loadPendingApps();
            JSONObject appJsonObject = appsJsonObject.optJSONObject(appPackage);
            boolean gameoTriggeredAppDownload = false;

            if (appJsonObject != null)
            {
                // Thirty minutes is 1,800,000 ms, so a click 20 minutes (1,200,000 ms) before the
                // install counts and one 31 minutes before does not.
                long clickTime = appJsonObject.getLong("clickTime");
                long clickOfferExpirationTime = 1000L * 60L * 30L; // 30 min
                long timeSinceClick = System.currentTimeMillis() - clickTime;

                gameoTriggeredAppDownload = timeSinceClick <= clickOfferExpirationTime;
                
                if (AppLog.isLoggable(32))
                	AppLog.logMessage("gameoTriggeredAppDownload:" + gameoTriggeredAppDownload);

                if (gameoTriggeredAppDownload)
                {
                    boolean isMobileCore = false;
                    
                    String offerType = appJsonObject.getString("offerType");
                    String category = null;
                    // An offerType matching neither source leaves category null, so no install
                    // event is sent, but the games count and ad unit marking below still happen.
                    if (offerType.equals(EAppInstallSourceType.GOOGLE_PLAY.name()))
                    {
                        category = "play app installed";
                    }
                    else if (offerType.equals(EAppInstallSourceType.MOBILECORE.name()))
                    {
                        isMobileCore = true;
                        category = "mc app installed";
                    }

                    if (!TextUtils.isEmpty(category))
                    {
                        Map<Integer, String> dimensions = null;
                        String extraData = appJsonObject.optString("extraData");
                        if (!TextUtils.isEmpty(extraData))
                        {
                            dimensions = new HashMap<Integer, String>();
                            dimensions.put(6, extraData);
                            
                            if (AppLog.isLoggable(32))
                            	AppLog.logMessage("adding extraData:" + extraData);
                        }
                        AnalyticsManager.getInstance().trackEvent("apps", category, appPackage, null, dimensions);
                    }
                    
                    AnalyticsInfo.reportGamesCount();

                    // A missing id reads as -1, and ids of 0 or less skip the database lookup so
                    // that the wrapped callback is invoked directly.
                    long adUnitShownDBId = appJsonObject.optLong("adUnitShownDBId", -1);
                    // Both paths go through AppTrackingCallback, so FlavourDefaults is refreshed
                    // before the caller's callback runs.
                    Consumer<Void> callbackWrapper = new AppTrackingCallback(callback);
                    if(adUnitShownDBId > 0)
                    	markAdUnitInstalled(adUnitShownDBId, appPackage, isMobileCore,
                    			appJsonObject.optBoolean("hasBanner", false), callbackWrapper);
                    else
                    	callbackWrapper.accept(null);
                }

                // The entry is dropped once examined, whether or not it was recent enough, so one
                // install is reported at most once.
                appsJsonObject.remove(appPackage);
                savePendingApps(appsJsonObject);
            }

            // Without a recent press the games count is reported here
            if (!gameoTriggeredAppDownload)
            {
                // The caller's callback runs immediately here, without the FlavourDefaults refresh
                // done on the triggered path.
                AnalyticsInfo.reportGamesCount();
                callback.accept(null);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // A malformed entry still completes the callback, but without reporting the games
            // count.
            callback.accept(null);
        }
    }
	
	/**
	 * Used when no install happened: it reports the games count and completes at once, leaving the
	 * pending map untouched.
	 */
	public static void completeWithoutInstall(Consumer<Void> callback)
	{
		AppLog.logCallIfLoggable(32);
		AnalyticsInfo.reportGamesCount();
        callback.accept(null);
	}

    /**
     * Returns an empty object when the map is older than 30 minutes or was never saved; a stored
     * value of -1 gives a huge elapsed time. The expired string is cleared but its timestamp is
     * left as it is, so each load clears it again until the next save.
     */
    private static JSONObject loadPendingApps() throws JSONException
    {
        // Check if we have a valid list
        long lastModified = Prefs.getPrefs().getLong("prefAppListLastModified", -1);
        
        String jsonString = null;
        long elapsed = System.currentTimeMillis() - lastModified;
        long validTime = 1000L * 60L * 30L; // 30 min
        
        if (elapsed > validTime)
        {
            // App list is not valid any more, clear it
        	Prefs.getPrefs().putString("prefAppsPendingInstallJsonString", "");
        	
        	if(AppLog.isLoggable(32))
        		AppLog.logMessage("app list is no longer valid (" + elapsed + "ms passed). clear list");
        }
        else
        	jsonString = Prefs.getPrefs().getString("prefAppsPendingInstallJsonString", "");
        
        JSONObject appsJsonObject = TextUtils.isEmpty(jsonString) ? new JSONObject() : new JSONObject(jsonString);
        
        if (AppLog.isLoggable(32))
        	AppLog.logMessage("loading: " + appsJsonObject.toString());
        
        return appsJsonObject;
    }

    private static void savePendingApps(JSONObject appsJsonObject)
    {
    	if (AppLog.isLoggable(32))
    		AppLog.logMessage("saving: " + appsJsonObject.toString());
        
    	// Stamps the whole map with the current time, which is the point loadPendingApps measures
    	// expiry from.
    	Prefs.getPrefs().putString("prefAppsPendingInstallJsonString", appsJsonObject.toString());
    	Prefs.getPrefs().putLong("prefAppListLastModified", System.currentTimeMillis());
    }
    
    /**
     * Looks up the ad unit record asynchronously. InstalledAdUnitCallback then marks it INSTALLED
     * and stores it, and ConversionReportCallback reports the conversion and calls the wrapped
     * callback.
     */
    private static void markAdUnitInstalled(long adUnitDbId, String appPackage, boolean isMobileCore,
    		boolean hasBanner, Consumer<Void> callback)
    {
        FeedManager.getInstance()
        	.getAdUnitShownDao()
        	.findByIdAsync(adUnitDbId, new InstalledAdUnitCallback(isMobileCore, hasBanner, appPackage, callback));
    }
    
    /**
     * Stored in entries through name() and compared as strings in reportInstalled, so renaming a
     * constant leaves existing pending entries unmatched.
     */
    public enum EAppInstallSourceType
    {
        GOOGLE_PLAY,
        MOBILECORE
    }
}
