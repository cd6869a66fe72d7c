/*
 * Cycles loading messages on a TextView with a trail of up to three dots. The text is redrawn
 * every 300 ms through a Handler that reposts LoadingTextTask until stop is called.
 */
package com.obvanex.gameo.ui.effects;

import android.os.Handler;
import android.widget.TextView;

import com.obvanex.gameo.MainApplication;
import com.obvanex.gameo.R;
import com.obvanex.gameo.utils.AppStrings;

public class LoadingTextAnimator {

    private TextView textView;
    private String[] messages;
    private int dotCount, messageIndex;
    private int tick;
    private Handler handler;
    private Runnable updateRunnable = new LoadingTextTask(this);

    public LoadingTextAnimator(TextView textView) {
        this.textView = textView;
        // The no-argument constructor binds the handler to the constructing thread's looper, so
        // that thread must have one.
        this.handler = new Handler();
        this.messages = MainApplication.getAppContext().getResources().getStringArray(R.array.loading_screen);
        for (int i = 0; i < messages.length; i++)
            messages[i] = AppStrings.formatWithAppName(messages[i]);
        this.dotCount = 0;
        this.messageIndex = 0;
        this.tick = 0;
    }

    public void updateText() {
        String text = buildText();
        textView.setText(text);
        // Removing first leaves only one pending update, so an extra call to updateText cannot
        // start a second cycle.
        handler.removeCallbacks(updateRunnable);
        handler.postDelayed(updateRunnable, 300);
    }

    private String buildText() {
        // tick runs 1,2,3,4,5,0 and the message advances on 5, so after the first cycle each
        // message stays for six 300 ms frames.
        tick = (tick + 1) % 6;
        if (tick == 5)
            messageIndex = (messageIndex + 1) % messages.length;
        StringBuilder result = new StringBuilder(messages[messageIndex]);
        // Pads to three characters so the text width stays steady; dotCount 2 appends two dots and
        // one space.
        for (int i = 0; i < 3; i++)
            result.append((i < dotCount) ? "." : " ");
        dotCount = (dotCount + 1) % 4;
        return result.toString();
    }


    public void stop() {
        handler.removeCallbacks(updateRunnable);
    }


}
