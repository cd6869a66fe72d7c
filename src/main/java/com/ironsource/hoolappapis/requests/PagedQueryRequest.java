/*
 * Query base that holds the AppMapper subclasses use to build objects from responses. It also
 * writes the shared paging and filter parameters.
 */
package com.ironsource.hoolappapis.requests;

import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;

import java.util.Locale;

public abstract class PagedQueryRequest<K, T> extends QueryRequest<K, T> {

	protected AppMapper mapping;

	public PagedQueryRequest(AppMapper mapping, String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
		this.mapping = mapping;
	}

	protected void setCommonParams(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] outputFields) {
		params.put("page", page);
		params.put("count", count);

		// Null enums are stored as null values rather than left out, so every key is present after
		// this call. For example, sort RANK is stored as 4 and a null sort as null.
		params.put("sort", (sort == null) ? null : sort.getId());
		params.put("order", (order == null) ? null : order.getId());
		params.put("paid", (paidType != null) ? paidType.getId() : null);
		params.put("output_fields", outputFields);
	}
}
