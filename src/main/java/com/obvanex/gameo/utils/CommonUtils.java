/*
 * Static helpers for the app: an SDK-level check, opening a URL in another app, reading the
 * installed version code, toggling the soft keyboard, starting AsyncTasks and converting between
 * int and Integer arrays. executeTask relies on isSdkAtLeast to choose how a task starts, and the
 * keyboard helpers use MainApplication's context rather than one from the caller.
 */
package com.obvanex.gameo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obvanex.gameo.MainApplication;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;

public class CommonUtils {

    public static boolean isSdkAtLeast(int sdkVersionCode) {
        // For example, with SDK_INT 21 an argument of 11 gives true and 23 gives false.
        return Build.VERSION.SDK_INT >= sdkVersionCode;
    }

    public static void openUrl(Context context, String url) {
        URL httpUrl;
        try {
            // A string with no scheme, such as "example.com", throws MalformedURLException here,
            // so nothing is opened and the exception is only printed.
            httpUrl = new URL(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpUrl.toURI().toString()));
            // Needed when the context is not an Activity, such as the application context, because
            // starting an activity from outside an activity requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public static int getVersionCode(Context context, int defaultValue) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A NameNotFoundException leaves packageInfo null, so the caller's default is returned.
        return packageInfo != null ? packageInfo.versionCode : defaultValue;
    }

    public static final void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)MainApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static final void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) MainApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static <G, R> void execute(AsyncTask<Void, G, R> task) {
        // The cast makes params itself null instead of an array holding one null element.
        executeTask(task, (Void[]) null);
    }

    @SuppressLint("NewApi")
    public static <P, G, R> void executeTask(AsyncTask<P, G, R> task,
                                             P... params) {
        // From API 11 the task runs on the shared thread pool, so several tasks can run at once;
        // below that, execute is used.
        if (isSdkAtLeast(11)) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    public static Integer[] toIntegerArray(int[] ary) {
        Integer[] result = new Integer[ary.length];
        int index = 0;
        for (Integer value : ary) {
            result[index++] = value;
        }
        return result;
    }

    public static int[] toPrimitiveArray(Integer[] ary) {
        int[] result = new int[ary.length];
        int index = 0;
        for (Integer value : ary) {
            // Each element is unboxed, so a null entry throws NullPointerException.
            result[index++] = value;
        }
        return result;
    }
}
