/*
 * Base for the mappers here. load walks a JSON object whose values are records, turns each into an
 * entity with the subclass's parseItem, and stores it in entries by id; get, getAll and getByIds
 * then read that map. A subclass may replace the HashMap with another map in its constructor.
 */
package com.ironsource.hoolappapis.objects.mapping;

import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.Entity;

public abstract class JsonMapper<K extends Entity> {
	
	protected AbstractMap<String, K> entries;
	
	public JsonMapper() {
		entries = new HashMap<String, K>();
	}
	
	public void load(JSONObject json) {
		parseInto(json, entries);
	}
	
	public ArrayList<K> getAll() {
		ArrayList<K> results = new ArrayList<K>();
		if (!entries.isEmpty()) {
			results.addAll(entries.values());
		}
		return results;
	}
	
	public K get(String id) {
		return entries.get(id);
	}
	
	/**
	 * Returns null for null or empty ids; otherwise an array of cls that may be shorter. Example:
	 * ids 3 and 7 with only "7" loaded give a one-element array. Array.newInstance makes the
	 * result a real cls array.
	 */
	@SuppressWarnings("unchecked")
	public K[] getByIds(Class<K> cls, Integer... ids) {
		
		K[] results = null;
		
		if (ids != null) {
			int cnt = ids.length;
			if (cnt > 0) {
				ArrayList<K> appsList = new ArrayList<K>();
				Integer id;
				K entity;
				// ids without a known entry are skipped
				for (int i = 0; i < cnt; i++) {
					id = ids[i];
					entity = entries.get(String.valueOf(id));
					if (entity != null) {
						appsList.add(entity);
					}
				}
				results = appsList.toArray((K[]) Array.newInstance(cls, appsList.size()));
			}
		}
		return results;
	}
	
	protected abstract K parseItem(JSONObject json) throws JSONException;
	
    protected void parseInto(JSONObject json, AbstractMap<String, K> entries) {
    	parseIntoKeyed(json, entries, true);
    }
    
    /**
     * Values that are not JSON objects are ignored, and a JSONException from one record is printed
     * and loses only that record. A later record with the same id overwrites an earlier one.
     */
    protected void parseIntoKeyed(JSONObject json, AbstractMap<String, K> entries, boolean keyed) {
    	K entry;
    	String key;
    	Iterator<String> itr = json.keys();
        while (itr.hasNext()) {
        	key = itr.next().toString();
        	try {
        		Object o = json.get(String.valueOf(key));
                if (o instanceof JSONObject) {
                    JSONObject appJson = (JSONObject) o;
                    entry = parseItem(appJson);
                    // when keyed, the JSON key becomes the entry's id
                    if (keyed) {
                    	entry.setId(key);
                    }
                    entries.put(entry.getId(), entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
}
