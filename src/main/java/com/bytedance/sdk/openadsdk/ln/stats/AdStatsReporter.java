/*
 * Tracks video play sessions, keyed by the listener object, in a synchronized weak-keyed map, and
 * sends an analytics event for each stage of playback. startSession decides whether enough of the
 * video is cached, then stores a PlayEvent holding a random session key, the start time, that
 * cache state, the config and the ad model. Each session report method looks that entry up and
 * builds parameters through buildEventParams and mergeExtra. It wraps them with a stage-specific
 * metrics object in a ReportRecord and passes the record to sendEvent. sendEvent may prefix the
 * event name, records it in EventStats, and hands it to AdEventReporter with a callback that
 * writes the final payload. The four fixed-name reporters skip the session map and call sendEvent
 * directly.
 */
package com.bytedance.sdk.openadsdk.ln.stats;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.VideoCacheStorage;
import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bykv.vk.openvk.component.video.api.info.VideoInfo;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.device.jq;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.t;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.bytedance.sdk.openadsdk.utils.oe;
import com.bytedance.sdk.openadsdk.ln.json.JsonCallback;
import com.bytedance.sdk.openadsdk.ln.report.ExtendedPlayMetrics;
import com.bytedance.sdk.openadsdk.ln.report.PlayEvent;
import com.bytedance.sdk.openadsdk.ln.report.PlayMetrics;
import com.bytedance.sdk.openadsdk.ln.report.PlayTimeMetrics;
import com.bytedance.sdk.openadsdk.ln.report.PlaybackCounters;
import com.bytedance.sdk.openadsdk.ln.report.ProgressMetrics;
import com.bytedance.sdk.openadsdk.ln.report.ReportEvent;
import com.bytedance.sdk.openadsdk.ln.report.ReportRecord;
import com.bytedance.sdk.openadsdk.ln.report.SingleDurationMetrics;
import com.bytedance.sdk.openadsdk.ln.report.VideoPlayMetrics;
import com.bytedance.sdk.openadsdk.ln.report.VideoStartMetrics;
import com.bytedance.sdk.openadsdk.ln.report.AdEventReport;
import com.bytedance.sdk.openadsdk.ln.report.ExtendedAdEventReport;
import com.bytedance.sdk.openadsdk.ln.report.TaggedTimedReport;
import com.bytedance.sdk.openadsdk.ln.report.VideoReport;
import com.common.decrypt_string;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks play sessions keyed by listener. startSession opens a session. reportPlayStop,
 * reportPlayWithExtras and reportPlayStart close it. The other report methods look up the open session and do nothing if there is none.
 */
public class AdStatsReporter {

    // 会话记录，键为弱引用 (Session records with weak keys)
    private static final Map<Object, PlayEvent> sessions = Collections.synchronizedMap(new WeakHashMap<Object, PlayEvent>());

