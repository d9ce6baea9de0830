/*
 * Maps a numeric action from JavaScript onto a PlayerControlCallback call: 1 pauses, 2 plays, 3
 * replays, 4 mutes and 5 unmutes. One instance is registered under a fixed name. Every call
 * returns an empty JSON object, whatever the action was.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.widget.video.PlayerControlCallback;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 播放控制 JS Handler。
 * 根据 JS 传入的动作类型调用对应的播放控制回调。
 */
public class PlayerControlJsHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    private PlayerControlCallback callback;

    public PlayerControlJsHandler(PlayerControlCallback callback) {
        this.callback = callback;
    }

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager, PlayerControlCallback callback) {
        PlayerControlJsHandler handler = new PlayerControlJsHandler(callback);
        requestManager.register(decrypt_string.decrypt(new int[]{51258,111,93,95,84,126,85,77,84,86,85,91,94,126,83,91,86,85,93,115,84,78,95,72,91,89,78,83,85,84}), handler);
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
        callPlayerControl(params);
        return emptyResult();
    }

    private void callPlayerControl(JSONObject params) {
        // Null params or a null callback skip dispatch entirely, but the empty reply is still
        // returned.
        if (params != null && callback != null) {
            // optInt returns 0 when the key is missing or not numeric. 0 and any value outside 1
            // to 5 match no case, so nothing is called.
            int action = params.optInt(decrypt_string.decrypt(new int[]{20182,159,184,162,179,164,183,181,162,191,185,184,130,175,166,179}));
            switch (action) {
                case 1:
                    // The four callbacks that take an argument are passed null; replay takes none.
                    callback.pause(null);
                    break;
                case 2:
                    callback.play(null);
                    break;
                case 3:
                    callback.replay();
                    break;
                case 4:
                    callback.mute(null);
                    break;
                case 5:
                    callback.unmute(null);
                    break;
            }
        }
    }

    public JSONObject emptyResult() {
        return new JSONObject();
    }
}
