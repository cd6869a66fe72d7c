/*
 * Loads placeholder records, each of which becomes an empty SimpleItem. Only the JSON key, set as
 * the id by the keyed load, tells entries apart. create needs a non-null object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.SimpleItem;

public class PlaceholderMapper extends TypedMapper {
	
	public static PlaceholderMapper create(JSONObject json) {
		PlaceholderMapper mapper = new PlaceholderMapper();
		mapper.load(json);
		return mapper;
	}
	
	private PlaceholderMapper() {
		
	}
	
	/**
	 * No field, not even "type_id", is read from json.
	 */
	protected SimpleItem parsePlaceholder(JSONObject json) throws JSONException {
		SimpleItem placeholder = new SimpleItem();
		return placeholder;
	}

    @Override
    protected SimpleItem parseItem(JSONObject json) throws JSONException {
        return parsePlaceholder(json);
    }
    
}
