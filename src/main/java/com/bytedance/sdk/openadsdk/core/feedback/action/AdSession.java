package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.video.controller.PlayerListener;
import com.bytedance.sdk.openadsdk.feedback.api.callback.listener.FeedbackCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of one click on an ad, shared by a BaseHandler and its ShowController: the ad, its
 * context, the controller that opens it, the session URL, the extras handed on and the flags the
 * click path reads (its mode, flag, clickable and duration, which nothing reads, are not kept). The
 * status starts (and is reset) at Integer.MIN_VALUE, "no status".
 */
public class AdSession {
    private int status = Integer.MIN_VALUE;
    private int position;
    private Map<String, Object> extras = new HashMap<>();
    private String url;
    private boolean interactive;
    private boolean fromCache;
    private Object holder;
    private AdModel adModel;
    private Context context;
    private BaseController controller;
    private PlayerListener videoController;
    private BaseHandler.ClickCallback clickCallback;
    private FeedbackCallback feedback;

    public void setMode(int mode) { }

    public void setStatus(int status) { this.status = status; }

    public int getStatus() { return status; }

    public void setExtras(Map<String, Object> extras) { this.extras = extras; }

    public Map<String, Object> getExtras() { return extras; }

    public void setUrl(String url) { this.url = url; }

    public String getUrl() { return url; }

    public void setFlag(boolean flag) { }

    public void setInteractive(boolean interactive) { this.interactive = interactive; }

    public boolean isInteractive() { return interactive; }

    public void setClickable(boolean clickable) { }

    /** The handler's enabled flag: the ad came from the cache. */
    public void setEnabled(boolean enabled) { this.fromCache = enabled; }

    public boolean isFromCache() { return fromCache; }

    /** The handler's tag: the holder of the ad (e.g. the plug-in's ad). */
    public void setTag(Object tag) { this.holder = tag; }

    public Object getHolder() { return holder; }

    public void setDuration(long duration) { }

    public void setAdModel(AdModel adModel) { this.adModel = adModel; }

    public AdModel getAdModel() { return adModel; }

    /** The ad whose link type the click opens. */
    public AdModel getPrimaryModel() { return adModel; }

    public void setContext(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public void setController(BaseController controller) { this.controller = controller; }

    public BaseController getController() { return controller; }

    public void setVideoController(PlayerListener videoController) { this.videoController = videoController; }

    public PlayerListener getVideoController() { return videoController; }

    public void setClickCallback(BaseHandler.ClickCallback clickCallback) { this.clickCallback = clickCallback; }

    public BaseHandler.ClickCallback getClickCallback() { return clickCallback; }

    public BaseHandler.ClickCallback getListener() { return clickCallback; }

    public void setFeedback(FeedbackCallback feedback) { this.feedback = feedback; }

    public FeedbackCallback getFeedback() { return feedback; }

    /** The ad's show mode, set by the handler before the click is handed on. */
    public void setPosition(int position) { this.position = position; }

    /** The click's type handed to the click callback: the position the handler set. */
    public int getClickType() { return position; }

    /** Ready when it holds an ad, its context and a controller to open it. */
    public boolean isReady() {
        return adModel != null && context != null && controller != null;
    }

    /** Back to no status: the URL and the position are cleared. */
    public void reset() {
        status = Integer.MIN_VALUE;
        url = null;
        position = 0;
    }
}
