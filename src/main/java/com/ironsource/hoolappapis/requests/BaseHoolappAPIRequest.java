/*
 * Base for every API request. Subclasses supply the type, the action, the HTTP method and the
 * response handling, while execute builds the URL, optionally encrypts the parameters and starts
 * an HttpRequestTask. The constructor seeds params with type, and subclass setters add the rest
 * before execute is called. The reply flows through JsonResponseHandler, which parses it and calls
 * handleResponse with the caller's callback. execute returns a RequestHandle that can cancel the
 * running task.
 */
package com.ironsource.hoolappapis.requests;

import android.util.Log;

import com.ironsource.hoolappapis.http.HttpGetRequest;
import com.ironsource.hoolappapis.http.HttpPostRequest;
import com.ironsource.hoolappapis.http.HttpRequestTask;
import com.ironsource.hoolappapis.http.listeners.ResultListener;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.util.AesCipher;
import com.ironsource.hoolappapis.util.AndroidUtils;
import com.ironsource.hoolappapis.util.HoolLog;
import com.ironsource.hoolappapis.util.QueryBuilder;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public abstract class BaseHoolappAPIRequest<K, T> {

	protected enum EHttpRequestBase {
		GET, POST
	}

	protected enum ERequestAction {
		QUERY("query"), COMMAND("command");

		private String value;

		private ERequestAction(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	protected String urlFormat;
	protected Locale locale;
	protected HashMap<String, Object> params;

	protected boolean encrypted;

	protected RequestHandle lastHandle;

	public final RequestHandle execute(final ValueListener<K> callback) {
		ResultListener listener = new JsonResponseHandler(this, callback);
		// The format's {0} receives the locale language and {1} the action value. For example, a
		// format ending in /{0}/{1} with an English locale on a query yields /en/query.
		String url = MessageFormat.format(this.urlFormat, this.locale.getLanguage(), this.getAction().getValue());

		boolean isInMainThread = AndroidUtils.isOnMainThread();

		// Parameters are only dumped when INFO is loggable.
		if (HoolLog.isLoggable(Log.INFO)) {
			Iterator<Map.Entry<String, Object>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> pairs = it.next();
				// Array values are printed element by element; other values use their own
				// toString.
				if (pairs.getValue() instanceof Object[]) {
					HoolLog.log("adding Param, " + pairs.getKey() + ": " + Arrays.toString((Object[]) pairs.getValue()));
				} else {
					HoolLog.log("adding Param, " + pairs.getKey() + ": " + pairs.getValue());
				}
			}
		}

		// When encrypted, the whole query is sent as a single "sf" parameter
		HashMap<String, Object> encryptedParams = null;
		if (encrypted) {
			try {
				// The whole params map is flattened to a query string before encryption. If
				// anything here throws, encryptedParams stays null and that null map is what the
				// HTTP task receives.
				String result = AesCipher.encryptHex(QueryBuilder.toQueryString(params));
				encryptedParams = new HashMap<String, Object>();
				encryptedParams.put("sf", result);

			} catch (Exception e) {
			}
		}

		HttpRequestTask requestAsync;

		// Only POST is handled explicitly; GET falls to the default branch and uses
		// HttpGetRequest.
		switch (getHttpMethod()) {
		case POST:
			requestAsync = new HttpPostRequest(isInMainThread, url, (!encrypted) ? params : encryptedParams,
					listener);
			break;
		default:
			requestAsync = new HttpGetRequest(isInMainThread, url, (!encrypted) ? params : encryptedParams,
					listener);
			break;
		}

		requestAsync.execute();

		// Each execute replaces lastHandle, so it only refers to the most recent task.
		lastHandle = new RequestHandle(requestAsync);

		return lastHandle;
	}

	public BaseHoolappAPIRequest(String urlFormat, Locale locale, boolean encrypted) {
		this.urlFormat = urlFormat;
		this.locale = locale;
		this.encrypted = encrypted;

		this.params = new HashMap<String, Object>();
		// getType runs inside this constructor, before subclass fields are set, so overrides must
		// return a value that does not depend on those fields.
		this.params.put("type", getType());
	}

	protected abstract String getType();

	protected EHttpRequestBase getHttpMethod() {
		return EHttpRequestBase.GET;
	}

	protected abstract void handleResponse(T response, ValueListener<K> callback);

	protected abstract ERequestAction getAction();

	/**
	 * Wraps a running task so callers can cancel it. copyFrom lets an existing handle take over
	 * another handle's task.
	 */
	public static class RequestHandle {
		private HttpRequestTask task;

		protected void copyFrom(RequestHandle other) {
			this.task = other.task;
		}

		private RequestHandle(HttpRequestTask task) {
			this.task = task;
		}

		public void cancel() {
			// cancel does nothing when no task is held.
			if (task != null) {
				task.cancel();
			}
		}
	}
}
