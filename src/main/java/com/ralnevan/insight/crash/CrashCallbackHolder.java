/*
 * Holds one shared instance that stores a crash context string and two PrinterHook observers.
 * configure overwrites all three on every call. Only the first configure posts a task to
 * TaskExecutor. onCrash is the ICrashCallback entry point; its only branch, for CrashType.NATIVE,
 * does nothing, so onCrash never acts for any crash type. The stored fields are not read anywhere
 * here.
 */
package com.ralnevan.insight.crash;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.anr.PrinterHook;
import com.ralnevan.insight.runtime.TaskExecutor;

/**
 * 崩溃回调持有者
 * 单例类，用于管理Java和Native崩溃的回调
 */
public class CrashCallbackHolder implements ICrashCallback {

    private static volatile CrashCallbackHolder instance = null;

    /**
     * Volatile so a value set by configure on one thread is visible to readers on others.
     */
    private volatile PrinterHook.Observer javaCallback;
    private volatile PrinterHook.Observer nativeCallback;
    private volatile String crashContext;
    private volatile boolean initialized = false;

    private CrashCallbackHolder() {
    }

    /**
     * 获取CrashCallbackHolder的单例实例
     * 双重检查锁定模式确保线程安全
     */
    public static CrashCallbackHolder getInstance() {
        if (instance == null) {
            synchronized (CrashCallbackHolder.class) {
                if (instance == null) {
                    instance = new CrashCallbackHolder();
                }
            }
        }
        return instance;
    }

    /**
     * 配置崩溃回调
     * 保存上下文与回调，首次调用时投递一个任务
     * @param context 崩溃上下文
     * @param javaCb Java崩溃回调
     * @param nativeCb Native崩溃回调
     */
    public final void configure(String context, PrinterHook.Observer javaCb,
                                  PrinterHook.Observer nativeCb) {
        // Every call replaces the previous context and both callbacks, including with null.
        this.crashContext = context;
        this.javaCallback = javaCb;
        this.nativeCallback = nativeCb;
        // The flag limits the post to the first configure; the posted Runnable has an empty body.
        if (!initialized) {
            initialized = true;
            // 投递一个空任务
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                }
            });
        }
    }

    /**
     * 崩溃回调
     * 当检测到崩溃时触发
     * @param crashType 崩溃类型
     * @param errorMessage 错误消息
     * @param thread 崩溃的线程
     */
    @Override
    public void onCrash(CrashType crashType, String errorMessage, Thread thread) {
        // crashType must be non-null, since equals is called on it.
        if (crashType.equals(CrashType.NATIVE)) {
            // Native崩溃时不做处理
        }
    }
}
