/*
 * Splash screen shown while ApplicationInitializer runs. onCreateView adds a listener to the
 * initializer and chooses the loading or network-error look from current connectivity. setUiState
 * shows an error and arms a tap-to-retry on the whole layout; for network errors it also listens
 * for connectivity broadcasts. reload removes the tap and receiver, returns to loading and
 * restarts initialization. onDestroyView stops the text animation and removes both the listener
 * and the receiver.
 */
package com.obvanex.gameo.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.effects.LoadingTextAnimator;
import com.obvanex.gameo.utils.AppLog;
import com.obvanex.gameo.utils.ApplicationInitializer;
import com.obvanex.gameo.utils.NetworkUtils;

public class InitDataFragment extends Fragment {

  public static InitDataFragment newInstance() {
    return new InitDataFragment();
  }

  /**
   * Created along with this fragment, and the same instance is both added and removed, which
   * removal by identity requires.
   */
  ApplicationInitializer.InitializationListener dataReadyListener = new InitDataListener(this);

  private LoadingTextAnimator splashController;

  /**
   * Registered only while the screen shows the network error.
   */
  private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

  /**
   * Tracks registration so register and unregister each run once. Android rejects unregistering a
   * receiver that is not registered with IllegalArgumentException.
   */
  private boolean receiverRegistered;

  private ImageView backgroundImage;
  private TextView splashText;
  private View mainLayout;
  private View logoBird;
  private View retryView;

  /**
   * Set in onAttach to the activity cast to Host.
   */
  Host host;

  public interface Host {

    void onDataReady();
  }

  public enum EUIState {
    LOADING,
    ERROR_NETWORK,
    ERROR_GENERIC
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_init_data, container, false);
    // Reset for each new view; onDestroyView has already unregistered, so this matches the real
    // receiver state.
    receiverRegistered = false;

    mainLayout = view.findViewById(R.id.init_mainLayout);
    retryView = view.findViewById(R.id.init_retryTV);
    logoBird = view.findViewById(R.id.init_logoBirdIV);
    backgroundImage = (ImageView) view.findViewById(R.id.init_backgroundIV);
    splashText = (TextView) view.findViewById(R.id.init_splashTextTV);
    splashController = new LoadingTextAnimator(splashText);

    // Added once per created view and removed in onDestroyView, keeping additions and removals
    // paired.
    ApplicationInitializer.INSTANCE.addListener(dataReadyListener);

    if (NetworkUtils.isConnected()) {
      // Loading goes straight to applyUiState, with no retry tap and no receiver. The offline case
      // goes through setUiState, so it also registers the receiver and sets the retry tap.
      applyUiState(EUIState.LOADING);
    } else {
      setUiState(EUIState.ERROR_NETWORK);
    }

    return view;
  }

  @Override
  public void onAttach(Activity activity) {

    // Attaching to an activity that does not implement Host fails at once, with a
    // ClassCastException that carries no message.
    if (!(activity instanceof Host)) {
      throw new ClassCastException();
    }

    host = (Host) activity;

    super.onAttach(activity);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    if (AppLog.isLoggable(8)) {
      AppLog.logMessage("removing data ready listeners");
    }

    // splashController is created in onCreateView, so it is not null here.
    splashController.stop();
    ApplicationInitializer.INSTANCE.removeListener(dataReadyListener);
    // The receiver is registered on the application context, so it must be removed here or it
    // would outlive the view.
    unregisterConnectivityReceiver();
  }

  /**
   * Meant for error states. Passing LOADING would still set the retry tap, because only
   * ERROR_NETWORK is special-cased here.
   */
  final void setUiState(EUIState uiState) {
    if (AppLog.isLoggable(8)) {
      AppLog.logCall();
    }

    if (uiState == EUIState.ERROR_NETWORK) {
      registerConnectivityReceiver();
    }
    applyUiState(uiState);
    // A new retry listener is set on each call, replacing any earlier one.
    mainLayout.setOnClickListener(new RetryClickListener(this));
  }

  final void reload() {

    if (AppLog.isLoggable(8)) {
      AppLog.logCall();
    }

    // The tap handler and the receiver are removed before reloading, so another tap or
    // connectivity broadcast does not start a second initialization.
    mainLayout.setOnClickListener(null);
    unregisterConnectivityReceiver();
    applyUiState(EUIState.LOADING);
    ApplicationInitializer.INSTANCE.initialize();
  }

  /**
   * ERROR_NETWORK, for example, sets the network error text, stops the animation, and shows the
   * error background, retry text and logo. LOADING updates the animated text, hides the retry text
   * and makes the logo INVISIBLE, so it keeps its space in the layout.
   */
  private void applyUiState(EUIState uiState) {

    boolean showError = true;

    switch (uiState) {
      case ERROR_GENERIC:
        splashText.setText(MainApplication.getAppContext().getString(R.string.error_generic));
        splashController.stop();
        break;

      case ERROR_NETWORK:
        splashText.setText(MainApplication.getAppContext().getString(R.string.error_network));
        splashController.stop();
        break;

      case LOADING:
        splashController.updateText();
        showError = false;
        break;

      // Unreachable for the three states; it would leave showError true and show the error look.
      default:
        break;
    }


    backgroundImage.setImageResource(showError ? R.drawable.background_splash_error : R.drawable.background_splash_loading);
    retryView.setVisibility(showError ? View.VISIBLE : View.GONE);
    logoBird.setVisibility(showError ? View.VISIBLE : View.INVISIBLE);
  }

  private void registerConnectivityReceiver() {
    if (!receiverRegistered) {
      receiverRegistered = true;
      // The application context is used, so the registration is not tied to the activity instance.
      MainApplication.getAppContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
  }

  private void unregisterConnectivityReceiver() {
    if (receiverRegistered) {
      receiverRegistered = false;
      MainApplication.getAppContext().unregisterReceiver(connectivityReceiver);
    }
  }
}
