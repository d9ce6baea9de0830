/*
 * Runs a repeating countdown that reports the accumulated elapsed time to a PageCache, pausing
 * while the page is paused or a dialog is shown. The constructor builds the timer and gives it a
 * listener that passes getElapsedTime to PageCache.onTick on every tick. It then subscribes to
 * lifecycle and dialog events looked up through ServiceLocator for the ad's source, and starts the
 * timer. Every subscription names this object as its Subscription owner, and after destroy
 * isDestroyed reports true.
 */
package com.qq.e.comm.plugin.util.pagecache;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.callback.biz.LifecycleCallback;
import com.qq.e.comm.plugin.cache2.EventCallback;
import com.qq.e.comm.plugin.cache2.ObservableValue;
import com.qq.e.comm.plugin.cache2.ServiceLocator;
import com.qq.e.comm.plugin.cache2.Subscription;
import com.qq.ads.comm.plugin.util.CountDownUtil;

class LifecycleCacheTimer implements Subscription {

    private final ObservableValue callbacks = new ObservableValue();
    private final CountDownUtil.ListenerCountDown timer;
    /**
     * Written by the dialog show and dismiss handlers and read by the lifecycle handler, so a page
     * resume during a dialog does not restart the timer.
     */
    private boolean dialogShowing = false;
    private boolean destroyed = false;

    LifecycleCacheTimer(AdData ri, final PageCache pageCache) {
        timer = new CountDownUtil.ListenerCountDown(9999000, 500);
        timer.setListener(new CountDownUtil.TickListener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // The elapsed time, not millisUntilFinished, is passed on, so PageCache sees time
                // counted upward.
                long totalMillis = timer.getElapsedTime();
                pageCache.onTick(totalMillis);
            }

            @Override
            public void onFinish() {
            }
        });
        // Subscriptions are made before start, so lifecycle or dialog events from then on act on
        // the running timer.
        bindCallbacks(ri, timer);
        timer.start();
    }

    // The timer is paused while a dialog is shown and follows the page lifecycle otherwise.
    private void bindCallbacks(AdData ri, final CountDownUtil.ListenerCountDown timer) {
        ServiceLocator.get(ri.getAdSource(), LifecycleCallback.class).onLifecycleChanged().subscribe(new EventCallback<LifecycleCallback.LifecycleEvent>(this) {
            @Override
            public void onEvent(LifecycleCallback.LifecycleEvent event) {
                if (event == null) {
                    return;
                }
                switch (event) {
                    case RESUME:
                        if (!dialogShowing) {
                            timer.resume();
                        }
                        break;
                    case PAUSE:
                        if (!dialogShowing) {
                            timer.pause();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        DialogStateCallback dlgcb = ServiceLocator.get(ri.getAdSource(), DialogStateCallback.class);
        dlgcb.onShow().subscribe(new EventCallback<Integer>(this) {
            @Override
            public void onEvent(Integer val) {
                // The flag is set before pausing, so a RESUME that arrives while the dialog is up
                // leaves the timer paused.
                dialogShowing = true;
                timer.pause();
            }
        });
        dlgcb.onDismiss().subscribe(new EventCallback<Integer>(this) {
            @Override
            public void onEvent(Integer val) {
                dialogShowing = false;
                // Dismissal resumes the timer whatever the last lifecycle event was.
                timer.resume();
            }
        });
    }

    /**
     * Cancels the timer, then clears its listener so no further tick reaches PageCache, and marks
     * this subscription destroyed.
     */
    void destroy() {
        timer.cancel();
        timer.setListener(null);
        destroyed = true;
    }

    @Override
    public ObservableValue getObservableValue() {
        return callbacks;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }
}
