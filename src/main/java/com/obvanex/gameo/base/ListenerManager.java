/*
 * Keeps a set of Listener callbacks on top of the BaseManager lifecycle and passes ready and error
 * events to all of them. A listener added while the state is READY gets onReady at once; otherwise
 * it waits for notifyReady or notifyError.
 */
package com.obvanex.gameo.base;

import com.obvanex.gameo.utils.AppLog;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ListenerManager extends BaseManager{

    /**
     * A copy-on-write set: adding the same listener twice keeps one entry, and loops iterate over
     * a snapshot, so a listener may remove itself while it is being notified.
     */
    private CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    protected ListenerManager() {
    }

    public synchronized void addListener(Listener listener) {
        EState currentState = getState();
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("current state:" + currentState.toString());
        }

        listeners.add(listener);
        if (currentState.equals(EState.READY)) {
            listener.onReady();
        }
    }

    public synchronized void removeListener(Listener listener) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }
        listeners.remove(listener);
    }

    protected void notifyReady() {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }
        for (Listener listener : listeners) {
            listener.onReady();
        }
    }

    protected void notifyError(FetchError error) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logCall();
        }
        for (Listener listener : listeners) {
            listener.onError(error);
        }
    }

    public interface Listener {

        void onReady();

        void onError(FetchError error);
    }

    /**
     * An inner, non-static class, so each error needs an enclosing manager instance to be created.
     */
    public class FetchError{

        private String message;

        public FetchError(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }


}
