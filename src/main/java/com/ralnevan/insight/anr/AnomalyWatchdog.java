/*
 * Runs a repeating tick, first after 5 s and then every 500 ms, that asks the AnrManager to check,
 * stamps a shared static time, notifies MonitorNotifier and records the tick. isResponsive
 * measures how old that stamp is. The scheduled flag keeps resume from posting a second tick while
 * one is pending. pause takes effect at the next tick, which returns without rescheduling.
 */
package com.ralnevan.insight.anr;

import android.os.SystemClock;

import com.ralnevan.insight.runtime.MonitorNotifier;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.TickRecorder;

/**
 * 异常看门狗类
 * 定期检查主线程健康状态，用于检测ANR
 */
public final class AnomalyWatchdog {

    /**
     * Static, so isResponsive reflects whichever watchdog ticked last; it stays 0 until the first
     * tick runs.
     */
    private static long lastTickMillis = 0;

    private final AnrManager monitor;
    private boolean paused = false;
    private boolean scheduled = false;
    private final Runnable tickTask;

    AnomalyWatchdog(AnrManager monitor) {
        tickTask = new Runnable() {
            @Override
            public final void run() {
                // Cleared before the paused check so a tick that stops the chain leaves no pending
                // mark behind.
                scheduled = false;
                //watchdog被暂停时不执行
                if (paused) {
                    return;
                }
                // 触发ANR监控检查
                AnomalyWatchdog.this.monitor.checkNow();
                lastTickMillis = SystemClock.uptimeMillis();
                // 通知监控器
                MonitorNotifier.getInstance().notifyTick();
                // Set before posting, so a resume() arriving meanwhile sees a pending tick and
                // does not post another.
                scheduled = true;
                TaskExecutor.getInstance().postDelayed(AnomalyWatchdog.this.tickTask, 500L);
                TickRecorder.recordTick(lastTickMillis);
            }
        };
        this.monitor = monitor;
        // 5秒后执行第一次检查
        scheduled = true;
        TaskExecutor.getInstance().postDelayed(tickTask, 5000L);
    }

    /**
     * 检查主线程是否响应正常
     * @return 是否在15秒内有活动
     */
    public static boolean isResponsive() {
        // Example: last tick at 100000 ms; at 114000 the gap is 14000 ≤ 15000, so true; at 116000
        // it is 16000, so false.
        return (SystemClock.uptimeMillis() - lastTickMillis) <= 15000;
    }

    /**
     * 重新调度看门狗检测（已暂停时不执行）
     */
    public final void resume() {
        // Posts only when not paused and no tick is pending, so repeated calls never queue
        // parallel chains.
        if (paused || scheduled) {
            return;
        }
        scheduled = true;
        TaskExecutor.getInstance().postDelayed(tickTask, 5000L);
    }

    /**
     * 暂停看门狗检测
     */
    public final void pause() {
        paused = true;
    }

}
