/*
 * Loader for records that LinkMapper parses into ExtraInfo entries; create has no null check, so
 * callers must pass a non-null object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Thumbnail;

public class TitledLinkMapper extends LinkMapper<Thumbnail> {
	
	public static TitledLinkMapper create(JSONObject json) {
		TitledLinkMapper mapper = new TitledLinkMapper();
		mapper.load(json);
		return mapper;
	}
	
	private TitledLinkMapper() {
		
	}
	
}
