package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * What a scene asks of the host engine: bitmaps, sounds, vibration, intents, the registered
 * string arrays and sensor variables, and the scene's load, touch, gesture, video and action
 * events.
 */
public interface AdEngineApi {
    AdBitmap createBitmap(int width, int height, Bitmap.Config config);

    AdBitmap loadBitmap(String filePath, float scale, int frame);

    void onLowMemory();

    void preloadSound(String name);

    void playSound(String name, float volume, boolean loop, boolean continuePlaying);

    void registerStringArray(String name, String[] values);

    void registerVariable(String name, String[] startPos, String type, String[] sensPos, String sync,
                          String filter, String[] sendPos, String[] regPos);

    void startIntent(Intent intent);

    void trackProgress(String name, int type, int position, int duration, Map data);

    void performAction(String action, int type, String data);

    void trackStart(String name, int type, int duration, Map data);

    void trackPosition(String name, int type, int position, int duration, Map data);

    void trackEnd(String name, int type, int position, int duration, Map data);

    void refresh();

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void onTouchMove(MotionEvent event, int x, int y);

    void onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY);

    void onLongPress();

    void onViewEvent(View view, Map data);

    void updateTimer(long duration);

    void onLoadStart();

    void onLoadFinish();

    void recycleBitmaps();
}
