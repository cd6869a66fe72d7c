package com.obvanex.gameo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.obvanex.gameo.MainApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {

    @SuppressLint("InlinedApi")
    public static void uninstallPackage(Context context, String packageName) {
        String action = null;
        // ACTION_UNINSTALL_PACKAGE exists from API 14; older devices use ACTION_DELETE with the
        // same package: URI.
        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            action = Intent.ACTION_UNINSTALL_PACKAGE;
        } else {
            action = Intent.ACTION_DELETE;
        }
        Intent packageIntent = new Intent(action, Uri.parse("package:" + packageName));
        context.startActivity(packageIntent);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters; the returned info is not used.
            PackageInfo mInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return context.getString(stringId);
    }

    public static int getVersionCode(Context context) {
        // -1 is returned if the lookup of this app's own package fails; getVersionName returns the
        // empty string in that case.
        int v = -1;
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    public static String getVersionName(Context context) {
        String v = "";
        try {
            v = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return v;
    }

    public static ArrayList<String> getUserPackageNames(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        ArrayList<String> filteredPackages = new ArrayList<String>();
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            // Packages with FLAG_SYSTEM set are dropped, so preinstalled apps are excluded even
            // after they are updated.
            if (!isSystemApp(packageInfo)) {
                filteredPackages.add(packageInfo.packageName);
            }
        }
        return filteredPackages;
    }

    private static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    public static String normalizeUrl(String actionUrl) {
        String url = actionUrl;
        try {
            URI marketUri = new URI(actionUrl);
            String host = marketUri.getHost();
            int idIndex = url.indexOf("id=");
            if (!TextUtils.isEmpty(host) && host.contains("play.google.com") && idIndex >= 0) {
                String params = url.substring(idIndex);
                url = "market://details?" + params;
            }
        } catch (URISyntaxException e) {
        }
        return url;
    }

    /**
     * Checks only the scheme prefix, so store links rewritten by normalizeUrl pass.
     */
    public static boolean isMarketUrl(String actionUrl) {
        return actionUrl.startsWith("market://");
    }

    /**
     * Returns this app's own package name from the application context.
     */
    public static String getPackageName2() {
        return MainApplication.getAppContext().getPackageName();
    }

}
