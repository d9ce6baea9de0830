package com.bytedance.sdk.openadsdk.core.proxy;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The video load's parameters for the mediation proxy, and its answer written back onto the load. */
public class ReportParamBuilder {

    public JSONObject buildParams(VideoConfig config) {
        JSONObject params = new JSONObject();
        try {
            params.put("url", config.getFilePath());
            params.put("md5", config.getMd5());
            params.put("video_id", config.getVideoId());
            params.put("size", config.getFileSize());
            params.put("duration", config.getDuration());
            params.put("play_type", config.getPlayType());
            params.put("preload", config.isPreloadable());
        } catch (JSONException ignored) {
        }
        return params;
    }

    /** Copies the proxy's values into the load's extra JSON, where the load reports read them. */
    public static void applyRetryParams(VideoConfig config, JSONObject values, int errorCode, int abTest) {
        JSONObject extra = config.getExtraJson();
        if (extra == null || values == null) {
            return;
        }
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                extra.put(key, values.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
