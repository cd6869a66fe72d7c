/*
 * Relays the result of flavour initialisation to ApplicationInitializer: a result calls
 * onInitComplete, while an empty result reports an error with no fetch error attached.
 */
package com.obvanex.gameo.utils;

import com.obvanex.gameo.helpers.ResultListener;

class FlavourInitCallback implements ResultListener<Void> {

    final ApplicationInitializer initializer;

    FlavourInitCallback(ApplicationInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void onResult(Void mResult) {
        initializer.onInitComplete();
    }

    @Override
    public void onEmpty() {
        initializer.notifyError("failed to init flavour managers", null);
    }

}
