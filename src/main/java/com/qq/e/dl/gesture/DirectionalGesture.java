/*
 * Fires when a drag from the start point is long enough and points within one of several angle
 * ranges, optionally only inside or only outside the view and optionally along one axis. The
 * constructor packs the ranges into a flat int array of triples (minimum distance, start angle,
 * end angle) built from parallel distance and angle arrays in params. checkTrigger tests the
 * position constraint first, then scans the triples and fires on the first match. In bounded mode,
 * onTouchMove runs one check when the drag first exceeds the threshold and, if that check fails,
 * lets ancestors intercept the touch again; onTouchDown re-arms this check. The static isDisabled
 * combines a params flag with an ad-type state read from the plugin's state store and remote
 * config.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.dl.expr.ExprParser;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class DirectionalGesture extends AbstractGesture {
    private final int threshold;
    /**
     * Config type 4 inverts the distance test, so a range matches when the drag is shorter than
     * its minimum.
     */
    private final boolean reverse;
    private final boolean bounded;
    /**
     * null means no position constraint; true requires the event inside the view's bounds, false
     * requires it outside.
     */
    private final Boolean insideOnly;
    /**
     * null measures straight-line distance, true only the vertical offset, false only the
     * horizontal one.
     */
    private final Boolean axisVertical;
    private final int[] ranges;
    private final int rangeCount;

    /**
     * Makes the threshold check run at most once per touch sequence.
     */
    private boolean thresholdChecked;

    public DirectionalGesture(ItemConfig config, boolean edge, int distance) {
        super(config);
        bounded = edge;
        threshold = distance;

        reverse = config.type == 4;

        JSONObject params = config.params;
        if (params == null || params.length() <= 0) {
            rangeCount = 0;
            ranges = null;
            insideOnly = null;
            axisVertical = null;

        } else {
            // A value of 2 selects vertical, 1 horizontal, and anything else the straight-line
            // distance.
            int da = params.optInt(decrypt_string.decrypt(new int[]{57921, 55, 49}));
            if (da == 2) {
                axisVertical = true;
            } else if (da == 1) {
                axisVertical = false;
            } else {
                axisVertical = null;
            }

            da = params.optInt(decrypt_string.decrypt(new int[]{58177, 53, 49}));
            if (da == 1) {
                insideOnly = true;
            } else if (da == 2) {
                insideOnly = false;
            } else {
                insideOnly = null;
            }

            JSONArray rangesJson = params.optJSONArray(decrypt_string.decrypt(new int[]{41601, 224, 242}));
            JSONArray distancesJson = params.optJSONArray(decrypt_string.decrypt(new int[]{60223, 91, 76}));
            // Angles come in start/end pairs, so this array is twice as long as the number of
            // ranges it describes.
            int angles = rangesJson == null ? 0 : rangesJson.length();
            int measures = distancesJson == null ? 0 : distancesJson.length();
            // With no distance array, a single scalar distance is wrapped into a one-element
            // array.
            if (measures <= 0) {
                Object distanceValue = params.opt(decrypt_string.decrypt(new int[]{62725, 102, 119}));
                if (distanceValue != null) {
                    distancesJson = new JSONArray(Collections.singletonList(distanceValue));
                    measures = 1;
                }
            }
            // Example: 3 distances and 4 angles give max(3, 2) = 3 ranges, and the third range
            // gets the default angles 0..360. With 5 angles, (5+1)/2 = 3, and the last end angle
            // defaults to 360.
            int count = Math.max(measures, (angles + 1) / 2);
            this.rangeCount = count;
            if (count == 0) {
                ranges = null;
                return;
            }
            // Each range takes three ints: distance, start angle, end angle
            ranges = new int[count * 3];
            for (int i = 0; i < rangeCount; i++) {
                int di = i * 3;
                // -1 means no distance requirement, so checkTrigger accepts any drag length for
                // this range.
                int v = -1;
                if (measures > 0) {
                    Object distanceJson = distancesJson.opt(i);
                    if (distanceJson != null) {
                        v = ExprParser.toConstant(distanceJson).asInt();
                    }
                }
                ranges[di] = v;

                v = 0;
                if (angles > 0) {
                    v = rangesJson.optInt(i * 2, 0);
                }
                ranges[di + 1] = v;

                v = 360;
                if (angles > 0) {
                    v = rangesJson.optInt(i * 2 + 1, 360);
                }
                ranges[di + 2] = v;
            }
        }
    }

    public static boolean isDisabled(JSONObject params, AdType adType) {
        // Returns true for missing or empty params, for a flag other than 1, or when
        // isAdTypeEnabled reports state 1 for the ad type.
        return params == null || params.length() <= 0 || params.optInt(decrypt_string.decrypt(new int[]{45125, 54, 60, 54})) != 1
                || isAdTypeEnabled(adType);
    }

    private static boolean isAdTypeEnabled(AdType adType) {
        if (adType == null) {
            return false;
        }
        String prefix = decrypt_string.decrypt(new int[]{65146, 14, 30, 9, 25, 37});
        try {
            // The key is the prefix plus the ad type code; a missing key reads as 0.
            int state = PluginManager.getInstance().getStateStore().getInt(prefix + adType.getCode(), 0);
            // Large values refer to a remote config entry holding the actual state
            if (state > 10000) {
                state = RemoteConfigManager.getInstance().getInt(String.valueOf(state), 0);
            }
            return state == 1;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Boolean onTouchDown(View view, MotionEvent event, PointF startPoint) {
        // A new touch sequence re-arms the one-time threshold check.
        thresholdChecked = false;
        return super.onTouchDown(view, event, startPoint);
    }

    @Override
    public boolean wantsMove() {
        // Bounded gestures need move events for the threshold check even when nothing else wants
        // them.
        return bounded || super.wantsMove();
    }

    @Override
    public Boolean onTouchMove(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        if (bounded && !thresholdChecked) {
            float dy = currentPoint.y - startPoint.y;
            float dx = currentPoint.x - startPoint.x;
            // Example: dx 30 and dy 40 give d = 50, so with a threshold of 48 the check runs on
            // this move.
            double d = Math.hypot(dy, dx);
            Logger.debug(decrypt_string.decrypt(new int[]{42167, 218, 216, 193, 222, 217, 208, 151, 199, 197, 216, 212, 210,
                    196, 196, 151, 211, 210, 195, 210, 212, 195, 151, 211, 210, 219, 195, 214, 151, 207, 151, 138, 151,
                    146, 153, 133, 209, 155, 151, 211, 210, 219, 195, 214, 151, 206, 151, 138, 151, 146, 153, 133, 209,
                    155, 151, 223, 206, 199, 216, 195, 151, 138, 151, 146, 153, 133, 209, 155, 151, 196, 219, 216, 199,
                    151, 138, 151, 146, 211}), dx, dy, d, threshold);
            // The first time the drag passes the threshold, the gesture is checked once
            if (d > threshold) {
                if (!checkTrigger(view, event, startPoint, currentPoint)) {
                    // Passing false lets ancestors intercept again, giving the drag back to them
                    // when the direction does not match.
                    TouchDispatcher.requestDisallowIntercept(view, false);
                }
                // Set even when the check passes, so it runs once per touch; the parent's move
                // handling still checks on every move.
                thresholdChecked = true;
            }
        }
        return super.onTouchMove(view, event, startPoint, currentPoint);
    }

    @Override
    boolean checkTrigger(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        // Null points never fire.
        if (startPoint == null || currentPoint == null) {
            return false;
        }

        if (insideOnly != null) {
            if (insideOnly) {
                // Event coordinates are local to the view, so inside means within 0..width and
                // 0..height.
                float x = event.getX();
                float y = event.getY();
                if (x < 0 || y < 0 || x > view.getWidth() || y > view.getHeight()) {
                    return false;
                }
            } else {
                float x = event.getX();
                float y = event.getY();
                if (x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight()) {
                    return false;
                }
            }
        }

        if (rangeCount <= 0) {
            // With no ranges, any drag that passes the position constraint fires, whatever its
            // length.
            return true;
        }

        float dx = currentPoint.x - startPoint.x;
        float dy = currentPoint.y - startPoint.y;

        double d;
        if (axisVertical == null) {
            d = Math.hypot(dx, dy);
        } else {
            d = axisVertical ? Math.abs(dy) : Math.abs(dx);
        }

        double angle;
        // A zero-length drag has no direction, so the angle is NaN.
        if (dx == 0 && dy == 0) {
            angle = Double.NaN;
        } else {
            // Screen y grows downward, so 90 degrees points down; negatives are shifted into
            // 0..360. Example: dx 0 and dy -10 give -90, which becomes 270, pointing up.
            angle = Math.atan2(dy, dx) / Math.PI * 180;
            if (angle < 0) {
                angle += 360;
            }
        }

        for (int i = 0; i < rangeCount; i++) {
            int k = i * 3;
            int minDistance = ranges[k];
            // The comparison is strict, so a drag exactly at the minimum distance does not match.
            if (minDistance <= -1 || (reverse ? d < minDistance : d > minDistance)) {
                if (Double.isNaN(angle)) {
                    // A zero-length drag can only get here with no distance requirement or in
                    // reverse mode, and then it matches any angle.
                    return true;
                }
                int minAngle = ranges[k + 1];
                int maxAngle = ranges[k + 2];
                // A start angle not below the end angle means the range wraps past 0 degrees
                if ((minAngle < maxAngle && angle >= minAngle && angle <= maxAngle)
                        || (minAngle >= maxAngle && (angle >= minAngle || angle <= maxAngle))) {
                    return true;
                }
            }
        }

        // No range matched in both distance and angle.
        return false;
    }
}
