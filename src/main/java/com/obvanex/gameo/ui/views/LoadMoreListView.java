/*
 * Wraps a ListView in a frame that switches between a full-screen progress view, a full-screen
 * error view and the list itself. Once the list has rows, it shows loading or error in a footer
 * row instead. Callers drive it through showLoading, showError, setIdle and reset, which set the
 * LoadState; setState then redraws either the full-screen views or the footer, depending on
 * whether the adapter has rows. Scrolling to the end calls checkLoadMore, which fires the
 * LoadMoreListener only from IDLE with load-more enabled. So a running load or a shown error
 * blocks new requests until the state returns to IDLE.
 */
package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.StyleableAttrs;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.NetworkUtils;

public class LoadMoreListView extends FrameLayout implements AbsListView.OnScrollListener {

  /**
   * Last scroll state reported by the ListView; onScroll uses it to skip load checks for calls
   * that arrive while the list is idle.
   */
  private int scrollState;
  /**
   * Gate for checkLoadMore; it is set true in init and cleared by disableLoadMore.
   */
  private boolean canLoadMore;

  /**
   * Null until the first setState call, so checkLoadMore does nothing before a caller sets a
   * state.
   */
  private LoadState state;
  private ViewGroup container;
  private RelativeLayout footerView;
  private ListView listView;
  private ProgressAnimationView progressBar;
  private View footerErrorLayout;
  private View footerRetryButton;
  private TextView footerErrorText;
  private View fullScreenProgress;
  private View loadingErrorView;
  private TextView loadingErrorText;
  private View loadingRetryButton;

  private LoadMoreListener loadMoreListener;
  /**
   * Receives the forwarded scroll callbacks, because this view installs itself as the ListView's
   * own scroll listener.
   */
  private AbsListView.OnScrollListener scrollListener;
  /**
   * Kept so hasItems can count rows.
   */
  private BaseAdapter adapter;

  enum LoadState {
    LOADING,
    ERROR_NETWORK,
    ERROR_GENERIC,
    IDLE
  }

  public interface LoadMoreListener {
    void onLoadMore();
  }

  /**
   * Every state change goes through here, so the visible views always follow the state.
   * Synchronized guards the field, but the view updates still have to be called on the UI thread.
   */
  private synchronized void setState(LoadState state) {
    if (AppLog.isLoggable(256)) AppLog.logMessage("from:" + getState() + " , to:" + state);
    this.state = state;
    updateView();
  }

  private LoadState getState() {
    return state;
  }

  public LoadMoreListView(Context context) {
    super(context);
    init(context, null);
  }

