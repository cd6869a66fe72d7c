/*
 * Loader for name-and-link records parsed by LinkMapper; create has no null check, so callers pass
 * a non-null object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Asset;

public class NamedLinkMapper extends LinkMapper<Asset> {
	
	public static NamedLinkMapper create(JSONObject json) {
		NamedLinkMapper mapper = new NamedLinkMapper();
		mapper.load(json);
		return mapper;
	}
	
	private NamedLinkMapper() {
		
	}
	
}
