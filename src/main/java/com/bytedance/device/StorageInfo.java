/*
 * Gathers storage figures into a JSON object: bytes used by the app's internal and external data
 * directories, and free and total bytes of the system root and of external storage. Each figure
 * comes from a helper that returns 0 on failure, so one failing measurement does not drop the
 * others. Sizes come from recursive file walks or from StatFs and File space queries.
 */
package com.bytedance.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.common.decrypt_string;

import java.io.File;

import org.json.JSONObject;

public class StorageInfo {
    public static JSONObject collectStorageInfo(Context context) {
        JSONObject object = new JSONObject();
        // Entries are put in a fixed order. If a put ever threw, the returned object would hold
        // only the entries added before it.
        try {
            object.put(decrypt_string.decrypt(new int[]{636, 21, 18, 18, 25, 14, 35, 29, 12, 12, 35, 9, 15, 25, 24}), getAppDataSize(context));
            object.put(decrypt_string.decrypt(new int[]{19678, 183, 176, 176, 187, 172, 129, 184, 172, 187, 187}), getRootFreeSpace());
            object.put(decrypt_string.decrypt(new int[]{32254, 151, 144, 144, 155, 140, 161, 138, 145, 138, 159, 146}), getRootTotalSpace());
            object.put(decrypt_string.decrypt(new int[]{27608, 171, 188, 187, 185, 170, 188, 135, 185, 168, 168, 135, 173, 171, 189, 188}), getExternalDataSize(context));
            object.put(decrypt_string.decrypt(new int[]{64734, 173, 186, 189, 191, 172, 186, 129, 184, 172, 187, 187}), getExternalFreeSpace());
            object.put(decrypt_string.decrypt(new int[]{13974, 229, 242, 245, 247, 228, 242, 201, 226, 249, 226, 247, 250}), getExternalTotalSpace());
        } catch (Exception ignored) {
        }
        return object;
    }

    private static long getAppDataSize(Context context) {
        try {
            // The parent of the files directory is measured, so every subfolder beside files is
            // counted too.
            return getDirectorySize(context.getFilesDir().getParentFile());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getRootFreeSpace() {
        try {
            return getFreeSize(Environment.getRootDirectory());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getRootTotalSpace() {
        try {
            return getTotalSize(Environment.getRootDirectory());
        } catch (Exception e) {
            return 0;
        }
    }

    private static long getExternalDataSize(Context context) {
        try {
            if (isExternalStorageMounted()) {
                // getExternalFilesDir can return null when the storage is unavailable, which gives
                // 0. Its parent covers the app's whole external directory.
                File parent = context.getExternalFilesDir(null);
                if (parent != null) {
                    return getDirectorySize(parent.getParentFile());
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private static long getExternalFreeSpace() {
        try {
            if (isExternalStorageMounted()) {
                // External free space comes straight from File.getFreeSpace, not from the StatFs
                // helpers below.
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    private static long getExternalTotalSpace() {
        try {
            if (isExternalStorageMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        // The storage state string must equal this exact value. Any other state makes all three
        // external figures 0.
        return decrypt_string.decrypt(new int[]{37176, 85, 87, 77, 86, 76, 93, 92}).equals(state);
    }

    public static long getTotalSize(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());
            long total = 0;
            // StatFs byte getters exist only from API 18 on. Earlier releases multiply block size
            // by block count.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                total = statFs.getTotalBytes();
            } else {
                long size = statFs.getBlockSize();
                int count = statFs.getBlockCount();
                // size is a long, so the product is computed in long. For example, 4096-byte
                // blocks times 3,000,000 blocks gives 12,288,000,000, which int arithmetic would
                // overflow.
                total = size * count;
            }
            return total;
        } catch (Throwable t) {
        }
        return 0;
    }

    public static long getFreeSize(File file) {
        try {
            StatFs statFs = new StatFs(file.getPath());

            long available = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                available = statFs.getFreeBytes();
            } else {
                long size = statFs.getBlockSize();
                int count = statFs.getAvailableBlocks();
                // This is the same long multiplication as in getTotalSize, here over the blocks
                // available to apps.
                available = size * count;
            }
            return available;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static long getDirectorySize(File file) {
        long fileSize = 0;
        File[] files = file.listFiles();
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // path counts as 0 bytes. A null file argument throws, and the callers catch that.
        if (files == null) {
            return 0;
        }

        for (File f : files) {
            if (f.isDirectory()) {
                // Recursion sums nested directories. Only regular-file lengths add bytes;
                // directory entries themselves add none.
                fileSize += getDirectorySize(f);
            } else {
                fileSize += f.length();
            }
        }
        return fileSize;
    }
}
