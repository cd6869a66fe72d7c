package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker, under the name the app calls it by. Nothing is sent:
 * each hit is kept in {@link #hits}, with the tracking id and the screen name set at the time.
 */
public class o {

    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final String trackingId;
    private String screenName;

    o(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The session timeout, in seconds. */
    public void a(long sessionTimeout) {
    }

    public void a(boolean enabled) {
    }

    /** Advertising-id collection. */
    public void b(boolean enabled) {
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>(hit);
        kept.put("tid", trackingId);
        kept.put("screen", screenName);
        hits.add(kept);
    }
}
