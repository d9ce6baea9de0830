/*
 * Static helpers for copying, deleting, reading and writing files, for blank checks and number
 * parsing, for a hex message digest, and for application state captured from a Context. init
 * stores the Context, its data and source directories and one reflected ApplicationInfo field;
 * getContext, getDataDir and getSourceDir return null until init has run. A second path runs two
 * external commands, caches their trimmed output in static fields behind a double-checked flag,
 * and passes the results to native code through JNIBridge when native support is on. Most methods
 * catch their own errors and send them to logError, which prints stack traces only in debug mode,
 * so callers get null, false, empty or default results instead of exceptions.
 */
package com.uc.crashsdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.common.decrypt_string;
import com.uc.crashsdk.CrashConfig;
import com.uc.crashsdk.CrashStateManager;
import com.uc.crashsdk.JNIBridge;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Guards the one-time probe in loadProbeResults so that concurrent callers run the external
     * commands only once.
     */
    private static final Object lock = new Object();

    /**
     * Set by init from a non-public ApplicationInfo field; only String values are stored.
     */
    private static String appInfoFieldValue;

    private static String probedPath;
    private static String probedDetail;
    /**
     * Volatile so that the unlocked first check in loadProbeResults sees a true written by another
     * thread under the lock.
     */
    private static volatile boolean initialized;

    private static String dataDir;
    private static String sourceDir;
    private static Context appContext;

    /**
     * 复制文件
     */
    public static void copyFile(final File src, File dest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        // A 512 KB buffer is allocated on each call; unlike most helpers here, copyFile lets I/O
        // exceptions reach the caller.
        final int BUFFER_SIZE = 512 * 1024;
        final byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // 在目标路径上自动创建目录
            final File destparent = dest.getParentFile();
            if (!destparent.exists()) {
                destparent.mkdirs();
            }

            // 自动创建源文件名对应的目标文件
            if (dest.isDirectory()) {
                // If dest is an existing directory, the copy goes inside it under the source's
                // name, so copying a.txt to /x writes /x/a.txt. The parent directories are created
                // for the original dest, before this redirect.
                dest = new File(dest, src.getName());
            }

            in = new FileInputStream(src);
            // FileOutputStream truncates an existing target before the copy begins.
            out = new FileOutputStream(dest);

            while (true) {
                final int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the count returned by read is written, so a short final chunk does not copy
                // stale buffer bytes.
                out.write(buffer, 0, read);
            }
        } finally {
            FileUtils.closeQuietly(in);
            FileUtils.closeQuietly(out);
        }
    }

    /**
     * 删除文件或目录，如果是目录，将递归删除
     */
    public static boolean deleteRecursively(final File item) {
        // Children are deleted depth-first before the directory itself, because File.delete fails
        // on a directory that is not empty.
        if (item.isDirectory()) {
            final String[] children = item.list();
            // list returns null on an I/O error; the loop is then skipped and the final delete is
            // still attempted.
            if (children != null) {
                for (final String child : children) {
                    final File childItem = new File(item, child);
                    final boolean result = FileUtils.deleteRecursively(childItem);
                    if (!result) {
                        // Stops at the first child that cannot be deleted, leaving the remaining
                        // entries and the directory in place.
                        return false;
                    }
                }
            }
        }
        return item.delete();
    }

    public static void writeDefaultText(final File file) {
        // Overwrites the file with a fixed decoded string through writeString, so failures are
        // logged and not thrown.
        FileUtils.writeString(file, decrypt_string.decrypt(new int[]{0xe332}));
    }

    /**
     * 读取文件内容
     */
    public static String readText(final File file) {
        // Returned unchanged when the file is missing or when opening or reading it throws.
        String ret = decrypt_string.decrypt(new int[]{0x464a});
        if (!file.exists()) {
            return ret;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            final byte[] buf = new byte[256];
            final ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(buf)) > 0) {
                bos.write(buf, 0, len);
            }
            // The accumulated bytes are decoded with the platform default charset.
            ret = new String(bos.toByteArray());
        } catch (final Throwable e) {
            FileUtils.logError(e);
        } finally {
            FileUtils.closeQuietly(is);
        }
        return ret;
    }

    public static String readHead(final File file) {
        // Reads at most the first 64 bytes and logs any failure.
        return FileUtils.readString(file, 64, true);
    }

    public static String readString(final File file, final int size, final boolean logErrors) {
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            final byte[] buffer = new byte[size];
            // One read call, so a longer file can still yield fewer than size bytes; an empty file
            // or an error returns null.
            final int count = is.read(buffer);
            if (count > 0) {
                return new String(buffer, 0, count);
            }
        } catch (final Throwable err) {
            if (logErrors) {
                FileUtils.logError(err);
            }
        } finally {
            FileUtils.closeQuietly(is);
        }
        return null;
    }

    public static byte[] readBytes(final File file) {
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = null;
        FileInputStream is = null;
        try {
            // The buffer is sized from file.length() cast to int and filled by a single read; on
            // any error the method returns null.
            bytes = new byte[(int) file.length()];
            is = new FileInputStream(file);
            is.read(bytes);
        } catch (final Throwable e) {
            FileUtils.logError(e);
            bytes = null;
        } finally {
            FileUtils.closeQuietly(is);
        }
        return bytes;
    }

    public static ArrayList<String> readLines(final File file, final int maxLines) {
        final ArrayList<String> result = new ArrayList<String>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader, 512);
            String line;
            int count = 0;
            while ((line = bufferedReader.readLine()) != null) {
                result.add(line);
                ++count;
                // A maxLines of zero or less means no limit; with maxLines 3, reading stops after
                // the third line. On an error the lines read so far are still returned.
                if (maxLines > 0 && count >= maxLines) {
                    break;
                }
            }
        } catch (final Throwable e) {
            FileUtils.logError(e);
        } finally {
            FileUtils.closeQuietly(fileReader);
            FileUtils.closeQuietly(bufferedReader);
        }
        return result;
    }

    /**
     * 写入字节数组到文件
     */
    public static boolean writeBytes(final File file, final byte[] data) {
        FileOutputStream fout = null;
        try {
            // FileOutputStream truncates an existing file, so this replaces the whole content.
            fout = new FileOutputStream(file);
            fout.write(data);
            fout.flush();
            return true;
        } catch (final Throwable e) {
            FileUtils.logError(e);
            return false;
        } finally {
            FileUtils.closeQuietly(fout);
        }
    }

    /**
     * 写入字符串到文件
     */
    public static boolean writeString(final File file, final String text) {
        FileWriter fileWriter = null;
        try {
            // FileWriter overwrites the file and encodes with the platform default charset.
            fileWriter = new FileWriter(file);
            // A null text throws inside the try, so it returns false.
            fileWriter.write(text, 0, text.length());
            return true;
        } catch (final Throwable e) {
            FileUtils.logError(e);
            return false;
        } finally {
            FileUtils.closeQuietly(fileWriter);
        }
    }

    /**
     * close quietly.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final Throwable ignored) {
            // Close failures are printed even outside debug mode, because force is true.
            FileUtils.logErrorAlways(ignored);
        }
    }

    public static String readFileOrDefault(final String file, final String defaultValue, final boolean checkPrefix) {
        String ans = null;
        String filePath = file;
        if (new File(filePath).exists()) {
            // The variable now holds the content returned by XorFileCodec.readString, not a path.
            filePath = XorFileCodec.readString(filePath);
            if (!FileUtils.isEmpty(filePath)) {
                if (checkPrefix) {
                    // With checkPrefix, the trimmed content is kept only if its lowercase form
                    // starts with a decoded prefix; without it, the untrimmed content is returned.
                    // A missing file, blank content or a failed prefix check all yield
                    // defaultValue.
                    filePath = filePath.trim();
                    if (filePath.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{0x2930, 0x58, 0x44, 0x44, 0x40}))) {
                        ans = filePath;
                    }
                } else {
                    ans = filePath;
                }
            }
        }
        return (ans != null) ? ans : defaultValue;
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(final String text) {
        // Whitespace-only text counts as empty, so "  " is empty.
        return text == null || text.trim().length() == 0;
    }

    /**
     * 判断string buffer是否为空
     */
    public static boolean isEmptyBuffer(final StringBuffer buffer) {
        // No trimming here, unlike isEmpty, so a buffer of spaces is not empty.
        return buffer == null || buffer.length() == 0;
    }

    public static boolean isNotEmpty(final String text) {
        return !FileUtils.isEmpty(text);
    }

    public static long parseLongOrZero(final String text) {
        long result = 0L;
        if (!FileUtils.isEmpty(text)) {
            try {
                // Surrounding whitespace is trimmed before parsing: " 42 " gives 42, "-5" gives 0
                // through the sign check, and "abc" gives 0 through the caught exception.
                final long v = Long.parseLong(text.trim());
                if (v >= 0L) {
                    result = v;
                }
            } catch (final NumberFormatException ignored) {
            }
        }
        return result;
    }

    public static void logError(final Throwable e) {
        FileUtils.printIfDebug(e, false);
    }

    /**
     * 总是打印异常。
     */
    public static void logErrorAlways(final Throwable e) {
        FileUtils.printIfDebug(e, true);
    }

    /**
     * CrashConfig.isDebug is consulted only when printing is not forced, and any throwable raised
     * here is swallowed.
     */
    private static void printIfDebug(final Throwable e, final boolean force) {
        boolean debug = false;
        try {
            if (force) {
                debug = true;
            } else {
                debug = CrashConfig.isDebug();
            }
            if (debug) {
                e.printStackTrace();
            }
        } catch (final Throwable ignored) {
        }
    }

    // ### data dir and context ------------------------------------------------

    public static void init(final Context ctx) {
        if (FileUtils.appContext != null) {
            // A repeat init logs a warning but still replaces the stored context and directories.
            SdkLog.logWarn(decrypt_string.decrypt(new int[]{0x3b06, 0x6b, 0x45, 0x69, 0x68, 0x72, 0x63, 0x7e, 0x72, 0x26, 0x6f, 0x75, 0x26, 0x63, 0x7e, 0x6f, 0x75, 0x72, 0x63, 0x62}));
        }

        FileUtils.appContext = ctx;
        final ApplicationInfo ai = ctx.getApplicationInfo();

        FileUtils.dataDir = ai.dataDir;
        FileUtils.sourceDir = ai.sourceDir;

        final int[] name = {0x741f, 0x6f, 0x6d, 0x76, 0x72, 0x7e, 0x6d, 0x66, 0x5c, 0x6f, 0x6a, 0x5e, 0x7d, 0x76};
        try {
            // read a non-public ApplicationInfo field via reflection
            final Field nameField = ApplicationInfo.class.getDeclaredField(decrypt_string.decrypt(name));
            // setAccessible is required because the field is not public; any failure is logged and
            // the cached value keeps its previous state.
            nameField.setAccessible(true);
            final Object nameValue = nameField.get(ai);
            if (nameValue != null && (nameValue instanceof String)) {
                FileUtils.appInfoFieldValue = (String) nameValue;
            }
        } catch (final Throwable e) {
            FileUtils.logError(e);
        }
    }

    public static Context getContext() {
        return FileUtils.appContext;
    }

    public static String getDataDir() {
        return FileUtils.dataDir;
    }

    public static String getSourceDir() {
        return FileUtils.sourceDir;
    }

    public static String getAppInfoFieldValue() {
        // Falls back to a decoded default when init has not run or the reflected field was not a
        // String.
        if (FileUtils.appInfoFieldValue != null) {
            return FileUtils.appInfoFieldValue;
        }
        return decrypt_string.decrypt(new int[]{0x609b});
    }

    public static boolean isFlaggedDevice() {
        // Either test can flag the device; the first one triggers loadProbeResults, which may run
        // external commands on the calling thread.
        return FileUtils.probedDetailHasMarker() || FileUtils.buildTagsHaveMarker();
    }

    public static boolean buildTagsHaveMarker() {
        return Build.TAGS != null && Build.TAGS.contains(decrypt_string.decrypt(new int[]{0xa5e9, 0x9d, 0x8c, 0x9a, 0x9d, 0xc4, 0x82, 0x8c, 0x90, 0x9a}));
    }

    public static boolean probedDetailHasMarker() {
        String detail = FileUtils.getProbedDetail();
        if (!FileUtils.isEmpty(detail)) {
            final int markerIndex = detail.indexOf(decrypt_string.decrypt(new int[]{0x8d00, 0x20, 0x72, 0x6f, 0x6f, 0x74, 0x20}));
            // Only text before the first occurrence of a decoded token is searched, and only when
            // that token sits past index 0. If the token starts at index 10, only characters 0
            // through 9 are checked for either of two decoded substrings; a token at index 0 or no
            // token returns false.
            if (markerIndex > 0) {
                detail = detail.substring(0, markerIndex);
                if (detail.contains(decrypt_string.decrypt(new int[]{0x1e89, 0xf1})) || detail.contains(decrypt_string.decrypt(new int[]{0x132b, 0x58}))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getProbedPath() {
        FileUtils.loadProbeResults();
        // Returns a decoded default when the probe found no path.
        return FileUtils.isEmpty(FileUtils.probedPath) ? decrypt_string.decrypt(new int[]{0x923c}) : FileUtils.probedPath;
    }

    public static String getProbedDetail() {
        FileUtils.loadProbeResults();
        return FileUtils.isEmpty(FileUtils.probedDetail) ? decrypt_string.decrypt(new int[]{0x2082}) : FileUtils.probedDetail;
    }

    /**
     * Action id shared by scheduleInit and runScheduled.
     */
    private static final int TASK_PROBE = 800;

    public static void scheduleInit() {
        // delay load.
        HandlerDispatcher.postDelayed(0, new TaskRunnable(FileUtils.TASK_PROBE), 15000L);
    }

    public static void runScheduled(final int action) {
        if (action == FileUtils.TASK_PROBE) {
            FileUtils.loadProbeResults();
        } else {
            // The assert only fires when assertions are enabled; otherwise other action values are
            // silently ignored.
            assert false;
        }
    }

    // Runs the external commands once and caches their output.
    private static void loadProbeResults() {
        // Fast unlocked check; the second check under the lock stops a thread that waited on the
        // lock from repeating the probe.
        if (FileUtils.initialized) {
            return;
        }

        synchronized (FileUtils.lock) {
            if (FileUtils.initialized) {
                return;
            }

            final int[] firstExec = new int[]{0x126f, 0x1c, 0x7};
            final int[] firstArg = new int[]{0xac1c, 0x31, 0x7f};
            final int[] secondArg = new int[]{0x3b71, 0x5, 0x8, 0x1, 0x14, 0x51, 0x2, 0x4};
            // The first command runs without a shell, and execForOutput joins its output lines
            // with no separator.
            final String firstOutput = FileUtils.execForOutput(new String[]{decrypt_string.decrypt(firstExec), decrypt_string.decrypt(firstArg), decrypt_string.decrypt(secondArg)});
            if (!FileUtils.isEmpty(firstOutput)) {
                String output = firstOutput.trim();
                final int firstSpace = output.indexOf(' ');
                if (firstSpace > 0 && output.contains(decrypt_string.decrypt(new int[]{0xd00, 0x2f, 0x73, 0x75}))) {
                    // Requires a space past index 0 and a decoded substring, then keeps everything
                    // from the first '/' after that space. For "abc xyz /p/q", the space is at 3
                    // and the '/' at 8, so probedPath becomes "/p/q" if the output also contains
                    // the substring.
                    final int start = output.indexOf('/', firstSpace + 1);
                    if (start > 0) {
                        output = output.substring(start);
                        FileUtils.probedPath = output;

                        final int[] secondExec = new int[]{0xc1d2, 0xbe, 0xa1};
                        final int[] secondExecArg = new int[]{0x9b3e, 0x13, 0x52};
                        // The extracted path is the last argument to the second command, whose
                        // trimmed output becomes probedDetail.
                        final String secondOutput = FileUtils.execForOutput(new String[]{decrypt_string.decrypt(secondExec), decrypt_string.decrypt(secondExecArg), output});
                        if (!FileUtils.isEmpty(secondOutput)) {
                            FileUtils.probedDetail = secondOutput.trim();
                        }
                    }
                }
            }
            // Set even when neither command produced usable output, so a failed probe is not
            // retried.
            FileUtils.initialized = true;
        }
        // Called outside the lock, and only by the thread that ran the probe; threads that return
        // early skip it.
        FileUtils.syncToNative();
    }

    public static void syncToNative() {
        // Does nothing until native support is enabled and the probe has finished, so it can be
        // called again later to push the values. Either value may be null if probing found
        // nothing.
        if (!CrashStateManager.nativeEnabled || !FileUtils.initialized) {
            return;
        }
        JNIBridge.set(123, FileUtils.probedPath);
        JNIBridge.set(124, FileUtils.probedDetail);
    }

    private static String execForOutput(final String[] args) {
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        Process p = null;
        try {
            // The argument array is run directly, without a shell; only standard output is read.
            p = Runtime.getRuntime().exec(args);
            inputStreamReader = new InputStreamReader(p.getInputStream());
            bufferedReader = new BufferedReader(inputStreamReader, 512);
            final StringBuilder result = new StringBuilder();
            String str = null;

            while ((str = bufferedReader.readLine()) != null) {
                result.append(str);
            }
            return result.toString().trim();
        } catch (final Throwable e) {
            FileUtils.logError(e);
        } finally {
            FileUtils.closeQuietly(bufferedReader);
            FileUtils.closeQuietly(inputStreamReader);
            if (p != null) {
                // destroy in finally stops the child if it is still running; the code never waits
                // for its exit status.
                p.destroy();
            }
        }
        // Reached only after an exception, so any failure returns null.
        return null;
    }

    /**
     * Returns the digest in hex format of input string.
     */
    public static String digestHex(final String text) {
        // The charset and algorithm names are decoded at runtime; an unknown name or a null text
        // is caught as an Exception and the method returns null.
        final String charset = decrypt_string.decrypt(new int[]{0x5b8d, 0xf8, 0xf9, 0xeb, 0xa0, 0xb5});
        String result = null;
        try {
            final byte[] textBytes = text.getBytes(charset);
            final String algorithm = decrypt_string.decrypt(new int[]{0xe321, 0x6c, 0x65, 0x14});
            final MessageDigest digest = MessageDigest.getInstance(algorithm);
            // Calculate digest bytes.
            final byte[] digestBytes = digest.digest(textBytes);
            // Convert digest bytes to Hex string.
            final int digestLength = digestBytes.length;
            // Two hex characters per digest byte.
            final StringBuilder sb = new StringBuilder(digestLength * 2);
            for (int i = 0, len = digestLength + 0; i < len; ++i) {
                final byte b = digestBytes[i];
                // Masking after int promotion avoids sign extension: byte 0xA7 (-89) gives high
                // (0xA7 & 0xf0) >> 4 = 10, which is 'a', and low 7, so the pair is "a7".
                final int high = (b & 0xf0) >> 4;
                final int low = b & 0x0f;
                sb.append(FileUtils.HEX_DIGITS[high]);
                sb.append(FileUtils.HEX_DIGITS[low]);
            }
            result = sb.toString();
        } catch (final Exception e) {
            SdkLog.logError(decrypt_string.decrypt(new int[]{0x3659, 0x3a, 0x2b, 0x38, 0x2a, 0x31, 0x2a, 0x3d, 0x32}), decrypt_string.decrypt(new int[]{0xc88c, 0xeb, 0xe9, 0xf8, 0xc1, 0xc8, 0xb9, 0xb6, 0xac}), e);
        }
        return result;
    }

    /**
     * Lowercase digits, indexed by nibble values 0 through 15.
     */
    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
}
