/*
 * Loads group records into Icon entries keyed by their JSON keys. SectionMapper resolves each
 * "group_id" against these keys, so this mapper must be loaded first.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Icon;

public class GroupMapper extends JsonMapper<Icon> {
    
	public static GroupMapper create(JSONObject json) {
		GroupMapper mapper = null;
		
		if (json != null) {
			mapper = new GroupMapper();
			mapper.load(json);
		}
		return mapper;
	}
	
	private GroupMapper() {
		
	}
	
	/**
	 * A missing "title" throws, and that group is left out of the map.
	 */
	protected Icon parseGroup(JSONObject json) throws JSONException {
		Icon group = new Icon();
		group.setTitle(json.getString("title"));
		return group;
	}

	@Override
	protected Icon parseItem(JSONObject json) throws JSONException {
        return parseGroup(json);
	}
    
}
