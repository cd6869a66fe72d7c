/*
 * Helpers for the Robolectric tests. waitFor and step advance the paused main looper and its clock
 * in step with real time, so main-thread tasks run and background threads get time to post back.
 * The other helpers install fake packages, walk view trees for shown views and their texts, read
 * what an app grid or banner gallery holds, and open the main screen on a tab. The tree walks
 * visit each parent before its children, in child order, and that is the layout order their
 * results follow.
 */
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
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ironsource.hoolappapis.objects.AdDetails;
import com.obvanex.gameo.adapters.items.ArrayItem;
import com.obvanex.gameo.adapters.items.FeedItem;
import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.ui.views.TickingGalleryComponent;

import com.obvanex.gameo.utils.ApplicationInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the main looper, and lets background tasks finish, until a condition holds.
 */
public class TestUtils {

    /**
     * The condition is checked before every step, so one that already holds returns without
     * advancing anything; the 30-second limit is wall-clock time, not the app's clock.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop ends here on timeout.
                fail("timed out waiting for " + what);
            }
            step();
        }
    }

    /**
     * Runs the main looper's tasks of the next 10 ms of the app's clock, which moves with the wall
     * clock. Each task takes a millisecond, as on a device, so a task that posts itself again (a
     * Gallery's fling) sees its time pass.
     */
    public static void step() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 10;
        // A zero next-task time means the queue is empty. Otherwise, tasks due within the window
        // run one at a time, each followed by 1 ms. A task that reposts itself with no delay
        // therefore runs about ten times before the clock passes end and the loop stops.
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // If fewer than ten tasks ran, the clock is topped up to end, so every step moves the
        // app's clock by at least 10 ms; more tasks can move it further.
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
        // The real sleep lets background threads run and post their results to the looper before
        // the next step.
        Thread.sleep(10);
    }

    /**
     * The start-up chain that MainApplication starts, through to READY.
     */
    public static void waitForAppReady() throws Exception {
        waitFor("the app's start-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polled on the test thread each time round the waitFor loop.
                return ApplicationInitializer.INSTANCE.isReady();
            }
        });
    }

    /**
     * Installs a package as a user app with a launcher activity, as a device would have it.
     */
    public static void installPackage(String packageName, String label) {
        // Registers the package with the shadow package manager, with firstInstallTime set to now.
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.firstInstallTime = System.currentTimeMillis();
        shadowOf(packageManager).installPackage(info);
        // A ".Main" activity with a MAIN/LAUNCHER filter lets launcher-intent queries find the
        // package.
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
        // The root counts only if it is shown; its children are still visited, and a hidden
        // ancestor makes their isShown false too.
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
     * The texts of the shown views with the given ids under root, in layout order.
     */
    public static List<String> texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        // The outer loop over views keeps layout order; an id passed twice adds the same text
        // twice.
        for (TextView view : shown(root, TextView.class)) {
            for (int id : ids) {
                if (view.getId() == id) {
                    texts.add(view.getText().toString());
                }
            }
        }
        return texts;
    }

    /**
     * The names of the apps an app grid holds, loaded or not yet shown, in order.
     */
    public static List<String> apps(LoadMoreListView grid) {
        List<String> names = new ArrayList<>();
        ListAdapter rows = grid.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            // Rows that are not ArrayItem, or whose items are null, are skipped; every item is
            // cast to AdDetails, and any other type throws ClassCastException.
            if (row instanceof ArrayItem && ((ArrayItem<?>) row).getItems() != null) {
                for (Object app : ((ArrayItem<?>) row).getItems()) {
                    names.add(((AdDetails) app).getTitle());
                }
            }
        }
        return names;
    }

    /**
     * The package names of the banners a banner gallery holds, in order.
     */
    public static List<String> banners(TickingGalleryComponent gallery) {
        List<String> names = new ArrayList<>();
        // Reads the adapter rather than the views, so banners not yet drawn are listed too; every
        // item must be a FeedItem.
        for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
            names.add(((FeedItem) gallery.getAdapter().getItem(i)).getPayload().getPackageName());
        }
        return names;
    }

    /**
     * Starts the app's main screen from the launcher and selects a tab once it shows.
     */
    public static MainActivity openTab(int tab) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById returns null until the pager exists, which can be after setup, once posted
        // tasks have run.
        waitFor("the main screen", () -> activity.findViewById(R.id.main_pager) != null);
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(tab);
        return activity;
    }
}
