/*
 * Provides a layout component whose view is a countdown banner, binding ad data to it through one
 * recognized attribute key and passing every other key to the base class. The view gets its owning
 * component through setComponent, then lets the owner wrap drawing with state-holder hooks, drive
 * measurement through its measure helper, and receive visibility and background-color changes.
 * onMeasure and setBackgroundColor use the owner without a null check, so setComponent must run
 * before layout or color changes. The factory reads an integer from the config store (default 0)
 * and returns null instead of a component when that value is 1.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.overlay.CountdownBanner;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.container.MeasureHelper;
import com.qq.e.dl.stroke.StateHolder;
import com.qq.e.dl.expr.ActionArgs;

public class ContainerComponent extends BaseComponent<ContainerComponent.ContainerView> {

    public ContainerComponent(RenderContext context) {
        super(context);
    }

    @Override
    protected boolean bindAttr(String key, ActionArgs value) {
        // The hash comparison is a cheap prefilter and the string equality rules out collisions;
        // only the one matching key binds an ad, and the bound value must be castable to AdData.
        if (key.hashCode() != -1169023802
                || !key.equals(decrypt_string.decrypt(new int[]{49419, 106, 111, 70, 100, 111, 110, 103}))) {
            return super.bindAttr(key, value);
        }
        AdData adData = (AdData) value.getValue();
        view.bindAd(adData);
        return true;
    }

    @Override
    protected ContainerView createView(RenderContext context) {
        return new ContainerView(context.getContext());
    }

    static class ContainerView extends CountdownBanner implements ComponentView<ContainerComponent> {

        protected AbstractComponent owner;

        public ContainerView(Context context) {
            super(context);
        }

        @Override
        public void setComponent(ContainerComponent owner) {
            this.owner = owner;
        }

        @Override
        public void draw(Canvas canvas) {
            // With no owner, or an owner without a state holder, both hooks are skipped and the
            // zero width and height go unused.
            StateHolder stateHolder = owner == null ? null : owner.getStateHolder();
            int width = 0, height = 0;
            if (stateHolder != null) {
                width = getWidth();
                height = getHeight();
                // The hooks bracket super.draw, so whatever the holder paints before lies under
                // the banner's own content and whatever it paints after lies on top.
                stateHolder.beforeDraw(canvas, width, height);
            }
            super.draw(canvas);
            if (stateHolder != null) {
                stateHolder.afterDraw(canvas, width, height);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            MeasureHelper measurePresenter = owner.getPresenter();
            // super.onMeasure runs once with the default sizes, and runs again only when the
            // fallback returns a pair, so the fallback's dimensions override the default ones.
            Pair wh = measurePresenter.measureDefault(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure((Integer) wh.first, (Integer) wh.second);

            wh = measurePresenter.measureFallback(widthMeasureSpec, heightMeasureSpec);
            if (wh != null) {
                super.onMeasure((Integer) wh.first, (Integer) wh.second);
            }
        }


        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        public void setBackgroundColor(int backgroundColor) {
            // super is not called, so the view's own background stays unchanged; the color goes
            // only to the owner as an integer change.
            owner.onIntChanged(backgroundColor);
        }
    }

    public static class Factory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            boolean disabled = ConfigStore.getInt5(decrypt_string.decrypt(new int[]{34518, 181, 183, 181, 191, 162}), decrypt_string.decrypt(new int[]{46888}), 0) == 1;
            return disabled ? null : new ContainerComponent(context);
        }
    }
}
