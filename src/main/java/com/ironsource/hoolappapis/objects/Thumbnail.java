/*
 * A NumberedItem with a readable title and a write-only link string.
 */
package com.ironsource.hoolappapis.objects;

public class Thumbnail extends NumberedItem {

	private String title;
	@SuppressWarnings("unused")
	private String link;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
