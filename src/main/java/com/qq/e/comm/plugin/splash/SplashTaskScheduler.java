/*
 * Schedules two one-shot tasks, refresh and timeout, on ThreadUtil's shared scheduler and runs a
 * countdown ticker; all three forward to one SplashTaskListener. bind releases any earlier work
 * and then attaches a request and listener. restart reschedules both tasks from the request's
 * delays, and startCountdown ticks every 500 ms over the request's duration. release cancels the
 * futures and also nulls the listener inside each task, so a task that still runs afterwards calls
 * nothing.
 */
package com.qq.e.comm.plugin.splash;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adcache.AdCacheManager;
import com.qq.ads.comm.plugin.util.CountDownUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class SplashTaskScheduler {

    /**
     * Receives countdown ticks through TickListener as well as the refresh and timeout events.
     */
    interface SplashTaskListener extends CountDownUtil.TickListener {
        void onRefresh();

        void onTimeout();
    }

    private SplashTaskListener listener;
    private Future refreshFuture;
    private ScheduledTask refreshTask;
    private SplashRequest splashInfo;
    private Future timeoutFuture;
    private ScheduledTask timeoutTask;

    /**
     * One class serves both tasks, with isRefresh choosing the callback. The listener field is
     * cleared on release, and run copies it to a local before the null check.
     */
    private static class ScheduledTask implements Runnable {
        final boolean isRefresh;
        SplashTaskListener listener;

        ScheduledTask(SplashTaskListener splashTaskListener, boolean isRefresh) {
            this.listener = splashTaskListener;
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            if (this.isRefresh) {
                SplashTaskListener splashTaskListener = this.listener;
                if (splashTaskListener != null) {
                    splashTaskListener.onRefresh();
                }
                return;
            }
            SplashTaskListener splashTaskListener = this.listener;
            if (splashTaskListener != null) {
                splashTaskListener.onTimeout();
            }
        }
    }

    private CountDownUtil.ListenerCountDown countdown;

    private void scheduleRefresh(SplashRequest splashRequest) {
        if (splashRequest != null) {
            ScheduledTask scheduledTask = new ScheduledTask(this.listener, true);
            this.refreshTask = scheduledTask;
            // The refresh fires refreshDelay ms after scheduling.
            this.refreshFuture = ThreadUtil.scheduler.schedule(scheduledTask, (long) splashRequest.refreshDelay, TimeUnit.MILLISECONDS);
        }
    }

    private void scheduleTimeout(SplashRequest splashRequest) {
        if (splashRequest != null) {
            int delay = splashRequest.timeoutDelay;
            if (delay == 0) {
                SplashStatus.reportZeroDelay(splashRequest.getReportContext());
            }
            // The delay is passed to the ad cache as an expiry time whether or not a timeout task
            // is created.
            AdCacheManager.getInstance().setExpireTime((long) delay);
            Logger.debug(decrypt_string.decrypt(new int[]{16605, 73693, 72850, 120921, 70269, 118688, 69538, 79349, 79449, 118104, 75051, 75051, 120105, 231, 253, 248, 174}), new Object[]{delay});
            // A timeout task exists only for a delay in [0, refreshDelay). With delay 3000 and
            // refresh 5000 it fires at 3000; with delay 6000, or any negative delay, no task is
            // created. A zero delay is reported and still scheduled to run immediately.
            if (delay >= 0 && delay < splashRequest.refreshDelay) {
                ScheduledTask scheduledTask = new ScheduledTask(this.listener, false);
                this.timeoutTask = scheduledTask;
                this.timeoutFuture = ThreadUtil.scheduler.schedule(scheduledTask, (long) delay, TimeUnit.MILLISECONDS);
            }
        }
    }

    public void bind(SplashRequest splashRequest, SplashTaskListener splashTaskListener) {
        // Releasing first ensures that tasks from an earlier binding can never reach the new
        // listener.
        release();
        this.splashInfo = splashRequest;
        this.listener = splashTaskListener;
    }

    public boolean isInvalid() {
        return this.splashInfo == null || this.listener == null;
    }

    void pauseCountdown() {
        CountDownUtil.ListenerCountDown countDownTimer = this.countdown;
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    public void release() {
        Future future = this.timeoutFuture;
        if (future != null) {
            // cancel(false) does not interrupt a task that is already running; nulling the task's
            // listener below covers that case.
            future.cancel(false);
            this.timeoutFuture = null;
        }
        Future future2 = this.refreshFuture;
        if (future2 != null) {
            future2.cancel(false);
            this.refreshFuture = null;
        }
        ScheduledTask scheduledTask = this.timeoutTask;
        if (scheduledTask != null) {
            scheduledTask.listener = null;
            this.timeoutTask = null;
        }
        ScheduledTask scheduledTask2 = this.refreshTask;
        if (scheduledTask2 != null) {
            scheduledTask2.listener = null;
            this.refreshTask = null;
        }
        CountDownUtil.ListenerCountDown countDownTimer = this.countdown;
        if (countDownTimer != null) {
            countDownTimer.setListener(null);
            this.countdown.cancel();
            this.countdown = null;
        }
        this.listener = null;
        this.splashInfo = null;
    }

    void resumeCountdown() {
        CountDownUtil.ListenerCountDown countDownTimer = this.countdown;
        if (countDownTimer != null) {
            countDownTimer.resume();
        }
    }

    void startCountdown() {
        SplashRequest splashRequest = this.splashInfo;
        if (!isInvalid()) {
            // The timer is also stored on the request, and the listener must implement
            // TickListener for the cast.
            CountDownUtil.ListenerCountDown countDownTimer = new CountDownUtil.ListenerCountDown(splashRequest.getDurationMs(), 500L);
            this.countdown = countDownTimer;
            splashRequest.countdownTimer = countDownTimer;
            countDownTimer.setListener((CountDownUtil.TickListener) this.listener);
            this.countdown.start();
        }
    }

    /**
     * Requires a prior bind. The pending refresh is cancelled and silenced (its fields are
     * overwritten by scheduleRefresh), and the timeout is cleared, before both are scheduled again
     * from the current request.
     */
    void restart() {
        if (!isInvalid()) {
            if (this.refreshFuture != null) {
                this.refreshFuture.cancel(false);
                this.refreshTask.listener = null;
            }
            if (this.timeoutFuture != null) {
                this.timeoutFuture.cancel(false);
                this.timeoutTask.listener = null;
                this.timeoutFuture = null;
                this.timeoutTask = null;
            }
            scheduleRefresh(this.splashInfo);
            scheduleTimeout(this.splashInfo);
        }
    }
}
