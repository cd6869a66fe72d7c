package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.obvanex.gameo.utils.FontHelper;

/**
 * A Button whose typeface FontHelper applies from the XML attributes. Only the two-argument
 * constructor exists, so the button can be inflated from layouts but not built from a Context
 * alone.
 */
public class ButtonWithFont extends Button {

    public ButtonWithFont(Context context, AttributeSet attrs) {
        super(context,attrs);
        FontHelper.applyFont(context,attrs,this);
    }
}
