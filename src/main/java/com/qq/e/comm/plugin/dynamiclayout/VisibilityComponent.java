/*
 * Shows a countdown in a rounded label view that starts gone, and picks the countdown renderer
 * from ad data bound as a property. bindAttr routes each recognised property to the
 * VisibilityView: an integer to applyPercent, the ad data to createRenderer, and colours, stroke,
 * corner radius and label text settings to the view's setters. A few properties are accepted and
 * ignored, and the rest fall through to the base class. onEvent hides the view again on either of
 * two named events. The view buffers the label text colour until it is marked active, so the
 * colour and the active flag can be bound in either order.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.fs.floatview.widget.countdown.AnimatedCountdown;
import com.qq.e.comm.plugin.fs.floatview.widget.countdown.CountdownDisplay;
import com.qq.e.comm.plugin.fs.floatview.widget.countdown.DetailCountdown;
import com.qq.e.comm.plugin.fs.floatview.widget.countdown.LabelCountdown;
import com.qq.e.comm.plugin.fs.floatview.widget.countdown.SimpleCountdown;
import com.qq.e.comm.plugin.ui.RoundLabelView;
import com.qq.e.dl.RenderContext;
import com.qq.e.dl.layout.BaseComponent;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.ComponentView;
import com.qq.e.dl.expr.ActionArgs;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;

import org.json.JSONObject;

/**
 * AbstractComponent whose view starts hidden and draws a countdown renderer picked from the ad data passed
 * in as a property.
 */
class VisibilityComponent extends BaseComponent<VisibilityComponent.VisibilityView> {

    /**
     * Private, so instances come only through VisibilityComponentFactory.
     */
    private VisibilityComponent(RenderContext context) {
        super(context);
    }

    static class VisibilityComponentFactory implements AbstractComponent.Factory {

        @Override
        public AbstractComponent create(RenderContext context) {
            return new VisibilityComponent(context);
        }
    }

