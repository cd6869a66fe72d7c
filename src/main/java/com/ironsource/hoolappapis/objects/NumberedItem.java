/*
 * Base for items that carry an int type id alongside the string id from Entity; typeId is 0 until
 * set.
 */
package com.ironsource.hoolappapis.objects;

public abstract class NumberedItem extends Entity {

	private int typeId;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
