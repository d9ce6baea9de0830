/*
 * Gathers static helpers for media capture: checking whether a permission is declared in the
 * manifest or granted at runtime, creating files under the DCIM folder of external storage, and
 * turning Base64 text into a Bitmap or a file on disk. saveBase64ToFile builds on
 * createCameraFile, so its output path follows that method's naming. hasFeatureFlag computes a
 * bitmask of capabilities from declared permissions and system features on first use and stores it
 * in featureFlags, which later calls reuse while it is non-zero.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class MediaUtils {
    protected static long maxBitmapBytes = 15360L;
    protected static int retryCount = 1;
    protected static int defaultTimeout = 30;
    protected static String imageDirName = "images";
    /**
     * Absolute path of the file last returned by createImageFile; left unchanged when that method
     * fails.
     */
    protected static String cachedFilePath;

    /**
     * Reports whether the manifest declares permName, not whether the user granted it. Returns
     * false when the package info can't be read or the app declares no permissions; permName must
     * be non-null whenever at least one is declared, since equals is called on it.
     */
    protected static boolean isPermissionRequested(Context context, String permName) {
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        int flags = PackageManager.GET_PERMISSIONS;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(pkgName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        if (packageInfo == null) {
            return false;
        }
        String[] permissions = packageInfo.requestedPermissions;
        if (permissions != null && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (permName.equals(permissions[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a file with a fixed name in the DCIM subfolder named by imageDirName, so every
     * successful call resolves to the same path. An existing file is reused as is, not truncated.
     * The result of mkdirs is not checked; if the folder is still missing, createNewFile throws
     * IOException and the method returns null.
     */
    protected static File createImageFile() {
        File file = null;
        try {
            File saveDir = Environment.getExternalStorageDirectory();
            saveDir = new File(saveDir, Environment.DIRECTORY_DCIM +
                    File.separator + imageDirName);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            String fileName = decrypt_string.decrypt(new int[]{13725, 215, 205, 218, 194, 205, 241, 252, 228, 252, 255, 241, 248, 194, 205, 245, 242, 233, 242, 179, 247, 237, 250});
            file = new File(saveDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Recorded only after the file exists, so cachedFilePath always points at a file that
            // was present at that moment.
            cachedFilePath = file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Creates an empty file in a DCIM subfolder, named from the current minute, second and
     * millisecond. These values repeat every hour, and when the name already exists that file is
     * returned unchanged. Returns null on IOException.
     */
    protected static File createCameraFile(String ext) {
        File file = null;
        // Separator placed between the time parts and before the extension.
        String timeStamp = decrypt_string.decrypt(new int[]{7098, 229});
        try {
            File saveDir = Environment.getExternalStorageDirectory();
            saveDir = new File(saveDir, Environment.DIRECTORY_DCIM + File.separator + decrypt_string.decrypt(new int[]{28448, 99, 65, 77, 69, 82, 65}));
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            String fileName = "";
            // Example: at minute 5, second 7, millisecond 42 with ext "jpg", the name is 5,
            // separator, 7, separator, 42, separator, jpg; numbers are not zero-padded, so name
            // lengths vary.
            Calendar calendar = Calendar.getInstance();
            // minute, second and millisecond joined by the separator, then the given suffix
            fileName = String.valueOf(calendar.get(Calendar.MINUTE)) + timeStamp +
                    calendar.get(Calendar.SECOND) + timeStamp +
                    calendar.get(Calendar.MILLISECOND) + timeStamp +
                    ext;
            file = new File(saveDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * Decodes the Base64 text to bytes and then to a Bitmap. BitmapFactory returns null when the
     * bytes are not a decodable image; text that is not valid Base64 makes Base64.decode throw
     * IllegalArgumentException, which is not caught here.
     */
    protected static Bitmap decodeBase64Bitmap(String data) {
        byte[] byteArray = Base64.decode(data, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Writes the decoded bytes of data into a file from createCameraFile(ext) and returns it, or
     * null if the file couldn't be created or an IOException occurs while writing. Opening the
     * stream overwrites any content a reused name already had.
     */
    protected static File saveBase64ToFile(String ext, String data) {
        File file = null;
        FileOutputStream fileStream = null;
        try {
            file = createCameraFile(ext);
            if (file == null || !file.exists()) {
                return null;
            }
            byte[] buffer = Base64.decode(data, Base64.NO_WRAP);
            fileStream = new FileOutputStream(file);
            fileStream.write(buffer, 0, buffer.length);
            fileStream.flush();
            fileStream.close();
        } catch (IOException e) {
            // The file stays on disk even though null is returned after a write failure.
            file = null;
        } finally {
            // Closes the stream on the failure path; on success it was already closed, and closing
            // a FileOutputStream again has no further effect.
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Cached capability bitmask; 0 means not yet computed. If no capability applies, it stays 0
     * and the checks rerun on every call to hasFeatureFlag.
     */
    public static int featureFlags = 0;
    /**
     * Each flag is a distinct power of two, so OR-ing them into featureFlags keeps every
     * capability in its own bit.
     */
    public static int featureFlagBase = 1;
    public static int featureFlagSecond = 2;
    public static int featureFlagThird = 4;
    public static int featureFlagFourth = 8;
    public static int featureFlagFifth = 16;
    public static int featureFlagSixth = 32;

    // Capabilities are computed once and cached as bit flags.
    public static boolean hasFeatureFlag(Context context, int flag) {
        // Example: with the first and third bits set, featureFlags is 1 | 4 = 5; asking for 4
        // gives 5 & 4 = 4, so true, while asking for 2 gives 0, so false.
        if (featureFlags == 0) {
            boolean hasCameraPermission, hasRecordAudioPermission, hasWriteStoragePermission, hasReadStoragePermission;
            // From API 33 the second storage check is skipped and treated as passed, so a single
            // declared permission decides the base flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                hasWriteStoragePermission = isPermissionRequested(context, decrypt_string.decrypt(new int[]{30650, 219, 212, 222, 200, 213, 211, 222, 148, 202, 223, 200, 215, 211, 201, 201, 211, 213, 212, 148, 232, 255, 251, 254, 229, 247, 255, 254, 243, 251, 229, 243, 247, 251, 253, 255, 233}));
                hasReadStoragePermission = true;
            } else {
                hasWriteStoragePermission = isPermissionRequested(context, decrypt_string.decrypt(new int[]{46731, 234, 229, 239, 249, 228, 226, 239, 165, 251, 238, 249, 230, 226, 248, 248, 226, 228, 229, 165, 217, 206, 202, 207, 212, 206, 211, 223, 206, 217, 197, 202, 199, 212, 216, 223, 196, 217, 202, 204, 206}));
                hasReadStoragePermission = isPermissionRequested(context, decrypt_string.decrypt(new int[]{19874, 195, 204, 198, 208, 205, 203, 198, 140, 210, 199, 208, 207, 203, 209, 209, 203, 205, 204, 140, 245, 240, 235, 246, 231, 253, 231, 250, 246, 231, 240, 236, 227, 238, 253, 241, 246, 237, 240, 227, 229, 231}));
            }
            hasCameraPermission = isPermissionRequested(context, decrypt_string.decrypt(new int[]{37385, 104, 103, 109, 123, 102, 96, 109, 39, 121, 108, 123, 100, 96, 122, 122, 96, 102, 103, 39, 74, 72, 68, 76, 91, 72}));
            hasRecordAudioPermission = isPermissionRequested(context, decrypt_string.decrypt(new int[]{22341, 36, 43, 33, 55, 42, 44, 33, 107, 53, 32, 55, 40, 44, 54, 54, 44, 42, 43, 107, 23, 0, 6, 10, 23, 1, 26, 4, 16, 1, 12, 10}));
            PackageManager pm = context.getPackageManager();
            // All permission checks here look at manifest declarations through
            // isPermissionRequested, not at runtime grants.
            if (hasWriteStoragePermission && hasReadStoragePermission) {
                featureFlags |= featureFlagBase;
            }
            // The second and sixth flags need both a declared permission and a system feature; the
            // third to fifth depend on system features alone.
            if (hasCameraPermission && pm.hasSystemFeature(decrypt_string.decrypt(new int[]{11785, 104, 103, 109, 123, 102, 96, 109, 39, 97, 104, 123, 109, 126, 104, 123, 108, 39, 106, 104, 100, 108, 123, 104}))) {
                featureFlags |= featureFlagSecond;
            }
            if (pm.hasSystemFeature(decrypt_string.decrypt(new int[]{40535, 54, 57, 51, 37, 56, 62, 51, 121, 63, 54, 37, 51, 32, 54, 37, 50, 121, 36, 50, 57, 36, 56, 37, 121, 48, 46, 37, 56, 36, 52, 56, 39, 50}))) {
                featureFlags |= featureFlagThird;
            }
            if (pm.hasSystemFeature(decrypt_string.decrypt(new int[]{8461, 108, 99, 105, 127, 98, 100, 105, 35, 101, 108, 127, 105, 122, 108, 127, 104, 35, 126, 104, 99, 126, 98, 127, 35, 108, 110, 110, 104, 97, 104, 127, 98, 96, 104, 121, 104, 127}))) {
                featureFlags |= featureFlagFourth;
            }
            if (pm.hasSystemFeature(decrypt_string.decrypt(new int[]{11994, 187, 180, 190, 168, 181, 179, 190, 244, 178, 187, 168, 190, 173, 187, 168, 191, 244, 169, 191, 180, 169, 181, 168, 244, 185, 181, 183, 170, 187, 169, 169}))) {
                featureFlags |= featureFlagFifth;
            }
            if (hasRecordAudioPermission && pm.hasSystemFeature(decrypt_string.decrypt(new int[]{64444, 221, 210, 216, 206, 211, 213, 216, 146, 212, 221, 206, 216, 203, 221, 206, 217, 146, 209, 213, 223, 206, 211, 204, 212, 211, 210, 217}))) {
                featureFlags |= featureFlagSixth;
            }
        }
        return (featureFlags & flag) != 0;
    }

    /**
     * Unlike hasFeatureFlag, checks runtime grants with checkSelfPermission. From API 33 only one
     * grant is checked and the other condition is taken as met; below that both grants must be
     * held for true.
     */
    public static boolean hasMediaPermissions(Context context) {
        boolean hasCameraPermission, hasStoragePermissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasCameraPermission = context.checkSelfPermission(decrypt_string.decrypt(new int[]{57725, 28, 19, 25, 15, 18, 20, 25, 83, 13, 24, 15, 16, 20, 14, 14, 20, 18, 19, 83, 47, 56, 60, 57, 34, 48, 56, 57, 52, 60, 34, 52, 48, 60, 58, 56, 46})) == PackageManager.PERMISSION_GRANTED;
            hasStoragePermissions = true;
        } else {
            hasCameraPermission = context.checkSelfPermission(decrypt_string.decrypt(new int[]{34971, 250, 245, 255, 233, 244, 242, 255, 181, 235, 254, 233, 246, 242, 232, 232, 242, 244, 245, 181, 201, 222, 218, 223, 196, 222, 195, 207, 222, 201, 213, 218, 215, 196, 200, 207, 212, 201, 218, 220, 222})) == PackageManager.PERMISSION_GRANTED;
            hasStoragePermissions = context.checkSelfPermission(decrypt_string.decrypt(new int[]{14687, 62, 49, 59, 45, 48, 54, 59, 113, 47, 58, 45, 50, 54, 44, 44, 54, 48, 49, 113, 8, 13, 22, 11, 26, 0, 26, 7, 11, 26, 13, 17, 30, 19, 0, 12, 11, 16, 13, 30, 24, 26})) == PackageManager.PERMISSION_GRANTED;
        }
        return hasStoragePermissions && hasCameraPermission;
    }

    /**
     * Returns true only when perm is currently granted at runtime.
     */
    public static boolean hasPermission(Context context, String perm) {
        return context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

}
