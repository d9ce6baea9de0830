/*
 * Locates and creates the SDK's storage directories on Android, and writes, reads, moves, measures
 * and deletes files in them. The directory getters build on each other. getExternalSdkDir sits
 * under the external cache directory, or the internal one when external is null, and the work,
 * sub, temp and config directories nest beneath it. getPluginBaseDir is a private directory from
 * Context.getDir, and the data, lib, tmp, asset and data-root paths hang off it. Most getters
 * create missing directories with mkdirs but ignore its result, and every Context comes from the
 * PluginManager singleton, which must be set up before these calls.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.util.GDTLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.zip.ZipFile;

public class FileUtil {
    /**
     * Tag passed to Logger by getFileIfExists and getVerifiedFile.
     */
    private static final String TAG = "z0";

    /**
     * Returns null only if getExternalSdkDir does; the subdirectory is created on first use and
     * the File is returned even when mkdirs fails.
     */
    public static File getWorkDir() {
        File file = getExternalSdkDir();
        if (file == null) {
            return null;
        }
        File work = new File(file, decrypt_string.decrypt(new int[]{48152, 121, 104, 115}));
        if (!work.exists()) {
            work.mkdirs();
        }
        return work;
    }

    /**
     * Goes through the application context, so the cache path is the same whatever Context is
     * passed; the subdirectory under the app cache directory is created when missing.
     */
    public static File getAppCacheDir(Context context) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        File packageCacheDir = new File(cacheDir, decrypt_string.decrypt(new int[]{36011, 204, 207, 223, 202, 207, 198, 196, 201, 220, 206, 201, 200, 202, 200, 195, 206}));
        if (!packageCacheDir.exists()) {
            packageCacheDir.mkdirs();
        }
        return packageCacheDir;
    }

    /**
     * Needs PluginManager's loader to be available, since its version info becomes the suffix.
     */
    public static String appendDefaultSuffix(String fileNameOrPath) {
        return appendSuffix(fileNameOrPath, PluginManager.getInstance().getLoader().getVersionInfo());
    }

    /**
     * A null or empty name comes back unchanged, and an empty versionInfo adds nothing. Otherwise
     * the result is name + separator + MD5 of versionInfo, where the separator switches to a
     * second string from decrypt_string.decrypt when versionInfo already ends with the first one.
     */
    public static String appendSuffix(String fileNameOrPath, String versionInfo) {
        String str = fileNameOrPath;
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        if (!TextUtils.isEmpty(versionInfo)) {
            String append = decrypt_string.decrypt(new int[]{53956, 155});
            if (versionInfo.endsWith(append)) {
                append = decrypt_string.decrypt(new int[]{57374});
            }
            str = str + append + Md5Util.stringMd5(versionInfo);
        }
        return str;
    }

    /**
     * Does nothing for null or for a plain file, so a single file passed here is not deleted.
     * Children go first, so the directory is empty when its own delete runs; delete results are
     * ignored, and one child that cannot be removed leaves its parent in place.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles returns null on an I/O error or an unreadable directory; treating that as
            // empty skips the loop but still tries the delete.
            if (children == null) {
                children = new File[0];
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Writes nothing when available() reports 0 bytes or an argument is null. Parent directories
     * are created first. Exceptions from copyStream propagate to the caller.
     */
    public static void saveStreamToFile(File file, InputStream stream) throws Throwable {
        if (file != null && stream != null && stream.available() > 0) {
            File parenFile = file.getParentFile();
            if (parenFile != null) {
                parenFile.mkdirs();
            }
            if (file.exists()) {
                // write to a uniquely named sibling first, then rename it over the existing file
                File file3 = new File(parenFile, file.getName() + decrypt_string.decrypt(new int[]{26733, 50, 25, 0, 29, 50}) + Thread.currentThread().getName() + decrypt_string.decrypt(new int[]{29606, 249}) + System.nanoTime());
                copyStream(file3, stream);
                // The renameTo result is not checked; if it returns false, the temporary file
                // stays beside the target and the target is left as it was.
                file3.renameTo(file);
                return;
            }
            copyStream(file, stream);
        }
    }

    /**
     * A null or zero-length array writes nothing, so this method never truncates a file to empty;
     * writeBytesSafe does that instead.
     */
    public static void saveBytesToFile(File file, byte[] bytes) throws Exception {
        if (file != null && bytes != null && bytes.length != 0) {
            File parenFile = file.getParentFile();
            if (parenFile != null) {
                parenFile.mkdirs();
            }
            if (file.exists()) {
                // write to a uniquely named sibling first, then rename it over the existing file
                File file3 = new File(parenFile, file.getName() + decrypt_string.decrypt(new int[]{5475, 60, 23, 14, 19, 60}) + Thread.currentThread().getName() + decrypt_string.decrypt(new int[]{921, 198}) + System.nanoTime());
                writeBytesToFile(file3, bytes);
                file3.renameTo(file);
                return;
            }
            writeBytesToFile(file, bytes);
        }
    }

    /**
     * A null stream is ignored and close failures are swallowed, which lets this be called from
     * finally blocks.
     */
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as the InputStream version, for output streams.
     */
    public static void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A rename is tried first. If it fails, the content is copied through copyStreamToFile, which
     * closes the input stream itself. On that copy path src is not deleted, and the method returns
     * false if src cannot be opened or the copy fails.
     */
    public static boolean moveFile(File src, File dst) {
        if (src == null || dst == null || !src.exists()) {
            return false;
        }
        if (!src.renameTo(dst)) {
            try {
                return copyStreamToFile(new FileInputStream(src), dst);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the file in append mode, creating it when absent. It returns false for a null file,
     * empty content or any Exception, and in every path it closes the stream and ignores close
     * errors.
     */
    public static boolean appendStringToFile(File file, String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, true);
            // The charset is looked up by a name from decrypt_string.decrypt; an unknown name
            // throws and is caught below as a false result.
            fileOutputStream.write(content.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{32343, 2, 3, 17, 122, 111}))));
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                }
            }
            return true;
        } catch (Exception e2) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e3) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Both streams are always closed in finally, including inStream, so callers must not use it
     * afterwards. Any Throwable is logged with the target path and gives false.
     */
    public static boolean copyStreamToFile(InputStream inStream, File file) {
        if (inStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            // Proceeds when the file has no parent path, the parent already exists, or mkdirs
            // creates it; otherwise it returns false without writing.
            if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[16384];
                while (true) {
                    int read = inStream.read(buffer);
                    int nRead = read;
                    // The copy ends on the first read that returns 0 or less, not only at end of
                    // stream (-1).
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, nRead);
                }
                return true;
            }
            return false;
        } catch (Throwable th2) {
            GDTLogger.d(String.format(decrypt_string.decrypt(new int[]{10453, 144, 173, 182, 176, 165, 161, 188, 186, 187, 245, 162, 189, 188, 185, 176, 245, 182, 186, 165, 172, 245, 179, 167, 186, 184, 245, 156, 187, 165, 160, 161, 134, 161, 167, 176, 180, 184, 245, 161, 186, 245, 147, 188, 185, 176, 245, 240, 166}), file.getAbsolutePath()));
            return false;
        } finally {
            closeQuietly(inStream);
            closeQuietly(fileOutputStream);
        }
    }

    /**
     * Sums plain-file lengths through all nested directories; null or a plain file gives 0.
     * Example: a directory holding a 10-byte file and a subdirectory with a 5-byte file gives 15.
     */
    public static long getFolderSize(File folder) {
        long length = 0;
        boolean isFolder = folder != null && folder.isDirectory();
        if (isFolder) {
            File[] children = folder.listFiles();
            if (children == null) {
                children = new File[0];
            }
            for (File child : children) {
                length += child.isDirectory() ? getFolderSize(child) : child.length();
            }
        }
        return length;
    }

    /**
     * Unlike most getters here, this one does not create the directory.
     */
    public static File getPluginCacheDir() {
        return new File(PluginManager.getInstance().getContext().getCacheDir(), decrypt_string.decrypt(new int[]{36330, 173, 174, 190, 174, 165, 189, 164, 166, 165, 171, 174, 197, 131, 135, 139, 141, 143}));
    }

    /**
     * Same pattern as getAppCacheDir, but with a different subdirectory name.
     */
    public static File getContextCacheDir(Context context) {
        File cacheDir = context.getApplicationContext().getCacheDir();
        File packageCacheDir = new File(cacheDir, decrypt_string.decrypt(new int[]{41223, 96, 99, 115, 102, 99, 106, 104, 101, 112, 98, 101, 99, 102, 115, 102, 101, 102, 116, 98}));
        if (!packageCacheDir.exists()) {
            packageCacheDir.mkdirs();
        }
        return packageCacheDir;
    }

    /**
     * Returns a File under the work directory even when that file does not exist. When it does
     * exist, its modification time is set to now. Gives null for an empty name, a missing work
     * directory or any Exception.
     */
    public static File getFileIfExists(String simpleName) {
        try {
            File work = getWorkDir();
            if (!TextUtils.isEmpty(simpleName) && work != null && work.exists()) {
                File out = new File(work, simpleName);
                if (out.exists()) {
                    out.setLastModified(System.currentTimeMillis());
                }
                return out;
            }
            return null;
        } catch (Exception e) {
            Logger.logException(TAG, decrypt_string.decrypt(new int[]{57631, 120, 122, 107, 63, 126, 111, 116, 63, 121, 118, 115, 122, 63, 122, 109, 109, 112, 109}), e);
            return null;
        }
    }

    /**
     * Reads in 1 KB chunks until -1, flushes, and closes in finally. Write errors propagate, so
     * saveStreamToFile skips its rename when the temporary copy fails.
     */
    private static void copyStream(File file, InputStream stream) throws Exception {
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            byte[] buffer = new byte[1024];
            while (true) {
                int length = stream.read(buffer);
                int i = length;
                if (length != -1) {
                    bufferedOutputStream.write(buffer, 0, i);
                } else {
                    bufferedOutputStream.flush();
                    return;
                }
            }
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * Empty or null content is a no-op; otherwise the text is encoded with
     * CharsetConstants.charset and saved through saveBytesToFile, so an existing file is replaced
     * via a temporary sibling.
     */
    public static void writeStringToFile(File file, String content) throws Exception {
        if (file != null && !TextUtils.isEmpty(content)) {
            saveBytesToFile(file, content.getBytes(CharsetConstants.charset));
        }
    }

    /**
     * Opens without append, so existing content is overwritten; null or empty input writes nothing
     * and creates no file.
     */
    private static void writeBytesToFile(File file, byte[] bytes) throws Exception {
        BufferedOutputStream bufferedOutputStream = null;
        if (file != null && bytes != null && bytes.length != 0) {
            try {
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bufferedOutputStream.write(bytes);
                bufferedOutputStream.flush();
            } finally {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            }
        }
    }

    /**
     * Lives under getPluginBaseDir and is created when missing.
     */
    public static File getPluginTmpDir() {
        File tmp = new File(getPluginBaseDir(), decrypt_string.decrypt(new int[]{46299, 180, 175, 179, 190, 169}));
        if (!tmp.exists()) {
            tmp.mkdirs();
        }
        return tmp;
    }

    /**
     * Hashes the name with toSafeFileName and looks for the file and its marker in getSdkTempDir.
     * On success both timestamps are set to now. Any Exception is logged and gives null.
     */
    public static File getVerifiedFile(String fileName) {
        try {
            File tmpDir = getSdkTempDir();
            String safileName = toSafeFileName(fileName);
            if (!TextUtils.isEmpty(safileName)) {
                // the file only counts when its marker file exists next to it
                File flag = new File(tmpDir, safileName + decrypt_string.decrypt(new int[]{28039, 216, 228, 232, 234, 247, 235, 226, 243, 226}));
                File file = new File(tmpDir, safileName);
                if (!flag.exists()) {
                    return null;
                }
                if (!file.exists()) {
                    // A marker without its file is deleted, so the next lookup fails at the marker
                    // check instead.
                    flag.delete();
                    return null;
                }
                file.setLastModified(System.currentTimeMillis());
                flag.setLastModified(System.currentTimeMillis());
                Logger.logWithTag(TAG, decrypt_string.decrypt(new int[]{63389, 250, 248, 233, 217, 242, 234, 243, 241, 242, 252, 249, 203, 244, 249, 248, 242, 219, 244, 241, 248, 189, 238, 232, 254, 254, 248, 238, 238, 177, 189, 251, 244, 241, 248, 189, 243, 252, 240, 248, 167, 189, 184, 238}), new Object[]{file.getName()});
                return file;
            }
            return null;
        } catch (Exception e) {
            Logger.logException(TAG, decrypt_string.decrypt(new int[]{32495, 136, 138, 155, 171, 128, 152, 129, 131, 128, 142, 139, 185, 134, 139, 138, 128, 169, 134, 131, 138, 207, 138, 157, 157, 128, 157}), e);
            return null;
        }
    }

    /**
     * Opening a ZipFile reads the archive's directory, so any exception, including a null or
     * missing file, gives false.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty or null content gives false; otherwise the text is encoded with
     * CharsetConstants.charset and written directly, with no temporary file.
     */
    public static boolean writeStringSafe(File file, String content) {
        if (file == null || TextUtils.isEmpty(content)) {
            return false;
        }
        return writeBytesSafe(file, content.getBytes(CharsetConstants.charset));
    }

    /**
     * Unlike saveBytesToFile, an empty array is written, which truncates the file to zero length.
     * Only IOException is turned into false; other runtime exceptions propagate.
     */
    public static boolean writeBytesSafe(File file, byte[] bytes) {
        if (file == null || bytes == null) {
            return false;
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(bytes);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (IOException e) {
            closeQuietly(outputStream);
            return false;
        }
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, so the internal cache
     * directory is used then.
     */
    public static File getExternalOrInternalCacheDir() {
        File externalCacheDir = PluginManager.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = PluginManager.getInstance().getContext().getApplicationContext().getCacheDir();
        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * Null when readFileBytes gives null; the bytes are decoded with CharsetConstants.charset.
     */
    public static String readFileAsString(File file) {
        byte[] bytes = readFileBytes(file);
        return bytes != null ? new String(bytes, CharsetConstants.charset) : null;
    }

    /**
     * Returns the same MD5 string as toSafeKey for the same input.
     */
    public static String toSafeFileName(String origin) {
        return Md5Util.stringMd5(origin);
    }

    /**
     * Created when missing; this is the root for the work, sub, temp and config directories.
     */
    public static File getExternalSdkDir() {
        File sdk = new File(getExternalOrInternalCacheDir(), decrypt_string.decrypt(new int[]{18772, 55, 59, 57, 11, 37, 37, 11, 49, 11, 48, 59, 35, 58, 56, 59, 53, 48}));
        if (!sdk.exists()) {
            sdk.mkdirs();
        }
        return sdk;
    }

    public static String toSafeKey(String origin) {
        return Md5Util.stringMd5(origin);
    }

    /**
     * Returns null for a null or missing file or an IOException. Other Throwables propagate after
     * the stream is closed.
     */
    public static byte[] readFileBytes(File file) {
        FileInputStream fileInputStream = null;
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            FileInputStream fileInputStream2 = new FileInputStream(file);
            FileInputStream fileInputStream3 = fileInputStream2;
            fileInputStream = fileInputStream2;
            // The buffer size comes from available() at open time, and a single read call fills
            // it.
            byte[] buffer = new byte[fileInputStream3.available()];
            fileInputStream3.read(buffer);
            byte[] bArr = buffer;
            if (fileInputStream3 != null) {
                try {
                    fileInputStream3.close();
                } catch (IOException e) {
                }
            }
            return bArr;
        } catch (IOException e2) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                }
            }
            throw th;
        }
    }

    /**
     * Lives under getPluginBaseDir and is created when missing.
     */
    public static File getPluginDataDir() {
        File dataDir = new File(getPluginBaseDir(), decrypt_string.decrypt(new int[]{54275, 102, 98, 112, 96, 113, 106, 115, 119}));
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        return dataDir;
    }

    /**
     * Treats fileName as a directory under the base directory and appends a name from
     * decrypt_string.decrypt; nothing is created.
     */
    public static File getPluginFile(String fileName) {
        return new File(getDataFile(fileName).getAbsolutePath() + File.separator + decrypt_string.decrypt(new int[]{22751, 175, 173, 186, 179, 176, 190, 187}));
    }

    /**
     * Returns null only if getExternalSdkDir does; the subdirectory is created when missing.
     */
    public static File getSdkSubDir() {
        File file = getExternalSdkDir();
        if (file == null) {
            return null;
        }
        File fl = new File(file, decrypt_string.decrypt(new int[]{58410, 67, 73, 69, 68}));
        if (!fl.exists()) {
            fl.mkdirs();
        }
        return fl;
    }

    /**
     * Builds a path under getDataRoot without creating anything.
     */
    public static File getFileInDataRoot(String fileName) {
        return new File(getDataRoot() + File.separator + fileName);
    }

    /**
     * Lives under getPluginBaseDir and is created when missing.
     */
    public static File getDataSubDir() {
        File fl = new File(getPluginBaseDir(), decrypt_string.decrypt(new int[]{33110, 34, 38, 58, 98, 56, 55, 34, 63, 32, 51}));
        if (!fl.exists()) {
            fl.mkdirs();
        }
        return fl;
    }

    /**
     * Builds a path directly under the base directory without creating anything.
     */
    public static File getDataFile(String fileNameWithSuffix) {
        return new File(getPluginBaseDir().getAbsolutePath() + File.separator + fileNameWithSuffix);
    }

    /**
     * The data root is not created here; getFileInDataRoot relies on this path.
     */
    public static File getDataRoot() {
        return new File(getPluginBaseDir().getAbsolutePath() + File.separator + decrypt_string.decrypt(new int[]{64609, 17, 19, 4, 13, 14, 0, 5, 83}));
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory when it is missing.
     */
    public static File getPluginBaseDir() {
        return PluginManager.getInstance().getContext().getDir(decrypt_string.decrypt(new int[]{32911, 238, 235, 225, 234, 251}), 0);
    }

    /**
     * getPluginAssetDir creates the assets directory, but this subdirectory itself is not created.
     */
    public static File getCompanionDir() {
        return new File(getPluginAssetDir().getAbsolutePath() + File.separator + decrypt_string.decrypt(new int[]{1550, 124, 107, 126, 97, 124, 122, 81, 109, 105, 103}));
    }

    /**
     * Sits under the app cache directory and is created when missing.
     */
    public static File getCacheSubDir() {
        File fl = new File(PluginManager.getInstance().getContext().getCacheDir(), decrypt_string.decrypt(new int[]{42324, 38, 49, 39, 59, 33, 38, 55, 49}));
        if (!fl.exists()) {
            fl.mkdirs();
        }
        return fl;
    }

    public static File getPluginAssetDir() {
        File assetsDir = new File(getPluginBaseDir().getAbsolutePath() + File.separator + decrypt_string.decrypt(new int[]{9356, 254, 233, 248, 254, 245}));
        // Called without an exists check; mkdirs just returns false when the directory is already
        // there.
        assetsDir.mkdirs();
        return assetsDir;
    }

    /**
     * Lives under getPluginBaseDir and is created when missing.
     */
    public static File getPluginLibDir() {
        File libDir = new File(getPluginBaseDir(), decrypt_string.decrypt(new int[]{20420, 160, 189, 170, 165, 169, 173, 167}));
        if (!libDir.exists()) {
            libDir.mkdirs();
        }
        return libDir;
    }

    /**
     * Holds the hashed files and their markers that getVerifiedFile checks.
     */
    public static File getSdkTempDir() {
        File tmpDir = new File(getExternalSdkDir(), decrypt_string.decrypt(new int[]{15553, 183, 168, 165, 164, 174}));
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        return tmpDir;
    }

    /**
     * Sits under getExternalSdkDir and is created when missing.
     */
    public static File getSdkConfigDir() {
        File sdkCache = new File(getExternalSdkDir(), decrypt_string.decrypt(new int[]{18789, 18, 29, 4, 21, 14, 2}));
        if (!sdkCache.exists()) {
            sdkCache.mkdirs();
        }
        return sdkCache;
    }
}
