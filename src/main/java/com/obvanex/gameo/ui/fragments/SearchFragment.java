/*
 * Search screen that pages results from HoolappClient into a LoadMoreListView. The toolbar
 * HistorySearchView is given a SearchQueryListener. startSearch resets paging, cancels any pending
 * request and asks for page 0, and the list's load-more callback asks for the next page through
 * loadNextPage. Each response either appends results and advances page, or disables further
 * loading. updateEmptyView switches between the watermark, the no-results image and the list. Each
 * successful response reports its request time to analytics.
 */
package com.obvanex.gameo.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.adapters.SearchResultsAdapter;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.helpers.ViewUtils;
import com.obvanex.gameo.settings.AppSettings;
import com.obvanex.gameo.ui.fragments.base.AnalyticsFragment;
import com.obvanex.gameo.ui.views.HistorySearchView;
import com.obvanex.gameo.ui.views.LoadMoreListView;
import com.obvanex.gameo.utils.CommonUtils;
import com.obvanex.gameo.utils.ToolbarUtils;
import com.ironsource.hoolappapis.client.HoolappClient;
import com.ironsource.hoolappapis.http.listeners.ValueListener;
import com.ironsource.hoolappapis.requests.BaseHoolappAPIRequest;
import com.ironsource.hoolappapis.objects.AdDetails;

import java.util.List;

public class SearchFragment extends AnalyticsFragment {

  /**
   * PROGRESS and SHOW_LIST_VIEW give the same look; the list's own loading row marks progress.
   */
  public static enum EEmptyViewUI {
    CLEAR, PROGRESS, NO_RESULTS, SHOW_LIST_VIEW
  }

  public static SearchFragment newInstance() {
    return new SearchFragment();
  }

  /**
   * Fields asked for on every result, passed with each search call.
   */
  private final String[] resultFields = {
      "id", "app_id", "title", "developer", "icon", "price", "rating"
  };

  HistorySearchView searchView;
  SearchResultsAdapter resultsAdapter;
  /**
   * The next page to request. A response that arrives while it is 0 is treated as the first page
   * of the current query.
   */
  int page;
  /**
   * Handle of the request in flight. Both callbacks clear it, and resetSearch cancels it if still
   * set.
   */
  BaseHoolappAPIRequest.RequestHandle pendingRequest;

  private ImageView emptyImage;
  private View emptyText;

  private String query;

