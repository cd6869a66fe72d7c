/*
 * Loads installed apps' launcher icons into ImageViews and keeps each fetched Drawable in a
 * process-wide cache keyed by package name. loadAppIcon serves a cache hit directly. A miss starts
 * an IconLoadTask: its background step asks the PackageManager for the icon, and its main-thread
 * step sets that icon, or a fallback resource, on the view. pendingViews maps each view to its
 * latest task, so when a view is reused for another package, the older load is cancelled before a
 * new one starts.
 */
package com.obvanex.gameo.utils;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obvanex.gameo.MainApplication;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AppIconLoader {

    private static AppIconLoader instance;

    private ConcurrentHashMap<String, Drawable> drawableCache;

    private WeakHashMap<ImageView, IconLoadTask> pendingViews;

    public synchronized static AppIconLoader getInstance() {
        if (instance == null) {
            instance = new AppIconLoader();
        }
        return instance;
    }

    private AppIconLoader() {
        drawableCache = new ConcurrentHashMap<String, Drawable>();
        pendingViews = new WeakHashMap<ImageView, IconLoadTask>();
    }

    public void loadAppIcon(String packageName, ImageView view, int resIdDefault) {
        // The earlier task is cancelled first, even on a cache hit, so a slower earlier load
        // cannot later overwrite the icon set here; a cancelled AsyncTask never reaches
        // onPostExecute.
        IconLoadTask pendingTask = pendingViews.get(view);
        if (pendingTask != null) {
            pendingTask.cancel(true);
        }

        if (drawableCache.containsKey(packageName)) {
            view.setImageDrawable(drawableCache.get(packageName));
        } else {
            IconLoadTask iconLoadTask = new IconLoadTask(view, packageName, resIdDefault);
            pendingViews.put(view, iconLoadTask);
            CommonUtils.execute(iconLoadTask);
        }
    }

    /**
     * Runs on the background thread. An unknown package yields null, which is not cached, so a
     * later call retries the lookup.
     */
    private Drawable fetchIcon(String packageName) {
        Drawable icon = null;
        try {
            icon = MainApplication.getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (icon != null)
            drawableCache.put(packageName, icon);
        return icon;
    }

    private class IconLoadTask extends AsyncTask<Void, Void, Drawable> {

        private WeakReference<ImageView> viewRef;
        private String packageName;
        private int resIdDefault;

        public IconLoadTask(ImageView view, String packageName, int resIdDefault) {
            viewRef = new WeakReference<ImageView>(view);
            this.packageName = packageName;
            this.resIdDefault = resIdDefault;
        }

        protected Drawable loadIcon(Void... params) {
            return fetchIcon(packageName);
        }

        protected void showIcon(Drawable icon) {
            final ImageView view = viewRef.get();
            // The view is held weakly, so if it has been collected the result is dropped. When the
            // icon is set, the entry is removed so later calls see no pending task.
            if (view != null) {
                if (icon != null) {
                    view.setImageDrawable(icon);
                } else {
                    view.setImageResource(resIdDefault);
                }
                pendingViews.remove(view);
            }
        }

        @Override
        protected Drawable doInBackground(Void... params) {
            return loadIcon(params);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            showIcon(result);
        }

    }

}
