/*
 * Runs an ad load through a list of handler classes in order until one of them succeeds. dispatch
 * creates a fresh instance of each class and skips any whose isEnabled returns false. The rest
 * receive the load info plus one wrapper around the caller's AdRequest. TaskStore gets result code
 * 0 at the start, 1 when a handler cannot be created, and 2 when no handler succeeds.
 */
package com.qq.e.comm.plugin.dispatch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.download.confirm.AdRequest;
import com.qq.e.comm.plugin.dispatch.confirm.AdRequestWrapper;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

abstract class HandlerChain implements AdDispatcher {
    protected final List<Class<? extends AdHandler>> handlers = new ArrayList<>();

    /**
     * Becomes true once any SkippableHandler reports a skip. It then stays true for later handlers
     * and for later dispatch calls on this same instance.
     */
    private boolean hasSkipped = false;

    protected HandlerChain() {
    }

    /**
     * Uses the class's no-argument constructor. Any failure gives null, which dispatch treats as
     * error 1.
     */
    private AdHandler instantiate(Class<? extends AdHandler> clazz) {
        AdHandler handler = null;
        try {
            handler = clazz.newInstance();
        } catch (Exception e) {
        }
        return handler;
    }

    @Override
    public void dispatch(AdLoadInfo loadInfo, AdRequest confirm) {
        // An empty chain returns without reporting to TaskStore and without notifying the request.
        if (handlers.size() <= 0) {
            return;
        }
        // One wrapper is shared, so every handler and the follow-up handler act on the same
        // request object.
        AdRequest sharedConfirm = new AdRequestWrapper(confirm);

        int errorCode = 0;
        TaskStore.reportResult(false, errorCode, loadInfo);
        long startTime = System.currentTimeMillis();
        for (Class<? extends AdHandler> clazz : handlers) {
            AdHandler handler = instantiate(clazz);
            if (handler == null) {
                errorCode = 1;
                TaskStore.reportResult(true, errorCode, loadInfo);
                // Stops at once, without calling notifyFailed or markFailed.
                return;
            }
            boolean handlerSwitcherOpen = handler.isEnabled(loadInfo);
            Logger.debug(getClass().getSimpleName(), clazz.getSimpleName() + decrypt_string.decrypt(new int[]{63582, 114, 126, 61, 63, 48, 31, 61, 42, 55, 49, 48, 126, 99, 126}) + handlerSwitcherOpen);
            if (handlerSwitcherOpen) {
                // Tells the handler whether no earlier handler has reported a skip.
                loadInfo.notSkipped = !hasSkipped;

                boolean handleResult = handler.handle(loadInfo, sharedConfirm);
                Logger.debug(getClass().getSimpleName(), clazz.getSimpleName() + decrypt_string.decrypt(new int[]{29208, 52, 56, 121, 123, 108, 113, 119, 118, 94, 113, 118, 113, 107, 112, 56, 37, 56}) + handleResult);
                if (handleResult) {
                    // After a success, a ScheduledExecutors handler also runs if it is enabled,
                    // and its result is ignored. Cost 2300008 is measured from before the first
                    // handler ran.
                    AdHandler additional = instantiate(ScheduledExecutors.class);
                    if (additional != null && additional.isEnabled(loadInfo)) {
                        additional.handle(loadInfo, sharedConfirm);
                    }

                    TaskStore.reportCost(2300008, startTime, loadInfo);
                    return;
                } else {
                    if (handler instanceof SkippableHandler) {
                        hasSkipped = hasSkipped || ((SkippableHandler) handler).isSkipped();
                    }
                }
            }
        }
        // Reached only when every enabled handler returned false, or when no handler was enabled.
        if (loadInfo.notifyOnFail) {
            sharedConfirm.notifyFailed();
        }
        loadInfo.markFailed();
        errorCode = 2;    // 全都没兜住
        TaskStore.reportResult(true, errorCode, loadInfo);
    }
}
