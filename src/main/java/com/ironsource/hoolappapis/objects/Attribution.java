package com.ironsource.hoolappapis.objects;

public class Attribution extends Entity {

	private String code;
	private String source;
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setSource(String source) {
		this.source = source;
	}
}
