/*
 * An Entity holding only a write-only title string.
 */
package com.ironsource.hoolappapis.objects;

public class Icon extends Entity {

	@SuppressWarnings("unused")
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}
}
