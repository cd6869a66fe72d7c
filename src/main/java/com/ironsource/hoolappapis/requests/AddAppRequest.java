/*
 * Command request of type addapp that sends a list of item strings. The response body is not read,
 * so any parsed response reports success with no value.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;

import java.util.Locale;

import org.json.JSONObject;

public class AddAppRequest extends CommandRequest<Void, JSONObject> {

	public AddAppRequest(String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
	}

	@Override
	protected String getType() {
		return "addapp";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<Void> callback) {
		if (callback != null) {
			callback.onSuccess(null);
		}
	}

	/**
	 * Stored under items as an array, which the base class logs element by element.
	 */
	public void setItems(String[] items) {
		params.put("items", items);
	}
}
