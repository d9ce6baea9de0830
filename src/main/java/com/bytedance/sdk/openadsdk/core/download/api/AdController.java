package com.bytedance.sdk.openadsdk.core.download.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.core.controller.base.BaseController;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * An ad's app-download action: the ad it is bound to, and the download library's state changes
 * handed on to the page's callback while the controller is not paused.
 */
public abstract class AdController extends BaseController {

    /** Hears the controller's own state; the page's listener may leave every method out. */
    public interface StateListener {
    }

    private ControllerCallback callback;
    protected AdModel boundModel;
    protected int clickType;
    private boolean paused;
    private WeakReference<Activity> activity;

    /** Set on the download library's task for this ad; each change reaches the callback. */
    protected final DownloadStatusChangeListener statusListener = new DownloadStatusChangeListener() {
        @Override
        public void onIdle() {
            ControllerCallback cb = activeCallback();
            if (cb != null) {
                cb.onIdle();
            }
        }

        @Override
        public void onDownloadActive(DownloadShortInfo info, int percent) {
            ControllerCallback cb = activeCallback();
            if (cb != null && info != null) {
                cb.onDownloadActive(info.totalBytes, info.currentBytes, info.fileName, appName());
            }
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo info, int percent) {
            ControllerCallback cb = activeCallback();
            if (cb != null && info != null) {
                cb.onDownloadPaused(info.totalBytes, info.currentBytes, info.fileName, appName());
            }
        }

        @Override
        public void onDownloadFailed(DownloadShortInfo info) {
            ControllerCallback cb = activeCallback();
            if (cb != null && info != null) {
                cb.onDownloadFailed(info.totalBytes, info.currentBytes, info.fileName, appName());
            }
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo info) {
            ControllerCallback cb = activeCallback();
            if (cb != null && info != null) {
                cb.onDownloadFinished(info.totalBytes, info.fileName, appName());
            }
        }

        @Override
        public void onInstalled(DownloadShortInfo info) {
            ControllerCallback cb = activeCallback();
            if (cb != null && info != null) {
                cb.onInstalled(info.fileName, appName());
            }
        }
    };

    protected AdController(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
        this.boundModel = model;
    }

    /** Binds the ad; its JSON (data) is read by nothing, so it is not kept. */
    public void bindModel(AdModel model, JSONObject data) {
        this.boundModel = model;
    }

    public void setCallback(ControllerCallback callback) {
        this.callback = callback;
    }

    public ControllerCallback getCallback() {
        return callback;
    }

    /** The activity that shows the ad: the action's pages open over it while it lives. */
    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    /** The state of the page that shows the ad (a reward page's end card), as its action runs: nothing reads it, so nothing is kept. */
    public void setStateHolder(ProcessState.StateHolder stateHolder) {
    }

    /** The activity that shows the ad while it lives, else the controller's context. */
    protected Context getPageContext() {
        Activity shown = activity != null ? activity.get() : null;
        return shown != null ? shown : context;
    }

    /** The page's listener of the controller's state: it declares no event, so nothing is kept. */
    public void setStateListener(StateListener listener) {
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    /** Whether the page holds the ad's action back, and whether its video plays: nothing reads them, so nothing is kept. */
    public void setSuppressed(boolean suppressed) {
    }

    public void setPlaying(boolean playing) {
    }

    /** The page is hidden: state changes that come until resume are not handed on. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** The page asks the ad's download to go on: the controller hears its state again. */
    public void resumeAd() {
        resume();
    }

    /** The page is gone: nothing more reaches its callback. */
    public void destroy() {
        callback = null;
    }

    private ControllerCallback activeCallback() {
        return paused ? null : callback;
    }

    private String appName() {
        return boundModel != null ? boundModel.getAppName() : null;
    }
}
