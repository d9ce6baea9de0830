package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;

import org.json.JSONObject;

/**
 * A reward page's bar: the countdown text, the sound and dislike buttons, the close button (which
 * closes the page) and a progress line; the page and its end card switch its parts.
 */
public class RewardControlBar extends LinearLayout {
    private final TextView countdownView;
    private final TextView soundView;
    private final TextView dislikeView;
    private final TextView closeView;
    private final ProgressBar progressView;
    private int adType;
    private boolean interactive = true;

    public RewardControlBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        countdownView = text(context, "");
        soundView = text(context, "Sound");
        dislikeView = text(context, "Dislike");
        closeView = text(context, "Close");
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(countdownView);
        addView(progressView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(soundView);
        addView(dislikeView);
        addView(closeView);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof TTBaseVideoActivity) {
                    ((TTBaseVideoActivity) getContext()).finishVideo();
                }
            }
        });
    }

    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    /** The countdown's text; the two flags show the sound and close buttons. */
    public void updateCountdownText(boolean playable, String text, String hint, boolean soundVisible, boolean closeVisible) {
        if (text != null) {
            countdownView.setText(hint == null ? text : text + " " + hint);
        }
        soundView.setVisibility(soundVisible && !playable ? VISIBLE : GONE);
        setCloseButtonVisible(closeVisible);
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setDislikeEnabled(boolean enabled) {
        dislikeView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setSoundVisible(boolean visible) {
        soundView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseButtonVisible(boolean visible) {
        closeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCloseEnabled(boolean enabled) {
        closeView.setEnabled(enabled);
    }

    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Whether the bar's buttons take clicks. */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        soundView.setClickable(interactive);
        dislikeView.setClickable(interactive);
    }

    public void setBarVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void hide() {
        setBarVisible(false);
    }

    /** Whether the bar is moving in or out (it shows and hides at once). */
    public boolean isAnimating() {
        return getAnimation() != null && !getAnimation().hasEnded();
    }

    /** The bar's state, as an end card lays out its own controls after it. */
    public JSONObject getControlBarInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("countdown", countdownView.getText().toString());
            info.put("close_visible", closeView.getVisibility() == View.VISIBLE);
            info.put("sound_visible", soundView.getVisibility() == View.VISIBLE);
            info.put("interactive", interactive);
            info.put("ad_type", adType);
        } catch (Exception ignored) {
        }
        return info;
    }
}
