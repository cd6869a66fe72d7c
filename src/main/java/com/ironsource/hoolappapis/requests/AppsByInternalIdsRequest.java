/*
 * Queries apps by internal numeric ids (items_key INTERNAL) over GET and returns them through the
 * mapper. setQuery stores the ids that handleResponse later looks up, so it must run before
 * execute.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.ItemsKey;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AppsByInternalIdsRequest extends PagedQueryRequest<List<AdDetails>, JSONObject> {

	private Integer[] ids;

	public AppsByInternalIdsRequest(AppMapper mapper, String urlFormat, Locale locale, boolean encrypted) {
		super(mapper, urlFormat, locale, encrypted);
	}

	@Override
	protected String getType() {
		return "apps";
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<List<AdDetails>> callback) {
		// Without a callback the response is dropped unparsed.
		if (callback != null) {
			// The returned list is not used; the apps are read back from the mapper by the
			// requested ids on the next line.
			mapping.parseApps(response, true);
			AdDetails[] apps = mapping.getByIds(AdDetails.class, ids);
			// Copied into an ArrayList so the callback gets a resizable list instead of the
			// fixed-size Arrays.asList view.
			List<AdDetails> result = new ArrayList<AdDetails>(Arrays.asList(apps));

			callback.onSuccess(result);
		}
	}

	public void setQuery(Integer page, Integer count, Sort sort, Order order, PaidType paidType, String[] outputFields,
			Integer[] ids) {
		// A null count defaults to ids.length.
		super.setCommonParams(page, (count == null) ? ids.length : count, sort, order, paidType, outputFields);
		this.ids = ids;

		params.put("items_key", ItemsKey.INTERNAL.getId());
		params.put("items", this.ids);
	}
}
