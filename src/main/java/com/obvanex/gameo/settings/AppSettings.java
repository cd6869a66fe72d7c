/*
 * Forwards to AppConstants.ApiSettings, so both return the same category id.
 */
package com.obvanex.gameo.settings;

import com.obvanex.gameo.AppConstants;

public class AppSettings {

    /**
     * The category type searches are limited to.
     */
    public static Integer getSettings() {
        return AppConstants.ApiSettings.getDefaultSettings();
    }
}
