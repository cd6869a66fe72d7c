package com.ironsource.hoolappapis.objects;

public class Icon extends Entity {

	@SuppressWarnings("unused")
	private String density;

	public void setDensity(String density) {
		this.density = density;
	}
}
