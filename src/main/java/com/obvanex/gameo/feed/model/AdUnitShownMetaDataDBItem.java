/*
 * Child row of an AdUnitShownDBItem. It holds a string value and its type, TARGET or TRIGGER,
 * stored as the type's int id. The foreign mAdUnit field links it to its parent record, whose
 * eager collection collects these rows. It must be set, through setAdUnitShownDBItem or the
 * parent's addMetaData, before the row is written.
 */
package com.obvanex.gameo.feed.model;

import com.obvanex.gameo.database.DbRecord;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AdUnitShownMetaData")
public class AdUnitShownMetaDataDBItem implements DbRecord {

    public static final String COLUMN_NAME_META_DATA_TYPE = "meta_data_type";
    public static final String COLUMN_NAME_DATA = "data";

    public enum EMetaDataType {
        TARGET(1),
        TRIGGER(2);

        private int mId;

        EMetaDataType(int id) {
            mId = id;
        }

        public int getId() { return mId; }

        /**
         * Returns null for an id not listed, so getType can return null for an unexpected stored
         * value.
         */
        public static EMetaDataType fromId(int id) {
            EMetaDataType[] types = EMetaDataType.values();
            for(EMetaDataType type : types) {
                if (type.mId == id) return type;
            }
            return null;
        }
    }

    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_META_DATA_TYPE)
    private int mType;
    /**
     * Stored as the parent's id; canBeNull = false makes a write without a parent fail.
     */
    @DatabaseField(foreign = true, canBeNull = false)
    private AdUnitShownDBItem mAdUnit;
    @DatabaseField(canBeNull = false, columnName = COLUMN_NAME_DATA)
    private String mData;

    public AdUnitShownMetaDataDBItem() {}

    /**
     * Leaves the parent unset; attach it before saving.
     */
    public AdUnitShownMetaDataDBItem(String data, EMetaDataType metaDataType) {
        mData = data;
        mType = metaDataType.getId();
    }


    public String getData() { return mData; }

    public EMetaDataType getType() { return EMetaDataType.fromId(mType); }

    public void setAdUnitShownDBItem(AdUnitShownDBItem adUnit) { mAdUnit = adUnit; }
}
