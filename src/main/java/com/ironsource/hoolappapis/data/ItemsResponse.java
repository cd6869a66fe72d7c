/*
 * Holds a list of AdDetails together with a list of name strings; both references are stored and
 * returned as given.
 */
package com.ironsource.hoolappapis.data;

import com.ironsource.hoolappapis.objects.AdDetails;

import java.util.List;

public class ItemsResponse {

	private List<AdDetails> items;
	private List<String> names;
	
	public ItemsResponse(List<AdDetails> items, List<String> names) {
		this.items = items;
		this.names = names;
	}
	
	public List<AdDetails> getItems() {
		return items;
	}
	
	public List<String> getNames() {
		return names;
	}
	
}
