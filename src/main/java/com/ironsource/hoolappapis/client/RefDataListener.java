/*
 * Bridges the ref request's raw JSON to HoolappClient, turning a parse error into the same failure
 * callback as a failed request.
 */
package com.ironsource.hoolappapis.client;

import com.ironsource.hoolappapis.data.parsing.ChartsData;
import com.ironsource.hoolappapis.http.listeners.ValueListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the reference data from the ref response and hands it to the client.
 */
class RefDataListener implements ValueListener<JSONObject> {

	private final HoolappClient client;

	RefDataListener(HoolappClient client) {
		this.client = client;
	}

	@Override
	public void onSuccess(JSONObject json) {
		ChartsData data;
		// On a parse error nothing is stored, so the client never sees partial reference data.
		try {
			data = ChartsData.fromJson(json);
		} catch (JSONException e) {
			client.onRefDataFailure();
			return;
		}
		client.onRefData(data);
	}

	@Override
	public void onFailure() {
		client.onRefDataFailure();
	}
}
