/*
 * Singleton that brings the app up in stages and tells registered listeners when it is ready.
 * initialize marks the state INITIALIZING and runs initSdks, which sets up crash reporting,
 * analytics, preferences, databases and the version check, then starts remote config with
 * configListener attached. The later stages initHoolapp, initNotifications, initCharts and
 * initFlavour each register a callback object built in the constructor before starting their work.
 * onInitComplete sets READY, notifies listeners and saves a flag that turns off first-load timing
 * on later launches.
 */
package com.obvanex.gameo.utils;

import android.text.format.DateUtils;

import com.crashlytics.android.Crashlytics;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.sound.SoundManager;
import com.obvanex.gameo.curated.CuratedFeedManager;
import com.obvanex.gameo.database.DatabaseManager;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.feed.dao.FeedManager;
import com.obvanex.gameo.feed.database.ORMliteDatabaseManager;
import com.obvanex.gameo.flavour.FlavourDefaults;
import com.obvanex.gameo.flavour.FlavourFeatures;
import com.obvanex.gameo.mcapp.preload.McFeedManager;
import com.obvanex.gameo.notifications.NotificationScheduler;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.http.listeners.RequestListener;

import io.fabric.sdk.android.Fabric;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public enum ApplicationInitializer {
    INSTANCE;

    /**
     * Callback objects are created once in the constructor and given this instance; the same
     * objects are registered with remote config, HoolappClient, UserGamesManager and
     * McFeedManager.
     */
    ListenerManager.Listener configListener;
    RequestListener hoolappListener;
    ListenerManager.Listener notificationsListener;
    ListenerManager.Listener chartsListener;
    /**
     * Read and written only through the synchronized getState and setState.
     */
    private InitState state;
    /**
     * Copy-on-write so notifyReady and notifyError can iterate while listeners are added or
     * removed without concurrent modification errors.
     */
    private CopyOnWriteArraySet<InitializationListener> listeners;
    /**
     * True once an earlier launch reached onInitComplete; while false, trackFirstLoad sends timing
     * events.
     */
    private boolean initCompleted;
    /**
     * Reset at the start of each stage, unlike initStartTime, which marks the whole run and feeds
     * the total first-load timing.
     */
    long startTime;
    private long initStartTime;
    /**
     * Table names handed to HoolappClient.initialize in initHoolapp.
     */
    private String[] tableNames;

    private synchronized InitState getState() {
        return this.state;
    }

    private synchronized void setState(InitState newState) {
        if(AppLog.isLoggable(16)) {
            AppLog.logMessage("from:" + this.state + " , to:" + newState);
        }

        this.state = newState;
    }

    private ApplicationInitializer() {
        this.configListener = new RemoteConfigCallback(this);
        this.hoolappListener = new HoolappCallback(this);
        this.notificationsListener = new UserGamesLoadCallback(this);
        this.chartsListener = new MobileCoreFeedCallback(this);
        this.setState(InitState.NOT_INIT);
        this.listeners = new CopyOnWriteArraySet<InitializationListener>();
        this.tableNames = new String[]{"Charts", "Cats", "Cat_Type", "Chart_Type"};
    }

    /**
     * Records the overall start time read by onInitComplete before anything else, so the total
     * timing covers SDK setup.
     */
    public void initialize() {
        this.initStartTime = System.currentTimeMillis();
        this.setState(InitState.INITIALIZING);

        this.initSdks();
    }

    public boolean isReady() {
        return InitState.READY.equals(this.getState());
    }

    /**
     * A listener added after READY gets onReady at once; one added earlier waits for notifyReady.
     * The set keeps one entry per listener, yet once READY each repeated add still calls onReady.
     */
    public synchronized void addListener(InitializationListener listener) {
        InitState state = this.getState();
        if(AppLog.isLoggable(8)) {
            AppLog.logMessage("current state:" + state.toString());
        }

        this.listeners.add(listener);
        if(state.equals(InitState.READY)) {
            listener.onReady();
        }
    }

    public synchronized void removeListener(InitializationListener listener) {
        if(AppLog.isLoggable(8)) {
            AppLog.logCall();
        }

        this.listeners.remove(listener);
    }

    private void notifyReady() {
        if(AppLog.isLoggable(8)) {
            AppLog.logCall();
        }

        Iterator<InitializationListener> iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            iterator.next().onReady();
        }
    }

    /**
     * Logs the error to analytics, then calls onInitializing, not onReady, on each listener; the
     * state is left unchanged.
     */
    void notifyError(String errorName, ListenerManager.FetchError error) {
        if(AppLog.isLoggable(8)) {
            AppLog.logCall();
        }

        this.trackError(errorName, error);
        Iterator<InitializationListener> iterator = this.listeners.iterator();
        while(iterator.hasNext()) {
            iterator.next().onInitializing();
        }
    }

    private void initSdks() {
        if(AppLog.isLoggable(8)) {
            AppLog.logMessage("Start initializing");
        }

        this.startTime = System.currentTimeMillis();

        // init Crashlytics
        Fabric.with(MainApplication.getAppContext(), new Crashlytics());

        // init analytics
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        // Reads the tracker id from RemoteConfig before RemoteConfig.start is called at the end of
        // this method.
        analyticsManager.initialize(MainApplication.getAppContext(), RemoteConfig.getInstance().getString(ConfigDefaults.ConfigDefaultEntries.analyticsTrackerId), true);

        // init preferences
        Prefs.init(MainApplication.getAppContext());

        // init DB
        DatabaseManager.getInstance().initialize(MainApplication.getAppContext());
        ORMliteDatabaseManager.getInstance().init(MainApplication.getAppContext());
        FeedManager.getInstance().init();

        // fetch curated feed
        CuratedFeedManager.getInstance().fetchFromNetwork(MainApplication.getAppContext(), DateUtils.HOUR_IN_MILLIS);

        //see if we already initialized
        this.initCompleted = Prefs.getPrefs().getBoolean("com.obvanex.gameo.ApplicationInitializer.PREF_APPLICATION_INITIALIZING_COMPLETED", false);

        // version change check
        checkVersionChange();

        // init config
        RemoteConfig.getInstance().addListener(this.configListener);
        // Started last, after configListener is registered, so a result cannot arrive before the
        // listener is in place.
        RemoteConfig.getInstance().start(MainApplication.getAppContext(), DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Sets up sounds, then registers hoolappListener before initializing HoolappClient with the
     * remote-config base URL format, the locale and the four table names.
     */
    final void initHoolapp() {
        if(AppLog.isLoggable(8)) {
            AppLog.logMessage("Start initializing");
        }

        this.startTime = System.currentTimeMillis();

        // init sounds
        SoundManager.getInstance().init();

        // init hoolappapis
        HoolappClient.getInstance().addRequestListener(this.hoolappListener);
        HoolappClient.getInstance().initialize(MainApplication.getAppContext(), RemoteConfig.getInstance().getString(ConfigDefaults.ConfigDefaultEntries.baseUrlFormat), RemoteConfig.getInstance().getLocale(), true, this.tableNames, true, false);
    }

    /**
     * Registers notificationsListener before refreshing user games; the scheduler is set up only
     * when the NOTIFICATIONS flavour feature is active.
     */
    final void initNotifications() {
        if(AppLog.isLoggable(8)) {
            AppLog.logMessage("Start initializing");
        }

        this.startTime = System.currentTimeMillis();

        // init user games manager
        UserGamesManager.getInstance().addListener(this.notificationsListener);
        UserGamesManager.getInstance().refresh();

        // init notifications scheduler
        if(FlavourFeatures.isFeatureActive(FlavourFeatures.EFlavourFeature.NOTIFICATIONS)) {
            NotificationScheduler.getInstance().init(MainApplication.getAppContext());
        }
    }

    /**
     * Registers chartsListener, then fetches the chart feed from the network, passing one hour in
     * milliseconds.
     */
    final void initCharts() {
        if(AppLog.isLoggable(8)) {
            AppLog.logMessage("Start initializing");
        }

        this.startTime = System.currentTimeMillis();
        McFeedManager.getInstance().addListener(this.chartsListener);
        McFeedManager.getInstance().fetchFromNetwork(MainApplication.getAppContext(), DateUtils.HOUR_IN_MILLIS);
    }

    /**
     * Hands FlavourDefaults a new FlavourInitCallback bound to this instance.
     */
    final void initFlavour() {
        // init flavor defaults
        FlavourDefaults.notifyComplete(new FlavourInitCallback(this));
    }

    /**
     * The completed flag goes only to preferences; initCompleted stays as read in initSdks, so
     * this run still reports its total. READY is set before notifying, so listeners see isReady
     * true.
     */
    final void onInitComplete() {
        if(AppLog.isLoggable(8)) {
            AppLog.logCall();
        }

        this.trackFirstLoad(this.initStartTime, "total time to first load");
        this.setState(InitState.READY);
        this.notifyReady();
        Prefs.getPrefs().putBoolean("com.obvanex.gameo.ApplicationInitializer.PREF_APPLICATION_INITIALIZING_COMPLETED", true);
    }

    /**
     * Reports now minus since as a first load timing, e.g. started at 10,000 and now 12,500 gives
     * 2,500 ms; does nothing once an earlier launch completed.
     */
    void trackFirstLoad(long since, String label) {
        if(!this.initCompleted) {
            AnalyticsManager.getInstance().trackTiming("first load", System.currentTimeMillis() - since, label);
        }
    }

    /**
     * A null error sends the event with a null label.
     */
    final void trackError(String errorName, ListenerManager.FetchError error) {
        String message = null;
        String category = "errors";
        if(error != null) {
            message = error.getMessage();
        }

        AnalyticsManager.getInstance().trackEvent(category, errorName, message);
    }

    /**
     * Runs on first install and on upgrades, when the stored code is lower than the current one;
     * an equal or lower current code changes nothing. With no stored code the default -1 marks a
     * first install.
     */
    public static void checkVersionChange() {
        // get old version
        float previousVersionCode = Prefs.getPrefs().getFloat("com.obvanex.gameo.PREF_PREVIOUS_VERSION_CODE", -1);
        float currentVersionCode = PackageUtils.getVersionCode(MainApplication.getAppContext());
        String previousVersionName = Prefs.getPrefs().getString("com.obvanex.gameo.PREF_PREVIOUS_VERSION_NAME", "");
        String currentVersionName = PackageUtils.getVersionName(MainApplication.getAppContext());
        if(currentVersionCode > previousVersionCode) {
            // check if first install
            boolean firstInstall = (previousVersionCode == -1 ? true : false);

            // perform version change changes
            FlavourDefaults.applyMetrics(!firstInstall, previousVersionCode, currentVersionCode);

            // report version change
            String versionChangeReport;
            if(firstInstall) {
                versionChangeReport = MessageFormat.format("none -> {0} ({1})", currentVersionCode, currentVersionName);
            }
            else {
                versionChangeReport = MessageFormat.format("{0} ({1}) -> {2} ({3})", previousVersionCode, previousVersionName, currentVersionCode, currentVersionName);
            }

            AnalyticsManager.getInstance().trackEvent("user", "version change", versionChangeReport);

            // update saved version
            Prefs.getPrefs().putFloat("com.obvanex.gameo.PREF_PREVIOUS_VERSION_CODE", currentVersionCode);
            // Together with the code saved above, this makes the next launch of the same version
            // skip the block.
            Prefs.getPrefs().putString("com.obvanex.gameo.PREF_PREVIOUS_VERSION_NAME", currentVersionName);
        }
    }

    /**
     * Moves from NOT_INIT to INITIALIZING in initialize and to READY in onInitComplete; nothing
     * here moves it back.
     */
    private enum InitState {
        NOT_INIT,
        INITIALIZING,
        READY;

        private InitState() {
        }
    }

    /**
     * onReady fires on completion, or at once when added after it; onInitializing fires from
     * notifyError.
     */
    public interface InitializationListener {
        void onReady();

        void onInitializing();
    }
}
