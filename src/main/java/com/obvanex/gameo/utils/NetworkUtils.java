/*
 * Answers connectivity questions from the ConnectivityManager's active network, treating no active
 * network as not connected.
 */
package com.obvanex.gameo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvanex.gameo.MainApplication;

/**
 * Connectivity of the active network.
 */
public class NetworkUtils {

    /**
     * Null when the device has no active network; every caller checks for that.
     */
    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        // Uses the static app context, so it needs MainApplication.onCreate to have run first.
        NetworkInfo info = getActiveNetwork(MainApplication.getAppContext());
        return info != null && info.isConnected();
    }

    public static boolean isConnectedOrConnecting() {
        NetworkInfo info = getActiveNetwork(MainApplication.getAppContext());
        // Also true while a connection is still being set up, unlike isConnected.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetwork(MainApplication.getAppContext());
        // False for a connected mobile network; only a connected Wi-Fi network counts.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The active network's type name, e.g. "WIFI", or null without one.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? null : info.getTypeName();
    }
}
