/*
 * Places one media player, centred in a square, inside a frame view, and picks the player type
 * from a string property bound onto the component. bindAttr stores that string in payload; onBind
 * and onResume then call MediaView.rebuild, which reads payload and the component's width and
 * height through the owner reference set by setComponent. Each rebuild unregisters the previous
 * player from the render context's media manager before registering a new one. The nested factory
 * is how the layout engine creates instances.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dl.media.AudioPlayer;
import com.qq.e.comm.plugin.dl.media.ImagePlayer;
import com.qq.e.comm.plugin.dl.media.MediaPlayer;
import com.qq.e.comm.plugin.dl.media.PlaceholderView;
import com.qq.e.comm.plugin.dl.media.VideoPlayer;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.expr.ActionArgs;

/**
 * AbstractComponent that hosts one media player, chosen from the payload property.
 */
class MediaComponent extends BaseComponent<MediaComponent.MediaView> {

    /**
     * Player selector copied from the bound property; it stays null until bound, and a value
     * matching none of the three compared strings leaves the view empty.
     */
    private String payload;

    public MediaComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected void onBind() {
        super.onBind();
        // The first build is skipped when AdStatHelper reports a delay; onResume still rebuilds
        // later.
        if (!AdStatHelper.isDelayed()) {
            view.rebuild();
        }
    }

    @Override
    protected boolean bindAttr(String property, ActionArgs args) {
        if (property.equals(decrypt_string.decrypt(new int[]{27064, 204, 207, 209, 203, 204, 236, 193, 200, 221}))) {
            // Only stored here; it takes effect at the next rebuild, not immediately.
            this.payload = args.toString();
            return true;
        }
        return super.bindAttr(property, args);
    }

    @Override
    protected MediaView createView(RenderContext context) {
        return new MediaView(context.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        view.rebuild();
    }

    public static class MediaComponentFactory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            return new MediaComponent(context);
        }
    }

    static class MediaView extends FrameLayout implements ComponentView<MediaComponent> {

        private MediaComponent owner;
        private MediaPlayer player;

        public MediaView(Context context) {
            this(context, null);
        }

        public MediaView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Builds the player from scratch each time; it reads owner, so setComponent must have run
         * first.
         */
        private void rebuild() {
            removeAllViews();
            if (player != null) {
                // Unregister before dropping the reference so the media manager no longer drives a
                // player that has left the view.
                owner.getContext().getMediaManager().unregister(player);
                player = null;
            }
            // The square side is the smaller dimension, e.g. 300 wide by 200 high gives a 200 by
            // 200 player.
            int size = Math.min(owner.getAttrs().getWidth(), owner.getAttrs().getHeight());
            LayoutParams params = new LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            if (decrypt_string.decrypt(new int[]{43661, 233, 226, 248, 239, 225, 232, 204, 255, 255, 226, 250})
                    .equals(owner.payload)) {
                // The video and image branches put a placeholder below the player; the audio
                // branch adds none.
                addView(new PlaceholderView(getContext(), size), params);
                player = new VideoPlayer(getContext(), size);
                owner.getContext().getMediaManager().register(player);
            } else if (decrypt_string.decrypt(new int[]{46828, 136, 131, 153, 142, 128, 137, 160, 133, 130, 137})
                    .equals(owner.payload)) {
                addView(new PlaceholderView(getContext(), size), params);
                player = new ImagePlayer(getContext(), size);
                owner.getContext().getMediaManager().register(player);
                // Only the image branch asks the manager to refresh after registering.
                owner.getContext().getMediaManager().refresh();
            } else if (decrypt_string.decrypt(new int[]{4637, 46, 121}).equals(owner.payload)) {
                player = new AudioPlayer(getContext(), size);
                owner.getContext().getMediaManager().register(player);
            } else {
                // An unknown or null payload leaves the view empty and player null.
                return;
            }
            // The player is cast to View here and added last, so it sits above any placeholder.
            addView((View) player, params);
        }

        @Override
        public void setComponent(MediaComponent owner) {
            this.owner = owner;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Passes visibility changes to the owning component, skipped until setComponent has
            // attached one.
            AbstractComponent component = owner;
            if (component != null) {
                component.onVisibilityChanged(changedView, visibility);
            }
        }
    }
}
