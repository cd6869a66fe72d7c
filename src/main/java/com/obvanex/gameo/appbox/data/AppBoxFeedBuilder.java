/*
 * Pairs one Marker data item with a type tag (new, recently used, ad unit or other) for a feed
 * entry; toString prints both.
 */
package com.obvanex.gameo.appbox.data;

import com.obvanex.gameo.marker.Marker;

public class AppBoxFeedBuilder {

    public static class AppDataWrapper<T extends Marker> {
        private T mData;
        private EType mType;

        @Override
        public String toString() {
            return "mType:" + mType + " mData:" + mData;
        }

        public static enum EType {
            NEW("type: new"),
            RECENTLY_USED("type: recently used"),
            AD_UNIT("type: ad unit"),
            OTHER("type: other");
            private String mLabel;

            EType(String label) {
                mLabel = label;
            }
        }
    }
}
