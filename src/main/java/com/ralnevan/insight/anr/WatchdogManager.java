/*
 * Lazily creates one instance that owns an AnrManager and a static BlockMonitor. BlockMonitor
 * starts as soon as the instance is built. The AnrManager runs only between startWatchdog and
 * stopWatchdog.
 */
package com.ralnevan.insight.anr;

import android.content.Context;

/**
 * ANR监控管理器类
 * 用于管理ANR监控的启动和停止
 */
public class WatchdogManager {

    private final AnrManager tracker;
    private static volatile WatchdogManager watchdog;

    /**
     * Static and null until the first getInstance, so getTracker returns null before then.
     */
    private static BlockMonitor checker;

    /**
     * 私有构造函数
     * 初始化监控组件并启动BlockMonitor
     * @param context 应用程序上下文
     */
    private WatchdogManager(Context context) {
        tracker = new AnrManager(context);
        checker = new BlockMonitor();
        // BlockMonitor starts immediately, unlike the AnrManager, which waits for startWatchdog.
        checker.start();
    }

    /**
     * 获取ANR监控管理器的单例实例
     * 使用双重检查锁定模式确保线程安全
     * @param context 应用程序上下文
     * @return WatchdogManager的单例实例
     */
    public static WatchdogManager getInstance(Context context) {
        if (watchdog == null) {
            synchronized (WatchdogManager.class) {
                if (watchdog == null) {
                    // Only the first caller's context reaches AnrManager; later contexts are
                    // ignored.
                    watchdog = new WatchdogManager(context);
                }
            }
        }
        return watchdog;
    }

    /**
     * 获取BlockMonitor实例
     * @return BlockMonitor实例
     */
    public static BlockMonitor getTracker() {
        return checker;
    }

    /**
     * 获取ANR监控器实例
     * @return AnrManager实例
     */
    public final AnrManager getWatchdog() {
        return tracker;
    }

    /**
     * 启动ANR监控
     */
    public final void startWatchdog() {
        tracker.start();
    }

    /**
     * 停止ANR监控
     */
    public final void stopWatchdog() {
        tracker.stop();
    }
}
