/*
 * Sweeps a diagonal band with a mirrored three-colour gradient across a pill-shaped clip, driven
 * by the host's shine progress. prepare reads the band width. setSize stores the centre and
 * rebuilds the rounded clip path. On each draw the band position is worked out from the shine
 * value, a new gradient is built there, the canvas is clipped to the pill, and one thick line is
 * stroked.
 */
package com.bytedance.adsdk.ugeno.animation.drawable;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 图层动画 渐变光条
 */
public class GradientLine extends DrawableAnimation {

    private Paint paint;

    private int centerX;

    private int centerY;

    private int width;

    /**
     * Holds the rounded rectangle built by setSize. It is created after prepare has run.
     */
    private Path roundRectPath;

    public GradientLine(com.bytedance.adsdk.ugeno.container.BaseView view, JSONObject config) {
        super(view, config);
        paint = new Paint();
        paint.setAntiAlias(true);
        roundRectPath = new Path();
    }

    @Override
    public void prepare() {
        // Defaults to 30 when the key is missing. The field has no initializer, so this value
        // survives the rest of construction.
        width = config.optInt(decrypt_string.decrypt(new int[]{11596, 63, 36, 37, 34, 41, 27, 37, 40, 56, 36}), 30);
    }

    @Override
    public void draw(Canvas canvas) {
        // Moves the band from fully left of the view to past its right edge. For a 200x60 view
        // (centerX 100, centerY 30) with width 30, shine 0 gives -90 and the line ends at x = -30;
        // shine 1 gives 430.
        int lineX = (int) ((centerX * 4 + width * 2 + centerY * 2) * view.getShine()) - (width + centerY * 2);
        // 设置渐变颜色
        LinearGradient gradient = new LinearGradient(lineX, 0, lineX + (width + centerY) / 2f, centerY / 2f, new int[]{Color.parseColor(decrypt_string.decrypt(new int[]{41283, 96, 113, 115, 37, 37, 37, 37, 37, 37})), Color.parseColor(decrypt_string.decrypt(new int[]{40035, 64, 85, 83, 5, 5, 5, 5, 5, 5})), Color.parseColor(decrypt_string.decrypt(new int[]{33906, 81, 68, 71, 20, 20, 20, 20, 20, 20}))}, null, Shader.TileMode.MIRROR);
        // The gradient is rebuilt each frame because its start point follows lineX. MIRROR makes
        // the colours repeat back and forth along the line.
        paint.setShader(gradient);
        // The stroke is as wide as the view (twice centerX, rounded down for odd widths).
        paint.setStrokeWidth(centerX * 2);
        // 修剪圆角裁剪区域
        if (roundRectPath != null) {
            // The clip intersects the canvas's current clip and is not restored in this method.
            canvas.clipPath(roundRectPath, Region.Op.INTERSECT);
        }
        // The line runs from the top edge at lineX down to half the height, so its slope is
        // centerY over (width + centerY).
        canvas.drawLine(lineX, 0, lineX + width + centerY, centerY, paint);
    }

    @Override
    public void setSize(int width, int height) {
        centerX = width / 2;
        centerY = height / 2;
        RectF rectF = new RectF(0, 0, width, height);
        roundRectPath.reset();
        // A corner radius of half the height gives the rectangle semicircular ends.
        roundRectPath.addRoundRect(rectF, height / 2f, height / 2f, Path.Direction.CW);
    }

    @Override
    public List<PropertyValuesHolder> createAnimators() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(getName(), 0, 1f);
        List<PropertyValuesHolder> animators = new ArrayList<PropertyValuesHolder>();
        animators.add(holder);
        return animators;
    }

}
