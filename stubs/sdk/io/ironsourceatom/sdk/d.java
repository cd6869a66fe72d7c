package io.ironsourceatom.sdk;

import android.content.Context;

/**
 * Stand-in for the ironSource Atom SDK's tracker factory, under the name the app calls it by: its
 * bulk, flush and network settings are taken and ignored.
 */
public class d {

    private static final d INSTANCE = new d();

    public static d a(Context context) {
        return INSTANCE;
    }

    /** Bulk size. */
    public void b(int size) {
    }

    /** Flush interval, in milliseconds. */
    public void c(int intervalMs) {
    }

    /** Allowed network types. */
    public void a(int networkTypes) {
    }

    /** Allowed over roaming. */
    public void a(boolean allowed) {
    }

    public e a(String authKey) {
        return new e();
    }
}
