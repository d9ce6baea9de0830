/*
 * Gathers free and total byte counts for three places into one JSONObject of six entries under
 * fixed keys: the system root directory, external storage and the app's files directory. Each
 * getter catches Throwable and returns 0, so a location that is missing or cannot be read reports
 * 0 instead of failing the whole call.
 */
package com.ralnevan.insight.file;

import android.os.Environment;
import android.os.StatFs;

import com.ralnevan.insight.InsightCore;
import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public final class StorageStats {

    private static long getTotalBytes(File path) {
        try {
            StatFs statFs = new StatFs(path.getPath());
            // Reports the size of the filesystem that holds path, not the size of path itself; any
            // failure, such as a missing path, yields 0.
            return statFs.getTotalBytes();
        } catch (Throwable e) {
        }
        return 0L;
    }

    public static JSONObject getStorageStats() {
        JSONObject stats = new JSONObject();
        try {
            // If a put throws, the remaining entries are skipped and the partly filled object is
            // still returned.
            stats.put(decrypt_string.decrypt(new int[]{34339, 74, 77, 77, 70, 81, 124, 69, 81, 70, 70}), getRootFreeBytes());
            stats.put(decrypt_string.decrypt(new int[]{50861, 196, 195, 195, 200, 223, 242, 217, 194, 217, 204, 193}), getRootTotalBytes());
            stats.put(decrypt_string.decrypt(new int[]{3094, 101, 114, 117, 119, 100, 114, 73, 112, 100, 115, 115}), getExternalFreeBytes());
            stats.put(decrypt_string.decrypt(new int[]{53342, 45, 58, 61, 63, 44, 58, 1, 42, 49, 42, 63, 50}), getExternalTotalBytes());
            stats.put(decrypt_string.decrypt(new int[]{5351, 142, 137, 137, 130, 149, 184, 129, 149, 130, 130, 184, 149, 130, 134, 139}), getFilesFreeBytes());
            stats.put(decrypt_string.decrypt(new int[]{25839, 134, 129, 129, 138, 157, 176, 155, 128, 155, 142, 131, 176, 157, 138, 142, 131}), getFilesTotalBytes());
        } catch (Throwable e) {
        }
        return stats;
    }

    private static long getRootFreeBytes() {
        try {
            File rootDir = Environment.getRootDirectory();
            return getFreeBytes(rootDir);
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static long getFreeBytes(File path) {
        try {
            StatFs statFs = new StatFs(path.getPath());
            // StatFs.getFreeBytes counts all free blocks, including space reserved from apps,
            // unlike getAvailableBytes.
            return statFs.getFreeBytes();
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static long getRootTotalBytes() {
        try {
            File rootDir = Environment.getRootDirectory();
            return getTotalBytes(rootDir);
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static long getFilesFreeBytes() {
        try {
            // Reads the files directory from the core context directly instead of using the path
            // cached in AppDirs; a null context ends in 0 through the catch.
            File filesDir = InsightCore.getContext().getFilesDir();
            return getFreeBytes(filesDir);
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static long getFilesTotalBytes() {
        try {
            File filesDir = InsightCore.getContext().getFilesDir();
            return getTotalBytes(filesDir);
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static long getExternalFreeBytes() {
        try {
            if (isExternalStorageMounted()) {
                File externalStorageStateDir = Environment.getExternalStorageDirectory();
                // External figures come from File.getFreeSpace and getTotalSpace rather than
                // StatFs, and are 0 unless storage is reported as mounted.
                return externalStorageStateDir.getFreeSpace();
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static long getExternalTotalBytes() {
        try {
            if (isExternalStorageMounted()) {
                File externalStorageStateDir = Environment.getExternalStorageDirectory();
                return externalStorageStateDir.getTotalSpace();
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    private static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // equals is called on the fixed string with state as the argument, so a null state gives
        // false rather than throwing.
        return decrypt_string.decrypt(new int[]{42641, 252, 254, 228, 255, 229, 244, 245}).equals(state);
    }

}
