/*
 * Pairs one NumberedItem with the AdDetails its ids refer to, resolved through an AppMapper as
 * soon as it is constructed.
 */
package com.ironsource.hoolappapis.objects;

import com.ironsource.hoolappapis.objects.mapping.AppMapper;

public class MappedItem<K extends NumberedItem> {

	private K item;
	private Integer[] ids;
	private AdDetails[] items;

	public MappedItem(K item, Integer[] ids, AppMapper appMapper) {
		this.item = item;
		this.ids = ids;
		// Runs after item and ids are assigned because mapItems reads ids.
		mapItems(appMapper);
	}
	
	public K getItem() {
		return item;
	}

	public AdDetails[] getItems() {
		return items;
	}
	
	/**
	 * With null ids items stays null, or keeps its earlier value on a repeat call; otherwise items
	 * is replaced.
	 */
	public void mapItems(AppMapper appMapper){
		if(ids != null){
			items = appMapper.getByIds(AdDetails.class, ids);
		}
	}

}
