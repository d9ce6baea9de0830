/*
 * Static helpers that read, write, zip and delete files, and build crash reports from a crash
 * directory. createReport calls collectCrashInfo, which parses one text file with readCrashInfo
 * into a CrashEntity, merges up to six numbered JSON side files into it, and adds a header
 * section. createReport then adds a path value and wraps the result in an ExceptionReporter.
 * readReport and parseReport rebuild reporters from JSON text files, and every text reader goes
 * through readJoinedLines. Instances hold a status code with an optional message, JSON object or
 * byte array, and isValid rejects only code 207.
 */
package com.ralnevan.insight.file;

import android.text.TextUtils;

import com.ralnevan.insight.ApmLog;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.ensure.ExceptionReporter;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.ErrorReporter;
import com.ralnevan.insight.upload.FeatureFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FileUtils {

    /**
     * Status code fixed by the constructor; isValid compares it against 207.
     */
    private final int code;
    private String message;
    private JSONObject json;
    private byte[] data;

    /**
     * Sets only the code; message, json and data stay null.
     */
    public FileUtils(int code) {
        this.code = code;
    }

    /**
     * tr must be non-null; message is null when the throwable carries no message.
     */
    public FileUtils(int code, Throwable tr) {
        this.code = code;
        this.message = tr.getMessage();
    }

    /**
     * Always uses code 206, whatever the message.
     */
    public FileUtils(String msg) {
        this.code = 206;
        this.message = msg;
    }

    /**
     * Always uses code 0; the object is stored by reference.
     */
    public FileUtils(JSONObject jo) {
        this.code = 0;
        this.json = jo;
    }

    /**
     * Always uses code 204; the array is stored as given and getData hands back the same array.
     */
    public FileUtils(byte[] data) {
        this.code = 204;
        this.data = data;
    }

    /**
     * Builds a CrashEntity with four entries: detail text, thread name, call id and the isMarked
     * flag. A missing file, an unreadable file or empty text gives the default or marked text as
     * detail, with a null thread name and call id.
     */
    private static CrashEntity readCrashInfo(File file, boolean isMarked) {
        String separator = decrypt_string.decrypt(new int[]{6355,217});
        CrashEntity crashEntity = new CrashEntity();
        boolean exists = file.exists();
        String defaultText = decrypt_string.decrypt(new int[]{3330,75,108,116,99,110,107,102,81,118,99,97,105,44,76,109,81,118,99,97,105,67,116,99,107,110,99,96,110,103,56,34,65,99,118,97,106,34,99,34,97,112,99,113,106,34,108,109,118,34,77,77,79,34,117,107,118,106,109,119,118,34,113,118,99,97,105,44,8});
        String markedText = decrypt_string.decrypt(new int[]{21085,20,51,43,60,49,52,57,14,41,60,62,54,115,19,50,14,41,60,62,54,28,43,60,52,49,60,63,49,56,103,125,30,60,41,62,53,125,60,125,18,18,16,125,24,37,62,56,45,41,52,50,51,125,42,52,41,53,50,40,41,125,46,41,60,62,54,115,87});
        String threadName = null;
        String threadId = null;
        String state = null;
        String callId = null;
        String detail = defaultText;
        if (exists) {
            String allText = null;
            try {
                // A read failure is swallowed; allText stays null and the empty-text branch below
                // handles it.
                allText = readText(file.getAbsolutePath(), separator);
            } catch (IOException e) {
            }
            if (!TextUtils.isEmpty(allText)) {
                // Splitting on the same separator used to join undoes the join; String.split
                // treats the separator as a regular expression.
                String[] line = allText.split(separator);
                List<String> topInfo = new ArrayList<>();
                boolean primaryFound = false;
                boolean secondaryFound = false;
                StringBuilder primaryLines = new StringBuilder();
                StringBuilder secondaryLines = new StringBuilder();
                // Lines before the first marker are header fields; later lines go to the section of the last marker seen.
                for (String item : line) {
                    // The first line starting with this prefix opens the primary section and is
                    // itself dropped; later lines with the same prefix are kept as ordinary
                    // content.
                    if (!primaryFound && item.startsWith(decrypt_string.decrypt(new int[]{3866,105,110,123,121,113,32}))) {
                        primaryFound = true;
                    } else if (!secondaryFound && item.startsWith(decrypt_string.decrypt(new int[]{39818,239,248,248,176}))) {
                        secondaryFound = true;
                    } else if (secondaryFound) {
                        secondaryLines.append(item);
                        secondaryLines.append(separator);
                    } else if (primaryFound) {
                        primaryLines.append(item);
                        primaryLines.append(separator);
                    } else {
                        topInfo.add(item);
                    }
                }

                // Header lines are taken by position: with three header lines, threadName,
                // threadId and state are set and callId stays null. threadId and state only shape
                // detail; they are not stored.
                threadName = topInfo.size() > 0 ? topInfo.get(0) : null;
                threadId = topInfo.size() >= 2 ? topInfo.get(1) : null;
                state = topInfo.size() >= 3 ? topInfo.get(2) : null;
                callId = topInfo.size() >= 4 ? topInfo.get(3) : null;

                // Primary content wins outright; otherwise detail becomes state, or threadId when
                // state is missing, plus the joiner and the default or marked text. Example: state
                // "S" with isMarked false gives "S" + joiner + defaultText.
                if (primaryFound && primaryLines.length() > 0) {
                    detail = primaryLines.toString();
                } else {
                    String joiner = decrypt_string.decrypt(new int[]{53137,155,210,240,228,226,244,245,177,243,232,171,177});
                    if (state != null) {
                        detail = state + joiner + (isMarked ? markedText : detail);
                    } else if (threadId != null) {
                        detail = threadId + joiner + (isMarked ? markedText : detail);
                    } else if (isMarked) {
                        detail = markedText;
                    }
                }

                // Secondary content is appended after a fixed text whichever detail branch ran
                // above.
                if (secondaryFound && secondaryLines.length() > 0) {
                    detail = detail + decrypt_string.decrypt(new int[]{24385,75,2,32,52,50,36,37,97,35,56,123,97,8,47,55,32,45,40,37,18,53,32,34,42,111,2,51,32,50,41,22,41,36,47,22,51,40,53,36,18,53,32,34,42,123,97,15,49,53,41,97,36,51,51,46,51,97,54,41,36,47,97,37,52,44,49,49,40,47,38,97,53,41,36,97,50,53,32,34,42,123,75})+secondaryLines;
                }

            } else {
                // The file exists but yielded no text, so no header fields are set.
                detail = isMarked ? markedText: detail;
            }
        } else {
            detail = isMarked ? markedText: detail;
        }
        // Only threadName is stored from the header; threadId and state appear only inside detail.
        crashEntity.put(decrypt_string.decrypt(new int[]{16469,49,52,33,52}), detail);
        crashEntity.put(decrypt_string.decrypt(new int[]{22484,164,166,187,183,177,167,167,139,186,181,185,177}), threadName);
        crashEntity.put(decrypt_string.decrypt(new int[]{53339,56,41,58,40,51,4,47,51,41,62,58,63,4,53,58,54,62}), callId);
        crashEntity.put(decrypt_string.decrypt(new int[]{38833,216,194,254,254,252}), Boolean.valueOf(isMarked));

        return crashEntity;
    }

    /**
     * Collects the crash data from crashDir and returns a reporter carrying it as extras, with the
     * tag and enabled flag taken from FeatureFlags.
     */
    public static ExceptionReporter createReport(File crashDir, CrashType crashType) {
        String sep = decrypt_string.decrypt(new int[]{4961,62});
        CrashEntity collector = collectCrashInfo(crashDir);
        String name = crashDir.getName();
        // Uses the text after the last underscore of the directory name, for example "a_b_main"
        // gives "main". With no underscore, lastIndexOf returns -1 and the whole name is used.
        String process = name.substring(name.lastIndexOf('_') + 1);
        // Relies on the collected JSON holding an object under this key; optJSONObject returns
        // null otherwise and the next line would throw.
        JSONObject info = collector.getJson().optJSONObject(decrypt_string.decrypt(new int[]{13059,107,102,98,103,102,113}));
        String pathKey = decrypt_string.decrypt(new int[]{36340,129,154,157,133,129,145,171,159,145,141});
        String existing = info.optString(pathKey, null);
        // The value is filled only when absent, so a value merged from side files is kept. It is
        // built as prefix + identifier + sep + process + sep + crashType.toString().
        if (existing == null) {
            String prefix = decrypt_string.decrypt(new int[]{9911,214,217,211,197,216,222,211,232});
            try {
                info.put(
                        pathKey,
                        prefix + InsightCore.getConfig().getIdentifier() + sep + process + sep
                                + crashType
                );
            } catch (Throwable e) {
                // A failed put is only printed; the reporter is still built without the value.
                e.printStackTrace();
            }
        }
        ExceptionReporter reporter = new ExceptionReporter();
        // LAUNCH crashes take the launch URL; every other type takes the crash URL.
        reporter.setCrashTag(crashType == CrashType.LAUNCH ? FeatureFlags.getLaunchUrl() : FeatureFlags.getCrashUrl());
        reporter.setExtras(collector.getJson());
        reporter.setReportEnabled(FeatureFlags.isEnabled());
        return reporter;
    }

    /**
     * Unlike the String overload, there is no empty check; a missing file throws
     * FileNotFoundException from FileReader.
     */
    public static String readText(File file, String sep) throws IOException {
        return readJoinedLines(file, sep);
    }

    /**
     * Returns the target path even when writing failed, because writeJsonFile only prints its
     * errors.
     */
    public static String writeInfo(File root, String name, String key, JSONObject info, boolean flag) {
        return writeJsonFile(root, name, key, info, flag);
    }

    /**
     * A null or empty path returns null instead of throwing, so callers must handle null as well
     * as exceptions.
     */
    public static String readText(String path, String sep) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);

        return readJoinedLines(file, sep);
    }

    /**
     * Returns each line as a string element of the array. A positive offset skips that many
     * characters and then discards the rest of the line it lands in, so reading restarts at a line
     * boundary.
     */
    public static JSONArray readLines(File file, long offset) throws IOException {
        JSONArray array = new JSONArray();

        String line;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            if (offset > 0) {
                // Example: with offset 10 on "hello world\nnext", skip passes "hello worl",
                // readLine consumes "d", and the result is ["next"].
                reader.skip(offset);
                reader.readLine();
            }
            while ((line = reader.readLine()) != null) {
                array.put(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }

        return array;
    }

    public static JSONArray readLines(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A negative offset reads the file from its start.
        return readLines(file, -1);
    }

    /**
     * A null dst does nothing. Other failures, including a dst with no parent (getParentFile
     * returns null), are caught and printed, so callers cannot see that the copy failed or was
     * partial.
     */
    public static void copyFile(File src, File dst) {
        if (dst == null) {
            return;
        }
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            dst.getParentFile().mkdirs();
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);

            // Copies through an 8 KiB buffer; the loop ends when read returns -1 at end of stream.
            byte[] buf = new byte[8 * 1024];
            int r;
            while ((r = in.read(buf)) > 0) {
                out.write(buf, 0, r);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(in);
                IoUtils.closeQuietly(out);
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Null or empty text writes nothing and creates no file. The text is encoded with the platform
     * default charset, and file must have a parent path because getParentFile is used before the
     * try.
     */
    public static void writeText(File file, String text, boolean append) throws IOException {
        if (TextUtils.isEmpty(text))
            return;

        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(text.getBytes());
            out.flush();
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * A null or empty map leaves the file untouched; otherwise the file is overwritten. Values
     * must be non-null because Properties.setProperty rejects null, and only IOException is caught
     * here.
     */
    public static void writeProperties(File file, Map<String, String> sProcessInfo) {
        if (sProcessInfo == null || sProcessInfo.isEmpty()) {
            return;
        }
        String comments = decrypt_string.decrypt(new int[]{39525,11,10});
        FileOutputStream fis = null;
        try {
            Properties properties = new Properties();
            fis = new FileOutputStream(file);

            for (Map.Entry<String, String> entry : sProcessInfo.entrySet()) {
                properties.setProperty(entry.getKey(), entry.getValue());
            }
            properties.store(fis, comments);
        } catch (IOException e) {
            IoUtils.logError(e);
        } finally {
            IoUtils.closeQuietly(fis);
        }
    }

    /**
     * Joins lines with sep placed only between lines, so "a","b" with "," gives "a,b". A null sep
     * concatenates the lines, and an empty file gives "". Line terminators, including a trailing
     * one, are dropped.
     */
    private static String readJoinedLines(File file, String sep) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(new FileReader(file));

            boolean first = true;
            while ((line = reader.readLine()) != null) {
                if (!first && sep != null) {
                    builder.append(sep);
                }
                first = false;
                builder.append(line);
            }
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return builder.toString();
    }

    public static void writeJsonArray(File file, JSONArray content) throws IOException {
        // A null array leaves any existing file unchanged.
        if (content == null) {
            return;
        }


        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(
                    new FileWriter(file));
            // Any Throwable from writing is swallowed, so the file may be left empty or partial
            // without notice to the caller.
            AdStatHelper.writeArray(content, writer);
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    public static void writeJson(File file, JSONObject content) throws IOException {
        // A null object leaves any existing file unchanged.
        if (content == null) {
            return;
        }

        file.getParentFile().mkdirs();
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(
                    new FileWriter(file));
            // As in writeJsonArray, errors are swallowed and the caller cannot tell whether the
            // write succeeded.
            AdStatHelper.writeObject(content, writer);
        } catch (Throwable e) {
        } finally {
            IoUtils.closeQuietly(writer);
        }
    }

    /**
     * Writes one fixed-name entry first, then the contents of each argument. Closing the
     * ZipOutputStream also closes out, so the caller's stream is not reusable afterwards.
     */
    public static void zipFiles(OutputStream out, File... files) throws IOException {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(out);

            String rootEntry = decrypt_string.decrypt(new int[]{59304,135});
            ZipEntry entry = new ZipEntry(rootEntry);
            zos.putNextEntry(entry);

            for (File file : files) {
                // A directory argument contributes its children at the top level under their own
                // names; the directory itself gets no entry.
                addFilesToZip(zos, file);
            }
        } finally {
            IoUtils.closeQuietly(zos);
        }
    }

    private static void addFilesToZip(ZipOutputStream zos, File file) throws IOException {
        // Null or missing arguments are skipped silently.
        if (file == null || !file.exists()) {
            return;
        }

        File[] fileList = null;
        if (file.isDirectory()) {
            fileList = file.listFiles();
        } else {
            fileList = new File[]{file};
        }

        // listFiles returns null on an I/O error or when the path is not a directory; nothing is
        // added then.
        if (fileList == null) {
            return;
        }

        for (File tmp : fileList) {
            addEntryToZip(zos, tmp, tmp.getName());
        }
    }

    /**
     * 将文件压缩成zip包
     *
     * @param temppath zip内部文件夹/文件名
     */
    private static void addEntryToZip(ZipOutputStream os, File file, String temppath) throws IOException {
        // Recurses depth-first. A directory gets an entry ending in the separator, and its
        // children are named by prefixing that path. A file gets one entry holding its bytes.
        if (file == null || !file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            // An unreadable directory is skipped entirely, without even its own entry.
            if (fileList == null) {
                return;
            }
            String separator = decrypt_string.decrypt(new int[]{6893,194});
            ZipEntry entry = new ZipEntry(temppath + separator);
            os.putNextEntry(entry);

            // An empty temppath (the zipDirectory root) switches the child prefix to another
            // constant instead of temppath plus separator.
            String boundary = temppath.length() == 0 ? decrypt_string.decrypt(new int[]{50772}) : temppath + separator;
            for (int i = 0; i < fileList.length; i++) {
                addEntryToZip(os, fileList[i], boundary + fileList[i].getName());
            }
            return;
        }
        ZipEntry entry = new ZipEntry(temppath);
        // putNextEntry closes the previous entry, so the one opened here stays open until the next
        // entry or until the stream is closed.
        os.putNextEntry(entry);


        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] buf = new byte[4096];
            int readLen;
            while (-1 != (readLen = inputStream.read(buf)))
                os.write(buf, 0, readLen);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Returns true for a path that does not exist, and false without trying for an unwritable
     * path. Directories are emptied recursively and then removed, and the result is the AND of
     * every deletion.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists())
            return true;
        if (!file.canWrite())
            return false;

        boolean b = true;

        if (file.isFile()) {
            b = file.delete();
        } else if (file.isDirectory()) {
            File[] fl = file.listFiles();
            for (int i = 0; fl != null && i < fl.length; i++) {
                if (fl[i].isFile()) {
                    if (!fl[i].canWrite()) {
                        // An unwritable child marks failure but the loop goes on deleting the
                        // others.
                        b = false;
                    } else {
                        b &= fl[i].delete();
                    }
                } else {
                    b &= deleteFile(fl[i]);
                }
            }
            // The directory is deleted last because delete only removes empty directories; a child
            // left behind makes this false.
            b &= file.delete();
        }

        return b;
    }

    /**
     * Returns null on any read or parse failure and never throws. Missing keys give an empty tag
     * and summary, null extras and a disabled flag, because of the opt getters and their defaults.
     */
    public static ExceptionReporter readReport(String path) {
        String key = decrypt_string.decrypt(new int[]{62681,211});

        String content;
        try {
            content = readText(path, key);
        } catch (Throwable e) {
            return null;
        }

        if (content == null)
            return null;
        JSONObject dataJson;
        ExceptionReporter reporter;
        try {
            // An empty file reads as "", which JSONObject rejects, so the result is null.
            dataJson = new JSONObject(content);
            reporter = new ExceptionReporter();
        } catch (Throwable e) {
            return null;
        }

        String urlKey = decrypt_string.decrypt(new int[]{27308,217,222,192});
        try {
            reporter.setCrashTag(dataJson.optString(urlKey));
        } catch (Throwable e) {
            return null;
        }

        String dataKey = decrypt_string.decrypt(new int[]{53803,73,68,79,82});
        try {
            reporter.setExtras(dataJson.optJSONObject(dataKey));
        } catch (Throwable e) {
            return null;
        }

        String typeKey = decrypt_string.decrypt(new int[]{35019,175,190,166,187,148,173,162,167,174});
        try {
            reporter.setSummary(dataJson.optString(typeKey));
        } catch (Throwable e) {
            return null;
        }

        String flagKey = decrypt_string.decrypt(new int[]{62211,102,109,96,113,122,115,119});
        try {
            reporter.setReportEnabled(dataJson.optBoolean(flagKey, false));
            return reporter;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Creates root if needed and overwrites the file named action with a JSON object of four
     * fields: key, info, a fixed constant and flag. Errors are printed, and the path is returned
     * either way.
     */
    private static String writeJsonFile(File root, String action, String key, JSONObject info, boolean flag) {
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, action);

        JSONObject content = new JSONObject();
        String keyField = decrypt_string.decrypt(new int[]{27674,111,104,118});
        String infoField = decrypt_string.decrypt(new int[]{53912,250,247,252,225});
        String extraField = decrypt_string.decrypt(new int[]{10929,213,196,220,193,238,215,216,221,212});
        String extraValue = decrypt_string.decrypt(new int[]{18563});
        String flagField = decrypt_string.decrypt(new int[]{4685,40,35,46,63,52,61,57});
        try {
            content.put(keyField, key);
            content.put(infoField, info);
            content.put(extraField, extraValue);
            content.put(flagField, flag);
            writeJson(file, content);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /**
     * Zips the whole tree at src into a new file at dst, creating dst's parent directories first.
     * A missing src adds no entries, and failures to open dst propagate to the caller.
     */
    public static void zipDirectory(String src, String dst) throws Exception {

        File srcFile = new File(src);

        ZipOutputStream zip = null;
        try {
            File dstFile = new File(dst);
            dstFile.getParentFile().mkdirs();


            zip = new ZipOutputStream(new FileOutputStream(dst));

            // Passes a constant root name; addEntryToZip treats an empty name as a root and
            // applies the other prefix to children.
            addEntryToZip(zip, srcFile, decrypt_string.decrypt(new int[]{35117}));
        } finally {
            IoUtils.closeQuietly(zip);
        }

    }

    /**
     * list returns null for a non-directory or on an I/O error, so a regular file or an unreadable
     * path counts as empty.
     */
    public static boolean isEmptyDir(File parents) {
        String[] subFiles = parents.list();
        return subFiles == null || subFiles.length == 0;
    }

    /**
     * Reads session id, process name, app version and an optional tag list from a JSON text file.
     * An IOException or JSONException gives null.
     */
    public static ExceptionReporter parseReport(String path) {
        String key = decrypt_string.decrypt(new int[]{40738,40});

        String content;
        JSONObject dataJson;
        ExceptionReporter reporter = null;

        try {
            content = readText(path, key);

            dataJson = new JSONObject(content);
            reporter = new ExceptionReporter();
            reporter.setSessionId(dataJson.optString(decrypt_string.decrypt(new int[]{35732,245,253,240})));
            reporter.setProcessName(dataJson.optString(decrypt_string.decrypt(new int[]{55825,117,120,117})));
            reporter.setAppVersion(dataJson.optString(decrypt_string.decrypt(new int[]{17318,214,212,201,197,195,213,213,232,199,203,195})));

            List<String> infoLog = new ArrayList<>();
            JSONArray array = dataJson.optJSONArray(decrypt_string.decrypt(new int[]{23733,212,217,218,210,243,220,217,208,198}));
            if (array != null) {
                // getString is used per element, so a failure on any element discards the whole
                // reporter, not just that tag.
                for (int i = 0; i < array.length(); i++) {
                    infoLog.add(array.getString(i));
                }
                reporter.setTags(infoLog);
            }
        } catch (IOException e) {
            e.printStackTrace();
            reporter = null;
        } catch (JSONException e) {
            e.printStackTrace();
            reporter = null;
        }
        return reporter;
    }

    /**
     * Copies the string-valued properties into a new HashMap. A missing or unreadable file logs
     * the error and returns null rather than an empty map.
     */
    public static Map<String, String> readProperties(File file) {
        FileInputStream fis = null;
        Properties properties = null;
        Map<String, String> processInfo = null;
        try {
            properties = new Properties();
            fis = new FileInputStream(file);
            properties.load(fis);
            Set<String> set = properties.stringPropertyNames();
            processInfo = new HashMap<>();
            for(String item : set){
                processInfo.put(item, properties.getProperty(item));
            }
        } catch (IOException e) {
            IoUtils.logError(e);
            processInfo = null;
        } finally {
            IoUtils.closeQuietly(fis);
        }

        return processInfo;
    }

    /**
     * Creates an empty marker file inside the crashTime directory and passes its path to
     * NativeImpl.c. An existing marker is reused because createNewFile then returns false without
     * failing, and errors are reported, not thrown.
     */
    public static void createNativeMarker(File crashTime) {
        File markerFile = new File(crashTime, decrypt_string.decrypt(new int[]{16506,22,21,25,17}));
        try {
            markerFile.createNewFile();
            NativeImpl.c(markerFile.getAbsolutePath());
        } catch (Throwable e) {
            ApmLog.get();
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{11102,16,14,10,22,1,29,31,10,29,22}));
        }
    }

    /**
     * Accepts either the marker file itself or the directory that holds it, and returns false when
     * no marker exists.
     */
    public static boolean isNativeLocked(File crashTime) {
        File markerFile = crashTime;
        if (!markerFile.isFile()) {
            markerFile = new File(crashTime, decrypt_string.decrypt(new int[]{19282,62,61,49,57}));
        }
        if (!markerFile.exists()) {
            return false;
        }

        try {
            int fd = NativeImpl.c(markerFile.getAbsolutePath());
            // The decision rests on the returned int: positive is handed to NativeImpl.a and gives
            // false, negative gives true. Zero or any throwable falls through to false, so -1
            // yields true while 0 yields false.
            if (fd > 0) {
                NativeImpl.a(fd);
                return false;
            } else if (fd < 0) {
                return true;
            }
        } catch (Throwable e) {
            ApmLog.get();
            ErrorReporter.report(e, decrypt_string.decrypt(new int[]{32385,207,209,213,201,222,194,192,213,194,201}));
        }
        return false;
    }

    /**
     * Marks the entity when the directory name contains a constant. It merges numbered side files
     * 0 to 5 in order, records whether any merged, and fills a header section built from the
     * collected crash time.
     */
    private static CrashEntity collectCrashInfo(File dir) {
        String infoFileName = decrypt_string.decrypt(new int[]{49048,244,247,255,221,238,253,246,236,203,236,249,251,243});
        CrashEntity collector = readCrashInfo(new File(dir, infoFileName), dir.getName().contains(decrypt_string.decrypt(new int[]{23905,14,14,12})));
        boolean customDataLoaded = false;
        // Each side file is parsed and merged independently; a missing, unreadable or malformed
        // one is skipped without affecting the others.
        for (int i = 0; i < 6; i++) {
            String suffix = String.valueOf(i);
            File f = AppDirs.getSuffixedFile(dir, decrypt_string.decrypt(new int[]{20671,145}).concat(suffix));
            if (f.exists()) {
                try {
                    String localFilePath = f.getAbsolutePath();
                    String localKey = decrypt_string.decrypt(new int[]{48881,251});
                    String customData = null;
                    customData = readText(localFilePath, localKey);
                    JSONObject extCategory = new JSONObject(customData);
                    collector.mergeInfo(extCategory);
                    customDataLoaded = true;
                } catch (Throwable e) {
                }
            }
        }
        String status;
        // One successful merge is enough to select the first status value.
        if (customDataLoaded) {
            status = decrypt_string.decrypt(new int[]{58507,248,255,238,251});
        } else {
            status = decrypt_string.decrypt(new int[]{11630,29,7,3,30,2,11});
        }
        String statusKey = decrypt_string.decrypt(new int[]{49035,232,249,234,248,227,212,255,242,251,238});
        collector.put(statusKey, status);
        String sectionKey = decrypt_string.decrypt(new int[]{4252,244,249,253,248,249,238});
        JSONObject section = collector.getJson().optJSONObject(sectionKey);

        InsightCore.getContext();
        String timeKey = decrypt_string.decrypt(new int[]{30787,32,49,34,48,43,28,55,42,46,38});
        // A missing time defaults to 0, and that is passed to Header.create.
        long crashTime = collector.getJson().optLong(timeKey, 0);
        JSONObject headerJson = Header.create(crashTime).toJson();
        // A fresh header object is stored when the section is absent; otherwise the header values
        // are merged into the existing section object.
        if (section == null) {
            collector.put(sectionKey, headerJson);
        } else {
            IoUtils.mergeJson(section, headerJson);
        }


        return collector;
    }

    public final boolean isValid() {
        // Only code 207 counts as invalid; every code any constructor here sets passes.
        return this.code != 207;
    }

    public final byte[] getData() {
        // Returns the stored array itself, so changes by the caller show through this instance.
        return data;
    }
}
