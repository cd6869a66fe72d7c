/*
 * Asks for apps similar to a set of packages and splits the single JSON response into one
 * collection per package. setFilters stores the package names because handleResponse needs them
 * again to key those collections.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.data.parsing.ResponseParser;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.ExtendedItem;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apps similar to the given packages, one collection keyed by each package name.
 */
public class SimilarRequest extends PagedQueryRequest<List<MappedItem<ExtendedItem>>, JSONObject> {

	/**
	 * Null until setFilters runs; handleResponse reads it, so setFilters must come before execute.
	 */
	private String[] appIds;

	public SimilarRequest(AppMapper mapping, String urlFormat, Locale locale, boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
	}

	public void setFilters(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] outputFields, String[] apps, Integer plat) {
		super.setCommonParams(page, count, sort, order, paidType, outputFields);
		this.appIds = apps;
		params.put("cat_type", plat);
		params.put("app_id", this.appIds);
	}

	@Override
	protected String getType() {
		return "similar";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<List<MappedItem<ExtendedItem>>> callback) {
		if (callback != null) {
			try {
				// A JSONException from the parser becomes onFailure, so the callback gets exactly
				// one of the two calls; with no callback nothing is parsed.
				callback.onSuccess(ResponseParser.parseSpacers(appIds, response, mapping));
			} catch (JSONException e) {
				callback.onFailure();
			}
		}
	}
}
