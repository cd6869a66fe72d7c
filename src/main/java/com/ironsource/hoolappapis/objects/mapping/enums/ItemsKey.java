/*
 * Maps each item key kind to the numeric id that requests send as items_key: INTERNAL gives 1 and
 * EXTERNAL gives 2.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum ItemsKey {

	INTERNAL, EXTERNAL;

	public Integer getId() {
		int id = 1;
		
		switch (this) {
		case INTERNAL:
			id = 1;
			break;
		case EXTERNAL:
			id = 2;
			break;
		}
		
		return id;
	}
}
