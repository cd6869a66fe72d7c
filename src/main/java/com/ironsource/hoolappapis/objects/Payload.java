/*
 * An Entity holding a range as two unparsed strings, start and end, both write-only here.
 */
package com.ironsource.hoolappapis.objects;

public class Payload extends Entity {

	@SuppressWarnings("unused")
	private String rangeStart;
	@SuppressWarnings("unused")
	private String rangeEnd;
	
	public void setRangeStart(String rangeStart) {
		this.rangeStart = rangeStart;
	}
	public void setRangeEnd(String rangeEnd) {
		this.rangeEnd = rangeEnd;
	}
}
