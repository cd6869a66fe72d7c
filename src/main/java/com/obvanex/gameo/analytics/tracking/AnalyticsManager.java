/*
 * Wraps one shared analytics tracker for the app. initialize stores the context, tracking id and
 * advertising flag, then asks the base manager to prepare; that step configures the tracker and
 * marks the manager READY. Screen, event, custom-dimension and timing calls each build a hit with
 * a library builder and send it through the shared tracker. When flag 64 is loggable, each call
 * logs its parameters first. Every tracking method swallows exceptions, so a call made before the
 * tracker exists does nothing instead of throwing. Changing the tracking id later builds a new
 * tracker.
 */
package com.obvanex.gameo.analytics.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.utils.AppLog;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.o;

import java.util.Map;

public class AnalyticsManager extends BaseManager {

    /**
     * Created lazily; getInstance is synchronized, so concurrent first calls still produce a
     * single instance.
     */
    private static AnalyticsManager instance;
    /**
     * Reassigned by every configureTracker call, so hits always go to the tracker built for the
     * current trackingId.
     */
    private o tracker;
    private Context context;
    private String trackingId;
    private boolean advertisingEnabled;


    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }


    private AnalyticsManager() {
    }




    /**
     * Reached through prepareManagerIfPossible. The context must already be set by initialize,
     * because configureTracker passes it to the library. The dispatch period is set only when this
     * manager's log flag is loggable, and always before the state becomes READY.
     */
    @Override
    protected void prepareManager() {
        configureTracker();
        if (AppLog.isLoggable(64)) {
            setDispatchPeriod(context, 0);
        }

        setState(BaseManager.EState.READY);
    }


    @Override
    protected int getLogFlag() {
        return 64;
    }


    /**
     * The fields are assigned before prepareManagerIfPossible so that configureTracker sees the
     * new context, id and flag.
     */
    public void initialize(Context context, String trackingId, boolean advertisingEnabled) {
        this.context = context;
        this.trackingId = trackingId;
        this.advertisingEnabled = advertisingEnabled;
        prepareManagerIfPossible();
    }


    /**
     * The argument must be non-null, since equals is called on it. Passing the current id again is
     * a no-op; only a different id rebuilds the tracker.
     */
    public void setTrackingId(String trackingId) {
        boolean isTrackingChanged = !trackingId.equals(this.trackingId);

        if (isTrackingChanged) {
            this.trackingId = trackingId;
            configureTracker();
        }

    }


    /**
     * Uses the context passed in here, not the stored one, so it can be called before initialize.
     */
    public void setDispatchPeriod(Context context, int dispatchPeriod) {
        k.a(context).g().a(dispatchPeriod);
    }


    /**
     * Sets the screen name on the shared tracker and then sends a built hit. Any exception is
     * dropped, including the one thrown while the tracker is still null.
     */
    public void trackScreen(String screenName) {
        try {
            if (AppLog.isLoggable(64)) {
                AppLog.logMessage("screenName:" + screenName);
            }

            tracker.a(screenName);
            tracker.a(true);
            tracker.a(new l.a().a());
        }
        catch (Exception e) {
            // tracking errors are ignored
        }
    }


    public void trackEvent(String category, String event) {
        trackEvent(category, event, null);
    }


    public void trackEvent(String category, String event, String label) {
        trackEvent(category, event, label, null);
    }


    public void trackEvent(String category, String event, String label, Long value) {
        trackEvent(category, event, label, value, null);
    }


    /**
     * Full overload; the shorter ones pass null for label, value and dimensions. Dimension entries
     * with null or empty values are skipped both in the log text and in the hit, and an empty
     * label or null value is left off the builder. Example: the map {2:"x", 3:""} logs "# target:x
     * " and adds only index 2 to the hit.
     */
    public void trackEvent(String category, String event, String label, Long value, Map<Integer, String> customDimensionsMap) {
        try {
            if (AppLog.isLoggable(64)) {
                String customDimensions = "";
                if (customDimensionsMap != null) {
                    for (Integer key : customDimensionsMap.keySet()) {
                        if (!TextUtils.isEmpty(customDimensionsMap.get(key))) {
                            customDimensions += "# " + getDimensionName(key) + ":" + customDimensionsMap.get(key) + " ";
                        }
                    }
                }

                AppLog.logMessage("category:" + category + " , action:" + event + " , label:" + label + " , value:" + value + ", customDimensionsMap: " + customDimensions);
            }
            l.b builder = new l.b().a(category).b(event);
            if (customDimensionsMap != null) {
                for (Integer key : customDimensionsMap.keySet()) {
                    String dimensionValue = customDimensionsMap.get(key);
                    if (!TextUtils.isEmpty(dimensionValue)) {
                        builder.a(key, dimensionValue);
                    }
                }
            }
            if (!TextUtils.isEmpty(label)) {
                builder.c(label);
            }
            if (value != null) {
                builder.a(value);
            }
            tracker.a(builder.a());
        }
        catch (Exception e) {
            // tracking errors are ignored
        }
    }


    /**
     * Sends a hit that carries one dimension. Unlike trackEvent, an empty or null value is not
     * filtered out here.
     */
    public void trackCustomDimension(int customDimensionIndex, String customDimensionValue) {
        try {
            if (AppLog.isLoggable(64)) {
                AppLog.logMessage("Custom dimension: " + getDimensionName(customDimensionIndex) + ":" + customDimensionValue);
            }

            tracker.a(new l.a().a(customDimensionIndex, customDimensionValue).a());
        }
        catch (Exception e) {
            // tracking errors are ignored
        }
    }


    public void trackTiming(String timingCategory, Long timingValue, String timingName) {
        trackTiming(timingCategory, timingValue, timingName, null);
    }


    /**
     * Category and value are always set; name and label are added only when non-empty. The
     * four-argument overload is reached with a null label from the shorter one.
     */
    public void trackTiming(String timingCategory, Long timingValue, String timingName, String timingLabel) {
        try {
            if (AppLog.isLoggable(64)) {
                AppLog.logMessage("timingCategory:" + timingCategory + " , timingValue:" + timingValue + " , timingName:" + timingName + " , timingLabel:" + timingLabel);
            }

            l.e builder = new l.e().b(timingCategory).a(timingValue);

            if (!TextUtils.isEmpty(timingName)) {
                builder.a(timingName);
            }
            if (!TextUtils.isEmpty(timingLabel)) {
                builder.c(timingLabel);
            }

            tracker.a(builder.a());
        }
        catch (Exception e) {
            // tracking errors are ignored
        }
    }




    /**
     * Gets the library entry point for the stored context, applies fixed settings and creates a
     * tracker for trackingId. The advertising setter runs only when the flag is true, so a tracker
     * rebuilt with the flag false never receives that call.
     */
    private void configureTracker() {
        k gaInstance = k.a(context);
        gaInstance.a(30);
        tracker = gaInstance.a(trackingId);
        tracker.a(300L);
        tracker.a(true);
        AppLog.logIfLoggable("Enable advertising features: " + advertisingEnabled, 64);
        if (advertisingEnabled) {
            tracker.b(advertisingEnabled);
        }
    }


    // Readable name of a custom dimension index, used only for logging
    private String getDimensionName(Integer key) {
        String dimensionName;
        // Indices 1 to 11 have names; any other index, such as 0 or 12, is logged as unknown.
        switch (key) {
            case 1:
                dimensionName = "app_package";
                break;
            case 2:
                dimensionName = "target";
                break;
            case 3:
                dimensionName = "trigger";
                break;
            case 4:
                dimensionName = "has_banner";
                break;
            case 5:
                dimensionName = "user_number_games_installed";
                break;
            case 6:
                dimensionName = "extra_data";
                break;
            case 7:
                dimensionName = "is_monetizable";
                break;
            case 8:
                dimensionName = "index";
                break;
            case 9:
                dimensionName = "type";
                break;
            case 10:
                dimensionName = "has_internet_connection";
                break;
            case 11:
                dimensionName = "has_icon";
                break;
            default:
                dimensionName = "unknown";
                break;
        }
        return dimensionName;
    }


}
