/*
 * Loads install ranges into Payload entries keyed by their JSON keys; create returns null for a
 * null object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Payload;

public class RangeMapper extends JsonMapper<Payload> {
    
	public static RangeMapper create(JSONObject json) {
		RangeMapper mapper = null;
		
		if (json != null) {
			mapper = new RangeMapper();
			mapper.load(json);
		}
		return mapper;
	}
	
	private RangeMapper() {
		
	}
	
	/**
	 * Both bounds are kept as the strings given; a record missing either one is skipped by the
	 * load loop.
	 */
	protected Payload parseRange(JSONObject json) throws JSONException {
		Payload range = new Payload();
		range.setRangeStart(json.getString("range_start"));
		range.setRangeEnd(json.getString("range_end"));
		return range;
	}

	@Override
	protected Payload parseItem(JSONObject json) throws JSONException {
        return parseRange(json);
	}
    
}
