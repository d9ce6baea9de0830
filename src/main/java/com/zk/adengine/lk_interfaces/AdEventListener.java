package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * Told by the engine of a scene's load result, its touches and gestures, its video progress and
 * the actions its commands send.
 */
public interface AdEventListener {
    void onLoadSuccess();

    void onLoadFailed(String message);

    void onViewEvent(View view, Map data);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY);

    void onVideoPause(String id, int type, int current, int total, Map data);

    void onVideoStart(String id, int type, int total, Map data);

    void onVideoProgress(String id, int type, int current, int total, Map data);

    void onVideoPlayEnd(String id, int type, int current, int total, Map data);

    void onAction(String action, int type, String data);

    void onRefresh();
}
