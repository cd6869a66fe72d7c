/*
 * Lists every remote config entry with its built-in default; RemoteConfig looks entries up by
 * name() and falls back to these values.
 */
package com.obvanex.gameo.config;

/**
 * The remote config's keys and the values used until, or unless, the config server gives one.
 */
public class ConfigDefaults {

    /**
     * Each name is the key of its value in the config JSON.
     */
    public enum ConfigDefaultEntries {
        /**
         * Each name is used verbatim as the JSON key, so renaming a constant silently makes the
         * server's value unreachable and the default wins.
         */
        analyticsTrackerId("UA-00000000-1"),
        // {0} is the language, {1} the request action; requests append "&key=value" pairs
        baseUrlFormat("http://api.hoolapp.example/{0}/{1}?"),
        tosUrl("http://api.app-config.example/tos"),
        privacyUrl("http://api.app-config.example/privacy"),
        shareAppUrl("https://play.google.com/store/apps/details?id=com.obvanex.gameo"),
        // {0} is the image URL, {1} and {2} the size; the images are served at their own size
        resizerWidthHeightUrlTemplate("{0}"),
        resizerWidthUrlTemplate("{0}"),
        resizerHeightUrlTemplate("{0}"),
        notificationsDisplayerPriorityJson("[]"),
        appInstallFloatingWindowDisplayerPriorityJson("[]"),
        /**
         * Each provider entry names its type, whether it is enabled, and its priority;
         * curated_apps and mc_apps share priority 4.
         */
        providersConfigurationsJson("["
                + "{\"type\":\"category_apps\",\"enabled\":true,\"priority\":6},"
                + "{\"type\":\"chart_apps\",\"enabled\":true,\"priority\":5},"
                + "{\"type\":\"curated_apps\",\"enabled\":true,\"priority\":4},"
                + "{\"type\":\"mc_apps\",\"enabled\":true,\"priority\":4},"
                + "{\"type\":\"mc_apps2\",\"enabled\":true,\"priority\":3},"
                + "{\"type\":\"game_of_the_week_apps\",\"enabled\":true,\"priority\":2},"
                + "{\"type\":\"app_of_the_day\",\"enabled\":true,\"priority\":1}]"),
        /**
         * The literal's boxed type decides which getter works: these Integer values work with
         * getInteger, getLong and getDouble through Number, but getBoolean's cast would fail on
         * them.
         */
        homeMaxChartPagesToRotate(3),
        infinityAppListPageOverloadMultiplier(2),
        maxItemsToShowInBannerGallery(6),
        numSearchResultsPerPage(20),
        myGamesMaxRecentlyPlayedGames(5),
        myGamesMaxRecentlyInstalledGames(5),
        /**
         * The L makes these Longs: seven days is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, and one
         * hour is 3,600,000 ms.
         */
        myGamesRecencyPeriodMs(7L * 24 * 60 * 60 * 1000),
        minTimeBetweenAppOpenReport(60L * 60 * 1000),
        categoryBannerImageRatio(2.5),
        /**
         * Booleans, for getBoolean; these are the values a local override can replace.
         */
        soundEffectEnabled(true),
        appInstallFloatingWindowEnabled(true),
        notificationsShouldDisplayWithoutInternet(false),
        notificationsShouldDisplayWithoutIcon(false);

        private final Object defaultValue;

        ConfigDefaultEntries(Object defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Object getDefaultValue() {
            return defaultValue;
        }
    }
}
