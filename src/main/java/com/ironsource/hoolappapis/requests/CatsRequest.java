/*
 * Queries listings for a set of category ids, with paging, sort, order, paid type, output fields
 * and a monetize flag. setFilters must run before execute, because handleResponse passes the
 * stored category ids, the mapper and the ChartsData parser to ResponseParser.parseCategories. A
 * JSONException while parsing is reported as a failure.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;
import com.ironsource.hoolappapis.data.parsing.ChartsData;
import com.ironsource.hoolappapis.data.parsing.ResponseParser;
import com.ironsource.hoolappapis.util.MonetizeParams;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CatsRequest extends PagedQueryRequest<List<MappedItem<Asset>>, JSONObject> {

	private ChartsData parser;
	private Integer[] catIds;

	public CatsRequest(ChartsData parser, AppMapper mapping, String urlFormat, Locale locale, boolean encrypted) {
		super(mapping, urlFormat, locale, encrypted);
		this.parser = parser;
	}

	@Override
	protected String getType() {
		return "cats";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<List<MappedItem<Asset>>> callback) {
		// Without a callback the response is not parsed at all.
		if (callback != null) {
			try {
				List<MappedItem<Asset>> result = ResponseParser.parseCategories(catIds, response, mapping, parser);

				callback.onSuccess(result);
			} catch (JSONException e) {
				callback.onFailure();
			}
		}
	}

	public void setFilters(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] outputFields, Integer[] cats, boolean isMonetized) {
		super.setCommonParams(page, count, sort, order, paidType, outputFields);
		this.catIds = cats;
		// The category ids go under cats, and MonetizeParams then writes the monetize flag into
		// the same params map.
		params.put("cats", this.catIds);
		MonetizeParams.putMonetize(params, isMonetized);
	}
}
