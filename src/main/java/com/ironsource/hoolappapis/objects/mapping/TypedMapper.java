/*
 * Mappers for records that carry a numeric "type_id". parseCollections parses each collection's
 * app maps through an AppMapper. It returns one MappedItem per collection, ordered as in the given
 * keys.
 */
package com.ironsource.hoolappapis.objects.mapping;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.NumberedItem;

public abstract class TypedMapper<K extends NumberedItem> extends JsonMapper<K> {
	
	/**
	 * getInt throws when "type_id" is missing or not numeric, so the load loop drops that record.
	 */
	protected void readType(K element, JSONObject json) throws JSONException {
		element.setTypeId(json.getInt("type_id"));
	}

	public ArrayList<MappedItem<K>> parseCollections(String[] keys, JSONObject json, AppMapper appMapper) throws JSONException {
    	ArrayList<String> keysList = new ArrayList<String>(Arrays.asList(keys));
    	
    	TreeMap<Integer, MappedItem<K>> entries = new TreeMap<Integer, MappedItem<K>>();
    	TreeMap<Integer, Integer> ids = new TreeMap<Integer, Integer>();
    	
    	Iterator<String> itr = json.keys();
		String key, appKey;
    	while (itr.hasNext()) {
    		key = itr.next().toString();
    		// Cleared per collection but not per inner object, so every app map under one
    		// collection feeds one id list; equal numeric keys in two of them keep the later id.
    		ids.clear();
    		
  			JSONObject intJson = json.getJSONObject(key);
    		
  			Iterator<String> itr2 = intJson.keys();
  			while (itr2.hasNext()) {
  				JSONObject appsJson = (JSONObject) intJson.get(itr2.next().toString());
  				// keyed false keeps each app's own "id", and the apps are added to appMapper's
  				// entries before the MappedItem is built with it.
  				appMapper.parseApps(appsJson, false);
  				
	            // app ids ordered by their numeric key in the collection
	            @SuppressWarnings("unchecked")
	            Iterator<String> appsItr = appsJson.keys();
	            while (appsItr.hasNext()) {
	                appKey = appsItr.next().toString();
	                String id = appsJson.getJSONObject(appKey).getString("id");
	                // App keys and "id" values must be integer strings, since a
	                // NumberFormatException escapes this method. Keys sort numerically, so "10"
	                // follows "2".
	                ids.put(Integer.parseInt(appKey), Integer.valueOf(id));
	            }
  			}
  			
  			ArrayList<Integer> appIds = new ArrayList<Integer>();
  			appIds.addAll(ids.values());
  			
  			Integer[] idsArray = new Integer[appIds.size()];
  			appIds.toArray(idsArray);
  			
  			@SuppressWarnings("unchecked")
			K entry = (K) get(key);
  			MappedItem<K> intList = new MappedItem<K>(entry, idsArray, appMapper);
  			// A key absent from keys maps to index -1 and sorts first, and a second such key
  			// replaces the first.
  			entries.put(keysList.indexOf(key), intList);
    	}
    	
        ArrayList<MappedItem<K>> filtered = new ArrayList<MappedItem<K>>();
        filtered.addAll(entries.values());
        
		return filtered;
	}
    
}
