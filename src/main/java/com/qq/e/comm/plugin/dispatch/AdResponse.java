package com.qq.e.comm.plugin.dispatch;

import android.graphics.Point;

import com.qq.e.comm.plugin.ad.AdData;

import org.json.JSONArray;
import org.json.JSONObject;

/** One user action on an ad (a click, gesture or trigger), with where and how it happened, as the action handlers take it. */
public class AdResponse {
    public final AdData adInfo;
    public int status;
    public int actionStatus;
    public int componentId;
    public int fallbackStatus;
    public int extraCode;
    public float[] gestureValues;
    public int[] triggerValues;
    public long triggerTime;
    public JSONObject params;
    public long totalDuration;
    public boolean hostActive;
    public JSONArray positions;
    /** What the action does (open, download, video ...). */
    public int actionType;
    /** Where on the ad it happened, and what started it. */
    public int area;
    public int source;
    public int position;
    public int scene;
    public int sceneType;
    public int mode;
    public int posX;
    public int posY;
    public Point downPoint;
    public Point upPoint;
    public boolean autoTriggered;
    public boolean isStatic;
    public boolean hasDuration;
    public int slotIndex;
    public int landingFlags;
    public int openType;
    public String posId;
    public String traceId;
    public String url;
    public String targetUrl;
    public String targetId;
    public String targetPath;
    public String packageName;
    public String appName;
    public String text;
    public String payload;
    public String trackInfo;
    public String extra;
    public String clickExtra;
    public String confirmExtra;
    public String confirmMessage;

    public AdResponse(AdData adInfo) {
        this.adInfo = adInfo;
    }

    public AdData getAdInfo() {
        return adInfo;
    }

    public int getPosition() {
        return position;
    }
}
