/*
 * Tracks a three-step lifecycle, NOT_INIT to PREPARING to READY, behind synchronized accessors, so
 * a subclass's one-time prepareManager work runs at most once and each state change can be logged.
 */
package com.obvanex.gameo.base;

import com.obvanex.gameo.utils.AppLog;

public abstract class BaseManager {

    private EState mState;

    protected BaseManager() {
        // Runs during construction, so getLogFlag is called before subclass fields are assigned,
        // and the first log line shows from:null.
        setState(EState.NOT_INIT);
    }

    protected abstract void prepareManager();

    protected abstract int getLogFlag();

    public enum EState {
        NOT_INIT, PREPARING, READY
    }

    /**
     * Only a manager still in NOT_INIT moves to PREPARING and prepares; later calls do nothing,
     * and nothing in this method sets READY.
     */
    protected synchronized void prepareManagerIfPossible() {
        if (getState() == EState.NOT_INIT) {
            setState(EState.PREPARING);
            prepareManager();
        }
    }

    protected synchronized EState getState() {
        return mState;
    }

    protected synchronized void setState(EState newState) {
        if (AppLog.isLoggable(getLogFlag())) {
            AppLog.logMessage("from:" + mState + " , to:" + newState);
        }
        mState = newState;
    }
}
