/*
 * Reports the calling thread's stack through ExceptionReporter with the caller's type and a fixed
 * string. It does nothing unless the InsightCore config enables Ensure.
 */
package com.ralnevan.insight.anr;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.ensure.EnsureManager;
import com.ralnevan.insight.ensure.ExceptionReporter;
import com.common.decrypt_string;

/**
 * Ensure栈报告器
 * 用于上报当前线程的调用栈信息
 */
public final class EnsureStackReporter {

    public EnsureStackReporter() {
        // Calls EnsureManager.getInstance() for its effect only; the returned instance is not
        // kept.
        EnsureManager.getInstance();
    }

    /**
     * 报告Ensure事件
     * Ensure开启时，获取当前线程的调用栈并上报
     * @param type 上报信息
     */
    public static void reportEnsure(String type) {
        if (InsightCore.getConfig().isEnsureEnable()) {
            // The captured frames start inside getStackTrace and this method, above the real
            // caller.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // 使用ExceptionReporter报告栈信息
            ExceptionReporter.reportStack(stackTrace, type,
                    decrypt_string.decrypt(new int[]{18406, 163, 136, 149, 147, 148, 131, 168, 137, 146, 180, 131, 135, 133, 142, 174, 131, 148, 131}));
        }
    }
}
