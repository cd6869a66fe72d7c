package com.obvanex.gameo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvanex.gameo.utils.ApplicationInitializer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /**
     * Installs a package as a user app with a launcher activity, as a device would have it.
     */
    public static void installPackage(String packageName, String label) {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(packageManager).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(packageManager).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(packageManager).addIntentFilterForActivity(main, filter);
    }

    /**
     * The views of a type under root that are shown, in layout order.
     */
    public static <T extends View> List<T> shown(View root, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (type.isInstance(root) && root.isShown()) {
            views.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return views;
    }

    /**
     * The texts of the shown views with the given id under root, in layout order.
     */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        for (TextView view : shown(root, TextView.class)) {
            if (view.getId() == id) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }
}
