/*
 * A singleton front for the catalogue API: initialize stores the URL format, locale, encryption
 * and monetize flags, then sends one reference request whose RefDataListener hands the parsed
 * ChartsData back through onRefData or onRefDataFailure. onRefData builds the shared AppMapper
 * from that data and only then calls every registered RequestListener. Each catalogue method
 * builds a fresh request object from the stored settings and the mapper, sets its filters and
 * executes it with the caller's ValueListener, so results never pass through the client. Calls are
 * expected after a successful initialize, because until then chartsData and appMapper are null and
 * are handed to the requests as such.
 */
package com.ironsource.hoolappapis.client;

import android.content.Context;

import com.ironsource.hoolappapis.data.ItemsResponse;
import com.ironsource.hoolappapis.data.parsing.ChartsData;
import com.ironsource.hoolappapis.http.listeners.RequestListener;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.ironsource.hoolappapis.objects.Asset;
import com.ironsource.hoolappapis.objects.ExtendedItem;
import com.ironsource.hoolappapis.objects.MappedItem;
import com.ironsource.hoolappapis.objects.SimpleItem;
import com.ironsource.hoolappapis.objects.Thumbnail;
import com.ironsource.hoolappapis.objects.mapping.AppMapper;
import com.ironsource.hoolappapis.objects.mapping.enums.Order;
import com.ironsource.hoolappapis.objects.mapping.enums.PaidType;
import com.ironsource.hoolappapis.objects.mapping.enums.Sort;
import com.ironsource.hoolappapis.requests.AppsByIdsRequest;
import com.ironsource.hoolappapis.requests.BaseHoolappAPIRequest;
import com.ironsource.hoolappapis.requests.CatsRequest;
import com.ironsource.hoolappapis.requests.ChartsRequest;
import com.ironsource.hoolappapis.requests.DevRequest;
import com.ironsource.hoolappapis.requests.RefRequest;
import com.ironsource.hoolappapis.requests.SearchRequest;
import com.ironsource.hoolappapis.requests.SimilarRequest;
import com.ironsource.hoolappapis.util.HoolLog;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Entry point of the library. initialize loads the reference data (charts and categories) once;
 * every other request is parsed against it and shares one AppMapper.
 */
public class HoolappClient {

	/**
	 * Created on the first getInstance call and kept for the life of the process; the private
	 * constructor leaves no other way to get one.
	 */
	private static HoolappClient instance;

	// Iteration works on a snapshot, so a listener may remove itself while being called back.
	private final CopyOnWriteArraySet<RequestListener> listeners = new CopyOnWriteArraySet<RequestListener>();

	/**
	 * The four settings below are written only by initialize and read by every request method, so
	 * a second initialize changes them for all later requests.
	 */
	private String urlFormat;
	private Locale locale;
	private boolean encrypted;
	private boolean monetize;

	/**
	 * Both stay null until a ref request succeeds; a failed one leaves the values of any earlier
	 * success in place.
	 */
	private ChartsData chartsData;
	private AppMapper appMapper;

	/**
	 * Synchronized on the class, so two threads calling it first at the same time still share one
	 * instance.
	 */
	public static synchronized HoolappClient getInstance() {
		if (instance == null) {
			instance = new HoolappClient();
		}
		return instance;
	}

	private HoolappClient() {
	}

	/**
	 * Set semantics: adding the same listener twice still gives one callback per outcome.
	 */
	public void addRequestListener(RequestListener listener) {
		listeners.add(listener);
	}

