/*
 * Draws a translucent filled circle at the centre of the layer, with a radius that grows with the
 * host view's ripple progress. The base constructor calls prepare, which reads the colour, before
 * this class's own constructor body creates the paint. setSize must run before draw, or the centre
 * stays at the origin. createAnimators supplies one float holder from 0 to 1, named after the
 * animation.
 */
package com.bytedance.adsdk.ugeno.animation.drawable;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.bytedance.adsdk.ugeno.util.ColorParser;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 图层动画 圆形波纹
 */
public class CircleRipple extends DrawableAnimation {

    /**
     * Assigned only after super() returns, so prepare must not use it.
     */
    private Paint paint;

    /**
     * Half of the width passed to setSize. Both centre values stay 0 until setSize is called.
     */
    private int centerX;
    private int centerY;

    private int color;

    public CircleRipple(com.bytedance.adsdk.ugeno.container.BaseView view, JSONObject config) {
        super(view, config);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void prepare() {
        // Called from the base constructor. color has no field initializer, so the value written
        // here is not reset after super() returns.
        color = ColorParser.parseColor(config.optString(decrypt_string.decrypt(new int[]{55946, 232, 237, 201, 229, 230, 229, 248})));
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            paint.setColor(color);
            // The alpha is set after setColor, so it replaces the colour's own alpha with a fixed
            // 90 of 255.
            paint.setAlpha(90);
            // The radius is twice the smaller half-size times the progress. For example, on a
            // 200x100 layer the centre is (100,50), and a progress of 0.5 gives a radius of 50.
            canvas.drawCircle(centerX, centerY, Math.min(centerX,centerY) * 2 * view.getRipple(), paint);
        } catch (Throwable t) {
            // Any failure while drawing is logged and swallowed, so it does not stop the host's
            // draw pass.
            Log.d(decrypt_string.decrypt(new int[]{30183, 165, 134, 148, 130, 162, 129, 129, 130, 132, 147, 176, 149, 134, 151, 151, 130, 149}), decrypt_string.decrypt(new int[]{20593, 3, 24, 1, 1, 29, 20, 81, 16, 31, 24, 28, 16, 5, 24, 30, 31, 81, 20, 3, 3, 30, 3, 81}) + t.getMessage());
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Integer division rounds odd sizes down, so a width of 101 gives 50.
        centerX = width / 2;
        centerY = height / 2;
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getName(), 0, 1f);
        List<PropertyValuesHolder> animators = new ArrayList<PropertyValuesHolder>();
        animators.add(holder);
        return animators;
    }

}
