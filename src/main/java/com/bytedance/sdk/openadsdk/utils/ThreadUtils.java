/*
 * Helpers for running work on the main thread and for registering TaskCallback objects with
 * TaskExecutor. A runnable is run inline when the caller is already on the main looper and is
 * otherwise posted to the MainThreadExecutor handler.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.os.Looper;

import com.bytedance.sdk.component.thread.TaskCallback;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.common.decrypt_string;

public class ThreadUtils {
    public static boolean isMainThread() {
        // Compares looper identity; a thread without a looper has a null myLooper and gets false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void runOnMainThread(Runnable r) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            // A posted runnable runs later, so this method returns before r has run.
            MainThreadExecutor.getHandler().post(r);
        }
    }

    public static void registerCallback(TaskCallback callback) {
        TaskExecutor.register(callback);
    }

    public static void unregisterCallback(TaskCallback callback) {
        TaskExecutor.unregister(callback);
    }

    public static void runOnMainThreadOrNow(Runnable r) {
        // When this settings flag is true, r runs synchronously on whatever thread called, main or
        // not.
        boolean dual = SdkContext.getSettings().shouldRunDirectly();
        LogUtils.info(decrypt_string.decrypt(new int[]{28380, 168, 180, 174, 185, 189, 184, 241, 172, 164, 174}), decrypt_string.decrypt(new int[]{62581, 22, 7, 16, 20, 1, 16, 85, 20, 17, 85, 60, 58, 85, 72, 85}) + dual);
        if (dual || Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            MainThreadExecutor.getHandler().post(r);
        }
    }
}
