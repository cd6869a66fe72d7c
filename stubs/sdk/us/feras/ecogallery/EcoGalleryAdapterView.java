package us.feras.ecogallery;

import android.view.View;
import android.widget.Adapter;

/**
 * Stand-in for EcoGallery's adapter view type: only its item-click callback.
 */
public interface EcoGalleryAdapterView<T extends Adapter> {

    interface OnItemClickListener {
        void onItemClick(EcoGalleryAdapterView<?> parent, View view, int position, long id);
    }
}
