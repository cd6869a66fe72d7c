/*
 * Shows a timed banner over other apps for a newly installed app, named by the package given to
 * startForPackage. Each start checks a remote-config priority, an enabled flag and that the
 * package label can be read. It then drops any earlier banner, adds a fresh window, binds views
 * and click listeners, and posts a ten-second auto-dismiss. The slide-in runs from
 * FloatingViewListener after layout. Each exit path calls dismiss, whose slide-out ends in
 * SlideOutEndListener removing the view and stopping the service. floatingView and windowManager
 * are package-visible for those helper classes.
 */
package com.obvanex.gameo.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.config.ConfigDefaults;
import com.obvanex.gameo.config.RemoteConfig;
import com.obvanex.gameo.helpers.ViewUtils;
import com.obvanex.gameo.ui.views.TextViewWithFont;
import com.obvanex.gameo.utils.AppIconLoader;
import com.obvanex.gameo.utils.AppStrings;
import com.obvanex.gameo.utils.DisplayUtils;
import com.obvanex.gameo.utils.NotificationIntents;

import java.text.MessageFormat;

public class AppInstalledFloatingWindowService extends Service {
    /**
     * Middle keyframe of both slides, so the banner dips 10dp below its resting place before
     * settling or before leaving upward.
     */
    private static final float slideOffset = DisplayUtils.dpToPixels(10);
    /**
     * A 500dp width cap; limitWidth narrows the background container only when its laid-out width
     * is larger than this.
     */
    private static final int maxContentWidth = (int) DisplayUtils.dpToPixels(500);
    View floatingView;
    WindowManager windowManager;
    private String packageLabel;
    private Handler handler;
    private Runnable dismissRunnable;
    private View bgContainer;
    private ImageView appIcon;
    private TextView launchButton;
    private TextView engagementButton;
    private TextView contentText;
    private ImageView dismissButton;

    public AppInstalledFloatingWindowService() {
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // Check if this ad should be displayed:
        if (!NotificationIntents.isAdAllowed(RemoteConfig.getInstance()
                .getString(ConfigDefaults.ConfigDefaultEntries.appInstallFloatingWindowDisplayerPriorityJson))) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // Check if this ad is active:
        if (!RemoteConfig.getInstance()
                .getBoolean(ConfigDefaults.ConfigDefaultEntries.appInstallFloatingWindowEnabled)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        final String packageName = intent.getStringExtra("com.obvanex.gameo.EXTRA_INSTALLED_APP_PACKAGE_NAME");
        if (!loadAppLabel(packageName)) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // Removing first keeps a single banner when another install arrives while one is shown,
        // and cancels the old timer before a new one is posted.
        removeWindow();
        // Order matters: bindViews and setupTouchListener need the floatingView made by addWindow,
        // bindViews reads packageLabel from loadAppLabel, and scheduleAutoDismiss creates the
        // handler that animateOut uses.
        addWindow();
        bindViews();
        setupTouchListener();
        bindContent(packageName);
        scheduleAutoDismiss();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Uses the application context, so callers need no Activity or Service of their own.
     */
    public static void startForPackage(final String packageName) {
        final Context context = MainApplication.getAppContext();
        final Intent intent = new Intent(context, AppInstalledFloatingWindowService.class);
        intent.putExtra("com.obvanex.gameo.EXTRA_INSTALLED_APP_PACKAGE_NAME", packageName);
        context.startService(intent);
    }

    private void removeWindow() {
        if (windowManager != null && floatingView != null) {
            windowManager.removeView(floatingView);
        }
        if (handler != null && dismissRunnable != null) {
            handler.removeCallbacks(dismissRunnable);
        }
    }

    private void setupTouchListener() {
        new ViewUtils().addLayoutListener(floatingView, new FloatingViewListener(this));
    }

    private void addWindow() {
        // TYPE_PHONE draws above other apps. FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let keys
        // and outside touches reach the app below. MATCH_PARENT by WRAP_CONTENT gives a full-width
        // strip sized to its content.
        final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, PixelFormat.TRANSLUCENT);

        mParams.gravity = Gravity.TOP;

        final LayoutInflater inflater = (LayoutInflater) MainApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatingView = inflater.inflate(R.layout.component_app_install_floating_window, null);
        windowManager = (WindowManager) getSystemService(Service.WINDOW_SERVICE);
        windowManager.addView(floatingView, mParams);

        AnalyticsManager.getInstance().trackEvent("navigation", "app installed floating window", "viewed");
    }

    /**
     * Shared exit for the timer and the three buttons; it does nothing once SlideOutEndListener
     * has cleared floatingView.
     */
    final void dismiss() {
        if (floatingView != null) {
            animateOut();
        }
    }

    private void scheduleAutoDismiss() {
        handler = new Handler();
        dismissRunnable = new AutoDismissRunnable(this);
        // 10000 ms, so an untouched banner starts sliding out ten seconds after it is shown.
        handler.postDelayed(dismissRunnable, 10000);
    }

    final void animateIn() {
        final AnimatorSet animationsSet = new AnimatorSet();
        // Starts above the screen by its height plus 100px; a 200px banner moves from -300 to the
        // 10dp offset and back to 0 over 750 ms.
        animateTranslation(animationsSet, -(floatingView.getHeight() + 100), 0);
        animationsSet.setDuration(750).start();
    }

    private void animateOut() {
        floatingView.setEnabled(false);
        // Removing the pending timer keeps auto-dismiss from starting a second slide-out on top of
        // this one.
        handler.removeCallbacks(dismissRunnable);
        final AnimatorSet animationsSet = new AnimatorSet();
        animateTranslation(animationsSet, 0, -(floatingView.getHeight() + 100));
        animationsSet.addListener(new SlideOutEndListener(this));
        animationsSet.setDuration(750).start();
    }

    private void animateTranslation(final AnimatorSet slide, final int from, final int to) {
        // Before Honeycomb, views have no translationY property, so the nineoldandroids
        // AnimatorProxy wrapper carries the animation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            slide.playTogether(new Animator[]{ObjectAnimator.ofFloat(AnimatorProxy.wrap(floatingView), "translationY", new float[]{from, slideOffset, to})});
        } else {
            slide.playTogether(new Animator[]{ObjectAnimator.ofFloat(floatingView, "translationY", new float[]{from, slideOffset, to})});
        }
    }

