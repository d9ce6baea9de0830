package com.bytedance.sdk.openadsdk.core.component.splash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.card.model.SplashCardInfo;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * The card a splash ad leaves on the host's screen after the splash: the ad's title (and its video
 * when one still plays) with a close button. Its events go to the source that set it up, the
 * click-card helper (mode 2) or the video card's touch loader (mode 1).
 */
public class SplashCardView {

    /** The card's clock and close, as the splash view runs them. */
    public interface Listener {
        /** Seconds the card's video has left: negative keeps the default time, 0 ends the card. */
        void onTimeLeft(long videoTimeLeft);

        void onStop();

        void onClose();

        Context getActivity();
    }

    /** Where the card's show, click and close go. */
    public interface Source {
        void onCardShow(View card);

        void onCardClick(View card);

        void onCardClose();
    }

    private Context context;
    private AdModel ad;
    private FrameLayout view;
    private Source source;
    private int mode;
    private Listener listener;

    public void init(Context context, AdModel ad) {
        this.context = context;
        this.ad = ad;
        this.view = new FrameLayout(context);
    }

    public void setup(String codeId, int interactionType, Source source, ControllerCallback downloadListener) {
        this.source = source;
    }

    /** 1: the video card, 2: the click card. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public FrameLayout getView() {
        return view;
    }

    /**
     * Builds the card from its info (or the ad's title) around the still playing video, shows it,
     * and tells the listener how long it stays: the video's time left, or the default time.
     */
    public void attach(SplashCardInfo info, VideoPlayer player, final Listener listener) {
        if (view == null) {
            return;
        }
        this.listener = listener;
        view.removeAllViews();
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(24f);
        card.setBackground(bg);
        card.setPadding(24, 16, 16, 16);
        TextView title = new TextView(context);
        String text = info != null && !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : (ad == null ? "" : ad.getTitle());
        title.setText(text);
        title.setTextColor(Color.BLACK);
        title.setTextSize(14);
        card.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.DKGRAY);
        close.setTextSize(18);
        close.setPadding(16, 0, 8, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (source != null) {
                    source.onCardClose();
                }
                if (SplashCardView.this.listener != null) {
                    SplashCardView.this.listener.onClose();
                }
            }
        });
        card.addView(close);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        view.addView(card, lp);
        if (source != null) {
            source.onCardShow(view);
        }
        if (listener == null) {
            return;
        }
        if (mode == 1 && player != null && player.getDuration() > 0) {
            listener.onTimeLeft(Math.max(0L, (player.getDuration() - player.getPosition()) / 1000));
        } else {
            listener.onTimeLeft(-1);
        }
    }

    /** The ad (or its card) was clicked: the source hears it and the card's clock stops. */
    public void onAdClicked() {
        if (source != null) {
            source.onCardClick(view);
        }
        if (listener != null) {
            listener.onStop();
        }
    }
}
