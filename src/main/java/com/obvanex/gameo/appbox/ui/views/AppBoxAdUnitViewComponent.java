/*
 * Shows an ad-unit item's icon in an app-box row. The icon URL is sized to iconSize in both
 * dimensions. Whether the image goes straight into the icon view or is only preloaded depends on
 * whether a placeholder drawable is set, and usingPlaceholder records which branch ran.
 */
package com.obvanex.gameo.appbox.ui.views;

import android.graphics.drawable.Drawable;

import com.obvanex.gameo.R;
import com.obvanex.gameo.feed.items.AdUnitItem;
import com.obvanex.gameo.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppBoxAdUnitViewComponent extends BaseAppBoxViewComponent<AdUnitItem> {
    private DisplayImageOptions displayOptions;
    private Drawable placeholderDrawable;
    private boolean usingPlaceholder;


    /**
     * With a placeholder, iconView shows the placeholder and the icon URL is passed to ImageLoader without
     * iconView. Without one, the icon goes straight into iconView and the action button becomes
     * the get-it ribbon.
     */
    @Override
    public void setIconIV(AdUnitItem game) {
        boolean placeholderAvailable = placeholderDrawable != null;

        if (placeholderAvailable) {
            usingPlaceholder = true;
            iconView.setImageDrawable(placeholderDrawable);

            String imageUrl = buildImageUrl(game);
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            // No target view and a null listener are given, so the image is only fetched into the
            // memory and disk caches while iconView keeps the placeholder.
            ImageLoader.getInstance().loadImage(imageUrl, options, null);
        }
        else {
            usingPlaceholder = false;
            showGetItButton(game);
        }
    }


    private void showGetItButton(AdUnitItem item) {
        String imageUrl = buildImageUrl(item);
        ImageLoader.getInstance().displayImage(imageUrl, iconView, displayOptions, null);
        actionButton.setText(R.string.appBox_action_getIt);
        actionButton.setBackgroundResource(R.drawable.app_icon_ribbon);
    }


    /**
     * Example: with iconSize 96, both range arguments are 96.
     */
    private String buildImageUrl(AdUnitItem item) {
        String imageUrl = DisplayUtils.formatWithRange(item.getIconUrl(), iconSize, iconSize);
        return imageUrl;
    }
}
