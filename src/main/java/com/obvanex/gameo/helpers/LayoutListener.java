/*
 * A one-shot global layout listener: on the first layout pass after registration, it unregisters
 * itself from the view's current observer and then hands the view to the callback.
 */
package com.obvanex.gameo.helpers;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.obvanex.gameo.utils.CommonUtils;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final ViewUtils.LayoutCallback callback;

    LayoutListener(View view, ViewUtils.LayoutCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = view.getViewTreeObserver();
        // removeOnGlobalLayoutListener exists from API 16 on; older devices only have
        // removeGlobalOnLayoutListener.
        if (CommonUtils.isSdkAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
            vto.removeOnGlobalLayoutListener(this);
        } else {
            vto.removeGlobalOnLayoutListener(this);
        }
        callback.onLayout(view);
    }
}
