/*
 * Turns an ANR event (reported as CrashType.ANR) into a stored and sent crash report.
 * onAnrDetected records the detection uptime and raises pendingReport, and when the native library
 * is loaded it writes a counter file; loadAnrCount later reads that file to switch native dumping
 * off once the stored count reaches two. collectAndReport runs through checkTask, which checkNow
 * calls on the caller's thread. It calls dumpTraces when a detection is pending, or when the
 * process error report appears without recent data; dumpTraces has native code write a trace file,
 * and parseTraceLines splits it into a main-thread stack, per-thread entries and peak-count thread
 * names. These results wait in instance fields until collectAndReport copies and clears them,
 * builds a CrashEntity, fills its filters (parseTraceInto reads load figures from the error
 * report), hands it to CrashStore and notifies registered callbacks.
 */
package com.ralnevan.insight.anr;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnevan.insight.AnrCrashCallback;
import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.crash.CrashCallbackHolder;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EventDataWriter;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.CrashStackUtils;
import com.ralnevan.insight.file.DateFormatUtil;
import com.ralnevan.insight.file.DeviceInfo;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.file.FloatMaps;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.nativecrash.NativeCrashConfig;
import com.ralnevan.insight.nativecrash.NativeCrashScanner;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.AppState;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.CrashFiles;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.runtime.InfoCollector;
import com.ralnevan.insight.runtime.RuntimeCounter;
import com.ralnevan.insight.runtime.report.DeviceStats;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.ralnevan.insight.startup.LaunchMarker;
import com.ralnevan.insight.upload.CrashStore;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The instance fields carry one event's data from dumpTraces to collectAndReport. None of the
 * methods below synchronize on these fields, so they are shared between whichever threads call
 * onAnrDetected, checkNow and the worker.
 */
public final class AnrManager {
    private static volatile boolean enabled = true;
    /**
     * Created by start and dropped by stop. It is null before start and after stop, so resume does
     * nothing then.
     */
    private AnomalyWatchdog worker;
    private volatile boolean started;
    /**
     * Main-thread stack entry built by parseTraceLines or AnrTracker.buildMainThreadStack. When it
     * is non-null and lastRecordTime is recent, collectAndReport reuses the collected data instead
     * of dumping again. collectAndReport clears it once it has been consumed or has gone stale.
     */
    private JSONObject pendingInfo;
    private JSONObject crashHeader;
    /**
     * Holds every line read back from the trace file until parseTraceLines finds at least one
     * thread block. It then holds only the header lines seen before or between blocks.
     */
    private JSONArray logLines;
    /**
     * Thread count plus thread entries from the last parse. parseTraceLines resets it to null and
     * rebuilds it only when threads were found; collectAndReport reads it without clearing it.
     */
    private JSONObject summary;
    private JSONArray processInfo;
    private JSONArray pluginInfo;
    private JSONObject deviceInfo;
    private boolean isBackground;
    /**
     * Set by onAnrDetected. Cleared by flushPending before it dumps, or by collectAndReport when
     * the error report arrives.
     */
    private volatile boolean pendingReport;
    /**
     * Wall-clock time of the last trace dump, or the init time after start. It is measured against
     * the 20000 ms and 2000 ms windows in collectAndReport.
     */
    private long lastRecordTime = -1L;
    private File lastFile = null;
    private boolean noPreviousCrash = true;
    /**
     * The three peakName fields hold the thread names that had the highest first, second and
     * summed counts from parseCounts. They are reset to a decoded default whenever a report is
     * taken or dropped.
     */
    private String peakNameA = decrypt_string.decrypt(new int[]{19493, 80, 75, 78, 75, 74, 82, 75});
    private String peakNameB = decrypt_string.decrypt(new int[]{19493, 80, 75, 78, 75, 74, 82, 75});
    private String peakNameC = decrypt_string.decrypt(new int[]{19493, 80, 75, 78, 75, 74, 82, 75});
    /**
     * Replaced by element 0 of the configured ignore rules in isIgnoredFrame, and later written
     * into the report filters.
     */
    private String appVersion = decrypt_string.decrypt(new int[]{45262, 160, 190, 186, 166, 145, 167, 160, 160, 171, 188, 145, 170, 171, 168, 175, 187, 162, 186});
    /**
     * Counts thread blocks whose lines IoUtils.truncateLines shortened. It is reported only when
     * above zero.
     */
    private int droppedCount = 0;
    /**
     * Wall-clock time captured on the full path of dumpTraces. It becomes the report's record time
     * and the base for the elapsed-time bucket.
     */
    private long reportTime = -1L;
    private final Object lock = new Object();
    /**
     * startUptime is the uptime of the latest onAnrDetected call, or -1 when none is waiting.
     * lastUptime is the uptime dumpTraces last handled, so a repeat dump for the same detection
     * takes the shorter path.
     */
    private long startUptime = -1L;
    private long lastUptime = 0L;

    /**
     * Runs collectAndReport and reports anything it throws under a decoded tag, so a failure does
     * not propagate to whatever thread runs the task.
     */
    private final Runnable checkTask = new Runnable() {
        @Override // java.lang.Runnable
        public final void run() {
            try {
                collectAndReport();
            } catch (Throwable th) {
                ApmLog.prepare();
                ErrorReporter.report(th, decrypt_string.decrypt(new int[]{33874, 28, 2, 6, 26, 13, 17, 19, 6, 17, 26}));
            }
        }
    };

    /**
     * Read from the cache file by loadAnrCount. onAnrDetected writes this value plus one to the
     * file but does not change the field.
     */
    private int anrCount = 0;
    /**
     * Built lazily on the first isIgnoredFrame call and then kept. A thread whose shortened name
     * fully matches any pattern is left out of peak-count tracking.
     */
    private List<Pattern> ignorePatterns = null;
    private Pattern splitPattern = null;
    /**
     * Cached location of the ANR counter file, built lazily by getAnrCacheFile.
     */
    private File cacheDir = null;
    private final Context context;

    /**
     * The context supplies the package name, files directory and process name used when parsing
     * and naming files.
     */
    public AnrManager(Context context) {
        this.context = context;
    }

    /**
     * Maps a fraction to one of six decoded labels by upper bound: at most 0, 0.1, 0.3, 0.6, 0.9,
     * and above. For example, 0.25 fails the first two tests and returns the third label; negative
     * values fall into the first label and anything over 0.9 (including values above 1) into the
     * last.
     */
    private static String describeLevel(float f) {
        if (f <= 0.0f) {
            return decrypt_string.decrypt(new int[]{22569, 25, 12});
        }
        if (f <= 0.1f) {
            return decrypt_string.decrypt(new int[]{59157, 37, 48, 53, 56, 53, 36, 37, 48});
        }
        if (f <= 0.3f) {
            return decrypt_string.decrypt(new int[]{28467, 2, 3, 22, 19, 30, 19, 0, 3, 22});
        }
        if (f <= 0.6f) {
            return decrypt_string.decrypt(new int[]{57180, 111, 108, 121, 124, 113, 124, 106, 108, 121});
        }
        if (f <= 0.9f) {
            return decrypt_string.decrypt(new int[]{50078, 168, 174, 187, 190, 179, 190, 167, 174, 187});
        }
        return decrypt_string.decrypt(new int[]{26153, 16, 25, 12, 9, 4, 9, 24, 25, 25, 12});
    }

    /**
     * Labels the share sum/total through describeLevel. For example, sum 3 and total 12 gives
     * 0.25, the third level. With no positive total it cannot divide, so it picks one fixed label
     * when sum is still positive and another otherwise.
     */
    private static String describeRatio(float sum, float total) {
        if (total > 0.0f) {
            return describeLevel(sum / total);
        }
        if (sum > 0.0f) {
            return decrypt_string.decrypt(new int[]{36004, 149, 148, 148, 129});
        }
        return decrypt_string.decrypt(new int[]{16814, 158, 139});
    }

