package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google Analytics' campaign (install referrer) receiver, under the name the app
 * calls it by: keeps the last intent handed to it in {@link #lastIntent}.
 */
public class e extends BroadcastReceiver {

    public static volatile Intent lastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
    }
}