  LoadMoreListView resultsList;
  /**
   * Set when each request is sent, so the timing measures one page request, not the whole search.
   */
  private long searchStartTime;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search, container, false);
    ToolbarUtils.setupToolbarWithOptions(this, view, true, true, R.color.screen_other_toolbar, R.color.screen_other_statusBar);
    return view;
  }

  @Override
  public void onDestroyView() {
    // The adapter is null if the view is destroyed before onActivityCreated built it.
    if (resultsAdapter != null) {
      resultsAdapter.reset();
    }
    super.onDestroyView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Views are looked up through getView here, after onCreateView has returned the layout.
    setupViews(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    CommonUtils.hideSoftKeyboard(searchView);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_search, menu);
    searchView = (HistorySearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
    // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen edit mode, for
    // example in landscape.
    searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

    searchView.setOnQueryTextListener(new SearchQueryListener(this));
  }

  private void setupViews(Activity activity) {
    emptyImage = (ImageView) getView().findViewById(R.id.searchScreen_emptyViewIV);
    emptyText = getView().findViewById(R.id.searchScreen_emptyViewTV);

    CommonUtils.showSoftKeyboard();
    resultsList = (LoadMoreListView) getView().findViewById(R.id.searchScreen_resultsLV);
    resultsList.setVisibility(View.GONE);
    resultsAdapter = new SearchResultsAdapter(getActivity());
    resultsList.setAdapter(resultsAdapter);
    // The screen starts in CLEAR, with the watermark shown and the list hidden.
    updateEmptyView(EEmptyViewUI.CLEAR);

    resultsList.setOnScrollListener(new SearchScrollListener(this));

    ViewUtils.addLayoutListener(resultsList, new SearchEmptyViewListener(this));

    resultsList.setOnLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadNextPage();
      }
    });
  }

  final void loadNextPage() {
    // Uses the stored query and the page advanced by the last successful response.
    requestResults(query, page);
    CommonUtils.hideSoftKeyboard(searchView);
  }

  private void requestResults(String query, int page) {

    searchStartTime = System.currentTimeMillis();

    // Page size is read from remote config on each call, so a changed value affects later pages.
    // The three nulls fill optional arguments of the search call.
    pendingRequest = HoolappClient.getInstance()
                      .search(page,
                         RemoteConfig.getInstance().getInteger(ConfigDefaults.ConfigDefaultEntries.numSearchResultsPerPage), null, null,
                         null, resultFields, query, AppSettings.getSettings(), new ValueListener<List<AdDetails>>() {
                           @Override
                           public void onSuccess(List<AdDetails> ads) {
                             pendingRequest = null;
                             boolean hasResults = ads != null && ads.size() > 0;
                             // Reads the field at response time. The first response of a query
                             // sees 0, adds the header and, if it has results, moves page to 1.
                             boolean firstPage = SearchFragment.this.page == 0;

                             if (firstPage) {
                               resultsList.setIdle();
                               // The header is added for page 0 even when there are no results.
                               resultsAdapter.addResultsHeader();
                               if (hasResults) {
                                 updateEmptyView(EEmptyViewUI.SHOW_LIST_VIEW);
                               } else {
                                 updateEmptyView(EEmptyViewUI.NO_RESULTS);
                                 // On an empty first page the keyboard is shown again, ready for
                                 // another query.
                                 CommonUtils.showSoftKeyboard();
                               }
                             }

                             if (hasResults) {
                               resultsAdapter.addResults(ads);
                               // page only advances on a non-empty response, so it counts the
                               // pages received.
                               SearchFragment.this.page++;
                               resultsList.reset();
                             } else {
                               // A null or empty page stops further load-more calls until
                               // resetSearch enables them again.
                               resultsList.disableLoadMore();
                             }

                             // Only successful responses are timed.
                             trackSearchTime();
                           }

                           @Override
                           public void onFailure() {
                             // page is unchanged, so a later loadNextPage requests the same page.
                             // The list is made visible so its error row can be seen.
                             pendingRequest = null;
                             updateEmptyView(EEmptyViewUI.SHOW_LIST_VIEW);
                             resultsList.showError();
                           }
                         });

  }

  @Override
  public String getScreenName() {
    return "search";
  }

  @Override
  public boolean isTrackingSuppressed() {
    return false;
  }

  void updateEmptyView(EEmptyViewUI state) {
    switch (state) {
      case PROGRESS:
      case SHOW_LIST_VIEW:
        emptyImage.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);
        break;
      case NO_RESULTS:
        emptyImage.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        resultsList.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.search_no_results);
        break;
      // CLEAR and any other state show the watermark. The text is made INVISIBLE rather than GONE,
      // so the layout keeps its space.
      case CLEAR:
      default:
        emptyImage.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
        resultsList.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.search_watermark);
        break;

    }
  }

  void startSearch(String query) {
    // Reset comes first, so page is 0 and old items and any pending request are gone before the
    // new query is stored.
    resetSearch();
    this.query = query;
    resultsList.showLoading();
    updateEmptyView(EEmptyViewUI.PROGRESS);
    // page is 0 here, so this response is handled as the first page.
    requestResults(this.query, page);
  }

  final void resetSearch() {
    page = 0;
    resultsAdapter.clearItems();
    resultsList.enableLoadMore();
    // pendingRequest is not cleared after cancel; the next requestResults call overwrites it.
    if (pendingRequest != null) {
      pendingRequest.cancel();
    }
  }

  final void trackSearchTime() {

    // Elapsed milliseconds since the last request was sent. A request sent at 1000 and answered at
    // 1450 logs 450.
    AnalyticsManager.getInstance()
                    .trackTiming("search results", (System.currentTimeMillis() - searchStartTime), "total time to search results");
  }
}
