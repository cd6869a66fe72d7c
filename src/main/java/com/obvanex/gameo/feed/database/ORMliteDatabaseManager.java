/*
 * Keeps a single process-wide OrmLite helper for the feed database. init stores the context and
 * asks BaseManager to prepare. prepareManager gets the helper from OpenHelperManager and sets the
 * state to READY. getHelper returns that helper, null before preparation or after releaseHelper.
 * releaseHelper hands the helper back once and clears the field.
 */
package com.obvanex.gameo.feed.database;

import android.content.Context;

import com.obvanex.gameo.base.BaseManager;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public class ORMliteDatabaseManager extends BaseManager {

    private static ORMliteDatabaseManager sInstance;
    private ORMliteDatabaseHelper mORMliteDatabaseHelper;
    private Context mAppContext;

    private ORMliteDatabaseManager() {}

    /**
     * Class-level lock: concurrent first calls still create exactly one instance.
     */
    public static synchronized ORMliteDatabaseManager getInstance() {
        if (sInstance == null) {
            sInstance = new ORMliteDatabaseManager();
        }

        return sInstance;
    }

    /**
     * The context is kept for prepareManager, which passes it to OpenHelperManager.
     */
    public void init(Context context){
        mAppContext = context;
        prepareManagerIfPossible();
    }

    public ORMliteDatabaseHelper getHelper(Context context) {
        return mORMliteDatabaseHelper;
    }

    public void releaseHelper(ORMliteDatabaseHelper ORMliteHelper) {
        if (mORMliteDatabaseHelper != null) {
            // OpenHelperManager counts getHelper and releaseHelper calls, so this one release
            // balances the single getHelper in prepareManager. Nulling the field makes later calls
            // do nothing.
            OpenHelperManager.releaseHelper();
            mORMliteDatabaseHelper = null;
        }
    }

    @Override
    protected void prepareManager() {
        mORMliteDatabaseHelper = OpenHelperManager.getHelper(mAppContext, ORMliteDatabaseHelper.class);
        setState(BaseManager.EState.READY);
    }

    @Override
    protected int getLogFlag() {
        return 4;
    }
}
