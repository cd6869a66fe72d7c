/*
 * Persistent record of a subscription to a feed provider type with an optional subtype. It gets a
 * generated id and a creation time in milliseconds. The provider type is stored as its int id and
 * mapped back through EFeedProviderType.fromTypeId. The type and subtype columns form a unique
 * combination. Inserting the same non-null pair twice is rejected by the database.
 */
package com.obvanex.gameo.feed.model;

import com.obvanex.gameo.database.DbRecord;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Subscription")
public class SubscriptionDBItem implements DbRecord {

    public static final String COLUMN_NAME_ID = "_ID";
    public static final String COLUMN_NAME_FEED_PROVIDER_TYPE = "feed_provider_type";
    public static final String COLUMN_NAME_FEED_PROVIDER_SUB_TYPE = "feed_provider_sub_type";
    public static final String COLUMN_NAME_DATE = "date";

    @DatabaseField(generatedId = true, columnName = COLUMN_NAME_ID)
    private long mId;
    /**
     * Part of the unique pair with the subtype. SQLite counts NULLs as distinct in a UNIQUE
     * constraint, so several rows with the same type and a null subtype can exist.
     */
    @DatabaseField(canBeNull=false, columnName = COLUMN_NAME_FEED_PROVIDER_TYPE, uniqueCombo = true)
    private int mFeedProviderType;
    @DatabaseField(columnName = COLUMN_NAME_FEED_PROVIDER_SUB_TYPE, uniqueCombo = true)
    private String mFeedProviderSubType;
    @DatabaseField(canBeNull=false, columnName = COLUMN_NAME_DATE)
    private long mDate;

    /**
     * No-argument constructor that OrmLite uses when reading rows.
     */
    public SubscriptionDBItem() {}

    public SubscriptionDBItem(EFeedProviderType feedProviderType, String feedSubProviderType) {
        // A null feedProviderType throws NullPointerException here.
        mFeedProviderType = feedProviderType.getTypeId();
        mFeedProviderSubType = feedSubProviderType;
        mDate = System.currentTimeMillis();
    }

    public long getId() { return mId; }

    public EFeedProviderType getFeedProviderType() { return EFeedProviderType.fromTypeId(mFeedProviderType); }

    public String getFeedProviderSubType() { return mFeedProviderSubType; }

    public long getDate() { return mDate; }
}
