/*
 * Holds a list of curated apps parsed from a JSON array, taken from the cached text when it has at
 * least one usable entry and from the network otherwise. fetchFromNetwork passes the URL and cache
 * duration to the JsonFetchManager base, and the overrides here decide what counts as usable. The
 * same cacheJson parser reads both cached and fetched text. isValidResponse and onFetchError set
 * READY and notify listeners on every outcome.
 */
package com.obvanex.gameo.curated;

import android.content.Context;
import android.text.TextUtils;

import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.base.JsonFetchManager;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.RequestHeaders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CuratedFeedManager extends JsonFetchManager{

    private static CuratedFeedManager instance = null;
    /**
     * Null until prepareManager runs; after that never null, and an empty list until some cache or
     * response gives at least one app.
     */
    private List<CuratedApp> curatedApps;

    public static synchronized CuratedFeedManager getInstance() {
        if (instance == null) {
            instance = new CuratedFeedManager();
        }

        return instance;
    }

    private CuratedFeedManager() {
    }

    @Override
    protected String getCacheKey() {
        return "PREF_CURATED_FEED_JSON";
    }

    @Override
    protected int getLogFlag() {
        return 4096;
    }

    @Override
    protected HashMap<String, String> getHeaders() {
        return RequestHeaders.buildHeaders();
    }

    /**
     * An empty cache, or one with no usable entries, leaves an empty list and calls
     * fetchIfExpired(true). A cache with at least one app makes the manager READY here without a
     * fetch.
     */
    @Override
    protected void prepareManager() {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }

        curatedApps = cacheJson(loadCachedJson());

        boolean needToFetch = curatedApps == null || curatedApps.isEmpty();

        if (needToFetch) {
            curatedApps = new ArrayList<>();
            fetchIfExpired(true);
        } else {
            setState(BaseManager.EState.READY);
            notifyReady();
        }
    }

    /**
     * Parses into a local list that shadows the field, so a response with no usable apps keeps the
     * earlier list. Listeners are still told the manager is ready even when false is returned.
     */
    @Override
    protected boolean isValidResponse(String jsonStr) {
        boolean isValid = false;

        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }

        List<CuratedApp> curatedApps = cacheJson(jsonStr);

        boolean isEmpty = curatedApps == null || curatedApps.isEmpty();

        if (!isEmpty) {
            this.curatedApps = new ArrayList<>(curatedApps);
            isValid = true;
        }

        setState(BaseManager.EState.READY);
        notifyReady();

        return isValid;
    }


    /**
     * A failed fetch still ends in READY with whatever list was held before; listeners get the
     * error first and the ready notice after it.
     */
    @Override
    protected void onFetchError(ListenerManager.FetchError error) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }

        setState(BaseManager.EState.READY);
        notifyError(error);
        notifyReady();
    }

    public synchronized void fetchFromNetwork(Context context, long cacheDuration) {
        String url = "https://api.appfeed.example/mobile/curated?filter=package_name,title,icon_url,description,cover_url," +
                "offer_id&cat_type=2&sortby=priority&order=desc";

        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }

        initialize(context, url, cacheDuration);
    }

    /**
     * Returns the held list itself, not a copy, so readers see later replacements only by calling
     * again.
     */
    public List<CuratedApp> getApps(){
        return this.curatedApps;
    }

    /**
     * Builds CuratedApps from a JSON array and does not touch the field. Only empty or null text
     * gives null: the list is created before the array is parsed, so text that is not an array
     * gives an empty list, as does an array in which every entry is skipped.
     */
    private List<CuratedApp> cacheJson(String jsonStr) {
        List<CuratedApp> curatedApps = null;
        boolean empty = TextUtils.isEmpty(jsonStr);
        if (!empty) {
            try {
                curatedApps = new ArrayList<>();
                JSONArray entries = new JSONArray(jsonStr);
                for (int i = 0; i < entries.length(); i++) {
                    // This catch skips only the current entry. An entry missing package_name,
                    // title, description, icon_url or cover_url, or whose offer_id is not a
                    // number, is dropped and the loop goes on.
                    try {
                        JSONObject entry = entries.getJSONObject(i);
                        String packageName = entry.getString("package_name");
                        boolean hasPackageName = !TextUtils.isEmpty(packageName);
                        if (hasPackageName) {
                            CuratedApp app = new CuratedApp(packageName);
                            app.setTitle(entry.getString("title"));
                            app.setDescription(entry.getString("description"));
                            app.setIconUrl(entry.getString("icon_url"));
                            app.setCoverUrl(entry.getString("cover_url"));
                            app.setOfferId(entry.getInt("offer_id"));
                            // Example: ["banner","video"] adds only BANNER, since addAdUnitType
                            // ignores other names. A missing array leaves the list empty, and
                            // supportsAdUnitType then accepts any type.
                            JSONArray adUnitTypes = entry.optJSONArray("ad_unit_type");
                            if (adUnitTypes != null) {
                                for (int ii = 0; ii < adUnitTypes.length(); ii++) {
                                    app.addAdUnitType(adUnitTypes.optString(ii));
                                }
                            }
                            curatedApps.add(app);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (AppLog.isLoggable(getLogFlag())) {
                    AppLog.logMessage("curated apps package names:" + Arrays.toString(curatedApps.toArray()));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return curatedApps;
    }

    /**
     * Inner, non-static class, so each instance keeps a reference to the manager that built it.
     */
    public class CuratedApp {

        private String title;
        private String description;
        private String packageName;
        private String iconUrl;
        private String coverUrl;
        private Integer offerId;

        private ArrayList<AdUnitShownDBItem.EAdUnitType> adUnitTypes;

        public CuratedApp(String packageName){
            this.packageName = packageName;
            adUnitTypes = new ArrayList<>();
        }

        public Integer getOfferId() {
            return offerId;
        }

        public void setOfferId(Integer offerId) {
            this.offerId = offerId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        /**
         * Matches exact, case-sensitive text, so "Banner" adds nothing; empty or null input is
         * ignored, and a repeated name is added twice.
         */
        public void addAdUnitType(String type) {
            if(TextUtils.isEmpty(type)) return;
            AdUnitShownDBItem.EAdUnitType adUnitType = null;
            if(type.equals("banner")) {
                adUnitType = AdUnitShownDBItem.EAdUnitType.BANNER;
            }
            else if(type.equals("notification")){
                adUnitType = AdUnitShownDBItem.EAdUnitType.NOTIFICATION;
            }
            if(adUnitType != null)adUnitTypes.add(adUnitType);
        }

        // An app without listed ad unit types may be shown in any of them
        public boolean supportsAdUnitType(AdUnitShownDBItem.EAdUnitType adUnitType) {

            return adUnitTypes.isEmpty() || adUnitTypes.contains(adUnitType);
        }
    }
}
