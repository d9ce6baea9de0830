package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

/**
 * The native side of an ad page: the page's JS asks it to play, refresh, report the play state and
 * note where the user touched; a state listener carries each request to the ad's view.
 */
public class AdController {
    /** Hears the page's requests; each one is optional. */
    public interface StateListener {
        default void onPlay() {
        }

        default void onRefresh() {
        }

        default void onPlayStateRequested() {
        }

        default void onTouchPosition(float screenX, float screenY, float clickX, float clickY, int areaType) {
        }

        default void onDismiss() {
        }

        default void onPlaySpeed(float speed) {
        }

        default void onSoundEnabled(boolean enabled) {
        }

        default boolean isPlaying() {
            return false;
        }

        /** How many times the ad was shown, as the page asks for it. */
        default int getCount() {
            return 0;
        }

        /** Adds the ad's information to the page's answer. */
        default void fillAdInfo(JSONObject info) {
        }

        default JSONObject getStatusJson() {
            return new JSONObject();
        }

        default JSONObject getCoreInfoJson() {
            return new JSONObject();
        }

        default JSONObject getInfoJson() {
            return new JSONObject();
        }

        default JSONObject getExtraJson() {
            return new JSONObject();
        }

        default void onRefreshState() {
        }

        /** An event the page sends to the ad's client side. */
        default void onJsEvent(JSONObject event) {
        }

        /** 1: the first privacy dialog, 2: the second one. */
        default void onShowPrivacyDialog(int which) {
        }

        default void onRewardSeconds(int seconds) {
        }

        default void onInteraction(boolean start) {
        }

        default void onBounds(int nativeWidth, int nativeHeight, int width, int height) {
        }

        default void onPosition(int x, int y) {
        }

        /** Sends a result or an event back to the page under its key. */
        default void onCallJs(String key, JSONObject data) {
        }

        /** Whether the ad's own logic takes this page URI (a deep link or an action) instead of the page. */
        default boolean canHandleUri(Uri uri) {
            return false;
        }

        default void onHandleUri(Uri uri) {
        }

        /** An ad the page hands over (parsed from its data), at its place in the page's list; -1: none given. */
        default void onAdData(com.bytedance.sdk.openadsdk.core.settings.AdModel model, int position) {
        }

        /** The page asks for more ads (its params); the ad's view loads them and answers the callback. */
        default void onLoadAds(JSONObject params, com.bytedance.sdk.openadsdk.core.volume.AdCallback callback) {
            callback.onResult(false, null, false);
        }

        /** A named call from the page; its answer goes back to the page. */
        default JSONObject onRequest(AdRequest request, int source) {
            return new JSONObject();
        }
    }

    /** A call the page makes by name: its action, the API name and its data. */
    public static class AdRequest {
        public String action;
        public String name;
        public JSONObject data;
    }

    /** The ad's video player as the page's timed calls see it. */
    public interface Player {
        boolean isReady();
    }

    private static final StateListener NO_LISTENER = new StateListener() {
    };

    private StateListener stateListener;
    private String tag;
    private com.bytedance.sdk.openadsdk.core.settings.AdModel adModel;
    private com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoComponent itemListener;

