/*
 * Persistent record of one ad unit shown to the user. It holds the ad unit type, the feed provider
 * type and an optional subtype, a creation time in milliseconds, and a state. Enum values are
 * stored as their int ids and turned back into enums in the getters. Metadata rows point back to
 * this record through a foreign key. OrmLite loads them eagerly into mMetaDataList whenever the
 * record is read.
 */
package com.obvanex.gameo.feed.model;

import com.obvanex.gameo.database.DbRecord;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AdUnitShown")
public class AdUnitShownDBItem implements DbRecord {

    public static final String COLUMN_NAME_ID = "_ID";
    public static final String COLUMN_NAME_FEED_PROVIDER_TYPE = "feed_provider_type";
    public static final String COLUMN_NAME_FEED_PROVIDER_SUB_TYPE = "feed_provider_sub_type";
    public static final String COLUMN_NAME_AD_UNIT_TYPE = "ad_unit_type";
    public static final String COLUMN_NAME_DATE = "date";
    public static final String COLUMN_NAME_STATE = "state";
    public static final String COLUMN_NAME_META_DATA_LIST = "meta_data_list";

    /**
     * Ids are what the ad_unit_type column stores, so changing an existing id changes the meaning
     * of rows already saved.
     */
    public enum EAdUnitType {
        NOTIFICATION(1),
        BANNER(2),
        APP_BOX(3);

        private int mId;

        EAdUnitType(int id) {
            mId = id;
        }

        public int getId() { return mId; }

        /**
         * Linear scan over the values: fromId(2) gives BANNER, and an id with no match, such as 4,
         * gives null.
         */
        public static EAdUnitType fromId(int id) {
            EAdUnitType[] types = EAdUnitType.values();
            for(EAdUnitType type : types) {
                if (type.mId == id) return type;
            }
            return null;
        }
    }

    public enum EState {
        IMPRESSION(1),
        ENGAGED(2),
        INSTALLED(3);

        private int mId;

        EState(int id) {
            mId = id;
        }

        public int getId() { return mId; }

        /**
         * Same lookup as EAdUnitType: 3 gives INSTALLED, and an unknown id gives null, which
         * getState passes on.
         */
        public static EState fromId(int id) {
            EState[] types = EState.values();
            for(EState type : types) {
                if (type.mId == id) return type;
            }
            return null;
        }
    }

    /**
     * Assigned by the database on insert; 0 on an item that has not been stored.
     */
    @DatabaseField(generatedId = true, columnName = COLUMN_NAME_ID)
    private long mId;
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_AD_UNIT_TYPE)
    private int mAdUnitType;
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_FEED_PROVIDER_TYPE)
    private int mFeedProviderType;
    @DatabaseField(columnName = COLUMN_NAME_FEED_PROVIDER_SUB_TYPE)
    private String mFeedProviderSubType;
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_DATE)
    private long mDate;
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_STATE)
    private int mState;
    /**
     * Eager, so querying a record also loads all its metadata rows.
     */
    @ForeignCollectionField(columnName = COLUMN_NAME_META_DATA_LIST, eager = true)
    private ForeignCollection<AdUnitShownMetaDataDBItem> mMetaDataList;

    /**
     * No-argument constructor that OrmLite needs to build records from rows.
     */
    public AdUnitShownDBItem() {}

    public AdUnitShownDBItem(EAdUnitType adUnitType, EFeedProviderType feedProviderType,
                             String feedProviderSubType, EState state, ForeignCollection<AdUnitShownMetaDataDBItem> metaDataList) {
        // Calls getId on each enum argument, so a null adUnitType, feedProviderType or state
        // throws NullPointerException.
        mAdUnitType = adUnitType.getId();
        mFeedProviderType = feedProviderType.getTypeId();
        mFeedProviderSubType = feedProviderSubType;
        // Creation time is taken here, not when the row is written.
        mDate = System.currentTimeMillis();
        mState = state.getId();
        mMetaDataList = metaDataList;
    }

    public void addMetaData(AdUnitShownMetaDataDBItem adUnitShownMetaData) {
        // The metadata's foreign column cannot be null, so the back-reference must be set before
        // the add. OrmLite's ForeignCollection.add writes the child row.
        adUnitShownMetaData.setAdUnitShownDBItem(this);

        mMetaDataList.add(adUnitShownMetaData);
    }

    public void removeMetaData(AdUnitShownMetaDataDBItem adUnitShownMetaData) {
        mMetaDataList.remove(adUnitShownMetaData);
    }
    public long getId() { return mId;  }

    public EAdUnitType getType() { return EAdUnitType.fromId(mAdUnitType); }

    public EFeedProviderType getFeedType() { return EFeedProviderType.fromTypeId(mFeedProviderType); }

    public String getFeedProviderSubType() { return mFeedProviderSubType; }

    public long getDate() { return mDate; }

    public EState getState() { return EState.fromId(mState); }

    /**
     * Changes only the in-memory value; the row is updated once the item goes through the DAO's
     * update.
     */
    public void setState(EState state) { mState = state.getId(); }

    public ForeignCollection<AdUnitShownMetaDataDBItem> getMetaDataList() { return mMetaDataList; }


    public void setFeedProviderSubType(String feedProviderSubType) { mFeedProviderSubType = feedProviderSubType; }
}
