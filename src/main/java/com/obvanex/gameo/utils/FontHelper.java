/*
 * Applies custom asset fonts to TextViews based on a font-index XML attribute. Each Typeface is
 * created once and then reused from a static cache keyed by asset path.
 */
package com.obvanex.gameo.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvanex.gameo.StyleableAttrs;

import java.util.HashMap;

public class FontHelper {

    private static final HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static void applyFont(Context context, AttributeSet attributeSet, TextView textView) {
        if (attributeSet == null)
            return;
        TypedArray a = context.obtainStyledAttributes(attributeSet, StyleableAttrs.Attrs.TextViewWithFont);
        // -1 is the default when the attribute is absent. The array is recycled right after
        // reading because TypedArray instances are pooled.
        int typefaceIndex = a.getInt(0, -1);
        a.recycle();
        // Skipped when the view is in edit mode, as in a layout preview.
        if (!textView.isInEditMode() && typefaceIndex != -1) {
            Typeface ttf = loadTypeface(context.getAssets(), typefaceIndex);
            textView.setTypeface(ttf);
        }
    }

    //load typeface for asset
    private static Typeface loadTypeface(AssetManager assetManager, int fontFamilyIndex) {
        String fontFamilyPath = fontPath(fontFamilyIndex);
        // The cache keeps one Typeface per path for the life of the process.
        if(!typefaceCache.containsKey(fontFamilyPath)) {
            Typeface typeface = Typeface.createFromAsset(assetManager, fontFamilyPath);
            typefaceCache.put(fontFamilyPath, typeface);
        }
        return typefaceCache.get(fontFamilyPath);
    }

    //get the assets font path
    private static String fontPath(int fontFamilyIndex) {
        final String fontPath;
        // Indices 0, 1 and 2 map to asset paths; any other index gives null.
        switch (fontFamilyIndex) {
            case 0:
                fontPath = "fonts/Roboto-Light.ttf";
                break;
            case 1:
                fontPath = "fonts/gotham-rounded-light.ttf";
                break;
            case 2:
                fontPath = "fonts/Roboto-Regular.ttf";
                break;
            default:
                fontPath = null;
        }
        return fontPath;
    }

}