  public LoadMoreListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attributeSet) {
    setPadding(0, 0, 0, 0);

    LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Load-more starts enabled; a caller turns it off with disableLoadMore.
    enableLoadMore();

    // The footer row holds both the progress indicator and the error layout with its retry button;
    // updateFooter decides which one shows.
    footerView = (RelativeLayout) li.inflate(R.layout.listview_footer_load_more, listView, false);
    progressBar = (ProgressAnimationView) footerView.findViewById(R.id.listViewLoadMore_progressBar);
    footerErrorLayout = footerView.findViewById(R.id.listViewLoadMore_errorLayout);
    footerRetryButton = footerView.findViewById(R.id.listViewLoadMore_retryButtonTV);
    footerErrorText = (TextView) footerView.findViewById(R.id.listViewLoadMore_errorTV);

    fullScreenProgress = li.inflate(R.layout.listview_full_screen_progress, this, false);
    loadingErrorView = li.inflate(R.layout.component_loading_error, this, false);
    loadingErrorText = (TextView) loadingErrorView.findViewById(R.id.loadingError_message);
    loadingRetryButton = loadingErrorView.findViewById(R.id.loadingError_retryButton);

    // The list sits in its own container, so setEmptyView can add the empty view beside it and the
    // whole block can be hidden at once.
    container = (ViewGroup) li.inflate(R.layout.component_listview_container, this, false);
    listView = (ListView) container.findViewById(R.id.loadMoreListView_listView);

    // Must run after all inflation above, because it pads listView and footerView and may add an
    // empty view to container.
    applyAttributes(context, attributeSet, li);

    // Starts in the full-screen progress layout; the container only appears once a state change
    // calls showContainer.
    fullScreenProgress.setVisibility(View.VISIBLE);
    loadingErrorView.setVisibility(View.GONE);
    container.setVisibility(View.GONE);
    addView(fullScreenProgress);
    addView(loadingErrorView);
    addView(container);

    // Cleared before adding, so the footer starts with neither spinner nor error visible.
    hideFooterStatus();
    listView.addFooterView(footerView);

    footerRetryButton.setOnClickListener(new LoadMoreListViewRefreshClickListener(this));
    loadingRetryButton.setOnClickListener(new LoadMoreListViewLoadClickListener(this));
    // The ListView's scroll events come here. Outside code must register through
    // setOnScrollListener on this view, because setting a listener directly on getListView() would
    // replace this one and stop load-more.
    listView.setOnScrollListener(this);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // When every item fits on screen there is nothing to scroll to, so no load is triggered and
    // the footer is cleared; the outer scroll listener is also not called in this case.
    if (visibleItemCount == totalItemCount) {
      hideFooterStatus();
    } else {
      // Fires when the end of the list, footer included, is visible during an active scroll.
      // Example: first 10, visible 5, total 15 gives 15 >= 15, so checkLoadMore runs.
      if (firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != SCROLL_STATE_IDLE) {
        checkLoadMore();
      }

      if (scrollListener != null) {
        scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
      }
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    this.scrollState = scrollState;
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void showLoading() {
    // Offline, this goes to ERROR_NETWORK instead of LOADING, so the network message shows at
    // once.
    if (NetworkUtils.isConnected()) {
      setState(LoadState.LOADING);
    } else {
      setState(LoadState.ERROR_NETWORK);
    }
  }

  public void showError() {
    // Any failure is reported as ERROR_NETWORK whenever the device is offline at the time of the
    // call, whatever error the caller hit.
    if (NetworkUtils.isConnected()) {
      setState(LoadState.ERROR_GENERIC);
    } else {
      setState(LoadState.ERROR_NETWORK);
    }
  }

  public void setIdle() {
    setState(LoadState.IDLE);
  }

  public void reset() {
    // Returning to IDLE re-enables checkLoadMore; canLoadMore itself is left as it was.
    setIdle();
    hideFooterStatus();
  }

  public void enableLoadMore() {
    canLoadMore = true;
  }

  public void disableLoadMore() {
    canLoadMore = false;
    // Only hides any footer spinner or error; the state is left as it was.
    hideFooterStatus();
  }

  public boolean hasItems() {
    // Counts adapter rows only. The footer is added to the ListView rather than to this adapter,
    // so it never counts.
    return adapter != null && adapter.getCount() > 0;
  }

  public ListView getListView() {
    return listView;
  }

  public void setAdapter(BaseAdapter adapter) {
    this.adapter = adapter;
    listView.setAdapter(this.adapter);
  }

  public void setEmptyView(View view) {
    // The empty view fills the container, and the ListView shows it in place of the list while the
    // adapter is empty.
    container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    listView.setEmptyView(view);
  }

  private void updateView() {
    // With rows, the status goes in the footer so loaded rows stay visible; with no rows, the
    // whole area shows progress or error instead.
    if (hasItems()) {
      updateFooter();
    } else {
      updateFullScreen();
    }
  }

  private void updateFooter() {
    // Called first because the previous state may have left the full-screen progress or error view
    // showing.
    showContainer();

    switch (getState()) {
      case LOADING:
        progressBar.setVisibility(View.VISIBLE);
        footerErrorLayout.setVisibility(View.GONE);
        break;

      case ERROR_NETWORK:
        footerErrorText.setText(MainApplication.getAppContext().getString(R.string.error_network));
        progressBar.setVisibility(View.GONE);
        footerErrorLayout.setVisibility(View.VISIBLE);
        // Tracked each time an error state is applied, so repeated showError calls log repeated
        // events.
        trackLazyLoadFailed();
        break;

      case ERROR_GENERIC:
        footerErrorText.setText(MainApplication.getAppContext().getString(R.string.error_generic));
        progressBar.setVisibility(View.GONE);
        footerErrorLayout.setVisibility(View.VISIBLE);
        trackLazyLoadFailed();
        break;

      case IDLE:
        progressBar.setVisibility(View.GONE);
        footerErrorLayout.setVisibility(View.GONE);
        break;
    }
  }

  private void updateFullScreen() {

    switch (getState()) {
      case LOADING:
        fullScreenProgress.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.GONE);
        break;

      case ERROR_NETWORK:
        loadingErrorText.setText(MainApplication.getAppContext().getString(R.string.error_network));
        fullScreenProgress.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
        trackFullScreenFailed();
        break;

      case ERROR_GENERIC:
        loadingErrorText.setText(MainApplication.getAppContext().getString(R.string.error_generic));
        fullScreenProgress.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        loadingErrorView.setVisibility(View.VISIBLE);
        trackFullScreenFailed();
        break;

      case IDLE:
        // IDLE with no rows still shows the container, so an empty view set through setEmptyView
        // becomes visible.
        showContainer();
        break;
    }
  }

  private void showContainer() {
    fullScreenProgress.setVisibility(View.GONE);
    container.setVisibility(View.VISIBLE);
    loadingErrorView.setVisibility(View.GONE);
  }

  private void hideFooterStatus() {
    progressBar.setVisibility(View.GONE);
    footerErrorLayout.setVisibility(View.GONE);
  }

  private void applyAttributes(Context context, AttributeSet attributeSet, LayoutInflater li) {
    // Views built in code without attributes keep their layout defaults.
    if (attributeSet == null) return;

    TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableAttrs.Styleable.LoadMoreListView);

    // -1 marks an attribute that is not set; each side then keeps the view's current padding.
    int padding = a.getDimensionPixelSize(2, -1);
    int paddingBottom = a.getDimensionPixelSize(3, -1);
    int paddingTop = a.getDimensionPixelSize(6, -1);
    int paddingRight = a.getDimensionPixelSize(5, -1);
    int paddingLeft = a.getDimensionPixelSize(4, -1);

    // The uniform padding goes first so single-side values can override it: padding 8 with
    // paddingTop 16 gives left 8, top 16, right 8, bottom 8.
    if (padding != -1) {
      listView.setPadding(padding, padding, padding, padding);
    }

    listView.setPadding(paddingLeft == -1 ? listView.getPaddingLeft() : paddingLeft,
        paddingTop == -1 ? listView.getPaddingTop() : paddingTop,
        paddingRight == -1 ? listView.getPaddingRight() : paddingRight,
        paddingBottom == -1 ? listView.getPaddingBottom() : paddingBottom);

    // footer paddings
    paddingBottom = a.getDimensionPixelSize(7, -1);
    paddingTop = a.getDimensionPixelSize(10, -1);
    paddingRight = a.getDimensionPixelSize(9, -1);
    paddingLeft = a.getDimensionPixelSize(8, -1);

    // Same rule for the footer: unset sides keep the footer's own padding.
    footerView.setPadding(paddingLeft == -1 ? footerView.getPaddingLeft() : paddingLeft,
        paddingTop == -1 ? footerView.getPaddingTop() : paddingTop,
        paddingRight == -1 ? footerView.getPaddingRight() : paddingRight,
        paddingBottom == -1 ? footerView.getPaddingBottom() : paddingBottom);

    int dividerHeight = a.getDimensionPixelSize(1, -1);
    int emptyViewLayout = a.getResourceId(0, -1);

    if (emptyViewLayout != -1) {
      // Inflated with no parent, so the root's layout params are dropped; setEmptyView supplies
      // MATCH_PARENT params instead.
      View emptyView = li.inflate(emptyViewLayout, null, false);
      setEmptyView(emptyView);
    }

    listView.setDividerHeight(dividerHeight == -1 ? listView.getDividerHeight() : dividerHeight);

    // Recycled after the last read; the TypedArray must not be used after this.
    a.recycle();
  }

  final void checkLoadMore() {
    // The IDLE-only check stops a second onLoadMore while one is LOADING and stops automatic
    // retries after an error. Offline, it goes straight to an error state without calling the
    // listener.
    if (getState() == LoadState.IDLE && canLoadMore) {
      if (NetworkUtils.isConnected()) {
        showLoading();
        if (loadMoreListener != null) {
          loadMoreListener.onLoadMore();
        }
      } else {
        showError();
      }
    }
  }

  final void forceLoadMore() {
    // Skips the IDLE and canLoadMore checks, so it can request a page from an error state or with
    // load-more disabled. Offline, showLoading picks ERROR_NETWORK, but the listener is called
    // either way.
    showLoading();
    if (loadMoreListener != null) {
      loadMoreListener.onLoadMore();
    }
  }

  private void trackFullScreenFailed() {
    AnalyticsManager.getInstance().trackEvent(
        "navigation",
        "failed to load full screen");
  }

  private void trackLazyLoadFailed() {
    AnalyticsManager.getInstance().trackEvent(
        "navigation",
        "failed to lazy load");
  }

  /**
   * Not called within this class; the two retry trackers tell full-screen retries from footer
   * retries by their label.
   */
  final void trackFullScreenRetry() {
    AnalyticsManager.getInstance().trackEvent(
        "navigation",
        "error retry",
        "full screen");
  }

  final void trackLazyRetry() {
    AnalyticsManager.getInstance().trackEvent(
        "navigation",
        "error retry",
        "lazy loading");
  }
}
