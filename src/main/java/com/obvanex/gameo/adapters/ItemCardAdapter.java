/*
 * Base for list adapters that show items as stacked cards under section headers. Each card's
 * background is chosen so that a section reads as one block with top, middle and bottom pieces.
 * addSectionCards starts a section with a header and its cards. addCards extends the last section
 * and turns its old bottom card into a middle one. CardViewHolder applies the stored background on
 * every bind.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.ui.effects.TouchScaleHelper;
import com.obvanex.gameo.utils.AppLauncher;

import java.util.List;

public abstract class ItemCardAdapter<K> extends ObservingAdapter {
    public ItemCardAdapter(Activity activity) {
        super(activity);
    }

    protected void addSectionCards(List<AdapterItem> allItems, List<K> items, int viewType, int headerViewType, int headerStringId) {
        if (items.size() > 0) {
            addHeader(allItems, headerViewType, headerStringId);
            // A lone card gets the full card background; three items get top, middle and bottom.
            if (items.size() == 1) {
                allItems.add(new CardItem(items.get(0), R.drawable.background_card, viewType));
            } else {
                for (int i = 0; i < items.size(); i++) {
                    int background;
                    if (i == 0) {
                        background = R.drawable.background_card_top;
                    } else if (i == items.size() - 1) {
                        background = R.drawable.background_card_bottom;
                    } else {
                        background = R.drawable.background_card_middle;
                    }

                    K item = items.get(i);
                    CardItem cardItem = new CardItem(item, background, viewType);
                    allItems.add(cardItem);
                }
            }
        }
    }

    /**
     * allItems must end with a CardItem, since its last element is cast. For example, adding 2
     * items to [header, top, bottom] makes the old bottom a middle card, then appends a middle
     * card and a bottom card.
     */
    protected void addCards(List<AdapterItem> allItems, List<K> items, int viewType) {
        if (items.size() > 0) {
            // the card that was last so far now sits in the middle
            CardItem lastItem = (CardItem) allItems.get(allItems.size() - 1);
            lastItem.setBackground(R.drawable.background_card_middle);
            for (int i = 0; i < items.size(); i++) {
                int background;
                if (i == items.size() - 1) {
                    background = R.drawable.background_card_bottom;
                } else {
                    background = R.drawable.background_card_middle;
                }

                K item = items.get(i);
                CardItem cardItem = new CardItem(item, background, viewType);
                allItems.add(allItems.size(), cardItem);
            }
        }
    }

    protected void addHeader(List<AdapterItem> allItems, int separatorViewType, int stringResId) {
        // A negative resource id means the section has no header.
        if (stringResId > -1) {
            allItems.add(SeparatorFactory.newItem(separatorViewType, MainApplication.getAppContext().getString(stringResId), true, true));
        }
    }

    /**
     * Passes msg to AppLauncher.openOrLaunchApp with the activity, and does nothing once the
     * activity is gone.
     */
    protected void showToast(String msg) {
        Activity activity = activityRef.get();
        if (activity != null) {
            AppLauncher.openOrLaunchApp(activity, msg);
        }
    }

    protected abstract class CardViewHolder extends ViewHolder {
        protected CardItem cardItem;
        protected View mainLayout;
        protected ImageView appIconView;
        protected View textLayout;
        protected TextView nameView;
        protected TextView developerView;

        @Override
        public void initView(View view) {
            mainLayout = view.findViewById(R.id.gameListItem_mainLayout);
            appIconView = (ImageView) view.findViewById(R.id.gameListItem_appIconIV);
            textLayout = view.findViewById(R.id.gameListItem_textLayout);
            nameView = (TextView) view.findViewById(R.id.gameListItem_nameTV);
            developerView = (TextView) view.findViewById(R.id.gameListItem_developerTV);
            TouchScaleHelper.attachScaleTouch(mainLayout, appIconView);
        }

        @Override
        public void bindItem(AdapterItem adapterItem) {
            CardItem cardItem = (CardItem) adapterItem;
            this.cardItem = cardItem;
            // The background is set on every bind because a recycled view may still show another
            // card's piece.
            mainLayout.setBackgroundResource(cardItem.getBackground());
        }
    }

    protected class CardItem extends AdapterItem {
        protected K item;
        private int background;

        public CardItem(K item, int background, int viewType) {
            super(viewType);
            this.item = item;
            this.background = background;
        }

        public K getItem() {
            return item;
        }

        public int getBackground() {
            return background;
        }

        /**
         * Used by addCards to turn a section's former bottom card into a middle card.
         */
        public void setBackground(int background) {
            this.background = background;
        }
    }
}
