package com.tune;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tune attribution SDK's install-referrer receiver: keeps the last intent handed
 * to it in {@link #lastIntent}.
 */
public class TuneTracker extends BroadcastReceiver {

    public static volatile Intent lastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastIntent = intent;
    }
}
