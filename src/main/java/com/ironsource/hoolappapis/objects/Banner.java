package com.ironsource.hoolappapis.objects;

public class Banner extends Entity {

	@SuppressWarnings("unused")
	private String url;
	@SuppressWarnings("unused")
	private String altText;
	@SuppressWarnings("unused")
	private Icon size;
	
	public void setUrl(String url) {
		this.url = url;
	}
	public void setAltText(String altText) {
		this.altText = altText;
	}
	public void setSize(Icon size) {
		this.size = size;
	}
	
	
}
