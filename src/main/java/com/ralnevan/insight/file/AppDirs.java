/*
 * Builds File paths and name strings under the app's internal files directory for the insight
 * component, without creating, checking or deleting anything on disk. Paths that do not start from
 * a caller's File are rooted at getFilesDirPath, which caches the directory's absolute path in a
 * static field on first use. baseDir and processDir are cached the same way, so the first context
 * and process name seen fix them for the life of the process. Most helpers either append a fixed
 * child name under the folder that getPrefixedFile derives from a name, or append a fixed child
 * name directly to a given directory.
 */
package com.ralnevan.insight.file;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

import java.io.File;

public final class AppDirs {

    /**
     * Filled on the first call to getFilesDirPath and reused by every rooted helper here; it is
     * not refreshed once it holds a non-empty value.
     */
    private static String filesDirPath;

    /**
     * Set once by ensureBaseDir; context arguments passed after that are ignored.
     */
    private static File baseDir;
    /**
     * Set once by ensureProcessDir from the files path and the process name seen on its first
     * call.
     */
    private static File processDir;

    /**
     * Joins the three parts by plain string concatenation, unlike new File(parent, child), so no
     * separator is added between them and the fixed middle segment must supply any that are
     * needed. The context is only used while the files path is not cached yet.
     */
    public static File getPrefixedFile(final Context context, String fileName) {
        String filesDirPath = AppDirs.getFilesDirPath(context);
        String parent = decrypt_string.decrypt(new int[]{33398, 89, 23, 6, 27, 31, 24, 5, 31, 17, 30, 2, 89, 53, 4, 23, 5, 30, 53, 25, 27, 27, 25, 24, 58, 25, 17, 89});
        return new File(filesDirPath + parent + fileName);
    }

