package com.bytedance.logs.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.bytedance.device.ThrowableUtils;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

/** Gathers what an ANR report holds: the main thread's stack and the system's ANR note. */
final class AnrReportBuilder {
    private AnrReportBuilder() {
    }

    /** The main thread's current stack, and the other threads' stacks when enabled. */
    static JSONObject buildReport(boolean withThreads) throws Exception {
        JSONObject json = new JSONObject();
        StringBuilder stack = new StringBuilder();
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            stack.append("at ").append(element).append('\n');
        }
        // under the keys that LogUploader.parseLogFile and JsonLogBuilder.create give these values
        json.put(decrypt_string.decrypt(new int[]{44235, 166, 170, 162, 165, 152, 191, 170, 168, 160, 141, 185, 164, 166, 159, 185, 170, 168, 174}), stack.toString());
        if (withThreads) {
            json.put(decrypt_string.decrypt(new int[]{15894, 119, 122, 122, 73, 98, 126, 100, 115, 119, 114, 73, 101, 98, 119, 117, 125, 101}), ThrowableUtils.getThreadInfo(Looper.getMainLooper().getThread().getName()));
        }
        return json;
    }

    /** The system's short and long ANR messages for the process, or null when it is not hanging. */
    static String findAnrInfo(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.ProcessErrorStateInfo> errors = am.getProcessesInErrorState();
            if (errors == null) {
                return null;
            }
            for (ActivityManager.ProcessErrorStateInfo info : errors) {
                if (info.pid == pid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return info.shortMsg + "\n" + info.longMsg;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
