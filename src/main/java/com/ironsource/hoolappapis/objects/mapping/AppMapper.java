/*
 * Turns a JSON object of app records into AdDetails entries. Install, period, category and
 * permission ids are resolved against the ChartsData tables given at construction. parseApp copies
 * the plain fields and does those lookups, and parseItem hands it to the JsonMapper loop.
 * parseApps adds each batch to the entries kept across calls and returns only that batch.
 */
package com.ironsource.hoolappapis.objects.mapping;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.data.parsing.ChartsData;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.Developer;
import com.ironsource.hoolappapis.objects.Keywords;
import com.ironsource.hoolappapis.objects.Payload;
import com.ironsource.hoolappapis.objects.Tag;

public class AppMapper extends JsonMapper<AdDetails> {
	
	/**
	 * Used for every id lookup, so it is dereferenced whenever an app has installs,
	 * installsPeriod, category or permissions.
	 */
	private ChartsData chartsData;
	
	public AppMapper(ChartsData chartsData) {
		this.chartsData = chartsData;
		// A TreeMap keeps apps sorted by id as strings, so getAll lists "10" before "9".
		entries = new TreeMap<String, AdDetails>();
	}
	
	/**
	 * Plain fields use optString, so a missing key gives an empty string rather than an error.
	 * Only the nested reads below can throw, and a throw drops the whole app in parseIntoKeyed.
	 */
	protected AdDetails parseApp(JSONObject json) throws JSONException {
		AdDetails app = new AdDetails();
		
		app.setId(json.optString("id"));
		app.setPackageName(json.optString("app_id"));
		app.setTitle(json.optString("title"));
		app.setDescription(json.optString("description"));
		app.setIconUrl(json.optString("icon"));
		app.setBannerUrl(json.optString("banner"));
		app.setVideoUrl(json.optString("video"));
		app.setRating(json.optString("rating"));
		app.setVotes(json.optString("votes"));
		app.setUpdatedDate(json.optString("updatedDate"));
		app.setVersion(json.optString("version"));
		app.setMinVersionRequirement(json.optString("minVersionRequirement"));
		app.setSize(json.optString("size"));
		app.setPrice(json.optString("price"));
		app.setContentRating(json.optString("contentRating"));
		
		// -1 marks an absent field, so a real value of -1 is also treated as absent. Only the
		// first element of the lookup result is kept; an id missing from the reference data
		// (or a table not requested) leaves the field unset.
		int installs = json.optInt("installs", -1);
		if (installs != -1) {
			Payload[] ranges = chartsData.getInstalls(installs);
			if (ranges.length > 0) {
				app.setInstalls(ranges[0]);
			}
		}
		
		int installsPeriod = json.optInt("installsPeriod", -1);
		if (installsPeriod != -1) {
			Tag[] periods = chartsData.getInstallsPeriods(installsPeriod);
			if (periods.length > 0) {
				app.setInstallsPeriod(periods[0]);
			}
		}
		
		JSONObject devJson = json.optJSONObject("developer");
		if (devJson != null) {
			app.setDeveloper(Developer.fromJson(devJson, chartsData));
		}
		
		JSONArray screenshotsArray = json.optJSONArray("screenshots");
		if (screenshotsArray != null) {
			ArrayList<String> values = new ArrayList<String>();
			
			// One element that getString rejects throws and discards the whole app, not just that
			// screenshot.
			for (int i = 0; i < screenshotsArray.length(); i++) {
				values.add(screenshotsArray.getString(i));
			}
			app.setScreenshots(new Keywords(values));
		}
		
		
		Integer[] catIds = null;
		// "category" is either a single id or an array of ids
		Object catObj = json.opt("category");
		if (catObj != null) {
			if (catObj instanceof Integer) {
				catIds = new Integer[] {(Integer) catObj};
			}
			else {
				// Example: 5 gives {5} and [2, 7] gives {2, 7}; both go through the same
				// getCategories call.
				JSONArray catsArray = (JSONArray) catObj;
				int cnt = catsArray.length();
				catIds = new Integer[cnt];
				for (int i = 0; i < cnt; i++) {
					catIds[i] = catsArray.getInt(i);
				}
			}
			app.setCategories(chartsData.getCategories(catIds));
		}
		
		// Unlike category, permissions must be an array; any other value is ignored by
		// optJSONArray.
		JSONArray permsArray = json.optJSONArray("permissions");
		if (permsArray != null) {
			int cnt = permsArray.length();
			
			Integer[] permsIds = new Integer[cnt];
			for (int i = 0; i < cnt; i++) {
				permsIds[i] = permsArray.getInt(i);
			}
			app.setPermissions(chartsData.getPermissions(permsIds));
		}
		
		return app;
	}
    
    /**
     * Parses into a fresh map, so the returned list holds only this call's apps, sorted by id
     * string. With keyed false each app keeps the "id" from its own record, which
     * TypedMapper.parseCollections relies on.
     */
    public synchronized ArrayList<AdDetails> parseApps(JSONObject json, boolean keyed) {
        TreeMap<String, AdDetails> entries = new TreeMap<String, AdDetails>();
        parseIntoKeyed(json, entries, keyed);
        
        ArrayList<AdDetails> result = new ArrayList<AdDetails>();
        if(!entries.isEmpty()){
        	result.addAll(entries.values());
        }
        
        // merge the newly parsed apps into the known ones
        TreeMap<String, AdDetails> merged = new TreeMap<String, AdDetails>();
        // A new map is built and swapped in rather than mutating this.entries. This call's apps go
        // in last, so an app with an already known id replaces the old entry.
        merged.putAll(this.entries);
        merged.putAll(entries);
        this.entries = merged;
        
        return result;
    }

	@Override
	protected AdDetails parseItem(JSONObject json) throws JSONException {
		return parseApp(json);
	}

}
