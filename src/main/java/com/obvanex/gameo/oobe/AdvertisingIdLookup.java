/*
 * Wraps the advertising id from Play services in an OobeIdResult.
 */
package com.obvanex.gameo.oobe;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.obvanex.gameo.oobe.model.OobeIdResult;

/**
 * The out-of-box advertising id lookup, through Play services. It may block, so it runs off the
 * main thread.
 */
public class AdvertisingIdLookup {

    public static OobeIdResult lookup(Context context) throws Exception {
        // Any error from getAdvertisingIdInfo, e.g. Play services missing, reaches the caller
        // unhandled.
        return new OobeIdResult(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }
}
