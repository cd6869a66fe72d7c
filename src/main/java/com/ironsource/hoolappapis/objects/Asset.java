/*
 * A NumberedItem with a name, link and banner string, of which only link lacks a getter.
 */
package com.ironsource.hoolappapis.objects;

public class Asset extends NumberedItem {

	private String name;
	private String link;
	private String banner;
	
	public void setLink(String link) {
		this.link = link;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
}
