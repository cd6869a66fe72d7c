/*
 * Broadcast receiver that asks its InitDataFragment to reload each time a broadcast arrives while
 * NetworkUtils reports a connection.
 */
package com.obvanex.gameo.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvanex.gameo.utils.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

    final InitDataFragment fragment;

    NetworkChangeReceiver(InitDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while disconnected are ignored.
        if (NetworkUtils.isConnected()) {
            fragment.reload();
        }
    }
}
