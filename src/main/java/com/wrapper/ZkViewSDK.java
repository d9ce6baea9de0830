package com.wrapper;

import android.view.MotionEvent;

import java.util.Map;

/**
 * The front of the ad scene renderer: the host shows a scene folder in an
 * {@code com.zk.adengine.lk_sdkwrapper.AdContainerView2} (or its splash form), hands it values under
 * these keys and hears the scene's load, video, click and action events through ActionCallBack.
 */
public class ZkViewSDK {

    /** Names of the scene values and event data the container reads and writes, and key types. */
    public static class Constants {
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_TEXT = 2;
        public static final int TYPE_INT = 3;
        public static final int TYPE_VIEW = 4;

        public static final String KEY_IMAGE = "image";
        public static final String KEY_IMAGE_NAME = "image_name";
        public static final String KEY_IMAGE_INDEX = "image_index";
        public static final String KEY_INDEX = "index";
        public static final String KEY_COUNT = "count";
        public static final String KEY_DURATION = "duration";
        public static final String KEY_COUNTDOWN = "countdown";
        public static final String KEY_COUNTDOWN_MS = "countdown_ms";
        public static final String KEY_COUNTDOWN_ENABLE = "countdown_enable";
    }

    /** Keys of the preload information a splash container reports before it loads. */
    public static class PreloadKeys {
        public static final String SKIP_DURATION = "skip_duration";
    }

    /**
     * A value the host hands the container: the scene value (or element) it names and how the
     * value is applied. Keys of no type (the ids, the skip time) are only read by the container.
     */
    public static class KEY {
        public static final KEY KEY_AD_ID = new KEY("ad_id", 0);
        public static final KEY KEY_USER_ID = new KEY("user_id", 0);
        public static final KEY KEY_SKIP_TIME = new KEY("skip_time", 0);

        public final String key;
        public final int keyType;

        public KEY(String key, int keyType) {
            this.key = key;
            this.keyType = keyType;
        }
    }

    /** The touch that led to an action: its down and up events and points in container pixels. */
    public static class Event {
        public MotionEvent downEvent;
        public MotionEvent upEvent;
        public int downX;
        public int downY;
        public int upX;
        public int upY;
        public long downTime;
        public long upTime;
    }

    /** The host's side of a container; each call carries the extras the host gave it. */
    public interface ActionCallBack {
        void preLoadInfo(Map extras, Map info);

        void onLoadSuccess(Map extras, String source, int type, Map data);

        void onLoadFailed(Map extras, String message, Map data);

        void onVideoStart(Map extras, String id, int type, int total, Map data);

        void onVideoPause(Map extras, String id, int type, int current, int total, Map data);

        void onVideoProgress(Map extras, String id, int type, int current, int total, Map data);

        void onVideoPlayEnd(Map extras, String id, int type, int current, int total, Map data);

        void doAdClick(Map extras, String id, Event event, int clickType, String value, int type, Map data);

        void doAction(Map extras, String id, Event event, String value, int type, Map data);

        void onSceneExpose(Map extras, String scene, String path, int type, Map data);

        void doOtherAction(Map extras, String action, Event event, int type, Map data);
    }
}
