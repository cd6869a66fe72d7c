/*
 * Maps FREE to 1 and PAID to 2, the values that PagedQueryRequest sends as the paid parameter.
 */
package com.ironsource.hoolappapis.objects.mapping.enums;

public enum PaidType {

	FREE, PAID;
	
	public Integer getId(){
		int id;
		
		switch (this) {
		case FREE:
			id = 1;
			break;
		case PAID:
			id = 2;
			break;
		default:
			id = 1;
			break;
		}
		
		return id;
	}
}
