package com.bytedance.sdk.openadsdk.core.settings;

import android.util.SparseArray;
import android.view.View;

/**
 * The touch a click came from, gathered by a view's touch listener and handed with the click:
 * where the finger went down (whole pixels and raw) and up, when, on which tool, device and
 * source, the touch points, and whether a touch was seen or the state was reused from a cache.
 */
public class CacheState {
    private int downX;
    private int downY;
    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;
    private long downTime;
    private long upTime;
    private int toolType;
    private int deviceId;
    private int source;
    private SparseArray<Object> touchPoints;
    private boolean touched;
    private boolean cached;
    private int clickArea;
    private int clickMode;
    private View boundView;
    private int status;
    private int progress;
    private int count;

    /** The view the interaction is shown on, while it is bound. */
    public void bindView(View view) { this.boundView = view; }

    public void unbindView(View view) {
        if (boundView == view) boundView = null;
    }

    public void setStatus(int status) { this.status = status; }

    public void setProgress(int progress) { this.progress = progress; }

    public void setCount(int count) { this.count = count; }

    public void setDownX(int downX) { this.downX = downX; }

    public void setDownY(int downY) { this.downY = downY; }

    public void setDownRawX(float downRawX) { this.downRawX = downRawX; }

    public float getDownRawX() { return downRawX; }

    public void setDownRawY(float downRawY) { this.downRawY = downRawY; }

    public float getDownRawY() { return downRawY; }

    public void setUpRawX(float upRawX) { this.upRawX = upRawX; }

    public float getUpRawX() { return upRawX; }

    public void setUpRawY(float upRawY) { this.upRawY = upRawY; }

    public float getUpRawY() { return upRawY; }

    public void setDownTime(long downTime) { this.downTime = downTime; }

    public long getDownTime() { return downTime; }

    public void setUpTime(long upTime) { this.upTime = upTime; }

    public long getUpTime() { return upTime; }

    public void setToolType(int toolType) { this.toolType = toolType; }

    public int getToolType() { return toolType; }

    public void setDeviceId(int deviceId) { this.deviceId = deviceId; }

    public int getDeviceId() { return deviceId; }

    public void setSource(int source) { this.source = source; }

    public int getSource() { return source; }

    public void setTouchPoints(SparseArray<Object> touchPoints) { this.touchPoints = touchPoints; }

    public SparseArray<Object> getTouchPoints() { return touchPoints; }

    public void setTouched(boolean touched) { this.touched = touched; }

    public void setCached(boolean cached) { this.cached = cached; }

    public int getClickArea() { return clickArea; }

    public int getClickMode() { return clickMode; }
}
