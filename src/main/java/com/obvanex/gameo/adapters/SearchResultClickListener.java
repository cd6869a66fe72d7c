package com.obvanex.gameo.adapters;

import android.view.View;

import com.ironsource.hoolappapis.objects.AdDetails;

/**
 * Listener class for card selection
 * <p/>
 */
class SearchResultClickListener implements View.OnClickListener {
    final SearchResultsAdapter.SearchResultViewHolder holder;

    SearchResultClickListener(SearchResultsAdapter.SearchResultViewHolder holder) {
        this.holder = holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        // Expects the card payload to be an AdDetails; any other payload type throws ClassCastException
        // here.
        String name = ((AdDetails) holder.cardItem.getItem()).getPackageName();
        holder.getAdapter().showToast(name);
    }
}
