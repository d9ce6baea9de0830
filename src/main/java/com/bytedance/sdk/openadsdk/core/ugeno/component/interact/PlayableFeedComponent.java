/*
 * Feed version of the playable holder. showPlayable reports a click, swaps in a new
 * PlayableFeedWebView bound to a PlayableReporter, and hands it to attachPlayable 200 ms later.
 * The anonymous PlayableController forwards play, mute, stop and release to the current web view,
 * and sends a tracking event on convert. reset and pausePlayable act on the same web view field,
 * which each show replaces.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.expressview.PlayableReporter;
import com.bytedance.sdk.openadsdk.core.settings.NativeViewConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.api.plugin.playable.listener.PlayableListener;
import com.common.decrypt_string;

public class PlayableFeedComponent extends PlayableContainerHolder {

    /**
     * Null before the first show and after reset.
     */
    private PlayableFeedWebView playableWebView;
    private final PlayableReporter webViewManager;
    private final PlayableController playableListener = new PlayableController() {

        @Override
        public void onPlay() {
            if (playableWebView != null) {
                playableWebView.play();
            }
        }

        @Override
        public void onMuteChanged(boolean mute) {
            if (playableWebView != null) {
                playableWebView.setMuted(mute);
            }
        }

        @Override
        public void onStop() {
            LogUtils.debug(decrypt_string.decrypt(new int[]{31818, 50, 47, 43, 57, 51}), decrypt_string.decrypt(new int[]{36569, 182, 183, 152, 141, 141, 241, 240}));
            if (playableWebView != null) {
                playableWebView.stop();
            }
        }

        @Override
        public void onRelease() {
            // Unlike the other callbacks this has no null check, so a web view must exist; calling
            // it before a show or after reset throws NullPointerException.
            playableWebView.release();
        }

        @Override
        public void onConvert() {
            LogUtils.debug(decrypt_string.decrypt(new int[]{44759, 175, 178, 182, 164, 174}), decrypt_string.decrypt(new int[]{12268, 131, 130, 173, 191}));
            // Conversion tracking is sent only when NativeViewConfig reports a supported version.
            // Otherwise convert does nothing beyond the debug log.
            if (!NativeViewConfig.isVersionSupported()) return;
            if (webViewManager != null) {
                webViewManager.sendTrackingEvent(context);
            }
        }
    };

    public PlayableFeedComponent(AdModel adModel, InteractAdData ad, InteractEventReporter reporter) {
        super(adModel, ad, reporter);
        webViewManager = new PlayableReporter(adModel);
    }

    @Override
    public boolean checkSize(int width, int height) {
        // Every size is accepted, so this class never triggers error 103.
        return true;
    }

    public boolean hasPlayable() {
        // True only when a pair config exists and reports a value.
        return NativeViewConfig.getPairConfig(context) != null && NativeViewConfig.getPairConfig(context).hasValue();
    }

    public void showPlayable(ViewGroup container, View view, final boolean isClipChildren) {
        if (container == null) {
            // Error 100 is sent without a click report, and no web view is created.
            feedback.reportWithExtras(getLayoutType(), 100, null);
            return;
        }
        feedback.reportClick(getLayoutType());
        // The previous web view is released first, so the component keeps only one live web view.
        if (playableWebView != null) {
            playableWebView.release();
        }
        playableWebView = new PlayableFeedWebView(webViewManager, container);
        webViewManager.setWebView(playableWebView);
        playableWebView.setConvertClickListener(eventListener);
        // The Runnable reads the playableWebView field when it runs. If reset happens within the
        // 200 ms, null reaches attachPlayable, which reports 102. If there is a second show, its
        // newer view is attached.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                attachPlayable(container, view, playableWebView, isClipChildren);
            }
        }, 200);

    }


    public NativeViewConfig.ConfigPair getInteractConfig() {
        return NativeViewConfig.getPairConfig(context);
    }

    /** Lets the shown playable go: its web view is released and a new show starts afresh. */
    public void reset() {
        // Clearing the field makes pausePlayable and the controller's play, mute and stop do
        // nothing until the next show.
        if (playableWebView != null) {
            playableWebView.release();
            playableWebView = null;
        }
    }

    public void pausePlayable() {
        if (playableWebView != null) {
            playableWebView.pause();
        }
    }

    @Override
    public PlayableController getPlayableController() {
        return playableListener;
    }

    public void setPlayableConfig(PlayableListener playableListener) {
        // The listener goes to the shared PlayableReporter, which also receives each new web view
        // and the convert tracking.
        webViewManager.setListener(playableListener);
    }

    @Override
    protected int getLayoutType() {
        // Layout type 0 is sent with every report from this component.
        return 0;
    }


}
