/*
 * Builds the settings screen from an XML preference resource and attaches a click listener to each
 * actionable entry; most of these listeners get the default SharedPreferences to read stored
 * state. The version code and version name summaries are filled in at creation, and the sound and
 * floating-window checkboxes are set from remote config. ESettingsKeys holds the preference keys,
 * which the listeners also use to read stored values. Each resume reports a settings screen view.
 */
package com.obvanex.gameo.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.ui.activities.base.AnalyticsPreferenceActivity;
import com.obvanex.gameo.utils.AppStrings;
import com.obvanex.gameo.utils.CommonUtils;
import com.obvanex.gameo.utils.PackageUtils;
import com.obvanex.gameo.utils.ToolbarUtils;

import java.text.MessageFormat;

public class SettingsActivity extends AnalyticsPreferenceActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_layout);

        // Passed to the listeners so they read the values the checkboxes persist, under the keys
        // in ESettingsKeys.
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ToolbarUtils.setStatusBarColor(this, R.color.screen_other_statusBar);
        toolbar.setBackgroundResource(R.color.screen_other_toolbar);
        toolbar.setTitle(R.string.settingsActivity_title);
        // The toolbar's navigation icon finishes the activity through SettingsBackListener.
        toolbar.setNavigationOnClickListener(new SettingsBackListener(this));

        // Must run before any findPreference call. Every key looked up below is used without a
        // null check, so each must exist in settings_preferences.
        addPreferencesFromResource(R.xml.settings_preferences);

        Preference prefRef;
        prefRef = findPreference(ESettingsKeys.EULA.getKey());
        prefRef.setOnPreferenceClickListener(new EulaClickListener(this));

        prefRef = findPreference(ESettingsKeys.PRIVACY_POLICY.getKey());
        prefRef.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

        prefRef = findPreference(ESettingsKeys.VERSION_CODE.getKey());
        // fetch and write versionCode to settings menu
        String versionCodeSummary = String.valueOf(CommonUtils.getVersionCode(
                getBaseContext(), -1));
        prefRef.setSummary(versionCodeSummary);

        prefRef = findPreference(ESettingsKeys.VERSION_NAME.getKey());
        // fetch and write versionName to settings menu
        String versionNameSummary = MessageFormat.format(
                getString(R.string.settings_versionNameSummary),
                PackageUtils.getVersionName(this)
        );
        prefRef.setSummary(versionNameSummary);
        prefRef.setOnPreferenceClickListener(new UrlPreferenceClickListener(this));

        /*
        * Enables sounds option
        */

        CheckBoxPreference playSounds = (CheckBoxPreference) findPreference(ESettingsKeys.ENABLE_SOUNDS.getKey());
        // CheckBoxPreference.setChecked also persists the value, so the remote config entry
        // overwrites the stored state each time the screen is created.
        playSounds.setChecked(RemoteConfig.getInstance().getBoolean(ConfigDefaults.ConfigDefaultEntries.soundEffectEnabled));
        playSounds.setOnPreferenceClickListener(new PlaySoundsPreferenceClickListener(this, prefs));

        /*
         * Clear History preference
         */
        prefRef = findPreference(ESettingsKeys.CLEAR_HISTORY.getKey());
        prefRef.setOnPreferenceClickListener(new ClearHistoryPreferenceClickListener(this));

        /*
        * Alerts preferences.
        */
        findPreference(ESettingsKeys.NOTIFICATIONS_APP_OF_THE_WEEK.getKey()).
                setOnPreferenceClickListener(new GameOfWeekPreferenceClickListener(this, prefs));

        findPreference(ESettingsKeys.NOTIFICATIONS_CATS_AND_CHARTS.getKey()).
                setOnPreferenceClickListener(new CategoriesPreferenceClickListener(this, prefs));

        findPreference(ESettingsKeys.NOTIFICATIONS_EDITORIAL_PICKS.getKey()).
                setOnPreferenceClickListener(new EditorialPicksPreferenceClickListener(this, prefs));

        findPreference(ESettingsKeys.NOTIFICATIONS_APP_OF_THE_DAY.getKey()).
                setOnPreferenceClickListener(new AppOfTheDayPreferenceListener(this, prefs));

        /*
        * Floating window preferences.
        */
        CheckBoxPreference fwAppInstalledPref = (CheckBoxPreference)
                findPreference(ESettingsKeys.APP_INSTALLED_FLOATING_WINDOW.getKey());
        // Same pattern as the sound option; FloatingWindowPreferenceListener writes the user's
        // later choice back through overrideBoolean on the same config entry.
        fwAppInstalledPref.setChecked(RemoteConfig.getInstance().getBoolean(ConfigDefaults.ConfigDefaultEntries.appInstallFloatingWindowEnabled));
        fwAppInstalledPref.setOnPreferenceClickListener(new FloatingWindowPreferenceListener(this, prefs));

        /*
         * About section: title and disclaimer.
         */
        PreferenceCategory preferenceCategory =
                (PreferenceCategory) findPreference(ESettingsKeys.ABOUT_CATEGORY.getKey());
        preferenceCategory.setTitle(AppStrings.formatResource(R.string.settings_aboutTitle));

        findPreference(ESettingsKeys.DISCLAIMER.getKey()).setSummary(
                AppStrings.formatResource(R.string.settings_disclaimerSummary)
        );
    }

    /**
     * Each key must match a preference key in settings_preferences; NOTIFICATIONS_APP_OF_THE_DAY
     * and APP_INSTALLED_FLOATING_WINDOW are also used by the listeners to read the stored checkbox
     * values.
     */
    public enum ESettingsKeys {

        EULA("settingsActivity_eula"),
        PRIVACY_POLICY("settingsActivity_privacyPolicy"),
        VERSION_CODE("settingsActivity_versionCode"),
        VERSION_NAME("settingsActivity_versionName"),
        ENABLE_SOUNDS("settingsActivity_enableSounds"),
        CLEAR_HISTORY("settingsActivity_clearHistory"),

        NOTIFICATIONS_APP_OF_THE_WEEK("settingsNotifications_appOfTheWeek"),
        NOTIFICATIONS_CATS_AND_CHARTS("settingsNotifications_chartsAndCats"),
        NOTIFICATIONS_EDITORIAL_PICKS("settingsNotifications_editorialPicks"),
        NOTIFICATIONS_APP_OF_THE_DAY("settingsNotifications_appOfTheDay"),

        APP_INSTALLED_FLOATING_WINDOW("settingsFloatingWindow_appInstalled"),

        DISCLAIMER("settingsActivity_disclaimer"),
        ABOUT_CATEGORY("settingsActivity_about_category");

        private String key;

        ESettingsKeys(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar..
        switch (item.getItemId()) {
            case android.R.id.home:
                // Treats the up arrow like the back key.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Tracked on every resume, so returning to this screen from another one also counts as a
        // view.
        super.onResume();

        // report settings screen view
        AnalyticsManager.getInstance().trackScreen("settings");
    }
}
