package com.ironsource.hoolappapis.objects;

public class ExtraInfo extends Entity {
	
	private String key;
	private String text;
	
	public void setKey(String key) {
		this.key = key;
	}
	public void setText(String text) {
		this.text = text;
	}
}
