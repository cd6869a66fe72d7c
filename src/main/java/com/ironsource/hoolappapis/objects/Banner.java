/*
 * An Entity holding a title, description and an Icon as group, all write-only here, which is why
 * each field suppresses the unused warning.
 */
package com.ironsource.hoolappapis.objects;

public class Banner extends Entity {

	@SuppressWarnings("unused")
	private String title;
	@SuppressWarnings("unused")
	private String description;
	@SuppressWarnings("unused")
	private Icon group;
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setGroup(Icon group) {
		this.group = group;
	}
	
	
}
