/*
 * Declares data access for records of shown ad units, keyed by a Long id. Beyond the background
 * update and find-by-id inherited from AsyncRepository, it looks up a record by feed provider type
 * and subtype and creates one from its field values. That creation is offered directly and as a
 * background task. It also fetches metadata strings for an ad unit.
 */
package com.obvanex.gameo.feed.dao2;

import android.os.AsyncTask;

import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.feed.model.AdUnitShownDBItem;
import com.obvanex.gameo.feed.model.AdUnitShownMetaDataDBItem;

import java.util.List;

public interface AdUnitShownDao extends AsyncRepository<AdUnitShownDBItem, Long> {

    /**
     * Takes the same values as create, plus a callback; the returned task yields an
     * AdUnitShownDBItem.
     */
    public AsyncTask<Void, Void, AdUnitShownDBItem> addAsync(AdUnitShownDBItem.EAdUnitType adUnitType,
            EFeedProviderType feedProviderType, String feedProviderSubType,
            AdUnitShownDBItem.EState state, List<AdUnitShownMetaDataDBItem> metaDataList, Callback<AdUnitShownDBItem> callback);

    public AdUnitShownDBItem find(EFeedProviderType feedProviderType, String feedProviderSubType);

    public AdUnitShownDBItem create(AdUnitShownDBItem.EAdUnitType adUnitType,
            EFeedProviderType feedProviderType, String feedProviderSubType,
            AdUnitShownDBItem.EState state, List<AdUnitShownMetaDataDBItem> metaDataList);

    /**
     * Takes the ad unit, provider and metadata type together with a linked ad unit id.
     */
    public List<String> getMetaDataValues(AdUnitShownDBItem.EAdUnitType adUnitType,
                                                                         EFeedProviderType feedProviderType, String feedProviderSubType,
                                                                         Long linkedAdUnitId, AdUnitShownMetaDataDBItem.EMetaDataType metaDataType);
}
