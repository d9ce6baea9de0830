/*
 * Hosts an engine-rendered ad view inside a full-size FrameLayout, scales it to fit, and forwards
 * its load, touch, video and action events to a ZkViewSDK.ActionCallBack while recording load,
 * pause, resume and release events through EventLogger. load() creates the AdEngine and attaches
 * its view, and the engine then reports back through the anonymous AdEventListener. Two handlers
 * share the view's state: mainHandler on the main looper runs the once-per-second countdown,
 * deferred parameter application and progress values, while workHandler on its own thread checks
 * image files and decodes bitmaps before posting them back to the main thread. Parameters posted
 * before loading finishes wait in pendingAction until onLoadSuccess sets ready. release() tears
 * down the engine, the handlers and the thread, and pause() and resume() bracket play-time
 * reporting.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_view.ImageElement;
import com.zk.adengine.log.EventLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AdContainerView2 extends FrameLayout {
    /**
     * Codes 101 to 103 are handled only by mainHandler, and codes 1 and 2 only by workHandler.
     */
    private static final int MSG_ACTION_PROGRESS = 103;
    private static final int MSG_POST_PARAMS = 102;
    private static final int MSG_RESOURCE_CACHED = 2;
    private static final int MSG_RESOURCE_READY = 1;
    private static final int MSG_TICK = 101;
    protected Activity activity;
    /**
     * Built by loadAdInfo during load success and null before that, so the trigger branch in
     * handleAction and releaseDelayed both check it for null.
     */
    private AdConfig.Settings adInfo;
    protected AdEngine adLoader;
    protected View adView = null;
    protected ZkViewSDK.ActionCallBack callback = null;
    /**
     * Always ends with the suffix the constructor appends, so paths built from it can add a folder
     * name directly.
     */
    public String cachePath = null;
    protected Context context = null;
    /**
     * Image file name, set either by applyParams for KEY_IMAGE or by the random pick on the work
     * thread; parseExtras reads it to fill the image index and name.
     */
    private String fileName;
    protected Map extras = null;
    private String pageName;
    private String sourceName;
    /**
     * Holds at most one deferred parameter application; a later MSG_POST_PARAMS before load
     * success replaces it.
     */
    private Runnable pendingAction;
    /**
     * Set true once in onLoadSuccess; from then on posted params are applied at once instead of
     * deferred.
     */
    private boolean ready = false;
    /**
     * Last factor applied by fitAdView; handleAction multiplies raw touch coordinates by it.
     */
    private float scale = 1.0F;
    /**
     * Value 2 makes fitAdView cover the container using the larger factor; any other value fits
     * using the smaller one.
     */
    private int scaleMode = 1;
    private int sourceType;
    protected String viewId = null;
    private long loadStartTime;
    private HandlerThread workThread;
    private Handler mainHandler;
    private Handler workHandler;
    /**
     * Keeps pause() from recording and pausing twice in a row; resume() clears it.
     */
    private boolean paused = false;
    protected HashMap<ZkViewSDK.KEY, Object> params = null;
    /**
     * Configured countdown in seconds, -1 until set; it is also sent out as milliseconds in the
     * extras maps.
     */
    private int countDownTime = -1;
    /**
     * Seconds still shown; MSG_TICK lowers it by one each second and stops at zero.
     */
    private int remainingSeconds = -1;
    /**
     * Must be turned on through KEY_COUNTDOWN_ENABLE before startCountdown does anything.
     */
    private boolean countdownEnabled = false;
    /**
     * Zero until the first resume(), in which case pause() reports a play time of -1.
     */
    private long resumeTime;
    /**
     * Zero until load success; parseExtras measures durations from it and then moves it to the
     * current time.
     */
    private long lastReportTime = 0L;
    /**
     * Once set by an explicit KEY_IMAGE value, the random pick from the cache folder is skipped.
     */
    private boolean cached;
    /**
     * Last gesture from the engine; handleAction copies these into the Event sent with each
     * action.
     */
    private MotionEvent downEvent;
    private int downX, downY;
    private long downTime;
    private MotionEvent upEvent;
    private int upX, upY;
    private long upTime;

    protected AdEventListener listener = new AdEventListener() {
        @Override
        public void onLoadSuccess() {
            // Starts the clock that parseExtras uses for the first reported duration.
            lastReportTime = System.currentTimeMillis();
            ready = true;
            int imageCount = 0;
            // These defaults survive whenever a bridge lookup below throws before replacing them.
            String json = decrypt_string.decrypt(new int[]{47718});
            String extrasJson = json;
            String configValue = null;

            // The two nested tries mean a failure in the countdown, extras or loadAdInfo step
            // still keeps sourceName, imageCount and json that were already read.
            if (adLoader != null) {
                // settings that fail to load keep their defaults
                try {
                    configValue = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                            31956, 178, 189, 166, 167, 160, 139, 167, 183, 177, 186, 177, 139, 186, 181, 185, 177}));
                    sourceName = configValue;

                    String imageCountStr = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                            52771, 69, 74, 81, 80, 87, 124, 80, 64, 70, 77, 70, 124, 87, 90, 83, 70}));
                    if (!TextUtils.isEmpty(imageCountStr)) {
                        // Parsed as a float then truncated, so "2.7" becomes 2; toActionType later
                        // passes 0 to 2 through and turns anything else into -1.
                        imageCount = (int) Float.parseFloat(imageCountStr);
                    }

                    json = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                            43386, 28, 19, 8, 9, 14, 37, 9, 25, 31, 20, 31, 37, 22, 21, 29}));

                    try {
                        String countdownStr = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                                52112, 227, 251, 249, 224, 207, 228, 249, 253, 245}));
                        if (!TextUtils.isEmpty(countdownStr)) {
                            // Same float-then-truncate parse; startCountdown only acts if
                            // countdownEnabled was already set by earlier params.
                            int countdown = (int) Float.parseFloat(countdownStr);
                            setCountDownTime(countdown);
                            startCountdown();
                        }

                        extrasJson = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                                55729, 221, 222, 208, 213, 238, 194, 196, 210, 210, 212, 194, 194, 238, 221, 222, 214}));
                        // Runs here because it reads the settings the engine exposes only after
                        // loading.
                        loadAdInfo();
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable ignored) {
                }
            }

            // Params posted through postParams before load success take precedence; only without
            // them are the constructor params applied.
            try {
                if (pendingAction != null) {
                    pendingAction.run();
                    pendingAction = null;
                } else {
                    applyParams(params);
                }

                if (callback != null) {
                    // Uses the bridge's JSON extras when present; otherwise sends just the
                    // countdown in milliseconds, or an empty map when no countdown is set.
                    Map extrasMap = !TextUtils.isEmpty(extrasJson) ? parseExtras(extrasJson) : buildCountdownParams();
                    callback.onLoadSuccess(extras, configValue, toActionType(imageCount), extrasMap);
                    // The follow-up action is sent only when the bridge supplied non-empty JSON,
                    // and only when a callback exists.
                    if (!TextUtils.isEmpty(json)) {
                        dispatchAction(configValue, imageCount, json);
                    }
                }

                String eventName = decrypt_string.decrypt(new int[]{
                        760, 142, 145, 157, 143, 167, 148, 151, 153, 156, 167, 139, 141, 155, 155, 157, 139, 139});
                // Load time runs from the start of load() to this success, e.g. started at 1000 ms
                // and finished at 1850 ms gives 850.
                long loadTime = System.currentTimeMillis() - loadStartTime;
                String value = decrypt_string.decrypt(new int[]{48683});
                String name = decrypt_string.decrypt(new int[]{52481});
                String extra = decrypt_string.decrypt(new int[]{47184});
                reportEvent(eventName, loadTime, value, name, extra);

                // Asks the work thread to show a random cached image unless an image was already
                // set explicitly.
                sendAdViewMessage();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        @Override
        public void onLoadFailed(String reason) {
            // Reports first, then release() destroys the engine and stops both handlers.
            reportLoadFailed(reason);
            release();
        }

        @Override
        public void onViewEvent(View view, Map data) {
        }

        @Override
        public void onTouchDown(MotionEvent event, int x, int y) {
            // A null event is ignored so the previous gesture stays intact.
            if (event == null) {
                return;
            }
            // A new press clears the previous release, so a press without a release reports zero
            // up coordinates and time.
            downEvent = event;
            downX = x;
            downY = y;
            downTime = System.currentTimeMillis();
            upX = 0;
            upY = 0;
            upEvent = null;
            upTime = 0;
        }

        @Override
        public void onTouchUp(MotionEvent event, int x, int y) {
            // A null event is ignored; otherwise the release is paired with the press stored by
            // onTouchDown.
            if (event == null) {
                return;
            }
            upY = y;
            upX = x;
            upEvent = event;
            upTime = System.currentTimeMillis();
        }

        @Override
        public void onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        }

        @Override
        public void onVideoPause(String id, int type, int current, int total, Map data) {
            // Each video callback passes the event through with its type mapped by toActionType
            // and is dropped once release() has cleared callback.
            if (callback != null) {
                callback.onVideoPause(extras, id, toActionType(type), current, total, data);
            }
        }

        @Override
        public void onVideoStart(String id, int type, int total, Map data) {
            if (callback != null) {
                callback.onVideoStart(extras, id, toActionType(type), total, data);
            }
        }

        @Override
        public void onVideoProgress(String id, int type, int current, int total, Map data) {
            if (callback != null) {
                callback.onVideoProgress(extras, id, toActionType(type), current, total, data);
            }
        }

        @Override
        public void onVideoPlayEnd(String id, int type, int current, int total, Map data) {
            if (callback != null) {
                callback.onVideoPlayEnd(extras, id, toActionType(type), current, total, data);
            }
        }

        @Override
        public void onAction(String action, int type, String data) {
            // Posted to the main thread because handleAction reads on-screen view locations;
            // actions arriving after release(), when mainHandler is null, are dropped.
            if (mainHandler != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleAction(action, type, data);
                    }
                });
            }
        }

        @Override
        public void onRefresh() {
        }
    };

    private int lastProgress = 0;

    public AdContainerView2(Activity activity, Context context, int scaleMode, String cachePath,
                           HashMap<ZkViewSDK.KEY, Object> params, int sourceType,
                           Map extras, ZkViewSDK.ActionCallBack callback) {
        // The Activity and Context are kept separately; the Context builds the view and the
        // engine, and the Activity is passed on when a trigger starts.
        super(context);
        this.context = context;
        this.activity = activity;
        this.sourceType = sourceType;
        this.scaleMode = scaleMode;
        this.params = params;
        this.extras = extras;
        this.callback = callback;

        // The suffix is appended only when missing, so a path that already ends with it is not
        // doubled.
        String pager = decrypt_string.decrypt(new int[]{44941, 162});
        if (cachePath.endsWith(pager)) {
            this.cachePath = cachePath;
        } else {
            this.cachePath = cachePath + pager;
        }

        // Fills the parent; fitAdView then scales the ad view inside this area.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // The work thread starts here, so every instance owns a running thread until release()
        // quits it.
        initWorkHandler();
        initMainHandler();
    }

    /**
     * Passes 0, 1 and 2 through unchanged and maps every other value to -1.
     */
    private int toActionType(int type) {
        switch (type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Scales the ad view from its top-left corner and then centres it with translations.
     */
    private void fitAdView() {
        if (adView != null && adLoader != null) {
            float viewWidth = getMeasuredWidth();
            float viewHeight = getMeasuredHeight();
            float adWidth = adView.getMeasuredWidth();
            float adHeight = adView.getMeasuredHeight();

            // Skips fitting until the ad view has a measured size, which also avoids dividing by
            // zero.
            if (adHeight != 0.0F && adWidth != 0.0F) {
                float scaleX = viewWidth / adWidth;
                float scaleY = viewHeight / adHeight;
                float finalScale;
                // Picks the smaller factor so the whole ad fits: a 720x720 ad in a 1080x1920
                // container gives scaleX 1.5 and scaleY about 2.67, so 1.5.
                if (scaleY > scaleX) {
                    finalScale = scaleX;
                } else {
                    finalScale = scaleY;
                }

                // Cover mode picks the larger factor instead: the same ad gets about 2.67, becomes
                // 1920 px wide and overflows both sides.
                if (scaleMode == 2) {
                    finalScale = scaleY < scaleX ? scaleX : scaleY;
                }

                scale = finalScale;
                // The top-left pivot makes the scaled size start at the origin, so the
                // translations below centre it exactly.
                adView.setPivotX(0.0F);
                adView.setPivotY(0.0F);
                adView.setScaleX(finalScale);
                adView.setScaleY(finalScale);

                // Centring offsets truncated to whole pixels: in the fit example (1920 - 1080) / 2
                // puts 420 px above, and in cover mode (1080 - 1920) / 2 shifts it -420 px
                // horizontally.
                float translateX = (int) ((viewWidth - adWidth * finalScale) / 2.0F);
                float translateY = (int) ((viewHeight - adHeight * finalScale) / 2.0F);
                adView.setTranslationX(translateX);
                adView.setTranslationY(translateY);

                // Requests a new layout pass so onLayout places the ad view again.
                forceLayout();
            }
        }
    }

    private void handleAction(String action, int type, String jsonData) {
        try {
            // Without a callback there is nowhere to deliver the action, so nothing is recorded
            // either.
            if (this.callback == null) {
                return;
            }

            // Each coordinate is raw times scale minus (container screen position minus ad view
            // screen position); with scale 1.5, downX 100 and the ad view 20 px right of the
            // container, 150 - (-20) gives 170.
            int[] adViewLocation = new int[2];
            int[] containerLocation = new int[2];
            adView.getLocationOnScreen(adViewLocation);
            getLocationOnScreen(containerLocation);

            ZkViewSDK.Event eventData = new ZkViewSDK.Event();
            eventData.downEvent = this.downEvent;
            eventData.upEvent = this.upEvent;
            eventData.downX = (int) (this.downX * scale - (containerLocation[0] - adViewLocation[0]));
            eventData.downY = (int) (this.downY * scale - (containerLocation[1] - adViewLocation[1]));
            eventData.downTime = this.downTime;
            eventData.upX = (int) (this.upX * scale - (containerLocation[0] - adViewLocation[0]));
            eventData.upY = (int) (this.upY * scale - (containerLocation[1] - adViewLocation[1]));
            eventData.upTime = this.upTime;

            // Null or malformed JSON yields a null map, which is passed on as is.
            Map jsonDataMap = parseExtras(jsonData);

            boolean isHandled = false;
            String actionType = decrypt_string.decrypt(new int[]{50350, 207, 202, 205, 194, 199, 205, 197, 241, 204, 218, 192, 241});
            String itemId = action;
            String itemValue = decrypt_string.decrypt(new int[]{53174});
            // When splitting on the separator does not give exactly two parts, itemId stays the
            // whole action and itemValue keeps this default.
            String separator = decrypt_string.decrypt(new int[]{35904, 122});

            // Click action handling
            if (action.startsWith(actionType)) {
                String[] actionParts = action.split(separator);
                if (actionParts != null && actionParts.length == 2) {
                    itemId = actionParts[0];
                    itemValue = actionParts[1];
                }
                // Click type 0 here; the next branch differs only by passing 1.
                this.callback.doAdClick(extras, itemId, eventData, 0, itemValue, toActionType(type), jsonDataMap);
                String clickActionName = decrypt_string.decrypt(new int[]{49787, 26, 31, 26, 24, 15, 18, 20, 21});
                String clickActionValue = decrypt_string.decrypt(new int[]{52096});
                // Each click is recorded with its item value and id.
                reportEvent(clickActionName, -1L, itemValue, itemId, clickActionValue);
                isHandled = true;
            }
            // Click action handling with click type 1
            else if (action.startsWith(decrypt_string.decrypt(new int[]{1954, 195, 198, 193, 206, 203, 193, 201, 253, 204, 205, 214, 253, 192, 214, 204, 253}))) {
                String[] actionParts = action.split(separator);
                if (actionParts != null && actionParts.length == 2) {
                    itemId = actionParts[0];
                    itemValue = actionParts[1];
                }
                // Click type 1; the rest matches the click branch above.
                this.callback.doAdClick(extras, itemId, eventData, 1, itemValue, toActionType(type), jsonDataMap);
                String clickActionName = decrypt_string.decrypt(new int[]{49787, 26, 31, 26, 24, 15, 18, 20, 21});
                String clickActionValue = decrypt_string.decrypt(new int[]{52096});
                reportEvent(clickActionName, -1L, itemValue, itemId, clickActionValue);
                isHandled = true;
            }
            // Generic actions, some of which may start the configured trigger
            else if (action.startsWith(decrypt_string.decrypt(new int[]{31699, 166, 160, 182, 161, 178, 176, 167, 186, 188, 189, 140}))) {
                String[] actionParts = action.split(separator);
                if (actionParts != null && actionParts.length == 2) {
                    itemId = actionParts[0];
                    itemValue = actionParts[1];
                }

                // One item id needs the trigger enabled and allowed, the other also needs the
                // extra permission; without adInfo neither starts.
                boolean trigger = false;
                if (decrypt_string.decrypt(new int[]{13772, 185, 191, 169, 190, 173, 175, 184, 165, 163, 162, 147, 175, 163, 185, 162, 184, 168, 163, 187, 162}).equals(itemId)
                        && adInfo != null && adInfo.triggerEnabled && adInfo.triggerAllowed) {
                    trigger = true;
                } else if (decrypt_string.decrypt(new int[]{62559, 42, 44, 58, 45, 62, 60, 43, 54, 48, 49, 0, 44, 52, 54, 47}).equals(itemId)
                        && adInfo != null && adInfo.triggerEnabled && adInfo.triggerAllowed && adInfo.extraTriggerAllowed) {
                    trigger = true;
                }
                if (trigger) {
                    // An auto-type trigger marks the settings so releaseDelayed waits 4 seconds
                    // before releasing.
                    if (adInfo.type == AdConfig.TYPE_AUTO) {
                        adInfo.delayRelease = true;
                    }
                    AdConfig.getInstance().start(this, context, activity, adInfo);
                }

                // The action is delivered and recorded whether or not a trigger started.
                this.callback.doAction(extras, itemId, eventData, itemValue, toActionType(type), jsonDataMap);
                String effectActionValue = decrypt_string.decrypt(new int[]{40780});
                reportEvent(decrypt_string.decrypt(new int[]{3138, 55, 49, 39, 48, 35, 33, 54, 43, 45, 44}), -1L, itemValue, itemId, effectActionValue);
                isHandled = true;
            }

            // Scene exposure handling
            else if (action.startsWith(decrypt_string.decrypt(new int[]{20251, 104, 120, 126, 117, 126, 68}))) {
                // One part reports that part as both scene and path; two or more use the first two
                // and ignore the rest; an empty split falls through to doOtherAction.
                String[] scenePathParts = action.split(separator);
                if (scenePathParts != null) {
                    if (scenePathParts.length == 1) {
                        this.callback.onSceneExpose(extras, scenePathParts[0], scenePathParts[0], toActionType(type), jsonDataMap);
                        isHandled = true;
                    } else if (scenePathParts.length >= 2) {
                        this.callback.onSceneExpose(extras, scenePathParts[0], scenePathParts[1], toActionType(type), jsonDataMap);
                        isHandled = true;
                    }
                }
            }

            // Any action not handled above goes out whole through doOtherAction.
            if (!isHandled) {
                this.callback.doOtherAction(extras, action, eventData, toActionType(type), jsonDataMap);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void reportEvent(String eventName, long duration, String value, String name, String extra) {
        // Ad and user ids come from params when present; otherwise, for example after release()
        // clears params, both use this default.
        String adId = decrypt_string.decrypt(new int[]{52772});
        String userId;
        if (params != null) {
            adId = (String) params.get(ZkViewSDK.KEY.KEY_AD_ID);
            userId = (String) params.get(ZkViewSDK.KEY.KEY_USER_ID);
        } else {
            userId = adId;
        }
        // Every event carries the cache path, page name, source type and extras alongside its own
        // fields.
        EventLogger.getInstance().record(this.context, eventName, cachePath, pageName, adId, userId, sourceType, duration, value, name, extra, extras);
    }

    /**
     * Replaces every match of a pattern with a replacement, trims and parses the rest as an int; a
     * null text, a bad pattern or a non-numeric result all give 0.
     */
    private int parseNumber(String text) {
        String regex = decrypt_string.decrypt(new int[]{21645, 214, 211, 189, 160, 180, 208});
        Pattern pattern = null;
        Matcher matcher = null;
        try {
            pattern = Pattern.compile(regex);
            matcher = pattern.matcher(text);
        } catch (Throwable th) {
            return 0;
        }
        String replacement = decrypt_string.decrypt(new int[]{16713});
        try {
            int result = Integer.parseInt(matcher.replaceAll(replacement).trim());
            return result;
        } catch (Throwable th) {
            return 0;
        }
    }

    private void sendAdViewMessage() {
        // Only runs when the engine has an image view and no explicit image was set; the work
        // thread does the file listing.
        View view = adLoader.getSdkBridge().findView(ZkViewSDK.Constants.KEY_IMAGE);
        if (view != null && !cached) {
            Message message = Message.obtain();
            HashMap map = new HashMap();
            map.put(decrypt_string.decrypt(new int[]{52367, 255, 238, 253, 238, 226, 208, 249, 230, 234, 248}), view);
            message.obj = map;
            message.what = MSG_RESOURCE_CACHED;
            if (workHandler != null) {
                workHandler.sendMessage(message);
            }
        }
    }

    /**
     * Sends one doAction with an empty Event, the configured name as value and the JSON parsed
     * into a map when non-empty; any failure is ignored.
     */
    private void dispatchAction(String name, int type, String jsonData) {
        try {
            if (this.callback == null) {
                return;
            }
            Map jsonDataMap = null;
            if (!TextUtils.isEmpty(jsonData)) {
                jsonDataMap = parseExtras(jsonData);
            }
            this.callback.doAction(extras, decrypt_string.decrypt(new int[]{63918, 219, 221, 203, 220, 207, 205, 218, 199, 193, 192, 241, 193, 222, 203, 192, 207, 202, 221, 198, 193, 217}),
                    new ZkViewSDK.Event(), name, toActionType(type), jsonDataMap);
        } catch (Throwable th) {
        }
    }

    /**
     * Converts seconds to milliseconds, e.g. 5 becomes 5000; an unset countdown (-1) gives an
     * empty map and 0 gives 0.
     */
    private Map buildCountdownParams() {
        Map map = new HashMap();
        if (countDownTime >= 0) {
            map.put(ZkViewSDK.Constants.KEY_COUNTDOWN_MS, countDownTime * 1000);
        }
        return map;
    }

    /**
     * Copies every key as a string except three, which are replaced by values computed here; empty
     * input gives null and malformed JSON prints the error and gives null.
     */
    private Map parseExtras(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            Map map = new HashMap();
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();

            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                // Image index, image name and duration are skipped here so they appear only when
                // computed below.
                if (!TextUtils.isEmpty(key) && !key.equals(ZkViewSDK.Constants.KEY_IMAGE_INDEX) &&
                        !key.equals(ZkViewSDK.Constants.KEY_IMAGE_NAME) && !key.equals(ZkViewSDK.Constants.KEY_DURATION)) {
                    map.put(key, jsonObject.getString(key));
                }
            }

            if (jsonObject.has(ZkViewSDK.Constants.KEY_IMAGE_INDEX)) {
                // The index comes from the current fileName through parseNumber, so it is 0 when
                // no file name is set or it holds no number.
                int imageNumber = parseNumber(fileName);
                map.put(ZkViewSDK.Constants.KEY_IMAGE_INDEX, imageNumber);
            }

            if (jsonObject.has(ZkViewSDK.Constants.KEY_IMAGE_NAME)) {
                map.put(ZkViewSDK.Constants.KEY_IMAGE_NAME, fileName);
            }

            // Reported only after load success, as the time since the last report: lastReportTime
            // 10000 and now 12500 gives 2500, and the clock restarts so the next duration is the
            // next interval.
            if (jsonObject.has(ZkViewSDK.Constants.KEY_DURATION) && lastReportTime != 0) {
                int duration = (int) (System.currentTimeMillis() - lastReportTime);
                map.put(ZkViewSDK.Constants.KEY_DURATION, duration);
                lastReportTime = System.currentTimeMillis();
            }

            // 添加倒计时逻辑
            if (jsonObject.has(ZkViewSDK.Constants.KEY_COUNTDOWN_MS)) {
                // Overrides the copied string with milliseconds when a countdown is set; otherwise
                // the copied value stays.
                if (countDownTime >= 0) {
                    map.put(ZkViewSDK.Constants.KEY_COUNTDOWN_MS, countDownTime * 1000);
                }
            }

            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces any earlier settings with a fresh object filled from the engine; a failure part way
     * leaves the fields read so far and defaults for the rest.
     */
    private void loadAdInfo() {
        try {
            adInfo = new AdConfig.Settings();
            adInfo.path = cachePath;
            adInfo.type = adLoader.getSdkBridge().getType();
            adInfo.name = adLoader.getSdkBridge().getName();
            adInfo.scale = adLoader.getSdkBridge().getScale();

            String stringValue = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                    10339, 0, 15, 12, 16, 6, 60, 2, 13, 10, 14, 60, 23, 10, 14, 6}));
            if (!TextUtils.isEmpty(stringValue)) {
                // Truncated after a float parse, so "3.0" gives 3.
                adInfo.count = (int) Float.parseFloat(stringValue);
            }

            stringValue = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                    44840, 64, 73, 94, 77, 119, 78, 68, 71, 73, 92, 119, 65, 75, 71, 70}));
            if (!TextUtils.isEmpty(stringValue)) {
                // A flag is true only when the value truncates to 1: "1.0" is true, "0.9" becomes
                // 0 and is false.
                adInfo.triggerEnabled = ((int) Float.parseFloat(stringValue)) == 1;
            }

            stringValue = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                    55368, 59, 32, 39, 63, 23, 33, 43, 39, 38}));
            if (!TextUtils.isEmpty(stringValue)) {
                adInfo.triggerAllowed = ((int) Float.parseFloat(stringValue)) == 1;
            }

            stringValue = adLoader.getSdkBridge().getValue(decrypt_string.decrypt(new int[]{
                    24860, 111, 116, 115, 107, 67, 117, 127, 115, 114, 67, 125, 122, 104, 121, 110, 67, 111, 119, 117, 108}));
            if (!TextUtils.isEmpty(stringValue)) {
                adInfo.extraTriggerAllowed = ((int) Float.parseFloat(stringValue)) == 1;
            }
        } catch (Throwable th) {
        }
    }

    private void initMainHandler() {
        // Created once; release() sets it to null, after which posts, ticks and progress reports
        // stop.
        if (mainHandler == null) {
            Looper mainLooper = Looper.getMainLooper();
            mainHandler = new Handler(mainLooper) {
                @Override
                public void handleMessage(Message msg) {
                    // Every number written to the bridge is concatenated after this prefix to form
                    // its string value.
                    String prefix = decrypt_string.decrypt(new int[]{42964});

                    try {
                        int msgWhat = msg.what;

                        // Counts down one per second until zero: with 3 seconds the display shows
                        // 3, then 2, 1 and 0 one, two and three seconds later, and no tick follows
                        // zero.
                        if (msgWhat == MSG_TICK) {
                            if (remainingSeconds > 0) {
                                remainingSeconds--;

                                if (adLoader != null && adLoader.getSdkBridge() != null) {
                                    adLoader.getSdkBridge().setValue(ZkViewSDK.Constants.KEY_COUNTDOWN, prefix + remainingSeconds);
                                }

                                if (mainHandler != null) {
                                    mainHandler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
                                }
                            }
                        } else if (msgWhat == MSG_POST_PARAMS) {
                            // Applies at once after load success; before that it is kept as
                            // pendingAction for onLoadSuccess to run.
                            final HashMap params = (HashMap) msg.obj;
                            if (ready) {
                                applyParams(params);
                            } else {
                                pendingAction = new Runnable() {
                                    @Override
                                    public void run() {
                                        applyParams(params);
                                    }
                                };
                            }
                        } else if (msgWhat == MSG_ACTION_PROGRESS) {
                            // Writes the progress type and value into two bridge settings as
                            // strings.
                            ReportInfo info = (ReportInfo) msg.obj;
                            if (adLoader != null && adLoader.getSdkBridge() != null) {
                                adLoader.getSdkBridge().setValue(decrypt_string.decrypt(new int[]{
                                        65418, 238, 229, 253, 228, 230, 229, 235, 238, 213,
                                        249, 254, 235, 254, 239}), prefix + info.type);

                                adLoader.getSdkBridge().setValue(decrypt_string.decrypt(new int[]{8865, 197, 206, 214, 207, 205, 206, 192, 197, 254, 209, 211, 206, 198, 211, 196, 210, 210}),
                                        prefix + info.progress);
                            }
                        }
                    } catch (Throwable th) {
                    }
                }
            };
        }
    }

    private void initWorkHandler() {
        // Started here so its looper exists before the handler below is created on it.
        workThread = new HandlerThread(decrypt_string.decrypt(new int[]{33634, 7, 12, 5, 11, 12, 7, 61, 21, 13, 16, 9}));
        workThread.start();
        workHandler = new Handler(workThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Loads an image file: empty paths and missing files are skipped, the bitmap
                    // is decoded on this thread and only setImage runs on the main thread.
                    if (msg.what == MSG_RESOURCE_READY) {
                        HashMap map = (HashMap) msg.obj;
                        final View adView = (View) map.get(decrypt_string.decrypt(new int[]{35871, 111, 126, 109, 126, 114, 64, 105, 118, 122, 104}));
                        final String text = (String) map.get(decrypt_string.decrypt(new int[]{25369, 105, 120, 107, 120, 116, 70, 105, 120, 109, 113}));
                        final String action = (String) map.get(decrypt_string.decrypt(new int[]{22009, 152, 157, 166, 139, 156, 138, 166, 144, 151, 157, 156, 129}));
                        if (TextUtils.isEmpty(text)) {
                            return;
                        }
                        File image = new File(text);
                        if (image.exists()) {
                            final Bitmap imageView = BitmapFactory.decodeFile(text);
                            if (mainHandler != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (adLoader != null) {
                                                if (!TextUtils.isEmpty(action)) {
                                                    // An action value, when supplied, is set on the
                                                    // bridge before the image it belongs to.
                                                    adLoader.getSdkBridge().setValue(decrypt_string.decrypt(new int[]{24571, 154, 159, 164, 137, 158, 136, 164, 146, 149, 159, 158, 131}), action);
                                                }
                                                adLoader.getSdkBridge().setImage(adView, text, imageView);
                                            }
                                        } catch (Throwable th) {
                                            th.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (msg.what == MSG_RESOURCE_CACHED && !cached) {
                        ArrayList filesToLoad = new ArrayList();
                        File folder = new File(cachePath + decrypt_string.decrypt(new int[]{16921, 54}) + decrypt_string.decrypt(new int[]{18511, 46, 43, 61, 42, 60}));
                        if (!folder.exists()) {
                            return;
                        }
                        File[] fileList = folder.listFiles();
                        if (fileList == null) {
                            return;
                        }
                        // Only plain files are candidates; subfolders are ignored.
                        for (File file : fileList) {
                            if (!file.isDirectory()) {
                                filesToLoad.add(file.getName());
                            }
                        }
                        // With no files nextInt throws and the surrounding catch ends this message
                        // quietly, so no image is shown.
                        int randomIndex = new Random().nextInt(filesToLoad.size());
                        fileName = (String) filesToLoad.get(randomIndex);
                        String newPath = cachePath + decrypt_string.decrypt(new int[]{18511, 46, 43, 61, 42, 60}) + decrypt_string.decrypt(new int[]{16921, 54}) + fileName;
                        Message message = Message.obtain();
                        HashMap pickedMap = new HashMap();
                        pickedMap.put(decrypt_string.decrypt(new int[]{35871, 111, 126, 109, 126, 114, 64, 105, 118, 122, 104}), ((HashMap) msg.obj).get(decrypt_string.decrypt(new int[]{35871, 111, 126, 109, 126, 114, 64, 105, 118, 122, 104})));
                        pickedMap.put(decrypt_string.decrypt(new int[]{25369, 105, 120, 107, 120, 116, 70, 105, 120, 109, 113}), newPath);
                        // The action value is the prefixed number parsed from the chosen file
                        // name, 0 when it has none.
                        pickedMap.put(decrypt_string.decrypt(new int[]{22009, 152, 157, 166, 139, 156, 138, 166, 144, 151, 157, 156, 129}), decrypt_string.decrypt(new int[]{64589}) + parseNumber(fileName));
                        message.obj = pickedMap;
                        message.what = MSG_RESOURCE_READY;
                        // The picked file is queued back to this same handler as a resource-ready
                        // message only if it exists.
                        if (new File(newPath).exists()) {
                            if (workHandler != null) {
                                workHandler.sendMessage(message);
                            }
                        }
                    }
                } catch (Throwable th) {
                }
            }
        };
    }

    /**
     * Synchronized with release(), pause(), resume() and releaseDelayed() so a load cannot
     * interleave with teardown.
     */
    public synchronized void load(int width, int height) {
        try {
            loadStartTime = System.currentTimeMillis();
            String event = decrypt_string.decrypt(new int[]{26675, 69, 90, 86, 68, 108, 64, 71, 82, 65, 71, 108, 95, 92, 82, 87});
            String value = decrypt_string.decrypt(new int[]{52149});
            String name = decrypt_string.decrypt(new int[]{9018});
            String extra = decrypt_string.decrypt(new int[]{26207});
            reportEvent(event, -1L, value, name, extra);

            String viewStr = toString();
            // The id joins cachePath with a slice of this view's toString(), from one marker to
            // eight characters past another; a missing marker throws and is reported as a load
            // failure.
            viewId = cachePath + viewStr.substring(viewStr.indexOf(decrypt_string.decrypt(new int[]{6472, 51})), viewStr.indexOf(decrypt_string.decrypt(new int[]{51376, 203})) + 8);

            // The engine is kept across calls, so a second load reuses it.
            if (adLoader == null) {
                adLoader = new AdEngine(context, 1, width, height);
            }

            // Success and failure arrive later through the listener, not from this return value.
            adView = adLoader.loadView(cachePath, listener);
            // Attached only when the view has no parent, so reloading does not add it twice.
            if (adView != null && adView.getParent() == null) {
                addView(adView);
                invalidate();
            }
        } catch (Throwable th) {
            reportLoadFailed(th.getMessage());
        }
    }

    protected void reportLoadFailed(String message) {
        try {
            // The callback hears first; the failure is then recorded with the message as its extra
            // field.
            if (this.callback != null) {
                this.callback.onLoadFailed(extras, message, null);
            }
            String event = decrypt_string.decrypt(new int[]{47023, 217, 198, 202, 216, 240, 195, 192, 206, 203, 240, 202, 221, 221, 192, 221});
            String value = decrypt_string.decrypt(new int[]{7588});
            String name = decrypt_string.decrypt(new int[]{20194});
            reportEvent(event, -1L, value, name, message);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public void applyParams(HashMap<ZkViewSDK.KEY, Object> map) {
        try {
            // Does nothing until the engine exists; each entry is handled by key type, and
            // unmatched types or value classes are skipped.
            if (adLoader != null && adLoader.getSdkBridge() != null && map != null && map.size() > 0) {
                for (Map.Entry<ZkViewSDK.KEY, Object> entry : map.entrySet()) {
                    ZkViewSDK.KEY key = entry.getKey();
                    Object value = entry.getValue();
                    String prefix = decrypt_string.decrypt(new int[]{58460});

                    if (key.keyType != ZkViewSDK.Constants.TYPE_IMAGE) {
                        if (key.keyType == ZkViewSDK.Constants.TYPE_TEXT && value instanceof String) {
                            View view = adLoader.getSdkBridge().findView(key.key);
                            if (view != null) {
                                String textValue = (String) value;
                                // Empty text is ignored, so it never clears existing text.
                                if (!TextUtils.isEmpty(textValue)) {
                                    adLoader.getSdkBridge().setText(view, textValue);
                                }
                            }
                        } else if (key.keyType == ZkViewSDK.Constants.TYPE_INT && value instanceof Integer) {
                            if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNTDOWN)) {
                                // A countdown value restarts the countdown, which still needs
                                // countdownEnabled.
                                setCountDownTime((Integer) value);
                                startCountdown();
                            } else if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNTDOWN_ENABLE)) {
                                boolean enabled = (Integer) value > 0;
                                countdownEnabled = enabled;
                                // Turning the flag on starts a configured countdown only if none
                                // is running; turning it off leaves a running one ticking.
                                if (countDownTime > 0 && remainingSeconds <= 0) {
                                    startCountdown();
                                }
                            } else if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_INDEX)) {
                                adLoader.getSdkBridge().setIndex((Integer) value);
                            } else {
                                // A count of zero or less is raised to 1 before being written as a
                                // prefixed string.
                                if (key.key != null && key.key.equals(ZkViewSDK.Constants.KEY_COUNT) && (Integer) value <= 0) {
                                    value = 1;
                                }
                                adLoader.getSdkBridge().setValue(key.key, prefix + value);
                            }
                        } else if (key.keyType == ZkViewSDK.Constants.TYPE_VIEW && value instanceof View) {
                            View view = adLoader.getSdkBridge().findView(key.key);
                            // A supplied view replaces any children of the target only when the
                            // target is an ImageElement.
                            if (view instanceof ImageElement) {
                                View image = (View) value;

                                if (image != null) {
                                    if (((ImageElement) view).getChildCount() > 0) {
                                        ((ImageElement) view).removeAllViews();
                                    }
                                    ((ImageElement) view).addView(image);
                                }
                            }
                        }
                        continue;
                    }

                    // Image entries need a matching view in the ad; unknown keys are skipped.
                    View view = adLoader.getSdkBridge().findView(key.key);
                    if (view == null) {
                        continue;
                    }

                    try {
                        if (value instanceof String) {
                            String path = (String) value;
                            Message message = Message.obtain();
                            HashMap imageMap = new HashMap();
                            String imagePath;

                            // For KEY_IMAGE the value is a file name inside the cache's subfolder,
                            // and setting it stops the random pick.
                            if (ZkViewSDK.Constants.KEY_IMAGE.equals(key.key)) {
                                fileName = (String) value;
                                imagePath = cachePath + decrypt_string.decrypt(new int[]{22039, 118, 115, 101, 114, 100}) + decrypt_string.decrypt(new int[]{63835, 116}) + fileName;
                                cached = true;
                                imageMap.put(decrypt_string.decrypt(new int[]{52248, 121, 124, 71, 106, 125, 107, 71, 113, 118, 124, 125, 96}), prefix + parseNumber(fileName));
                            } else {
                                imagePath = path;
                            }

                            imageMap.put(decrypt_string.decrypt(new int[]{31924, 196, 213, 198, 213, 217, 235, 194, 221, 209, 195}), view);
                            imageMap.put(decrypt_string.decrypt(new int[]{38601, 185, 168, 187, 168, 164, 150, 185, 168, 189, 161}), imagePath);
                            message.obj = imageMap;
                            message.what = MSG_RESOURCE_READY;

                            // Only existing files are sent to the work thread; a missing path is
                            // dropped silently.
                            if (new File(imagePath).exists()) {
                                if (workHandler != null) {
                                    workHandler.sendMessage(message);
                                }
                            }
                        } else if (value instanceof Bitmap) {
                            // A ready bitmap is set directly on the calling thread without a file
                            // path.
                            if (adLoader != null) {
                                adLoader.getSdkBridge().setImage(view, null, (Bitmap) value);
                            }
                        }
                    } catch (Throwable inner) {
                        inner.printStackTrace();
                    }
                }
            }
        } catch (Throwable outer) {
            outer.printStackTrace();
        }
    }

    public void reportProgress(int type, int progress) {
        if (mainHandler != null) {
            // Type 1 is sent only when progress rose by at least 1 since the last send: after 40,
            // another 40 is dropped and 41 passes; a first report of 0 is also dropped.
            if (type == 1) {
                if (progress - lastProgress < 1) {
                    return;
                }
                lastProgress = progress;
            }
            // Other types are always sent; the values reach the bridge on the main thread.
            ReportInfo inf = new ReportInfo();
            inf.type = type;
            inf.progress = progress;
            Message message = Message.obtain();
            message.obj = inf;
            message.what = MSG_ACTION_PROGRESS;
            mainHandler.sendMessage(message);
        }
    }

    public void postParams(HashMap<ZkViewSDK.KEY, Object> map) {
        if (mainHandler != null) {
            Message message = Message.obtain();
            message.obj = map;
            message.what = MSG_POST_PARAMS;
            // Any still-queued params are dropped so only the newest map is applied.
            mainHandler.removeMessages(MSG_POST_PARAMS);
            mainHandler.sendMessage(message);
        }
    }

    public View getViewByKey(String key) {
        // Returns null until load() has created the engine and after release().
        if (adLoader != null && adLoader.getSdkBridge() != null) {
            return adLoader.getSdkBridge().findView(key);
        }
        return null;
    }
    public void setVideoMute(boolean mute) {
        // Ignored before load() and after release().
        if (adLoader == null) return;
        adLoader.setMuted(mute);
    }

    /**
     * Without an engine it only stops the work thread, so a second call does nothing. The pause and release
     * events are recorded before params and callback are cleared, so ids still come from params.
     */
    public synchronized void release() {
        try {
            if (adLoader != null) {
                // Paused first so the play time is recorded while the engine still exists.
                pause();
                String event = decrypt_string.decrypt(new int[]{15533, 219, 196, 200, 218, 242, 201, 200, 222, 217, 223, 194, 212});
                String value = decrypt_string.decrypt(new int[]{39110});
                String name = decrypt_string.decrypt(new int[]{14404});
                String extra = decrypt_string.decrypt(new int[]{55565});
                reportEvent(event, -1L, value, name, extra);
                // The engine is destroyed before views are removed and references cleared.
                adLoader.destroy();
                removeAllViews();
                adLoader = null;
                extras = null;
                params = null;
                callback = null;

                if (workHandler != null) {
                    // Queued image work is dropped before the thread quits, so no late image
                    // reaches the destroyed engine.
                    workHandler.removeCallbacksAndMessages(null);
                }

                if (workThread != null) {
                    workThread.quit();
                    workThread = null;
                }

                if (pendingAction != null) {
                    pendingAction = null;
                }

                if (mainHandler != null) {
                    // Nulling the handler stops further ticks, params and actions that check it.
                    mainHandler.removeCallbacksAndMessages(null);
                    mainHandler = null;
                }
            } else if (workThread != null) {
                workThread.quit();
                workThread = null;
            }
        } catch (Throwable th) {
        }
    }

    public String getViewId() {
        // Null until load() has run.
        return viewId;
    }

    public synchronized void pause() {
        if (adLoader != null && !paused) {
            // Play time since the last resume, e.g. resumed at 1000 and paused at 6000 gives 5000;
            // never resumed gives -1.
            long playTime = resumeTime > 0 ? System.currentTimeMillis() - resumeTime : -1L;
            String event = decrypt_string.decrypt(new int[]{19716, 114, 109, 97, 115, 91, 108, 109, 96, 97});
            String value = decrypt_string.decrypt(new int[]{7058});
            String name = decrypt_string.decrypt(new int[]{1810});
            String extra = decrypt_string.decrypt(new int[]{4225});
            reportEvent(event, playTime, value, name, extra);
            paused = true;
            adLoader.pause();
            try {
                if (mainHandler != null) {
                    // Stopping the tick keeps remainingSeconds, so resume() continues from the
                    // same number.
                    mainHandler.removeMessages(MSG_TICK);
                }
            } catch (Throwable th) {
            }
        }
    }

    public synchronized void releaseDelayed() {
        if (adInfo != null && adInfo.delayRelease) {
            // Uses the calling thread's looper, so it must be called on a thread that has one; the
            // delayed release runs there after 4 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            }, 4000L);
        } else {
            release();
        }
    }

    public synchronized void resume() {
        if (adLoader != null) {
            // Starts the play-time clock that the next pause reports, even without a pause in
            // between.
            resumeTime = System.currentTimeMillis();
            String event = decrypt_string.decrypt(new int[]{22992, 166, 185, 181, 167, 143, 162, 181, 163, 165, 189, 181});
            String value = decrypt_string.decrypt(new int[]{16533});
            String name = decrypt_string.decrypt(new int[]{39744});
            String extra = decrypt_string.decrypt(new int[]{28645});
            reportEvent(event, -1L, value, name, extra);
            paused = false;
            adLoader.resume();

            try {
                // Continues a running countdown without resetting it: paused at 7 remaining, it
                // shows 6 one second after resuming.
                if (remainingSeconds > 0 && mainHandler != null) {
                    mainHandler.removeMessages(MSG_TICK);
                    mainHandler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
                }
            } catch (Throwable th) {
            }
        }
    }

    public void setCountDownTime(int seconds) {
        // Only stores the value; startCountdown must follow for anything to show.
        countDownTime = seconds;
    }

    public void startCountdown() {
        try {
            // Needs the enabled flag, a positive time and a live main handler; otherwise nothing
            // changes.
            if (countdownEnabled && countDownTime > 0 && mainHandler != null) {
                String prefix = decrypt_string.decrypt(new int[]{27019});
                // Always restarts from the full time, showing it at once, with the first tick one
                // second later.
                remainingSeconds = countDownTime;

                if (adLoader != null && adLoader.getSdkBridge() != null) {
                    adLoader.getSdkBridge().setValue(ZkViewSDK.Constants.KEY_COUNTDOWN, prefix + remainingSeconds);
                }

                mainHandler.removeMessages(MSG_TICK);
                mainHandler.sendEmptyMessageDelayed(MSG_TICK, 1000L);
            }
        } catch (Throwable th) {
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (adView != null) {
            // Placed at the top-left at its own measured size; fitAdView's scale and translation
            // then set where it appears.
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (adView != null) {
                int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
                // Zero sizes are skipped so the ad view is not measured to nothing.
                if (measuredWidth <= 0 || measuredHeight <= 0) {
                    return;
                }

                // The ad view is measured at its design size times the engine scale, e.g. 720x1280
                // at scale 1 gives 720x1280, keeping the parent's measure modes.
                float designScale = adLoader.getSdkBridge().getScale();
                float width = adLoader.getSdkBridge().getDesignWidth() * designScale;
                float height = adLoader.getSdkBridge().getDesignHeight() * designScale;

                int widthSpec = MeasureSpec.makeMeasureSpec((int) width, MeasureSpec.getMode(widthMeasureSpec));
                int heightSpec = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.getMode(heightMeasureSpec));

                adView.measure(widthSpec, heightSpec);
                // Each child gets the same specs as the ad view; any failure here, including an ad
                // view that is not a ViewGroup, is reported as a load failure.
                ViewGroup viewGroup = (ViewGroup) adView;
                for (int k = 0; k < viewGroup.getChildCount(); k++) {
                    viewGroup.getChildAt(k).measure(widthSpec, heightSpec);
                }
                // Fitting runs after measuring because it reads the measured sizes.
                fitAdView();
            }
        } catch (Exception e) {
            reportLoadFailed(e.getMessage());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The container never consumes touches; gestures reach this class only through the
        // engine's listener.
        return false;
    }

    @Override
    public void removeAllViews() {
        // Cleared first so onMeasure, onLayout and fitAdView skip the removed view.
        adView = null;
        try {
            super.removeAllViews();
        } catch (Throwable th) {
        }
    }

    /**
     * Carries one progress report from reportProgress to the main handler.
     */
    private class ReportInfo {
        int type;
        int progress;
    }
}
