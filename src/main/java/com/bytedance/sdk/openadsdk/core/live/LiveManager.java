package com.bytedance.sdk.openadsdk.core.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.feedback.action.AdSession;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveAdEvent;
import com.bytedance.sdk.openadsdk.core.live.bridge2.LiveEventListener;
import com.bytedance.sdk.openadsdk.core.settings.AdData;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/**
 * The live-room side of ads: which ads open a live room, and the live plug-in's handler that opens
 * them (none until the plug-in's handler is set: then rooms answer "no plug-in").
 */
public final class LiveManager {
    private static final LiveManager instance = new LiveManager();
    /** The code of a room request when no live plug-in is there (as a handler without a bridge answers). */
    static final int NO_PLUGIN = 12;
    private volatile LiveEventListener handler;

    private LiveManager() {
    }

    public static LiveManager getInstance() {
        return instance;
    }

    public void setHandler(LiveEventListener handler) {
        this.handler = handler;
    }

    /** An ad is a live-room ad when it carries the live room's information. */
    public boolean isLiveAd(AdModel model) {
        return model != null && !TextUtils.isEmpty(model.getLiveInfoJson());
    }

    /** The plug-in's state (0 none, 1 ready, 2 active, 4 starting). */
    public int getInitState() {
        LiveEventListener current = handler;
        return current != null ? current.getStatus() : 0;
    }

    /** Whether the plug-in is active (2). */
    public int getState() {
        return getInitState();
    }

    /** 2 when the plug-in plays rooms in the ad's view, 1 otherwise. */
    public int getMode() {
        LiveEventListener current = handler;
        return current != null ? current.getShowType() : 1;
    }

    /**
     * Starts the plug-in for a page's request: 1 when the request went to the active plug-in, which
     * answers through the event; another code when it could not (11: not active, 12: no plug-in).
     */
    public int init(LiveAdEvent event, boolean value) {
        LiveEventListener current = handler;
        if (current == null) {
            return NO_PLUGIN;
        }
        current.onReset();
        return current.handleStateChange(event, value);
    }

    /** Opens a live room's link in the plug-in: 1 when opened, another code when not. */
    public int openUrl(String url) {
        LiveEventListener current = handler;
        return current != null ? current.openLiveLink(url) : NO_PLUGIN;
    }

    /** The plug-in's version name, as the plug-in's host reports it; null while unknown. */
    public String getCurrentUrl() {
        LiveEventListener current = handler;
        return current != null ? current.getPluginVersion() : null;
    }

    /** The plug-in's state, as the video views ask for it (2: active). */
    public int getLiveState() {
        return getInitState();
    }

    /** Whether the plug-in plays the room of an ad with this live config and version. */
    public boolean canPlayLive(String configJson, int appVersion) {
        LiveEventListener current = handler;
        return current != null && current.isSupportedType(configJson, appVersion);
    }

    /** Whether the plug-in can take this ad's room now. */
    public boolean isLiveReady(AdModel model) {
        LiveEventListener current = handler;
        return current != null && current.canHandle(model);
    }

    /**
     * The ad's live state: 0 when it opens no live room, 3 when the plug-in can take its room now,
     * 1 when no plug-in can.
     */
    public int getLiveStatus(AdModel model) {
        if (!isLiveAd(model)) {
            return 0;
        }
        return isLiveReady(model) ? 3 : 1;
    }

    /**
     * The plug-in's first step on a click's session (its context, ad and extras): 0 when the
     * plug-in took the click, another code when the click goes on (-1: the plug-in has no such step).
     */
    public int getLiveFlags(AdSession session) {
        LiveEventListener current = handler;
        return current != null ? current.prepare(session.getContext(), session.getAdModel(), session.getExtras()) : NO_PLUGIN;
    }

    /** Hands the plug-in an event of the ad's room (its name and the time it took). */
    public void reportEvent(String name, AdModel model, long time) {
        LiveEventListener current = handler;
        if (current != null) {
            current.onEvent(name, model, time);
        }
    }

    /**
     * Opens the ad's room for a set time (the reward's live room): 0 when opened, another code
     * when not.
     */
    public int checkLive(Context context, AdModel model, Map<String, Object> extra) {
        LiveEventListener current = handler;
        return current != null ? current.launchLive(context, model, extra) : NO_PLUGIN;
    }

    /** 1 while live ads may open their app's deep link. */
    public int getDeeplinkSetting() {
        return SdkContext.getSettings().getLiveDeeplinkSetting();
    }

    /**
     * Opens the ad's live room: the low 8 bits hold the code (0 when opened), the next 8 the live
     * type the room was opened with.
     */
    public int tryJump(Context context, AdModel model, Map<String, Object> extra) {
        LiveEventListener current = handler;
        return current != null ? current.openLiveRoom(context, model, extra) : NO_PLUGIN;
    }

    /** Hands the jump's earlier results (kept in the shared map) on with the room's parameters. */
    public void fillRenderParams(View view, AdData data, Map<String, Object> params, Map<String, Object> shared) {
        if (params != null && shared != null) {
            params.putAll(shared);
        }
    }
}
