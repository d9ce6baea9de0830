package com.bytedance.sdk.openadsdk.core.component.splash.countdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The splash ad's countdown: a small label with the seconds left that ticks once a second on the
 * main looper and tells its listener when it starts, runs out, or is stopped (detached).
 */
public class CountdownView {
    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private int totalSeconds = 3;
    private int secondsLeft;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft <= 0) {
                running = false;
                view.setText("0");
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            view.setText(String.valueOf(secondsLeft));
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0x80000000);
        bg.setCornerRadius(40f);
        view.setBackground(bg);
        view.setPadding(24, 8, 24, 8);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stop();
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setCountDownTime(int seconds) {
        this.totalSeconds = seconds;
        view.setText(String.valueOf(seconds));
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    /** Starts (or restarts) the count from the set time. */
    public void start() {
        handler.removeCallbacks(tick);
        secondsLeft = totalSeconds;
        running = true;
        view.setText(String.valueOf(secondsLeft));
        if (listener != null) {
            listener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    /** Stops a running count before its end. */
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onStop();
        }
    }
}