    private void bindViews() {
        bgContainer = floatingView.findViewById(R.id.appInstalledFloatingWindow_bgContainer);
        appIcon = (ImageView) floatingView.findViewById(R.id.appInstalledFloatingWindow_appIcon);
        dismissButton = (ImageView) floatingView.findViewById(R.id.appInstalledFloatingWindow_dismiss);
        contentText = (TextView) floatingView.findViewById(R.id.appInstalledFloatingWindow_content);
        engagementButton = (TextView) floatingView.findViewById(R.id.appInstalledFloatingWindow_engagementButton);
        launchButton = (TextView) floatingView.findViewById(R.id.appInstalledFloatingWindow_launchButton);

        // MessageFormat fills argument 0 with the installed app's label and argument 1 with this
        // app's name.
        String contentString = MessageFormat.format(getResources().getString(R.string.appInstallFloatingWindow_content),
                packageLabel, getString(R.string.app_name));
        contentText.setText(contentString);
        // set title
        ((TextViewWithFont) floatingView.findViewById(R.id.appInstalledFloatingWindow_title)).setText(
                AppStrings.formatShortResource(R.string.appInstallFloatingWindow_title));
    }

    /**
     * Called after layout, when getWidth gives the real width; called before layout, the width
     * would be 0 and the cap would never apply.
     */
    final void limitWidth() {
        if (bgContainer.getWidth() > maxContentWidth) {
            ViewGroup.LayoutParams params = bgContainer.getLayoutParams();
            params.width = maxContentWidth;
            bgContainer.setLayoutParams(params);
        }
    }

    /**
     * Clears the label of an earlier start, leaves it unset on a missing package and reports
     * whether a label is set.
     */
    private boolean loadAppLabel(final String packageName) {
        packageLabel = null;
        try {
            // A package that is no longer installed raises NameNotFoundException and leaves
            // packageLabel null, so onStartCommand stops the service.
            final ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
            packageLabel = getPackageManager().getApplicationLabel(info).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageLabel != null;
    }

    private void bindContent(final String packageName) {
        // place_holder_app is passed to AppIconLoader as the fallback drawable for the icon view.
        AppIconLoader.getInstance().loadAppIcon(packageName, appIcon, R.drawable.place_holder_app);
        engagementButton.setOnClickListener(new EngagementClickListener(this));
        launchButton.setOnClickListener(new LaunchClickListener(this, packageName));
        dismissButton.setOnClickListener(new DismissClickListener(this));
    }
}
