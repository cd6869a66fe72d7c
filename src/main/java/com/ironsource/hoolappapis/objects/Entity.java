package com.ironsource.hoolappapis.objects;

public abstract class Entity {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
