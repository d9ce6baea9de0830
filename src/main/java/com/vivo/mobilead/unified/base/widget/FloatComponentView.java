package com.vivo.mobilead.unified.base.widget;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.mobilead.unified.base.dynamic.ComponentAnimator;

/**
 * The template widget for the floating, animated click target (builder id 8007): an image whose
 * state (0 idle, 1 pressed, 2 done) the animator drives.
 */
public class FloatComponentView extends NativeImage {
    private ComponentAnimator animator;
    private int state;

    public FloatComponentView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    public void setAnimator(ComponentAnimator animator) {
        this.animator = animator;
    }

    public void setState(int state, boolean animate) {
        this.state = state;
        if (getNativeView() != null) {
            getNativeView().setPressed(state == 1);
        }
    }

    public int getState() {
        return state;
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new FloatComponentView(context, viewCache);
        }
    }
}
