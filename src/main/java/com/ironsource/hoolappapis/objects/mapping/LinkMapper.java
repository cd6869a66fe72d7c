/*
 * Maps link records with required "name" and "link" strings into ExtraInfo entries. Subclasses
 * only add a create factory, and the type argument K plays no part in parsing.
 */
package com.ironsource.hoolappapis.objects.mapping;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Entity;
import com.ironsource.hoolappapis.objects.ExtraInfo;

public abstract class LinkMapper<K extends Entity> extends JsonMapper {
		
	@Override
	protected Entity parseItem(JSONObject json) throws JSONException {
        return parseLink(json);
	}
	
	protected ExtraInfo parseLink(JSONObject json) throws JSONException {
		ExtraInfo link = new ExtraInfo();
		link.setName(json.getString("name"));
		link.setLink(json.getString("link"));
		return link;
	}

}
