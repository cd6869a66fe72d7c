package com.ironsource.hoolappapis.objects;

public class Tag extends Entity {

	@SuppressWarnings("unused")
	private String text;
	
	public void setText(String text) {
		this.text = text;
	}
}
