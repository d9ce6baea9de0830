package com.vivo.mobilead.unified.base.countdown.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The reward corner of an end card: the reward text with a countdown, and the close button that
 * shows once the countdown has run out.
 */
public class RewardCloseView extends FrameLayout {
    /** Seconds before the close button shows. */
    private static final int COUNTDOWN_SECONDS = 5;

    private final TextView rewardTextView;
    private final TextView closeView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String rewardText = "";
    private int remaining = COUNTDOWN_SECONDS;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            showRemaining();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RewardCloseView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        rewardTextView = new TextView(context);
        rewardTextView.setTextColor(Color.WHITE);
        closeView = new TextView(context);
        closeView.setTextColor(Color.WHITE);
        closeView.setText(" \u00d7");
        closeView.setVisibility(View.GONE);
        row.addView(rewardTextView);
        row.addView(closeView);
        addView(row);
    }

    /**
     * Colours ("#RRGGBB") of the reward text, the background and the close button; one that is
     * not a colour leaves its part as it is.
     */
    public void applyStyle(String arg0, String arg1, String arg2) {
        try {
            rewardTextView.setTextColor(Color.parseColor(arg0));
        } catch (Exception ignored) {
        }
        try {
            setBackgroundColor(Color.parseColor(arg1));
        } catch (Exception ignored) {
        }
        try {
            closeView.setTextColor(Color.parseColor(arg2));
        } catch (Exception ignored) {
        }
    }

    /** The corner's height in pixels. */
    public void updateLayout(Context context, int arg1) {
        setMinimumHeight(arg1);
        rewardTextView.setMinHeight(arg1);
        closeView.setMinHeight(arg1);
    }

    /** A drawable background for the corner; anything else leaves it without one. */
    public void setRewardCloseBg(Object rewardCloseBg) {
        if (rewardCloseBg instanceof android.graphics.drawable.Drawable) {
            setBackground((android.graphics.drawable.Drawable) rewardCloseBg);
        }
    }

    private void showRemaining() {
        rewardTextView.setText(remaining > 0 ? rewardText + " " + remaining + "s" : rewardText);
        closeView.setVisibility(remaining > 0 ? View.GONE : View.VISIBLE);
    }

    /** Runs the countdown on from where it stopped. */
    public void startCountdown() {
        handler.removeCallbacks(tick);
        showRemaining();
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public void stopCountdown() {
        handler.removeCallbacks(tick);
    }

    public void setCloseListener(View.OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }

    public void setRewardText(String text) {
        rewardText = text == null ? "" : text;
        showRemaining();
    }
}
