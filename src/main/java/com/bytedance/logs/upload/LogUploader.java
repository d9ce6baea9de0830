/*
 * Reads a process dump and a trace file, builds a JSON report from them and hands it to Reporter.
 * start() runs once and either creates a FileWatcher on a directory with the CLOSE_WRITE mask
 * (before Lollipop) or creates a PollingTask; both are given this uploader. report() fetches the
 * dump, checks the config item, and may replace the built report with what parseLogFile() extracts
 * before wrapping it and notifying listeners. parseLogFile() walks one BufferedReader forward
 * through readMatchingLine() and readBlock(), so the order of its searches matters. lastTime is
 * the only state kept between traces: it is loaded from SharedPreferences in the constructor and
 * updated and saved by parseLogFile().
 */
package com.bytedance.logs.upload;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.ConfigItem;
import com.bytedance.u.f.ConfigManager;
import com.bytedance.u.f.CrashListener;
import com.bytedance.crash.log.JsonLogBuilder;
import com.bytedance.u.f.report.Reporter;
import com.bytedance.report.params.Sender;
import com.bytedance.device.DebugLog;
import com.bytedance.device.FileUtils;
import com.bytedance.device.IoUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LogUploader {
    /**
     * Static and volatile, so one switch is shared by every instance; its only use here is as the
     * argument to AnrReportBuilder.buildReport().
     */
    static volatile boolean enabled = true;
    private FileWatcher watcher;
    private PollingTask pollTask;
    private volatile boolean started = false;
    private final Context app;
    private final SharedPreferences prefs;
    /**
     * Time in epoch milliseconds of the last trace accepted by parseLogFile(); 0 means none yet,
     * which turns off the 20-second check.
     */
    private volatile long lastTime;

    public LogUploader(Context app) {
        // The instanceof test is false for null as well, so any non-Application context fails here
        // with IllegalArgumentException.
        if (app == null || !(app instanceof Application)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{48809, 202, 198, 199, 221, 204, 209,
                    221, 137, 196, 220, 218, 221, 137, 199, 198, 221, 137, 203, 204, 137, 199, 220, 197, 197, 137, 198,
                    219, 137, 199, 198, 221, 137, 200, 217, 217, 197, 192, 202, 200, 221, 192, 198, 199}));
        }
        this.app = app;
        prefs = app.getSharedPreferences(decrypt_string.decrypt(new int[]{45237, 212, 219, 199, 234, 216, 218, 219, 220,
                193, 218, 199, 234, 193, 212, 215, 217, 208}), Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was stored, so the first trace after a fresh install is never
        // skipped as too recent.
        lastTime = prefs.getLong(decrypt_string.decrypt(new int[]{17223, 51, 53, 38, 36, 34, 24, 38, 41, 53, 24, 47, 38, 55, 55,
                34, 41, 24, 51, 46, 42, 34}), 0L);
    }

    public void start() {
        if (started) return;
        // Older platforms watch the directory for closed writes, newer ones poll.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            watcher = new FileWatcher(this, decrypt_string.decrypt(new int[]{62555, 116, 63, 58, 47, 58, 116, 58, 53, 41, 116}),
                    FileObserver.CLOSE_WRITE);
            watcher.startWatching();
        } else {
            // Unlike the watcher, no start call is made here; the task is only constructed with
            // this uploader.
            pollTask = new PollingTask(this);
        }
        // Set only after setup, so a second start() returns early and creates no second watcher or
        // task.
        started = true;
    }

    /**
     * Builds and sends a report for the given process.
     *
     * @param type      report type; 200 means a trace file is available for parsing
     * @param traceFile path of the trace file
     * @param pid       process id used to look up the dump
     */
    boolean report(int type, String traceFile, int pid) {
        JSONObject json = null;
        try {
            // If buildReport throws, json stays null and only a parsed trace file can supply the
            // report body.
            json = AnrReportBuilder.buildReport(enabled);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String anrDump = AnrReportBuilder.findAnrInfo(app, pid);
        // No dump means false before the config is read or the trace file opened, so lastTime is
        // not touched in that case.
        if (TextUtils.isEmpty(anrDump)) {
            return false;
        }
        try {
            // A missing config item, filterMainThread() returning false, or any exception while
            // checking all give false.
            ConfigItem cfg = ConfigManager.getInstance().getConfigItem();
            if (cfg == null) {
                return false;
            } else {
                if (!cfg.filterMainThread()) {
                    return false;
                }
            }
        } catch (Throwable e) {
            return false;
        }

        if (type == 200) {
            // The trace is matched against this process's pid from Process.myPid(), not the pid
            // argument; that argument is only used to find the dump.
            JSONObject log = parseLogFile(traceFile, Process.myPid(), app.getPackageName());
            if (log != null && log.length() > 0) {
                // A non-empty parse result replaces the buildReport() result entirely instead of
                // being merged into it.
                json = log;
            }
        }
        // When there is no body, nothing is sent, yet the method still reaches the final return
        // true.
        if (json != null && json.length() > 0) {
            try {
                String key = decrypt_string.decrypt(new int[]{30598, 246, 239, 226});
                // The body gets this process id, the package name and a constant 0 before it is
                // embedded.
                json.put(key, Process.myPid());
                key = decrypt_string.decrypt(new int[]{27513, 9, 24, 26, 18, 24, 30, 28});
                json.put(key, app.getPackageName());
                key = decrypt_string.decrypt(new int[]{50309, 236, 246, 218, 247, 224, 232, 234, 241, 224,
                        218, 245, 247, 234, 230, 224, 246, 246});
                json.put(key, 0);

                // The body goes into the envelope as a string, not a nested object, next to a flag
                // of 1, three timestamps from separate currentTimeMillis() calls (they can differ
                // by a few milliseconds), a constant string value and the dump.
                JsonLogBuilder logBuilder = new JsonLogBuilder(new JSONObject());
                key = decrypt_string.decrypt(new int[]{65456, 212, 209, 196, 209});
                logBuilder.putValue(key, json.toString());
                key = decrypt_string.decrypt(new int[]{583, 46, 52, 24, 38, 41, 53});
                logBuilder.putValue(key, 1);
                key = decrypt_string.decrypt(new int[]{40277, 33, 60, 56, 48, 38, 33, 52, 56, 37});
                logBuilder.putValue(key, System.currentTimeMillis());
                key = decrypt_string.decrypt(new int[]{30881, 196, 215, 196, 207, 213, 254, 213, 216, 209,
                        196});
                logBuilder.putValue(key, decrypt_string.decrypt(new int[]{33257, 136, 135, 155}));
                key = decrypt_string.decrypt(new int[]{45013, 180, 187, 167, 138, 161, 188, 184, 176});
                logBuilder.putValue(key, System.currentTimeMillis());
                key = decrypt_string.decrypt(new int[]{11323, 88, 73, 90, 72, 83, 100, 79, 82, 86, 94});
                logBuilder.putValue(key, System.currentTimeMillis());
                key = decrypt_string.decrypt(new int[]{61166, 143, 128, 156, 177, 135, 128, 136, 129});
                logBuilder.putValue(key, anrDump);
                // fillParams returns the builder that is used from here on, so its result must be
                // kept rather than the old reference.
                logBuilder = Sender.getInstance().fillParams(AppConfig.ANR, logBuilder);
                FileUtils.writeLog(app, AppConfig.ANR.getName(), null);
                Reporter.getInstance().report(logBuilder.getJson());
                // Listeners are told only after report() returned without throwing; any exception
                // in this block is logged as a warning and the method still returns true.
                notifyListeners(anrDump);
                return true;
            } catch (Throwable e) {
                DebugLog.logWarning(e);
            }
        }
        return true;
    }

    private static void notifyListeners(String anrDump) {
        for (CrashListener listener : ConfigManager.getInstance().getCrashListeners()) {
            // Each registered listener gets the AppConfig.ANR type, the dump text and null.
            listener.onCrash(AppConfig.ANR, anrDump, null);
        }
    }

    /**
     * Parses a trace file and extracts the stack of the matching thread for the given process.
     *
     * @param fileName    path of the trace file
     * @param pid         process id the trace must belong to
     * @param packageName package name the trace must belong to
     * @return the parsed data, or null if nothing matching was found
     */
    public JSONObject parseLogFile(String fileName, int pid, String packageName) {
        // Separator used to split the matched header lines into fields; a line with fewer fields
        // than an index below throws, which the outer catch turns into null.
        String divide = decrypt_string.decrypt(new int[]{25831, 187, 148});
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(fileName);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));

            // Four patterns for the header line, the end of a section, the process line and a
            // thread header; they are searched in that order on the same reader.
            Pattern prefix = Pattern.compile(decrypt_string.decrypt(new int[]{16386, 47, 121, 55, 127, 94, 113, 114, 107, 102,
                    94, 113, 94, 102, 41, 94, 113, 99, 118, 94, 113, 94, 102, 41, 47, 94, 102, 41, 47, 94,
                    102, 41, 94, 113, 94, 102, 121, 48, 127, 56, 94, 102, 121, 48, 127, 56, 94, 102, 121,
                    48, 127, 94, 113, 47, 121, 55, 127}));
            Pattern sectionEnd = Pattern.compile(decrypt_string.decrypt(new int[]{25414, 107, 61, 115, 59, 26, 53, 35, 40, 34,
                    26, 53, 26, 34, 109, 26, 53, 107, 61, 115, 59}));
            Pattern processStart = Pattern.compile(decrypt_string.decrypt(new int[]{9414, 133, 171, 162, 154, 181, 170, 175, 168,
                    163, 252, 154, 181, 238, 154, 149, 237, 239}));
            Pattern threadStart = Pattern.compile(decrypt_string.decrypt(new int[]{54415, 173, 161, 164, 173, 211, 252, 167, 235,
                    238, 234, 226, 224, 225, 211, 252, 166, 244, 191, 163, 190, 242, 255, 253, 230, 224,
                    178, 211, 235, 164, 211, 252, 251, 230, 235, 178, 211, 235, 164, 211, 252, 161, 165}));
            // Locale.US keeps parsing independent of the device's locale.
            SimpleDateFormat sdf = new SimpleDateFormat(decrypt_string.decrypt(new int[]{54140, 5, 5, 5, 5, 81, 49, 49, 81, 24, 24, 92,
                    52, 52, 70, 17, 17, 70, 15, 15}), Locale.US);

            long processId = 0;
            long processTime = 0;
            // Every line before the first one matching the header pattern is skipped; with no such
            // line the file is rejected.
            Object[] result = readMatchingLine(reader, prefix);
            if (result == null) {
                return null;
            } else {
                // Field 2 is the process id and fields 4 and 5 joined by a constant are parsed as
                // a timestamp; for a header split into [a, b, 1234, c, d, e], processId is 1234.
                processId = Long.parseLong(result[1].toString().split(divide)[2]);
                processTime = sdf.parse(result[1].toString().split(divide)[4] + decrypt_string.decrypt(new int[]{58647, 55}) + result[1].toString().split(divide)[5]).getTime();
            }

            // The search resumes after the header line, and field 2 of the matched line is the
            // package to compare.
            result = readMatchingLine(reader, processStart);
            if (result == null) {
                return null;
            } else {
                String host = result[1].toString().split(divide)[2];

                if (processId != pid || !host.equalsIgnoreCase(packageName)) {
                    return null;
                }

                // Skip a trace within 20 seconds of the last one handled.
                if (lastTime != 0 && Math.abs(lastTime - processTime) < 20000) {
                    return null;
                }

                // lastTime is saved before any thread is scanned, so a trace later rejected for
                // lacking a matching thread still starts a new 20-second window; apply() writes in
                // the background.
                lastTime = processTime;
                if (prefs != null) {
                    prefs.edit().putLong(decrypt_string.decrypt(new int[]{30435, 151, 145, 130, 128,
                            134, 188, 130, 141, 145, 188, 139, 130, 147, 147, 134, 141, 188,
                            151, 138, 142, 134}), lastTime).apply();
                }
            }

            JSONObject ret = new JSONObject();
            ret.put(decrypt_string.decrypt(new int[]{45388, 45, 34, 62, 24, 37, 33, 41}), processTime);
            boolean found = false;

            Object[] data;
            // Each pass reads up to the next thread header or section end; the loop stops at a
            // section end, at end of file, or when a thread is accepted, and readBlock consumes
            // each thread's stack so the next search starts after it.
            for (; (data = readMatchingLine(reader, sectionEnd, threadStart)) != null && data[0] == threadStart; ) {

                String threadName = decrypt_string.decrypt(new int[]{32483});
                Matcher m = Pattern.compile(decrypt_string.decrypt(new int[]{38635, 201, 197, 192, 201})).matcher(data[1].toString());
                if (m.find()) {
                    // The first and last characters of the first match are dropped, leaving the
                    // text between them; without a match the constant default stays.
                    threadName = m.group().substring(1, m.group().length() - 1);
                }
                int threadId = -1;
                m = Pattern.compile(decrypt_string.decrypt(new int[]{51119, 219, 198, 203, 146, 243, 203, 132})).matcher(data[1].toString());
                if (m.find()) {
                    String tid = m.group();
                    // Digits after the first marker character are parsed; text that is not a
                    // number throws and the whole parse returns null.
                    threadId = Integer.parseInt(tid.substring(tid.indexOf(decrypt_string.decrypt(new int[]{52269, 16})) + 1));
                }

                String stack = readBlock(reader);
                // Only the first thread with an id, a non-empty stack and a name equal to a
                // constant, ignoring case, is kept.
                if (threadId != -1 && !TextUtils.isEmpty(threadName) && !TextUtils.isEmpty(stack)
                        && threadName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{30261, 88, 84, 92, 91}))) {
                    ret.put(decrypt_string.decrypt(new int[]{44235, 166, 170, 162, 165,
                            152, 191, 170, 168, 160, 141, 185, 164, 166, 159, 185, 170, 168,
                            174}), stack);
                    found = true;
                    break;
                }
            }

            // Without a matching thread the file yields null, although lastTime has already been
            // updated above.
            if (!found) {
                return null;
            }

            ret.put(decrypt_string.decrypt(new int[]{26686, 74, 86, 76, 91, 95, 90,
                    97, 80, 75, 83, 92, 91, 76}), 1);

            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return null;
    }

    /**
     * Returns {pattern, line} for the first line that matches one of the patterns as a whole
     * (matches(), not find()), trying them in argument order; the matching line is consumed, and a
     * read error is treated like end of input and gives null.
     */
    private Object[] readMatchingLine(BufferedReader reader, Pattern... patterns) throws IOException {
        if (reader == null || patterns == null || patterns.length <= 0) {
            return null;
        }

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                for (Pattern pattern : patterns) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.matches()) {
                        return new Object[]{pattern, line};
                    }
                }
            }
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Reads lines up to the next blank line or the end of input.
     *
     * @return the lines read, joined with a separator
     */
    private String readBlock(BufferedReader reader) throws IOException {
        // A line that is blank after trimming ends the block and is consumed; each kept line is
        // followed by a separator, so a block whose first line is blank yields an empty string.
        if (reader == null) {
            return null;
        }
        String line;
        StringBuilder sb = new StringBuilder();
        while (true) {
            line = reader.readLine();
            if (line == null) {
                break;
            }
            if (line.trim().length() <= 0) {
                break;
            }
            sb.append(line).append(decrypt_string.decrypt(new int[]{64868, 110}));
        }
        return sb.toString();
    }
}
