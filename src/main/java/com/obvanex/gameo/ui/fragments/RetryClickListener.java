/*
 * Click listener that calls InitDataFragment.reload on every click of the view it is attached to.
 */
package com.obvanex.gameo.ui.fragments;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final InitDataFragment fragment;

    RetryClickListener(InitDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reload();
    }
}
