package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * The ad page that a JsBridge serves: its app facts, its state, the page actions it performs and
 * the events the bridge sends back to the page.
 */
public interface BridgeHost {
    Context getContext();

    /** Sends an event with its data to the page. */
    void sendEvent(String event, JSONObject data);

    /** Hears a status change of a bridge helper (e.g. 0 when a touch timed out). */
    void onStatus(int code, String message);

    /** The page's media and sensor controller, or null when it has none. */
    SensorBase getController();

    String getAppName();

    String getAppType();

    String getAppVersion();

    String getAppCode();

    String getAppChannel();

    Map<String, String> getExtraParams();

    boolean willPause();

    boolean isActive();

    JSONObject getConfig();

    JSONObject getData();

    JSONObject getDetails();

    JSONObject getInfo();

    JSONObject getParams();

    JSONObject getResult();

    JSONObject getSettings();

    JSONObject getStatus();

    JSONObject queryConfig(JSONObject args);

    JSONObject queryResult(JSONObject args);

    void submit(String model, JSONObject position);

    void handleAction(JSONObject args);

    void handleChange(JSONObject args);

    void handleClick(JSONObject args);

    void handleDownload(JSONObject args);

    void handleError(JSONObject args);

    void handleEvent(JSONObject args);

    void handleLoad(JSONObject args);

    void handleOpen(JSONObject args);

    void handleRender(JSONObject args);

    void handleReport(JSONObject args);

    void handleShow(JSONObject args);

    void handleSize(JSONObject args);

    void handleState(JSONObject args);

    void handleUpdate(JSONObject args);

    void dismiss();

    void hide();

    void mute();

    void pause();

    void reload();

    void reset();

    void resume();

    void show();

    void skip();

    void start();

    void stop();

    void unmute();
}
