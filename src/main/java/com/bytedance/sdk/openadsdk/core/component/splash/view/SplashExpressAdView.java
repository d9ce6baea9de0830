/*
 * Builds, renders and tears down an express splash ad. The constructor binds the ad on the main
 * thread and sets up an InteractViewController whose clicks go to the express view. render then
 * creates a NativeExpressVideoView or a NativeExpressView depending on hasVideo, hooks backup and
 * interaction listeners, and starts rendering with the stored timeout. A successful render marks
 * the view rendered, attaches tsView to any bottom container that arrived earlier and hands a
 * SplashShowInfo to the listener; failures report status 3 through splashEventHandler. onAdShow
 * then fills extraInfoMap and wires click handlers, and onPause destroys the express view.
 */
package com.bytedance.sdk.openadsdk.core.component.splash.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.render.BackupListener;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.feedback.action.BaseHandler;
import com.bytedance.sdk.openadsdk.core.render.request.NativeAdRequest;
import com.bytedance.sdk.openadsdk.core.component.splash.base.loader.SplashLoadListener;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashLoadInfo;
import com.bytedance.sdk.openadsdk.core.component.splash.model.SplashLoadResult;
import com.bytedance.sdk.openadsdk.core.component.splash.base.model.SplashShowInfo;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.ViewUtils;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ClickCreativeHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressInteractionListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeClickHandler;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressHelper;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressVideoView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.nativeexpress.SplashExpressBackupView;
import com.bytedance.sdk.openadsdk.core.settings.NativeViewConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractAdData;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractViewController;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoController;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashExpressAdView extends SplashAdView implements VideoPlayer.VideoAdListener, VideoPlayer.VideoInteractionListener, SplashAdView.SplashInteractionCallback, ProcessState.StateHolder {
    private AdMaterial adSlot;
    /**
     * Held weakly so this view does not keep the container from being garbage collected, and kept
     * so that a render finishing after setBottomContainer can still attach tsView.
     */
    private WeakReference<ViewGroup> containerRef;
    private Context context3;
    private NativeExpressView expressView;
    private InteractViewController interactManager;
    /**
     * Set only on render success, next to the inherited isRendered; the version 2 path of onAdShow
     * does its view work only once this is true.
     */
    private final AtomicBoolean rendered = new AtomicBoolean(false);
    private String slotId;
    /**
     * Passed to the express view only in canShowInteraction, so setCountDownTime must come before
     * render to take effect.
     */
    private int timeout;

    /**
     * All setup is handed to ThreadUtils.runOnMainThread. Any Throwable is logged and swallowed,
     * which can leave the fields below unset.
     */
    public SplashExpressAdView(final Context context, final AdMaterial adSlot, final String slotId, final int timeout, final SplashLoadInfo showType, final SplashLoadListener<SplashShowInfo, SplashLoadResult> listener) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SplashExpressAdView.this.context3 = context;
                    SplashExpressAdView.this.adSlot = adSlot;
                    SplashExpressAdView.this.slotId = slotId;
                    SplashExpressAdView.this.timeout = timeout;
                    SplashExpressAdView splashExpressAdView = SplashExpressAdView.this;
                    // This view is its own interaction callback, set before bindSplashAd runs.
                    splashExpressAdView.setInteractionCallback(splashExpressAdView);
                    SplashExpressAdView.this.bindSplashAd(showType, listener);
                    // Built after bindSplashAd, so it receives materialMeta as it stands after
                    // binding; its InteractAdData forwards clicks to adListener or to the express
                    // view.
                    SplashExpressAdView.this.interactManager = new InteractViewController(SplashExpressAdView.this.materialMeta, new InteractAdData() {
                        @Override
                        public void onClick(View view) {
                            // Notifies adListener with this view as the source; nothing happens
                            // when no listener is set.
                            if (SplashExpressAdView.this.adListener != null) {
                                SplashExpressAdView.this.adListener.onAdEvent(SplashExpressAdView.this);
                            }
                        }

                        @Override
                        public void onClickEvent(View sourceView, int clickType, ClickInfo info) {
                            // expressView exists only between renderAd and onPause, so clicks
                            // outside that window are dropped.
                            if (SplashExpressAdView.this.expressView != null) {
                                SplashExpressAdView.this.expressView.dispatchClick(sourceView, clickType, info);
                            }
                        }

                        @Override
                        public void addHintView(final ViewGroup container) {
                            boolean enableSize = NativeViewConfig.getSizeRule(SplashExpressAdView.this.materialMeta).isEnabled();
                            // No hint is added when the size rule for the material is disabled.
                            if (!enableSize) {
                                return;
                            }
                            TextView hintView = new TextView(SplashExpressAdView.this.context3);
                            // Sizes derive from 80dp: at a density of 3 that is 240px, which gives
                            // a 240px bottom margin, 80px side margins and 40px top and bottom
                            // padding.
                            int size = ViewUtils.dpToPxInt(SdkContext.getContext(), 80.0f);
                            int padding = size / 6;
                            // Gravity 81 is BOTTOM|CENTER_HORIZONTAL, so the hint sits at the bottom, centered.
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            lp.bottomMargin = size;
                            lp.leftMargin = size / 3;
                            lp.rightMargin = size / 3;
                            lp.gravity = 81;
                            // The hint uses a fixed text at 20dp in white, centered within its
                            // full-width box.
                            hintView.setText(decrypt_string.decrypt(new int[]{57298, 86561, 86206, 89633, 87092, 114455, 83879, 114116, 107774, 102875, 113259, 98630, 109306}));
                            hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0f);
                            hintView.setTextColor(Color.WHITE);
                            hintView.setPadding(0, padding, 0, padding);
                            hintView.setGravity(Gravity.CENTER);
                            hintView.setLayoutParams(lp);
                            hintView.setClickable(true);
                            hintView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (SplashExpressAdView.this.expressView != null) {
                                        // Each hint tap sends click type 2 with an empty AdEvent
                                        // built fresh for that tap.
                                        AdEvent clickEvent = new AdEvent.Builder().build();
                                        SplashExpressAdView.this.expressView.dispatchClick(v, 2, clickEvent);
                                    }
                                }
                            });
                            hintView.bringToFront();
                            // The hint goes into whichever container the controller passes in.
                            container.addView(hintView);
                        }

                        @Override
                        public VideoPlayer getVideoPlayer() {
                            // No player is offered to the controller.
                            return null;
                        }
                    });
                } catch (Throwable t) {
                    String message = t.getMessage();
                    LogUtils.e(decrypt_string.decrypt(new int[]{41964, 159, 156, 128, 158, 137, 130, 136, 137, 158}), message);
                }
            }
        });
    }

    /**
     * renderAd must run before canShowInteraction, because the latter does nothing while
     * expressView is null.
     */
    public void render(SplashLoadInfo config, SplashLoadListener<SplashShowInfo, SplashLoadResult> listener) {
        this.interactionType = 3;
        renderAd(listener);
        canShowInteraction();
    }

    public void setCountDownTime(int time) {
        this.timeout = time;
    }

    /**
     * Used for ads without video; a play rate of 2 turns on the first constructor flag.
     */
    private void showSplashContent() {
        if (this.materialMeta.getVideoPlayRate() == 2) {
            this.expressView = new NativeExpressView(true, this.context3, this.materialMeta, this.adSlot, this.slotId, true);
        } else {
            this.expressView = new NativeExpressView(false, this.context3, this.materialMeta, this.adSlot, this.slotId, true);
        }
    }

    /**
     * Builds the video variant of the express view for ads with video, keeps its controller in
     * videoView when it is a NativeVideoController, and registers this view for video events and
     * interaction.
     */
    private void releaseSplash() {
        if (this.materialMeta.getVideoPlayRate() == 2) {
            this.expressView = new NativeExpressVideoView(true, this.context3, this.materialMeta, this.adSlot, this.slotId);
        } else {
            this.expressView = new NativeExpressVideoView(false, this.context3, this.materialMeta, this.adSlot, this.slotId);
        }
        // Only a NativeVideoController is kept in videoView, so when videoView is null getState
        // falls back to the express view's own controller.
        if (this.expressView.getVideoController() instanceof NativeVideoController) {
            this.videoView = (NativeVideoController) this.expressView.getVideoController();
        }
        this.expressView.setVideoAdListener(this);
        this.expressView.setVideoAdInteractionListener(this);
    }

    private void renderAd(final SplashLoadListener<SplashShowInfo, SplashLoadResult> listener) {
        if (listener == null) {
            return;
        }
        // Without materialMeta the method returns without calling the listener at all.
        if (this.materialMeta == null) {
            return;
        }
        // hasVideo also sets isInteracting: true for the video variant, false for the plain one.
        if (this.hasVideo) {
            this.isInteracting = true;
            releaseSplash();
        } else {
            this.isInteracting = false;
            showSplashContent();
        }
        // Set before the null check, so the failure result below also carries this view.
        this.splashEventHandler.setMaterial(this);
        NativeExpressView nativeExpressView = this.expressView;
        // A missing express view is reported with status 3 and ends the method before any listener
        // is hooked.
        if (nativeExpressView == null) {
            this.splashEventHandler.setStatus(3);
            this.splashEventHandler.setCodeId(decrypt_string.decrypt(new int[]{28818, 252, 253, 178, 224, 247, 252, 246, 247, 224, 178, 247, 234, 226, 224, 247, 225, 225}));
            listener.onResult(this.splashEventHandler);
            return;
        }
        // On fallback, a SplashExpressBackupView is bound in place of the express content, its
        // video controller replaces videoView, and slide-up and tsView are set up; returning false
        // after an exception tells the caller the backup failed.
        nativeExpressView.setBackupListener(new BackupListener() {
            @Override
            public boolean onBackup(ViewGroup viewGroup, int code) {
                try {
                    SplashExpressBackupView backupView = new SplashExpressBackupView(SplashExpressAdView.this.context3);
                    backupView.bind(SplashExpressAdView.this.splashParams, SplashExpressAdView.this.materialMeta, (NativeExpressView) viewGroup);
                    if (backupView.getVideoController() instanceof NativeVideoController) {
                        SplashExpressAdView.this.videoView = (NativeVideoController) backupView.getVideoController();
                    }
                    backupView.setVideoAdListener(SplashExpressAdView.this);
                    SplashExpressAdView.this.setupSlideUp();
                    if (SplashExpressAdView.this.tsView != null) {
                        SplashExpressAdView.this.tsView.show();
                        return true;
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });
        this.interactionType = 3;
        this.expressView.setExpressInteractionListener(new ExpressInteractionListener() {
            @Override
            public void onAdClick(View view2, int type) {
                // A click reports the show-time event, notifies adListener and schedules the
                // delayed show, in that order.
                AdEventReporter.reportEvent(SplashExpressAdView.this.showTime, SplashExpressAdView.this.materialMeta);
                if (SplashExpressAdView.this.adListener != null) {
                    SplashExpressAdView.this.adListener.onAdEvent(SplashExpressAdView.this);
                }
                SplashExpressAdView.this.scheduleDelayedShow();
            }

            @Override
            public void onRenderError(View view2, String msg, int code) {
                // Render errors are logged with the renderer's message, but the listener gets a
                // fixed message with status 3.
                String errorMsg = decrypt_string.decrypt(new int[]{40307, 28, 29, 33, 22, 29, 23, 22, 1, 53, 18, 26, 31, 73}) + msg;
                LogUtils.e(decrypt_string.decrypt(new int[]{13796, 151, 148, 136, 133, 151, 140}), errorMsg);
                SplashExpressAdView.this.splashEventHandler.setStatus(3);
                SplashExpressAdView.this.splashEventHandler.setCodeId(decrypt_string.decrypt(new int[]{5021, 239, 248, 243, 249, 248, 239, 189, 238, 237, 241, 252, 238, 245, 189, 248, 229, 237, 239, 248, 238, 238, 189, 251, 252, 244, 241}));
                listener.onResult(SplashExpressAdView.this.splashEventHandler);
            }

            @Override
            public void onRenderSuccess(View view2, float width, float height) {
                // A success with no view, or with a zero or negative size, is treated as a failure
                // with status 3.
                if (!(view2 != null && width > 0.0f && height > 0.0f)) {
                    SplashExpressAdView.this.splashEventHandler.setStatus(3);
                    SplashExpressAdView.this.splashEventHandler.setCodeId(decrypt_string.decrypt(new int[]{61494, 68, 83, 88, 82, 83, 68, 22, 69, 70, 90, 87, 69, 94, 22, 64, 95, 83, 65, 22, 83, 68, 68, 89, 68}));
                    listener.onResult(SplashExpressAdView.this.splashEventHandler);
                    return;
                }
                // The skip-button flag is read now, so later changes to showSkipButton do not
                // reach this SplashShowInfo.
                SplashShowInfo splashShowInfo = new SplashShowInfo(SplashExpressAdView.this.showSkipButton.get(), SplashExpressAdView.this);
                // Visibility 8 is View.GONE, which hides the compliance bar for non-video express
                // ads.
                if (SplashExpressAdView.this.expressView != null && !SplashExpressAdView.this.expressView.isVideoAd()) {
                    SplashExpressAdView.this.tsView.setComplianceBarVisibility(8);
                }
                splashShowInfo.setVideoAd(SplashExpressAdView.this.expressView.isVideoAd());
                SplashExpressAdView.this.isRendered.set(true);
                SplashExpressAdView.this.tsView.setExpressView(SplashExpressAdView.this.expressView);
                SplashExpressAdView.this.rendered.set(true);
                // Here hasSkipped means setBottomContainer ran before rendering finished, so the
                // stored container gets tsView now and the flag is cleared.
                if (SplashExpressAdView.this.hasSkipped.get()) {
                    SplashExpressAdView splashExpressAdView = SplashExpressAdView.this;
                    splashExpressAdView.attachBottomView(splashExpressAdView.containerRef);
                    SplashExpressAdView.this.hasSkipped.set(false);
                }
                // The listener is told of success before the interaction layout is updated with
                // tsView's playable layout and the video container.
                listener.onSuccess(splashShowInfo);
                SplashExpressAdView.this.interactManager.updateLayout(SplashExpressAdView.this.tsView.getEasyPlayableLayout(), SplashExpressAdView.this.expressView.getVideoContainer());
            }
        });
    }

    @Override
    public void setBottomContainer(ViewGroup container) {
        // A null container is logged and ignored, and any earlier container reference stays.
        if (container == null) {
            LogUtils.e(decrypt_string.decrypt(new int[]{59847, 180, 183, 171, 166, 180, 175}), decrypt_string.decrypt(new int[]{18399, 72586, 81637, 71903, 72592, 78171, 72806, 70071, 68050, 116514, 68069, 81317}));
            return;
        }
        WeakReference<ViewGroup> weakReference = new WeakReference<>(container);
        this.containerRef = weakReference;
        // Attaches at once only after a render with a tsView; otherwise it sets hasSkipped so that
        // onRenderSuccess attaches later.
        if (this.isRendered.get() && this.tsView != null) {
            attachBottomView(weakReference);
        } else {
            this.hasSkipped.set(true);
        }
    }

    private void attachBottomView(WeakReference<ViewGroup> weakReference) {
        if (weakReference == null) {
            return;
        }
        ViewGroup container = weakReference.get();
        // Returns if the container has already been collected.
        if (container == null) {
            return;
        }
        View parent = this.tsView;
        // Android rejects adding a view that already has a parent, so tsView is detached from its
        // old parent first.
        if (parent.getParent() != null) {
            ((ViewGroup) parent.getParent()).removeView(parent);
        }
        container.addView(parent);
    }

    @Override
    public View getBottomView() {
        return this.tsView;
    }

    /**
     * Applies the stored timeout and starts rendering; before renderAd or after onPause,
     * expressView is null and nothing happens.
     */
    public void canShowInteraction() {
        NativeExpressView nativeExpressView = this.expressView;
        if (nativeExpressView == null) {
            return;
        }
        nativeExpressView.setTimeout(this.timeout);
        this.expressView.render();
    }

    @Override
    public void onAdShow() {
        // Nothing is recorded or bound when either the material or the extra info map is missing.
        if (this.materialMeta == null || this.extraInfoMap == null) {
            return;
        }
        // extraInfoMap gets a show type: 3 for native version 2 after a render. For other versions
        // it gets 2 for a video ad with an empty video URL, 1 when the URL is present, and 0
        // without video; for example, version 1 with video and a URL gives 1.
        int version = this.materialMeta.getNativeVersion();
        String key_type = decrypt_string.decrypt(new int[]{15636, 103, 100, 120, 117, 103, 124, 75, 103, 124, 123, 99, 75, 96, 109, 100, 113});
        if (version == 2) {
            // Before a render finishes, version 2 adds nothing to the map, but bindMeta still
            // runs.
            if (this.rendered.get()) {
                if (this.expressView != null) {
                    this.expressView.recordShow();
                    // Special types also record whether the express video is playing at show time.
                    if (AdKindHelper.isSpecialType(this.materialMeta)) {
                        Map<String, Object> map = this.extraInfoMap;
                        String ggc = decrypt_string.decrypt(new int[]{15850, 133, 154, 143, 132, 186, 134, 139, 147, 139, 136, 134, 143, 166, 139, 132, 142, 131, 132, 141, 186, 139, 141, 143});
                        Boolean isPlaying = this.expressView.isVideoPlaying();
                        map.put(ggc, isPlaying);
                    }
                    NativeExpressHelper.fillExtras(this.extraInfoMap, this.materialMeta, this.expressView);
                }
                this.extraInfoMap.put(key_type, 3);
            }
        } else if (this.hasVideo) {
            if (TextUtils.isEmpty(AdVideoParams.getVideoUrl(this.materialMeta))) {
                this.extraInfoMap.put(key_type, 2);
            } else {
                this.extraInfoMap.put(key_type, 1);
            }
        } else {
            this.extraInfoMap.put(key_type, 0);
        }
        bindMeta(this.materialMeta);
    }

    /**
     * Attaches two click handlers to the express view, each sharing adRenderer and extraData and
     * keyed by the slot id and its mapped code, then binds adRenderer to this view.
     */
    private void bindMeta(AdModel meta) {
        if (this.expressView == null || meta == null) {
            return;
        }
        NativeClickHandler clickListener = new NativeClickHandler(this.context3, meta, this.slotId, AppUtils.mapNameToCode(this.slotId));
        clickListener.setExpressView(this.expressView);
        clickListener.register(BaseHandler.class).setHandler(this.adRenderer);
        clickListener.register(NativeAdRequest.class).setData(this.extraData);
        this.expressView.setClickListener(clickListener);
        ClickCreativeHandler clickCreativeListener = new ClickCreativeHandler(this.context3, meta, this.slotId, AppUtils.mapNameToCode(this.slotId));
        // The creative handler's BaseHandler is set to this view and then to adRenderer.
        clickCreativeListener.register(BaseHandler.class).setHandler(this);
        clickCreativeListener.setExpressView(this.expressView);
        clickCreativeListener.register(BaseHandler.class).setHandler(this.adRenderer);
        clickCreativeListener.register(NativeAdRequest.class).setData(this.extraData);
        this.expressView.setClickCreativeListener(clickCreativeListener);
        if (this.adRenderer != null) {
            this.adRenderer.bind(this);
        }
    }

    @Override
    public ProcessState getState() {
        VideoPlayer player = null;
        ProcessState state = new ProcessState();
        // videoView, set by the video or backup path, wins over the express view's own controller;
        // with neither, a default state is returned.
        if (this.videoView != null) {
            player = this.videoView;
        } else if (this.expressView != null) {
            player = this.expressView.getVideoController();
        }
        if (player != null) {
            // The same fields the player saves in its own state: the position, the auto-play flag
            // (as visible) and the mute flag (as loaded).
            state.lastTime = player.getPosition();
            state.visible = player.isAutoPlay();
            state.loaded = player.isMuted();
        }
        return state;
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        // A video error only stops showing; no listener is told.
        this.canShow = false;
    }

    @Override
    public void onVideoComplete() {
        // canShow is cleared and the show-time event is reported before the listener hears of
        // completion.
        this.canShow = false;
        AdEventReporter.reportEvent(this.showTime, this.materialMeta);
        if (this.adListener != null) {
            // skipClicked is set before event 4 is sent, and only when a listener exists.
            // releaseCard runs either way.
            this.skipClicked = true;
            this.adListener.onAdEvent(this, 4);
            finishShowIfVerified();
        }
        releaseCard();
    }

    @Override
    public void onAdTimeout() {
    }

    /**
     * Destroys and drops the express view and listeners. After this, canShowInteraction, bindMeta
     * and onAdShow's view work do nothing. finishShowIfVerified runs before releaseCard.
     */
    @Override
    public void onPause() {
        // super.onPause runs before this view's own teardown.
        super.onPause();
        if (this.expressView != null) {
            this.expressView.destroy();
        }
        this.expressView = null;
        this.splashCallback = null;
        this.touchListener = null;
        if (this.extraData != null) {
            this.extraData.clear();
        }
        if (this.tsView != null && this.tsView.getEasyPlayableLayout() != null) {
            this.tsView.getEasyPlayableLayout().removeAllViews();
        }
        if (this.interactManager != null) {
            this.interactManager.reset();
        }
        finishShowIfVerified();
        releaseCard();
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onAdFinish() {
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onVideoStop() {
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public boolean isAvailable() {
        // Reports not available in every case.
        return false;
    }

    @Override
    public void onVideoLoad() {
    }
}
