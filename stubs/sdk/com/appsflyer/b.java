package com.appsflyer;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Stand-in for the AppsFlyer SDK's advertising-id helper, under the name the app calls it by: it
 * answers with the (stand-in) Play services advertising id.
 */
public class b {

    public static a a(Context context) {
        return new a(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }

    public static class a {

        private final String id;

        a(String id) {
            this.id = id;
        }

        public String a() {
            return id;
        }
    }
}
