/*
 * Reads a JSON array of per-provider settings from remote config and turns it into a map from
 * EFeedProviderType to ProviderConfig. A single instance comes from getInstance. The map is built
 * on the first getConfig call and then reused, so later lookups never parse again. Each JSON entry
 * is matched to a provider type by its "type" name, and entries whose type is not recognised are
 * dropped.
 */
package com.obvanex.gameo.feed;

import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedConfigManager {

    /**
     * Holds the enabled flag, priority and invalid day numbers parsed from one JSON entry, exactly
     * as they were read.
     */
    public static class ProviderConfig {

        private boolean enabled;
        private int priority;
        private List<Integer> invalidDays;

        public ProviderConfig(boolean enabled, int priority, List<Integer> invalidDays) {
            this.enabled = enabled;
            this.priority = priority;
            this.invalidDays = invalidDays;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getPriority() {
            return priority;
        }

        public List<Integer> getInvalidDays() {
            return invalidDays;
        }
    }

    private static FeedConfigManager instance;

    /**
     * The method is synchronized so that two callers racing on the first call do not create two
     * instances.
     */
    public static synchronized FeedConfigManager getInstance() {
        if (instance == null) {
            instance = new FeedConfigManager();
        }
        return instance;
    }

    private Map<EFeedProviderType, ProviderConfig> providerConfigs;

    private FeedConfigManager() {
    }

    /**
     * The first call triggers parsing. A type that had no usable entry in the JSON gets null here.
     */
    public ProviderConfig getConfig(EFeedProviderType providerType) {
        if (providerConfigs == null) {
            providerConfigs = loadConfigs();
        }
        return providerConfigs.get(providerType);
    }

    /**
     * The optX readers supply defaults when a key is missing: enabled becomes false, priority
     * becomes 0 and invalidDays becomes an empty list. If the same type appears twice, the later
     * entry overwrites the earlier one through put. A JSONException stops parsing, and the map
     * keeps whatever entries were added before the failure. For example,
     * [{"type":"chart_apps","enabled":true,"priority":3,"invalidDays":[1,7]}] yields CHART_APPS
     * mapped to (true, 3, [1,7]).
     */
    private Map<EFeedProviderType, ProviderConfig> loadConfigs() {
        Map<EFeedProviderType, ProviderConfig> myMap = new HashMap<EFeedProviderType, ProviderConfig>();
        try {
            String providersConfigsJSON = RemoteConfig.getInstance()
                    .getString(ConfigDefaults.ConfigDefaultEntries.providersConfigurationsJson);
            JSONArray providersConfigs = new JSONArray(providersConfigsJSON);
            for (int i = 0; i < providersConfigs.length(); i++) {
                JSONObject config = providersConfigs.getJSONObject(i);
                String typeStr = config.optString("type");
                EFeedProviderType type = EFeedProviderType.fromTypeName(typeStr);
                if (type != null) {
                    boolean enabled = config.optBoolean("enabled");
                    int priority = config.optInt("priority");
                    JSONArray daysJSON = config.optJSONArray("invalidDays");
                    List<Integer> invalidDaysList = new ArrayList<Integer>();
                    if (daysJSON != null) {
                        for (int j = 0; j < daysJSON.length(); j++) {
                            int day = daysJSON.getInt(j);
                            invalidDaysList.add(day);
                        }
                    }
                    ProviderConfig providerConfig = new ProviderConfig(enabled, priority, invalidDaysList);
                    myMap.put(type, providerConfig);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myMap;
    }
}
