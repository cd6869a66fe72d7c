package com.ironsource.hoolappapis.objects;

public class Asset extends NumberedItem {

	private String url;
	private String mimeType;
	private String size;
	
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
}
