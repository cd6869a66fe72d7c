/*
 * Shows a first-time dialog about subscriptions. showDialog creates an instance through
 * newInstance and shows it without a tag. onCreateDialog builds a title-less dialog with a
 * transparent background from a custom layout. Its settings button opens SettingsActivity, logs an
 * event and dismisses; its "got it" button only dismisses. A "shown" event is logged each time the
 * dialog is built.
 */
package com.obvanex.gameo.ui.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.ui.activities.SettingsActivity;

public class SubscribeFtueDialogFragment extends DialogFragment {

  /** Factory for dialog creation
   *
   * @return dialog instance
   */
  public static SubscribeFtueDialogFragment newInstance() {
    return new SubscribeFtueDialogFragment();
  }

  /** Helper that creates and shows the dialog
   *
   *
   * @param manager fragment manager needed to show
   *                the dialog
   */
  public static void showDialog(FragmentManager manager) {
    final SubscribeFtueDialogFragment dialog = SubscribeFtueDialogFragment.newInstance();
    // With a null tag the fragment cannot be looked up later with findFragmentByTag.
    dialog.show(manager, null);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Logged in onCreateDialog, so it fires again whenever the dialog is rebuilt, for example
    // after a configuration change.
    AnalyticsManager.getInstance().trackEvent("navigation", "subscription ftue - shown");

    // inflate dialog view
    final Dialog dialog = new Dialog(getActivity());
    // Inflated with a null parent because setContentView below makes the dialog the view's
    // container.
    final View dialogView = LayoutInflater.from(getActivity())
                                          .inflate(R.layout.dialog_fragment_susbscribe_ftue, null);

    // get UI
    final View settingsView = dialogView.findViewById(R.id.subscribeFTUE_settingsButton);

    final View gotItView = dialogView.findViewById(R.id.subscribeFTUE_gotItButton);

    // setup
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The transparent window background removes the default dialog frame, so only the layout's own
    // drawing shows.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setContentView(dialogView);
    // Touches outside the dialog do not close it; only the two buttons dismiss it from within this
    // code.
    dialog.setCanceledOnTouchOutside(false);

    // click
    settingsView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // fire settings activity
        final Intent settingsIntent = new Intent(getActivity(), SettingsActivity.class);
        // The settings screen is started from the fragment before the dialog is dismissed.
        startActivity(settingsIntent);

        AnalyticsManager.getInstance().trackEvent("navigation", "subscription ftue - settings");

        // close dialog
        SubscribeFtueDialogFragment.this.dismiss();
      }
    });

    // "Got it" closes the dialog and logs no event.
    gotItView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // close dialog
        SubscribeFtueDialogFragment.this.dismiss();
      }
    });

    return dialog;
  }
}
