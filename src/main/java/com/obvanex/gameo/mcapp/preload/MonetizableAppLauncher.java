/*
 * Resolves a MonetizableApp's click URL through a WebClickLoader and shows a full-screen progress
 * dialog with a pulsing logo while resolution runs. start validates the model, and resolveUrl then
 * hands the package name and click URL to the loader along with a LaunchCallback. That callback
 * drives showDialog and dismissDialog and reads activityRef. The activity is held weakly, so the
 * dialog is only built if the activity is still reachable. The pulse loops because startPulse
 * attaches AnimationEndListener, and dismissDialog clears that listener to end the loop.
 */
package com.obvanex.gameo.mcapp.preload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.mcapp.model.MonetizableApp;
import com.obvanex.gameo.utils.AppLog;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

class MonetizableAppLauncher {
	/**
	 * The field is package-private so that LaunchCallback can read the activity.
	 */
	WeakReference<Activity> activityRef;

	private Dialog dialog;
	private MonetizableApp appModel;
	private WebClickLoader resolver;
	private View mainLayout;
	private View logoView;

	private AnimatorSet animatorSet;
	private AnimatorListenerAdapter animatorListener;

	@SuppressLint("SetJavaScriptEnabled")
	public MonetizableAppLauncher(Activity activity, MonetizableApp appModel) {
		if (AppLog.isLoggable(128))
			AppLog.logCall();

		this.activityRef = new WeakReference<Activity>(activity);
		this.appModel = appModel;

		// The loader is built with the application context rather than the activity.
		resolver = new WebClickLoader(MainApplication.getAppContext());
	}

	/**
	 * A null model logs an error and returns, and an empty package name only logs; in either case
	 * nothing is resolved or shown.
	 */
	public void start() {
		if (appModel == null) {
			AppLog.logAtLevel(Log.ERROR, "mMonetizableApp is null");
			return;
		}

		if (AppLog.isLoggable(128))
			AppLog.logMessage("appPackageName:" + appModel.getPackageName());

		if (TextUtils.isEmpty(appModel.getPackageName())) {
			if (AppLog.isLoggable(128))
				AppLog.logMessage("invalid package. do nothing");
		} else {
			resolveUrl();
		}
	}

	/**
	 * Only the loader is stopped here; an open dialog is left as it is.
	 */
	public void cancel(){
		if (AppLog.isLoggable(128))
			AppLog.logCall();

		resolver.stopLoading();
	}

	final void showDialog() {
		if (AppLog.isLoggable(128))
			AppLog.logCall();
		Activity activity = activityRef.get();

		if (activity != null) {
			dialog = new Dialog(activity, android.R.style.Theme_Black);
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			// Android requires requestFeature to be called before content is added, so it must
			// stay ahead of setContentView.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.component_full_screen_progress);

			mainLayout = dialog.findViewById(R.id.fullScreenPreloader_mainLayout);
			logoView = dialog.findViewById(R.id.fullScreenPreloader_logoIV);

			TextView textTV = (TextView) dialog.findViewById(R.id.fullScreenPreloader_textTV);
			String text = activity.getString(R.string.mobileCore_loadingTemplate);
			// MessageFormat fills the template's placeholder with the app name.
			text = MessageFormat.format(text, appModel.getAppName());
			textTV.setText(text);

			AnimatorSet animator = new AnimatorSet();
			animator.playTogether(
					ObjectAnimator.ofFloat(mainLayout, "alpha", 0.0f, 1.0f));
			// Fades the layout in over 300 ms.
			animator.setDuration(300).start();

			// restarts the pulse every time it ends
			animatorListener = new AnimationEndListener(this);

			// Scale 0.93 matches the pulse's first keyframe, so the first pulse starts without a
			// jump.
			ViewHelper.setScaleX(logoView, 0.93f);
			ViewHelper.setScaleY(logoView, 0.93f);

			startPulse(false);
			dialog.show();
		}
	}

	/**
	 * Scales both axes through 0.93, 1.06, 0.95, 1.03 and back to 0.93 over 800 ms. Repeats add a
	 * 350 ms start delay, so each later cycle spans 1150 ms. The listener is attached only when
	 * the field is non-null, so after dismissDialog clears it, any new set does not restart.
	 */
	final void startPulse(boolean isRepeat) {
		animatorSet = new AnimatorSet();

		animatorSet.playTogether(
				ObjectAnimator.ofFloat(logoView, "scaleX", 0.93f, 1.06f, 0.95f, 1.03f, 0.93f),
				ObjectAnimator.ofFloat(logoView, "scaleY", 0.93f, 1.06f, 0.95f, 1.03f, 0.93f));

		if (animatorListener != null) {
			animatorSet.addListener(animatorListener);
		}

		if (isRepeat) {
			animatorSet.setStartDelay(350);
		}

		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.setDuration(800).start();
	}

	/**
	 * Safe to call more than once; both the failed and the finished callbacks call it.
	 */
	final void dismissDialog(){
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			dialog = null;

			// Clearing this field means any later startPulse builds a set without the restart
			// listener, which ends the loop.
			animatorListener = null;
			if (animatorSet != null) {
				animatorSet.cancel();
				logoView.clearAnimation();
			}

		}
	}

	/**
	 * The package name is passed both as the load target and to LaunchCallback, which uses it as
	 * the store-page fallback on failure. The fixed string goes to the loader alongside them.
	 */
	private void resolveUrl() {
		if (AppLog.isLoggable(128))
			AppLog.logCall();

		String target = appModel.getPackageName();

		resolver.startClick(target, appModel.getClickUrl(), "mc app load failure - url resolving", new LaunchCallback(this, target));
	}
}
