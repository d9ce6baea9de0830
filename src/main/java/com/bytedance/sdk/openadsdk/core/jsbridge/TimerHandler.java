/*
 * Delivers an empty JSON result asynchronously after a delay taken from the bridge params.
 * register installs a factory, so each call gets a fresh TimerHandler with its own pending task
 * and delay. execute stores the delay, then either runs the task at once when the controller's
 * player is ready, or hands it to the controller's schedule. When the task runs, it posts to the
 * main thread a callback that calls deliverResult after the delay. A missing controller or params
 * ends in deliverNull, and a negative or missing delay returns without delivering anything.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.component.thread.TaskCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TimerHandler extends ResponseTask<JSONObject, JSONObject> {
    private WeakReference<AdController> adManagerRef;
    private AdModel adInfo;
    /**
     * Built on every execute call that has a controller and params, even when the delay then turns
     * out negative and the task is never used.
     */
    private TaskCallback pendingTask;
    private long delay;

    public static void register(final RequestManager requestManager, final AdController adManager, final AdModel adInfo) {
        // A factory rather than one shared instance, so the per-call fields pendingTask and delay
        // are never shared between calls.
        ResponseTask.TaskFactory factory = new ResponseTask.TaskFactory() {
            @Override
            public ResponseTask create() {
                return new TimerHandler(adManager, adInfo);
            }
        };
        requestManager.register(decrypt_string.decrypt(new int[]{10880, 242, 229, 241, 245, 229, 243, 244, 214, 233,
                228, 229, 239, 196, 229, 236, 225, 249, 195, 225, 236, 236, 226, 225, 227, 235}), factory);
    }

    public TimerHandler(AdController adManager, AdModel adInfo) {
        this.adManagerRef = new WeakReference<>(adManager);
        this.adInfo = adInfo;
    }

    @Override
    protected void execute(JSONObject params, final JsCallback callback) throws Exception {
        AdController adManager = adManagerRef.get();
        if (adManager != null && params != null) {
            pendingTask = new TaskCallback() {
                @Override
                public void run() {
                    String message = decrypt_string.decrypt(new int[]{57603, 113, 103, 111, 35}) + delay;
                    LogUtils.debug(decrypt_string.decrypt(new int[]{40714, 120, 111, 123, 127, 111, 121, 126, 92, 99,
                            110, 111, 101, 78, 111, 102, 107, 115}), message);
                    // The result is posted to the main looper whatever thread runs the task;
                    // postDelayed counts the delay in milliseconds.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject r = new JSONObject();
                                // Any exception from delivering the result is only logged.
                                deliverResult(r);
                            } catch (Exception e) {
                                LogUtils.error(decrypt_string.decrypt(new int[]{55749, 183, 160, 180, 176, 160, 182,
                                        177, 147, 172, 161, 160, 170, 129, 160, 169, 164, 188}), e.getMessage());
                            }

                        }
                    }, delay);
                }
            };
            // Defaults to -1 when the key is absent, so a missing delay takes the same early
            // return as a negative one.
            int d = params.optInt(decrypt_string.decrypt(new int[]{57783, 211, 210, 219, 214, 206}), -1);
            LogUtils.debug(decrypt_string.decrypt(new int[]{65070, 92, 75, 95, 91, 75, 93, 90, 120, 71, 74, 75, 65,
                    106, 75, 66, 79, 87}), decrypt_string.decrypt(new int[]{24339, 119, 118, 127, 114, 106, 51}) + d);
            if (d < 0) {
                return;
            }

            // Worked example: a delay of 1500 delivers the result about 1.5 seconds after the task
            // runs.
            this.delay = d;
            // run right away when the player is ready, otherwise wait for it
            if (adManager.getPlayer() != null && adManager.getPlayer().isReady()) {
                pendingTask.run();
            } else {
                // When a scheduled task runs is decided by the controller.
                adManager.schedule(pendingTask);
            }
        } else {
            // Sent when the controller has been collected or no params were given.
            deliverNull();
        }
    }

    /**
     * Empty: cancelling removes no posted callback and clears no scheduled task.
     */
    @Override
    protected void onCancelled() {
    }
}
