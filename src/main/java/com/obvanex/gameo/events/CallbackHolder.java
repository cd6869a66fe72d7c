/*
 * An interface whose nested Callbacks declare no-argument hooks for show, hide, click, close and
 * finish events.
 */
package com.obvanex.gameo.events;

public interface CallbackHolder {

    interface Callbacks {

        void onShow();

        void onHide();

        void onClick();

        void onClose();

        void onFinish();

    }

}
