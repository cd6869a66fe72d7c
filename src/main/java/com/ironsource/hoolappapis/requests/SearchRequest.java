/*
 * Sends a paged title search with the shared paging, sort and field settings plus the query text
 * and category type, and passes the apps parsed by the shared mapper straight to the callback.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Text search; the response is a flat object of apps keyed by their internal id.
 */
public class SearchRequest extends PagedQueryRequest<List<AdDetails>, JSONObject> {

	public SearchRequest(AppMapper mapping, String urlFormat, Locale locale, boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
	}

	public void setFilters(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] outputFields, String query, Integer plat) {
		super.setCommonParams(page, count, sort, order, paidType, outputFields);
		// Both values go into the inherited params map next to the common ones, under the keys
		// query and cat_type; setFilters must run before execute for them to be part of the
		// request.
		params.put("query", query);
		params.put("cat_type", plat);
	}

	@Override
	protected String getType() {
		return "search";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<List<AdDetails>> callback) {
		// Parsing runs even when no callback is given.
		List<AdDetails> result = mapping.parseApps(response, true);
		if (callback != null) {
			callback.onSuccess(result);
		}
	}
}
