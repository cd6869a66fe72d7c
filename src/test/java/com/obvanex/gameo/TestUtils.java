package com.obvanex.gameo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obvanex.gameo.utils.ApplicationInitializer;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the main looper, and lets background tasks finish, until a condition holds.
 */
public class TestUtils {

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            step();
        }
    }

    /**
     * Runs what is due on the main looper; the app's clock moves with the wall clock, so delayed
     * tasks run too.
     */
    public static void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
    }

    /**
     * The start-up chain that MainApplication starts, through to READY.
     */
    public static void waitForAppReady() throws Exception {
        waitFor("the app's start-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ApplicationInitializer.INSTANCE.isReady();
            }
        });
    }
}
