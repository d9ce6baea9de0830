package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bykv.vk.openvk.component.video.api.controller.ControllerCallback;
import com.bykv.vk.openvk.component.video.api.controller.VideoControllerView;
import com.bykv.vk.openvk.component.video.api.player.VideoController;
import com.bykv.vk.openvk.component.video.api.renderview.IRenderView;
import com.bykv.vk.openvk.component.video.api.renderview.SSRenderTextureView;
import com.bytedance.gromore.R;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.stats.StatsRecorder;
import com.bytedance.sdk.openadsdk.core.widget.NetworkTipDialog;
import com.bytedance.sdk.openadsdk.res.layout.video.LayoutVideoPlayLayoutForLive;

import java.lang.ref.WeakReference;
import java.util.EnumSet;
import java.util.Locale;

/**
 * The controls over an ad video: the render view, cover, loading spinner, replay button,
 * progress bar, network tip and top bar of the play layout. Surface events of the render view go
 * to the player; clicks go to the controller callback.
 */
public class VideoLayoutController implements VideoControllerView, VideoController, IRenderView.SurfaceListener {
    private static final long HIDE_CONTROLS_DELAY = 3000;

    private final Context context;
    private final EnumSet<Feature> features;
    private final NativeVideoPlayer player;
    private final StatsRecorder statsRecorder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewGroup root;
    private final RelativeLayout renderContainer;
    private final View cover;
    private final ProgressBar loading;
    private final View replay;
    private final ProgressBar progressBar;
    private final TextView timeView;
    private final View networkTip;
    private final TextView networkText;
    private final View topBar;
    private SSRenderTextureView renderView;
    private ControllerCallback callback;
    private boolean playComplete;
    private boolean audioEnabled = true;
    private int videoWidth;
    private int videoHeight;
    private ViewGroup fullScreenParent;

