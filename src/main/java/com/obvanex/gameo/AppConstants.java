/*
 * App-wide constants: the category type the catalogue is limited to, and the activity that
 * notifications open.
 */
package com.obvanex.gameo;

import android.app.Activity;

import com.obvanex.gameo.ui.activities.MainActivity;
import com.obvanex.gameo.utils.HoolappRefDataUtil;

public class AppConstants {

    /**
     * The kind of app the store shows.
     */
    public static final HoolappRefDataUtil.ECategoryTypes DEFAULT_CATEGORY = HoolappRefDataUtil.ECategoryTypes.GAMES;

    /**
     * Opened by notifications; it reads their extras.
     */
    public static final Class<? extends Activity> MAIN_ACTIVITY_CLASS = MainActivity.class;

    public static class ApiSettings {

        /**
         * The category type the catalogue requests are limited to (cat_type).
         */
        public static Integer getDefaultSettings() {
            // Every caller gets the id of DEFAULT_CATEGORY, so changing that constant changes what
            // every caller of this method receives.
            return DEFAULT_CATEGORY.getCategoryId();
        }
    }
}
