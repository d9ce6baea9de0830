package com.vivo.sdkplugin;

import android.os.CountDownTimer;

/**
 * A countdown on the main thread: onTick every interval, onFinish at the end.
 */
public abstract class BaseCountDownTimer extends CountDownTimer {
    public BaseCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
