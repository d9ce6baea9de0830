/*
 * Renders an ad into a web view container and bounds the attempt with a timeout. start schedules a
 * TimeoutTask and then asks the container to render, so the outcome comes from whichever fires
 * first: a render success, a render failure or the timeout. Success cancels the timeout and
 * reports to the request's listener once. Every failure path goes through fail, which runs at most
 * once per loader, records the failure with the session's render monitor and either hands the
 * request to the next loader or reports the failure. release destroys the container and cancels
 * any pending timeout.
 */
package com.bytedance.sdk.component.adexpress.render;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.component.adexpress.cache.BaseWebViewWidget;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TimedLoader implements Loader {

    /**
     * Set by the first call to fail so that later failures from this loader, whether from the
     * render callback or the timeout thread, are ignored.
     */
    private AtomicBoolean finished;
    private AdContext session;
    private InteractionListener callback;
    private Context context;
    private BaseWebViewWidget container;
    private ScheduledFuture<?> timeoutFuture;


    @Override
    public boolean start(final Request request) {
        // A negative timeout fails at once with status 107 and the value appended to the message;
        // zero or more goes on to schedule the timeout and render.
        int duration = session.getTimeout();
        if(duration < 0) {
            fail(request, 107, decrypt_string.decrypt(new int[]{36717, 25, 4, 0, 8, 77, 4, 30, 77}) + duration);
        } else {
            // The timeout is scheduled before rendering starts, so a render that never calls back
            // still ends in a failure after duration milliseconds; action 1 is the value
            // TimeoutTask acts on.
            timeoutFuture = TaskExecutor.schedule(new TimeoutTask(1, request), duration, TimeUnit.MILLISECONDS);
            this.container.render(new StatusCallback() {
                @Override
                public void onSuccess(View child, MaterialInfo parent) {
                    // Cancelled first so the timeout cannot fire after a success and push the
                    // request on to another loader.
                    cancelTimeout();

                    // The request may already be handled by the timeout path or by another loader;
                    // returning here prevents a second report to the listener.
                    if(request.isHandled()) return;
                    RenderResultListener h = request.getListener();
                    if (h == null) return;

                    h.onSuccess(container, parent);
                    request.setHandled(true);
                }

                @Override
                public void onFailure(int status, String msg) {
                    fail(request, status, msg);
                }
            });
        }
        // Returns true even when it failed at once; the real outcome always reaches the caller
        // through the request's listener.
        return true;
    }

    @Override
    public void release() {
        this.container.destroy();
        this.cancelTimeout();
    }

    public BaseWebViewWidget getContainer() {
        return container;
    }

    public TimedLoader(Context context, AdContext session, BaseWebViewWidget container, InteractionListener callback) {
        this.context = context;
        this.session = session;
        this.callback = callback;
        this.finished = new AtomicBoolean(false);
        this.container = container;
        // The container receives the interaction listener at construction, before any render
        // starts.
        container.setInteractionListener(this.callback);
    }

    private void fail(Request request, int status, String msg) {
        if(request.isHandled()) return;

        // compareAndSet lets only one thread win, so a timeout and a render failure arriving
        // together produce a single report.
        if (!finished.compareAndSet(false, true)) return;

        this.cancelTimeout();
        this.session.getRenderMonitor().onRenderFailure(status, msg);

        // Hand over to the next loader if there is one, otherwise report the failure
        if (request.hasNext(this)) {
            request.next(this);

        } else {

            // Checked again because the request may have become handled while the failure was
            // being recorded.
            if(request.isHandled()) return;
            RenderResultListener h = request.getListener();
            if (h == null) return;

            // Marked handled before the listener runs, whereas the success path marks it after.
            request.setHandled(true);
            h.onFailure(status);
        }
    }

    private void cancelTimeout() {
        try {
            // cancel(false) does not interrupt a timeout task that is already running; nulling the
            // field makes later calls do nothing. If cancelling throws, the method returns without
            // logging.
            if (null != timeoutFuture && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        try {
            LogUtils.log(decrypt_string.decrypt(new int[]{2851, 113, 70, 77, 71, 70, 81, 106, 77, 87, 70, 81, 64, 70, 83, 87, 76, 81}), decrypt_string.decrypt(new int[]{32834, 21, 39, 32, 20, 43, 39, 53, 98, 16, 39, 44, 38, 39, 48, 98, 33, 35, 44, 33, 39, 46, 98, 54, 43, 47, 39, 45, 55, 54, 98, 54, 43, 47, 39, 48}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private class TimeoutTask implements Runnable {

        private int action;
        Request callback;

        public TimeoutTask(int action, Request request) {
            this.action = action;
            this.callback = request;
        }

        @Override
        public void run() {
            if (this.action == 1) {
                LogUtils.log(decrypt_string.decrypt(new int[]{12781, 191, 136, 131, 137, 136, 159, 164, 131, 153, 136, 159, 142, 136, 157, 153, 130, 159}), decrypt_string.decrypt(new int[]{15938, 21, 39, 32, 20, 43, 39, 53, 98, 16, 39, 44, 38, 39, 48, 98, 54, 43, 47, 39, 45, 55, 54}));
                // The container is marked as timed out before fail runs, so the flag is already
                // set when the failure is reported or handed on.
                container.setTimedOut(true);
                fail(callback, 107, null);
            }
        }
    }
}
