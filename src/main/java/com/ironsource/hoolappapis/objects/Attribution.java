/*
 * An Entity carrying a title and icon string, set only; Developer receives these as its badges.
 */
package com.ironsource.hoolappapis.objects;

public class Attribution extends Entity {

	private String title;
	private String icon;
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
