package com.vivo.mobilead.unified.base.widget;

import android.widget.FrameLayout;

import com.vivo.ad.config.AdInfo;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.lightcomponent.ComponentEventListener;

/**
 * The template widget that hosts a light component (builder id 8005): a container that keeps the
 * bound ad and its play state (mode, mute, active, position) for the component's controller.
 */
public class ComponentView extends NativeViewBase {
    private final FrameLayout container;
    private ComponentEventListener listener;
    private AdInfo adInfo;
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;
    private int renderType;
    private int scene;
    private int mode;
    private boolean muted;
    private boolean videoAd;
    private boolean active;
    private boolean playing;
    private int position;

    public ComponentView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        container = new FrameLayout(context.forViewConstruction());
        __mNative = container;
    }

    public void bindData(AdInfo adInfo, String sourceAppend, BackUrlInfo backUrlInfo, int renderType, int scene) {
        this.adInfo = adInfo;
        this.sourceAppend = sourceAppend;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;
        this.scene = scene;
    }

    public void setListener(ComponentEventListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVideoAd(boolean videoAd) {
        this.videoAd = videoAd;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void refresh() {
        container.requestLayout();
        container.invalidate();
    }

    public void destroy() {
        playing = false;
        listener = null;
        container.removeAllViews();
    }

    public static class ComponentViewBuilder implements ViewBase.IBuilder {
        private int mode;
        private boolean muted;

        public ComponentViewBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public ComponentViewBuilder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            ComponentView view = new ComponentView(context, viewCache);
            view.setMode(mode);
            view.setMuted(muted);
            return view;
        }
    }

    public static class Builder extends ComponentViewBuilder {
    }
}
