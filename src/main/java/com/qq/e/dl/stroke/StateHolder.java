package com.qq.e.dl.stroke;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a component draws around its content: background colour or gradient with its shadow, corner
 * radii, border and the strokes of its gestures. Each update tells whether anything changed, so the view is only
 * redrawn then.
 */
public class StateHolder {
    private int backgroundColor;
    private int[] radii;
    /** {int[] colors, Integer type, float[] positions, float[] extra} */
    private Object[] gradient;
    private int borderColor;
    private int borderWidth;
    /** {dx, dy, radius, colour} */
    private int[] shadow;
    private List<StrokeDrawer> strokes;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private boolean saved;

    /** Background colour. */
    public boolean updateInt(int color) {
        if (backgroundColor == color) {
            return false;
        }
        backgroundColor = color;
        return true;
    }

    /** Corner radii: top-left, top-right, bottom-right, bottom-left. */
    public boolean updateInts(int[] values) {
        if (Arrays.equals(radii, values)) {
            return false;
        }
        radii = values;
        return true;
    }

    /** Background gradient. */
    public boolean updateValues(Object[] values) {
        if (Arrays.deepEquals(gradient, values)) {
            return false;
        }
        gradient = values;
        return true;
    }

    /** Border colour. */
    public boolean refreshInt(int color) {
        if (borderColor == color) {
            return false;
        }
        borderColor = color;
        return true;
    }

    /** Border width. */
    public boolean syncInt(int width) {
        if (borderWidth == width) {
            return false;
        }
        borderWidth = width;
        return true;
    }

    /** Shadow of the background: offset x and y, blur radius and colour. */
    public boolean refreshInts(int[] values) {
        if (Arrays.equals(shadow, values)) {
            return false;
        }
        shadow = values;
        return true;
    }

    public void addStroke(StrokeDrawer stroke) {
        if (strokes == null) {
            strokes = new ArrayList<>(1);
        }
        strokes.add(stroke);
    }

    public boolean needsDraw() {
        return backgroundColor != 0 || radii != null || gradient != null || borderWidth > 0 || strokes != null;
    }

    public boolean isAnimated() {
        return needsDraw();
    }

    private void roundRect(int width, int height, float inset) {
        path.reset();
        rect.set(inset, inset, width - inset, height - inset);
        if (radii == null) {
            path.addRect(rect, Path.Direction.CW);
            return;
        }
        float[] corners = new float[8];
        for (int i = 0; i < 4; i++) {
            corners[i * 2] = corners[i * 2 + 1] = radii[i];
        }
        path.addRoundRect(rect, corners, Path.Direction.CW);
    }

    private Shader gradientShader(int width, int height) {
        int[] colors = (int[]) gradient[0];
        int type = gradient[1] == null ? 0 : (Integer) gradient[1];
        float[] positions = (float[]) gradient[2];
        float[] extra = (float[]) gradient[3];
        if (type == 1) {
            float radius = extra != null && extra.length > 0 && extra[0] > 0 ? extra[0] : Math.max(width, height) / 2f;
            return new RadialGradient(width / 2f, height / 2f, radius, colors, positions, Shader.TileMode.CLAMP);
        }
        if (type == 2) {
            return new SweepGradient(width / 2f, height / 2f, colors, positions);
        }
        // Linear: the angle in degrees (0 runs left to right, 90 top to bottom).
        double angle = Math.toRadians(extra != null && extra.length > 0 ? extra[0] : 0);
        float dx = (float) Math.cos(angle) * width / 2f;
        float dy = (float) Math.sin(angle) * height / 2f;
        return new LinearGradient(width / 2f - dx, height / 2f - dy, width / 2f + dx, height / 2f + dy, colors,
                positions, Shader.TileMode.CLAMP);
    }

    /** Clips to the corners and draws the background and the strokes' lower layer. */
    public void beforeDraw(Canvas canvas, int width, int height) {
        saved = false;
        if (radii != null) {
            roundRect(width, height, 0);
            canvas.save();
            canvas.clipPath(path);
            saved = true;
        }
        if (gradient != null || backgroundColor != 0) {
            roundRect(width, height, 0);
            paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(null);
            paint.setShader(gradient != null ? gradientShader(width, height) : null);
            paint.setColor(gradient != null ? 0xff000000 : backgroundColor);
            if (shadow != null) {
                paint.setShadowLayer(shadow[2], shadow[0], shadow[1], shadow[3]);
            }
            canvas.drawPath(path, paint);
            paint.setShader(null);
            paint.clearShadowLayer();
        }
        if (strokes != null) {
            for (StrokeDrawer stroke : strokes) {
                stroke.drawBackground(canvas, width, height);
            }
        }
    }

    /** Draws the strokes' upper layer and the border, and undoes the clip. */
    public void afterDraw(Canvas canvas, int width, int height) {
        if (strokes != null) {
            for (StrokeDrawer stroke : strokes) {
                stroke.draw(canvas, width, height);
            }
        }
        if (borderWidth > 0) {
            roundRect(width, height, borderWidth / 2f);
            paint.setShader(null);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawPath(path, paint);
        }
        if (saved) {
            canvas.restore();
            saved = false;
        }
    }
}
