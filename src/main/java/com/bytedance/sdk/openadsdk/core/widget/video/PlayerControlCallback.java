package com.bytedance.sdk.openadsdk.core.widget.video;

import org.json.JSONObject;

/** The ad video's player as the page controls it; each call may carry the page's parameters. */
public interface PlayerControlCallback {
    void pause(JSONObject params);

    void play(JSONObject params);

    void replay();

    void mute(JSONObject params);

    void unmute(JSONObject params);
}
