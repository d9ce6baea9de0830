package com.bytedance.sdk.openadsdk.core.settings;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch behind an ad event, as the event reports carry it: where the finger went down and up
 * and when, where the ad view and the close view lie on screen and how big they are, the touch
 * device, the screen densities and the request's click and show states. -1 marks a value that was
 * not measured.
 */
public class PlayerConfig {
    public final float downX;
    public final float downY;
    public final float upX;
    public final float upY;
    public final long downTime;
    public final long upTime;
    public final int[] adViewLocation;
    public final int[] closeViewLocation;
    public final int[] adViewSize;
    public final int[] closeViewSize;
    public final int toolType;
    public final int deviceId;
    public final int source;
    public final SparseArray<Object> touchPoints;
    public final int orientation;
    public final int densityDpi;
    public final float density;
    public final float scaledDensity;
    public final String title;
    public final int state;
    public final int lastPosition;
    public final int lastStatus;
    public final String tag;

    private PlayerConfig(Builder b) {
        downX = b.downX;
        downY = b.downY;
        upX = b.upX;
        upY = b.upY;
        downTime = b.downTime;
        upTime = b.upTime;
        adViewLocation = b.adViewLocation;
        closeViewLocation = b.closeViewLocation;
        adViewSize = b.adViewSize;
        closeViewSize = b.closeViewSize;
        toolType = b.toolType;
        deviceId = b.deviceId;
        source = b.source;
        touchPoints = b.touchPoints;
        orientation = b.orientation;
        densityDpi = b.densityDpi;
        density = b.density;
        scaledDensity = b.scaledDensity;
        title = b.title;
        state = b.state;
        lastPosition = b.lastPosition;
        lastStatus = b.lastStatus;
        tag = b.tag;
    }

    /** The touch as an event's data: each value under its own name, sizes and places as [x, y]. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("down_x", downX);
            json.put("down_y", downY);
            json.put("up_x", upX);
            json.put("up_y", upY);
            json.put("down_time", downTime);
            json.put("up_time", upTime);
            json.put("ad_view_location", pair(adViewLocation));
            json.put("close_view_location", pair(closeViewLocation));
            json.put("ad_view_size", pair(adViewSize));
            json.put("close_view_size", pair(closeViewSize));
            json.put("tool_type", toolType);
            json.put("device_id", deviceId);
            json.put("source", source);
            json.put("touch_points", touchPoints == null ? 0 : touchPoints.size());
            json.put("orientation", orientation);
            json.put("density_dpi", densityDpi);
            json.put("density", density);
            json.put("scaled_density", scaledDensity);
            json.put("title", title);
            json.put("state", state);
            json.put("last_position", lastPosition);
            json.put("last_status", lastStatus);
            json.put("tag", tag);
        } catch (JSONException ignored) {
        }
        return json;
    }

    private static JSONArray pair(int[] values) {
        if (values == null || values.length < 2) {
            return null;
        }
        return new JSONArray().put(values[0]).put(values[1]);
    }

    public static class Builder {
        private float downX = -1.0F;
        private float downY = -1.0F;
        private float upX = -1.0F;
        private float upY = -1.0F;
        private long downTime = -1L;
        private long upTime = -1L;
        private int[] adViewLocation;
        private int[] closeViewLocation;
        private int[] adViewSize;
        private int[] closeViewSize;
        private int toolType = -1;
        private int deviceId = -1;
        private int source = -1;
        private SparseArray<Object> touchPoints;
        private int orientation;
        private int densityDpi;
        private float density;
        private float scaledDensity;
        private String title;
        private int state = -1;
        private int lastPosition = -1;
        private int lastStatus;
        private String tag;

        public Builder setDownX(float downX) { this.downX = downX; return this; }

        public Builder setDownY(float downY) { this.downY = downY; return this; }

        public Builder setUpX(float upX) { this.upX = upX; return this; }

        public Builder setUpY(float upY) { this.upY = upY; return this; }

        public Builder setDownTime(long downTime) { this.downTime = downTime; return this; }

        public Builder setUpTime(long upTime) { this.upTime = upTime; return this; }

        public Builder setAdViewLocation(int[] location) { this.adViewLocation = location; return this; }

        public Builder setCloseViewLocation(int[] location) { this.closeViewLocation = location; return this; }

        public Builder setAdViewSize(int[] size) { this.adViewSize = size; return this; }

        public Builder setCloseViewSize(int[] size) { this.closeViewSize = size; return this; }

        public Builder setToolType(int toolType) { this.toolType = toolType; return this; }

        public Builder setDeviceId(int deviceId) { this.deviceId = deviceId; return this; }

        public Builder setSource(int source) { this.source = source; return this; }

        public Builder setTouchPoints(SparseArray<Object> touchPoints) { this.touchPoints = touchPoints; return this; }

        public Builder setOrientation(int orientation) { this.orientation = orientation; return this; }

        public Builder setDensityDpi(int densityDpi) { this.densityDpi = densityDpi; return this; }

        public Builder setDensity(float density) { this.density = density; return this; }

        public Builder setScaledDensity(float scaledDensity) { this.scaledDensity = scaledDensity; return this; }

        public Builder setTitle(String title) { this.title = title; return this; }

        public Builder setState(int state) { this.state = state; return this; }

        public Builder setLastPosition(int lastPosition) { this.lastPosition = lastPosition; return this; }

        public Builder setLastStatus(int lastStatus) { this.lastStatus = lastStatus; return this; }

        public Builder setTag(String tag) { this.tag = tag; return this; }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
