/*
 * Loads typed title-and-link records into Thumbnail entries; create returns null for a null
 * object.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Thumbnail;

public class TypedTitledLinkMapper extends TypedMapper<Thumbnail> {
	
	public static TypedTitledLinkMapper create(JSONObject json) {
		TypedTitledLinkMapper mapper = null;
		
		if (json != null) {
			mapper = new TypedTitledLinkMapper();
			mapper.load(json);
		}
		return mapper;
	}
	
	private TypedTitledLinkMapper() {
		
	}
	
	/**
	 * "title", "link" and "type_id" are required, so a record lacking any of them is skipped by
	 * the load loop and never reaches get or parseCollections.
	 */
	protected Thumbnail parseTitledLink(JSONObject json) throws JSONException {
		Thumbnail link = new Thumbnail();
		link.setTitle(json.getString("title"));
		link.setLink(json.getString("link"));
		readType(link, json);
		return link;
	}

    @Override
    protected Thumbnail parseItem(JSONObject json) throws JSONException {
        return parseTitledLink(json);
    }
    
}
