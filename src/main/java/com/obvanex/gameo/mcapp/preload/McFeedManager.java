/*
 * Holds the monetizable app feed keyed by package name and launches an app when it is pressed. A
 * cache that parses as a JSON array makes it READY at once. Without one, it first asks AdIdFetcher
 * for the advertising ID, and AdIdListener then starts the network fetch, so getHeaders can
 * include the ID. parseAds builds an insertion-ordered map. launchAd cancels the previous launcher
 * before starting a new one.
 */
package com.obvanex.gameo.mcapp.preload;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvanex.gameo.AppConstants;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.adid.AdIdFetcher;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.base.JsonFetchManager;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.mcapp.model.MonetizableApp;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.RequestHeaders;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McFeedManager extends JsonFetchManager {

	private static McFeedManager instance = null;

	/**
	 * Package-visible so AdIdListener can set it; while null, getHeaders adds no advertising
	 * headers.
	 */
	AdvertisingIdClient.Info advertisingInfo;
	private MonetizableAppLauncher activeLauncher;
	/**
	 * Null until prepareManager runs, and each branch there sets it.
	 */
	private Map<String, MonetizableApp> adsByPackage;

	public static synchronized McFeedManager getInstance() {
		if (instance == null) {
			instance = new McFeedManager();
		}

		return instance;
	}

	private McFeedManager() {
	}

	@Override
	protected String getCacheKey() {
		return "MOBILECORE_FEED_JSON";
	}

	@Override
	protected int getLogFlag() {
		return 128;
	}

	/**
	 * Example: with ID "abc" and tracking limited, adds x-gaid "abc" and
	 * x-limited-ad-tracking-enabled "true". An empty ID still sends the flag but not x-gaid.
	 */
	@Override
	protected HashMap<String, String> getHeaders() {
		HashMap<String, String> headers = RequestHeaders.buildHeaders();

		if(advertisingInfo != null){
			if(!TextUtils.isEmpty(advertisingInfo.getId())) {
				headers.put("x-gaid", advertisingInfo.getId());
			}
			boolean limitAd = advertisingInfo.isLimitAdTrackingEnabled();
			headers.put("x-limited-ad-tracking-enabled", String.valueOf(limitAd));
		}

		return headers;
	}

	/**
	 * Without a usable cache the network fetch is not started here: fetchAdIds runs first, and the
	 * fetch follows once the lookup ends.
	 */
	@Override
	protected void prepareManager() {
		if(AppLog.isLoggable(getLogFlag())) {
			AppLog.logCall();
		}

		// Only an empty cache string, or one that is not a JSON array, yields null here. An empty
		// or partly parsed map still counts as a valid cache.
		Map<String, MonetizableApp> ads = parseAds(loadCachedJson());

		boolean cacheValid = ads != null;
		if (cacheValid) {
			adsByPackage = ads;
			setState(BaseManager.EState.READY);
			notifyReady();
		} else {
			adsByPackage = new HashMap<>();
			fetchAdIds();
		}
	}

	/**
	 * A body that parses as a JSON array replaces the map even if it has no apps. READY and the
	 * ready notice happen whether or not the body is valid.
	 */
	@Override
	protected boolean isValidResponse(String jsonStr) {
		if(AppLog.isLoggable(getLogFlag())) {
			AppLog.logCall();
		}

		Map<String, MonetizableApp> adsMap = parseAds(jsonStr);

		boolean valid = adsMap != null;

		if (valid) {
			adsByPackage = adsMap;
		}

		setState(BaseManager.EState.READY);
		notifyReady();

		return valid;
	}

	@Override
	protected void onFetchError(ListenerManager.FetchError error) {
		if(AppLog.isLoggable(getLogFlag())) {
			AppLog.logCall();
		}
		setState(BaseManager.EState.READY);
		notifyError(error);
		notifyReady();
	}

	/**
	 * The switch replaces the starting URL. APPLICATIONS and GAMES add a cat_type filter, while
	 * ALL and any unlisted value keep the unfiltered URL.
	 */
	synchronized public void fetchFromNetwork(Context context, long cacheDuration) {
		String url = "https://api.appfeed.example/mobile/mcapi?filter=packagename,title,creatives,rate,clickURL,preFetch&sortby=rate&order=desc";

		if(AppLog.isLoggable(getLogFlag())) {
			AppLog.logCall();
		}

		switch (AppConstants.DEFAULT_CATEGORY)
		{
			case APPLICATIONS:
				url =  "https://api.appfeed.example/mobile/mcapi?filter=packagename,title,creatives,rate,clickURL,preFetch&sortby=rate&order=desc&cat_type=3";
				break;
			case GAMES:
				url = "https://api.appfeed.example/mobile/mcapi?filter=packagename,title,creatives,rate,clickURL,preFetch&sortby=rate&order=desc&cat_type=2";
				break;
			case ALL:
				url = "https://api.appfeed.example/mobile/mcapi?filter=packagename,title,creatives,rate,clickURL,preFetch&sortby=rate&order=desc";
				break;
		}

		initialize(context, url, cacheDuration);
	}

	/**
	 * Uses its argument as a package-name key and returns that app, or null when the map is unset
	 * or has no such package.
	 */
	public MonetizableApp cacheJson(String jsonStr) {
		if(AppLog.isLoggable(getLogFlag())) {
			AppLog.logCall();
		}

		return adsByPackage == null ? null : adsByPackage.get(jsonStr);
	}

	/**
	 * True only when the feed has an entry for the package; false before prepareManager.
	 */
	public boolean requestUrl(String appPackageName) {
		if(AppLog.isLoggable(getLogFlag())) {
			AppLog.logCall();
		}
		return adsByPackage == null ? false : adsByPackage.containsKey(appPackageName);
	}

	public void launchAd(Activity fromActivity, MonetizableApp mcApp){

		if(activeLauncher != null)
			activeLauncher.cancel();

		activeLauncher = new MonetizableAppLauncher( fromActivity, mcApp);
		activeLauncher.start();
		AnalyticsManager.getInstance().trackEvent("apps", "mc app pressed with no resolved url",
				mcApp.getPackageName());
	}

	/**
	 * Returns a live view of the map's values, not a copy; after parseAds they come in feed order.
	 */
	public Collection<MonetizableApp> getAds() {
		return adsByPackage.values();
	}

	/**
	 * Passes a new AdIdListener on each call. If a lookup is already running, the listener joins
	 * it instead of starting another.
	 */
	protected void  fetchAdIds(){
		AppLog.logCallIfLoggable(getLogFlag());

		AdIdFetcher.getInstance().fetchAdvertisingId(MainApplication
				.getAppContext(), getLogFlag(), new AdIdListener(this));
	}

	/**
	 * Returns null for empty input or a body that is not a JSON array. There is no per-entry
	 * catch, so one entry missing title, clickURL or creatives ends parsing and returns the apps
	 * read before it. A repeated package name overwrites the earlier entry.
	 */
	private Map<String, MonetizableApp> parseAds(String jsonStr) {
		Map<String, MonetizableApp> appsMap = null;
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				JSONArray apps = new JSONArray(jsonStr);
				appsMap = new LinkedHashMap<>();
				for (int i = 0; i < apps.length(); i++) {
					JSONObject appJsonObject = apps.getJSONObject(i);

					String packageName = appJsonObject.getString("packageName");
					boolean hasPackage = !TextUtils.isEmpty(packageName);
					if (hasPackage) {

						MonetizableApp mcApp = new MonetizableApp(packageName);

						mcApp.setAppName(appJsonObject.getString("title"));
						mcApp.setClickUrl(appJsonObject.getString("clickURL"));
						// A missing or empty rate falls back to a fixed default string.
						String rate = appJsonObject.optString("rate");
						if(TextUtils.isEmpty(rate)) {
							rate = "tGtC";
						}
						mcApp.setRate(rate);

						JSONArray creatives = appJsonObject.getJSONArray("creatives");
						for (int j = 0; j < creatives.length(); j++) {
							JSONObject creative = creatives.getJSONObject(j);
							String creativeType = creative.getString("type");
							String creativeUrl = creative.getString("url");
							// Creative types are matched case-insensitively and any other type is
							// ignored. A later creative of the same type overwrites an earlier
							// one.
							if (creativeType.equalsIgnoreCase("coverImg")) {
								mcApp.setCoverUrl(creativeUrl);
							} else if (creativeType.equalsIgnoreCase("icon")) {
								mcApp.setIconUrl(creativeUrl);
							}
						}

						// An absent preFetch counts as enabled.
						boolean enabled = appJsonObject.optBoolean("preFetch", true);
						mcApp.setEnabled(enabled);

						appsMap.put(packageName, mcApp);
					}
				}
				if(AppLog.isLoggable(getLogFlag())) {
					AppLog.logMessage("Monetizable apps package names:" + Arrays.toString(appsMap.keySet().toArray()));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return appsMap;
	}
}
