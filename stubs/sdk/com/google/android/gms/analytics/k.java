package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' entry class, under the name the app calls it by: makes trackers,
 * sends nothing. a(int) is the dispatch period; g() is the object that takes it.
 */
public class k {

    private static final k INSTANCE = new k();

    public static k a(Context context) {
        return INSTANCE;
    }

    public k g() {
        return this;
    }

    public void a(int dispatchPeriod) {
    }

    public o a(String trackingId) {
        return new o(trackingId);
    }
}
