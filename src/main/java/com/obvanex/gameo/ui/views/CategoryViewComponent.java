package com.obvanex.gameo.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvanex.gameo.R;
import com.obvanex.gameo.feed.EFeedProviderType;
import com.obvanex.gameo.utils.DisplayUtils;
import com.ironsource.hoolappapis.objects.Asset;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * A reusable cell for one category. The constructor inflates the layout and attaches a touch
 * listener that holds a weak activity reference. bind shows the category's name and banner and
 * points the subscribe button at that category's feed. unbind hides and disables the cell until
 * the next bind. The bound Asset is kept in the package-visible category field.
 */
@SuppressLint("ClickableViewAccessibility")
public class CategoryViewComponent extends RelativeLayout {

    ImageView imageView;
    /**
     * Set on each bind; unbind leaves it in place.
     */
    Asset category;
    private SubscribeButton subscribeButton;
    private TextView titleView;

    public CategoryViewComponent(Activity context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.component_category_item, this);

        WeakReference<Activity> activityReference = new WeakReference<>(context);
        imageView = (ImageView)findViewById(R.id.categoryListItem_imageIV);
        titleView = (TextView)findViewById(R.id.categoryListItem_titleTV);
        subscribeButton = (SubscribeButton)findViewById(R.id.categoryListItem_subscriptionButton);
        // Only a weak reference to the activity is passed, so the listener does not keep it
        // reachable on its own.
        setOnTouchListener(new CategoryTouchListener(this,activityReference));
    }

    /***
     * bind view to category
     * @param category category to bind to
     * @param loadingListener image display options
     * @param width item width
     * @param formatRatio image width to height ratio
     */
    public void bind(Asset category, DisplayImageOptions loadingListener, int width, double formatRatio){
        // Undoes any earlier unbind before the new content is shown.
        setActive(true);
        this.category = category;

        titleView.setText(category.getName());
        // Banner height is width / formatRatio, truncated; for example, a width of 720 and a ratio
        // of 2.0 give 360 px.
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (width/formatRatio)));
        // The banner URL is requested at the item width.
        String imageUrl = DisplayUtils.formatWithCount(category.getBanner(), width);
        ImageLoader.getInstance().displayImage(imageUrl, imageView, loadingListener,null);
        // The subscribe button follows the CATEGORY_APPS feed of this category's id.
        subscribeButton.setProvider(EFeedProviderType.CATEGORY_APPS,this.category.getId());
    }

    public void unbind(){
        setActive(false);
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so an unbound cell ignores
     * CategoryTouchListener. INVISIBLE keeps the cell's space in the list.
     */
    private void setActive(boolean active){
        setEnabled(active);
        setClickable(active);
        setVisibility(active ? VISIBLE : INVISIBLE);
    }
}
