/*
 * Loads tile records into Attribution entries keyed by their JSON keys; create returns null for a
 * null object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Attribution;

public class TileMapper extends JsonMapper<Attribution> {
    
	public static TileMapper create(JSONObject json) {
		TileMapper mapper = null;
		
		if (json != null) {
			mapper = new TileMapper();
			mapper.load(json);
		}
		return mapper;
	}
	
	private TileMapper() {
		
	}
	
	/**
	 * "title" and "icon" are required strings; missing either one drops that tile from the map.
	 */
	protected Attribution parseTile(JSONObject json) throws JSONException {
		Attribution tile = new Attribution();
		tile.setTitle(json.getString("title"));
		tile.setIcon(json.getString("icon"));
		return tile;
	}

	@Override
	protected Attribution parseItem(JSONObject json) throws JSONException {
        return parseTile(json);
	}
    
}