    @Override
    protected VisibilityView createView(RenderContext context) {
        VisibilityView v = new VisibilityView(context.getContext());
        // Hidden from creation; this class only ever sets GONE and never shows the view itself.
        v.setVisibility(View.GONE);
        v.setStrokeWidth(0);
        v.setCornerRadius(0);
        // Applies a wrap-content constant to one layout property of the component's attrs while
        // the view is being created.
        attrs.applyProperty(decrypt_string.decrypt(new int[]{5500, 79}),
                ExprParser.toConstant(ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public void onEvent(String s, JSONObject detail) {
        super.onEvent(s, detail);
        // Either event name hides the view; super.onEvent still runs first for every event.
        if (s.equals(decrypt_string.decrypt(new int[]{29980, 127, 112, 115, 111, 121, 74, 117, 120, 121, 115, 93,
                105, 104, 115}))
                || s.equals(decrypt_string.decrypt(new int[]{40289, 2, 13, 14, 18, 4, 55, 8, 5, 4, 14}))) {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean bindAttr(String property, ActionArgs args) {
        if (property.equals(decrypt_string.decrypt(new int[]{32563, 69, 90, 87, 86, 92, 99, 95, 82, 74, 103, 90,
                94, 86}))) {
            // Passed on only while a renderer exists and is unfinished; see applyPercent.
            view.applyPercent(args.asInt());
        } else if (property.equals(decrypt_string.decrypt(new int[]{28883, 178, 183, 158, 188, 183, 182, 191}))) {
            // The value is cast to AdData, so a value of another type fails with a cast exception
            // here.
            view.createRenderer((AdData) args.getValue());
        } else if (property.equals(decrypt_string.decrypt(new int[]{42973, 236, 235}))) {
            view.setBackgroundColor(ValueParser.parseColor(args));
        } else if (property.equals(decrypt_string.decrypt(new int[]{33974, 135, 143}))) {
            view.setStrokeColor(ValueParser.parseColor(args));
        } else if (property.equals(decrypt_string.decrypt(new int[]{28115, 226, 235}))) {
            // Stroke width and corner radius are resolved against the component's x and y offsets.
            view.setStrokeWidth(args.toExprResult().resolve(attrs.getOffsetX(), attrs.getOffsetY()));
        } else if (property.equals(decrypt_string.decrypt(new int[]{16114, 192, 194}))) {
            view.setCornerRadius(args.toExprResult().resolve(attrs.getOffsetX(), attrs.getOffsetY()));
        } else if (property.equals(decrypt_string.decrypt(new int[]{14299, 236, 233}))) {
            // Text size instead takes the raw expression value truncated to int with unit 0, e.g.
            // 12.7 becomes 12.
            view.setLabelTextSize(0, (int) args.toExprResult().getValue());
        } else if (property.equals(decrypt_string.decrypt(new int[]{60462, 25, 29}))) {
            view.setLabelTextColor(ValueParser.parseColor(args));
        } else if (property.equals(decrypt_string.decrypt(new int[]{6964, 71, 65, 68, 68, 91, 70, 64, 96, 81, 76, 64,
                119, 91, 88, 91, 70}))) {
            // Any positive integer activates; zero or a negative value deactivates but leaves the
            // colour already applied.
            view.setActive(args.asInt() > 0);
        } else if (property.equals(decrypt_string.decrypt(new int[]{50762, 121}))
                || property.equals(decrypt_string.decrypt(new int[]{18201, 40, 40}))
                || property.equals(decrypt_string.decrypt(new int[]{49121, 208, 211}))
                || property.equals(decrypt_string.decrypt(new int[]{56112, 9}))
                || property.equals(decrypt_string.decrypt(new int[]{60705, 16, 17}))) {
            // 这些属性被接受，但在此不做处理
        } else {
            // Unrecognised properties go to the base class; every branch above returns true.
            return super.bindAttr(property, args);
        }
        return true;
    }

    static class VisibilityView extends RoundLabelView implements ComponentView<VisibilityComponent> {

        /**
         * Set at most once by createRenderer; it stays null when the ad matches no countdown type.
         */
        private CountdownDisplay renderer;

        private VisibilityComponent component;

        /**
         * The buffered colour; setActive reapplies it only once hasPendingColor is set.
         */
        private int pendingColor = -1;

        /**
         * Separates "no colour bound yet" from a bound colour equal to -1, which pendingColor's
         * initial value cannot tell apart.
         */
        private boolean hasPendingColor = false;

        // 当前组件是否已激活
        private boolean active = false;

        /**
         * Applies the buffered colour when turned on; turning off does not restore an earlier
         * colour.
         */
        public void setActive(boolean active) {
            this.active = active;
            if (this.active && hasPendingColor) {
                super.setLabelTextColor(pendingColor);
            }
        }

        @Override
        public void setLabelTextColor(int color) {
            // Always buffered, so a colour bound before activation is applied when setActive(true)
            // arrives.
            pendingColor = color;
            hasPendingColor = true;
            if (active) {
                super.setLabelTextColor(color);
            }
        }

        public VisibilityView(Context context) {
            super(context);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Passes visibility changes to the owning component when one is attached.
            AbstractComponent owner = component;
            if (owner != null) {
                owner.onVisibilityChanged(changedView, visibility);
            }
        }

        @Override
        public void setComponent(VisibilityComponent component) {
            this.component = component;
        }

        void createRenderer(AdData object) {
            // Runs once: a second call keeps the first renderer, and null data or a null plugin
            // leaves it unset.
            if (renderer != null || object == null) {
                return;
            }
            AdType plugin = object.getPlugin();
            if (plugin == null) {
                return;
            }
            CountdownDisplay r = null;
            // Order matters: reward videos win first (with the reward's label, and its detail when
            // the ad has one), then loaded ads, then the other full-screen ads; any other ad leaves
            // renderer null.
            if (plugin.isRewardVideo()) {
                if (object.getAdDetail() != null) {
                    r = new DetailCountdown(this, object);
                } else {
                    r = new LabelCountdown(this, object);
                }
            } else if (object.isLoaded()) {
                // isLoaded is checked before the full-screen test, so a loaded full-screen video
                // gets the animated countdown, not the simple one.
                r = new AnimatedCountdown(this, object);
            } else if (plugin.isFullScreenVideo()) {
                r = new SimpleCountdown(this, object);
            }
            renderer = r;
        }

        void applyPercent(int percent) {
            CountdownDisplay current = this.renderer;
            // Updates stop once the renderer reports finished; with no renderer the percent is
            // dropped, not stored for later.
            if (current != null && !current.isFinished()) {
                this.renderer.update(percent);
            }
        }
    }
}
