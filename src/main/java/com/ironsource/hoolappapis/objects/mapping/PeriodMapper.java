/*
 * Loads period records into Tag entries keyed by their JSON keys; create returns null when given
 * null.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Tag;

public class PeriodMapper extends JsonMapper<Tag> {
    
	public static PeriodMapper create(JSONObject json) {
		PeriodMapper mapper = null;
		
		if (json != null) {
			mapper = new PeriodMapper();
			mapper.load(json);
		}
		return mapper;
	}
	
	private PeriodMapper() {
		
	}
	
	/**
	 * Only "period" is read, and a record without it is skipped by the load loop.
	 */
	protected Tag parsePeriod(JSONObject json) throws JSONException {
		Tag period = new Tag();
		period.setPeriod(json.getString("period"));
		return period;
	}

	@Override
	protected Tag parseItem(JSONObject json) throws JSONException {
        return parsePeriod(json);
	}
    
}
