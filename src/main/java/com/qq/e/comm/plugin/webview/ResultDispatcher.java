package com.qq.e.comm.plugin.webview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.JsInvocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page through the bridge when the web view is shown or hidden. Changes are posted to
 * the main thread, and only the last state of a burst of changes is sent, once per change.
 */
class ResultDispatcher {
    private final ActionHandler bridge;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pendingVisibility = -1;
    private int sentVisibility = -1;

    private final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            if (pendingVisibility == sentVisibility || bridge == null) {
                return;
            }
            sentVisibility = pendingVisibility;
            JSONObject data = new JSONObject();
            try {
                data.put("visible", sentVisibility == View.VISIBLE);
            } catch (JSONException ignored) {
            }
            bridge.postInvocation(new JsInvocation("onVisibilityChange", data));
        }
    };

    ResultDispatcher(ActionHandler bridge) {
        this.bridge = bridge;
    }

    void schedule(int visibility) {
        pendingVisibility = visibility;
        handler.removeCallbacks(dispatch);
        handler.post(dispatch);
    }
}
