/*
 * Counts down with Android's CountDownTimer and writes the remaining time, with a prefix, to a
 * TextView on each tick. When time runs out it calls the Completion. The four-argument constructor
 * supplies both the TextView and the Completion, which the callbacks then use.
 */
package com.jalverix.platform.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.jalverix.platform.listener.Completion;

/**
 * 自定义的倒计时器，在TextView上显示剩余时间.
 */
public class CountDownTextTimer extends CountDownTimer {
    private Completion finishCallback;
    private TextView textView;

    public CountDownTextTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView, Completion finishCallback) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onFinish() {
        finishCallback.onComplete();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // On every interval the text is rebuilt from millisUntilFinished through
        // DateUtils.formatElapsed.
        textView.setText("揭晓时间:" + DateUtils.formatElapsed(millisUntilFinished));
    }
}
