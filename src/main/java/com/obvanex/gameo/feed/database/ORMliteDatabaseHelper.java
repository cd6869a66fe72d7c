/*
 * Opens the SQLite file GameoORM.db through OrmLite. When Android first creates the file, onCreate
 * builds the Subscription, AdUnitShown and AdUnitShownMetaData tables from the annotated model
 * classes. ORMliteDatabaseManager gets this helper through OpenHelperManager and keeps it for the
 * whole process.
 */
package com.obvanex.gameo.feed.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.model.AdUnitShownMetaDataDBItem;
import com.obvanex.gameo.feed.model.SubscriptionDBItem;
import com.obvanex.gameo.utils.AppLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ORMliteDatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "GameoORM.db";

    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade when the file holds a lower version than
     * this.
     */
    static final int DATABASE_VERSION = 1;

    static final int DATABASE_VERSION_3_0 = 1;

	public ORMliteDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Uses the same flag 4 that ORMliteDatabaseManager returns from getLogFlag.
        AppLog.logCallIfLoggable(4);

        try {
            TableUtils.createTable(connectionSource, SubscriptionDBItem.class);
            TableUtils.createTable(connectionSource, AdUnitShownDBItem.class);
            TableUtils.createTable(connectionSource, AdUnitShownMetaDataDBItem.class);
        } catch (SQLException e) {
            // onCreate cannot declare the checked SQLException, so a failed table creation is
            // rethrown unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    @Override
    public void close() {
        AppLog.logCallIfLoggable(4);

        super.close();
    }
}