    /**
     * 构建事件参数 (Build event parameters)
     *
     * @return JSON格式的事件参数 (Event parameters in JSON format)
     */
    public static JSONObject buildEventParams(VideoConfig videoConfig, String sessionKey, int state, int playType, AdModel adModel) {
        // Each key is added only when its own condition holds. A JSONException is swallowed, so
        // callers always get an object back, possibly filled only partway. For example, sessionKey
        // "" and state 0 add neither of the first two keys.
        JSONObject params = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so either one leaves the session key
            // out.
            if (!TextUtils.isEmpty(sessionKey)) {
                params.put(decrypt_string.decrypt(new int[]{63626, 249, 239, 249, 249, 227, 229, 228, 213, 227, 238}), sessionKey);
            }
            // Session events pass 1 or 2 from startSession, so the state is always present for
            // them. Zero or a negative state is left out.
            if (state > 0) {
                params.put(decrypt_string.decrypt(new int[]{54913, 241, 237, 224, 248, 222, 245, 248, 241, 228}), String.valueOf(state));
            }
            // A constant 1 is written only when oe.u(adModel) is true. There is no false value
            // written.
            if (oe.u(adModel)) {
                params.put(decrypt_string.decrypt(new int[]{13655, 62, 36, 8, 54, 34, 51, 62, 56}), 1);
            }
            if (videoConfig != null) {
                VideoInfo videoInfo;
                // isLocalReady() chooses the info source and adds an extra field. getVideoDurationMs
                // makes the same choice.
                if (videoConfig.isLocalReady()) {
                    videoInfo = videoConfig.getFallbackInfo();
                    params.put(decrypt_string.decrypt(new int[]{23573, 118, 122, 113, 112, 118}), decrypt_string.decrypt(new int[]{59620, 140, 214, 210, 209}));
                } else {
                    videoInfo = videoConfig.getPrimaryInfo();
                }
                // When the chosen info is null, every video field is skipped, and so is playType,
                // which is written only inside this block.
                if (videoInfo != null) {
                    params.put(decrypt_string.decrypt(new int[]{32242, 132, 155, 150, 151, 157, 173, 128, 151, 129, 157, 158, 135, 134, 155, 157, 156}), videoInfo.dr());
                    params.put(decrypt_string.decrypt(new int[]{13146, 44, 51, 62, 63, 53, 5, 41, 51, 32, 63}), Long.valueOf(videoInfo.getSize()));
                    params.put(decrypt_string.decrypt(new int[]{31052, 58, 37, 40, 41, 35, 19, 57, 62, 32}), videoInfo.xz());
                    params.put(decrypt_string.decrypt(new int[]{40209, 97, 125, 112, 104, 116, 99, 78, 101, 104, 97, 116}), playType);
                    params.put(decrypt_string.decrypt(new int[]{11189, 197, 217, 212, 204, 234, 198, 197, 208, 208, 209, 234, 199, 212, 193, 220, 218}), videoInfo.lb());
                    // Only a strictly positive value is written. Zero, negative values and NaN all
                    // fail the comparison and are skipped.
                    if (videoInfo.x() > 0.0) {
                        params.put(decrypt_string.decrypt(new int[]{55631, 60, 59, 46, 61, 59}), videoInfo.x());
                    }
                }
            }
            // This sits outside the videoConfig block, so it is still added when videoConfig is
            // null. If an earlier put threw, the try exits and this key is lost.
            if (adModel != null) {
                params.put(decrypt_string.decrypt(new int[]{32801, 69, 88, 79, 64, 76, 72, 66, 126, 75, 78, 72, 79, 126, 85, 88, 81, 68}), adModel.rq());
            }
        } catch (JSONException e) {
            // ignore
        }
        // Never null, even when every branch above was skipped.
        return params;
    }

    /**
     * 以固定事件名上报记录 (Report the record under a fixed event name)
     */
    public static void reportPreloadEvent(ReportRecord<VideoReport> report) {
        // The four fixed-name reporters take no session, pass no extra JSON, and go through the
        // two-argument sendEvent. A null record is dropped there.
        sendEvent(report, decrypt_string.decrypt(new int[]{4613, 105, 106, 100, 97, 90, 115, 108, 97, 96, 106, 90, 118, 113, 100, 119, 113}));
    }

    /**
     * 以固定事件名上报记录 (Report the record under a fixed event name)
     */
    public static void reportLoadSuccessEvent(ReportRecord<ExtendedAdEventReport> report) {
        sendEvent(report, decrypt_string.decrypt(new int[]{49837, 193, 194, 204, 201, 242, 219, 196, 201, 200, 194, 242, 222, 216, 206, 206, 200, 222, 222}));
    }

    /**
     * 以固定事件名上报记录 (Report the record under a fixed event name)
     */
    public static void reportLoadFailureEvent(ReportRecord<AdEventReport> report) {
        sendEvent(report, decrypt_string.decrypt(new int[]{48826, 214, 213, 219, 222, 229, 204, 211, 222, 223, 213, 229, 223, 200, 200, 213, 200}));
    }

    /**
     * 以固定事件名上报记录 (Report the record under a fixed event name)
     */
    public static void reportCacheEvent(ReportRecord<TaggedTimedReport> report) {
        sendEvent(report, decrypt_string.decrypt(new int[]{3280, 188, 191, 177, 180, 143, 166, 185, 180, 181, 191, 143, 179, 177, 190, 179, 181, 188}));
    }

    /**
     * 模式0比较返回的大小与阈值，模式1交给引擎判断
     * (Mode 0 compares the reported size with a threshold, mode 1 asks the engine)
     */
    public static boolean isCached(AdModel adModel, Object videoListener, VideoConfig videoConfig) {
        // getDragDistance() picks both the engine and the comparison mode. Any value other than 0 or 1 returns
        // false.
        int dragDistance = adModel.getDragDistance();
        // The same value that picks the mode also picks the storage engine, so each mode is
        // checked against its own engine.
        VideoCacheStorage cacheEngine = VideoCacheDirs.getEngine(dragDistance);
        if (dragDistance == 0) {
            // Mode 0 reads the engine's cached size for this config and compares it with a
            // threshold taken from the config.
            long cachedSize = cacheEngine.getCachedSize(videoConfig);
            boolean preloadable = videoConfig.isPreloadable();
            int duration = videoConfig.getDuration();
            // The threshold is getExtraInt() when positive, otherwise getFileSize() cast to int when
            // isPreloadable() is true, otherwise getDuration(). Example: getExtraInt()=0,
            // isPreloadable()=true, getFileSize()=524288 means cachedSize must be at least 524288.
            int fileSize = preloadable ? (int) videoConfig.getFileSize() : duration;
            int extInt = videoConfig.getExtraInt();
            // A positive getExtraInt() wins over both other sources. For example, extraInt=2048
            // needs cachedSize >= 2048 whatever the file size or duration. Another example:
            // extraInt=0 and isPreloadable()=false with getDuration()=3000 needs cachedSize >=
            // 3000.
            return cachedSize >= (extInt > 0 ? extInt : fileSize);
        } else if (dragDistance == 1) {
            return cacheEngine.isCached(videoConfig);
        }
        return false;
    }

    /**
     * 开始会话并上报 (Start a session and report it)
     */
    public static void startSession(AdModel adModel, Object videoListener, VideoConfig videoConfig) {
        // If any argument is null, no session is stored and no event is sent. Later report calls
        // for this listener then find nothing.
        if (adModel == null || videoListener == null || videoConfig == null) {
            return;
        }
        // A new random key is generated per session. Later events send the same key, read back
        // through getSessionKey() on the stored session.
        String sessionKey = UUID.randomUUID().toString();
        // The engine is looked up here for the size read below. isCached looks up its own engine
        // from the same value.
        VideoCacheStorage cacheEngine = VideoCacheDirs.getEngine(adModel.getDragDistance());
        boolean isEffectivePlay = isCached(adModel, videoListener, videoConfig);
        // State 1 means the threshold was met and 2 means it was not. It is stored in the session
        // and reused by every later event through getState().
        int state = isEffectivePlay ? 1 : 2;
        PlayEvent playEvent = new PlayEvent(SystemClock.elapsedRealtime(), sessionKey, state, videoConfig, adModel);
        // put replaces any session already stored for this listener, so the earlier key and start
        // time are lost. The entry also disappears once the listener is no longer strongly
        // reachable, because the map has weak keys.
        sessions.put(videoListener, playEvent);
        // The cached size is read again here rather than taken from isCached. This value is the
        // one that is logged, passed to ns.u and stored in the metrics.
        long cachedSize = cacheEngine.getCachedSize(videoConfig);
        SingleDurationMetrics singleDurationMetrics = new SingleDurationMetrics();
        // Zero or a negative size leaves the metrics at their default elapsed value.
        if (cachedSize > 0) {
            singleDurationMetrics.setElapsedMs(cachedSize);
        }
        LogUtils.debug(decrypt_string.decrypt(new int[]{15884, 124, 101, 120}), decrypt_string.decrypt(new int[]{8802, 18, 17, 88}) + state + decrypt_string.decrypt(new int[]{51750, 6}) + cachedSize);
        // ns.u receives the state and size before the start event is built and sent.
        com.bytedance.sdk.openadsdk.core.ag.ns.u(state, cachedSize, adModel, videoConfig);

        JSONObject jsonObject = buildEventParams(videoConfig, sessionKey, state, videoConfig.getPlayType(), adModel);
        // The config's extra value is merged only if it is a Map. Otherwise mergeExtra ignores it.
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{28758, 19, 14, 2, 4, 23, 9, 6, 26, 23, 15, 9, 5, 2, 23, 4, 2})));
        String extraString = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, extraString, jsonObject, singleDurationMetrics);
        // The flag is true only when getPlayType() is -1.
        reportRecord.setMaterialCheck(videoConfig.getPlayType() == -1);
        // The session stays open. Only the stop, extras and start reporters remove it.
        sendEvent(reportRecord, decrypt_string.decrypt(new int[]{10588, 44, 48, 61, 37, 3, 47, 40, 61, 46, 40}));
    }

    /**
     * 为已有会话上报事件 (Report an event for an existing session)
     */
    public static void reportPlayEnd(Object videoListener, PlayEvent.Builder payload) {
        if (videoListener == null || payload == null) {
            return;
        }
        // Without an open session there is nothing to report against. This guard is repeated in
        // every session report method.
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return;
        }
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) {
            return;
        }
        // Both conditions must hold to skip. When oe.u is false, or t.f is true, reporting goes
        // on.
        if (oe.u(adModel) && !t.f(adModel)) {
            return;
        }

        // The background submission runs only when isValid() is false. The same flag is copied onto the
        // record below.
        if (!payload.isValid()) {
            // submitVideoInfo only queues a task. The event below is built and sent regardless of
            // that task.
            submitVideoInfo(adModel, videoConfig, payload);
        }

        VideoStartMetrics videoPlayMetric = new VideoStartMetrics();
        // isStarted() true gives 1 and false gives 0.
        videoPlayMetric.setErrorCode(payload.isStarted() ? 1 : 0);
        VideoCacheStorage cacheEngine = VideoCacheDirs.getEngine(adModel.getDragDistance());
        long cachedSize = cacheEngine.getCachedSize(videoConfig);
        videoPlayMetric.setPlaybackMs(cachedSize);
        // Time since startSession, taken from the monotonic clock. For example, a session stored
        // at 10000 and ended now at 12500 gives 2500.
        videoPlayMetric.setStartTimeMs(SystemClock.elapsedRealtime() - playEvent.getStartTime());
        int state = playEvent.getState();

        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{13206, 211, 206, 194, 196, 215, 201, 198, 218, 215, 207, 201, 197, 194, 215, 196, 194})));
        String tag = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, tag, jsonObject, videoPlayMetric);
        reportRecord.setMaterialCheck(payload.isValid());

        // The name is passed through mapEventName, so under the model's conditions it can be
        // replaced before sendEvent sees it.
        String eventName = mapEventName(adModel, decrypt_string.decrypt(new int[]{16601, 191, 188, 188, 189, 134, 169, 181, 184, 160}));
        sendEvent(reportRecord, eventName);
    }


    /**
     * 映射事件名称 (Map event name)
     *
     * @return 映射后的事件名称 (Mapped event name)
     */
    public static String mapEventName(AdModel adModel, String event) {
        // With no model there is nothing to decide on, so the name goes through unchanged.
        if (adModel == null) {
            return event;
        }
        if (!jq.ln(adModel)) {
            return event;
        }
        if (!jq.x(adModel)) {
            return event;
        }
        // Once both jq checks pass, event must not be null, because equals is called on it.
        if (event.equals(decrypt_string.decrypt(new int[]{63061, 51, 48, 48, 49, 10, 58, 35, 48, 39}))) {
            return decrypt_string.decrypt(new int[]{14001, 193, 221, 208, 200, 238, 222, 199, 212, 195});
        } else if (event.equals(decrypt_string.decrypt(new int[]{11444, 210, 209, 209, 208, 235, 214, 198, 209, 213, 223}))) {
            return decrypt_string.decrypt(new int[]{25071, 159, 131, 142, 150, 176, 141, 157, 138, 142, 132});
        } else if (event.equals(decrypt_string.decrypt(new int[]{56949, 19, 16, 16, 17, 42, 5, 25, 20, 12}))) {
            return decrypt_string.decrypt(new int[]{13499, 203, 215, 218, 194});
        }
        // Names outside the three mapped ones are returned unchanged even when both checks pass.
        return event;
    }

    /**
     * 为已有会话上报事件 (Report an event for an existing session)
     */
    public static void reportPlayResume(Object videoListener, PlayEvent.Builder playMetric) {
        if (videoListener == null || playMetric == null) {
            return;
        }
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return;
        }
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) {
            return;
        }
        long elapsedMs = playMetric.getPlayDuration();
        long durationMs = playMetric.getDuration();
        // Both values must be positive. For example, getPlayDuration()=0 with getDuration()=5000
        // sends nothing.
        if (durationMs <= 0 || elapsedMs <= 0) {
            return;
        }
        PlayTimeMetrics playTimeMetric = new PlayTimeMetrics();
        // The current position and the duration fill the two time fields.
        playTimeMetric.setWatchMs(playMetric.getCurrentPosition());
        playTimeMetric.setPauseMs(durationMs);
        int state = playEvent.getState();

        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{55993, 252, 225, 237, 235, 248, 230, 233, 245, 248, 224, 230, 248, 250, 237, 240, 246, 247})));
        String tag = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, tag, jsonObject, playTimeMetric);
        reportRecord.setMaterialCheck(playMetric.isValid());
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            extraJson.put(decrypt_string.decrypt(new int[]{55093, 81, 64, 71, 84, 65, 92, 90, 91}), elapsedMs);
            extraJson.put(decrypt_string.decrypt(new int[]{32454, 182, 163, 180, 165, 163, 168, 178}), playMetric.getTotalPlayTime());
            // The extra JSON goes through the three-argument sendEvent. Its keys end up next to
            // the serialized parameter string in the payload.
            sendEvent(reportRecord, decrypt_string.decrypt(new int[]{41548, 42, 41, 41, 40, 19, 60, 45, 57, 63, 41}), extraJson);
        } catch (JSONException e) {
            // If a put throws, sendEvent is never reached and no event goes out for this call.
            e.printStackTrace();
        }
    }

    /**
     * 为已有会话上报事件 (Report an event for an existing session)
     */
    public static void reportPlayProgress(Object videoListener, PlayEvent.Builder playMetric) {
        if (videoListener == null || playMetric == null) {
            return;
        }
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return;
        }
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) {
            return;
        }
        long elapsedMs = playMetric.getPlayDuration();
        long durationMs = playMetric.getDuration();
        // This is the same guard as resume. Both the play duration and the duration must be
        // positive to send.
        if (durationMs <= 0 || elapsedMs <= 0) {
            return;
        }
        ProgressMetrics playProgressMetric = new ProgressMetrics();
        playProgressMetric.setStartPos(playMetric.getCurrentPosition());
        playProgressMetric.setEndPos(durationMs);
        int state = playEvent.getState();

        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{12310, 83, 78, 66, 68, 87, 73, 70, 90, 87, 79, 73, 87, 85, 66, 95, 89, 88})));
        String tag = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, tag, jsonObject, playProgressMetric);
        reportRecord.setMaterialCheck(playMetric.isValid());
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            extraJson.put(decrypt_string.decrypt(new int[]{50502, 34, 51, 52, 39, 50, 47, 41, 40}), elapsedMs);
            extraJson.put(decrypt_string.decrypt(new int[]{59316, 196, 209, 198, 215, 209, 218, 192}), playMetric.getTotalPlayTime());
            // The progress event keeps the session open, so repeated progress reports can share
            // one session key.
            sendEvent(reportRecord, decrypt_string.decrypt(new int[]{56254, 216, 219, 219, 218, 225, 221, 209, 208, 202, 215, 208, 203, 219}), extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 为已有会话上报事件，附带事件参数 (Report an event for an existing session with the given event value)
     */
    public static void reportPlayError(Object videoListener, PlayEvent.Builder payload, String event) {
        if (videoListener == null || payload == null) {
            return;
        }
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return;
        }
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) {
            return;
        }
        long elapsedMs = payload.getPlayDuration();
        long durationMs = payload.getDuration();
        // Only a negative duration stops here. Zero still reports, and the play duration is never
        // checked, unlike resume and progress.
        if (durationMs < 0) {
            return;
        }
        ExtendedPlayMetrics metrics = new ExtendedPlayMetrics();
        metrics.setTotalMs(payload.getCurrentPosition());
        metrics.setBufferMs(durationMs);
        // The player error and extra codes are copied from the payload into the metrics.
        metrics.setStallCount(payload.getPlayerErrorCode());
        metrics.setQuality(payload.getPlayerExtraCode());
        // The event argument is stored on the metrics object. It is separate from the session key
        // sent in the parameters.
        metrics.setSessionKey(event);
        int state = playEvent.getState();

        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{49991, 2, 31, 19, 21, 6, 24, 23, 11, 6, 30, 24, 20, 19, 6, 21, 19})));
        String tag = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, tag, jsonObject, metrics);
        reportRecord.setMaterialCheck(payload.isValid());
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            extraJson.put(decrypt_string.decrypt(new int[]{62497, 69, 84, 83, 64, 85, 72, 78, 79}), elapsedMs);
            extraJson.put(decrypt_string.decrypt(new int[]{50184, 120, 109, 122, 107, 109, 102, 124}), payload.getTotalPlayTime());
            sendEvent(reportRecord, decrypt_string.decrypt(new int[]{5211, 43, 55, 58, 34, 4, 62, 41, 41, 52, 41}), extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 结束会话并上报 (End the session and report it)
     */
    public static void reportPlayStop(Object videoListener, PlayEvent.Builder payload) {
        if (videoListener == null || payload == null) {
            return;
        }
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return;
        }
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) {
            return;
        }
        // The session is removed before anything else, and stop has no duration check. So this
        // call ends the session whatever values the payload holds.
        sessions.remove(videoListener);
        long elapsedMs = payload.getPlayDuration();
        long durationMs = payload.getDuration();

        ReportEvent reportEvent = new ReportEvent();
        reportEvent.setStartTime(payload.getCurrentPosition());
        reportEvent.setEndTime(durationMs);
        // The failure flag and play state come straight from the payload into the event fields.
        reportEvent.setErrorCode(payload.getFailed());
        reportEvent.setRetryCount(payload.getPlayState());

        int state = playEvent.getState();
        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{36432, 21, 8, 4, 2, 17, 15, 0, 28, 17, 9, 15, 3, 4, 17, 2, 4})));

        String tag = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, tag, jsonObject, reportEvent);
        reportRecord.setMaterialCheck(payload.isValid());
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            extraJson.put(decrypt_string.decrypt(new int[]{53446, 162, 179, 180, 167, 178, 175, 169, 168}), elapsedMs);
            extraJson.put(decrypt_string.decrypt(new int[]{11054, 94, 75, 92, 77, 75, 64, 90}), payload.getTotalPlayTime());
            // When a put throws, the session is already gone but no stop event is sent.
            sendEvent(reportRecord, decrypt_string.decrypt(new int[]{60230, 35, 40, 34, 37, 39, 52, 34, 25, 53, 45, 47, 54}), extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 带额外参数上报并结束会话 (Report with extra parameters and end the session)
     */
    public static void reportPlayWithExtras(Object videoListener, PlayEvent.Builder payload, Map<String, Object> extra) {
        if (videoListener == null || payload == null) {
            return;
        }
        PlayEvent playEvent = sessions.get(videoListener);
        // Every early return up to the duration check leaves the session registered.
        if (playEvent == null) return;
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) return;
        long elapsedMs = payload.getPlayDuration();
        long durationMs = payload.getDuration();
        // A non-positive duration returns before the removal at the end, so the session stays
        // open.
        if (durationMs <= 0) return;

        VideoPlayMetrics videoPlayMetric = new VideoPlayMetrics();
        videoPlayMetric.setPositionMs(payload.getCurrentPosition());
        videoPlayMetric.setDurationMs(durationMs);
        videoPlayMetric.setCount(payload.getWidth());
        videoPlayMetric.setFlag(payload.getErrorCode());

        int state = playEvent.getState();
        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        // The caller's map is merged here instead of the config's extra. A null or non-Map value
        // merges nothing.
        mergeExtra(jsonObject, extra);

        String extraString = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, extraString, jsonObject, videoPlayMetric);
        reportRecord.setMaterialCheck(payload.isValid());
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            extraJson.put(decrypt_string.decrypt(new int[]{45559, 147, 130, 133, 150, 131, 158, 152, 153}), elapsedMs);
            extraJson.put(decrypt_string.decrypt(new int[]{39074, 210, 199, 208, 193, 199, 204, 214}), payload.getTotalPlayTime());
            // ns.u runs inside the try before the send. A failed put above skips both.
            com.bytedance.sdk.openadsdk.core.ag.ns.u(elapsedMs, adModel, videoConfig);
            final String eventName = decrypt_string.decrypt(new int[]{50480, 86, 85, 85, 84, 111, 82, 66, 85, 81, 91});
            sendEvent(reportRecord, mapEventName(adModel, eventName), extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached even after a JSONException, because the catch above swallows it. The
        // session ends whether or not the event was sent.
        sessions.remove(videoListener);
    }

    /**
     * 先调用 reportPlayCount 上报，再上报并结束会话 (Calls reportPlayCount first, then reports and ends the session)
     */
    public static void reportPlayStart(Object videoListener, PlayEvent.Builder payload) {
        if (videoListener == null || payload == null) {
            return;
        }
        // reportPlayCount sends its own event first. It never removes the session, so the lookup
        // below still finds it. An early return inside reportPlayCount, such as when getCount() is
        // not positive, does not stop this method.
        reportPlayCount(videoListener, payload);
        // This is looked up again after reportPlayCount, which only reads the map.
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) return;
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) return;
        long elapsedMs = payload.getPlayDuration();
        long durationMs = payload.getDuration();
        // A non-positive duration returns here and leaves the session open, although
        // reportPlayCount may already have sent its event.
        if (durationMs <= 0) {
            return;
        }
        PlaybackCounters playCount = new PlaybackCounters();
        playCount.setTotalTime(payload.getCurrentPosition());
        playCount.setPlayedTime(durationMs);
        // The error code goes into the counters' count field, and the current position and
        // duration into the two time fields.
        playCount.setCount(payload.getErrorCode());
        int state = playEvent.getState();

        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{40337, 212, 201, 197, 195, 208, 206, 193, 221, 208, 200, 206, 208, 210, 197, 216, 222, 223})));
        String extraString = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, extraString, jsonObject, playCount);
        reportRecord.setMaterialCheck(payload.isValid());
        JSONObject extraJson = null;
        try {
            extraJson = new JSONObject();
            extraJson.put(decrypt_string.decrypt(new int[]{45195, 239, 254, 249, 234, 255, 226, 228, 229}), elapsedMs);
            extraJson.put(decrypt_string.decrypt(new int[]{20545, 49, 36, 51, 34, 36, 47, 53}), payload.getTotalPlayTime());
            com.bytedance.sdk.openadsdk.core.ag.ns.u(elapsedMs, adModel, videoConfig);
            final String eventName = decrypt_string.decrypt(new int[]{53083, 61, 62, 62, 63, 4, 52, 45, 62, 41});
            // The name goes through mapEventName, the same as reportPlayWithExtras but with its
            // own base name.
            sendEvent(reportRecord, mapEventName(adModel, eventName), extraJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removal happens whether or not the event was sent, the same as reportPlayWithExtras.
        sessions.remove(videoListener);
    }

    /**
     * 为已有会话上报事件，getCount() 不为正时只记日志
     * (Report an event for an existing session; only logs when getCount() isn't positive)
     */
    public static void reportPlayCount(Object videoListener, PlayEvent.Builder payload) {
        if (videoListener == null || payload == null) {
            return;
        }
        // This is checked before the session lookup. A non-positive getCount() only logs and never
        // touches the session.
        if (payload.getCount() <= 0) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{41114, 204, 243, 254, 255, 245, 223, 236, 255, 244, 238, 215, 251, 244, 251, 253, 255, 232}), decrypt_string.decrypt(new int[]{16218, 25, 59, 52, 57, 63, 54, 122, 54, 53, 61, 122, 40, 63, 42, 53, 40, 46, 122, 45, 50, 63, 52, 122, 56, 47, 60, 60, 63, 40, 122, 57, 53, 47, 52, 46, 122, 51, 41, 122, 106}));
            return;
        }
        // This is reached only with a positive count. The session must still exist for anything to
        // be sent.
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return;
        }
        VideoConfig videoConfig = playEvent.getVideoConfig();
        AdModel adModel = playEvent.getAdModel();
        if (videoConfig == null || adModel == null) {
            return;
        }
        // The play duration is not read here. Only the total duration is checked.
        long durationMs = payload.getDuration();
        if (durationMs <= 0) {
            return;
        }
        PlayMetrics playMetrics = new PlayMetrics();
        playMetrics.setStartTime(payload.getCurrentPosition());
        playMetrics.setEndTime(durationMs);
        playMetrics.setCount(payload.getCount());
        int state = playEvent.getState();

        JSONObject jsonObject = buildEventParams(videoConfig, playEvent.getSessionKey(), state, videoConfig.getPlayType(), adModel);
        mergeExtra(jsonObject, videoConfig.getExtra(decrypt_string.decrypt(new int[]{29665, 164, 185, 181, 179, 160, 190, 177, 173, 160, 184, 190, 160, 162, 181, 168, 174, 175})));
        String extraString = AppUtils.getExtraString(adModel);
        ReportRecord reportRecord = new ReportRecord<>(adModel, extraString, jsonObject, playMetrics);
        reportRecord.setMaterialCheck(payload.isValid());
        // No extra JSON is passed and the session is kept. That lets reportPlayStart look the
        // session up right after this call.
        sendEvent(reportRecord, decrypt_string.decrypt(new int[]{52695, 167, 187, 182, 174, 136, 181, 162, 177, 177, 178, 165}));
    }

    /**
     * 上报事件 (Report event)
     */
    private static void sendEvent(ReportRecord reportRecord, String eventName) {
        // A null fill object is replaced with an empty one in the three-argument overload.
        sendEvent(reportRecord, eventName, null);
    }


    /**
     * 检查配置的 JSON 数组是否包含全部三种类型
     * (Checks whether the configured JSON array contains all three types)
     */
    private static boolean hasAllMaterialTypes(ReportRecord reportRecord) {
        // Returns true only if the record's material check is set and the model has a non-empty so().uy().
        // That value must parse as a JSON array containing all three type strings, compared
        // ignoring case. Order and duplicates do not matter. A non-object element or invalid JSON
        // makes getJSONObject or the parser throw, which ends in false.
        if (reportRecord == null || !reportRecord.isMaterialCheck()) {
            return false;
        }
        AdModel adModel = reportRecord.getAdModel();
        if (adModel == null) {
            return false;
        }
        String materialsStr = adModel.so().uy();
        if (TextUtils.isEmpty(materialsStr)) {
            return false;
        }
        try {
            JSONArray materialsArray = new JSONArray(materialsStr);
            int size = materialsArray.length();
            boolean found1 = false, found2 = false, found3 = false;
            // Types that match none of the three are ignored. An empty array leaves all flags
            // false and returns false.
            for (int i = 0; i < size; i++) {
                JSONObject itemObj = materialsArray.getJSONObject(i);
                // A missing key makes optString return "", which matches none of the three.
                String type = itemObj.optString(decrypt_string.decrypt(new int[]{26035, 221, 210, 222, 214}));
                if (decrypt_string.decrypt(new int[]{56857, 122, 118, 119, 109, 124, 119, 109, 70, 125, 112, 125}).equalsIgnoreCase(type)) {
                    found1 = true;
                } else if (decrypt_string.decrypt(new int[]{27225, 58, 54, 55, 45, 60, 55, 45, 6, 44, 45, 52, 42, 54, 44, 43, 58, 60}).equalsIgnoreCase(type)) {
                    found2 = true;
                } else if (decrypt_string.decrypt(new int[]{48569, 218, 214, 215, 205, 220, 215, 205, 230, 202, 221, 210, 230, 207, 220, 203, 202, 208, 214, 215}).equalsIgnoreCase(type)) {
                    found3 = true;
                }
            }
            return found1 && found2 && found3;
        } catch (JSONException e) {
            // The parse failure is only logged, and the method falls through to false.
            LogUtils.debug(decrypt_string.decrypt(new int[]{13446, 208, 239, 226, 227, 233, 195, 240, 227, 232, 242, 203, 231, 232, 231, 225, 227, 244}), e.getMessage());
        }
        return false;
    }

    /**
     * 发送事件 (Send event)
     */
    private static void sendEvent(final ReportRecord reportRecord, String eventName, JSONObject fillJson) {
        // A null record is dropped without logging or stats.
        if (reportRecord == null) {
            return;
        }
        // An empty object keeps the callback's copy loop simple when no extras were given.
        if (fillJson == null) {
            fillJson = new JSONObject();
        }
        // 特定标签在条件不满足时给事件名加前缀 (Some tags get a prefixed event name when the check fails)
        if (reportRecord.isMaterialCheck() && !TextUtils.isEmpty(reportRecord.getTag()) && !hasAllMaterialTypes(reportRecord)) {
            // Only these three tags get the prefix. Other tags keep the name even when the check
            // fails.
            String tag = reportRecord.getTag();
            if (tag.equals(decrypt_string.decrypt(new int[]{17233, 34, 37, 35, 52, 48, 60}))
                    || tag.equals(decrypt_string.decrypt(new int[]{13237, 208, 216, 215, 208, 209, 208, 209, 234, 212, 209}))
                    || tag.equals(decrypt_string.decrypt(new int[]{40724, 112, 102, 117, 99, 75, 117, 112}))) {
                // The prefix goes in front of the name as received, which may already have been
                // mapped by mapEventName.
                eventName = decrypt_string.decrypt(new int[]{37269, 246, 224, 230, 225, 250, 248, 240, 231, 202}) + eventName;
            }
        }

        // Stats are recorded under the final, possibly prefixed name before the reporter is
        // called.
        EventStats.recordEvent(eventName, reportRecord.getAdModel());

        // The callback builds the payload from the record's parameter JSON. When the record has a
        // report part, it writes its fields into that JSON before it is serialized. The whole object is stored as one
        // string value.
        final JSONObject eventJson = fillJson;
        AdEventReporter.reportEvent(reportRecord.getAdModel(), reportRecord.getTag(), eventName, new JsonCallback() {
            @Override
            public void fillParams(JSONObject jsonObject) throws JSONException {
                // the event's own values first, then the record's parameters
                for (java.util.Iterator<String> keys = eventJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // These keys go in first. The serialized parameter string is written last, so
                    // it overwrites any extra key with the same name.
                    jsonObject.put(key, eventJson.opt(key));
                }
                JSONObject rootJson = reportRecord.getParams();
                if (reportRecord.getReport() != null) {
                    // The report part writes its fields into the object returned by getParams()
                    // before serialization. That object must be non-null for toString below.
                    reportRecord.getReport().fillJson(rootJson);
                }
                String json = rootJson.toString();
                // The whole parameter object, including the report fields, is sent as one string
                // value under a single key.
                jsonObject.put(decrypt_string.decrypt(new int[]{33439, 254, 251, 192, 250, 231, 235, 237, 254, 192, 251, 254, 235, 254}), json);
            }
        });
    }

    /**
     * 异步提交视频信息 (Submit video information asynchronously)
     */
    private static void submitVideoInfo(final AdModel adModel, final VideoConfig videoConfig, final PlayEvent.Builder payload) {
        // Only the task is handed over here. build() runs when the manager invokes it, so payload
        // and config values are read at that point, not at submit time. The second argument is a
        // fixed task name.
        com.bytedance.sdk.openadsdk.core.t.StatsReportManager.getInstance().f(new com.bytedance.sdk.openadsdk.stats.task.ReportRequest() {
            @Override
            public com.bytedance.sdk.openadsdk.core.payload.TaskResult build() throws Exception {
                JSONObject jsonObject = new JSONObject();
                // This uses the same local-ready choice as buildEventParams, scaled to a whole
                // number.
                long videoDuration = AdStatsReporter.getVideoDurationMs(videoConfig);
                jsonObject.put(decrypt_string.decrypt(new int[]{44012, 159, 137, 158, 154, 133, 143, 137, 179, 136, 153, 158, 141, 152, 133, 131, 130}), videoDuration);
                jsonObject.put(decrypt_string.decrypt(new int[]{9773, 93, 65, 76, 84, 72, 95, 114, 73, 88, 95, 76, 89, 68, 66, 67}), payload.getDuration());
                jsonObject.put(decrypt_string.decrypt(new int[]{2861, 78, 76, 78, 69, 72, 114, 93, 76, 89, 69, 114, 89, 84, 93, 72}), VideoCacheDirs.getStorageType());
                jsonObject.put(decrypt_string.decrypt(new int[]{2672, 5, 2, 28}), videoConfig.m());
                // getCacheFilePath needs a non-null config. reportPlayEnd has already checked it
                // before queuing.
                jsonObject.put(decrypt_string.decrypt(new int[]{63642, 234, 251, 238, 242}), AdStatsReporter.getCacheFilePath(videoConfig));
                jsonObject.put(decrypt_string.decrypt(new int[]{48248, 8, 20, 25, 1, 29, 10, 39, 12, 1, 8, 29}), videoConfig.getPlayType());

                // The payload carries a fixed type, the value from jq.oe, and the collected JSON
                // as one string. An exception from build() goes to the manager, not to
                // reportPlayEnd.
                return com.bytedance.sdk.openadsdk.core.payload.BasePayload.create()
                        .setType(decrypt_string.decrypt(new int[]{4444, 44, 61, 50, 59, 48, 57, 3, 42, 53, 56, 57, 51, 3, 44, 48, 61, 37, 3, 47, 40, 61, 40, 57}))
                        .u(jq.oe(adModel))
                        .setExtra(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{47483, 11, 26, 21, 28, 23, 30, 36, 13, 18, 31, 30, 20, 36, 11, 23, 26, 2, 36, 8, 15, 26, 15, 30}));
    }

    /**
     * 取视频信息中的数值并乘以1000 (Value from the video info, scaled by 1000)
     */
    private static long getVideoDurationMs(VideoConfig videoConfig) {
        if (videoConfig == null) {
            return 0;
        }

        VideoInfo videoInfo;
        // This is the same info-source rule as buildEventParams, so both report duration from the
        // same VideoInfo.
        if (videoConfig.isLocalReady()) {
            videoInfo = videoConfig.getFallbackInfo();
        } else {
            videoInfo = videoConfig.getPrimaryInfo();
        }

        // getDuration() is scaled by 1000 and truncated toward zero, so 12.3456 gives 12345. Missing video
        // info or a null config gives 0.
        return videoInfo != null ? Double.valueOf(videoInfo.getDuration() * 1000.0).longValue() : 0;
    }

    /**
     * 拼接文件的绝对路径 (Build the absolute file path)
     */
    private static String getCacheFilePath(VideoConfig videoConfig) {
        // Unlike getVideoDurationMs, this has no null check, so callers must pass a non-null config.
        return new File(videoConfig.getVideoId(), videoConfig.getMd5()).getAbsolutePath();
    }

    /**
     * 获取会话中保存的对象 (Get the object stored in the session)
     */
    public synchronized static VideoConfig getVideoConfig(Object videoListener) {
        // A null listener cannot key a session, so null is returned.
        if (videoListener == null) {
            return null;
        }
        PlayEvent playEvent = sessions.get(videoListener);
        if (playEvent == null) {
            return null;
        }
        // This is null when the listener has no open session or its session was removed by a
        // closing report.
        return playEvent.getVideoConfig();
    }

    /**
     * 合并Map数据到JSONObject (Merge Map data into JSONObject)
     */
    public static void mergeExtra(JSONObject jsonObject, Object extObj) {
        // A null target is ignored, so callers can pass buildEventParams output directly.
        if (jsonObject == null) {
            return;
        }
        Map<String, Object> extra = null;
        try {
            // Anything that is not a Map, including null, merges nothing.
            if (extObj instanceof Map) {
                extra = (Map<String, Object>) extObj;
            }
        } catch (Exception e) {
            // ignore exception
        }
        if (extra != null) {
            try {
                // Entries overwrite keys already in the object, so extras win over
                // buildEventParams values with the same name. A JSONException stops the loop, and
                // the entries already merged stay.
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
