/*
 * Base for layer animations built from a JSON config and tied to a host view. The constructor
 * stores both, then init reads the name and calls the subclass's prepare. This happens before the
 * subclass's field initializers and constructor body run. Factory chooses the subclass from a
 * string entry in the config.
 */
package com.bytedance.adsdk.ugeno.animation.drawable;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 图层动画基类
 */
public abstract class DrawableAnimation {

    // 动画数据
    protected JSONObject config;

    /**
     * Host view whose progress values subclasses read while drawing.
     */
    protected com.bytedance.adsdk.ugeno.container.BaseView view;

    /**
     * Used by subclasses as the property name of their value holders.
     */
    private String name;

    public DrawableAnimation(com.bytedance.adsdk.ugeno.container.BaseView view, JSONObject config) {
        this.config = config;
        this.view = view;
        // This runs inside the constructor, so overridden methods are called on a subclass that is
        // not yet fully built.
        init();
    }

    public void init() {
        // optString gives an empty string, never null, when the key is missing.
        name = config.optString(decrypt_string.decrypt(new int[]{9438, 170, 167, 174, 187}));
        prepare();
    }

    public String getName() {
        return name;
    }

    /**
     * Called once during construction. It may only fill subclass fields that have no initializers,
     * and it must not use objects the subclass constructor creates.
     */
    public abstract void prepare();

    public abstract void setSize(int width, int height);

    public abstract void draw(Canvas canvas);

    /**
     * 创建属性动画
     */
    public abstract List<PropertyValuesHolder> createAnimators();

    public static class Factory {

        /**
         * Returns null when either argument is null or the type string matches neither known kind,
         * so callers must check the result.
         */
        public static DrawableAnimation create(com.bytedance.adsdk.ugeno.container.BaseView view, JSONObject config) {
            if (view == null || config == null) {
                return null;
            }
            DrawableAnimation animation = null;
            // optString never returns null here, so the equals calls below cannot throw.
            String type = config.optString(decrypt_string.decrypt(new int[]{5276, 232, 229, 236, 249}));
            if (type.equals(decrypt_string.decrypt(new int[]{47237, 247, 236, 245, 245, 233, 224}))) {
                animation = new CircleRipple(view, config);
            } else if (type.equals(decrypt_string.decrypt(new int[]{10962, 161, 186, 187, 188, 183}))) {
                animation = new GradientLine(view, config);
            }
            return animation;
        }

    }

}
