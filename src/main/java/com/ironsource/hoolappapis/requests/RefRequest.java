/*
 * Queries reference data of type ref and passes the parsed JSONObject to the callback unchanged,
 * with an optional output field list and a monetize flag.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.util.MonetizeParams;

import java.util.Locale;

import org.json.JSONObject;

public class RefRequest extends QueryRequest<JSONObject, JSONObject> {

	public RefRequest(String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
	}

	@Override
	protected String getType() {
		return "ref";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<JSONObject> callback) {
		if (callback != null) {
			callback.onSuccess(response);
		}
	}

	public void setOutputFields(String[] outputFields, boolean isMonetized) {
		// An empty array leaves output_fields unset; a null array throws NullPointerException
		// here.
		if (outputFields.length > 0) {
			params.put("output_fields", outputFields);
		}
		// The monetize flag is written whether or not output fields were given.
		MonetizeParams.putMonetize(params, isMonetized);
	}
}
