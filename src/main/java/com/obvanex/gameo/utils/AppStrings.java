/*
 * Formats string templates with java.text.MessageFormat, substituting the app's full or short name
 * resource as argument {0}. The Resource variants first load the template from a string resource
 * id.
 */
package com.obvanex.gameo.utils;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;

import java.text.MessageFormat;

public class AppStrings {

    public static String formatWithAppName(String template) {
        return formatString(R.string.app_name, template);
    }

    public static String formatResource(int templateResId) {
        return formatWithAppName(getString2(templateResId));
    }

    public static String formatWithShortAppName(String template) {
        return formatString(R.string.app_name_short, template);
    }

    public static String formatShortResource(int templateResId) {
        return formatWithShortAppName(getString2(templateResId));
    }

    private static String getString2(int resId) {
        return MainApplication.getAppContext().getString(resId);
    }

    private static String formatString(int appNameResId, String template) {
        // MessageFormat treats single quotes as escapes, so a template such as It's {0} must write
        // the apostrophe as '' to keep both the apostrophe and the placeholder.
        return MessageFormat.format(template, getString2(appNameResId));
    }

}