    /**
     * Uses only the last name segment of file, not its parent path, so files with the same name in
     * different folders map to the same result; several helpers below follow this pattern with
     * other fixed child names.
     */
    public static File getReportChildFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{46735, 227, 224, 232, 236, 238, 251, 161, 251, 247, 251}));
    }

    /**
     * Unlike getReportChildFile, the fixed child goes straight under the given file, so the
     * caller's full path is kept.
     */
    public static File getAltChildFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{58632, 96, 109, 105, 108, 109, 122, 38, 106, 97, 102}));
    }

    public static File getConfigFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{249, 149, 156, 152, 146, 157, 166, 141, 145, 139, 156, 152, 157, 138, 215, 141, 129, 141}));
    }

    /**
     * Sits directly in the files directory rather than under a prefixed folder, so it does not
     * depend on any caller's file name.
     */
    public static File getCrashFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), decrypt_string.decrypt(new int[]{64795, 122, 107, 118, 114, 117, 104, 114, 124, 115, 111, 52, 114, 104, 104, 110, 126, 88, 105, 122, 104, 115, 79, 114, 118, 126, 104}));
    }

    /**
     * The name is used as given; a null name becomes the text "null" in the concatenation done by
     * getPrefixedFile.
     */
    public static File getNamedTempFile(String name) {
        return new File(getPrefixedFile(InsightCore.getContext(), name), decrypt_string.decrypt(new int[]{27215, 61, 32, 58, 33, 59, 38, 33, 42, 60, 97, 59, 55, 59}));
    }

    public static File getNamedExternalFile(String name) {
        return new File(getPrefixedFile(InsightCore.getContext(), name), decrypt_string.decrypt(new int[]{9129, 207, 205, 218, 135, 221, 209, 221}));
    }

    public static File getFileByName(String name) {
        return new File(getPrefixedFile(InsightCore.getContext(), name), decrypt_string.decrypt(new int[]{30590, 19, 27, 19, 23, 16, 24, 17, 80, 10, 6, 10}));
    }

    public static File getLibFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), decrypt_string.decrypt(new int[]{17538, 227, 242, 239, 235, 236, 241, 235, 229, 234, 246, 173, 193, 240, 227, 241, 234, 193, 237, 239, 239, 237, 236, 206, 237, 229}));
    }

    public static File getNamedLogFile(String name) {
        return new File(getPrefixedFile(InsightCore.getContext(), name), decrypt_string.decrypt(new int[]{51331, 239, 230, 226, 232, 231, 220, 247, 235, 241, 230, 226, 231, 240, 173, 247, 251, 247}));
    }

    public static File getDotFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{23630, 45, 47, 34, 34, 44, 47, 45, 37, 96, 36, 61, 33, 32}));
    }

    public static File getTempFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{38724, 49, 52, 40, 43, 37, 32, 106, 46, 55, 43, 42}));
    }

    public static File getFileInAppDir(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{61378, 175, 163, 178, 177, 236, 182, 186, 182}));
    }

    /**
     * Uses the same concatenation as getPrefixedFile but with no file name, so the result is one
     * fixed location under the files directory.
     */
    public static File getReportFile(final Context context) {
        String filesDirPath = AppDirs.getFilesDirPath(context);
        String parent = decrypt_string.decrypt(new int[]{24724, 187, 245, 228, 249, 253, 250, 231, 253, 243, 252, 224, 187, 253, 231, 231, 225, 241, 215, 230, 245, 231, 252, 192, 253, 249, 241, 231, 187, 247, 225, 230, 230, 241, 250, 224, 186, 224, 253, 249, 241, 231});
        return new File(filesDirPath + parent);
    }

    public static File getInternalFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), decrypt_string.decrypt(new int[]{20349, 28, 13, 16, 20, 19, 14, 20, 26, 21, 9, 82, 62, 15, 28, 14, 21, 49, 18, 26, 55, 28, 11, 28}));
    }

    public static File getTraceFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{6004, 4, 0, 28, 6, 17, 21, 16, 7, 90, 0, 12, 0}));
    }

    public static File getLogFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{28891, 177, 186, 173, 186, 168, 175, 186, 184, 176, 245, 175, 163, 175}));
    }

    public static File getNamedDotFile(String name) {
        return new File(getPrefixedFile(InsightCore.getContext(), name), decrypt_string.decrypt(new int[]{62595, 243, 247, 235, 241, 230, 226, 231, 240, 173, 247, 251, 247}));
    }

    public static String getFilesDirPath(Context context) {
        // TextUtils.isEmpty treats both null and the empty string as not cached, so the lookup
        // runs again until a non-empty path is stored.
        if (TextUtils.isEmpty(filesDirPath)) {
            try {
                // A null context throws here and is caught, so the caller gets the fallback rather
                // than an exception.
                filesDirPath = context.getFilesDir().getAbsolutePath();
            } catch (Exception e) {
                // The fallback is stored in the same field as a real path, so while it is
                // non-empty, later calls keep returning it even when they pass a valid context.
                filesDirPath = decrypt_string.decrypt(new int[]{36287, 144, 204, 219, 220, 222, 205, 219, 144});
                e.printStackTrace();
            }
        }
        return filesDirPath;
    }

    public static File getSecondaryFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), decrypt_string.decrypt(new int[]{57045, 180, 165, 184, 188, 187, 166, 188, 178, 189, 161, 250, 150, 167, 180, 166, 189, 153, 186, 178, 134, 188, 184, 165, 185, 176}));
    }

    public static File getDerivedFile(String name) {
        return new File(getPrefixedFile(InsightCore.getContext(), name), decrypt_string.decrypt(new int[]{43922, 230, 250, 224, 247, 243, 246, 225, 188, 230, 234, 230}));
    }

    public static File getNestedFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{61977, 109, 118, 116, 123, 106, 109, 118, 119, 124, 55, 109, 97, 109}));
    }

    public static File getTertiaryFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), decrypt_string.decrypt(new int[]{19979, 106, 123, 102, 98, 101, 120, 98, 108, 99, 127, 36, 89, 126, 101, 127, 98, 102, 110, 72, 100, 101, 127, 110, 115, 127}));
    }

    public static File getStateFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), decrypt_string.decrypt(new int[]{23497, 168, 185, 164, 160, 167, 186, 160, 174, 161, 189, 230, 168, 165, 166, 174, 138, 187, 168, 186, 161}));
    }

    public static File getStateChildFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{13428, 18, 16, 7, 90, 0, 12, 0}));
    }

    public static File getMetaFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{29072, 226, 255, 229, 254, 228, 249, 254, 245, 227, 190, 228, 232, 228}));
    }

    public static File getCacheFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{54699, 223, 195, 217, 206, 202, 207, 216, 133, 223, 211, 223}));
    }

    public static File getArchiveFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{63445, 180, 183, 186, 167, 161, 184, 166, 178, 251, 161, 173, 161}));
    }

    public static File getChildFile(File file) {
        return new File(file, decrypt_string.decrypt(new int[]{3745, 199, 205, 206, 198, 143, 213, 217, 213}));
    }

    /**
     * A null name is appended as the text "null" by StringBuilder.
     */
    public static String getPrefixedName(final String name) {
        final StringBuilder sb = new StringBuilder();
        // The prefix and the name are joined with nothing in between.
        sb.append(decrypt_string.decrypt(new int[]{20846, 10, 15, 28, 26, 49}));
        sb.append(name);
        return sb.toString();
    }

    public static File getBaseDir() {
        // Delegates to ensureBaseDir with the core context, which also fixes the cached value for
        // later calls.
        return baseDir == null ? ensureBaseDir(InsightCore.getContext()) : baseDir;
    }

    public static File getDumpFile(File file) {
        return new File(getPrefixedFile(InsightCore.getContext(), file.getName()), decrypt_string.decrypt(new int[]{25325, 128, 136, 128, 132, 131, 139, 130, 195, 153, 149, 153}));
    }

    public static File ensureBaseDir(final Context context) {
        if (baseDir == null) {
            Context ctx;
            // The given context is preferred, and InsightCore.getContext is used only when it is
            // null; this choice matters only on the first call, because the result is then cached.
            if (context == null) {
                ctx = InsightCore.getContext();
            } else {
                ctx = context;
            }
            // Built with new File(parent, child), so a separator is inserted here, unlike the
            // concatenated paths of getPrefixedFile and ensureProcessDir.
            baseDir = new File(getFilesDirPath(ctx), decrypt_string.decrypt(new int[]{11483, 186, 171, 182, 178, 181, 168, 178, 188, 179, 175, 244, 152, 169, 186, 168, 179, 151, 180, 188, 149, 186, 175, 178, 173, 190}));
        }
        return baseDir;
    }

    public static File ensureProcessDir(final Context context) {
        if (processDir == null) {
            final String filesDirPath = getFilesDirPath(context);

            String processDirName = decrypt_string.decrypt(new int[]{38584, 151, 217, 200, 213, 209, 214, 203, 209, 223, 208, 204, 151, 251, 202, 217, 203, 208, 251, 215, 213, 213, 215, 214, 244, 215, 223, 151});
            // Appended as is: a null process name becomes the text "null" in the concatenation
            // below, and that path is then cached.
            String processName = InsightCore.getProcessName();
            processDir = new File(filesDirPath + processDirName + processName);
        }
        return processDir;
    }

    public static String getFormattedVersion() {
        // The string from decrypt_string.decrypt serves as a String.format pattern, with the core
        // version as its only argument.
        return String.format(decrypt_string.decrypt(new int[]{46310, 131, 136, 149, 147, 148, 131, 185, 195, 149}), InsightCore.getVersion());
    }

    /**
     * The child is placed inside file and named after file's own name plus the suffix. For
     * example, file "/a/b" with suffix ".x" gives "/a/b/b.x".
     */
    public static File getSuffixedFile(final File file, final String suffix) {
        final StringBuilder sb = new StringBuilder();
        sb.append(file.getName());
        sb.append(suffix);
        return new File(file, sb.toString());
    }

    public static String getVersionTag() {
        // Uses the same version value as getFormattedVersion, but appends it to a fixed prefix
        // without any formatting.
        return new StringBuilder(decrypt_string.decrypt(new int[]{28725, 84, 91, 71, 106})).append(InsightCore.getVersion()).toString();
    }

    /** A new folder name for one trace dump: the time and a random part. */
    public static String newDirName() {
        // UUID.toString starts with eight hex digits before its first hyphen, so substring(0, 8)
        // keeps only hex characters. For example, time 1700000000000 and a UUID starting 3f2a9c1b-
        // give 1700000000000_3f2a9c1b. The random part separates two names made in the same
        // millisecond, though they can still collide in rare cases.
        return System.currentTimeMillis() + "_" + java.util.UUID.randomUUID().toString().substring(0, 8);
    }

    /** Exists while a crash flag of this app is set. */
    public static File getFlagFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), "insight_flag");
    }

    /** The list of native crash folders found at an ANR. */
    public static File getNativeListFile(final Context context) {
        return new File(AppDirs.getFilesDirPath(context), "insight_native_list");
    }

}
