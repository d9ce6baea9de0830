package com.bytedance.sdk.openadsdk.api.plugin.playable.listener;

import org.json.JSONObject;

/**
 * The app's listener of a playable ad shown in a feed (handed in by the app): the playable's
 * start, show and hide, its conversion events, and the result it reports.
 */
public interface PlayableListener {
    void onStart();

    void onShow(JSONObject result);

    void onHide(JSONObject result);

    void onEvent(JSONObject event);

    /** The playable's result so far; null when it has none. */
    JSONObject getResult();
}
