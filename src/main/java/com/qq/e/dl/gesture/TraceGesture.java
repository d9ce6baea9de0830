/*
 * Succeeds when the trail drawn from down through moves to up is similar enough to a template
 * path, comparing PathSimilarity.symmetricSimilarity against a threshold clamped to [-1, 1]. The
 * template comes from a flat JSON number array read as x, y pairs, and a closed-path flag is
 * passed through to the comparison. The overrides only collect trail points before delegating to
 * AbstractGesture; the comparison itself is in checkTrigger.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.geometry.PathSimilarity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class TraceGesture extends AbstractGesture {
    private final float threshold;
    private final boolean requireClosed;
    private final List<PointF> templatePoints;
    private List<PointF> trailPoints;

    TraceGesture(ItemConfig config) {
        super(config);
        JSONObject json = config.json;
        if (json == null || json.length() <= 0) {
            threshold = 0;
            requireClosed = false;
            templatePoints = null;
        } else {
            requireClosed = json.optInt(decrypt_string.decrypt(new int[]{0x446a, 0x18, 0x1e, 0xe, 0x18, 0x4}), 0) == 1;
            double rawThreshold = json.optDouble(decrypt_string.decrypt(new int[]{0x409e, 0xed, 0xf3, 0xf2}), 0);
            // Out-of-range values are clamped; for example, 1.5 becomes 1 and -3 becomes -1.
            if (rawThreshold > 1) {
                rawThreshold = 1;
            } else if (rawThreshold < -1) {
                rawThreshold = -1;
            }
            threshold = (float) rawThreshold;
            JSONArray array = json.optJSONArray(decrypt_string.decrypt(new int[]{0x32e, 0x5e, 0x5a, 0x5d}));
            if (array == null || array.length() <= 0) {
                templatePoints = null;
            } else {
                int length = array.length();
                // The array holds x, y pairs.
                templatePoints = new ArrayList<PointF>((length + 1) / 2);
                for (int i = 0; i < length; i = i + 2) {
                    float x = (float) array.optDouble(i, 0);
                    float y = (float) array.optDouble(i + 1, 0);
                    templatePoints.add(new PointF(x, y));
                }
            }
        }
    }

    @Override
    public Boolean onTouchDown(View view, MotionEvent event, PointF startPoint) {
        // Each down starts a fresh trail that begins with the raw down point, so earlier trails
        // are dropped.
        trailPoints = new ArrayList<PointF>(20);
        trailPoints.add(startPoint);
        return super.onTouchDown(view, event, startPoint);
    }

    @Override
    public Boolean onTouchUp(View view, MotionEvent event, PointF startPoint, PointF endPoint) {
        // Guards against move or up arriving before any down has created the trail.
        if (trailPoints != null) {
            trailPoints.add(endPoint);
        }
        return super.onTouchUp(view, event, startPoint, endPoint);
    }

    @Override
    public Boolean onTouchMove(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        if (trailPoints != null) {
            trailPoints.add(currentPoint);
        }
        return super.onTouchMove(view, event, startPoint, currentPoint);
    }

    @Override
    boolean checkTrigger(View view, MotionEvent event, PointF startPoint, PointF endPoint) {
        // With no config, both the template and the threshold keep their empty defaults, null and
        // 0.
        return PathSimilarity.symmetricSimilarity(templatePoints, trailPoints, requireClosed) >= threshold;
    }
}
