/*
 * Base for requests that use the query action, which execute places in the URL's action slot.
 */
package com.ironsource.hoolappapis.requests;

import java.util.Locale;

public abstract class QueryRequest<K, T> extends BaseHoolappAPIRequest<K, T> {

	public QueryRequest(String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
	}

	
	@Override
	protected ERequestAction getAction() {
		return ERequestAction.QUERY;
	}
}
