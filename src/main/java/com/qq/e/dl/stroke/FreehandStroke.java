/*
 * Draws the finger's path as a stroked line over a view while a gesture is in progress. create
 * returns null when the mode param is 0, and the constructor sets up a Paint from params with dash
 * intervals or round caps, a width and a color. startPath (moveTo) and extendPath (lineTo) build
 * the path, and draw renders it, all only when mode is 1. clearPath resets the path and
 * invalidates the view so the line disappears. A nonzero mode other than 1 yields an instance that
 * neither records nor draws.
 */
package com.qq.e.dl.stroke;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreehandStroke implements StrokeDrawer {
    private final Paint paint;
    private final Path path;
    /**
     * An index of -1 makes clearPath a no-op, so the drawn path stays.
     */
    private final int index;
    private final int mode;

    private FreehandStroke(int mode, JSONObject params) {
        this.mode = mode;
        index = params.optInt(decrypt_string.decrypt(new int[]{29879, 195, 193, 209, 216}), 0);
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        JSONArray intervalsJson = params.optJSONArray(decrypt_string.decrypt(new int[]{36938, 62, 60, 46}));
        int len;
        // Round caps and joins are set only for solid lines; dashed lines keep the Paint defaults.
        if (intervalsJson == null || (len = intervalsJson.length()) <= 0) {
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        } else {
            // Dash intervals come in on/off pairs, so an odd count is padded by one
            if (len % 2 != 0) {
                // DashPathEffect needs an even number of interval values, so an odd count such as
                // 3 is raised to 4.
                len++;
            }
            float[] intervals = new float[len];
            for (int i = 0; i < len; i++) {
                intervals[i] = ExprParser.toConstant(intervalsJson.opt(i)).asFloat();
            }
            // A phase of 0 starts the dash pattern at the beginning of the path.
            paint.setPathEffect(new DashPathEffect(intervals, 0));
        }
        Object width = params.opt(decrypt_string.decrypt(new int[]{46419, 39, 37, 32}));
        if (width != null) {
            paint.setStrokeWidth(ExprParser.toConstant(width).asFloat());
        }
        String color = params.optString(decrypt_string.decrypt(new int[]{60544, 244, 246, 227}));
        if (!TextUtils.isEmpty(color)) {
            paint.setColor(ValueParser.parseColor(ExprParser.toConstant(color)));
        }
    }

    @Override
    public void drawBackground(Canvas canvas, int width, int height) {
    }

    @Override
    public void draw(Canvas canvas, int width, int height) {
        if (mode == 1) {
            // The path holds event coordinates local to the view, so it is drawn directly on the
            // view's canvas.
            canvas.drawPath(path, paint);
        }
    }

    public void startPath(View view, MotionEvent event) {
        if (mode == 1) {
            path.moveTo(event.getX(), event.getY());
        }
    }

    public void clearPath(View view, MotionEvent event) {
        if (-1 == index) {
            return;
        }
        path.reset();
        // Invalidating triggers a redraw, so the cleared path vanishes from the screen.
        view.invalidate();
    }

    public void extendPath(View view, MotionEvent event) {
        if (mode == 1) {
            path.lineTo(event.getX(), event.getY());
            // Each new point invalidates the view so the line grows as the finger moves.
            view.invalidate();
        }
    }

    public static FreehandStroke create(JSONObject params) {
        int mode = params.optInt(decrypt_string.decrypt(new int[]{56314, 142, 140, 142}), 0);
        return mode == 0 ? null : new FreehandStroke(mode, params);
    }
}
