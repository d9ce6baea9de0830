package com.bytedance.sdk.openadsdk.core.settings;

import android.util.SparseArray;
import android.view.View;

/**
 * What a native ad request knows of the view it reports for: the last touch on it (points, times,
 * touch device), the ad view and its secondary (close) view, and the request's status and tag.
 * A new one holds no touch: -1 in each measured value.
 */
public class ViewContext {
    private float downX = -1.0F;
    private float downY = -1.0F;
    private float upX = -1.0F;
    private float upY = -1.0F;
    private long downTime = -1L;
    private long upTime = -1L;
    private int toolType = -1;
    private int deviceId = -1;
    private int source = -1;
    private SparseArray<Object> touchPoints;
    private View primaryView;
    private View secondaryView;
    private int lastStatus;
    private String tag;
    private boolean requestEnabled;

    public float getDownX() { return downX; }

    public float getDownY() { return downY; }

    public float getUpX() { return upX; }

    public float getUpY() { return upY; }

    public long getDownTime() { return downTime; }

    public long getUpTime() { return upTime; }

    public int getToolType() { return toolType; }

    public int getDeviceId() { return deviceId; }

    public int getSource() { return source; }

    public SparseArray<Object> getTouchPoints() { return touchPoints; }

    public View getPrimaryView() { return primaryView; }

    public View getSecondaryView() { return secondaryView; }

    public int getLastStatus() { return lastStatus; }

    public String getTag() { return tag; }

    public boolean isRequestEnabled() { return requestEnabled; }

    /** The ad's clickable view, whose place and size a click reports. */
    public void setClickView(View view) {
        primaryView = view;
    }

    /** The ad's creative view (the request's secondary view). */
    public void setCreativeView(View view) {
        secondaryView = view;
    }

    /** Takes the click's view and its touch (raw points, times, touch device) as the last touch. */
    public void record(View view, CacheState touch) {
        primaryView = view;
        if (touch == null) {
            return;
        }
        downX = touch.getDownRawX();
        downY = touch.getDownRawY();
        upX = touch.getUpRawX();
        upY = touch.getUpRawY();
        downTime = touch.getDownTime();
        upTime = touch.getUpTime();
        toolType = touch.getToolType();
        deviceId = touch.getDeviceId();
        source = touch.getSource();
        touchPoints = touch.getTouchPoints();
    }
}
