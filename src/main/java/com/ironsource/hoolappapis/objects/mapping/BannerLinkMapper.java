/*
 * Builds Asset entries from a JSON object of banner links. create returns null for a null object;
 * otherwise it returns a mapper that is already loaded.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Asset;

public class BannerLinkMapper extends TypedMapper<Asset> {
	
	public static BannerLinkMapper create(JSONObject json) {
		BannerLinkMapper mapper = null;
		
		if (json != null) {
			mapper = new BannerLinkMapper();
			mapper.load(json);
		}
		return mapper;
	}
	
	private BannerLinkMapper() {
		
	}
	
	/**
	 * "name", "link" and "type_id" are required, so a record missing one is skipped by the load
	 * loop; "banner" falls back to an empty string.
	 */
	protected Asset parseBannerLink(JSONObject json) throws JSONException {
		Asset asset = new Asset();
		asset.setName(json.getString("name"));
		asset.setLink(json.getString("link"));
		asset.setBanner(json.optString("banner"));
		readType(asset, json);
		return asset;
	}

    @Override
    protected Asset parseItem(JSONObject json) throws JSONException {
        return parseBannerLink(json);
    }
}