    private final Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            hideControls();
        }
    };

    public VideoLayoutController(Context context, LayoutVideoPlayLayoutForLive layout, boolean useTexture,
                                 EnumSet<Feature> features, AdModel adModel, NativeVideoPlayer player,
                                 StatsRecorder statsRecorder) {
        this.context = context;
        this.features = features == null ? EnumSet.noneOf(Feature.class) : features;
        this.player = player;
        this.statsRecorder = statsRecorder;
        // The layout is built from its own (page) context; the controller keeps the application's.
        root = (ViewGroup) layout.createView(layout.getContext());
        renderContainer = root.findViewById(LayoutVideoPlayLayoutForLive.ID_RENDER_CONTAINER);
        cover = root.findViewById(LayoutVideoPlayLayoutForLive.ID_COVER);
        loading = root.findViewById(LayoutVideoPlayLayoutForLive.ID_LOADING);
        replay = root.findViewById(LayoutVideoPlayLayoutForLive.ID_REPLAY);
        progressBar = root.findViewById(LayoutVideoPlayLayoutForLive.ID_PROGRESS);
        timeView = root.findViewById(LayoutVideoPlayLayoutForLive.ID_TIME);
        networkTip = root.findViewById(LayoutVideoPlayLayoutForLive.ID_NETWORK_TIP);
        networkText = root.findViewById(LayoutVideoPlayLayoutForLive.ID_NETWORK_TEXT);
        topBar = root.findViewById(LayoutVideoPlayLayoutForLive.ID_TOP_BAR);
        if (!this.features.contains(Feature.PROGRESS_BAR)) {
            progressBar.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);
        }
        renderView = new SSRenderTextureView(root.getContext());
        renderView.setSurfaceListener(this);
        RelativeLayout.LayoutParams renderParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        renderParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        renderContainer.addView(renderView, renderParams);
        replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideReplay();
                VideoLayoutController.this.player.replay();
            }
        });
        renderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onVideoAreaClick(VideoLayoutController.this, v, true, true);
                }
            }
        });
        root.findViewById(LayoutVideoPlayLayoutForLive.ID_NETWORK_CONTINUE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNetworkTip();
                VideoLayoutController.this.player.onNetworkDialogAction(NetworkTipDialog.Action.CONTINUE, "tip");
            }
        });
    }

    public View getView() {
        return root;
    }

    @Override
    public void setControllerCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    @Override
    public IRenderView getRenderView() {
        return renderView;
    }

    public IRenderView getTextureRenderView() {
        return renderView;
    }

    /** Ready once the layout hangs in a container. */
    @Override
    public boolean isViewReady() {
        return root.getParent() != null && renderView != null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture) {
        player.surfaceTextureAvailable(this, texture);
    }

    @Override
    public void onSurfaceTextureDestroyed(SurfaceTexture texture) {
        player.surfaceTextureDestroyed(this, texture);
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    /** Puts the layout into the container, out of any other parent. */
    public void attachTo(ViewGroup container) {
        if (container == null || root.getParent() == container) {
            return;
        }
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        container.addView(root, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /** Back to the plain playing look: no replay, tip or loading. */
    public void resetViews() {
        playComplete = false;
        replay.setVisibility(View.GONE);
        networkTip.setVisibility(View.GONE);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (features.contains(Feature.LOADING_VIEW)) {
            loading.setVisibility(View.VISIBLE);
        }
    }

    public void showBuffering() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    public void setCoverVisibility(int visibility) {
        cover.setVisibility(visibility);
    }

    public void setControlsVisibility(int visibility) {
        if (features.contains(Feature.PROGRESS_BAR)) {
            progressBar.setVisibility(visibility);
            timeView.setVisibility(visibility);
        }
    }

    public void setPlayComplete(boolean complete) {
        playComplete = complete;
        if (complete && statsRecorder != null) {
            statsRecorder.record("complete", progressBar.getProgress());
        }
    }

    /** The end of the video: its cover with the replay button over it. */
    public void showEndCard(AdModel adModel, WeakReference<Context> contextRef, boolean withReplay) {
        cover.setVisibility(View.VISIBLE);
        if (withReplay) {
            showReplay();
        }
    }

    public void showReplay() {
        replay.setVisibility(View.VISIBLE);
    }

    public void hideReplay() {
        replay.setVisibility(View.GONE);
    }

    /** Shows the off-Wi-Fi tip with the video's size after the given delay (s); true when shown. */
    public boolean showNetworkTip(int delay, long fileSize, boolean pauseFirst) {
        String size = Formatter.formatShortFileSize(context, Math.max(0L, fileSize));
        networkText.setText(context.getString(R.string.bd_video_network_tip, size));
        networkTip.setVisibility(View.VISIBLE);
        return true;
    }

    public void hideNetworkTip() {
        networkTip.setVisibility(View.GONE);
    }

    public void setProgressTime(long position, long duration) {
        timeView.setText(formatTime(position) + "/" + formatTime(duration));
    }

    private static String formatTime(long ms) {
        long seconds = Math.max(0L, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void setProgressPercent(int percent) {
        progressBar.setProgress(percent);
    }

    public void setSeekPreview(long position) {
        timeView.setText(formatTime(position));
    }

    /** Whether the seek shows the loading state: only while the video isn't complete. */
    public boolean prepareSeek(int progress) {
        return !playComplete;
    }

    /** Moves the layout over the whole Activity. */
    public void enterFullScreen(ViewGroup container) {
        if (!(root.getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) root.getContext();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && root.getParent() != content) {
            fullScreenParent = container;
            attachTo(content);
        }
    }

    public void exitFullScreen(ViewGroup container) {
        attachTo(container != null ? container : fullScreenParent);
        fullScreenParent = null;
    }

    public void setTopBarVisible(boolean visible) {
        topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setPlayState(boolean paused, boolean fromUser) {
    }

    public void setControlState(boolean visible, boolean animate) {
        setControlsVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void scheduleHideControls() {
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, HIDE_CONTROLS_DELAY);
    }

    public void toggleControls(boolean show, boolean animate, boolean fromUser) {
        boolean shown = topBar.getVisibility() == View.VISIBLE;
        setTopBarVisible(show && !shown);
    }

    public void hideControls() {
        handler.removeCallbacks(hideControlsTask);
        topBar.setVisibility(View.GONE);
    }

    /** Takes the layout off screen and drops its pending work. */
    public void releaseViews() {
        handler.removeCallbacksAndMessages(null);
        if (root.getParent() instanceof ViewGroup) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }
}
