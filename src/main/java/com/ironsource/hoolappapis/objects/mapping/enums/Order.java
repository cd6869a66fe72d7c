/*
 * Maps a sort order to the numeric id sent as the order parameter. ASCENDING and DEFAULT both give
 * 1, and DESCENDING gives 2.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum Order {

	ASCENDING, DEFAULT, DESCENDING;
	
	public Integer getId(){
		int id;
		
		switch (this) {
		case ASCENDING:
			id = 1;
			break;
		case DESCENDING:
			id = 2;
			break;
		// DEFAULT lands here, so it sends the same id as ASCENDING.
		default:
			id = 1;
			break;
		}
		
		return id;
	}
}
