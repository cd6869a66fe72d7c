/*
 * Creates section separator cards and the view holders that display them. A SeparatorItem carries
 * title text and two flags for top and bottom padding. A SeparatorViewHolder finds its TextView in
 * initView, which must run before bindItem. bindItem then sets the text and turns each flag into a
 * margin.
 */
package com.obvanex.gameo.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvanex.gameo.R;

/**
 * Container for Separator UI elements
 */
public class SeparatorFactory {
    public static SeparatorViewHolder newViewHolder() {
        return new SeparatorViewHolder();
    }

    public static SeparatorItem newItem(int viewType, String title, boolean topPadded, boolean bottomPadded) {
        return new SeparatorItem(viewType, title, topPadded, bottomPadded);
    }

    /**
     * Class to implement a separator card
     * <p/>
     */
    public static class SeparatorItem extends AdapterItem {
        private String text;
        private boolean topPadded;
        private boolean bottomPadded;

        public SeparatorItem(int viewType, String text, boolean topPadded, boolean bottomPadded) {
            super(viewType);
            this.text = text;
            this.topPadded = topPadded;
            this.bottomPadded = bottomPadded;
        }

        public String getText() {
            return text;
        }

        public boolean isTopPadded() {
            return topPadded;
        }

        public boolean isBottomPadded() {
            return bottomPadded;
        }
    }

    /**
     * Class to implement a separator card view holder
     * <p/>
     */
    public static class SeparatorViewHolder extends ViewHolder {
        protected TextView nameView;

        @Override
        public void initView(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.separatorListItem_nameTV);
        }

        @Override
        public void bindItem(AdapterItem item) {
            // The cast requires a SeparatorItem; any other item type throws ClassCastException.
            SeparatorItem model = (SeparatorItem) item;
            nameView.setText(model.getText());
            // Builds new LinearLayout params from the view's current ones, so the margins can be
            // changed before reapplying them.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(nameView.getLayoutParams());

            // getDimension returns pixels as a float, and the cast truncates it, for example 16.7
            // to 16.
            int padding = (int)(nameView.getContext().getResources().getDimension(R.dimen.content_areaPadding));

            // Both branches assign a margin, including 0. That way a margin from an earlier
            // binding of the same view cannot carry over to an unpadded item.
            if (model.isTopPadded()) {
                lParams.topMargin = padding;
            } else {
                lParams.topMargin = 0;
            }

            if (model.isBottomPadded()) {
                lParams.bottomMargin = padding;
            } else {
                lParams.bottomMargin = 0;
            }

            // The new margins take effect only once these params are set back on the view.
            nameView.setLayoutParams(lParams);
        }
    }

}
