/*
 * Stores records of shown ad units and their metadata rows through two ORMLite DAOs: the inherited
 * one for the item table and a private MetaDataDao for the metadata table. createItem inserts an
 * item with an empty foreign collection, and create then adds each metadata entry to it; addAsync
 * runs create on a background task. Reads either pick the newest item for a provider and subtype,
 * or join metadata to items to collect metadata values after a date. SQL errors are caught and
 * printed, so callers get null or an empty list instead of an exception.
 */
package com.obvanex.gameo.feed.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.model.AdUnitShownMetaDataDBItem;
import com.obvanex.gameo.utils.CommonUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdUnitShownDao extends AsyncDao<AdUnitShownDBItem, Long> implements com.obvanex.gameo.feed.dao2.AdUnitShownDao {

    /**
     * Built in the constructor from the same context; getMetaDataValues uses its query builder as
     * the root of the join.
     */
    private MetaDataDao metaDataDao;

    AdUnitShownDao(Context context) {
        super(context);
        metaDataDao = new MetaDataDao(context);
    }

    @Override
    protected Class<AdUnitShownDBItem> getEntityClass() {
        return AdUnitShownDBItem.class;
    }

    @Override
    public List<String> getMetaDataValues(AdUnitShownDBItem.EAdUnitType adUnitType,
                                          EFeedProviderType feedProviderType,
                                          String subType,
                                          Long startDate,
                                          AdUnitShownMetaDataDBItem.EMetaDataType type) {
        // Returned unchanged when the query fails, so an error looks the same as no matches.
        List<String> dataList = new ArrayList<>();

        QueryBuilder<AdUnitShownMetaDataDBItem, Void> metaDataBuilder = metaDataDao.getDao().queryBuilder();

        Where<AdUnitShownMetaDataDBItem, Void> metaWhere = metaDataBuilder.where();

        QueryBuilder<AdUnitShownDBItem, Long> itemBuilder = dao.queryBuilder();
        Where<AdUnitShownDBItem, Long> itemWhere = itemBuilder.where();

        try {
            // The metadata side is filtered only by type; every other condition goes on the item
            // builder and reaches the query through the join.
            metaWhere.eq("meta_data_type", type.getId());

            // Counts the clauses added to itemWhere, starting at 1 for the date clause, so that
            // and(where) combines all of them; with provider and subtype set but no ad unit type
            // it ends at 3.
            int where = 1;

            itemWhere.gt("date", startDate);

            if (adUnitType != null) {
                itemWhere.eq("ad_unit_type", adUnitType.getId());
                ++where;
            }

            if (feedProviderType != null) {
                itemWhere.eq("feed_provider_type", feedProviderType.getTypeId());
                ++where;
            }

            if (subType != null) {
                itemWhere.eq("feed_provider_sub_type", subType);
                ++where;
            }

            itemWhere.and(where);

            // The join links the metadata table to the item table and applies the item builder's
            // where clause together with the metadata filter.
            QueryBuilder<AdUnitShownMetaDataDBItem, Void> join = metaDataBuilder.join(itemBuilder);

            List<AdUnitShownMetaDataDBItem> found = join.query();

            for (AdUnitShownMetaDataDBItem foundItem : found) {
                String data = foundItem.getData();
                dataList.add(data);
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        return dataList;
    }

    @Override
    public AdUnitShownDBItem find(EFeedProviderType feedProviderType, String subType) {
        QueryBuilder<AdUnitShownDBItem, Long> qb = dao.queryBuilder();

        AdUnitShownDBItem item = null;

        try {
            // Sorting newest first makes queryForFirst return the latest match, and the result
            // stays null when nothing matches or on an SQL error. feedProviderType must be
            // non-null here because getTypeId is called on it.
            qb
                    .orderBy("date", false)
                    .where()
                    .eq("feed_provider_type", feedProviderType.getTypeId())
                    .and()
                    .eq("feed_provider_sub_type", subType);

            PreparedQuery<AdUnitShownDBItem> preparedQuery = qb.prepare();
            item = dao.queryForFirst(preparedQuery);
        } catch (SQLException ex) {

        }

        return item;
    }

    public AdUnitShownDBItem createItem(AdUnitShownDBItem.EAdUnitType adUnitType,
                                        EFeedProviderType feedProviderType,
                                        String subType,
                                        AdUnitShownDBItem.EState state) {


        ForeignCollection<AdUnitShownMetaDataDBItem> collection = null;
        try {
            // If this throws, the item is still built and inserted, with a null collection.
            collection = dao.getEmptyForeignCollection("meta_data_list");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        AdUnitShownDBItem item = new AdUnitShownDBItem(adUnitType, feedProviderType, subType, state, collection);
        // The row count returned by create is not checked before the item is returned.
        create(item);
        return item;
    }

    @Override
    public AdUnitShownDBItem create(AdUnitShownDBItem.EAdUnitType adUnitType,
                                    EFeedProviderType feedProviderType,
                                    String subType,
                                    AdUnitShownDBItem.EState state,
                                    List<AdUnitShownMetaDataDBItem> metaDataList) {
        // The item is inserted before any metadata is added; metaDataList must be non-null, and an
        // empty list leaves the item without metadata.
        AdUnitShownDBItem item = createItem(adUnitType, feedProviderType, subType, state);
        for (AdUnitShownMetaDataDBItem metaData : metaDataList) {
            item.addMetaData(metaData);
        }
        return item;
    }

    @Override
    public AsyncTask<Void, Void, AdUnitShownDBItem> addAsync(AdUnitShownDBItem.EAdUnitType adUnitType,
                                                             EFeedProviderType feedProviderType,
                                                             String subType,
                                                             AdUnitShownDBItem.EState state,
                                                             List<AdUnitShownMetaDataDBItem> metaDataList,
                                                             Callback<AdUnitShownDBItem> callback) {
        // The task is returned so the caller can cancel or inspect it; the callback receives the
        // created item once it finishes.
        AdUnitShownCreateTask task = new AdUnitShownCreateTask(this, callback,
                adUnitType, feedProviderType, subType, state, metaDataList);
        CommonUtils.execute(task);
        return task;
    }

    /**
     * Inner DAO for the metadata table, with a Void key type because these rows are not looked up
     * by id; getDao exposes the protected dao so the outer class can build queries on it.
     */
    private class MetaDataDao extends OrmDao<AdUnitShownMetaDataDBItem, Void> {

        public MetaDataDao(Context context) {
            super(context);
        }

        @Override
        protected Class<AdUnitShownMetaDataDBItem> getEntityClass() {
            return AdUnitShownMetaDataDBItem.class;
        }

        public Dao<AdUnitShownMetaDataDBItem, Void> getDao() {
            return dao;
        }
    }
}
