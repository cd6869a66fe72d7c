package com.obvanex.gameo.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.effects.TouchScaleHelper;
import com.obvanex.gameo.utils.ConfigBuilder;
import com.obvanex.gameo.utils.DisplayUtils;
import com.obvanex.gameo.utils.PackageUtils;
import com.ironsource.hoolappapis.objects.AdDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * A reusable grid cell that shows one app's icon, title, rating and badge. The constructor
 * inflates the layout once and fixes the icon to a square of iconSize pixels. bind fills the cell
 * from an AdDetails, and unbind clears it for reuse. The click listener gets this view and a
 * WeakReference to the activity. appPackage and listener are package-visible state that bind sets.
 */
@SuppressLint("ViewConstructor")
public class AppViewComponent extends RelativeLayout {

    private ImageView iconView,badgeView;
    private TextView titleView;
    private RatingBar ratingBar;
    private int iconSize;
    /**
     * The ConfigBuilder passed to bind; it is null after the two-argument bind.
     */
    ConfigBuilder listener;
    String appPackage;

    public AppViewComponent(Activity context, int iconSize){
        super(context);
        this.iconSize = iconSize;
        // The click listener receives only a weak reference, so it does not on its own keep the
        // activity reachable.
        WeakReference<Activity> activityReference = new WeakReference<>(context);
        LayoutInflater.from(context).inflate(R.layout.component_app_item, this);

        iconView = (ImageView)findViewById(R.id.appItemComponent_iconIV);
        badgeView = (ImageView)findViewById(R.id.appItemComponent_badgeIV);
        titleView = (TextView)findViewById(R.id.appItemComponent_titleTV);
        ratingBar = (RatingBar)findViewById(R.id.appItemComponent_ratingBar);

        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        // Width and height are both iconSize, so the icon is square.
        params.width = this.iconSize;
        params.height = this.iconSize;
        iconView.setLayoutParams(params);
        iconView.setAdjustViewBounds(true);
        // Shown until the first bind loads a real icon.
        iconView.setImageResource(R.drawable.place_holder_app);
        setOnClickListener(new AppViewClickListener(this,activityReference));
        TouchScaleHelper.attachScaleTouch(this,iconView);
    }

    public void bind(AdDetails appInfo, DisplayImageOptions loadingListener){
        bind(appInfo, loadingListener, null);
    }

    public void bind(AdDetails appInfo, DisplayImageOptions loadingListener, ConfigBuilder config){
        appPackage = appInfo.getPackageName();
        listener = config;
        // Requests the icon at iconSize for both dimensions.
        String formatIconUrl = DisplayUtils.formatWithRange(appInfo.getIconUrl(), iconSize, iconSize);
        ImageLoader.getInstance().displayImage(formatIconUrl, iconView, loadingListener,null);

        // Installed takes priority over paid, so an installed paid app shows the installed badge.
        // A free app that is not installed gets no badge, and the badge is set to GONE.
        boolean installed = PackageUtils.isPackageInstalled(getContext(), appPackage);
        if(installed){
            badgeView.setImageResource(R.drawable.badge_app_installed);
            badgeView.setVisibility(VISIBLE);
        }else if(!appInfo.isFree()){
            badgeView.setImageResource(R.drawable.badge_app_paid);
            badgeView.setVisibility(VISIBLE);
        }else{
            badgeView.setImageDrawable(null);
            badgeView.setVisibility(GONE);
        }

        titleView.setText(appInfo.getTitle());
        ratingBar.setRating(Float.valueOf(appInfo.getRating()));
        // Made visible again because unbind sets it to INVISIBLE.
        ratingBar.setVisibility(VISIBLE);
        // A reused cell starts at scale 1 with no running animation.
        resetAnimation();
    }

    public void unbind(){
        iconView.setImageBitmap(null);
        badgeView.setImageDrawable(null);
        titleView.setText(null);
        // INVISIBLE rather than GONE keeps the rating's space, so the cell's size does not change
        // while it is unbound.
        ratingBar.setVisibility(INVISIBLE);
        // Cleared so an unbound cell holds no app.
        appPackage = null;
    }

    private void resetAnimation(){
        clearAnimation();
        ViewHelper.setScaleX(this, 1f);
        ViewHelper.setScaleY(this, 1f);
    }
}
