/*
 * Queries items of type dev for given external app ids and a cat_type platform value. The response
 * is turned into placeholders by ResponseParser.parsePlaceholders, matched against those same app
 * ids. setFilters must therefore run before execute, and a JSONException is reported as a failure.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.SimpleItem;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;
import com.ironsource.hoolappapis.data.parsing.ResponseParser;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DevRequest extends PagedQueryRequest<List<MappedItem<SimpleItem>>, JSONObject> {

	private String[] appIds;

	public DevRequest(AppMapper mapping, String urlFormat, Locale locale, boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
	}

	public void setFilters(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] outputFields, String[] apps, Integer plat) {
		super.setCommonParams(page, count, sort, order, paidType, outputFields);
		this.appIds = apps;
		params.put("cat_type", plat);
		params.put("app_id", this.appIds);
		// app ids are external ids
		params.put("items_key", "2");
	}

	@Override
	protected String getType() {
		return "dev";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<List<MappedItem<SimpleItem>>> callback) {
		// Parsing is skipped entirely when there is no callback.
		if (callback != null) {
			try {
				List<MappedItem<SimpleItem>> result = ResponseParser.parsePlaceholders(appIds, response, mapping);

				callback.onSuccess(result);
			} catch (JSONException e) {
				// The stack trace is printed before the failure is reported.
				e.printStackTrace();
				callback.onFailure();
			}
		}
	}
}
