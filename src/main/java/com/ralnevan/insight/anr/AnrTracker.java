/*
 * Builds a text report of this process's ANR error state, throttled to one attempt per 5 s. Each
 * new state yields one report. The FileObserver stores a stack dump whenever a watched file is
 * written or moved in. That dump is handed out once when no current state exists, when the lookup
 * fails, or when the state belongs to another pid. lastErrorState, cachedReport, lastCheckMillis
 * and reported are shared static state. The class lock guards only the cached report handoff.
 */
package com.ralnevan.insight.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.FileObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.file.CrashStackUtils;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ANR追踪器
 * 用于收集和追踪应用程序错误状态信息
 */
public final class AnrTracker {

    private static ActivityManager.ProcessErrorStateInfo lastErrorState;
    private static String cachedReport;
    /**
     * -1 means never checked; it is updated on a new error state and whenever a cached report is
     * handed out.
     */
    private static long lastCheckMillis = -1;
    private static boolean reported;

    /**
     * 收集当前进程的错误状态报告
     * @param context 应用程序上下文
     * @return 报告字符串；没有新的错误状态且无缓存报告时返回null
     */
    static String collectProcessErrorReport(Context context) {
        // separator is appended after every field of the report.
        String separator = decrypt_string.decrypt(new int[]{25182, 84});
        // Example: last check at 20000 ms, now 23000: 3000 < 5000, so null without querying the
        // system.
        if (SystemClock.uptimeMillis() - lastCheckMillis < 5000) {
            return null;
        }
        try {
            ActivityManager.ProcessErrorStateInfo anrState = SystemInfoCollector.getAnrProcessState(context);
            // No ANR state, or one owned by another pid, falls back to the dump cached by the file
            // observer.
            if (anrState == null || android.os.Process.myPid() != anrState.pid) {
                return takeCachedReport();
            }
            ActivityManager.ProcessErrorStateInfo lastState = lastErrorState;
            if (lastState != null) {
                // String.valueOf makes the comparison null-tolerant: two null fields both become
                // "null" and count as equal.
                boolean isSame = String.valueOf(lastState.condition).equals(String.valueOf(anrState.condition))
                        && String.valueOf(lastState.processName).equals(String.valueOf(anrState.processName))
                        && String.valueOf(lastState.pid).equals(String.valueOf(anrState.pid))
                        && String.valueOf(lastState.uid).equals(String.valueOf(anrState.uid))
                        && String.valueOf(lastState.tag).equals(String.valueOf(anrState.tag))
                        && String.valueOf(lastState.shortMsg).equals(String.valueOf(anrState.shortMsg))
                        && String.valueOf(lastState.longMsg).equals(String.valueOf(anrState.longMsg));
                if (isSame) {
                    // A state identical to the last one yields null and leaves lastCheckMillis
                    // unchanged, so the next call queries again.
                    return null;
                }
            }
            lastErrorState = anrState;
            // A new state discards any pending cached dump and clears reported, so this state's
            // report replaces it.
            cachedReport = null;
            lastCheckMillis = SystemClock.uptimeMillis();
            reported = false;
            // When InsightCore says not to report ANR info, a fixed string from
            // decrypt_string.decrypt is returned instead of the fields.
            if (!InsightCore.shouldReportAnrInfo()) {
                return decrypt_string.decrypt(new int[]{6346, 182, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231,
                        231, 231, 231, 234, 186, 184, 165, 169, 175, 185, 185, 143, 184, 184, 165, 184, 153, 190,
                        171, 190, 175, 131, 164, 172, 165, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231,
                        231, 231, 231, 182, 192, 174, 163, 185, 171, 168, 166, 175, 234, 171, 164, 184, 234, 163,
                        164, 172, 165, 192, 232, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231,
                        231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 175, 164, 174, 231, 231, 231, 231, 231,
                        231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231, 231,
                        231, 231, 231, 231, 231, 232});
            }
            StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{54247, 155, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 199, 151, 149, 136, 132, 130, 148, 148, 162, 149, 149, 136, 149, 180, 147, 134, 147, 130, 174, 137, 129, 136, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 202, 155, 237}));
            // Each of the seven fields is a label followed by its value and the separator; null
            // values append as "null".
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{50420, 151, 155, 154, 144, 157, 128, 157, 155, 154, 206, 212})).append(anrState.condition).append(separator).toString());
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{17674, 122, 120, 101, 105, 111, 121, 121, 68, 107, 103, 111, 48, 42})).append(anrState.processName).append(separator).toString());
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{41363, 227, 250, 247, 169, 179})).append(anrState.pid).append(separator).toString());
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{46393, 76, 80, 93, 3, 25})).append(anrState.uid).append(separator).toString());
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{14319, 155, 142, 136, 213, 207})).append(anrState.tag).append(separator).toString());
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{23653, 22, 13, 10, 23, 17, 40, 22, 2, 69, 95, 69})).append(anrState.shortMsg).append(separator).toString());
            builder.append(new StringBuilder(decrypt_string.decrypt(new int[]{34054, 106, 105, 104, 97, 75, 117, 97, 38, 60, 38})).append(anrState.longMsg).append(separator).toString());
            builder.append(decrypt_string.decrypt(new int[]{44049, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
                    60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 116, 127, 117, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60,
                    60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60, 60}));
            return builder.toString();
        } catch (Throwable th) {
            // 出错时退回到文件观察器缓存的报告
        }
        // Reached only after an exception anywhere in the lookup or the build.
        return takeCachedReport();
    }

    /**
     * Hands out the report cached by the file observer once and then clears it; null when none is
     * cached.
     */
    private static String takeCachedReport() {
        // Shares the class lock with the observer's write, so a dump is never handed out twice or
        // lost mid-swap.
        synchronized (AnrTracker.class) {
            if (cachedReport == null) {
                return null;
            }
            String report = cachedReport;
            reported = true;
            cachedReport = null;
            // Stamping the time here also throttles the next collectProcessErrorReport for 5 s.
            lastCheckMillis = SystemClock.uptimeMillis();
            return report;
        }
    }

    /**
     * 构建主线程栈信息的JSON对象
     * @return 包含主线程栈信息的JSON对象，如果发生错误则返回null
     */
    public static JSONObject buildMainThreadStack() throws JSONException {
        try {
            // 获取主线程的栈信息
            StackTraceElement[] stackTrace = Looper.getMainLooper().getThread().getStackTrace();
            JSONObject mainJson = new JSONObject();
            mainJson.put(decrypt_string.decrypt(new int[]{30063, 27, 7, 29, 10, 14, 11, 48, 1, 26, 2, 13, 10, 29}), 1);
            mainJson.put(decrypt_string.decrypt(new int[]{24121, 84, 88, 80, 87, 106, 77, 88, 90, 82, 127, 75, 86, 84, 109, 75, 88, 90, 92}), CrashStackUtils.formatElements(stackTrace));
            // The result holds two keys: one with the int 1 and one with
            // CrashStackUtils.formatElements of the frames.
            return mainJson;
        } catch (Throwable th) {
            // 记录错误日志
            ApmLog.getInstance();
            ErrorReporter.report(th, decrypt_string.decrypt(new int[]{63048, 6, 24, 28, 0, 23, 11, 9, 28, 11, 0}));
            // Although JSONException is declared, the catch of Throwable means failures surface as
            // null.
            return null;
        }
    }

    /**
     * 文件观察器
     * 监控指定路径下的文件写入，并缓存堆栈信息
     */
    private static FileObserver fileObserver;


    /**
     * Replaces any earlier observer, so only the latest path is watched; MOVED_TO and CLOSE_WRITE
     * fire once a file is fully written or moved in.
     */
    public static void watchFileChanges(String path, final LooperMonitor.LogSource source) {
        if (fileObserver != null) {
            fileObserver.stopWatching();
        }
        fileObserver = new FileObserver(path, FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE) {
            @Override
            public final void onEvent(int event, String path) {
                // An event with an empty name is ignored; otherwise source.stackDump() is taken,
                // and a newer dump overwrites one not yet handed out.
                if (!TextUtils.isEmpty(path)) {
                    try {
                        // 获取堆栈信息并缓存
                        String dump = source.stackDump();
                        synchronized (AnrTracker.class) {
                            cachedReport = dump;
                        }
                    } catch (Throwable th) {
                        // 记录错误日志
                        ApmLog.getInstance();
                        ErrorReporter.report(th, decrypt_string.decrypt(new int[]{58145, 111, 113, 117, 105, 126, 98, 96, 117, 98, 105}));
                    }
                }
            }
        };
        fileObserver.startWatching();
    }

    /**
     * 是否已返回过缓存的报告
     */
    public static boolean isReported() {
        // True after a cached dump has been handed out; a new error state resets it to false.
        return reported;
    }

    /**
     * 清除错误状态记录
     * 重置lastErrorState变量
     */
    public static void clearErrorState() {
        // After this, the next state is treated as new even if it matches the previous one.
        lastErrorState = null;
    }
}
