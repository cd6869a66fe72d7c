/*
 * Base for requests that use the command action, so execute fills the URL's action slot with
 * command instead of query.
 */
package com.ironsource.hoolappapis.requests;

import java.util.Locale;

public abstract class CommandRequest<K, T> extends BaseHoolappAPIRequest<K, T> {

	public CommandRequest(String urlFormat, Locale locale, boolean encrypted) {
		super(urlFormat, locale, encrypted);
	}

	@Override
	protected ERequestAction getAction() {
		return ERequestAction.COMMAND;
	}
}
