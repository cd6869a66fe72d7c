/*
 * An Entity holding one write-only period string.
 */
package com.ironsource.hoolappapis.objects;

public class Tag extends Entity {

	@SuppressWarnings("unused")
	private String period;
	
	public void setPeriod(String period) {
		this.period = period;
	}
}
