package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.settings.EndCardConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * A reward page's end card: the view the page shows in its end card frame once its video ends.
 * The page's hooks (pause, focus, countdown, ...) do nothing unless a kind of card needs them; the
 * scene, the reward play flag, the page's extras, its bar's state, the card's JSON and its play
 * mode that the page hands in are read by nothing in the tree, so none is kept.
 */
public abstract class EndCard {
    protected final TTBaseVideoActivity activity;
    protected AdModel ad;
    protected int width;
    protected int height;
    protected final AbstractEndCardFrameLayout layout;
    protected View content;
    protected boolean showing;
    protected boolean enabled = true;

    protected EndCard(TTBaseVideoActivity activity, AdModel ad, String scene, int width, int height,
                      boolean rewardPlay, AbstractEndCardFrameLayout layout) {
        this.activity = activity;
        this.ad = ad;
        this.width = width;
        this.height = height;
        this.layout = layout;
    }

    /** 1: a template page, 2: the native card. */
    public abstract int getEndCardType();

    public abstract String getEndCardUrl();

    /** Whether the card has what it shows. */
    public abstract boolean isValid();

    /** Routes the card's download and its clicks to the page's handlers. */
    public abstract void bindAdListener(DownloadListener downloadListener, BaseInteractionView adSlot);

    public void bindAd(AdModel ad) {
        this.ad = ad;
    }

    public void bindData(boolean rewardPlay, Map<String, Object> extras, JSONObject controlBarInfo) {
    }

    public void bindExtras(Map<String, Object> extras) {
    }

    public void updateEndCardJson(JSONObject json) {
    }

    /** Puts the card in the page's end card frame and shows it. */
    public void showEndCard() {
        if (content == null) {
            return;
        }
        if (content.getParent() == null && layout != null) {
            layout.addView(content, new FrameLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
        }
        content.setVisibility(View.VISIBLE);
        showing = true;
    }

    public void hideContent() {
        if (content != null) {
            content.setVisibility(View.GONE);
        }
        showing = false;
    }

    public void onClose() {
        showing = false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (content != null) {
            content.setEnabled(enabled);
        }
    }

    public void setPlayMode(int playMode) {
    }

    public boolean isEndCardReady() {
        return content != null && isValid();
    }

    public boolean isEndCardShowing() {
        return showing;
    }

    /** Whether the card lets the page's close show. */
    public boolean isSkipShown() {
        return enabled;
    }

    public String getEndCardSubtitle() {
        return EndCardConfig.getDescription(ad);
    }

    public void updateProgress(long elapsed, long duration, int percentage) {
    }

    public void dispatchEvent(int what, int extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onCountdownStart() {
    }

    public void onFocusChanged(boolean hasFocus) {
    }

    public void onEnd() {
    }

    public void onStop() {
    }

    public void onRefresh() {
    }

    public void onShown() {
    }

    public void onDetach() {
    }

    public void onWebLoaded() {
    }

    public void onAdResult(boolean success, int errorCode, String errorMessage) {
    }

    public void onBackPressed() {
    }
}
