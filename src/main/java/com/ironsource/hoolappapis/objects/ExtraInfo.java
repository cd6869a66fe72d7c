/*
 * An Entity holding a name and link string, both set only.
 */
package com.ironsource.hoolappapis.objects;

public class ExtraInfo extends Entity {
	
	private String name;
	private String link;
	
	public void setName(String name) {
		this.name = name;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
