/*
 * Keeps the remote config as one JSONObject that getValue reads by entry name. start hands the
 * config URL to JsonFetchManager's initialize; prepareManager then loads the cached JSON and asks
 * for a fetch if it has expired, and isValidResponse swaps in each fetched object and marks the
 * manager ready. The typed getters cast whatever getValue finds, so a fetched value must have the
 * same type as its default.
 */
package com.obvanex.gameo.config;

import android.content.Context;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.base.JsonFetchManager;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.config.ConfigDefaults.ConfigDefaultEntries;
import com.obvanex.gameo.flavour.FlavourDefaults;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.RequestHeaders;
import com.obvanex.gameo.utils.storage.ConfigStorage;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The remote config: a JSON object fetched from the config server and cached. A value is read from
 * a local override first, then from the fetched config, then from ConfigDefaults, so the getters
 * work before start.
 */
public class RemoteConfig extends JsonFetchManager {

    private static RemoteConfig instance;

    /**
     * Replaced as a whole and never changed in place; volatile lets getters on any thread see the
     * newest object without a lock.
     */
    private volatile JSONObject values;
    /**
     * Opened lazily on first use, which must come after MainApplication.onCreate has set the app
     * context.
     */
    private ConfigStorage overrides;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    private RemoteConfig() {
    }

    /**
     * Prepares the config, from the cache while it is fresh and from the server otherwise. After a
     * failed fetch a new start prepares it again.
     */
    public void start(Context context, long expirationMs) {
        initialize(context, FlavourDefaults.getConfigUrl(), expirationMs);
    }

    /**
     * The config is always cached, so a failed fetch is final: listeners hear of the error, and no
     * ready follows until start runs again.
     */
    public boolean getCacheEnabled() {
        return true;
    }

    public Locale getLocale() {
        // Read at each call rather than stored.
        return Locale.getDefault();
    }

    public String getString(ConfigDefaultEntries key) {
        // String.valueOf also turns numbers and booleans into text; e.g. numSearchResultsPerPage
        // gives "20".
        return String.valueOf(getValue(key));
    }

    public int getInteger(ConfigDefaultEntries key) {
        // intValue truncates a larger number, while a value that is not a number throws
        // ClassCastException.
        return ((Number) getValue(key)).intValue();
    }

    public long getLong(ConfigDefaultEntries key) {
        return ((Number) getValue(key)).longValue();
    }

    public double getDouble(ConfigDefaultEntries key) {
        return ((Number) getValue(key)).doubleValue();
    }

    public boolean getBoolean(ConfigDefaultEntries key) {
        // Only booleans can be overridden: the other getters go straight to getValue, which never
        // reads the overrides.
        ConfigStorage storage = getOverrides();
        if (storage.contains(key.name())) {
            return storage.getBoolean(key.name(), false);
        }
        return (Boolean) getValue(key);
    }

    /**
     * Kept on the device: it wins over the fetched value from now on.
     */
    public void overrideBoolean(ConfigDefaultEntries key, boolean value) {
        getOverrides().putBoolean(key.name(), value);
    }

    private Object getValue(ConfigDefaultEntries key) {
        // Read once into a local, so has and opt see the same object even if a fetch replaces
        // values between them.
        JSONObject fetched = values;
        if (fetched != null && fetched.has(key.name())) {
            return fetched.opt(key.name());
        }
        return key.getDefaultValue();
    }

    private synchronized ConfigStorage getOverrides() {
        if (overrides == null) {
            overrides = new ConfigStorage(MainApplication.getAppContext(), "com.obvanex.gameo.REMOTE_CONFIG_OVERRIDES");
        }
        return overrides;
    }

    /**
     * Null for a missing or malformed string, which callers treat as having no config.
     */
    private static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void prepareManager() {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }
        // Loading the cache before fetching lets the getters use the last fetched config while the
        // request is out.
        values = parse(loadCachedJson());
        fetchIfExpired(true);
    }

    @Override
    protected boolean isValidResponse(String response) {
        // A malformed response keeps the previous values but still marks the manager ready and
        // notifies listeners; only the return value reports that it failed to parse.
        JSONObject json = parse(response);
        if (json != null) {
            values = json;
        }
        setState(BaseManager.EState.READY);
        notifyReady();
        return json != null;
    }

    @Override
    protected void onFetchError(ListenerManager.FetchError error) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }
        setState(BaseManager.EState.NOT_INIT);
        notifyError(error);
    }

    @Override
    protected String getCacheKey() {
        return "PREF_REMOTE_CONFIG_JSON";
    }

    @Override
    protected HashMap<String, String> getHeaders() {
        return RequestHeaders.buildHeaders();
    }

    @Override
    protected int getLogFlag() {
        return 16384;
    }
}
