/*
 * Queries apps by external ids (items_key EXTERNAL) over POST. It then splits the requested ids
 * into those the server returned and those it did not. setQuery must run before execute, because
 * handleResponse iterates the items array that setQuery stores. The missing ids go out in an
 * AddAppRequest built with the same URL format, locale and encryption flag. Both the parsed apps
 * and the missing list reach the callback in an ItemsResponse.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.ItemsKey;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;
import com.ironsource.hoolappapis.data.ItemsResponse;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class AppsByIdsRequest extends PagedQueryRequest<ItemsResponse, JSONObject> {

	private String[] items;

	public AppsByIdsRequest(AppMapper mapper, String urlFormat, Locale locale, boolean encrypted) {
		super(mapper, urlFormat, locale, encrypted);
	}

	@Override
	protected String getType() {
		return "apps";
	}

	@Override
	protected EHttpRequestBase getHttpMethod() {
		return EHttpRequestBase.POST;
	}

	@Override
	protected void handleResponse(JSONObject response, ValueListener<ItemsResponse> callback) {
		ArrayList<AdDetails> parsedApps = mapping.parseApps(response, true);

		ArrayList<String> gotApps = new ArrayList<String>();
		ArrayList<String> missingApps = new ArrayList<String>();

		for (AdDetails app : parsedApps) {
			// Returned apps are matched by getPackageName(). An item counts as missing when no
			// returned package name equals it.
			gotApps.add(app.getPackageName());
		}

		// Example: items {a, b, c} with returned packages {a, c} gives missingApps {b}. Each
		// duplicate in items is checked separately, so a missing id given twice is listed twice.
		for (String item : items) {
			int index = gotApps.indexOf(item);
			if (index <= -1) {
				missingApps.add(item);
			}
		}

		// Report the apps the server did not return so they get added
		String[] arrMissingApps = missingApps.toArray(new String[missingApps.size()]);
		AddAppRequest addAppReq = new AddAppRequest(this.urlFormat, this.locale, this.encrypted);
		addAppReq.setItems(arrMissingApps);

		// Sent with a null callback, so its outcome is never observed. It is sent even when
		// missingApps is empty and even when this request has no callback.
		addAppReq.execute(null);

		ItemsResponse resp = new ItemsResponse(parsedApps, missingApps);

		if (callback != null) {
			callback.onSuccess(resp);
		}
	}

	public void setQuery(Integer page, Integer count, Sort sort, Order order, PaidType paidType, String[] outputFields,
			String[] items) {
		// A null count defaults to the number of items, so one page can hold every requested id.
		// In that case items must be non-null.
		super.setCommonParams(page, (count == null) ? items.length : count, sort, order, paidType, outputFields);
		this.items = items;

		params.put("items_key", ItemsKey.EXTERNAL.getId());
		params.put("items", this.items);
	}
}
