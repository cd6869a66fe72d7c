/*
 * Maps each sort field to the numeric id that PagedQueryRequest sends as the sort parameter.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum Sort {

	EXTERNAL_APP_ID, INTERNAL_APP_ID, RANK, PRICE, RATING, TITLE, VOTES, LAST_UPDATE;

	public Integer getId() {
		int id;

		switch (this) {
		case TITLE:
			id = 1;
			break;
		case RATING:
			id = 2;
			break;
		case VOTES:
			id = 3;
			break;
		case PRICE:
			id = 5;
			break;
		case INTERNAL_APP_ID:
			id = 6;
			break;
		case EXTERNAL_APP_ID:
			id = 7;
			break;
		case LAST_UPDATE:
			id = 8;
			break;
		// RANK is the only constant without its own case, so RANK sends id 4.
		default:
			id = 4;
			break;
		}
		
		return id;
	}
}
