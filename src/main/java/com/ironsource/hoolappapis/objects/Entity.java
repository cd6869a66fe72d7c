/*
 * Base for the model objects: supplies a string id and makes every subclass Serializable.
 */
package com.ironsource.hoolappapis.objects;

import java.io.Serializable;

public abstract class Entity implements Serializable {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
