/*
 * Runs one template render under a timeout as a Loader step in a Request chain. start schedules a
 * timeout task and calls template.render. Either render callback cancels the timeout, while the
 * timeout path stops itself through the request's handled flag and the done flag. A failure or
 * timeout tracks a TemplateViewEvent with its code, then passes control to the next loader if the
 * request has one, or else reports the code to the request's listener. A success tracks code 0,
 * stops the ad timer and hands the template to the listener.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.element.TemplateViewEvent;
import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.render.MaterialInfo;
import com.bytedance.sdk.component.adexpress.render.Loader;
import com.bytedance.sdk.component.adexpress.render.Request;
import com.bytedance.sdk.component.adexpress.render.StatusCallback;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class PollingTask implements Loader {
    private Context context;
    private UgenoTemplateView template;
    /**
     * Pending timeout task; cancelFuture sets it to null after cancelling it.
     */
    private ScheduledFuture<?> future;
    private AdContext adContext;
    //防抖
    private AtomicBoolean done;

    public PollingTask(Context context, UgenoTemplateView template, InteractionListener listener, AdContext adContext) {
        this.context = context;
        this.template = template;
        // The tracking code casts adContext to FileWatcher, so any other type makes those casts
        // throw ClassCastException.
        this.adContext = adContext;
        done = new AtomicBoolean(false);
        this.template.setEventListener(listener);
    }

    @Override
    public boolean start(Request callback) {
        // The delay is in milliseconds. A negative value fails immediately with code 137 without
        // rendering, and start still returns true.
        int delay = adContext.getTimeout();
        if (delay < 0) {
            reportError(callback, 137);
            return true;
        }
        // If not cancelled first, the task pauses the template and reports code 137. For example,
        // with a delay of 3000 it fires 3000 ms after scheduling unless a render callback cancels
        // it.
        future = TaskExecutor.getInstance().schedule(new CacheQuery(1, callback), delay, TimeUnit.MILLISECONDS);
        template.render(new StatusCallback() {
            @Override
            public void onSuccess(View view, MaterialInfo extra) {
                cancelFuture();
                // A request already handled, for example by the timeout, gets no success report;
                // the timeout has already been cancelled above.
                if (callback.isHandled()) {
                    return;
                }
                TemplateViewEvent apkIntents = new TemplateViewEvent();
                apkIntents.setCode(0);
                ((FileWatcher) adContext).getTracker().track(apkIntents);
                ((FileWatcher) adContext).getAdTimer().stop();
                com.bytedance.sdk.component.adexpress.render.RenderResultListener resultCallback = callback.getListener();
                if (resultCallback == null) {
                    return;
                }
                // The handled flag is set only after the listener is called, so with a null
                // listener the request stays unhandled.
                resultCallback.onSuccess(template, extra);
                callback.setHandled(true);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                cancelFuture();
                // done is set before moving to the next loader, so a timeout task that still runs
                // afterwards stops in reportError.
                done.set(true);
                TemplateViewEvent apkIntents = new TemplateViewEvent();
                apkIntents.setCode(code);
                ((FileWatcher) adContext).getTracker().track(apkIntents);
                // Unlike reportError, this path never sets the handled flag, whether it moves to
                // the next loader or calls the listener.
                if (callback.hasNext(PollingTask.this)) {
                    callback.next(PollingTask.this);
                    return;
                }

                if (callback.isHandled()) {
                    return;
                }
                com.bytedance.sdk.component.adexpress.render.RenderResultListener resultCallback = callback.getListener();
                if (resultCallback == null) {
                    return;
                }
                resultCallback.onFailure(code);
            }
        });
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * Timeout task. Type 1 is the only type it acts on, and start creates it with 1.
     */
    private class CacheQuery implements Runnable {
        private int type;
        Request callback;

        CacheQuery(int type, Request callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void run() {
            if (type == 1) {
                LogUtils.e(decrypt_string.decrypt(new int[]{51416, 138, 189, 182, 188, 189, 170, 145, 182, 172, 189, 170, 187, 189, 168, 172, 183, 170}), decrypt_string.decrypt(new int[]{58824, 189, 175, 173, 166, 232, 154, 173, 166, 172, 173, 186, 232, 188, 161, 165, 173, 167, 189, 188}));
                template.setPaused(true);
                reportError(callback, 137);
            }
        }
    }

    /**
     * Cancels without interrupting, so a timeout that has already started keeps running; the
     * handled and done checks in reportError stop it. If the cancel step throws, the log line is
     * skipped.
     */
    private void cancelFuture() {
        try {
            if (future != null && !future.isCancelled()) {
                future.cancel(false);
                future = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            return;
        }
        try {
            LogUtils.e(decrypt_string.decrypt(new int[]{58692, 22, 33, 42, 32, 33, 54, 13, 42, 48, 33, 54, 39, 33, 52, 48, 43, 54}), decrypt_string.decrypt(new int[]{24326, 115, 97, 99, 104, 38, 84, 99, 104, 98, 99, 116, 38, 101, 103, 104, 101, 99, 106, 38, 114, 111, 107, 99, 105, 115, 114, 38, 114, 111, 107, 99, 116}));
        } catch (Throwable th) {
            th.printStackTrace();
        }

    }

    /**
     * Reports a failure code unless the request is already handled or done is set. It tracks the
     * code, then moves the request to the next loader or, at the end of the chain, marks it
     * handled and tells the listener.
     */
    private void reportError(Request callback, int code) {

        if (callback.isHandled()) {
            return;
        }

        if (done.get()) {
            return;
        }

        cancelFuture();

        TemplateViewEvent apkIntents = new TemplateViewEvent();
        apkIntents.setCode(code);
        ((FileWatcher) adContext).getTracker().track(apkIntents);
        if (callback.hasNext(PollingTask.this)) {
            callback.next(PollingTask.this);
        } else {
            if (callback.isHandled()) {
                return;
            }
            com.bytedance.sdk.component.adexpress.render.RenderResultListener resultCallback = callback.getListener();
            if (resultCallback == null) {
                return;
            }
            callback.setHandled(true);
            resultCallback.onFailure(code);
        }

        // Reached after moving to the next loader or notifying the listener. The early returns for
        // a handled request or a null listener skip it and leave done unchanged.
        done.getAndSet(true);
    }
}
