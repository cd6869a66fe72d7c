package com.ironsource.hoolappapis.util;

import java.util.HashMap;

public class MonetizeParams {

	/**
	 * Stores the flag as the string "1" or "0" under "monetize", replacing any earlier value.
	 */
	public static void putMonetize(HashMap<String, Object> params, boolean monetize) {
		params.put("monetize", monetize ? "1" : "0");
	}

}
