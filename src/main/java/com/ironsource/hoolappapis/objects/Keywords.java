/*
 * Wraps a list of strings given at construction; the list is kept by reference, not copied.
 */
package com.ironsource.hoolappapis.objects;

import java.util.ArrayList;

public class Keywords {
	@SuppressWarnings("unused")
	private ArrayList<String> values;
	
	public Keywords(ArrayList<String> values) {
		setValues(values);
	}
	private void setValues(ArrayList<String> values) {
		this.values = values;
	}
}
