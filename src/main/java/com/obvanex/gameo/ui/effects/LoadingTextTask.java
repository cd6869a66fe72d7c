/*
 * Runnable posted by LoadingTextAnimator; it triggers the next update, and that update posts this
 * task again.
 */
package com.obvanex.gameo.ui.effects;

class LoadingTextTask implements Runnable {

    final LoadingTextAnimator owner;

    LoadingTextTask(LoadingTextAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateText();
    }
}
