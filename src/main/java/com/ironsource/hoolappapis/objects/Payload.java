package com.ironsource.hoolappapis.objects;

public class Payload extends Entity {

	@SuppressWarnings("unused")
	private String type;
	@SuppressWarnings("unused")
	private String data;
	
	public void setType(String type) {
		this.type = type;
	}
	public void setData(String data) {
		this.data = data;
	}
}
