package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Fabric's crash-reporting set-up: keeps the kits it was started with in
 * {@link #kits}, reports nothing.
 */
public class Fabric {

    public static volatile List<Kit> kits;

    public static void with(Context context, Kit... kits) {
        Fabric.kits = Arrays.asList(kits);
    }
}
