/*
 * Stores the most recent touch event and its view into the item's JSON config on every down, move
 * and up, so that JSON always holds the latest pair under two fixed keys. It asks for move events,
 * has no delay and no drawing delegate, and reports FALSE on down and move but TRUE on release.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.stroke.StrokeDrawer;

import org.json.JSONException;
import org.json.JSONObject;

class RecordGesture implements Gesture {
    private final ItemConfig config;

    public RecordGesture(ItemConfig config) {
        this.config = config;
    }

    private void recordEvent(View v, MotionEvent event) {
        try {
            // Each call overwrites the same two keys, so earlier events are replaced rather than
            // accumulated; a JSONException is swallowed and the previous values stay.
            config.json.put(decrypt_string.decrypt(new int[]{0x571e, 0x73, 0x71, 0x6a, 0x77, 0x71, 0x70, 0x5b, 0x68, 0x7b, 0x70, 0x6a}), event);
            config.json.put(decrypt_string.decrypt(new int[]{0x7e1a, 0x6c, 0x73, 0x7f, 0x6d}), v);
        } catch (JSONException e) {
            // ignore
        }
    }

    @Override
    public Boolean onTouchDown(View view, MotionEvent event, PointF startPoint) {
        recordEvent(view, event);
        return false;
    }

    @Override
    public Boolean onTouchUp(View view, MotionEvent event, PointF startPoint, PointF endPoint) {
        recordEvent(view, event);
        // Only release reports TRUE, so the dispatcher treats the lifting of a finger as this
        // gesture's result.
        return true;
    }

    @Override
    public boolean wantsMove() {
        return true;
    }

    @Override
    public Boolean onTouchMove(View view, MotionEvent event, PointF startPoint, PointF currentPoint) {
        recordEvent(view, event);
        return false;
    }

    @Override
    public void resetActive() {

    }

    @Override
    public StrokeDrawer getDelegate() {
        return null;
    }

    @Override
    public Boolean onTouchRestart(View view, MotionEvent event, PointF downPoint, PointF currentPoint) {
        // TouchDispatcher only schedules restarts for handlers whose hasDelay is true, so its
        // delay path never calls this.
        return null;
    }

    @Override
    public boolean hasDelay() {
        return false;
    }

    @Override
    public ItemConfig getConfig() {
        return config;
    }

    @Override
    public int getDelay() {
        return 0;
    }
}
