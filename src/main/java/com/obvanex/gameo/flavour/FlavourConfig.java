/*
 * Provides flavour hooks: reset and applyMetrics do nothing, the config URL is a fixed string, and
 * refresh increments the rate-us trigger count.
 */
package com.obvanex.gameo.flavour;

import com.obvanex.gameo.helpers.ResultListener;
import com.obvanex.gameo.utils.RateUsHelper;

public class FlavourConfig {
    public static void reset() {}

    public static void applyMetrics(boolean optOut, float sampleRate, float exceptionRate) {}

    public static String getConfigUrl() {
        return "http://api.app-config.example/config";
    }

    /**
     * Calls back synchronously with a null result, before this method returns.
     */
    public static void notifyComplete(ResultListener<Void> listener) {
        listener.onResult(null);
    }

    public static void refresh() {
        RateUsHelper.incrementRateUsTriggers();
    }
}
