/*
 * Supplies the feature bitmask that FlavourFeatures reads once: NOTIFICATIONS 0x2 OR
 * APP_INSTALLED_FLOATING_WINDOW 0x4 gives 0x6, which leaves ALIVE_SERVICE off.
 */
package com.obvanex.gameo.flavour;

public class FlavourDefaults extends FlavourFeeds {
    public static int buildSubscriptionFeeds() {
        int featureFlags = 0;
        featureFlags |= FlavourFeatures.EFlavourFeature.NOTIFICATIONS.getFlag();
        featureFlags |= FlavourFeatures.EFlavourFeature.APP_INSTALLED_FLOATING_WINDOW.getFlag();
        return featureFlags;
    }
}
