package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.callback.VideoCallback;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.AdVideoParams;
import com.bytedance.sdk.openadsdk.core.video.controller.BaseVideoController;

/**
 * A native (feed) ad's video view: it holds the ad's video controller and its template panel,
 * plays the ad's video, pauses it while the window is hidden and passes the play on to the ad's
 * listeners.
 */
public class NativeVideoTsView extends FrameLayout implements BaseVideoController.PlaybackListener {
    /** Native feed ads play in slot type 5. */
    private static final int NATIVE_SLOT_TYPE = 5;

    /** Hears a click on the ad's creative (the video area) with the kind of view clicked. */
    public interface CreativeClickListener {
        void onCreativeClick(View view, int viewType);
    }

    /** Hears the play state after each change: playing, played and current time, duration, flags. */
    public interface ControllerStatusCallBack {
        void onStatusChanged(boolean isPlaying, long playTime, long curTime, long duration,
                             boolean isAutoPlay, boolean completed);
    }

    protected final AdModel adModel;
    protected final String tag;
    private final NativeVideoController controller;
    private final UGenVideoPanelView panelView;
    private boolean autoPlay = true;
    private boolean quiet;
    private boolean pausedByWindow;
    private VideoCallback interactionListener;
    private VideoPlayer.LoadListener loadListener;
    private VideoPlayer.ClickListener progressListener;
    private CreativeClickListener creativeClickListener;
    private ControllerStatusCallBack statusCallBack;
    private ViewGroup registerContainer;

    public NativeVideoTsView(Context context, AdModel adModel, boolean fromDetail, boolean drawVideo,
                             String tag, boolean hideCover, boolean hidePlayButton) {
        super(context);
        this.adModel = adModel;
        this.tag = tag;
        FrameLayout videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller = new NativeVideoController(context, videoContainer, adModel, NATIVE_SLOT_TYPE, null);
        controller.setPlaybackListener(this);
        panelView = new UGenVideoPanelView(context);
        addView(panelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (creativeClickListener != null) {
                    creativeClickListener.onCreativeClick(v, 1);
                }
            }
        });
    }

    public NativeVideoController getNativeVideoController() {
        return controller;
    }

    public UGenVideoPanelView getGenVideoPanelView() {
        return panelView;
    }

    public void setRegisterContainer(ViewGroup container) {
        registerContainer = container;
    }

    public void setIsAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        controller.setAutoPlay(autoPlay);
    }

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
        controller.setMuted(quiet);
    }

    public void setAdCreativeClickListener(CreativeClickListener listener) {
        creativeClickListener = listener;
    }

    public void setControllerStatusCallBack(ControllerStatusCallBack callBack) {
        statusCallBack = callBack;
    }

    public void setVideoAdLoadListener(VideoPlayer.LoadListener listener) {
        loadListener = listener;
    }

    public void setVideoAdInteractionListener(VideoCallback listener) {
        interactionListener = listener;
    }

    public void setVideoAdClickListenerTTNativeAd(VideoPlayer.ClickListener listener) {
        progressListener = listener;
    }

    /**
     * Plays the ad's video from the position; false when the ad has no playable video or the
     * player refused it.
     */
    public boolean startPlayback(long position, boolean fromUser, boolean muted) {
        VideoConfig config = AdVideoParams.createVideoRequest(1, adModel);
        if (config == null || config.getActiveInfo() == null) {
            return false;
        }
        config.setStartPosition(position);
        config.setMuted(quiet || muted);
        config.setAutoPlay(autoPlay || fromUser);
        return controller.playVideo(config);
    }

    /** Releases the video's player and takes its controls off screen. */
    public void release() {
        controller.release();
    }

    /** Tells the status callback where the play stands now. */
    public void refreshPlayState() {
        if (statusCallBack != null) {
            statusCallBack.onStatusChanged(controller.isPlayerPlaying(), controller.getPlayedTime(),
                    controller.getPosition(), controller.duration, autoPlay, controller.hasCompletedOnce());
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && controller.isPlayerPlaying()) {
            controller.pause();
            pausedByWindow = true;
            if (interactionListener != null) {
                interactionListener.onVideoAdPaused();
            }
        } else if (visibility == VISIBLE && pausedByWindow && autoPlay) {
            pausedByWindow = false;
            controller.resume();
            if (interactionListener != null) {
                interactionListener.onVideoAdContinuePlay();
            }
        }
        refreshPlayState();
    }

    @Override
    public void onComplete() {
        if (interactionListener != null) {
            interactionListener.onVideoAdComplete();
        }
        refreshPlayState();
    }

    @Override
    public void onProgress(long position, long duration) {
        if (interactionListener != null) {
            interactionListener.onVideoAdPlayProgress((int) position, (int) duration);
        }
        if (progressListener != null) {
            progressListener.onVideoProgressUpdate(position, duration);
        }
    }

    @Override
    public void onError(int code, String message) {
        refreshPlayState();
    }

    @Override
    public void onRenderStart() {
        if (loadListener != null) {
            loadListener.onVideoLoadSuccess();
        }
        if (interactionListener != null) {
            interactionListener.onVideoAdStartPlay();
        }
        refreshPlayState();
    }

    @Override
    public void onBufferTimeout() {
    }
}
