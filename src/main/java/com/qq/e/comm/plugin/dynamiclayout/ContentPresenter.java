package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.PlayerEventListener;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;

import org.json.JSONObject;

/**
 * The template component that plays the ad's video. Its view carries the tag that the controller
 * and the action component look it up by; the view tells a listener of the play position and of
 * each change of the play state.
 */
public class ContentPresenter extends BaseComponent<ContentPresenter.ContentView> {
    /** Set while template videos are not played by the content view (none in this build). */
    public static final boolean DISABLED = false;

    private ContentPresenter(RenderContext context) {
        super(context);
    }

    /** Builds the view (the page component builds its presenter by hand). */
    public void initialize() {
        attach();
    }

    /** The page component's presenter has its player once it is bound. */
    public void prepareView() {
        view.preparePlayer();
    }

    /** The page component hands on the actions it doesn't take; true when this one takes it. */
    public boolean tryHandleAction(String action, ActionArgs args) {
        return bindAttr(action, args);
    }

    public void handleEvent(String event, JSONObject data) {
        onEvent(event, data);
    }

    public void setCornerRadii(int[] radii) {
        view.setRadius(radii == null || radii.length == 0 ? 0 : radii[0]);
    }

    @Override
    protected boolean bindAttr(String key, ActionArgs args) {
        if (key.equals(decrypt_string.decrypt(new int[]{14250, 203, 206, 231, 197, 206, 207, 198}))) {
            Object value = args.getValue();
            if (value instanceof AdData) {
                view.setAd((AdData) value);
            }
            return true;
        }
        return super.bindAttr(key, args);
    }

    @Override
    protected ContentView createView(RenderContext context) {
        return new ContentView(context.getContext(), context);
    }

    /** What the ad's side hears of the video: its position and its play state. */
    public interface Listener {
        void onPositionUpdate(int position);

        void onPlayStateChange(PageEvent event, int position);
    }

    /** Whether the content view has anything to play. */
    public interface State {
        boolean isEmpty();
    }

    public static class ContentView extends FrameLayout implements ComponentView<ContentPresenter>, State,
            PlayerEventListener, VideoPlayerProxy.ProgressListener {
        private final RenderContext renderContext;
        private ContentPresenter owner;
        private AdData ad;
        private VideoPlayerProxy player;
        private Listener listener;

        public ContentView(Context context, RenderContext renderContext) {
            super(context);
            this.renderContext = renderContext;
            setTag(decrypt_string.decrypt(new int[]{63754, 77, 78, 94, 78, 70, 92, 99, 110, 111, 101, 92, 99, 111, 125}));
        }

        @Override
        public void setComponent(ContentPresenter component) {
            this.owner = component;
        }

        void setAd(AdData ad) {
            this.ad = ad;
            preparePlayer();
        }

        /** Makes the player of the ad's video once there is an ad with a video. */
        void preparePlayer() {
            if (player != null || ad == null || TextUtils.isEmpty(ad.getVideoUrl())) {
                return;
            }
            player = new VideoPlayerProxy(getContext(), ad.getPlugin() != null ? ad.getPlugin() : renderContext.getModel());
            player.setAdInfo(ad);
            player.setPlayerListener(this);
            player.setProgressListener(this);
            addView(player.getPlayerView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            player.setDataSource(ad.getVideoUrl());
        }

        void setRadius(final int radius) {
            setClipToOutline(radius > 0);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public VideoPlayerProxy getPlayer() {
            return player;
        }

        @Override
        public boolean isEmpty() {
            return player == null;
        }

        /** The landing page over the video closes: the video plays on. */
        public void onPageClose() {
            if (player != null && !player.isPlaying()) {
                player.play();
            }
        }

        private void notifyState(PageEvent event) {
            if (listener != null) {
                listener.onPlayStateChange(event, player == null ? 0 : player.getCurrentPosition());
            }
        }

        @Override
        public void onProgress(int currentPosition) {
            if (listener != null) {
                listener.onPositionUpdate(currentPosition);
            }
        }

        @Override
        public void onVideoReady() {
            notifyState(PageEvent.PREPARED);
            player.play();
        }

        @Override
        public void onVideoStart() {
            notifyState(PageEvent.PLAYING);
        }

        @Override
        public void onVideoPause() {
            notifyState(PageEvent.PAUSED);
        }

        @Override
        public void onVideoResume() {
            notifyState(PageEvent.PLAYING);
        }

        @Override
        public void onVideoStop() {
            notifyState(PageEvent.STOPPED);
        }

        @Override
        public void onVideoComplete() {
            notifyState(PageEvent.COMPLETED);
        }

        @Override
        public void onVideoError(int code, Exception cause) {
            notifyState(PageEvent.ERROR);
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingEnd() {
        }

        @Override
        public void onPlayerReleased() {
            notifyState(PageEvent.FINISHED);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }
    }

    /** The factory the page component builds its presenter with. */
    public static class Factory implements AbstractComponent.Factory {
        @Override
        public AbstractComponent create(RenderContext context) {
            return new ContentPresenter(context);
        }
    }

    /** The factory the template view manager registers the video component type with. */
    public static class PresenterFactory extends Factory {
    }
}
