package com.ironsource.hoolappapis.objects;

public abstract class NumberedItem extends Entity {

	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
