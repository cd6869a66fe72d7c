package com.ironsource.hoolappapis.objects;

public class Thumbnail extends NumberedItem {

	private String url;
	@SuppressWarnings("unused")
	private String altText;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setAltText(String altText) {
		this.altText = altText;
	}
}
