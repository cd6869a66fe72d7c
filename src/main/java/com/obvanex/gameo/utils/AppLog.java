/*
 * Prints debug lines tagged APP_STORE, prefixed with the thread id and the calling class and
 * method. The IfLoggable variants consult isLoggable, which returns false for every priority, so
 * they print nothing. The other log methods always print.
 */
package com.obvanex.gameo.utils;

import android.util.Log;

public class AppLog {

    /**
     * Passed as the priority to Log.println.
     */
    private static final int DEFAULT_LEVEL = Log.DEBUG;

    /**
     * The priority argument is not read.
     */
    public static final boolean isLoggable(int priority) {
        return false;
    }

    /**
     * Default log level: DEBUG priority.
     */
    public static final void logCallIfLoggable(int priority) {
        if (isLoggable(priority)) {
            printWithCaller(DEFAULT_LEVEL, "called");
        }
    }

    /**
     * Default log level: DEBUG priority.
     */
    public static final void logIfLoggable(String message, int priority) {
        if (isLoggable(priority)) {
            printWithCaller(DEFAULT_LEVEL, message);
        }
    }

    /**
     * Specify log level and priority.
     */
    public static final void logAtLevelIfLoggable(int level, String message, int priority) {
        if (isLoggable(priority)) {
            printWithCaller(level, message);
        }
    }

    /**
     * Default log level: DEBUG.
     */
    public static final void logCall() {
        printWithCaller(DEFAULT_LEVEL, "called");
    }

    /**
     * Default log level: DEBUG.
     */
    public static final void logMessage(String message) {
        printWithCaller(DEFAULT_LEVEL, message);
    }

    /**
     * Specify log level.
     */
    public static final void logAtLevel(int level, String message) {
        printWithCaller(level, message);
    }

    private static final void printWithCaller(int level, String message) {
        // On Android, frames 0 and 1 are the VM and Thread.getStackTrace, 2 is this method and 3
        // the public AppLog method, so frame 4 is the code that called AppLog.
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        if (traces != null && traces.length > 4) {
            StackTraceElement el = traces[4];
            String fullCaller = el.getClassName();
            // Keeps only the simple class name. For a.b.Foo, lastIndexOf finds the last dot and
            // substring returns Foo; with no dot, -1 + 1 gives 0 and the whole name is kept.
            String caller = fullCaller.substring(fullCaller.lastIndexOf(".") + 1);
            message = "T:" + Thread.currentThread().getId() + " | " + caller + " , " + el.getMethodName() + "() | " + message;
        }
        Log.println(level, "APP_STORE", message);
    }

}
