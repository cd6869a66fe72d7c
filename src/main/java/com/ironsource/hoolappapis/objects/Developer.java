/*
 * Builds a Developer from a JSON object, reading name, website and a badges array of integer ids
 * that the given ChartsData turns into Attribution objects. The constructor is private, so
 * fromJson is the only way to get an instance.
 */
package com.ironsource.hoolappapis.objects;

import java.io.Serializable;

import com.ironsource.hoolappapis.data.parsing.ChartsData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Developer implements Serializable{

	private String name;
	private String website;
	private Attribution[] badges;

	private Developer() {
	}
	
	/**
	 * Returns null instead of throwing when any key is missing or a badge is not an integer, so
	 * callers must check the result; a null chartSource is not caught and raises
	 * NullPointerException.
	 */
	public static Developer fromJson(JSONObject json, ChartsData chartSource) {
		Developer developer = new Developer();
		try {
			developer.setName(json.getString("name"));
			developer.setWebsite(json.getString("website"));
			JSONArray ja = json.getJSONArray("badges");
			int l = ja.length();
			// Ids are boxed into Integer[] because getBadges takes that type; for example badges
			// [3, 7] becomes {3, 7}.
			Integer[] ids = new Integer[l];
			for(int i = 0; i < l; i++){
				ids[i] = ja.getInt(i);
			}
			Attribution[] badges = chartSource.getBadges(ids);
			developer.setBadges(badges);
		} catch (JSONException e) {
			e.printStackTrace();
			developer = null;
		}
		return developer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setWebsite(String website) {
		this.website = website;
	}

	public void setBadges(Attribution[] badges) {
		this.badges = badges;
	}
}
