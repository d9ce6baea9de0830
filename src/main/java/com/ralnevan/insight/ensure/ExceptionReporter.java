/*
 * Queues reports of non-fatal problems on a TaskExecutor so the caller returns at once. On the
 * worker thread it builds an EnsureEntity from a throwable or from raw stack frames, passes it to
 * ReportManager under CrashType.ENSURE and then to UploadQueue, and logs the tag. reportEnsure and
 * reportCatch share reportThrowable, while reportStack builds its trace inline from frame five
 * onward. Each stage swallows or logs its own Throwable, so no reporting error reaches the caller.
 */
package com.ralnevan.insight.ensure;

import android.text.TextUtils;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.EnsureEntity;
import com.ralnevan.insight.file.CrashStackUtils;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.ralnevan.insight.upload.UploadQueue;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ExceptionReporter {

    /**
     * Instance state used only through the accessors below; none of the static reporting methods
     * read or write these fields.
     */
    private String crashTag;
    private List<String> tags;
    private JSONObject extras;
    private boolean reportEnabled;
    private String summary;
    private String processName;
    private String appVersion;
    private String sessionId;



    /**
     * Schedules the report and returns immediately; if the executor throws while accepting the
     * task, the failure is dropped silently and nothing is reported.
     */
    public static void reportEnsure(final Object key, final Throwable throwable, final String tag, final String log, final String crashTag) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                // r is passed to EnsureEntity.create and stays true here; carryInfos stays null,
                // so attachExtras adds nothing on this path.
                boolean r = true;
                Map<String, String> carryInfos = null;

                @Override
                public final void run() {
                    reportThrowable(key, throwable, tag, r, carryInfos, log, crashTag);
                }
            });
        } catch (Throwable ignore) {
        }
    }

    /**
     * Runs on the executor thread. A null throwable, an empty stack, a null top frame or an empty
     * rendered trace each drop the report silently; only a failing getStackTrace is logged.
     */
    private static void reportThrowable(Object key, Throwable throwable, String tag, boolean r, Map<String, String> carryInfos, String log, String crashTag) {
        if (throwable == null) {
            return;
        }

        StackTraceElement[] stackTraces;
        try {
            stackTraces = throwable.getStackTrace();
        } catch (Throwable e) {
            IoUtils.log(e);
            return;
        }
        if (stackTraces.length == 0) {
            return;
        }
        // Only the top frame identifies the report
        StackTraceElement element = stackTraces[0];
        if (element == null) {
            return;
        }
        try {
            String stackTrace = CrashStackUtils.toStackString(throwable);
            if (TextUtils.isEmpty(stackTrace)) {
                return;
            }

            // Thread.currentThread() is the executor's worker here, not the thread that raised the
            // throwable, because this code runs inside the queued task.
            EnsureEntity ensureEntity = EnsureEntity.create(element, stackTrace, tag, Thread.currentThread().getName(), r, log, crashTag);
            // The CommonParams block is added only for keyed reports; reportCatch passes a null
            // key, so its entities carry no such block.
            if (key != null) {
                ensureEntity.put(decrypt_string.decrypt(new int[]{33804,105 ,116,111 ,105,124 ,120,101 ,99,98 ,83,96 ,101,98 ,105,83 ,98,121 ,97 }), CommonParams.build(key, throwable, stackTraces));
            }
            // 追加内部传递过来的额外字段
            attachExtras(carryInfos, ensureEntity);

            // ReportManager sees the entity before it is queued for upload, and the keyed
            // UploadQueue call receives the same key.
            ReportManager.getInstance().processEntity(CrashType.ENSURE, ensureEntity);
            UploadQueue.reportWithKey(key, ensureEntity);
        } catch (Throwable e) {
            // Any failure while building or dispatching ends the report here, so the trailing log
            // line is written only after a successful hand-off.
            IoUtils.log(e);
            return;
        }

        try {
            IoUtils.log(decrypt_string.decrypt(new int[]{24640,27 ,50,37 ,48,47 ,50,52 ,5,56 ,35,37 ,48,52 ,41,47 ,46,29 ,96 }) + tag);
        } catch (Throwable e) {
            IoUtils.log(e);
        }

    }

    /**
     * Follows the same asynchronous path as reportEnsure but with a null key, so no CommonParams
     * block is attached.
     */
    public static void reportCatch(final Throwable throwable, final String tag, final String log) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                boolean r = true;
                Map<String, String> carryInfos = null;

                @Override
                public final void run() {
                    reportThrowable(null, throwable, tag, r, carryInfos,
                            decrypt_string.decrypt(new int[]{25760,229 ,206,211 ,213,210 ,197,238 ,207,212 ,242,197 ,193,195 ,200,232 ,197,210 ,197 }), log);
                }
            });
        } catch (Throwable ignore) {
        }

    }

    /**
     * Copies each map entry into a new JSONObject and stores it on the entity under a single key.
     * A null map returns before anything is stored, and any JSON or put failure is swallowed so
     * the caller's report still proceeds.
     */
    private static void attachExtras(Map<String, String> carryInfos, EnsureEntity ensureEntity) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (carryInfos == null) {
                return;
            }
            for (String key : carryInfos.keySet()) {
                jsonObject.put(key, carryInfos.get(key));
            }
            ensureEntity.put(decrypt_string.decrypt(new int[]{38159,108 ,122,124 ,123,96 ,98 }), jsonObject);
        } catch (Throwable e) {
        }
    }

    /**
     * Reports a caller-captured frame array instead of a throwable, skipping its first pos frames.
     */
    public static void reportStack(final StackTraceElement[] stackTraces, final String tag, final String log) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                // Frames before index pos are skipped. With pos 5, an array of 6 frames is dropped
                // by the length check below, while 7 frames yield index 5 as the top frame and a
                // trace built from indexes 5 and 6.
                int pos = 5;
                Map<String, String> carryInfos = null;

                @Override
                public final void run() {
                    if (stackTraces == null) {
                        return;
                    }

                    // Requires at least pos + 2 frames, so the chosen top frame is never the last
                    // one.
                    if (stackTraces.length <= pos + 1) {
                        return;
                    }

                    StackTraceElement element = stackTraces[pos];
                    if (element == null) {
                        return;
                    }

                    try {
                        String s = null;
                        if (stackTraces != null && stackTraces.length > 0) {
                            StringBuilder ret = new StringBuilder();
                            for (int i = pos; i < stackTraces.length; i++) {
                                CrashStackUtils.appendElement(stackTraces[i], ret);
                            }
                            s = ret.toString();
                        }

                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        // r is fixed to true here, and the crash tag is a constant produced by
                        // decrypt_string rather than a caller argument.
                        EnsureEntity ensureEntity = EnsureEntity.create(element, s, tag, Thread.currentThread().getName(), true,
                                log, decrypt_string.decrypt(new int[]{40130,161 ,173,176 ,167,157 ,167,186 ,161,167 ,178,182 ,171,173 ,172,157 ,175,173 ,172,171 ,182,173 ,176 }));
                        attachExtras(carryInfos, ensureEntity);

                        ReportManager.getInstance().processEntity(CrashType.ENSURE, ensureEntity);
                        // Unlike reportThrowable, this path uses the unkeyed UploadQueue.report
                        // because frame reports have no key.
                        UploadQueue.report(ensureEntity);

                    } catch (Throwable e) {
                        IoUtils.log(e);
                        return;
                    }

                    try {
                        IoUtils.log(decrypt_string.decrypt(new int[]{61278,5 ,44,59 ,46,49 ,44,42 ,3,126 }) + tag);
                    } catch (Throwable e) {
                        IoUtils.log(e);
                    }
                }
            });
        } catch (Throwable ignore) {
        }
    }

    /**
     * Plain accessors with no validation; setTags and setExtras store references to the caller's
     * own list and JSON object.
     */
    public final String getCrashTag() {
        return crashTag;
    }

    public final void setCrashTag(String crashTag) {
        this.crashTag = crashTag;
    }

    public final void setTags(List<String> tags) {
        this.tags = tags;
    }

    public final void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public final void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }


    public final JSONObject getExtras() {
        return extras;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setProcessName(String processName) {
        this.processName = processName;
    }

    public final String getProcessName() {
        return processName;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final List<String> getTags() {
        return tags;
    }
}
