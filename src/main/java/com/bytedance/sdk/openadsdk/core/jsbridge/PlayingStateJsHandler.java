/*
 * Answers a JavaScript query with whether the AdController is currently playing. The controller is
 * held weakly, so once it has been collected the reply is an empty JSON object. Otherwise the
 * reply holds one boolean entry from isPlaying. Each call to register creates and registers a
 * single instance.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 播放状态查询 JS Handler。
 * <p>
 * 返回 AdController 当前是否在播放。
 */
public class PlayingStateJsHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    // 弱引用持有 AdController，避免内存泄漏
    private WeakReference<AdController> handlerRef;

    public PlayingStateJsHandler(AdController handler) {
        handlerRef = new WeakReference<>(handler);
    }

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager, AdController handler) {
        PlayingStateJsHandler handler1 = new PlayingStateJsHandler(handler);
        requestManager.register(decrypt_string.decrypt(new int[]{64478,185,187,170,141,187,176,186,140,187,169,191,172,186,141,170,191,170,171,173}), handler1);
    }

    @Override
    public JSONObject execute(final JSONObject params, JsCallback jsCallback) throws Exception {
        JSONObject rst = new JSONObject();
        // get() is read twice. The second result is checked again because the controller can be
        // collected between the two reads.
        if (handlerRef != null && handlerRef.get() != null) {
            AdController adController = handlerRef.get();
            if (adController != null) {
                boolean isPlaying = adController.isPlaying();
                rst.put(decrypt_string.decrypt(new int[]{56512,169,179,146,165,183,161,178,164}), isPlaying);
            }
        }
        return rst;
    }
}
