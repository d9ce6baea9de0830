/*
 * Decides whether the host app runs in debug mode and, when a remote debug config asks for it,
 * turns on the SDK's loggers based on the output of an external command. isAppDebuggable checks
 * the SDK's own debug switch first and then the app's flags. checkDebugSwitch is independent of it
 * and swallows every failure.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bytedance.sdk.component.debug.logging.DebugLogger;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.model.settings.config.DebugConfig;
import com.bytedance.sdk.openadsdk.tools.AppLogger;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class DebugUtils {

    /**
     * Returns true if the SDK manager reports debug mode or the application's flags have bit 2
     * set, which is the ApplicationInfo debuggable flag. Any exception, such as a null context,
     * yields false.
     */
    public static boolean isAppDebuggable() {
        try {
            if (SdkManager.getInstance().isDebugMode()) {
                return true;
            }
            Context context = SdkContext.getContext();
            return context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static void checkDebugSwitch(DebugConfig debugConfig) {
        try {
            // Returns early unless the config enables the check and logging is not already open,
            // so a call after a successful switch does nothing.
            if (!debugConfig.isDebugCheckEnabled() || LogUtils.isDebugOpened()) {
                return;
            }
            System.currentTimeMillis();
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(decrypt_string.decrypt(new int[]{25867,108,110,127,123,121,100,123,43,111,110,105,126,108,37,127,127,104,120,97,37,111,110,105,126,108,102,100,111,110}));
            boolean enabled;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                // parseBoolean gives true only for the text true, in any letter case; a null first
                // line or any other output leaves the loggers off.
                enabled = Boolean.parseBoolean(reader.readLine());
            } finally {
                // The process is destroyed in the finally block even when reading fails.
                process.destroy();
            }
            if (enabled) {
                LogUtils.openDebug();
                VideoLogger.enable();
                NetworkClient.setUp();
                AppLogger.enableDebug();
                DebugLogger.setDebug(true);
            }
        } catch (Exception e) {
        }
    }

}
