/*
 * Gathers the generated styleable index arrays in one place for the custom views that read their
 * XML attributes.
 */
package com.obvanex.gameo;

/**
 * The custom view attributes, read by index: each array is the generated R.styleable array, whose
 * attributes res/values/attrs.xml names so that their ids come in the order the views read them.
 */
public final class StyleableAttrs {

    public static final class Styleable {
        public static final int[] LoadMoreListView = R.styleable.LoadMoreListView;
        public static final int[] SubscribeButtonView = R.styleable.SubscribeButtonView;
    }

    public static final class Attrs {
        public static final int[] TextViewWithFont = R.styleable.TextViewWithFont;
    }
}
