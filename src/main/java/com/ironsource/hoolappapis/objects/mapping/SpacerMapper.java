/*
 * Loads spacer records, each of which becomes an empty ExtendedItem whose id comes from its JSON
 * key during load. create needs a non-null object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import com.ironsource.hoolappapis.objects.ExtendedItem;

import org.json.JSONException;
import org.json.JSONObject;

public class SpacerMapper extends TypedMapper {
	
	public static SpacerMapper create(JSONObject json) {
		SpacerMapper mapper = new SpacerMapper();
		mapper.load(json);
		return mapper;
	}
	
	private SpacerMapper() {
		
	}
	
	/**
	 * Nothing is read from json, so any object value counts as a spacer.
	 */
	protected ExtendedItem parseSpacer(JSONObject json) throws JSONException {
		ExtendedItem placeholder = new ExtendedItem();
		return placeholder;
	}

    @Override
    protected ExtendedItem parseItem(JSONObject json) throws JSONException {
        return parseSpacer(json);
    }
    
}
