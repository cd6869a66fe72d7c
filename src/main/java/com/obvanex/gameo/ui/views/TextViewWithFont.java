/*
 * TextView that passes its XML attributes to FontHelper.applyFont when built; having only this
 * constructor, it needs an attribute set.
 */
package com.obvanex.gameo.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvanex.gameo.utils.FontHelper;

public class TextViewWithFont extends TextView {
  public TextViewWithFont(Context context, AttributeSet attrs) {
    super(context, attrs);
    FontHelper.applyFont(context, attrs, this);
  }
}
