/*
 * Base row view for app-box entries. Each subclass implements setIconIV for its item type, while
 * the title, icon, action button and iconSize fields are shared.
 */
package com.obvanex.gameo.appbox.ui.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.marker.Marker;

public abstract class BaseAppBoxViewComponent<K extends Marker> extends LinearLayout {
    protected TextView titleView;

    protected ImageView iconView;

    protected TextView actionButton;

    protected int iconSize;


    /**
     * Overridable; AppBoxUserViewComponent passes this resource to its icon loader.
     */
    protected Integer getPlaceHolderResId() {
        return R.drawable.place_holder_app;
    }

    public abstract void setIconIV(K game);


    protected void setTitle(String title) {
        titleView.setText(title);
    }

    protected BaseAppBoxViewComponent() {
        super(null);
    }

}
