package com.ironsource.hoolappapis.objects;

import java.io.Serializable;

public abstract class Entity implements Serializable {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getId() {
		return value;
	}

	public void setId(String id) {
		this.value = id;
	}
}
