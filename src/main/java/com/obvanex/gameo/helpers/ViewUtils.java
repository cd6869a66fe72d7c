/*
 * Registers a LayoutCallback that fires once, after the view's next global layout, when its size
 * and position have been computed.
 */
package com.obvanex.gameo.helpers;

import android.view.View;
import android.view.ViewTreeObserver;

public class ViewUtils {

    public static void addLayoutListener(View v, LayoutCallback callback) {
        ViewTreeObserver observer = v.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new LayoutListener(v, callback));
    }

    public interface LayoutCallback {
        void onLayout(View v);
    }
}
