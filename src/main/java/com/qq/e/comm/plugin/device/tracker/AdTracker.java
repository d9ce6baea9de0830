package com.qq.e.comm.plugin.device.tracker;

import android.graphics.Point;
import android.view.MotionEvent;

import com.qq.e.comm.plugin.ad.AdData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch and click record of one ad view (kept by device.AdCacheManager): where and when the
 * last gesture went down and up, how many moves it had, the click's area, action and slot, and
 * the values the click handlers add. It goes out with the click as its track info.
 */
public class AdTracker {
    private final AdData adInfo;
    private final String posId;
    private int downX = -1;
    private int downY = -1;
    private int upX = -1;
    private int upY = -1;
    private long downTime;
    private long upTime;
    private int moveCount;
    private boolean fromWeb;
    private int clickArea = -1;
    private int actionType = -1;
    private int slotIndex = -1;
    private int state;
    private String extra;
    private JSONArray values = new JSONArray();

    public AdTracker(AdData adInfo, String posId) {
        this.adInfo = adInfo;
        this.posId = posId;
    }

    public AdData getAdInfo() {
        return adInfo;
    }

    public String getPosId() {
        return posId;
    }

    /** Records a touch of the view (fromWeb: the touch went to the ad's web page). */
    public void recordTouch(MotionEvent event, boolean fromWeb) {
        handleTouch(event, fromWeb, 0, 0);
    }

    /** Records a touch whose coordinates are offset by the view's place in the tracked parent. */
    public synchronized void handleTouch(MotionEvent event, boolean fromWeb, int offsetX, int offsetY) {
        if (event == null) {
            return;
        }
        this.fromWeb = fromWeb;
        int x = Math.round(event.getX()) + offsetX;
        int y = Math.round(event.getY()) + offsetY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downTime = System.currentTimeMillis();
                upX = -1;
                upY = -1;
                moveCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upX = x;
                upY = y;
                upTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    public synchronized void setClickArea(int area) {
        this.clickArea = area;
    }

    public synchronized void trackExtra(int area) {
        this.clickArea = area;
    }

    public synchronized void trackExtra(String extra) {
        this.extra = extra;
    }

    public synchronized void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public synchronized void setSlotIndex(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    /** The ad view's state (0 skipped, 2 requested through the action handler). */
    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized void track(int value) {
        values.put(value);
    }

    public synchronized void track(String value) {
        values.put(value == null ? JSONObject.NULL : value);
    }

    public synchronized void track(String id, String path) {
        values.put(id + ":" + path);
    }

    public synchronized void track(Point point) {
        values.put(point == null ? JSONObject.NULL : point.x + "," + point.y);
    }

    /** The gesture of the last click: down and up points, times, moves and area. */
    public synchronized JSONObject getClickInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("downX", downX).put("downY", downY).put("upX", upX).put("upY", upY);
            json.put("downTime", downTime).put("upTime", upTime).put("moves", moveCount);
            json.put("area", clickArea).put("web", fromWeb ? 1 : 0);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** All that is recorded for the click, with the ad's ids. */
    public synchronized JSONObject getTrackInfo() {
        JSONObject json = getClickInfo();
        try {
            json.put("posId", posId);
            json.put("adId", adInfo == null ? null : adInfo.getAdId());
            json.put("action", actionType).put("slot", slotIndex).put("state", state);
            json.put("extra", extra);
            json.put("values", values);
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** The click's signal record: the track info read into an AdRecord. */
    public synchronized com.qq.e.comm.plugin.device.AdRecord getRecord() {
        com.qq.e.comm.plugin.device.AdRecord record = new com.qq.e.comm.plugin.device.AdRecord();
        new com.qq.e.comm.plugin.device.RecordCodec().fillFromJson(getTrackInfo().toString(), record, java.util.Collections.<String>emptyList());
        return record;
    }
}