    /**
     * Wraps one thread's lines as a name and line-array pair, after truncation by
     * IoUtils.truncateLines. A shortened block raises droppedCount. Returns null if either JSON
     * put fails.
     */
    private JSONObject buildThreadEntry(String threadName, JSONArray lines) {
        JSONObject entry = new JSONObject();
        JSONArray truncated = IoUtils.truncateLines(lines);
        if (truncated.length() != lines.length()) {
            this.droppedCount++;
        }
        try {
            entry.put(decrypt_string.decrypt(new int[]{28382, 170, 182, 172, 187, 191, 186, 129, 176, 191, 179, 187}), threadName);
            try {
                entry.put(decrypt_string.decrypt(new int[]{53155, 215, 203, 209, 198, 194, 199, 252, 208, 215, 194, 192, 200}), truncated);
                return entry;
            } catch (JSONException ignored) {
                return null;
            }
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Reads the process error report text line by line with a small state machine. State 0 looks
     * for the subject line, state 1 for a load header, state 2 treats the next non-empty line as
     * the load line, and state 3 reads the per-process table; any state of 4 or more ends the
     * scan. The subject, a flag, a detail label and load categories for the app, the total and
     * three named processes are then written into filters. A Float parse failure on the load line
     * escapes as an exception, which collectAndReport catches and reports.
     */
    private void parseTraceInto(String report, JSONObject filters) throws JSONException {
        SystemClock.uptimeMillis();
        String[] lines = report.split(decrypt_string.decrypt(new int[]{64890, 112}));
        // Filled only when the load line yields exactly three values; otherwise the -1 defaults
        // remain.
        float[] summaryValues = {-1.0f, -1.0f, -1.0f};
        HashMap<String, Float> totalLoad = new HashMap<>();
        HashMap<String, Float> firstProcessLoad = new HashMap<>();
        HashMap<String, Float> appLoad = new HashMap<>();
        HashMap<String, Float> thirdProcessLoad = new HashMap<>();
        HashMap<String, Float> secondProcessLoad = new HashMap<>();
        String defaultDetail = decrypt_string.decrypt(new int[]{57816, 173, 182, 179, 182, 183, 175, 182});
        // detail and subject both start from the same decoded default and keep it when no matching
        // line is found.
        String detail = defaultDetail;
        String subject = detail;
        int state = 0;
        boolean flag = false;
        String totalSuffix = decrypt_string.decrypt(new int[]{25738, 254, 229, 254, 235, 230});
        String empty = decrypt_string.decrypt(new int[]{51705});
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            // Computed before the state changes below, so a line met in state 2 (the line after a
            // second-kind header) is read as the load line.
            boolean readLoadLine = state == 2;
            if (state == 0) {
                String trimmed = line.trim();
                String prefix = decrypt_string.decrypt(new int[]{16845, 185, 172, 170, 247});
                // The prefix is removed with replace, so every occurrence of it in the line is
                // dropped before trimming, not only the leading one.
                if (trimmed.startsWith(prefix)) {
                    subject = trimmed.replace(prefix, empty).trim();
                    state = 1;
                }
            } else if (state == 1) {
                line = line.trim();
                String lowerCase = line.toLowerCase();
                boolean startsFirst = lowerCase.startsWith(decrypt_string.decrypt(new int[]{57908, 71, 92, 91, 70, 64, 89, 71, 83}));
                // Both header kinds choose a detail label from the first text they contain. The
                // checks run in order and the first match wins; the decoded default is used when
                // none match.
                if (startsFirst || lowerCase.startsWith(decrypt_string.decrypt(new int[]{39313, 227, 244, 240, 226, 254, 255, 171}))) {
                    line.substring(line.indexOf(':'));
                    boolean contains = lowerCase.contains(decrypt_string.decrypt(new int[]{22504, 129, 134, 152, 157, 156, 200, 140, 129, 155, 152, 137, 156, 139, 128}));
                    detail = decrypt_string.decrypt(new int[]{59250, 23, 10, 23, 17, 7, 6, 27, 28, 21, 82, 1, 23, 0, 4, 27, 17, 23});
                    if (contains) {
                        detail = decrypt_string.decrypt(new int[]{61109, 252, 219, 197, 192, 193, 149, 209, 220, 198, 197, 212, 193, 214, 221, 220, 219, 210, 149, 193, 220, 216, 208, 209, 149, 218, 192, 193});
                    } else if (lowerCase.contains(decrypt_string.decrypt(new int[]{49092, 166, 182, 171, 165, 160, 167, 165, 183, 176, 228, 171, 162, 228, 173, 170, 176, 161, 170, 176}))) {
                        detail = decrypt_string.decrypt(new int[]{23526, 164, 148, 137, 135, 130, 133, 135, 149, 146, 198, 137, 128, 198, 175, 136, 146, 131, 136, 146});
                    } else if (lowerCase.contains(detail)) {
                        if (decrypt_string.decrypt(new int[]{63753, 103, 124, 101, 101}).equalsIgnoreCase(subject)) {
                            // The new subject is whatever follows the decoded token, found by
                            // skipping 8 characters from where the token starts. The subject is
                            // only replaced while it still equals the decoded placeholder word.
                            subject = line.substring(line.indexOf(decrypt_string.decrypt(new int[]{45162, 25, 15, 24, 28, 3, 9, 15, 74})) + 8).trim();
                        }
                    } else if (lowerCase.contains(decrypt_string.decrypt(new int[]{11596, 63, 41, 62, 58, 37, 47, 41, 98, 63, 56, 45, 62, 56, 42, 35, 62, 41, 43, 62, 35, 57, 34, 40}))) {
                        detail = decrypt_string.decrypt(new int[]{2748, 210, 211, 200, 156, 223, 221, 208, 208, 156, 239, 217, 206, 202, 213, 223, 217, 146, 207, 200, 221, 206, 200, 250, 211, 206, 217, 219, 206, 211, 201, 210, 216});
                    } else {
                        detail = defaultDetail;
                    }
                    // The first header kind is followed by the load line on the same line
                    if (startsFirst) {
                        readLoadLine = true;
                    } else {
                        state = 2;
                    }
                } else if (lowerCase.contains(decrypt_string.decrypt(new int[]{24258, 163, 178, 178, 164, 176, 167, 167, 184, 167}))) {
                    // State 10 is above the stop threshold, so the scan ends on this line and only
                    // detail changes.
                    state = 10;
                    detail = decrypt_string.decrypt(new int[]{62695, 166, 151, 151, 161, 149, 130, 130, 157, 130});
                }
            } else if (state == 3) {
                String[] parts = line.split(decrypt_string.decrypt(new int[]{16577, 157, 178}));
                if (parts.length >= 2) {
                    // A repeated table header closes the table, but only once some category has
                    // been filled; a header met before any data row is skipped and the scan stays
                    // in state 3.
                    if (decrypt_string.decrypt(new int[]{29288, 43, 56, 61}).equalsIgnoreCase(parts[0])
                            && decrypt_string.decrypt(new int[]{58043, 206, 200, 218, 220, 222}).equalsIgnoreCase(parts[1])) {
                        if (line.contains(decrypt_string.decrypt(new int[]{51294, 63, 57, 49}))) {
                            flag = true;
                        }
                        if (!(totalLoad.isEmpty() && firstProcessLoad.isEmpty() && appLoad.isEmpty()
                                && secondProcessLoad.isEmpty() && thirdProcessLoad.isEmpty())) {
                            state = 4;
                        }
                    } else if (totalLoad.isEmpty() || firstProcessLoad.isEmpty() || appLoad.isEmpty()
                            || secondProcessLoad.isEmpty() || thirdProcessLoad.isEmpty()) {
                        // Each row fills at most one category, and each category is filled only
                        // once. The checks run in order: total, then the app (matched by package
                        // name), then the three decoded process names. Rows that match none are
                        // ignored.
                        HashMap<String, Float> target;
                        String keyPrefix = empty;
                        if (totalLoad.isEmpty() && parts[1].equalsIgnoreCase(decrypt_string.decrypt(new int[]{43297, 117, 110, 117, 96, 109, 27}))) {
                            target = totalLoad;
                        } else if (line.contains(this.context.getPackageName())) {
                            for (int k = 0; k < parts.length; k++) {
                                if (parts[k].contains(this.context.getPackageName())) {
                                    String part = parts[k];
                                    // Keys for app rows get a prefix taken from the token holding
                                    // the package name: the text after the first '/' with its last
                                    // character dropped. For example, the token "12/abc;" gives
                                    // "abc_".
                                    keyPrefix = part.substring(part.indexOf('/') + 1, parts[k].length() - 1) + "_";
                                }
                            }
                            target = appLoad;
                        } else if (firstProcessLoad.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{60653, 158, 148, 158, 153, 136, 128, 178, 158, 136, 159, 155, 136, 159, 215}))) {
                            target = firstProcessLoad;
                        } else if (secondProcessLoad.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{20541, 86, 78, 74, 92, 77, 89}))) {
                            target = secondProcessLoad;
                        } else if (thirdProcessLoad.isEmpty() && line.contains(decrypt_string.decrypt(new int[]{55916, 8, 9, 20, 94, 3, 13, 24}))) {
                            target = thirdProcessLoad;
                        } else {
                            target = null;
                        }
                        if (target != null) {
                            String valueMarker = decrypt_string.decrypt(new int[]{51091, 182});
                            // Finds the first token containing the value marker. If no token has
                            // it, k ends at parts.length, the read below throws and the catch
                            // stores -1.
                            int k = 0;
                            do {
                                if (parts[k].contains(valueMarker)) {
                                    break;
                                }
                                k++;
                            } while (k < parts.length);
                            try {
                                float load = Float.valueOf(parts[k].replace(valueMarker, empty));
                                String key = keyPrefix + totalSuffix;
                                if (target != totalLoad) {
                                    // Loads of the app and of the named processes are divided by
                                    // the core count, while the total row keeps its raw figure.
                                    // For example, a stripped value of 40 on a 4-core device is
                                    // stored as 10.
                                    load /= (float) DeviceInfo.getCoreCount();
                                }
                                target.put(key, load);
                            } catch (Throwable ignored) {
                                target.put(keyPrefix + totalSuffix, -1.0f);
                            }
                            // Labels are matched in a fixed order; each match moves the column forward
                            int column = 0;
                            // Label tokens are checked every third position after the value token.
                            // Each label's figure is the token just before it.
                            for (k += 3; k < parts.length; k += 3) {
                                String secondLabel = decrypt_string.decrypt(new int[]{25873, 122, 116, 99, 127, 116, 125});
                                String firstLabel = decrypt_string.decrypt(new int[]{9087, 10, 12, 26, 13});
                                String lastLabel = decrypt_string.decrypt(new int[]{37431, 68, 88, 81, 67, 94, 69, 70});
                                String token = parts[k];
                                String label = null;
                                // A label is accepted only at or after the column already reached,
                                // so labels that appear out of order are skipped. The last label
                                // can be taken twice; its second match reaches column 6 and ends
                                // the scan of this row.
                                if (column == 0 && firstLabel.equalsIgnoreCase(token)) {
                                    label = firstLabel;
                                    column = 1;
                                } else if (column <= 1 && secondLabel.equalsIgnoreCase(token)) {
                                    label = secondLabel;
                                    column = 2;
                                } else if (column <= 2 && decrypt_string.decrypt(new int[]{49291, 226, 228, 252, 234, 226, 255}).equalsIgnoreCase(token)) {
                                    label = decrypt_string.decrypt(new int[]{62198, 159, 153, 129, 151, 159, 130});
                                    column = 3;
                                } else if (column <= 3 && decrypt_string.decrypt(new int[]{10250, 99, 120, 123}).equalsIgnoreCase(token)) {
                                    label = decrypt_string.decrypt(new int[]{47489, 232, 243, 240});
                                    column = 4;
                                } else if (column <= 4 && lastLabel.equalsIgnoreCase(token)) {
                                    label = lastLabel;
                                    column = 5;
                                } else if (column <= 5 && lastLabel.equalsIgnoreCase(token)) {
                                    label = lastLabel;
                                    column = 6;
                                }
                                if (label != null) {
                                    try {
                                        float load = Float.valueOf(parts[k - 1].replace(valueMarker, empty));
                                        String key = keyPrefix + label;
                                        if (target != totalLoad) {
                                            load /= (float) DeviceInfo.getCoreCount();
                                        }
                                        target.put(key, load);
                                    } catch (Throwable ignored) {
                                        target.put(keyPrefix + label, -1.0f);
                                    }
                                }
                                if (column >= 6) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // Every category has been filled, so no further rows are needed.
                        state = 4;
                    }
                }
            }
            if (readLoadLine) {
                String trimmed = line.trim();
                String prefix = decrypt_string.decrypt(new int[]{39036, 48, 19, 29, 24, 70});
                // A non-empty line without the load prefix leaves the state unchanged, so while in
                // state 2 each following line is tried until one matches.
                if (trimmed.startsWith(prefix)) {
                    String[] values = trimmed.replace(prefix, empty).trim().split(decrypt_string.decrypt(new int[]{61591, 184}));
                    if (3 == values.length) {
                        for (int k = 0; k < values.length; k++) {
                            summaryValues[k] = Float.valueOf(values[k]);
                        }
                    }
                    // The table is read next even when the value count is not three.
                    state = 3;
                }
            }
            if (state >= 4) {
                break;
            }
        }
        // The subject and detail keep their defaults when their lines were never found. The flag
        // is true only when a table header line contained the decoded marker.
        filters.put(decrypt_string.decrypt(new int[]{18096, 209, 222, 194, 239, 196, 209, 215}), subject);
        filters.put(decrypt_string.decrypt(new int[]{1970, 211, 220, 192, 237, 218, 211, 193, 237, 211, 213, 221}), String.valueOf(flag));
        filters.put(decrypt_string.decrypt(new int[]{26244, 229, 234, 246, 219, 246, 225, 229, 247, 235, 234}), detail);
        putCategoryStats(appLoad, filters, decrypt_string.decrypt(new int[]{32898, 227, 242, 242}));
        putCategoryStats(totalLoad, filters, totalSuffix);
        // Each named process category reports the aggregate of its values through formatPercent,
        // or a fixed decoded label when that process never appeared.
        if (firstProcessLoad.isEmpty()) {
            filters.put(decrypt_string.decrypt(new int[]{1219, 173, 179, 183, 171, 156, 162, 173, 177, 156, 176, 186, 176, 183, 166, 174, 176, 166, 177, 181, 166, 177, 156, 183, 172, 183, 162, 175}), decrypt_string.decrypt(new int[]{31599, 1, 0, 27, 79, 9, 0, 26, 1, 11}));
        } else {
            filters.put(decrypt_string.decrypt(new int[]{1219, 173, 179, 183, 171, 156, 162, 173, 177, 156, 176, 186, 176, 183, 166, 174, 176, 166, 177, 181, 166, 177, 156, 183, 172, 183, 162, 175}), formatPercent(FloatMaps.aggregate(firstProcessLoad).floatValue()));
        }
        if (secondProcessLoad.isEmpty()) {
            filters.put(decrypt_string.decrypt(new int[]{10907, 245, 235, 239, 243, 196, 250, 245, 233, 196, 240, 232, 236, 250, 235, 255, 196, 239, 244, 239, 250, 247}), decrypt_string.decrypt(new int[]{31599, 1, 0, 27, 79, 9, 0, 26, 1, 11}));
        } else {
            filters.put(decrypt_string.decrypt(new int[]{10907, 245, 235, 239, 243, 196, 250, 245, 233, 196, 240, 232, 236, 250, 235, 255, 196, 239, 244, 239, 250, 247}), formatPercent(FloatMaps.aggregate(secondProcessLoad).floatValue()));
        }
        if (thirdProcessLoad.isEmpty()) {
            filters.put(decrypt_string.decrypt(new int[]{18668, 130, 156, 152, 132, 179, 141, 130, 158, 179, 136, 137, 148, 222, 131, 141, 152, 179, 152, 131, 152, 141, 128}), decrypt_string.decrypt(new int[]{31599, 1, 0, 27, 79, 9, 0, 26, 1, 11}));
            return;
        }
        filters.put(decrypt_string.decrypt(new int[]{18668, 130, 156, 152, 132, 179, 141, 130, 158, 179, 136, 137, 148, 222, 131, 141, 152, 179, 152, 131, 152, 141, 128}), formatPercent(FloatMaps.aggregate(thirdProcessLoad).floatValue()));
    }

    /**
     * Writes load figures for one category under keys built from a decoded prefix plus suffix.
     * When there is data it adds three entries: the percent label of the summed total, and the
     * shares of the second and third sums within it. Only keys ending in the five decoded label
     * names count toward the sums, and -1 values from parse failures are added as they are.
     */
    private static void putCategoryStats(HashMap<String, Float> loads, JSONObject filters, String suffix) throws JSONException {
        String prefix = decrypt_string.decrypt(new int[]{10380, 226, 252, 248, 228, 211, 237, 226, 254, 211}).concat(String.valueOf(suffix));
        String totalKey = decrypt_string.decrypt(new int[]{16956, 99, 72, 83, 72, 93, 80});
        String key;
        String value;
        if (loads.isEmpty()) {
            key = prefix + totalKey;
            // With no data, a single fixed label is written under the total key instead.
            value = decrypt_string.decrypt(new int[]{41028, 42, 43, 48, 100, 34, 43, 49, 42, 32});
        } else {
            float firstSum = 0.0f;
            float secondSum = 0.0f;
            float thirdSum = 0.0f;
            float fourthSum = 0.0f;
            float fifthSum = 0.0f;
            for (Map.Entry<String, Float> entry : loads.entrySet()) {
                String entryKey = entry.getKey();
                if (entryKey.endsWith(decrypt_string.decrypt(new int[]{16050, 199, 193, 215, 192}))) {
                    firstSum += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{47959, 60, 50, 37, 57, 50, 59}))) {
                    secondSum += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{50465, 72, 78, 86, 64, 72, 85}))) {
                    thirdSum += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{14171, 50, 41, 42}))) {
                    fourthSum += entry.getValue().floatValue();
                } else if (entryKey.endsWith(decrypt_string.decrypt(new int[]{18978, 81, 77, 68, 86, 75, 80, 83}))) {
                    fifthSum += entry.getValue().floatValue();
                }
            }
            // For example, sums of 20, 10, 5, 0 and 5 give a total of 40; formatPercent(40) is
            // level 0.4, the fourth label. The second share is 10/40 = 0.25, the third label.
            float total = firstSum + secondSum + thirdSum + fourthSum + fifthSum;
            filters.put(prefix + totalKey, formatPercent(total));
            filters.put(prefix + decrypt_string.decrypt(new int[]{45423, 48, 4, 10, 29, 1, 10, 3, 48, 26, 28, 10, 29, 48, 29, 14, 27, 6, 0}), describeRatio(secondSum, total));
            key = prefix + decrypt_string.decrypt(new int[]{60545, 222, 232, 238, 246, 224, 232, 245, 222, 244, 242, 228, 243, 222, 243, 224, 245, 232, 238});
            value = describeRatio(thirdSum, total);
        }
        filters.put(key, value);
    }

    /**
     * Splits the trace file lines into thread blocks. In state 0 it collects header lines until
     * one of three decoded prefixes appears. In state 1 a line containing the decoded thread
     * marker starts a new block. A block is closed by a blank line or by the next block start; its
     * lines then go either to pendingInfo (the first main-thread block) or to the thread list, and
     * are scanned for counts. A block still open when the array ends is not closed, so it is not
     * counted.
     */
    private void parseTraceLines(JSONArray traceLines) {
        if (traceLines == null) {
            return;
        }
        // Clears results from the previous dump so that stale data does not mix with this trace.
        // logLines keeps the full line list unless threads are found.
        this.pendingInfo = null;
        this.summary = null;
        this.droppedCount = 0;
        JSONArray threads = new JSONArray();
        JSONArray headerLines = new JSONArray();
        JSONArray block = new JSONArray();
        String defaultName = decrypt_string.decrypt(new int[]{54707, 198, 221, 216, 221, 220, 196, 221});
        this.peakNameA = defaultName;
        this.peakNameB = defaultName;
        this.peakNameC = defaultName;
        // Running maxima for the first, second and summed counts. They start at 0, so a thread
        // must have a count above zero to replace the default name.
        int[] peakCounts = {0, 0, 0};
        String threadName = null;
        int state = 0;
        for (int i = 0; i < traceLines.length(); i++) {
            String line = traceLines.optString(i);
            String errorTag = decrypt_string.decrypt(new int[]{46204, 50, 44, 40, 52, 35, 63, 61, 40, 63, 52});
            String mainName = decrypt_string.decrypt(new int[]{28831, 242, 254, 246, 241});
            if (TextUtils.isEmpty(line)) {
                // Closes the current block: only the first block named exactly like the main
                // thread becomes pendingInfo, and later ones are stored like any other thread.
                if (block.length() > 0 && !TextUtils.isEmpty(threadName)) {
                    if (this.pendingInfo == null && mainName.equals(threadName)) {
                        this.pendingInfo = buildLogEntry(block);
                    } else {
                        threads.put(buildThreadEntry(threadName, block));
                    }
                    try {
                        // Non-main names carry an appended suffix. Cutting at '(' brings them back
                        // to the bare name before pattern matching; if there is no '(' the
                        // substring throws and the full name is kept.
                        if (!mainName.equals(threadName)) {
                            threadName = threadName.substring(0, threadName.indexOf('(')).trim();
                        }
                    } catch (Throwable ignored) {
                    }
                    if (!isIgnoredFrame(threadName)) {
                        int[] counts;
                        try {
                            // A line whose counts cannot be decoded is reported through
                            // ErrorReporter. Other failures just skip this thread's counts.
                            counts = parseCounts(block);
                        } catch (IllegalArgumentException e) {
                            ApmLog.prepare();
                            ErrorReporter.report(e, errorTag);
                            counts = null;
                        } catch (Throwable ignored) {
                            counts = null;
                        }
                        if (counts != null) {
                            // A strict greater-than test means that on a tie the thread found
                            // first keeps the peak.
                            if (counts[0] > peakCounts[0]) {
                                peakCounts[0] = counts[0];
                                this.peakNameA = threadName;
                            }
                            if (counts[1] > peakCounts[1]) {
                                peakCounts[1] = counts[1];
                                this.peakNameB = threadName;
                            }
                            if (counts[2] > peakCounts[2]) {
                                peakCounts[2] = counts[2];
                                this.peakNameC = threadName;
                            }
                        }
                    }
                }
                if (block.length() > 0) {
                    block = new JSONArray();
                }
                threadName = null;
            } else if (state == 0) {
                // The matching line is itself kept as a header line before thread parsing starts.
                if (line.startsWith(decrypt_string.decrypt(new int[]{729, 157, 152, 149, 143, 144, 146, 249, 141, 145, 139, 156, 152, 157, 138})) || line.startsWith(decrypt_string.decrypt(new int[]{61306, 9, 15, 9, 10, 31, 20, 30})) || line.startsWith(decrypt_string.decrypt(new int[]{55570, 48}))) {
                    state = 1;
                }
                headerLines.put(line);
            } else if (state == 1) {
                if (line.contains(decrypt_string.decrypt(new int[]{63046, 102, 54, 52, 47, 41, 123}))) {
                    if (block.length() > 0 && !TextUtils.isEmpty(threadName)) {
                        if (this.pendingInfo == null && mainName.equals(threadName)) {
                            this.pendingInfo = buildLogEntry(block);
                        } else {
                            threads.put(buildThreadEntry(threadName, block));
                        }
                        try {
                            if (!mainName.equals(threadName)) {
                                threadName = threadName.substring(0, threadName.indexOf('(')).trim();
                            }
                        } catch (Throwable ignored) {
                        }
                        if (!isIgnoredFrame(threadName)) {
                            int[] counts;
                            try {
                                counts = parseCounts(block);
                            } catch (IllegalArgumentException e) {
                                ApmLog.prepare();
                                ErrorReporter.report(e, errorTag);
                                counts = null;
                            } catch (Throwable ignored) {
                                counts = null;
                            }
                            if (counts != null) {
                                if (counts[0] > peakCounts[0]) {
                                    peakCounts[0] = counts[0];
                                    this.peakNameA = threadName;
                                }
                                if (counts[1] > peakCounts[1]) {
                                    peakCounts[1] = counts[1];
                                    this.peakNameB = threadName;
                                }
                                if (counts[2] > peakCounts[2]) {
                                    peakCounts[2] = counts[2];
                                    this.peakNameC = threadName;
                                }
                            }
                        }
                    }
                    // The name is the text from index 1 up to the next double quote (character
                    // 34).
                    threadName = line.substring(1, line.indexOf(34, 1));
                    if (!mainName.equals(threadName)) {
                        // Non-main names gain the text after the second quote, between two decoded
                        // strings. The close step later cuts this suffix back off at '('.
                        threadName = threadName + decrypt_string.decrypt(new int[]{15069, 253, 253, 245}) + line.substring(line.indexOf(34, 2) + 1) + decrypt_string.decrypt(new int[]{64949, 149, 156});
                    }
                    if (block.length() > 0) {
                        block = new JSONArray();
                    }
                    block.put(line);
                } else if (!TextUtils.isEmpty(threadName)) {
                    block.put(line);
                } else {
                    headerLines.put(line);
                }
            }
        }
        // The summary is built only when at least one non-main thread block was closed. Otherwise
        // summary stays null and logLines keeps every line of the file.
        if (threads.length() > 0) {
            this.logLines = headerLines;
            try {
                this.summary = new JSONObject();
                this.summary.put(decrypt_string.decrypt(new int[]{9003, 95, 67, 89, 78, 74, 79, 116, 74, 71, 71, 116, 72, 68, 94, 69, 95}), threads.length());
                this.summary.put(decrypt_string.decrypt(new int[]{53608, 28, 0, 26, 13, 9, 12, 55, 27, 28, 9, 11, 3, 27}), threads);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dumps traces at most once per raised pendingReport, clearing the flag first. It returns
     * false in every case.
     */
    private boolean flushPending(long uptime) {
        if (this.pendingReport) {
            this.pendingReport = false;
            dumpTraces(uptime);
        }
        return false;
    }

    /**
     * Checks a thread name against the ignore patterns, loading them on first use. Configured
     * rules use element 0 as the appVersion value and elements 1 onward as regular expressions;
     * patterns that fail to compile are skipped. The four decoded defaults are used only when no
     * rules array is configured; an empty rules array leaves the list empty, so then nothing is
     * ignored.
     */
    private boolean isIgnoredFrame(String threadName) {
        if (ignorePatterns == null) {
            JSONArray rules = ConfigStore.getIgnoreRules();
            if (rules != null) {
                this.ignorePatterns = new LinkedList<>();
                this.appVersion = rules.optString(0);
                for (int i = 1; i < rules.length(); i++) {
                    try {
                        this.ignorePatterns.add(Pattern.compile(rules.optString(i)));
                    } catch (Throwable ignored) {
                    }
                }
            }
            if (ignorePatterns == null) {
                this.ignorePatterns = new LinkedList<>();
                ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{63432, 150, 165, 169, 161, 166, 236})));
                ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{60274, 44, 22, 23, 20, 19, 7, 30, 6, 45, 28, 2, 6, 26, 45, 6, 26, 0, 23, 19, 22, 86})));
                ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{58999, 41, 37, 18, 25, 19, 18, 5, 35, 31, 5, 18, 22, 19, 83})));
                ignorePatterns.add(Pattern.compile(decrypt_string.decrypt(new int[]{21907, 205, 217, 250, 231, 179, 231, 251, 225, 246, 242, 247, 179, 227, 252, 252, 255, 179, 228, 252, 225, 248, 246, 225, 179, 231, 251, 225, 246, 242, 247, 189, 185, 183})));
            }
        }
        for (Pattern pattern : ignorePatterns) {
            // matches() requires the whole name to match, not just a part of it.
            if (pattern.matcher(threadName).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats f as a percentage. For example, 45 becomes 0.45, which is at most 0.6 and returns the
     * fourth label.
     */
    private static String formatPercent(float f) {
        return describeLevel(f / 100.0f);
    }

    /**
     * Has native code write a trace file into a new crash directory, reads it back and parses it.
     * The full path first captures fresh metadata (time, tracker data, sessions, memory,
     * background state and Npth crash status). The shorter path skips that metadata, so reportTime
     * and the stored fields keep their previous values. Failures are reported and do not stop the
     * uptime bookkeeping at the end.
     */
    private void dumpTraces(long uptime) {
        String dirKey = decrypt_string.decrypt(new int[]{3658, 43, 36, 56, 21, 62, 56, 43, 41, 47});
        String lineEnd = decrypt_string.decrypt(new int[]{14133, 63});
        String fileSuffix = decrypt_string.decrypt(new int[]{55010, 204, 150, 154, 150});
        String errorTag = decrypt_string.decrypt(new int[]{25060, 170, 180, 176, 172, 187, 167, 165, 176, 167, 172});
        // The two values are equal only when startUptime is the same detection uptime that a
        // previous dump already handled; see the end of this method.
        if (this.lastUptime != this.startUptime) {
            try {
                this.reportTime = System.currentTimeMillis();
                this.pluginInfo = WatchdogManager.getTracker().toJsonArray();
                this.processInfo = SessionStore.collect(uptime);
                this.crashHeader = WatchdogManager.getTracker().createRecord(uptime).toJson();
                this.deviceInfo = new JSONObject();
                SystemInfoCollector.collectMemory(context, this.deviceInfo);
                this.isBackground = isInBackground();
                this.noPreviousCrash = !Npth.hasCrash();
            } catch (Throwable ignored) {
            }
            try {
                // Stamping lastRecordTime before writing starts the 20000 ms reuse window in
                // collectAndReport from this dump.
                lastRecordTime = this.reportTime;
                String dirName = AppDirs.newDirName();
                File dir = new File(AppDirs.getCrashFile(context), dirName);
                // The file name is a decoded prefix, the process name with ':' replaced by '_',
                // and a decoded suffix. The parent directory has to be created before anything is
                // written.
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{37357, 153, 159, 140, 142, 136, 178}));
                sb.append(SystemInfoCollector.getProcessName(context).replace(':', '_'));
                sb.append(fileSuffix);
                File traceFile = new File(dir, sb.toString());
                traceFile.getParentFile().mkdirs();
                DateFormat dateFormat = DateFormatUtil.getDateFormat();
                // The file is first written with one timestamp line (the false argument), and then
                // its path is passed to native code.
                FileUtils.writeText(traceFile, dateFormat.format(new Date(System.currentTimeMillis())) + lineEnd, false);
                // Records the new directory name under a decoded key in CrashFiles.
                CrashFiles.record(dirKey, dirName);
                NativeImpl.writeTrace(traceFile.getAbsolutePath());
                try {
                    // logLines is set to every line of the file before parsing, and
                    // parseTraceLines may narrow it to the header lines.
                    parseTraceLines(this.logLines = FileUtils.readLines(traceFile.getAbsolutePath()));
                } catch (IOException ignored) {
                } catch (Throwable th) {
                    ApmLog.prepare();
                    ErrorReporter.report(th, errorTag);
                }
                // When the trace gave no main-thread block, a stack built by AnrTracker is used
                // instead.
                if (pendingInfo == null) {
                    pendingInfo = AnrTracker.buildMainThreadStack();
                }
            } catch (Throwable th) {
                ApmLog.prepare();
                ErrorReporter.report(th, errorTag);
            }
            IoUtils.flush();
        } else {
            try {
                lastRecordTime = this.reportTime;
                String dirName = AppDirs.newDirName();
                File dir = new File(AppDirs.getCrashFile(context), dirName);
                StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{29654, 162, 164, 183, 181, 179}));
                sb.append(SystemInfoCollector.getProcessName(context).replace(':', '_'));
                sb.append(fileSuffix);
                File traceFile = new File(dir, sb.toString());
                traceFile.getParentFile().mkdirs();
                DateFormat dateFormat = DateFormatUtil.getDateFormat();
                FileUtils.writeText(traceFile, dateFormat.format(new Date(System.currentTimeMillis())) + lineEnd, false);
                CrashFiles.record(dirKey, dirName);
                NativeImpl.writeTrace(traceFile.getAbsolutePath());
                try {
                    parseTraceLines(this.logLines = FileUtils.readLines(traceFile.getAbsolutePath()));
                } catch (IOException ignored) {
                } catch (Throwable th) {
                    ApmLog.prepare();
                    ErrorReporter.report(th, errorTag);
                }
                if (pendingInfo == null) {
                    pendingInfo = AnrTracker.buildMainThreadStack();
                }
            } catch (Throwable th) {
                ApmLog.prepare();
                ErrorReporter.report(th, errorTag);
            }
        }
        // Marks this detection as handled and clears startUptime. When nothing was pending (the
        // handled value is -1), lastUptime becomes -2 rather than -1; an idle startUptime of -1
        // then differs from it, and the next dump takes the full path.
        long handledUptime = this.lastUptime = this.startUptime;
        this.startUptime = -1L;
        if (handledUptime == -1L) {
            this.lastUptime = -2L;
        }
    }

    /**
     * Passes the ANR stack to every registered callback. Callbacks that implement AnrCrashCallback
     * also receive the thread list. A failing callback is reported and the loop moves on to the
     * next one.
     */
    private static void notifyCallbacks(String stack, JSONArray threads) {
        for (ICrashCallback next : CallbackRegistry.getInstance().getCrashCallbacks()) {
            try {
                if (next instanceof AnrCrashCallback) {
                    ((AnrCrashCallback) next).onAnrCrash(CrashType.ANR, stack, null, threads);
                } else {
                    next.onCrash(CrashType.ANR, stack, null);
                }
            } catch (Throwable th) {
                ApmLog.prepare();
                ErrorReporter.report(th, decrypt_string.decrypt(new int[]{19923, 157, 131, 135, 155, 140, 144, 146, 135, 144, 155}));
            }
        }
    }

    /**
     * Scans a thread block for the first line where the decoded marker appears after index 0. It
     * splits the text from the marker with a lazily compiled pattern and decodes fields 1 and 2.
     * Returns null when no such line exists or when the split yields fewer than three fields.
     */
    private int[] parseCounts(JSONArray lines) throws IllegalArgumentException {
        int length = lines.length();
        for (int i = 0; i < length; i++) {
            String line = lines.optString(i);
            int markerIndex = (line == null || line.isEmpty()) ? -1 : line.indexOf(decrypt_string.decrypt(new int[]{29218, 87, 86, 79, 31}));
            if (markerIndex > 0) {
                if (splitPattern == null) {
                    splitPattern = Pattern.compile(decrypt_string.decrypt(new int[]{8785, 10, 15, 97, 124, 104, 12, 122}));
                }
                String[] split = splitPattern.split(line.substring(markerIndex));
                if (split == null || split.length < 3) {
                    return null;
                }
                int first;
                int second;
                try {
                    // Integer.decode also accepts signed values and 0x or # hex prefixes. Any
                    // decode failure is rethrown as IllegalArgumentException with the line
                    // appended, which parseTraceLines reports.
                    first = Integer.decode(split[1]);
                    second = Integer.decode(split[2]);
                } catch (Throwable ignored) {
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{24831, 186, 141, 141, 223, 140, 139, 158, 156, 148, 223, 147, 150, 145, 154, 197, 223}).concat(String.valueOf(line)));
                }
                // For example, fields "12" and "5" give {12, 5, 17}; the third slot is the sum
                // that drives peakNameC.
                return new int[]{first, second, first + second};
            }
        }
        return null;
    }

    /**
     * Builds the main-thread entry: a fixed numeric field of 1 plus the truncated lines joined
     * with '\n', each line ending in a newline. A shortened block raises droppedCount. Returns
     * null if a JSON put or read fails.
     */
    private JSONObject buildLogEntry(JSONArray lines) {
        JSONObject entry = new JSONObject();
        JSONArray truncated = IoUtils.truncateLines(lines);
        if (truncated.length() != lines.length()) {
            this.droppedCount++;
        }
        try {
            entry.put(decrypt_string.decrypt(new int[]{52375, 227, 255, 229, 242, 246, 243, 200, 249, 226, 250, 245, 242, 229}), 1);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < truncated.length(); i++) {
                sb.append(truncated.getString(i));
                sb.append('\n');
            }
            try {
                entry.put(decrypt_string.decrypt(new int[]{15297, 172, 160, 168, 175, 146, 181, 160, 162, 170, 135, 179, 174, 172, 149, 179, 160, 162, 164}), sb.toString());
                return entry;
            } catch (JSONException ignored) {
                return null;
            }
        } catch (JSONException ignored) {
            return null;
        }
    }

    /**
     * Counts as background only when the app is neither in the foreground nor in debug mode, and
     * has been in the background for more than 2000 ms. For example, 1500 ms in the background
     * returns false.
     */
    private boolean isInBackground() {
        boolean background = !SystemInfoCollector.isForegroundOrDebug(this.context);
        return (!background || DeviceStats.getInstance().getBackgroundTime() > 2000L) ? background : false;
    }

    /**
     * The counter file sits in the app's files directory and is named from a decoded prefix plus
     * the process name after a decoded replaceAll. It is built once and then reused.
     */
    private File getAnrCacheFile() {
        if (this.cacheDir == null) {
            File filesDir = this.context.getFilesDir();
            StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{5720, 48, 57, 43, 7, 57, 54, 42, 7, 43, 49, 63, 54, 57, 52, 7}));
            sb.append(SystemInfoCollector.getProcessName(this.context).replaceAll(decrypt_string.decrypt(new int[]{51966, 196}), decrypt_string.decrypt(new int[]{50888, 151})));
            this.cacheDir = new File(filesDir, sb.toString());
        }
        return this.cacheDir;
    }

    /**
     * Idempotent while running. Seeds lastRecordTime with the init time, so the reuse and cleanup
     * windows in collectAndReport measure from startup until the first dump.
     */
    public final void start() {
        if (!this.started) {
            this.worker = new AnomalyWatchdog(this);
            lastRecordTime = InsightCore.getInitTime();
            this.started = true;
        }
    }

    /**
     * Pauses and drops the worker, so a later start creates a new one. Calling it when not started
     * does nothing.
     */
    public final void stop() {
        if (this.started) {
            this.started = false;
            AnomalyWatchdog anomalyWatchdog = this.worker;
            if (anomalyWatchdog != null) {
                anomalyWatchdog.pause();
            }
            this.worker = null;
        }
    }

    public final void resume() {
        AnomalyWatchdog anomalyWatchdog = this.worker;
        if (anomalyWatchdog != null) {
            anomalyWatchdog.resume();
        }
    }

    /**
     * Acquiring and releasing lock makes this call wait while another thread holds it; the check
     * then runs on the calling thread.
     */
    public final void checkNow() {
        synchronized (this.lock) {
        }
        checkTask.run();
    }

    /**
     * Call when an ANR is detected. When native code is loaded, anrCount plus one is written to
     * the counter file first, overwriting it. The detection uptime and pendingReport then tell the
     * next collectAndReport to dump traces.
     */
    public final void onAnrDetected() {
        if (NativeImpl.isLoaded()) {
            try {
                FileUtils.writeText(getAnrCacheFile(), String.valueOf(anrCount + 1), false);
            } catch (Throwable th) {
                ApmLog.prepare();
                ErrorReporter.report(th, decrypt_string.decrypt(new int[]{20892, 210, 204, 200, 212, 195, 223, 221, 200, 223, 212}));
            }
        }
        this.startUptime = SystemClock.uptimeMillis();
        this.pendingReport = true;
    }

    /**
     * Reads the persisted counter to decide whether native ANR dumping stays on. A missing or
     * unreadable file (IOException) turns it on. Any other failure, such as content that does not
     * decode as an integer, deletes the file and leaves the setting unchanged.
     */
    public final void loadAnrCount() {
        File anrCacheFile = getAnrCacheFile();
        try {
            String a = FileUtils.readText(anrCacheFile.getAbsolutePath(), decrypt_string.decrypt(new int[]{16395, 1}));
            anrCount = Integer.decode(a);
            // Native dumping is turned off once the stored count is 2 or more, and turned on for
            // lower values.
            if (anrCount >= 2) {
                NativeImpl.enableAnrDump(false);
            } else {
                NativeImpl.enableAnrDump(true);
            }
        } catch (IOException ignored) {
            NativeImpl.enableAnrDump(true);
        } catch (Throwable th) {
            FileUtils.deleteFile(anrCacheFile);
        }
    }

    /**
     * Produces one ANR report when the process error report is present. Data captured by
     * dumpTraces is copied into locals and cleared from the fields, so each capture is reported at
     * most once. Without an error report it only ages out or cleans up pending data and returns
     * false. It returns true once an error report was found, even when no report could be built.
     */
    final boolean collectAndReport() {
        boolean active = AppState.getInstance().isActive();
        long uptimeMillis = SystemClock.uptimeMillis();
        // Any pending detection is dumped first, so its trace data is ready before the error
        // report is checked.
        flushPending(uptimeMillis);
        String anrInfo = AnrTracker.collectProcessErrorReport(context);
        long currentTimeMillis = System.currentTimeMillis();
        String source = decrypt_string.decrypt(new int[]{64529, 127, 126, 99, 124, 112, 125});
        TextUtils.isEmpty(anrInfo);
        String peakA;
        String peakB;
        String peakC;
        JSONArray processes;
        JSONArray lines;
        JSONArray plugins;
        JSONObject header;
        JSONObject device;
        JSONObject mainStack;
        boolean background;
        boolean hasReport;
        int droppedLines = 0;
        if (!TextUtils.isEmpty(anrInfo)) {
            synchronized (this.lock) {
            }
            // Data dumped within the last 20000 ms is reused without a new dump. For example, a
            // dump at t followed by an error report at t + 5000 keeps the earlier trace and tags
            // the source with one decoded label.
            if (this.pendingInfo != null && System.currentTimeMillis() - lastRecordTime <= 20000L) {
                source = decrypt_string.decrypt(new int[]{17129, 157, 155, 136, 138, 140, 182, 133, 136, 154, 157});
            } else {
                // flushPending cleared pendingReport at the start of this call, so it reads true
                // here only if onAnrDetected set it again since then.
                if (this.pendingReport) {
                    this.pendingReport = false;
                    source = decrypt_string.decrypt(new int[]{52961, 149, 147, 128, 130, 132, 190, 128, 135, 149, 132, 147});
                }
                dumpTraces(uptimeMillis);
            }
            // The locals take over the captured data and the fields are reset, so a later call
            // cannot send the same capture twice. summary and deviceInfo are not cleared here.
            mainStack = this.pendingInfo;
            peakA = this.peakNameA;
            peakB = this.peakNameB;
            peakC = this.peakNameC;
            lines = this.logLines;
            plugins = this.pluginInfo;
            processes = this.processInfo;
            device = this.deviceInfo;
            header = this.crashHeader;
            background = this.isBackground;
            currentTimeMillis = this.reportTime;
            this.pendingInfo = null;
            this.logLines = null;
            this.processInfo = null;
            this.crashHeader = null;
            this.pluginInfo = null;
            this.peakNameA = decrypt_string.decrypt(new int[]{62314, 31, 4, 1, 4, 5, 29, 4});
            this.peakNameB = decrypt_string.decrypt(new int[]{34197, 224, 251, 254, 251, 250, 226, 251});
            this.peakNameC = decrypt_string.decrypt(new int[]{12309, 96, 123, 126, 123, 122, 98, 123});
            droppedLines = this.droppedCount;
            this.droppedCount = 0;
            hasReport = true;
        } else {
            peakB = decrypt_string.decrypt(new int[]{49845, 192, 219, 222, 219, 218, 194, 219});
            peakC = decrypt_string.decrypt(new int[]{62947, 150, 141, 136, 141, 140, 148, 141});
            source = decrypt_string.decrypt(new int[]{27684, 74, 75, 86, 73, 69, 72});
            peakA = decrypt_string.decrypt(new int[]{12000, 149, 142, 139, 142, 143, 151, 142});
            processes = null;
            lines = null;
            plugins = null;
            header = null;
            hasReport = false;
            device = null;
            mainStack = null;
            background = false;
        }
        if (TextUtils.isEmpty(anrInfo)) {
            // Without an error report, data older than 20000 ms is dropped entirely.
            if (this.pendingInfo != null && System.currentTimeMillis() - lastRecordTime > 20000L) {
                this.pendingInfo = null;
                this.logLines = null;
                this.processInfo = null;
                this.crashHeader = null;
                this.pluginInfo = null;
                this.peakNameA = decrypt_string.decrypt(new int[]{10903, 226, 249, 252, 249, 248, 224, 249});
                this.peakNameB = decrypt_string.decrypt(new int[]{60398, 155, 128, 133, 128, 129, 153, 128});
                this.peakNameC = decrypt_string.decrypt(new int[]{12902, 19, 8, 13, 8, 9, 17, 8});
                this.droppedCount = 0;
                this.lastFile = null;
                return false;
            }
            // Between 2000 and 20000 ms the counter file is deleted (when native code is loaded)
            // but the pending data is kept, so a later error report can still reuse it. For
            // example, at 10000 ms only the file goes.
            if (this.pendingInfo != null && System.currentTimeMillis() - lastRecordTime > 2000L) {
                if (NativeImpl.isLoaded()) {
                    FileUtils.deleteFile(getAnrCacheFile());
                }
                return false;
            }
            return false;
        }
        // No main-thread stack was captured. Metadata is gathered now when none was copied, and a
        // stack is built only if that gathering succeeded.
        if (mainStack == null) {
            boolean collected = true;
            if (processes == null) {
                try {
                    plugins = WatchdogManager.getTracker().toJsonArray();
                    processes = SessionStore.collect(uptimeMillis);
                    header = WatchdogManager.getTracker().createRecord(uptimeMillis).toJson();
                    device = new JSONObject();
                    SystemInfoCollector.collectMemory(context, device);
                } catch (Throwable ignored) {
                    collected = false;
                }
            }
            if (collected) {
                try {
                    mainStack = AnrTracker.buildMainThreadStack();
                } catch (Throwable ignored) {
                }
            }
        }
        // A missing or empty stack skips building the report, and the method falls through to
        // return hasReport.
        if (mainStack != null && mainStack.length() > 0) {
            try {
                mainStack.put(decrypt_string.decrypt(new int[]{22426, 234, 243, 254}), android.os.Process.myPid());
                mainStack.put(decrypt_string.decrypt(new int[]{57040, 160, 177, 179, 187, 177, 183, 181}), context.getPackageName());
                mainStack.put(decrypt_string.decrypt(new int[]{16796, 245, 239, 195, 238, 249, 241, 243, 232, 249, 195, 236, 238, 243, 255, 249, 239, 239}), 0);
                mainStack.put(decrypt_string.decrypt(new int[]{58897, 120, 98, 78, 127, 116, 102, 78, 98, 101, 112, 114, 122}), 10);
                // The entity carries the stack as a string, the tracker and session data, the
                // current time and the record time, the merged device memory info, the raw error
                // report and, when present, the header lines.
                CrashEntity crashEntity = new CrashEntity(new JSONObject());
                crashEntity.put(decrypt_string.decrypt(new int[]{53383, 227, 230, 243, 230}), mainStack.toString());
                crashEntity.put(decrypt_string.decrypt(new int[]{2004, 189, 167, 139, 181, 186, 166}), Integer.valueOf(1));
                crashEntity.put(decrypt_string.decrypt(new int[]{19452, 157, 146, 142, 168, 133, 140, 153}), source);
                crashEntity.put(decrypt_string.decrypt(new int[]{14331, 147, 146, 136, 143, 148, 137, 130, 164, 150, 158, 136, 136, 154, 156, 158}), plugins);
                crashEntity.put(decrypt_string.decrypt(new int[]{23327, 124, 106, 109, 109, 122, 113, 107, 64, 114, 122, 108, 108, 126, 120, 122}), header);
                crashEntity.put(decrypt_string.decrypt(new int[]{20869, 245, 224, 235, 225, 236, 235, 226, 218, 232, 224, 246, 246, 228, 226, 224, 246}), processes);
                crashEntity.put(decrypt_string.decrypt(new int[]{63527, 70, 73, 85, 120, 83, 78, 74, 66}), Long.valueOf(System.currentTimeMillis()));
                crashEntity.put(decrypt_string.decrypt(new int[]{25934, 45, 60, 47, 61, 38, 17, 58, 39, 35, 43}), Long.valueOf(currentTimeMillis));
                LaunchMarker.createMarkerFile();
                crashEntity.mergeInfo(device);
                crashEntity.put(decrypt_string.decrypt(new int[]{62930, 179, 188, 160, 141, 187, 188, 180, 189}), anrInfo);
                if (lines != null) {
                    crashEntity.put(decrypt_string.decrypt(new int[]{47779, 199, 214, 206, 211, 252, 215, 209, 194, 192, 198}), lines);
                }
                JSONObject threadSummary = this.summary;
                // Falls back to CrashStackUtils.buildThreadsJson(null) when the last parse
                // produced no thread summary.
                JSONObject threads = threadSummary != null && threadSummary.length() != 0 ? this.summary : CrashStackUtils.buildThreadsJson(null);
                crashEntity.put(decrypt_string.decrypt(new int[]{27704, 89, 84, 84, 103, 76, 80, 74, 93, 89, 92, 103, 75, 76, 89, 91, 83, 75}), threads);
                CrashEntity report = ReportManager.getInstance().processEntity(CrashType.ANR, crashEntity);
                report.put(decrypt_string.decrypt(new int[]{29754, 83, 73, 101, 88, 91, 89, 81, 93, 72, 85, 79, 84, 94}), Boolean.valueOf(background));
                report.put(decrypt_string.decrypt(new int[]{50346, 198, 197, 205, 201, 203, 222}), InfoCollector.collect(InsightCore.getContext()));
                report.put(decrypt_string.decrypt(new int[]{45548, 132, 141, 159, 179, 136, 153, 129, 156}), decrypt_string.decrypt(new int[]{53194, 190, 184, 191, 175}));
                report.put(decrypt_string.decrypt(new int[]{17768, 11, 26, 9, 27, 0, 55, 29, 29, 1, 12}), InsightCore.buildFileName(currentTimeMillis, CrashType.ANR, false, false));
                report.put(decrypt_string.decrypt(new int[]{17266, 24, 27, 20, 20, 11}), Long.valueOf(RuntimeCounter.DEFAULT.get()));
                JSONObject body = report.getJson();
                // filters may be absent from the processed body; the block below then creates it
                // and attaches it to the report.
                JSONObject filters = body.optJSONObject(decrypt_string.decrypt(new int[]{57637, 67, 76, 73, 81, 64, 87, 86}));
                // The JSON is written here, before the filter values below are added to it.
                EventDataWriter.write(report.getJson());
                // Failures while filling the filters must not stop the report
                try {
                    if (filters == null) {
                        filters = new JSONObject();
                        report.put(decrypt_string.decrypt(new int[]{3001, 223, 208, 213, 205, 220, 203, 202}), filters);
                    }
                    filters.put(decrypt_string.decrypt(new int[]{18552, 25, 22, 10, 44, 1, 8, 29}), source);
                    filters.put(decrypt_string.decrypt(new int[]{37984, 13, 1, 24, 63, 21, 20, 13, 63, 20, 8, 18, 5, 1, 4}), peakA);
                    filters.put(decrypt_string.decrypt(new int[]{58134, 123, 119, 110, 73, 101, 98, 123, 73, 98, 126, 100, 115, 119, 114}), peakB);
                    filters.put(decrypt_string.decrypt(new int[]{43631, 2, 14, 23, 48, 26, 27, 2, 48, 28, 27, 2, 48, 27, 7, 29, 10, 14, 11}), peakC);
                    filters.put(decrypt_string.decrypt(new int[]{30191, 130, 142, 151, 176, 154, 155, 130, 176, 155, 135, 157, 138, 142, 139, 176, 153, 138, 157, 156, 134, 128, 129}), this.appVersion);
                    // Buckets the time between SDK init and the record time: under 30 s, 1 min, 2
                    // min, 5 min, 10 min, 30 min, 1 h, or longer. For example, 90000 ms is not
                    // under 60000 but is under 120000, so it gets the third label.
                    long elapsed = currentTimeMillis - InsightCore.getInitTime();
                    String elapsedRange = elapsed < 30000L
                            ? decrypt_string.decrypt(new int[]{31467, 219, 203, 198, 203, 216, 219, 152})
                            : elapsed < 60000L
                            ? decrypt_string.decrypt(new int[]{1334, 5, 6, 69, 22, 27, 22, 7, 91, 95, 88})
                            : elapsed < 120000L
                            ? decrypt_string.decrypt(new int[]{57305, 232, 180, 176, 183, 249, 244, 249, 235, 180, 176, 183})
                            : elapsed < 300000L
                            ? decrypt_string.decrypt(new int[]{44712, 154, 197, 193, 198, 136, 133, 136, 157, 197, 193, 198})
                            : elapsed < 600000L
                            ? decrypt_string.decrypt(new int[]{48740, 81, 9, 13, 10, 68, 73, 68, 85, 84, 9, 13, 10})
                            : elapsed < 1800000L
                            ? decrypt_string.decrypt(new int[]{23886, 127, 126, 35, 39, 32, 110, 99, 110, 125, 126, 35, 39, 32})
                            : elapsed < 3600000L
                            ? decrypt_string.decrypt(new int[]{46755, 144, 147, 206, 202, 205, 131, 142, 131, 146, 203})
                            : decrypt_string.decrypt(new int[]{15029, 132, 221, 149, 152, 149});
                    filters.put(decrypt_string.decrypt(new int[]{17629, 190, 175, 188, 174, 181, 130, 177, 184, 179, 186, 169, 181}), elapsedRange);
                    filters.put(decrypt_string.decrypt(new int[]{62274, 38, 43, 49, 35, 32, 46, 39, 29, 46, 45, 45, 50, 39, 48, 29, 47, 45, 44, 43, 54, 45, 48}), String.valueOf(ConfigStore.getStatus()));
                    filters.put(decrypt_string.decrypt(new int[]{42195, 189, 163, 167, 187, 140, 181, 188, 161, 176, 182, 140, 178, 163, 190, 140, 176, 161, 178, 160, 187}), String.valueOf(LaunchMarker.createMarkerFile()));
                    filters.put(decrypt_string.decrypt(new int[]{44865, 50, 37, 42, 30, 55, 36, 51, 50, 40, 46, 47}), decrypt_string.decrypt(new int[]{15990, 71, 88, 69, 88, 78, 88, 24, 25, 3, 4, 26, 91, 4, 21, 88, 71}));
                    filters.put(decrypt_string.decrypt(new int[]{58432, 40, 33, 51, 31, 44, 47, 39, 35, 33, 52}), String.valueOf(report.getState()));
                    filters.put(decrypt_string.decrypt(new int[]{41803, 38, 46, 38, 36, 57, 50, 20, 39, 46, 42, 32}), String.valueOf(CrashEntity.primaryFlag(InsightCore.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{6974, 88, 90, 97, 82, 91, 95, 85}), String.valueOf(CrashEntity.secondaryFlag(InsightCore.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{35264, 180, 168, 178, 165, 161, 164, 179, 159, 172, 165, 161, 171}), String.valueOf(CrashEntity.tertiaryFlag(InsightCore.getContext())));
                    filters.put(decrypt_string.decrypt(new int[]{12079, 70, 92, 112, 25, 27, 112, 75, 74, 89, 70, 76, 74, 92}), String.valueOf(Header.primaryStatus()));
                    filters.put(decrypt_string.decrypt(new int[]{27064, 209, 203, 231, 142, 140, 231, 202, 205, 214, 204, 209, 213, 221}), String.valueOf(NativeImpl.getStatus()));
                    filters.put(decrypt_string.decrypt(new int[]{63845, 12, 22, 58, 29, 93, 83, 58, 1, 0, 19, 12, 6, 0, 22}), String.valueOf(Header.secondaryStatus()));
                    filters.put(decrypt_string.decrypt(new int[]{54530, 106, 99, 113, 93, 111, 103, 111, 107, 108, 100, 109, 93, 100, 107, 110, 103}), String.valueOf(AppDirs.getFlagFile(InsightCore.getContext()).exists()));
                    filters.put(decrypt_string.decrypt(new int[]{31565, 36, 62, 18, 63, 34, 34, 57}), NativeCrashConfig.isEnabled() ? decrypt_string.decrypt(new int[]{57566, 170, 172, 171, 187}) : decrypt_string.decrypt(new int[]{757, 147, 148, 153, 134, 144}));
                    // pendingReport was cleared either by flushPending or above, so this entry
                    // records whether a new detection arrived during the run.
                    filters.put(decrypt_string.decrypt(new int[]{56625, 80, 95, 67, 110, 95, 94, 67, 92, 80, 93, 110, 69, 67, 80, 82, 84}), String.valueOf(!this.pendingReport));
                    filters.put(decrypt_string.decrypt(new int[]{58615, 150, 153, 133, 168, 153, 152, 168, 133, 130, 153}), String.valueOf(active));
                    filters.put(decrypt_string.decrypt(new int[]{43725, 174, 191, 172, 190, 165, 146, 172, 171, 185, 168, 191, 146, 174, 191, 172, 190, 165}), Npth.hasCrash() ? decrypt_string.decrypt(new int[]{30651, 207, 201, 206, 222}) : decrypt_string.decrypt(new int[]{59117, 139, 140, 129, 158, 136}));
                    filters.put(decrypt_string.decrypt(new int[]{3168, 6, 18, 15, 13, 63, 6, 9, 12, 5}), String.valueOf(AnrTracker.isReported()));
                    filters.put(decrypt_string.decrypt(new int[]{18313, 225, 232, 250, 214, 237, 252, 228, 249}), decrypt_string.decrypt(new int[]{17806, 250, 252, 251, 235}));
                    filters.put(decrypt_string.decrypt(new int[]{17516, 10, 30, 3, 1, 51, 7, 5, 0, 0}), decrypt_string.decrypt(new int[]{19287, 49, 54, 59, 36, 50}));
                    filters.put(decrypt_string.decrypt(new int[]{11541, 121, 116, 102, 97, 74, 103, 112, 102, 96, 120, 112, 74, 116, 118, 97, 124, 99, 124, 97, 108}), DeviceStats.getInstance().getActivityTrace());
                    int dropped = droppedLines;
                    // Added only when at least one thread block was truncated.
                    if (dropped > 0) {
                        filters.put(decrypt_string.decrypt(new int[]{2123, 38, 42, 50, 20, 35, 42, 61, 46, 20, 56, 63, 42, 40, 32, 20, 36, 61, 46, 57, 45, 39, 36, 60}), String.valueOf(dropped));
                    }
                    try {
                        // Load figures from the error report go into the same filters object; a
                        // parse failure is reported and the filters written so far stay.
                        parseTraceInto(anrInfo, filters);
                    } catch (Throwable e) {
                        ApmLog.prepare();
                        ErrorReporter.report(e, decrypt_string.decrypt(new int[]{52125, 211, 205, 201, 213, 194, 222, 220, 201, 222, 213}));
                    }
                } catch (Throwable ignored) {
                }
                CrashCallbackHolder.getInstance();
                InsightCore.getConfig();
                try {
                    // Adds a decoded marker to the report when the log file is larger than 1024
                    // bytes.
                    if (IoUtils.getLogFile().length() > 1024L) {
                        report.put(decrypt_string.decrypt(new int[]{65302, 126, 119, 101, 73, 101, 111, 101, 98, 115, 123, 73, 98, 100, 119, 117, 115, 101}), decrypt_string.decrypt(new int[]{46833, 133, 131, 132, 148}));
                    }
                } catch (Throwable ignored) {
                }
                try {
                    // Counts the native crash results found in the two crash directories, and
                    // saves the list to a file only when it is not empty.
                    JSONArray nativeResults = NativeCrashScanner.scan(AppDirs.getTertiaryFile(InsightCore.getContext()), AppDirs.getCrashFile(InsightCore.getContext()));
                    filters.put(decrypt_string.decrypt(new int[]{58399, 115, 122, 126, 116, 64, 107, 119, 109, 122, 126, 123, 108, 64, 124, 112, 106, 113, 107}), String.valueOf(nativeResults.length()));
                    if (nativeResults.length() > 0) {
                        FileUtils.writeJsonArray(AppDirs.getNativeListFile(InsightCore.getContext()), nativeResults);
                    }
                } catch (Throwable ignored) {
                }
                // The stack string stored by buildLogEntry or AnrTracker is read back, both for
                // parsing into a thread list and as the text given to callbacks.
                String params = mainStack.optString(decrypt_string.decrypt(new int[]{24209, 252, 240, 248, 255, 194, 229, 240, 242, 250, 215, 227, 254, 252, 197, 227, 240, 242, 244}));
                JSONArray threadList = CommonParams.parseList(params);
                final long recordTime = currentTimeMillis;
                // CommonParams.apply receives the report JSON and the thread list, and passes the
                // final parameters to the callback. The callback saves and sends them together
                // with the record time and the crash-status flag captured at dump time.
                CommonParams.apply(report.getJson(), threadList, new CommonParams.ParamsCallback() {
                    @Override
                    public final void onParams(JSONObject paramsJson) {
                        CrashStore.getInstance().saveAndSend(paramsJson, recordTime, AnrManager.this.noPreviousCrash);
                    }
                });
                notifyCallbacks(params, threadList);
                return hasReport;
            } catch (Throwable e2) {
                ApmLog.prepare();
                ErrorReporter.report(e2, decrypt_string.decrypt(new int[]{36145, 127, 97, 101, 121, 110, 114, 112, 101, 114, 121}));
            }
        }
        // Reached when building the report threw or the stack was empty; hasReport is true here
        // because an empty error report returned earlier.
        return hasReport;
    }
}
