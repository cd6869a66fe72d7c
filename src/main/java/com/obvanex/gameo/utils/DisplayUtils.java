/*
 * Display helpers covering four jobs. It builds image URLs for a resizing service from templates
 * held in RemoteConfig, converts dp to pixels, reads the screen width, and creates Universal Image
 * Loader option builders.
 */
package com.obvanex.gameo.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.config.ConfigDefaults.ConfigDefaultEntries;
import com.obvanex.gameo.config.RemoteConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.MessageFormat;

public class DisplayUtils {

    /**
     * The template receives the URL as {0} and the width and height as {1} and {2}. Numbers are
     * passed as strings so MessageFormat does not add locale grouping: 1200 stays 1200 rather than
     * becoming 1,200.
     */
    public static String formatWithRange(String imageUrl, int mWidth, int mHeight) {
        RemoteConfig rc = RemoteConfig.getInstance();
        String template = rc.getString(ConfigDefaultEntries.resizerWidthHeightUrlTemplate);
        return MessageFormat.format(template, imageUrl, String.valueOf(mWidth), String.valueOf(mHeight));
    }

    public static String formatWithCount(String imageUrl, int mWidth) {
        RemoteConfig rc = RemoteConfig.getInstance();
        String template = rc.getString(ConfigDefaultEntries.resizerWidthUrlTemplate);
        return MessageFormat.format(template, imageUrl, String.valueOf(mWidth));
    }

    /**
     * itemsCount fills {1} of the height template.
     */
    public static String formatWithTotal(String imageUrl, int itemsCount) {
        RemoteConfig rc = RemoteConfig.getInstance();
        String template = rc.getString(ConfigDefaultEntries.resizerHeightUrlTemplate);
        return MessageFormat.format(template, imageUrl, String.valueOf(itemsCount));
    }

    /**
     * Uses the application context's display metrics; at density 2.0, 16 dp gives 32 px.
     */
    public static float dpToPixels(float dps) {
        Resources r = MainApplication.getAppContext().getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, r.getDisplayMetrics());
        return px;
    }

    public static int getScreenWidth(Activity mActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = mActivity.getWindowManager().getDefaultDisplay();

        display.getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Images are cached in memory and on disk. A given placeholder resource is shown while
     * loading, for an empty URI and on failure; null leaves all three unset.
     */
    public static DisplayImageOptions.Builder createImageOptions(Integer resImageForEmpty) {
        DisplayImageOptions.Builder btnBuilder = new DisplayImageOptions.Builder();
        btnBuilder.cacheInMemory(true).cacheOnDisk(true);
        if (resImageForEmpty != null) {
            btnBuilder.showImageForEmptyUri(resImageForEmpty.intValue()).showImageOnFail(resImageForEmpty.intValue());
            btnBuilder.showImageOnLoading(resImageForEmpty);
        }
        return btnBuilder;
    }

}