	public void removeListener(RequestListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Requests the given reference tables. Listeners hear of the outcome only after the reference
	 * data and the shared mapper are set, so they may read getApi at once.
	 */
	public void initialize(Context context, String urlFormat, Locale locale, boolean encrypted, String[] tables,
			boolean monetize, boolean logging) {
		this.urlFormat = urlFormat;
		this.locale = locale;
		this.encrypted = encrypted;
		this.monetize = monetize;
		HoolLog.setEnabled(logging);

		// The ref request is built from the same three settings as every later request, so
		// reference and catalogue data agree in locale and encryption.
		RefRequest request = new RefRequest(urlFormat, locale, encrypted);
		request.setOutputFields(tables, monetize);
		request.execute(new RefDataListener(this));
	}

	/**
	 * Called by RefDataListener after parsing; the mapper is rebuilt from each new data set before
	 * any listener runs, so a listener that starts a request at once gets the new mapper.
	 */
	void onRefData(ChartsData data) {
		chartsData = data;
		appMapper = new AppMapper(data);
		for (RequestListener listener : listeners) {
			listener.onSuccess();
		}
	}

	/**
	 * Called both for a failed request and for an unparsable response; chartsData and appMapper
	 * are left as they were.
	 */
	void onRefDataFailure() {
		for (RequestListener listener : listeners) {
			listener.onFailure();
		}
	}

	/**
	 * Null until the first successful ref response.
	 */
	public ChartsData getApi() {
		return chartsData;
	}

	/**
	 * Apps of the given categories.
	 */
	public void getTopApps(Integer page, Integer count, Integer[] catIds, Sort sort, Order order, PaidType paidType,
			String[] fields, ValueListener<List<MappedItem<Asset>>> listener) {
		// Category and chart requests are the only ones given chartsData and the monetize flag;
		// the others build on the mapper alone.
		CatsRequest request = new CatsRequest(chartsData, appMapper, urlFormat, locale, encrypted);
		request.setFilters(page, count, sort, order, paidType, fields, catIds, monetize);
		request.execute(listener);
	}

	/**
	 * Apps of the given charts.
	 */
	public void getAppsHolderPage(Integer page, Integer count, Integer[] chartIds, Sort sort, Order order,
			PaidType paidType, String[] fields, ValueListener<List<MappedItem<Thumbnail>>> listener) {
		ChartsRequest request = new ChartsRequest(chartsData, appMapper, urlFormat, locale, encrypted);
		request.setFilters(page, count, sort, order, paidType, fields, chartIds, monetize);
		request.execute(listener);
	}

	/**
	 * Other apps of the developers of the given packages, one collection a package.
	 */
	public void getDeveloperApps(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] fields, String[] packageNames, Integer categoryType,
			ValueListener<List<MappedItem<SimpleItem>>> listener) {
		DevRequest request = new DevRequest(appMapper, urlFormat, locale, encrypted);
		request.setFilters(page, count, sort, order, paidType, fields, packageNames, categoryType);
		request.execute(listener);
	}

	/**
	 * Apps like the given packages, one collection a package.
	 */
	public void getSimilarApps(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] fields, String[] packageNames, Integer categoryType,
			ValueListener<List<MappedItem<ExtendedItem>>> listener) {
		SimilarRequest request = new SimilarRequest(appMapper, urlFormat, locale, encrypted);
		request.setFilters(page, count, sort, order, paidType, fields, packageNames, categoryType);
		request.execute(listener);
	}

	/**
	 * Apps by package name; the names the catalogue lacks come back in the response's names.
	 */
	public void getAppsByIds(Integer page, Integer count, Sort sort, Order order, PaidType paidType,
			String[] fields, String[] packageNames, ValueListener<ItemsResponse> listener) {
		AppsByIdsRequest request = new AppsByIdsRequest(appMapper, urlFormat, locale, encrypted);
		request.setQuery(page, count, sort, order, paidType, fields, packageNames);
		request.execute(listener);
	}

	/**
	 * Apps whose title matches the query. The handle cancels the request.
	 */
	public BaseHoolappAPIRequest.RequestHandle search(Integer page, Integer count, Sort sort, Order order,
			PaidType paidType, String[] fields, String query, Integer categoryType,
			ValueListener<List<AdDetails>> listener) {
		SearchRequest request = new SearchRequest(appMapper, urlFormat, locale, encrypted);
		request.setFilters(page, count, sort, order, paidType, fields, query, categoryType);
		// Only search hands back the request's handle; the other methods give the caller no way to
		// cancel.
		return request.execute(listener);
	}
}
