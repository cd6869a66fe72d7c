/*
 * Decides when to ask the user to rate the app and records the outcome, all in Prefs. A prompt is
 * due once three things hold: the trigger count reaches a threshold, the user has not engaged, and
 * three days have passed since the last display. markDisplayed and recordEngagement store the
 * timing and the engagement, and they send conversion analytics.
 */
package com.obvanex.gameo.utils;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;

public class RateUsHelper {
	
	public static void showRateUsToast() {
		Context context = MainApplication.getAppContext();
		// Opens this app's store listing first, then shows a long custom toast over it using the
		// application context.
		AppLauncher.openStorePage(context, PackageUtils.getPackageName2());
		
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.custom_rate_us_toast, null);
	
		Toast t = new Toast(context);
		t.setView(view);
		t.setDuration(Toast.LENGTH_LONG);
		t.show();
	}

    public static boolean shouldShowRateUs(int triggersBeforeDisplaySingle) {
        boolean hasBeenEngaged = Prefs.getPrefs().getBoolean("com.obvanex.gameo.PREF_HAS_BEEN_ENGAGED", false);
        // Once engagement is recorded as true, no further prompt is ever due, because nothing here
        // resets that flag.
        boolean meetsRequirements = !hasBeenEngaged && isRateUsCooldownOver()
                && Prefs.getPrefs().getInt("com.obvanex.gameo.PREF_NUM_RATE_US_TRIGGERS", 0) >= triggersBeforeDisplaySingle;
        return meetsRequirements;
    }

    public static void incrementRateUsTriggers() {
        int numRateUs = Prefs.getPrefs().getInt("com.obvanex.gameo.PREF_NUM_RATE_US_TRIGGERS", 0) + 1;
        Prefs.getPrefs().putInt("com.obvanex.gameo.PREF_NUM_RATE_US_TRIGGERS", numRateUs);
    }

    public static void markDisplayed(String toastType) {
        Prefs.getPrefs().putLong("com.obvanex.gameo.PREF_LAST_TIME_DISPLAYED_MILISECONDS", System.currentTimeMillis());
        AnalyticsManager.getInstance().trackEvent("conversion", toastType, "viewed");
    }

    public static void recordEngagement(boolean hasBeenEngaged, String toastType) {
        if (hasBeenEngaged) {
            Prefs.getPrefs().putBoolean("com.obvanex.gameo.PREF_HAS_BEEN_ENGAGED", true);
        }
        AnalyticsManager.getInstance().trackEvent("conversion", toastType, "engaged : " + String.valueOf(hasBeenEngaged));
    }

    private static boolean isRateUsCooldownOver() {
        long lastDisplayedTime = Prefs.getPrefs().getLong("com.obvanex.gameo.PREF_LAST_TIME_DISPLAYED_MILISECONDS", -1);
        // With no stored time, the default of -1 makes the difference larger than three days, so
        // the cooldown does not hold back a first prompt.
        return System.currentTimeMillis() - lastDisplayedTime > DateUtils.DAY_IN_MILLIS * 3;
    }

}
