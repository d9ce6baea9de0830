package com.ralnevan.insight.upload;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.loader.SoConfig;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.CrashFiles;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashStore {

    private static volatile CrashStore instance;

    private volatile Context context;

    private CrashStore(Context context) {
        this.context = context;
    }

    /**
     * Created lazily on first call, using InsightCore's context.
     */
    public static CrashStore getInstance() {
        if (instance == null) {
            instance = new CrashStore(InsightCore.getContext());
        }
        return instance;
    }

    /**
     * Returns true only when the upload reports success. Any Throwable is reported and gives
     * false.
     */
    public static boolean sendReport(JSONObject data, File log, File screenshots) {
        try {
            return FeatureFlags.uploadReport(
                    FeatureFlags.getReportUrl(), data.toString(), log, screenshots,
                    CrashFiles.getFile(System.currentTimeMillis()),
                    new File(SoConfig.getBaseDir())
            ).isValid();
        } catch (Throwable e) {
            IoUtils.reportError(e);
            return false;
        }
    }

    public final void saveAsync(final JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }

        CrashStore store = this;
        // The tag and upload run later on TaskExecutor and modify the caller's object at that
        // point.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                String anrEndpoint = FeatureFlags.getCrashUrl();
                try {
                    jsonObject.put(decrypt_string.decrypt(new int[]{ 59474, 39, 34, 62, 61, 51, 54, 13, 33, 49, 55, 60, 55 }), decrypt_string.decrypt(new int[]{ 8880, 212, 217, 194, 213, 211, 196 }));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FeatureFlags.uploadLaunch(anrEndpoint, jsonObject.toString());
            }
        });
    }

    public final void saveAndSend(JSONObject jsonObject, long timestamp, boolean rawStack) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return;
        }

        // Any Throwable here is swallowed without reporting, unlike saveReport and saveLog.
        try {
            String anrEndpoint = FeatureFlags.getCrashUrl();
            File target = new File(AppDirs.getInternalFile(context), InsightCore.buildFileName(timestamp, CrashType.ANR, false, false));
            // The record is written to disk first, so it survives when the upload is skipped below
            // or fails.
            FileUtils.writeInfo(target, target.getName(), anrEndpoint, jsonObject, FeatureFlags.getDefaultOption());

            // Without a raw stack, or with uploads stopped, only the file is written.
            if (!rawStack) {
                return;
            }

            if (Npth.isStopUpload()) {
                return;
            }

            jsonObject.put(decrypt_string.decrypt(new int[]{ 7793, 4, 1, 29, 30, 16, 21, 46, 2, 18, 20, 31, 20 }), decrypt_string.decrypt(new int[]{ 3998, 250, 247, 236, 251, 253, 234 }));

            jsonObject.put(decrypt_string.decrypt(new int[]{ 43481, 186, 171, 184, 170, 177, 134, 172, 172, 176, 189 }), target.getName());
            int crashCount;
            File[] crashFiles;
            if (ConfigStore.shouldCollectOtherProcesses()) {
                // Attach the files of the other processes; the last two slots are filled below
                Map<String, CrashFiles.FileInfo> files = CrashFiles.collectFiles(timestamp, decrypt_string.decrypt(new int[]{ 64958, 223, 208, 204, 225, 202, 204, 223, 221, 219 }));
                crashCount = 0;
                // Two extra slots hold the crash file and the process file. Entries for the
                // current process are skipped and leave null gaps: three processes, one of them
                // current, gives length 5, with slots 0–1 filled, 2 null, and 3–4 set below.
                crashFiles = new File[files.size() + 2];
                for (Map.Entry<String, CrashFiles.FileInfo> entry : files.entrySet()) {
                    if (!entry.getKey().equals(SystemInfoCollector.getProcessName(context))) {
                        crashFiles[crashCount++] = AppDirs.getPrefixedFile(context, entry.getValue().path);
                    }
                }
            } else {
                crashFiles = new File[2];
                crashCount = 0;
            }
            // The last slot always holds the process file and the one before it the crash file for
            // this timestamp, with or without other processes.
            crashFiles[crashFiles.length - 1] = AppDirs.getPrefixedFile(context, InsightCore.getProcessPath());
            crashFiles[crashFiles.length - 2] = CrashFiles.getFile(timestamp);
            // The local file is deleted only after a successful upload. The process directory is
            // also removed unless Npth.hasCrash().
            if (FeatureFlags.uploadWithFiles(anrEndpoint, jsonObject.toString(), crashFiles).isValid()) {
                FileUtils.deleteFile(target);
                if (!Npth.hasCrash()) {
                    FileUtils.deleteFile(AppDirs.ensureProcessDir(InsightCore.getContext()));
                }
            }
        } catch (Throwable e) {
        }
    }

    public final boolean saveReport(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return false;
        }

        Throwable t;
        try {
            String launchEndpoint = FeatureFlags.getCrashUrl();
            // The file is named after the launch id, so a later save for the same launch targets
            // the same name.
            File target = new File(AppDirs.getInternalFile(context), AppDirs.getPrefixedName(InsightCore.getLaunchId()));
            FileUtils.writeInfo(target, target.getName(), launchEndpoint, jsonObject, FeatureFlags.getLaunchOption());

            // The tag is added only after writeInfo has run.
            jsonObject.put(decrypt_string.decrypt(new int[]{ 44931, 246, 243, 239, 236, 226, 231, 220, 240, 224, 230, 237, 230 }), decrypt_string.decrypt(new int[]{ 35753, 205, 192, 219, 204, 202, 221 }));
            boolean success = FeatureFlags.uploadLaunch(launchEndpoint, jsonObject.toString()).isValid();
            // Returns true only when the upload succeeded and the file was deleted. A failed
            // upload keeps the file and returns false.
            if (success) {
                FileUtils.deleteFile(target);
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            // Any Throwable is reported and gives false.
            t = e;
        }

        IoUtils.reportError(t);
        return false;
    }

    public final void saveLog(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.length() <= 0) {
            return;
        }

        try {
            String logEndpoint = FeatureFlags.getLogUrl();
            // The file is named from the formatted version and is deleted only after a successful
            // upload. Errors are reported, not rethrown.
            File target = new File(AppDirs.getInternalFile(context), AppDirs.getFormattedVersion());
            FileUtils.writeInfo(target, target.getName(), logEndpoint, jsonObject, FeatureFlags.getDefaultOption());
            if (FeatureFlags.upload(logEndpoint, jsonObject.toString()).isValid()) {
                FileUtils.deleteFile(target);
            }
        } catch (Throwable e) {
            IoUtils.reportError(e);
        }
    }

}
