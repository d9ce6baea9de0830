/*
 * Keeps per-code statistics counters in small text files and later consumes them into reports.
 * reportWithCount, deleteFile, saveCounts and the consume and delete helpers never open files
 * themselves. Each wraps its work in a TaskRunnable with a numeric code from 751 to 756 and hands
 * it to CrashStateManager.withFileLock together with the shared ioLock and the target path.
 * dispatch maps those same codes to recordCount, consumeRecordFile, writeCounts,
 * consumeRecordFileLimited or a plain delete. A counter file holds a header section followed by
 * entries keyed by the strings in the lazily built messages table; parseCount and setCount read
 * and rewrite those entries in place inside a StringBuffer. Consuming a file forwards every
 * positive counter, zeroes it and writes the file back, while flushRecords emits a fixed set of
 * startup counters once.
 */
package com.uc.crashsdk;

import android.util.SparseArray;

import com.common.decrypt_string;
import com.uc.crashsdk.util.FileUtils;
import com.uc.crashsdk.util.HandlerDispatcher;
import com.uc.crashsdk.util.ReportHandler;
import com.uc.crashsdk.util.SdkLog;
import com.uc.crashsdk.util.TaskRunnable;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashRecordStore {
    /**
     * Monitor passed with every file path to CrashStateManager.withFileLock, so every task this
     * class submits goes through one shared lock object.
     */
    private static final Object ioLock = new Object();
    /**
     * Maps integer statistic codes to the key strings stored in counter files; it is filled once
     * by initMessages, and every access synchronizes on the array itself.
     */
    private static final SparseArray<String> messages = new SparseArray<>();
    /**
     * flushLock and flushed together make the body of flushRecords run once: flushed is read
     * outside the lock as a fast path and checked again inside it.
     */
    private static final Object flushLock = new Object();
    private static boolean flushed = false;

    // ===== 公共API =====

    /**
     * 记录一次统计项，计数加一。
     */
    static void report(int code) {
        reportWithCount(code, 1);
    }

    /**
     * 记录一次统计项，计数累加到统计文件中。
     */
    static void reportWithCount(int code, int count) {
        // A zero increment cannot change a counter, so it is logged as a warning with the code and
        // dropped; negative counts are not filtered here and reach recordCount.
        if (count == 0) {
            SdkLog.logWarn(new StringBuilder(
                    decrypt_string.decrypt(new int[]{39096, 249, 220, 220, 152, 203, 204, 217,
                            204, 152, 222, 215, 202, 152, 204, 193, 200, 221, 152})
            ).append(code).append(
                    decrypt_string.decrypt(new int[]{11010, 34, 117, 107, 118, 106, 34, 97, 109,
                            119, 108, 118, 34, 50, 35})
            ).toString());
            return;
        }
        // The counter file path is also the lock path, the same path processCrashRecords uses when
        // it consumes that file.
        String path = CrashStateManager.getCrashDumpPath();
        // Task 751 carries the boxed code and count in that order, which is the order dispatch
        // unboxes them before calling recordCount.
        sendMessage(path,
                new TaskRunnable(751, new Object[]{Integer.valueOf(code), Integer.valueOf(count)})
        );
    }

    /**
     * 处理崩溃统计记录。
     *
     * @param skipRepeatedCrash 是否跳过重复崩溃上报
     */
    static void processCrashRecords(boolean skipRepeatedCrash) {
        // Nothing happens when statistics reporting is off or in the system process; every other
        // process flushes events and may call ReportHandler.ensureReported.
        if (!CrashConfig.isEnableStatReport()) {
            return;
        }
        if (CrashStateManager.isSystemProcess()) {
            return;
        }

        // 确保事件已刷新
        CrashEvents.flushEvents();
        // ensureReported is only invoked when ReportHandler reports nothing pending.
        if (!ReportHandler.hasPending()) {
            ReportHandler.ensureReported(skipRepeatedCrash);
        }
        // Only the main process records the startup counters and consumes the counter file. The
        // three calls run in this order and share one skipRepeatedCrash flag, so the startup
        // counters are submitted before the consume task for the same file.
        if (CrashStateManager.isMainProcess()) {
            flushRecords(skipRepeatedCrash);
            String fp = CrashStateManager.getCrashDumpPath();
            consumeFileUnlessDisabled(fp, skipRepeatedCrash);
            ReportHandler.finishReport(skipRepeatedCrash);
        }
    }

    /**
     * 消费全部崩溃文件。
     */
    static int consumeAllRecords() {
        // Counts the legacy files whose consume submission returned true; each is consumed with
        // skipRepeatedCrash false, and a null listing gives 0.
        int count = 0;
        File[] files = CrashStateManager.listLegacyFiles();
        if (files != null) {
            for (File f : files) {
                String path = f.getAbsolutePath();
                if (consumeFileUnlessDisabled(path, false)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 删除统计文件。
     */
    static boolean deleteFile(String filePath) {
        // Submits task 753; in dispatch that case returns true only when the file existed before
        // deletion.
        return sendMessage(filePath,
                new TaskRunnable(753, new Object[]{filePath})
        );
    }

    /**
     * Submits a delete for each legacy file and returns how many submissions returned true; a null
     * listing gives 0.
     */
    static int deleteAllRecords() {
        int count = 0;
        File[] files = CrashStateManager.listLegacyFiles();
        if (files != null) {
            for (File f : files) {
                String path = f.getAbsolutePath();
                if (deleteFile(path)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 消费已存在的崩溃计数文件。
     */
    static int countPendingFiles(boolean includeBackup) {
        // Consumes status files rather than only counting them. With includeBackup true only the
        // single status path is tried, otherwise every listed status file; each existing file gets
        // task 755, and the result counts submissions that returned true.
        int count = 0;
        if (includeBackup) {
            String filePath = CrashStateManager.getStatusPath();
            if (consumeFileIfExists(filePath)) {
                count++;
            }
        } else {
            File[] files = CrashStateManager.listStatusFiles();
            if (files != null) {
                for (File f : files) {
                    String filePath = f.getAbsolutePath();
                    if (consumeFileIfExists(filePath)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 删除已存在的崩溃计数文件。
     */
    static int countDeletedFiles(boolean includeBackup) {
        // Uses the same file selection as countPendingFiles, but each existing file is deleted
        // through task 756 instead of being consumed.
        int count = 0;
        if (includeBackup) {
            String filePath = CrashStateManager.getStatusPath();
            if (deleteFileIfExists(filePath)) {
                count++;
            }
        } else {
            File[] files = CrashStateManager.listStatusFiles();
            if (files != null) {
                for (File f : files) {
                    String filePath = f.getAbsolutePath();
                    if (deleteFileIfExists(filePath)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * 记录基础统计项，只执行一次。
     *
     * @param skipRepeatedCrash 是否跳过重复崩溃上报
     */
    static void flushRecords(boolean skipRepeatedCrash) {
        // Unlocked fast path; the check is repeated under flushLock so two concurrent callers
        // cannot both emit the counters.
        if (flushed) {
            return;
        }
        synchronized (flushLock) {
            if (flushed) {
                return;
            }
            String msg = decrypt_string.decrypt(new int[]{5745, 18, 3, 16, 2, 25, 81, 21, 20,
                    5, 16, 24, 29});
            // When ReportHandler says to skip, the method returns without setting flushed, so a
            // later call, for example through onMessage, tries again.
            if (ReportHandler.shouldSkip(skipRepeatedCrash, msg)) {
                return;
            }
            boolean reported = false;
            // Example: in the primary process with the legacy flag set, codes 2, 42, 1 and 100 are
            // each incremented by one; in a process that is neither primary nor secondary only
            // code 100 is recorded.
            if (CrashStateManager.isPrimaryProcess()) {
                reportWithCount(2, 1);
                if (CrashStateManager.checkLegacyFlag()) {
                    reportWithCount(42, 1);
                }
                reported = true;
            } else if (CrashStateManager.isSecondaryProcess()) {
                reportWithCount(101, 1);
                if (CrashStateManager.checkLegacyFlag()) {
                    reportWithCount(43, 1);
                }
                reported = true;
            }
            // Code 1 is added only when one of the two process kinds matched.
            if (reported) {
                reportWithCount(1, 1);
            }
            reportWithCount(100, 1);
            // Set last, so an exception thrown by any reportWithCount call above leaves the flag
            // clear and a later call runs the body again.
            flushed = true;
        }
    }

    /**
     * 延迟定时刷新统计记录。
     */
    static void scheduleDelayedDispatch() {
        // Posts a task with code 700 to dispatcher 1 after 3000 ms; 700 is the only code onMessage
        // acts on, where it calls flushRecords with false.
        HandlerDispatcher.postDelayed(1, new TaskRunnable(700), 3000L);
    }

    // ===== 分发器 =====

    public static void onMessage(int code) {
        // Any other code is ignored.
        if (code == 700) {
            flushRecords(false);
        }
    }

    /**
     * 按任务编号执行对应的文件操作。
     */
    public static boolean dispatch(int code, Object[] args) {
        // Each case casts args by position, so the arrays built by the submitting methods must
        // match these layouts exactly; an unknown code falls through and returns false.
        switch (code) {
            case 751: {
                assert args != null;
                int errorCode = ((Integer) args[0]).intValue();
                int increment = ((Integer) args[1]).intValue();
                return recordCount(errorCode, increment);
            }
            case 752: {
                assert args != null;
                String legacyPath = (String) args[0];
                return consumeRecordFile(legacyPath);
            }
            case 753: {
                assert args != null;
                String filePath = (String) args[0];
                File target = new File(filePath);
                // Returns true whenever the file existed, whatever delete itself returns; a
                // missing file gives false.
                if (target.exists()) {
                    target.delete();
                    return true;
                } else {
                    return false;
                }
            }
            case 754: {
                assert args != null;
                String label = (String) args[0];
                // Unchecked cast of the map built by consumeRecordFile and passed on by
                // saveCounts; writeCounts reports no outcome, so this case always returns true.
                HashMap<String, Integer> counts = (HashMap<String, Integer>) args[1];
                String path = (String) args[2];
                writeCounts(label, counts, path);
                return true;
            }
            case 755: {
                assert args != null;
                String legacyPath = (String) args[0];
                return consumeRecordFileLimited(legacyPath);
            }
            // Same delete logic as case 753; this code is submitted by deleteFileIfExists.
            case 756: {
                assert args != null;
                String filePath = (String) args[0];
                File target = new File(filePath);
                if (target.exists()) {
                    target.delete();
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    // ===== 内部实现 =====

    private static boolean recordCount(int code, int increment) {
        try {
            // A failure to create the state directory is only logged; later file creation and
            // writing then fail on their own and are caught below.
            CrashStateManager.ensureStateDir();
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        StringBuffer buffer = null;
        File statusFile = null;

        try {
            // A code with no entry in the messages table has no key to store, so it is logged
            // together with the code and the method returns false without touching the file.
            String message = getMessage(code);
            if (message == null) {
                String msg = decrypt_string.decrypt(new int[]{11729, 130, 165, 176, 165, 241,
                        165, 168, 161, 180, 241, 191, 190, 165, 241, 180, 169, 184, 162, 165, 162,
                        235, 241});
                SdkLog.logError(
                        decrypt_string.decrypt(new int[]{36313, 186, 171, 184, 170, 177, 170, 189,
                                178}),
                        new StringBuilder(msg).append(code).toString(),
                        null
                );
                return false;
            }

            // Every code is written into the single counter file at the crash dump path.
            String filePath = CrashStateManager.getCrashDumpPath();
            statusFile = new File(filePath);

            try {
                // A createNewFile failure is logged and ignored; readFile then returns null for
                // the missing file and the header branch below starts from a new buffer.
                if (!statusFile.exists()) {
                    statusFile.createNewFile();
                }
            } catch (Throwable e) {
                FileUtils.logError(e);
            }

            buffer = readFile(statusFile);
            // An empty or missing file gets a three-part header: a token, the current CrashEvents
            // event tag, and a second token.
            if (FileUtils.isEmptyBuffer(buffer)) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                String eventTag = decrypt_string.decrypt(new int[]{28064, 251});
                buffer.append(eventTag);
                buffer.append(CrashEvents.getEventTag());
                String fmt = decrypt_string.decrypt(new int[]{48167, 122, 45});
                buffer.append(fmt);
            }

            // Read-modify-write: an existing value of 4 plus an increment of 1 stores 5. A
            // non-positive result is written only when the key already exists, because setCount
            // never appends a non-positive value.
            int existing = parseCount(buffer, message);
            setCount(buffer, message, existing + increment);
            // The return value reflects only whether the rewrite succeeded.
            return writeFile(statusFile, buffer);

        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        return false;
    }

    /**
     * Returns null for a missing file or when no read buffer can be allocated; otherwise it
     * returns a possibly empty buffer holding what one read call produced.
     */
    private static StringBuffer readFile(File file) {
        if (!file.exists()) {
            return null;
        }

        char[] cbuf = allocateBuffer();
        if (cbuf == null) {
            SdkLog.logError(
                    decrypt_string.decrypt(new int[]{42098, 17, 0, 19, 1, 26, 1, 22, 25}),
                    decrypt_string.decrypt(new int[]{10819, 49, 38, 34, 39, 0, 49, 34, 48, 43, 16,
                            55, 34, 55, 7, 34, 55, 34, 99, 34, 47, 47, 44, 32, 99, 33, 54, 37, 37,
                            38, 49, 99, 37, 34, 42, 47, 38, 39, 98}),
                    null
            );
            return null;
        }

        StringBuffer result = new StringBuffer();
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            // A single read call fills at most cbuf.length chars, which is 1024 when the first
            // allocation succeeds.
            int count = reader.read(cbuf);
            if (count > 0) {
                result.append(cbuf, 0, count);
            }
        } catch (Exception e) {
            FileUtils.logError(e);
        } finally {
            // closeQuietly also runs when the FileReader constructor threw, in which case it
            // receives null.
            FileUtils.closeQuietly(reader);
        }
        return result;
    }

    /**
     * Returns the text between the first start token and the next end token after it. It logs an
     * error and returns null when either token is missing or the text between them is empty.
     */
    private static String extractSection(StringBuffer buffer) {
        if (buffer == null) {
            return null;
        }
        String startToken = decrypt_string.decrypt(new int[]{24238, 245});
        int startPos = buffer.indexOf(startToken);
        if (startPos < 0) {
            String errMsg = new StringBuilder(decrypt_string.decrypt(new int[]{31713, 134, 132,
                    149, 177, 147, 142, 130, 132, 146, 146, 175, 128, 140, 132, 219, 193, 162, 128,
                    143, 193, 143, 142, 149, 193, 135, 142, 148, 143, 133, 193, 145, 147, 142, 130,
                    132, 146, 146, 193, 143, 128, 140, 132, 193, 146, 149, 128, 147, 149, 192})
            ).toString();
            SdkLog.logError(
                    decrypt_string.decrypt(new int[]{20891, 248, 233, 250, 232, 243, 232, 255, 240}),
                    errMsg, null
            );
            return null;
        }

        // Advances one position past where the start token begins, so exactly one character is
        // skipped. For example, a start token at index 0 and an end token at index 7 give the
        // characters at indices 1 to 6.
        startPos++;
        String endToken = decrypt_string.decrypt(new int[]{1637, 56});
        int endPos = buffer.indexOf(endToken, startPos);
        if (endPos < 0) {
            String errMsg = new StringBuilder(decrypt_string.decrypt(new int[]{50597, 194, 192,
                    209, 245, 215, 202, 198, 192, 214, 214, 235, 196, 200, 192, 159, 133, 230, 196,
                    203, 133, 203, 202, 209, 133, 195, 202, 208, 203, 193, 133, 213, 215, 202, 198,
                    192, 214, 214, 133, 203, 196, 200, 192, 133, 192, 203, 193, 132})
            ).toString();
            SdkLog.logError(
                    decrypt_string.decrypt(new int[]{20891, 248, 233, 250, 232, 243, 232, 255, 240}),
                    errMsg, null
            );
            return null;
        }

        String content = buffer.substring(startPos, endPos);
        if (content.length() <= 0) {
            String errMsg = new StringBuilder(decrypt_string.decrypt(new int[]{365, 10, 8, 25, 61,
                    31, 2, 14, 8, 30, 30, 35, 12, 0, 8, 87, 77, 29, 31, 2, 14, 8, 30, 30, 77, 3,
                    12, 0, 8, 77, 4, 30, 77, 8, 0, 29, 25, 20})
            ).toString();
            SdkLog.logError(
                    decrypt_string.decrypt(new int[]{20891, 248, 233, 250, 232, 243, 232, 255, 240}),
                    errMsg, null
            );
            return null;
        }

        return content;
    }

    /**
     * Finds the first occurrence of the key, then the next separator after it, and parses the text
     * up to the following terminator. A missing key gives 0, a missing separator logs a warning
     * and gives 0, unparsable text is logged and gives 0, and a parsed -2 is clamped to 0.
     */
    private static int parseCount(StringBuffer buffer, String message) {
        int pos = buffer.indexOf(message);
        if (pos < 0) {
            return 0;
        }

        pos += message.length();
        String colon = decrypt_string.decrypt(new int[]{43425, 156});
        int colonPos = buffer.indexOf(colon, pos);
        if (colonPos < 0) {
            String warn = message + decrypt_string.decrypt(new int[]{14987, 171, 231, 226, 229,
                    238, 171, 229, 228, 255, 171, 232, 228, 229, 255, 234, 226, 229, 171, 172, 182,
                    172, 170});
            SdkLog.logWarn(warn);
            return 0;
        }
        // Skips one character past where the separator begins, so the number starts right after
        // it.
        colonPos++;

        String comma = decrypt_string.decrypt(new int[]{25769, 163});
        int commaPos = buffer.indexOf(comma, colonPos);
        // Without a terminator the value runs to the end of the buffer, which covers an entry
        // written last with no terminator.
        if (commaPos < 0) {
            commaPos = buffer.length();
        }

        String valueStr = buffer.substring(colonPos, commaPos);
        int value = 0;
        try {
            value = Integer.parseInt(valueStr);
            if (value < 0) {
                value = 0;
            }
        } catch (NumberFormatException e) {
            FileUtils.logError(e);
        }
        return value;
    }

    /**
     * A missing key is appended as key, separator, value and terminator, but only when the value
     * is positive; a zero or negative value for a missing key leaves the buffer untouched.
     */
    private static void setCount(StringBuffer buffer, String message, int value) {
        int pos = buffer.indexOf(message);
        String format = decrypt_string.decrypt(new int[]{55754, 247});
        String comma = decrypt_string.decrypt(new int[]{55819, 1});

        if (pos < 0) {
            if (value > 0) {
                buffer.append(message).append(format).append(value).append(comma);
            }
            return;
        }

        // For an existing key, everything from the key up to just before its terminator is
        // replaced, so the terminator stays. Setting a stored 12 to 0 therefore keeps the entry
        // with value 0 instead of removing it.
        int end = buffer.indexOf(comma, pos);
        if (end < 0) {
            end = buffer.length();
        }
        String replacement = message + format + String.valueOf(value);
        buffer.replace(pos, end, replacement);
    }

    /**
     * Overwrites the whole file with the buffer contents; it logs and returns false if opening or
     * writing throws.
     */
    private static boolean writeFile(File file, StringBuffer buffer) {
        boolean success = false;
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            String content = buffer.toString();
            writer.write(content, 0, content.length());
            success = true;
        } catch (Exception e) {
            FileUtils.logError(e);
        } finally {
            FileUtils.closeQuietly(writer);
        }
        return success;
    }

    /**
     * Reached through task 752. It forwards each positive counter to ReportHandler.addCount under
     * the file's section label, zeroes it in the buffer and collects the forwarded values. An
     * empty file or a missing section returns false; otherwise it returns true even when no
     * counter was positive.
     */
    private static boolean consumeRecordFile(String fp) {
        String errorCat = decrypt_string.decrypt(new int[]{6231, 52, 37, 54, 36, 63, 36, 51, 60});

        File file = new File(fp);
        StringBuffer buf = readFile(file);
        if (FileUtils.isEmptyBuffer(buf)) {
            return false;
        }

        String section = extractSection(buf);
        if (section == null || section.length() <= 0) {
            String err = decrypt_string.decrypt(new int[]{3587, 113, 102, 115, 108, 113, 119, 64,
                    113, 98, 112, 107, 80, 119, 98, 119, 74, 110, 115, 111, 57, 35, 115, 113, 108,
                    96, 102, 112, 112, 35, 109, 98, 110, 102, 35, 106, 112, 35, 106, 109, 117, 98,
                    111, 106, 103});
            SdkLog.logError(errorCat, err, null);
            return false;
        }

        // Iterates a clone so the loop does not hold the messages monitor; SparseArray keeps its
        // keys sorted, so counters are visited in ascending code order.
        SparseArray<String> snapshot = copyMessages();
        StringBuffer logBuilder = null;
        HashMap<String, Integer> entries = new HashMap<>();
        // The debug text is built only when CrashConfig.isDebug is true and is logged once after
        // the loop.
        boolean debug = CrashConfig.isDebug();
        String sep = decrypt_string.decrypt(new int[]{19904, 202});

        if (debug) {
            logBuilder = new StringBuffer();
            logBuilder.append(decrypt_string.decrypt(new int[]{23138, 16, 7, 18, 13, 16, 22, 33,
                    16, 3, 17, 10, 49, 22, 3, 22, 43, 15, 18, 14, 88, 66, 18, 16, 13, 1, 7, 17, 17,
                    44, 3, 15, 7, 88, 66}));
            logBuilder.append(section + sep);
        }

        boolean modified = false;
        try {
            for (int i = 0; i < snapshot.size(); i++) {
                int type = snapshot.keyAt(i);
                String key = snapshot.get(type);
                int count = parseCount(buf, key);
                if (count > 0) {
                    if (debug) {
                        logBuilder.append(decrypt_string.decrypt(new int[]{691, 221, 210, 222, 214,
                                137, 147})).append(key);
                        logBuilder.append(decrypt_string.decrypt(new int[]{19000, 20, 24, 83, 93,
                                65, 2, 24})).append(type);
                        logBuilder.append(decrypt_string.decrypt(new int[]{51697, 221, 209, 146,
                                158, 132, 159, 133, 203, 209})).append(count);
                        logBuilder.append(sep);
                    }
                    // The count is forwarded before its entry is zeroed, so once the finally block
                    // persists the buffer, a counter already forwarded reads as 0 on the next
                    // consume.
                    ReportHandler.addCount(section, type, count);
                    entries.put(key, Integer.valueOf(count));
                    setCount(buf, key, 0);
                    modified = true;
                }
            }

            if (debug) {
                String dbgMsg = logBuilder.toString();
                SdkLog.logDebug(dbgMsg);
            }
        } finally {
            // 即使中途出错，也保存已清零的计数
            if (modified) {
                // The file is written only when something changed, and the write result is
                // ignored.
                writeFile(file, buf);
                if (entries.size() > 0) {
                    // The forwarded counts are merged, through saveCounts and task 754, into a
                    // second file whose path CrashStateManager.replaceSuffix derives from the
                    // consumed path.
                    String statusPath = CrashStateManager.replaceSuffix(fp);
                    saveCounts(section, entries, statusPath);
                }
            }
        }

        return true;
    }

    /**
     * Checks its inputs before submitting anything: an empty map returns quietly, while an empty
     * section label or status path logs an error and returns.
     */
    private static void saveCounts(String section, HashMap<String, Integer> entries, String statusPath) {
        if (entries.size() <= 0) {
            return;
        }

        String errorTag = decrypt_string.decrypt(new int[]{12129, 2, 19, 0, 18, 9, 18, 5, 10});
        if (FileUtils.isEmpty(section)) {
            String msg = new StringBuilder(decrypt_string.decrypt(new int[]{52178, 177, 179, 177,
                    186, 183, 128, 183, 162, 189, 160, 166, 183, 182, 129, 166, 179, 166, 161, 148,
                    189, 160, 145, 179, 190, 190, 176, 179, 177, 185, 232, 242, 162, 160, 189, 177,
                    183, 161, 161, 156, 179, 191, 183, 242, 187, 161, 242, 188, 167, 190, 190})
            ).toString();
            SdkLog.logError(errorTag, msg, null);
            return;
        }

        if (FileUtils.isEmpty(statusPath)) {
            String msg = new StringBuilder(decrypt_string.decrypt(new int[]{46574, 141, 143, 141,
                    134, 139, 188, 139, 158, 129, 156, 154, 139, 138, 189, 154, 143, 154, 157, 168,
                    129, 156, 173, 143, 130, 130, 140, 143, 141, 133, 212, 206, 141, 143, 130, 130,
                    140, 143, 141, 133, 173, 143, 141, 134, 139, 168, 135, 130, 139, 190, 143, 154,
                    134, 160, 143, 131, 139, 206, 135, 157, 206, 128, 155, 130, 130})
            ).toString();
            SdkLog.logError(errorTag, msg, null);
            return;
        }

        // The status path is both the lock path given to withFileLock and the third task argument,
        // which dispatch hands to writeCounts as the file to update.
        sendMessage(statusPath,
                new TaskRunnable(754, new Object[]{section, entries, statusPath})
        );
    }

    /**
     * Adds each positive value from the map onto the matching counter in the target file. A stored
     * 3 plus an incoming 2 becomes 5, and keys with 0 or less are skipped. Errors are logged and
     * swallowed, and the file is rewritten only if at least one key changed.
     */
    private static void writeCounts(String section, HashMap<String, Integer> entries, String dumpPath) {
        try {
            CrashStateManager.ensureStateDir();
        } catch (Throwable e) {
            FileUtils.logError(e);
        }

        try {
            File file = new File(dumpPath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }
            } catch (Throwable e) {
                FileUtils.logError(e);
            }

            StringBuffer buffer = readFile(file);
            // As in recordCount, an empty buffer gets a three-part header, but here the middle
            // part is the given section label instead of the current event tag.
            if (FileUtils.isEmptyBuffer(buffer)) {
                if (buffer == null) {
                    buffer = new StringBuffer();
                }
                String eventTag = decrypt_string.decrypt(new int[]{10172, 231});
                buffer.append(eventTag);
                buffer.append(section);
                String fmt = decrypt_string.decrypt(new int[]{52435, 142, 217});
                buffer.append(fmt);
            }

            boolean modified = false;
            for (Map.Entry<String, Integer> entry : entries.entrySet()) {
                int value = entry.getValue().intValue();
                if (value > 0) {
                    String key = entry.getKey();
                    int existing = parseCount(buffer, key);
                    setCount(buffer, key, existing + value);
                    modified = true;
                }
            }

            if (modified) {
                writeFile(file, buffer);
            }
        } catch (Throwable e) {
            FileUtils.logError(e);
        }
    }

    /**
     * Empty paths and missing files return false without submitting anything; otherwise the result
     * of submitting task 755 is returned.
     */
    private static boolean consumeFileIfExists(String filePath) {
        if (FileUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return sendMessage(filePath, new TaskRunnable(755, new Object[]{filePath}));
    }

    /**
     * Reached through task 755. Like consumeRecordFile it zeroes every positive counter, but it
     * forwards each one to CrashCallbacks.notifyAddCrashStats, merges nothing into another file,
     * and returns true only when at least one counter was forwarded.
     */
    private static boolean consumeRecordFileLimited(String fp) {
        assert fp != null;

        File file = new File(fp);
        StringBuffer buf = readFile(file);
        if (FileUtils.isEmptyBuffer(buf)) {
            return false;
        }

        String section = extractSection(buf);
        if (section == null || section.length() <= 0) {
            String err = decrypt_string.decrypt(new int[]{56001, 162, 179, 160, 178, 169, 178,
                    165, 170});
            String msg = decrypt_string.decrypt(new int[]{11288, 118, 119, 108, 113, 126, 97, 75,
                    108, 121, 108, 107, 92, 125, 108, 121, 113, 116, 81, 117, 104, 116, 34, 56,
                    104, 106, 119, 123, 125, 107, 107, 56, 118, 121, 117, 125, 56, 113, 107, 56,
                    113, 118, 110, 121, 116, 113, 124});
            SdkLog.logError(err, msg, null);
            return false;
        }

        SparseArray<String> snapshot = copyMessages();
        StringBuffer logBuilder = null;
        boolean debug = CrashConfig.isDebug();
        String sep = decrypt_string.decrypt(new int[]{13135, 69});

        if (debug) {
            logBuilder = new StringBuffer();
            logBuilder.append(decrypt_string.decrypt(new int[]{8880, 222, 223, 196, 217, 214, 201,
                    227, 196, 209, 196, 195, 244, 213, 196, 209, 217, 220, 249, 221, 192, 220, 138,
                    144, 192, 194, 223, 211, 213, 195, 195, 254, 209, 221, 213, 138, 144}));
            logBuilder.append(section + sep);
        }

        boolean modified = false;
        try {
            for (int i = 0; i < snapshot.size(); i++) {
                int type = snapshot.keyAt(i);
                String key = snapshot.get(type);
                int count = parseCount(buf, key);
                if (count > 0) {
                    if (debug) {
                        logBuilder.append(decrypt_string.decrypt(new int[]{32750, 128, 143, 131,
                                139, 212, 206})).append(key);
                        logBuilder.append(decrypt_string.decrypt(new int[]{63868, 80, 92, 23, 25,
                                5, 70, 92})).append(type);
                        logBuilder.append(decrypt_string.decrypt(new int[]{15006, 178, 190, 253,
                                241, 235, 240, 234, 164, 190})).append(count);
                        logBuilder.append(sep);
                    }
                    CrashCallbacks.notifyAddCrashStats(section, type, count);
                    setCount(buf, key, 0);
                    modified = true;
                }
            }

            if (debug) {
                String dbgMsg = logBuilder.toString();
                SdkLog.logDebug(dbgMsg);
            }

            // After the per-type notifications, one extra call with type 1000000 and count 0 is
            // made, and only when something was forwarded.
            if (modified) {
                CrashCallbacks.notifyAddCrashStats(section, 1000000, 0);
            }
        } finally {
            // 即使中途出错，也保存已清零的计数
            if (modified) {
                // Persisting the zeroes means the same counts are not notified again on the next
                // pass; the write result is ignored.
                writeFile(file, buf);
            }
        }

        return modified;
    }

    /**
     * Same checks as consumeFileIfExists, but it submits task 756, which deletes the file instead
     * of consuming it.
     */
    private static boolean deleteFileIfExists(String filePath) {
        if (FileUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        return sendMessage(filePath, new TaskRunnable(756, new Object[]{filePath}));
    }

    /**
     * 分配读缓冲区，内存不足时减半重试，小于 512 时放弃。
     */
    private static char[] allocateBuffer() {
        // Starts at 1024 chars. After one allocation failure it halves to 512 and retries; a
        // second failure halves to 256, which is below 512, so the loop exits and null is
        // returned. At most two attempts are made.
        int size = 1024;
        char[] buffer = null;
        while (buffer == null && size > 0) {
            try {
                buffer = new char[size];
            } catch (Throwable e) {
                size /= 2;
                if (size < 512) {
                    break;
                }
            }
        }
        return buffer;
    }

    /**
     * All file work passes through here: the path is the lock key given to
     * CrashStateManager.withFileLock with ioLock, and its boolean result is returned unchanged.
     */
    private static boolean sendMessage(String lockPath, TaskRunnable task) {
        return CrashStateManager.withFileLock(ioLock, lockPath, task);
    }

    /**
     * Asks ReportHandler.shouldSkip first. When it says to skip, this returns false and submits
     * nothing; otherwise it submits task 752, the code dispatch maps to consumeRecordFile.
     */
    static boolean consumeFileUnlessDisabled(String fp, boolean skipRepeatedCrash) {
        String msg = decrypt_string.decrypt(new int[]{3040, 131, 146, 129, 147, 136, 192, 132,
                133, 148, 129, 137, 140, 192, 146, 133, 144, 143, 146, 148});
        if (ReportHandler.shouldSkip(skipRepeatedCrash, msg)) {
            return false;
        }
        return sendMessage(fp, new TaskRunnable(752, new Object[]{fp}));
    }

    // ===== 事件消息表 =====

    private static String getMessage(int code) {
        // Each lookup makes sure the table is filled first; an unmapped code gives null.
        initMessages();
        synchronized (messages) {
            return messages.get(code);
        }
    }

    private static SparseArray<String> copyMessages() {
        initMessages();
        synchronized (messages) {
            // Returns a copy so callers can iterate without holding the monitor.
            return messages.clone();
        }
    }

    private static void initMessages() {
        synchronized (messages) {
            // A non-empty table means it is already filled; the whole fill runs inside the lock,
            // so no other caller sees a partial table.
            if (messages.size() != 0) {
                return;
            }

            String s;
            // Entries exist for codes 1 to 4, 7 to 32, 40 to 43, 100 to 102, 200 and 201. Codes 5
            // and 6 are absent, so recordCount rejects them, while every code flushRecords uses is
            // present.
            s = decrypt_string.decrypt(new int[]{36707, 16, 23, 2, 17, 23, 60, 19, 21});
            messages.put(100, s);
            s = decrypt_string.decrypt(new int[]{39462, 85, 82, 71, 84, 82, 121, 78, 86, 80});
            messages.put(102, s);
            s = decrypt_string.decrypt(new int[]{23931, 26, 23, 23, 36, 26, 23, 23});
            messages.put(1, s);
            s = decrypt_string.decrypt(new int[]{19050, 11, 6, 6, 53, 12, 13});
            messages.put(2, s);
            s = decrypt_string.decrypt(new int[]{59130, 155, 150, 150, 165, 152, 157});
            messages.put(101, s);
            s = decrypt_string.decrypt(new int[]{32177, 219, 208, 199, 208, 238, 215, 214});
            messages.put(3, s);
            s = decrypt_string.decrypt(new int[]{55594, 64, 75, 92, 75, 117, 72, 77});
            messages.put(4, s);
            s = decrypt_string.decrypt(new int[]{38394, 148, 155, 142, 147, 140, 159, 165,
                    156, 157});
            messages.put(7, s);
            s = decrypt_string.decrypt(new int[]{62436, 138, 133, 144, 141, 146, 129, 187,
                    134, 131});
            messages.put(8, s);
            s = decrypt_string.decrypt(new int[]{36872, 102, 105, 124, 97, 126, 109, 87, 105,
                    102, 122, 87, 110, 111});
            messages.put(27, s);
            s = decrypt_string.decrypt(new int[]{19314, 28, 19, 6, 27, 4, 23, 45, 19,
                    28, 0, 45, 16, 21});
            messages.put(28, s);
            s = decrypt_string.decrypt(new int[]{9248, 78, 65, 84, 73, 86, 69, 127, 79, 75});
            messages.put(9, s);
            s = decrypt_string.decrypt(new int[]{22676, 225, 250, 241, 236, 228, 203, 245, 250,
                    230});
            messages.put(10, s);
            s = decrypt_string.decrypt(new int[]{14695, 18, 9, 2, 31, 23, 56, 11, 8, 16, 10, 2,
                    10});
            messages.put(29, s);
            s = decrypt_string.decrypt(new int[]{36687, 58, 33, 42, 55, 63, 16, 36, 38, 35, 35, 42,
                    43});
            messages.put(30, s);
            s = decrypt_string.decrypt(new int[]{31582, 43, 48, 59, 38, 46, 1, 59, 38, 55, 42});
            messages.put(31, s);
            s = decrypt_string.decrypt(new int[]{40992, 85, 78, 69, 88, 80, 127, 82, 69,
                    83, 84, 65, 82, 84});
            messages.put(32, s);
            s = decrypt_string.decrypt(new int[]{12443, 238, 245, 254, 227, 235, 196, 253, 252});
            messages.put(11, s);
            s = decrypt_string.decrypt(new int[]{7129, 172, 183, 188, 161, 169, 134, 187, 190});
            messages.put(12, s);
            s = decrypt_string.decrypt(new int[]{59324, 221, 210, 206, 227, 218, 219});
            messages.put(40, s);
            s = decrypt_string.decrypt(new int[]{60371, 178, 189, 161, 140, 177, 180});
            messages.put(41, s);
            s = decrypt_string.decrypt(new int[]{59477, 52, 59, 39, 10, 54, 39, 10, 51, 50});
            messages.put(42, s);
            s = decrypt_string.decrypt(new int[]{44879, 46, 33, 61, 16, 44, 61, 16, 45, 40});
            messages.put(43, s);
            s = decrypt_string.decrypt(new int[]{56768, 172, 175, 167, 159, 181, 176, 159,
                    179, 181, 163, 163});
            messages.put(13, s);
            s = decrypt_string.decrypt(new int[]{37519, 227, 224, 232, 208, 250, 255,
                    208, 233, 238, 230, 227});
            messages.put(14, s);
            s = decrypt_string.decrypt(new int[]{239, 131, 128, 136, 176, 138, 130,
                    159, 155, 150});
            messages.put(15, s);
            s = decrypt_string.decrypt(new int[]{36781, 193, 194, 202, 242, 217, 192, 221});
            messages.put(200, s);
            s = decrypt_string.decrypt(new int[]{9913, 213, 214, 222, 230, 216, 219, 221, 230, 216,
                    213, 213});
            messages.put(16, s);
            s = decrypt_string.decrypt(new int[]{47688, 36, 39, 47, 23, 41, 42, 44, 23, 42,
                    61, 33, 36, 60, 33, 38});
            messages.put(22, s);
            s = decrypt_string.decrypt(new int[]{22576, 92, 95, 87, 111, 81, 82, 84,
                    111, 83, 69, 67, 68, 95, 93});
            messages.put(23, s);
            s = decrypt_string.decrypt(new int[]{45382, 42, 41, 33, 25, 42, 39, 52, 33, 35});
            messages.put(17, s);
            s = decrypt_string.decrypt(new int[]{1717, 217, 218, 210, 234, 192, 197, 234, 212,
                    217, 217});
            messages.put(18, s);
            s = decrypt_string.decrypt(new int[]{15621, 105, 106, 98, 90, 112, 117, 90, 103,
                    124, 113, 96, 118});
            messages.put(19, s);
            s = decrypt_string.decrypt(new int[]{55938, 238, 237, 229, 221, 247, 242, 221, 225,
                    240, 227, 241, 234});
            messages.put(20, s);
            s = decrypt_string.decrypt(new int[]{31540, 88, 91, 83, 107, 65, 68, 107, 87, 65,
                    71, 64, 91, 89});
            messages.put(21, s);
            s = decrypt_string.decrypt(new int[]{27094, 186, 185, 177, 137, 172, 191, 166,
                    166, 179, 178});
            messages.put(24, s);
            s = decrypt_string.decrypt(new int[]{64525, 97, 98, 106, 82, 104, 99, 110, 104, 105});
            messages.put(201, s);
            s = decrypt_string.decrypt(new int[]{36110, 98, 97, 105, 81, 124, 107, 96, 111,
                    99, 107, 106});
            messages.put(25, s);
            s = decrypt_string.decrypt(new int[]{32119, 27, 24, 16, 40, 4, 22, 17,
                    18, 40, 4, 28, 30, 7});
            messages.put(26, s);
        }
    }
}
