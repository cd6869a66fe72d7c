/*
 * Keeps the user's apps matched to games in the database through a shared UserGameDao. It also
 * keeps a list, saved in prefs, of packages whose search found no game, so they can be retried. On
 * the first run, prepareManager searches all user packages and saves the games. On later runs it
 * retries the pending list and goes ready at once. The small callback classes in this package
 * route async results back into the package-private methods here. Change listeners are notified
 * after deletions and after each package is processed.
 */
package com.obvanex.gameo.database;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.analytics.AppTrackingReportHelper;
import com.obvanex.gameo.base.BaseManager;
import com.obvanex.gameo.base.ListenerManager;
import com.obvanex.gameo.helpers.Consumer;
import com.obvanex.gameo.flavour.FlavourFeatures;
import com.obvanex.gameo.services.AppInstalledFloatingWindowService;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.CommonUtils;
import com.obvanex.gameo.utils.PackageUtils;
import com.obvanex.gameo.utils.Prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class UserGamesManager extends ListenerManager {

    public interface ChangeListener {
        void onChanged();
    }

    public interface DoneCallback {
        void onDone();
    }

    private static UserGamesManager instance;

    /**
     * Synchronized so that threads calling it for the first time at once still get a single
     * instance. The constructor is private, so this is the only way to get one.
     */
    public static synchronized UserGamesManager getInstance() {
        if (instance == null) {
            instance = new UserGamesManager();
        }
        return instance;
    }

    /**
     * Package-private so the helper callbacks can reach it through their owner, as
     * PackageMappingListener does to save results.
     */
    UserGameDao mapper = new UserGameDao();
    /**
     * A copy-on-write set lets notifyListeners run over a snapshot without a lock. A listener that
     * removes itself inside onChanged does not break the loop.
     */
    private CopyOnWriteArraySet<ChangeListener> listeners = new CopyOnWriteArraySet<>();

    private UserGamesManager() {

    }

    public synchronized void addListener(UserGamesManager.ChangeListener listener) {
        AppLog.logCallIfLoggable(1);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ChangeListener listener) {
        AppLog.logCallIfLoggable(1);
        listeners.remove(listener);
    }

    /**
     * Not synchronized; it runs on whatever thread delivered the callback that calls it.
     */
    final void notifyListeners() {
        AppLog.logCallIfLoggable(1);
        for (ChangeListener listener : listeners) {
            listener.onChanged();
        }
    }

    public UserGameDao getMapper() {
        return mapper;
    }

    public void refresh() {
        prepareManagerIfPossible();
    }

    public void scanRecentApps() {
        scanRecentTasks();
    }

    /**
     * mapPackages deletes the stored rows for the given packages and then notifies listeners; it
     * does not search for games.
     */
    public void mapPackage(String appPackage) {
        ArrayList<String> packageNames = new ArrayList<>();
        packageNames.add(appPackage);
        mapPackages(packageNames);
    }


    @Override
    protected void prepareManager() {
        AppLog.logCallIfLoggable(1);
        // The flag is set by ProcessedGamesCallback only after the first full mapping has been
        // saved.
        boolean alreadyProcessedGames = Prefs.getPrefs().getBoolean("com.obvanex.gameo.usergames.PREF_PROCESSED_USER_GAMES", false);
        if (AppLog.isLoggable(1)) {
            AppLog.logMessage("already processed user games:" + alreadyProcessedGames);
        }
        if(alreadyProcessedGames) {
            AppLog.logIfLoggable("we should have mapped apps to games already", 1);
            // The pending list may be null or empty, and then nothing is searched. The manager
            // goes ready without waiting for this retry to finish.
            processPackages(Prefs.getPrefs().getList("com.obvanex.gameo.PREF_PACKAGES_PENDING_PROCESSING_LIST", null));
            onReady();
        } else {
            AppLog.logIfLoggable("we didn't map apps to games yet", 1);
            mapInstalledGames();
        }
    }

    @Override
    protected int getLogFlag() {
        return 1;
    }

    /**
     * Searches one package. If games are found, they are saved and reported as an install of the
     * first one. The callback runs when this is done or when the search fails.
     */
    public void processPackage(String appPackage, DoneCallback callback) {
        AppLog.logIfLoggable("appPackage: " + appPackage, 1);
        List<String> packages = new ArrayList<>();
        packages.add(appPackage);
        processPackagesWithCallback(packages, callback);
    }

    public void refreshPackage(String appPackage, DoneCallback callback) {
        AppLog.logIfLoggable("appPackage: " + appPackage, 1);
        // PackageMappedCallback removes the package from the pending list and reports the loaded
        // games without an install.
        mapper.loadForPackageAsync(appPackage, 1, new PackageMappedCallback(this, appPackage, callback));
    }

    void notifyDone(DoneCallback callback) {
        AppLog.logCallIfLoggable(1);
        // Callers may pass null; the background retry in processPackages does.
        if (callback != null) {
            callback.onDone();
        }
    }

    private void mapInstalledGames() {
        AppLog.logCallIfLoggable(1);

        // Every package the helper reports for the user is searched at once; GameMappingListener
        // stores the results or resets the manager.
        ArrayList<String> userPackages = PackageUtils.getUserPackageNames(MainApplication.getAppContext());
        String[] packageNameArray = userPackages.toArray(new String[userPackages.size()]);
        if (AppLog.isLoggable(1)) {
            AppLog.logMessage("try to map games: " + Arrays.toString(packageNameArray));
        }
        GameSearcher searcher = new GameSearcher(mapper);
        searcher.search(new GameMappingListener(this, packageNameArray), packageNameArray);
    }

    void storeGames(ArrayList<UserGame> success) {
        // Nothing is done with the size.
        success.size();
        mapper.saveAsync(success, new ProcessedGamesCallback(this));
    }

    private void processPackages(List<String> packages) {
        processPackagesWithCallback(packages, null);
    }

    private void processPackagesWithCallback(List<String> packages, DoneCallback callback) {
        // The callback is not called on this path, so a caller of processPackage passing a null
        // package list would wait for ever.
        if (packages == null || packages.isEmpty()) {
            return;
        }
        AppLog.logIfLoggable("Process packages: " + Arrays.toString(packages.toArray()), 1);

        String[] packageNameArray = packages.toArray(new String[packages.size()]);
        GameSearcher searcher = new GameSearcher(mapper);
        searcher.search(new PackageMappingListener(this, callback, packageNameArray), packageNameArray);
    }

    final void onGamesMapped(DoneCallback callback, ArrayList<UserGame> mappedApps, boolean isPackageInstall) {
        AppLog.logIfLoggable("isPackageInstall:" + isPackageInstall, 1);
        Consumer<Void> done = new ManagerDoneCallback(this, callback);
        // Only the first mapped game is reported or shown in the floating window. With no games at
        // all, done runs at once, notifying listeners and then the callback.
        if (mappedApps != null && mappedApps.size() > 0) {
            UserGame firstMapped = mappedApps.get(0);
            if (isPackageInstall) {
                if (FlavourFeatures.isFeatureActive(FlavourFeatures.EFlavourFeature.APP_INSTALLED_FLOATING_WINDOW)) {
                    AppInstalledFloatingWindowService.startForPackage(firstMapped.getPackageName());
                }
                AppTrackingReportHelper.reportInstalled(firstMapped.getPackageName(), done);
            } else {
                AppTrackingReportHelper.completeWithoutInstall(done);
            }
        } else {
            done.accept(null);
        }
    }

    /**
     * Merges one search round into the saved pending list. Example: stored [a, b], processed [a,
     * c, d], failed [c] gives [b, c]. a was pending and is removed, c failed and is added, and d
     * is left out.
     */
    void updatePendingList(String[] processedPackages, List<String> failedPackages) {
        AppLog.logCallIfLoggable(1);
        List<String> newPendingList = Prefs.getPrefs().getList("com.obvanex.gameo.PREF_PACKAGES_PENDING_PROCESSING_LIST", null);
        if (AppLog.isLoggable(1)) {
            int numCachedPackages = newPendingList == null ? 0 : newPendingList.size();
            int numFullPackages = processedPackages == null ? 0 : processedPackages.length;
            int numFailurePackages = failedPackages == null ? 0 : failedPackages.size();
            AppLog.logMessage("numPackagesInCachedList: " + numCachedPackages);
            AppLog.logMessage("numPackagesInFullList: " + numFullPackages);
            AppLog.logMessage("numPackagesFailureList: " + numFailurePackages);
        }

        // With no saved list, it starts from all failed packages, including any not in
        // processedPackages.
        if (newPendingList == null) {
            // we don't have a cached list, this list doesn't exsits yet
            AppLog.logIfLoggable("cached list of apps pending processing is EMPTY", 1);
            if (failedPackages == null) {
                newPendingList = new ArrayList<>();
            } else {
                AppLog.logIfLoggable("Adding all of the failed packages to the cached list", 1);
                newPendingList = new ArrayList<>(failedPackages);
            }

        } else if (processedPackages != null) {
            AppLog.logIfLoggable("Looping over ALL of the processed packages", 1);
            for (String appPackage : processedPackages) {

                boolean failedToProcess = false;
                if (failedPackages != null) {
                    failedToProcess = failedPackages.contains(appPackage);
                }
                boolean notInCachedList = !newPendingList.contains(appPackage);
                if (notInCachedList) {
                    if (failedToProcess) {
                        // failed to process now - add to the pending list
                        newPendingList.add(appPackage);
                    }
                } else {
                    newPendingList.remove(appPackage);
                }
            }
        }

        // Always written back, even if nothing changed, so an empty list replaces a missing one.
        Prefs.getPrefs().putList("com.obvanex.gameo.PREF_PACKAGES_PENDING_PROCESSING_LIST", newPendingList);

        if (AppLog.isLoggable(1)) {
            AppLog.logMessage("newNumCachedPackages: " + newPendingList.size());
            AppLog.logMessage("appPackagesPendingProcessCachedList: " + Arrays.toString(newPendingList.toArray()));
        }

    }

    void removePending(String appPackage) {
        AppLog.logCallIfLoggable(1);
        // Only this package is removed; if no list is stored, null is written back.
        List<String> newPendingList = Prefs.getPrefs().getList("com.obvanex.gameo.PREF_PACKAGES_PENDING_PROCESSING_LIST", null);
        if (newPendingList != null) {
            newPendingList.remove(appPackage);
        }
        Prefs.getPrefs().putList("com.obvanex.gameo.PREF_PACKAGES_PENDING_PROCESSING_LIST", newPendingList);
    }

    @SuppressLint("InlinedApi")
    private void scanRecentTasks() {
        AppLog.logCallIfLoggable(1);
        Context context = MainApplication.getAppContext();
        ActivityManager activityManager = (ActivityManager) MainApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RecentTaskInfo> recentTasks;

        // The RECENT_IGNORE_UNAVAILABLE flag is passed only from Honeycomb on; older releases get
        // no flags.
        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
            recentTasks = activityManager.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
        } else {
            recentTasks = activityManager.getRecentTasks(Integer.MAX_VALUE, 0);
        }

        PackageManager packageManager = context.getPackageManager();
        ArrayList<String> packageNames = new ArrayList<>();

        for (int i = 0; i < recentTasks.size(); i++) {
            ActivityManager.RecentTaskInfo recentInfo = recentTasks.get(i);
            Intent intent = new Intent(recentInfo.baseIntent);
            ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                packageNames.add(activityInfo.packageName);
            }
        }

        mapPackages(packageNames);
    }

    private void mapPackages(ArrayList<String> appPackageNames) {
        // When the delete finishes, ReadyCallback notifies the change listeners, but the manager
        // state is not touched.
        mapper.deletePackagesAsync(appPackageNames, new ReadyCallback(this));
    }

    final void onReady() {
        AppLog.logCallIfLoggable(1);
        // The state must be READY before notifyReady so that listeners see a ready manager.
        setState(BaseManager.EState.READY);
        notifyReady();
    }

    final void onMappingFailed() {
        AppLog.logCallIfLoggable(1);
        // The processed flag stays unset, so the next prepareManager tries the full first-run
        // mapping again.
        setState(BaseManager.EState.NOT_INIT);
        notifyError((ListenerManager.FetchError) null);
    }

}