    /** The page's context: nothing of the controller uses it, so nothing is kept. */
    public AdController(Context context) {
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void play() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onPlay();
        }
    }

    public void refresh() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onRefresh();
        }
        if (itemListener != null) {
            itemListener.refresh();
        }
    }

    public void updatePlayState() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onPlayStateRequested();
        }
    }

    public void setTouchPosition(float screenX, float screenY, float clickX, float clickY, int areaType) {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onTouchPosition(screenX, screenY, clickX, clickY, areaType);
        }
    }

    private StateListener listener() {
        StateListener listener = stateListener;
        return listener != null ? listener : NO_LISTENER;
    }

    /** The page's tag (its ad's kind), set by whoever opens the page. */
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** The list item's view tag (ListRenderer): nothing reads it, so nothing is kept. */
    public void setViewTag(String viewTag) {
    }

    /** The item's index where the page shows one ad of a list (ListRenderer): nothing reads it, so nothing is kept. */
    public void setIndex(int index) {
    }

    /** Whether the page has finished loading (AdWebViewClient): nothing reads it, so nothing is kept. */
    public void setReady(boolean ready) {
    }

    /** Whether a page load error stops the page instead of showing the error page: no page of the tree asks for it. */
    public boolean isBlockOnError() {
        return false;
    }

    /** The listener of the page's mute: none, as no view of the tree hands the page one. */
    public com.bytedance.sdk.openadsdk.core.interaction.AdEventListener getEventListener() {
        return null;
    }

    /** The ad view's interactive area that the page adjusts: none, as no view of the tree has one. */
    public com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent getInteractionComponent() {
        return null;
    }

    /** The ad the page shows. */
    public com.bytedance.sdk.openadsdk.core.settings.AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(com.bytedance.sdk.openadsdk.core.settings.AdModel adModel) {
        this.adModel = adModel;
    }

    public void onAdData(com.bytedance.sdk.openadsdk.core.settings.AdModel model, int position) {
        listener().onAdData(model, position);
    }

    /** Asks the ad's view for the ads the page wants; the answer goes to the callback. */
    public void sendRequest(JSONObject params, com.bytedance.sdk.openadsdk.core.volume.AdCallback callback) {
        listener().onLoadAds(params, callback);
    }

    /** The ads as the page reads them: each ad's JSON. */
    public static org.json.JSONArray toJsonArray(java.util.List<com.bytedance.sdk.openadsdk.core.settings.AdModel> ads) {
        org.json.JSONArray array = new org.json.JSONArray();
        if (ads != null) {
            for (com.bytedance.sdk.openadsdk.core.settings.AdModel ad : ads) {
                if (ad != null) {
                    array.put(ad.toJson());
                }
            }
        }
        return array;
    }

    /** The ad's player as the page's timed calls see it: none, as no view of the tree hands the page one. */
    public Player getPlayer() {
        return null;
    }

    /** A task of the page that waits for the player to get ready: with no player it never runs. */
    public void schedule(Runnable task) {
    }

    public void dismiss() {
        listener().onDismiss();
        if (itemListener != null) {
            itemListener.close();
        }
    }

    /** The template ad view whose list item this controller serves (ListRenderer): nothing reads it, so nothing is kept. */
    public void setExpressView(com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressView expressView) {
    }

    /** The list item that the page's refresh and dismiss also reach. */
    public void setItemListener(com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoComponent itemListener) {
        this.itemListener = itemListener;
    }

    public void setPlaySpeed(float speed) {
        listener().onPlaySpeed(speed);
    }

    public void setSoundEnabled(boolean enabled) {
        listener().onSoundEnabled(enabled);
    }

    public boolean isPlaying() {
        return listener().isPlaying();
    }

    public int getCount() {
        return listener().getCount();
    }

    public void fillAdInfo(JSONObject info) {
        listener().fillAdInfo(info);
    }

    public JSONObject getStatusJson() {
        return listener().getStatusJson();
    }

    public JSONObject getCoreInfoJson() {
        return listener().getCoreInfoJson();
    }

    public JSONObject getInfoJson() {
        return listener().getInfoJson();
    }

    public JSONObject getExtraJson() {
        return listener().getExtraJson();
    }

    public void refreshState() {
        listener().onRefreshState();
    }

    public void onJsEvent(JSONObject event) {
        listener().onJsEvent(event);
    }

    public void showPrimaryDialog() {
        listener().onShowPrivacyDialog(1);
    }

    public void showSecondaryDialog() {
        listener().onShowPrivacyDialog(2);
    }

    public void applyRewardSeconds(int seconds) {
        listener().onRewardSeconds(seconds);
    }

    public void startInteraction() {
        listener().onInteraction(true);
    }

    public void stopInteraction() {
        listener().onInteraction(false);
    }

    public void setBounds(int nativeWidth, int nativeHeight, int width, int height) {
        listener().onBounds(nativeWidth, nativeHeight, width, height);
    }

    public void setPosition(int x, int y) {
        listener().onPosition(x, y);
    }

    public void callJs(String key, JSONObject data) {
        listener().onCallJs(key, data);
    }

    public void sendEvent(String key, JSONObject data) {
        listener().onCallJs(key, data);
    }

    public JSONObject request(AdRequest request, int source) {
        return listener().onRequest(request, source);
    }

    public boolean canHandleUri(Uri uri) {
        return uri != null && listener().canHandleUri(uri);
    }

    public void handleUri(Uri uri) {
        listener().onHandleUri(uri);
    }
}
