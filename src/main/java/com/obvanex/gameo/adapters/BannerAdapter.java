/*
 * Shows banner images from feed items as list rows, each row a single ImageView whose height is
 * fixed once, when the adapter is built. The constructor takes that height either from the screen
 * width or from a dimension resource. Each holder sets the height on the view's layout params.
 * bindItem passes the same height to DisplayUtils.formatWithTotal to build the image URL, and
 * ImageLoader then loads that URL into the view. addItem only appends to the list and does not
 * notify the list of the change.
 */
package com.obvanex.gameo.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.adapters.items.FeedItem;
import com.obvanex.gameo.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerAdapter extends BaseItemAdapter {

    private LayoutInflater appInflater;
    private int imageHeight;

    public BannerAdapter(Activity a) {
        super(a);
        appInflater = LayoutInflater.from(MainApplication.getAppContext());
        Resources r = MainApplication.getAppContext().getResources();
        boolean calculateHeightFromWidth = r.getBoolean(R.bool.bannerItem_calculateHeightFromScreenWidth);
        if (calculateHeightFromWidth) {
            // Keeps a fixed width-to-height ratio and rounds up, e.g. a 1080 px screen gives 1080
            // / 2.048 = 527.34, so the height is 528.
            imageHeight = (int) Math.ceil(DisplayUtils.getScreenWidth(a) / 2.048);
        } else {
            imageHeight = (int) r.getDimension(R.dimen.bannerItem_requiredHeight);
        }
    }

    public void addItem(AdapterItem item) {
        items.add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterItem item = items.get(position);
        // A recycled row already carries its holder in the view tag, so inflation and initView run
        // only for new rows.
        ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
        if (holder == null) {
            // Only the BANNER type is handled, so every item added here must carry
            // EType.BANNER.ordinal() as its view type.
            if (item.getViewType() == EType.BANNER.ordinal()) {
                convertView = appInflater.inflate(R.layout.component_banner, parent, false);
                holder = new BannerViewHolder();
            }
            holder.initView(convertView);
            convertView.setTag(holder);
        }

        holder.bindItem(item);

        return convertView;
    }

    @Override
    protected Integer getPlaceholderId() {
        return null;
    }

    private class BannerViewHolder extends ViewHolder {

        private ImageView imageView;

        @Override
        public void initView(View view) {
            imageView = (ImageView) view;
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // Changes the params object in place before the view is laid out, so every banner row
            // gets the precomputed height whatever the layout file says.
            lp.height = imageHeight;
        }

        @Override
        public void bindItem(AdapterItem item) {
            // The first bind of an item's hash code uses the fade-in thumbnailOptions; later binds
            // of the same item, such as after scrolling back, use defaultOptions without the fade.
            int hashCode = item.hashCode();
            boolean isNew = false;
            if (!loadedHashes.contains(hashCode)) {
                isNew = true;
                loadedHashes.add(hashCode);
            }
            // Clears the image a recycled view still shows from an earlier banner, so it is not
            // visible while the new image loads.
            imageView.setImageDrawable(null);
            FeedItem feedItem = (FeedItem) item;
            String imageUrl = DisplayUtils.formatWithTotal(feedItem.getPayload().getBannerUrl(), imageHeight);
            ImageLoader.getInstance().displayImage(imageUrl, imageView, isNew ? thumbnailOptions : defaultOptions, null);
        }
    }

    public enum EType {
        BANNER
    }
}
