/*
 * Builds file paths and time-based names under an app-specific base directory. getPrimaryFile and
 * getSecondaryFile each join a fixed name from decrypt_string.decrypt onto the directory returned
 * by getBaseDir. createNanoTag and createNanoName read System.nanoTime afresh on each call and
 * format it with a fixed pattern.
 */
package com.bytedance.device;

import android.content.Context;

import com.common.decrypt_string;

import java.io.File;

public class CachePaths {

    public static File getPrimaryFile(Context context) {
        String name = decrypt_string.decrypt(new int[]{64348,31,46,61,47,52,16,51,59,22,61,42,61});
        String baseDir = getBaseDir(context);
        return new File(baseDir, name);
    }

    public static File getSecondaryFile(Context context) {
        String name = decrypt_string.decrypt(new int[]{4110,109,124,111,125,102,81,102,103,125,122,97,124,119});
        String baseDir = getBaseDir(context);
        return new File(baseDir, name);
    }

    public static String createNanoTag() {
        // The time is passed to String.format as a String, so the pattern must use a conversion
        // that accepts strings; a numeric one such as %d would throw
        // IllegalFormatConversionException.
        String time = System.nanoTime() + "";
        Object[] args = new Object[]{time};
        String format = decrypt_string.decrypt(new int[]{21137,251,240,231,240,206,180,226,191,255,225,229,249});
        return String.format(format, args);
    }

    public static String createNanoName() {
        String time = System.nanoTime() + "";
        Object[] args = new Object[]{time};
        String format = decrypt_string.decrypt(new int[]{14574,143,128,156,177,203,157,192,128,158,154,134});
        return String.format(format, args);
    }

    /**
     * Prefers the context's files directory. Otherwise it asks Context.getDir for a directory
     * whose name is a decrypted prefix, the package name and a decrypted suffix. A null path or
     * any exception falls through to a fixed decrypted path.
     */
    private static String getBaseDir(Context context) {
        try {
            String path = null;
            if (context.getFilesDir() != null) {
                path = context.getFilesDir().getPath();
            } else {
                String dirName = decrypt_string.decrypt(new int[]{362,69,14,11,30,11,69,14,11,30,11,69});
                dirName = dirName + context.getPackageName();
                String suffix = decrypt_string.decrypt(new int[]{37480,71,14,1,4,13,27,71});
                // Mode 0 is Context.MODE_PRIVATE, and getDir creates the directory if it does not
                // exist.
                File dir = context.getDir(dirName + suffix, 0);
                if (dir != null) {
                    path = dir.getPath();
                }
            }
            if (path != null) {
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decrypt_string.decrypt(new int[]{36225,174,242,229,226,224,243,229,174});
    }
}
