/*
 * Installs a layout's toolbar as a fragment's action bar and can also set its background and the
 * status bar color. The fragment must be attached to an AppCompatActivity, and the view must
 * contain R.id.toolbar.
 */
package com.obvanex.gameo.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.obvanex.gameo.R;

public class ToolbarUtils {
    public static Toolbar setupToolbar(Fragment fragment, View view, boolean hasMenu, boolean displayAsUp) {
        return setupToolbarWithOptions(fragment, view, hasMenu, displayAsUp, null, null);
    }

    public static Toolbar setupToolbarWithOptions(Fragment fragment, View view, boolean hasMenu, boolean displayAsUp, Integer bgResId, Integer statusBarResId) {
        AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
        fragment.setHasOptionsMenu(hasMenu);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // This call makes the toolbar the action bar that the next line configures, so the two
        // must stay in this order.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(displayAsUp);
        if (bgResId != null) {
            toolbar.setBackgroundResource(bgResId);
        }
        if (statusBarResId != null) {
            setStatusBarColor(activity, statusBarResId);
        }
        return toolbar;
    }

    @SuppressLint("NewApi")
    public static void setStatusBarColor(Activity activity, int colorId) {
        // The color is looked up on every version but applied only from Lollipop on; earlier
        // versions keep their status bar unchanged.
        int color = activity.getResources().getColor(colorId);

        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
