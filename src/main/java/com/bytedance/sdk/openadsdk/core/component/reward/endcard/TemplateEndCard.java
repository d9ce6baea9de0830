package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller2.RewardEndCardController;
import com.bytedance.sdk.openadsdk.core.component.reward.endcard.layout.AbstractEndCardFrameLayout;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.interaction.BaseInteractionView;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.settings.TrackingInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.TemplateConfig;

/**
 * The end card as a web page: the ad's landing page, or its template's page. The page's requests
 * reach the card through its AdController: a dismiss finishes the reward page, a play goes back to
 * the video; back with no page history closes the card.
 */
public class TemplateEndCard extends EndCard {
    private final WebView webView;
    private final AdController controller;
    private ProcessState processState;
    private RewardEndCardController.EndCardCloseListener closeListener;
    private RewardEndCardController.EndCardActionListener actionListener;
    private final String url;
    private boolean loaded;
    private boolean playEnded;
    private boolean closed;

    public TemplateEndCard(TTBaseVideoActivity activity, AdModel ad, String scene, int width, int height,
                           boolean rewardPlay, AbstractEndCardFrameLayout layout) {
        super(activity, ad, scene, width, height, rewardPlay, layout);
        String landing = TrackingInfo.getLandingUrl(ad);
        url = TextUtils.isEmpty(landing) ? TemplateConfig.getTemplateUrl(ad) : landing;
        controller = new AdController(activity);
        controller.setAdModel(ad);
        controller.setStateListener(new AdController.StateListener() {
            @Override
            public void onDismiss() {
                if (actionListener != null) {
                    actionListener.onFinish();
                }
            }

            @Override
            public void onPlay() {
                if (actionListener != null) {
                    actionListener.onContinue();
                }
            }
        });
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                onWebLoaded();
            }
        });
        content = webView;
        if (isValid()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getEndCardType() {
        return 1;
    }

    @Override
    public String getEndCardUrl() {
        return url;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(url) && !closed;
    }

    @Override
    public void bindAdListener(DownloadListener downloadListener, BaseInteractionView adSlot) {
        webView.setDownloadListener(downloadListener);
    }

    public void bindProcessState(ProcessState processState) {
        this.processState = processState;
    }

    public void setCloseListener(RewardEndCardController.EndCardCloseListener listener) {
        closeListener = listener;
    }

    public void setActionListener(RewardEndCardController.EndCardActionListener listener) {
        actionListener = listener;
    }

    public AdController getController() {
        return controller;
    }

    @Override
    public void onWebLoaded() {
        loaded = true;
        if (processState != null) {
            processState.ready = true;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shown, and its page has loaded. */
    public boolean isDisplayed() {
        return showing && loaded;
    }

    @Override
    public void onEnd() {
        playEnded = true;
    }

    public boolean isPlayEnded() {
        return playEnded;
    }

    /** Seconds before the card's close shows. */
    public long getDelay() {
        return AdKindHelper.getSourceId(ad);
    }

    public void setMuted(boolean muted) {
        controller.setSoundEnabled(!muted);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setVisible(boolean visible) {
        webView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            webView.setLayoutParams(params);
        }
    }

    /** Starts the page over: loads it again and forgets its play's end. */
    public void reset() {
        playEnded = false;
        reload();
    }

    public void reload() {
        loaded = false;
        if (isValid()) {
            webView.loadUrl(url);
        }
    }

    public void clear() {
        webView.stopLoading();
        webView.loadUrl("about:blank");
        loaded = false;
    }

    public void clearCache() {
        webView.clearCache(true);
    }

    public void destroyView() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
    }

    /** Ends the card; with release, its page goes too. */
    public void close(boolean release) {
        closed = true;
        showing = false;
        if (release) {
            release();
        }
    }

    public void release() {
        webView.stopLoading();
        webView.setDownloadListener(null);
    }
}
