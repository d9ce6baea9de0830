package com.bytedance.sdk.openadsdk.core.live.bridge2;

import android.content.Context;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's side of the live-room plug-in: the plug-in's bridge is handed in, and live ads open
 * rooms, report their state and events through it. Each handler answers the calls it takes; the
 * others answer "not handled" (-1, false or null) or do nothing.
 */
public interface LiveEventListener {
    void setBridge(Bridge bridge);

    /** The entry tag under which the plug-in was started. */
    default void onResult(String tag) {
    }

    default int openLiveRoom(Context context, AdModel request, Map<String, Object> extraData) {
        return -1;
    }

    default int launchLive(Context context, AdModel request, Map<String, Object> extra) {
        return -1;
    }

    default int prepare(Context context, AdModel adModel, Map<String, Object> extraMap) {
        return -1;
    }

    default int execute(Context context, AdModel adModel, Map<String, Object> extraMap) {
        return -1;
    }

    default boolean canHandle(AdModel request) {
        return false;
    }

    default String getEntryTag() {
        return null;
    }

    default int getSkipCode(AdModel request) {
        return -1;
    }

    default int getFallbackType(AdModel request) {
        return -1;
    }

    default int openLiveLink(String schema) {
        return -1;
    }

    /** Hands the page's request to the plug-in; the plug-in answers through the event. */
    default int handleStateChange(LiveAdEvent event, boolean value) {
        return -1;
    }

    default int handleLiveResult(LiveAdEvent event, boolean isPassive) {
        return -1;
    }

    default void onEvent(String tag, AdModel request, long time) {
    }

    default void notifyVolumeState(String event, boolean mute) {
    }

    boolean isSupportedType(String configJson, int appVersion);

    /** Starts the plug-in when it is ready and not yet started. */
    default void onReset() {
    }

    /** The plug-in's state: 0 none, 1 ready, 2 active, 4 starting, below 0 failed. */
    default int getStatus() {
        return 0;
    }

    default void onStarted() {
    }

    /** How the plug-in opens rooms (2, else 1): LiveAdController asks the plug-in; LiveBridgeHandler names it getPlayMode. */
    default int getShowType() {
        return getPlayMode();
    }

    default boolean isActive() {
        return getStatus() == 2;
    }

    /** Whether the plug-in can take a room to open now. */
    default boolean isAvailable() {
        return isActive();
    }

    /** How the plug-in opens rooms, as getShowType answers it (AbstractLiveAdHandler's name for it). */
    default int getOpenMode() {
        return getShowType();
    }

    /** The live plug-in's version name, as its host reports it; null while unknown. */
    default String getPluginVersion() {
        return null;
    }

    default JSONObject getConfig() {
        return null;
    }

    default void onStateChanged(String eventName, boolean isLive) {
    }

    default int getState() {
        return 0;
    }

    default int getWatchDuration(AdModel adModel) {
        return 0;
    }

    default int getPlayMode() {
        return 1;
    }

    default boolean isLiveMode() {
        return getState() == 2;
    }

    default String getRoomId() {
        return null;
    }

    default int bindRoomId(AdModel adModel) {
        return -1;
    }

    default JSONObject getExtras() {
        return null;
    }

    default int dispatchEvent(String eventName) {
        return 0;
    }

    default void release() {
    }
}
