package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.analytics.tracking.AnalyticsManager;
import com.obvanex.gameo.database.UserGame;
import com.obvanex.gameo.database.UserGamesManager;
import com.obvanex.gameo.utils.AppIconLoader;
import com.obvanex.gameo.utils.CommonUtils;
import com.obvanex.gameo.utils.DisplayUtils;
import com.obvanex.gameo.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * Shows a cross-promotion header for com.obvanex.gameo.gamebox only when that package is not
 * installed and the SDK level is at least 14; otherwise the constructor inflates nothing. When
 * enabled, it inflates the promo layout, sets a click listener and starts an asynchronous load of
 * user games, with results handed to AppBoxDataCallback. loadPromoIcon then shows either the app
 * icon or the icon of a random entry in promoApps. The icon runs a cycle of a delayed downward
 * bounce, then a spin with an upward jump, and each step stops if the header is detached.
 */
public class AppBoxPromoHeader extends RelativeLayout {

    private ImageView iconView;
    private boolean promoEnabled;
    /**
     * Must be set before loadPromoIcon runs, which reads its size.
     */
    ArrayList<UserGame> promoApps;
    /**
     * Limits the impression event to once per instance.
     */
    private boolean viewTracked;
    /**
     * True only after a step found the header detached, which lets onAttachedToWindow restart the
     * cycle just once rather than run a second one.
     */
    private boolean cycleStopped;
    /**
     * Used only for the upward jump in animateSpin.
     */
    private Interpolator bounceInterpolator = new CubicEaseOutInterpolator(this);

    public AppBoxPromoHeader(Context context) {
        super(context);
        // Both conditions are fixed at construction; hidePromoIfInstalled can later turn the promo
        // off, but nothing turns it back on.
        promoEnabled = !PackageUtils.isPackageInstalled(context, "com.obvanex.gameo.gamebox") && CommonUtils.isSdkAtLeast(14);
        if (promoEnabled) {
            initPromo();
        }
    }

    public void trackImpression() {
        if (promoEnabled && !viewTracked) {
            viewTracked = true;
            AnalyticsManager.getInstance().trackEvent("navigation", "app box promo", "viewed");
        }
    }

    /**
     * Rechecks installation. Once the package is installed, the promo layout is hidden and
     * promoEnabled is cleared, so trackImpression stops reporting.
     */
    public void hidePromoIfInstalled() {
        if (promoEnabled && PackageUtils.isPackageInstalled(getContext(), "com.obvanex.gameo.gamebox")) {
            findViewById(R.id.appboxPromo_mainLyaout).setVisibility(View.GONE);
            promoEnabled = false;
        }
    }

    private void initPromo() {
        // Inflates with the application context into this header.
        LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.component_app_box_cross_promo, this);
        iconView = (ImageView) findViewById(R.id.appboxPromo_appInBoxIV);
        setOnClickListener(new AppBoxClickListener(this));
        // Results arrive asynchronously through AppBoxDataCallback.
        UserGamesManager.getInstance().getMapper().loadByStatusAsync(0, true, new AppBoxDataCallback(this));
    }

    final void loadPromoIcon() {
        // This local hides the field of the same name and only picks which icon to show; it does
        // not change whether the promo is enabled.
        boolean promoEnabled = promoApps.size() > 0;
        if (!promoEnabled) {
            iconView.setImageResource(R.drawable.app_icon);
        } else {
            Random random = new Random();
            // nextInt returns a value from 0 to size - 1; for 3 apps that is 0, 1 or 2.
            int index = random.nextInt(promoApps.size());
            String packageName = promoApps.get(index).getPackageName();
            AppIconLoader.getInstance().loadAppIcon(packageName, iconView, R.drawable.place_holder_app);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The restart begins with the spin, whichever step had stopped.
        if (cycleStopped) {
            animateSpin();
        }
    }

    /**
     * The bounce and the spin start each other; once the header is detached the cycle stops at
     * its next step, and it starts again when the header is attached.
     */
    private boolean keepCycling() {
        // Recorded on every step so that a later attach knows whether the cycle needs restarting.
        cycleStopped = !ViewCompat.isAttachedToWindow(this);
        return !cycleStopped;
    }

    final void animateBounce() {
        if (!keepCycling()) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the icon 6 dp down over 250 ms after a 2000 ms pause.
        float distance = DisplayUtils.dpToPixels(6);
        Animator downMove = ObjectAnimator.ofFloat(iconView, "translationY", 0f, distance);
        animatorSet.playTogether(downMove);
        animatorSet.addListener(new AppBoxAnimationEndListener(this));
        animatorSet.setDuration(250);
        animatorSet.setStartDelay(2000);
        animatorSet.start();
    }

    final void animateSpin() {
        if (!keepCycling()) {
            return;
        }
        AnimatorSet spinSet = new AnimatorSet();
        // Math.random() lies in [0, 1), so rounding gives 1 for values of 0.5 and above, and 0
        // otherwise.
        boolean clockwise = Math.round(Math.random() * 1) == 1; //half chance to spin clockwise
        int direction = clockwise ? 1 : -1;
        Animator spin = ObjectAnimator.ofFloat(iconView, "rotation", 0f, 360 * direction);
        spinSet.playTogether(spin);
        spinSet.setInterpolator(new LinearInterpolator());
        spinSet.setDuration(1000);
        spinSet.start();

        AnimatorSet upJump = new AnimatorSet();

        // The jump starts from the current offset, normally the 6 dp left by the bounce, rises to
        // 25 dp above rest and ends at 0 over 1000 ms, running alongside the spin.
        float upDistance = ViewHelper.getTranslationY(iconView);
        float moveDistance = DisplayUtils.dpToPixels(-25);
        Animator upTranslate = ObjectAnimator.ofFloat(iconView, "translationY", upDistance, moveDistance, 0f);
        upJump.playTogether(upTranslate);
        upJump.setDuration(1000);
        upJump.setInterpolator(bounceInterpolator);
        upJump.addListener(new AppBoxAnimationStartListener(this));
        upJump.start();
    }

}
