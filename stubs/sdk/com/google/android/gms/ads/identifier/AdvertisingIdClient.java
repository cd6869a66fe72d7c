package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Google Play services' advertising-id client: no Play services here, so the id is a
 * random one made once per process, with limit-ad-tracking off.
 */
public class AdvertisingIdClient {

    private static final Info INFO = new Info(UUID.randomUUID().toString(), false);

    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static class Info {

        private final String id;
        private final boolean limitAdTracking;

        Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }
}
