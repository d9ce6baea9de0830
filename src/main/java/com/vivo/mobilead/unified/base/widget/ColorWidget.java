/*
 * Wraps a NativeColorView as a virtual-view node that paints one color. The color starts from a
 * parsed default, can be replaced by an integer attribute while parsing, and is pushed to the
 * native view again when parsing finishes.
 */
package com.vivo.mobilead.unified.base.widget;

import android.graphics.Color;

import com.common.decrypt_string;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * 颜色组件
 * 实现：color
 */
public class ColorWidget extends NativeViewBase {
    /**
     * Default color, parsed per instance from the string returned by decrypt_string.decrypt;
     * Color.parseColor throws IllegalArgumentException if that string is not a valid color.
     */
    private int color = Color.parseColor(decrypt_string.decrypt(new int[]{5488,83,68,69,70,54,54,54}));

    private NativeColorView nativeColorView;

    public ColorWidget(VafContext context, ViewCache cache) {
        super(context, cache);

        nativeColorView = new NativeColorView(context.forViewConstruction());
        __mNative = nativeColorView;
        nativeColorView.setDynamicCondition(context.getDynamicCondition());
        nativeColorView.setViewBase(this);
    }

    public void setOpacity(float opacity){
        nativeColorView.setOpacity(opacity);
    }

    @Override
    public void onParseValueFinished(float fl) {
        super.onParseValueFinished(fl);
        nativeColorView.setClickArea(mClickArea);
        // Reapplies the stored color after parsing, so the default from the field initializer
        // still reaches the view when no color attribute was set.
        nativeColorView.setColor(color);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    protected boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            ret = true;

            // Only keys the superclass rejected get here; this one integer key is handled and any
            // other key returns false.
            if (94842723 == key) {
                color = value;
                nativeColorView.setColor(color);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ColorWidget(context, cache);
        }
    }

}
