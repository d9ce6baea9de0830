/*
 * Keeps one device identifier string stored in four places and recovers it from the first place
 * that still holds it. fetchDeviceID reads in a fixed order (preferences, the app's internal files
 * directory, its external app-specific directory, then shared external storage) and stops at the
 * first non-empty result. saveDeviceID writes the same value to all four stores in that order. The
 * file stores go through smartReadFile and smartWriteFile, except that on Android 10 and later the
 * shared store goes through MediaStore: queryUriInDownload finds an entry, createDeviceInDownload
 * inserts one, and readByUri or writeByUri move the data. Every method is static and the class
 * keeps no mutable state.
 */
package com.valtevio.rhsdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class YDDevicesUtils {

    public static final String KEY_DEVICE_TOKEN = "ydtx_device_id";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR = "Download/ydtx/cache/devices";
    private static final String EXTERNAL_PUBLIC_DEVICE_ID_CACHE_DIR_OLD = "DCIM/ydtx/cache/devices";
    private static final String INTERNAL_DEVICE_ID_CACHE_DIR = "ydtx/cache/devices";
    private static final String DEVICES_FILE_NAME = ".ydrh_device";
    private static final String TAG = "YDDevicesUtils";

    /**
     * Each fallback runs only while TextUtils.isEmpty holds, and that treats both null and zero
     * length as missing, so a null from preferences still falls through to the file stores.
     */
    public static String fetchDeviceID(Context context) {
        String devID;
        Log.d(decrypt_string.decrypt(new int[]{32114, 43, 54, 54, 23, 4, 27, 17, 23, 1, 39, 6, 27, 30, 1}), decrypt_string.decrypt(new int[]{5972, 50, 49, 32, 55, 60, 16, 49, 34, 61, 55, 49, 29, 16}));
        devID = decrypt_string.decrypt(new int[]{63});
        // A Throwable from any step is caught below, and devID then keeps whatever the last
        // completed step assigned. readDeviceIdFromSp has no catch of its own, so a failure there
        // skips all three file fallbacks.
        try {
            // 1：从shared中读取
            devID = readDeviceIdFromSp(context);

            // 2：内部存储
            if (TextUtils.isEmpty(devID)) {
                devID = readDeviceIdFromInnerFiles(context);
            }

            // 3：外部私有存储
            if (TextUtils.isEmpty(devID)) {
                devID = readDeviceIdFromOuterSandboxFile(context);
            }

            // 4：外部公有存储
            if (TextUtils.isEmpty(devID)) {
                devID = readDeviceIdFromOuterFiles(context);
            }
        } catch (Throwable throwable) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{59697, 87, 84, 69, 82, 89, 117, 84, 71, 88, 82, 84, 120, 117, 29, 84, 11}) + throwable.getMessage());
        }
        return devID;
    }

    private static String readDeviceIdFromSp(Context context) {
        // The second argument is the value handed back when the key has no entry. Unlike the other
        // readers, nothing is caught here, so errors propagate to fetchDeviceID.
        String devID = SimplePreference.getString(decrypt_string.decrypt(new int[]{9446, 159, 130, 146, 158, 185, 130, 131, 144, 143, 133, 131, 185, 143, 130}), decrypt_string.decrypt(new int[]{21384}), context);
        Log.d(decrypt_string.decrypt(new int[]{5652, 77, 80, 80, 113, 98, 125, 119, 113, 103, 65, 96, 125, 120, 103}), decrypt_string.decrypt(new int[]{40457, 123, 108, 104, 109, 77, 108, 127, 96, 106, 108, 64, 109, 79, 123, 102, 100, 90, 121, 51}) + devID);
        return devID;
    }

    /**
     * 从应用内部文件目录读取
     */
    private static String readDeviceIdFromInnerFiles(Context context) {
        String devID = decrypt_string.decrypt(new int[]{6326});
        try {
            // The path is a subdirectory joined to the file name with File.separator under
            // getFilesDir, which needs no storage permission.
            File innerFile = new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{60086, 207, 210, 194, 206, 153, 213, 215, 213, 222, 211, 153, 210, 211, 192, 223, 213, 211, 197}) + File.separator + decrypt_string.decrypt(new int[]{15466, 68, 19, 14, 24, 2, 53, 14, 15, 28, 3, 9, 15}));
            // A missing or unreadable file yields smartReadFile's fallback string rather than an
            // exception, so this catch mostly covers building the path.
            devID = smartReadFile(innerFile);
            Log.d(decrypt_string.decrypt(new int[]{8755, 106, 119, 119, 86, 69, 90, 80, 86, 64, 102, 71, 90, 95, 64}), decrypt_string.decrypt(new int[]{28518, 20, 3, 7, 2, 34, 3, 16, 15, 5, 3, 47, 2, 32, 20, 9, 11, 47, 8, 8, 3, 20, 32, 15, 10, 3, 21, 92}) + devID);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{5761, 243, 228, 224, 229, 197, 228, 247, 232, 226, 228, 200, 229, 199, 243, 238, 236, 200, 239, 239, 228, 243, 199, 232, 237, 228, 242, 161, 172, 172, 191, 161, 228, 187}) + e.getMessage());
        }
        return devID;
    }

    /**
     * 从应用外部私有文件目录读取
     */
    private static String readDeviceIdFromOuterSandboxFile(Context context) {
        String devID = decrypt_string.decrypt(new int[]{38102});
        try {
            // devID still holds its initial value at this point, so that value is passed as
            // getExternalFilesDir's type argument before the read result replaces it. If
            // getExternalFilesDir returns null, as it can when external storage is unavailable,
            // File(File, String) treats the child string alone as the pathname.
            File externalFile = new File(context.getExternalFilesDir(devID), decrypt_string.decrypt(new int[]{54911, 6, 27, 11, 7, 80, 28, 30, 28, 23, 26, 80, 27, 26, 9, 22, 28, 26, 12}) + File.separator + decrypt_string.decrypt(new int[]{24717, 163, 244, 233, 255, 229, 210, 233, 232, 251, 228, 238, 232}));
            devID = smartReadFile(externalFile);
            Log.d(decrypt_string.decrypt(new int[]{28996, 29, 0, 0, 33, 50, 45, 39, 33, 55, 17, 48, 45, 40, 55}), decrypt_string.decrypt(new int[]{3769, 203, 220, 216, 221, 253, 220, 207, 208, 218, 220, 240, 221, 255, 203, 214, 212, 246, 204, 205, 220, 203, 234, 216, 215, 221, 219, 214, 193, 255, 208, 213, 220, 131}) + devID);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{12118, 36, 51, 55, 50, 18, 51, 32, 63, 53, 51, 31, 50, 16, 36, 57, 59, 25, 35, 34, 51, 36, 5, 55, 56, 50, 52, 57, 46, 16, 63, 58, 51, 118, 123, 123, 104, 118, 51, 108}) + e.getMessage());
        }
        return devID;
    }

    /**
     * 从外部公有存储读取
     */
    private static String readDeviceIdFromOuterFiles(Context context) {
        String tag = decrypt_string.decrypt(new int[]{35590});
        try {
            // From Android 10 (API 29) the shared copy is reached through MediaStore. Earlier
            // versions read a plain File under getExternalStorageDirectory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android Q以上
                // When the query finds no match it returns null, and readByUri then returns its
                // fallback value without throwing.
                Uri uri = queryUriInDownload(context, decrypt_string.decrypt(new int[]{17904, 222, 137, 148, 130, 152, 175, 148, 149, 134, 153, 147, 149}));
                tag = readByUri(context, uri);
                Log.d(decrypt_string.decrypt(new int[]{49397, 172, 177, 177, 144, 131, 156, 150, 144, 134, 160, 129, 156, 153, 134}), decrypt_string.decrypt(new int[]{43760, 130, 149, 145, 148, 180, 149, 134, 153, 147, 149, 185, 148, 182, 130, 159, 157, 191, 133, 132, 149, 130, 182, 153, 156, 149, 131, 140, 130, 149, 145, 148, 178, 137, 165, 130, 153, 208, 205, 208, 208}) + tag);
            } else {
                File externalFile = new File(Environment.getExternalStorageDirectory(), decrypt_string.decrypt(new int[]{38534, 194, 233, 241, 232, 234, 233, 231, 226, 169, 255, 226, 242, 254, 169, 229, 231, 229, 238, 227, 169, 226, 227, 240, 239, 229, 227, 245}) + File.separator + decrypt_string.decrypt(new int[]{17904, 222, 137, 148, 130, 152, 175, 148, 149, 134, 153, 147, 149}));
                tag = smartReadFile(externalFile);
                Log.d(decrypt_string.decrypt(new int[]{49397, 172, 177, 177, 144, 131, 156, 150, 144, 134, 160, 129, 156, 153, 134}), decrypt_string.decrypt(new int[]{47272, 218, 205, 201, 204, 236, 205, 222, 193, 203, 205, 225, 204, 238, 218, 199, 197, 231, 221, 220, 205, 218, 238, 193, 196, 205, 219, 212, 218, 205, 201, 204, 234, 209, 238, 193, 196, 205, 136, 149, 136, 136}) + tag);
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{55870, 76, 91, 95, 90, 122, 91, 72, 87, 93, 91, 119, 90, 120, 76, 81, 83, 113, 75, 74, 91, 76, 120, 87, 82, 91, 77, 30, 19, 19, 0, 30, 91, 4}) + e.getMessage());
        }
        return tag;
    }

    /**
     * Every store is written even if some already hold the value. The three file writers catch
     * their own exceptions, so one failing store does not stop the next. An exception from
     * saveDeviceId2Sp, however, skips all three file stores.
     */
    public static void saveDeviceID(String devID, Context context) {
        Log.d(decrypt_string.decrypt(new int[]{29211, 66, 95, 95, 126, 109, 114, 120, 126, 104, 78, 111, 114, 119, 104}), decrypt_string.decrypt(new int[]{3978, 249, 235, 252, 239, 206, 239, 252, 227, 233, 239, 195, 206, 170, 167, 167, 180, 170, 249, 254, 248, 170, 176, 170}) + devID);
        try {
            // 1：保存到 sp
            saveDeviceId2Sp(devID, context);

            // 2：保存到内部存储
            saveDeviceId2InnerFiles(devID, context);

            // 3：保存到外部私有存储
            saveDeviceId2OuterSandboxFile(devID, context);

            // 4：保存到外部公有存储
            saveDeviceId2OuterFiles(devID, context);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4503, 228, 246, 225, 242, 211, 242, 225, 254, 244, 242, 222, 211, 183, 186, 186, 169, 183, 242, 173}) + e.getMessage());
        }

    }

    /**
     * SP
     */
    public static void saveDeviceId2Sp(String devID, Context context) {
        // 保存设备Token
        SimplePreference.putString(decrypt_string.decrypt(new int[]{7397, 156, 129, 145, 157, 186, 129, 128, 147, 140, 134, 128, 186, 140, 129}), devID, context);
    }


    /**
     * 保存到应用内部文件目录
     */
    public static void saveDeviceId2InnerFiles(String devID, Context context) {
        try {
            // 存储到 context 相关目录，这个目录卸载之后会删除
            File innerFile = new File(context.getFilesDir(), decrypt_string.decrypt(new int[]{19768, 65, 92, 76, 64, 23, 91, 89, 91, 80, 93, 23, 92, 93, 78, 81, 91, 93, 75}) + File.separator + decrypt_string.decrypt(new int[]{31276, 2, 85, 72, 94, 68, 115, 72, 73, 90, 69, 79, 73}));
            smartWriteFile(devID, innerFile);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{31371, 248, 234, 253, 238, 207, 238, 253, 226, 232, 238, 194, 239, 185, 194, 229, 229, 238, 249, 205, 226, 231, 238, 248, 171, 166, 166, 181, 171, 238, 177}) + e.getMessage());
        }
    }

    /**
     * 保存到应用外部私有文件目录
     */
    private static void saveDeviceId2OuterSandboxFile(String devID, Context context) {
        try {
            // If getExternalFilesDir returns null, this becomes a relative path, the same as in
            // readDeviceIdFromOuterSandboxFile.
            File outerSandboxFile = new File(context.getExternalFilesDir(decrypt_string.decrypt(new int[]{3601})), decrypt_string.decrypt(new int[]{20432, 169, 180, 164, 168, 255, 179, 177, 179, 184, 181, 255, 180, 181, 166, 185, 179, 181, 163}) + File.separator + decrypt_string.decrypt(new int[]{59871, 241, 166, 187, 173, 183, 128, 187, 186, 169, 182, 188, 186}));
            smartWriteFile(devID, outerSandboxFile);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{36692, 39, 53, 34, 49, 16, 49, 34, 61, 55, 49, 29, 48, 102, 27, 33, 32, 49, 38, 7, 53, 58, 48, 54, 59, 44, 18, 61, 56, 49, 116, 121, 121, 106, 116, 49, 110}) + e.getMessage());
        }
    }

    /**
     * 保存到外部公有存储
     */
    public static void saveDeviceId2OuterFiles(String devID, Context context) {
        try {
            // deviceNativeID is only appended to the two log messages below; it is never stored.
            String deviceNativeID = decrypt_string.decrypt(new int[]{36794, 154});
            String deviceFileName = decrypt_string.decrypt(new int[]{13336, 54, 97, 124, 106, 112, 71, 124, 125, 110, 113, 123, 125});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // android Q以上
                // 1：先查找一下，找不到则创建
                Uri uri = queryUriInDownload(context, deviceFileName);
                String logTag = decrypt_string.decrypt(new int[]{64117, 44, 49, 49, 16, 3, 28, 22, 16, 6, 32, 1, 28, 25, 6});
                if (uri == null) {
                    Log.d(logTag, decrypt_string.decrypt(new int[]{43447, 196, 214, 193, 210, 243, 210, 193, 222, 212, 210, 254, 243, 151, 194, 197, 222, 151, 222, 196, 151, 217, 194, 219, 219}));
                    // createDeviceInDownload returns null if the insert fails. writeByUri then
                    // writes nothing, and no error is raised.
                    uri = createDeviceInDownload(context, deviceFileName);
                }
                Log.d(logTag, decrypt_string.decrypt(new int[]{24830, 141, 159, 136, 155, 186, 155, 136, 151, 157, 155, 183, 186, 222, 137, 140, 151, 138, 155, 188, 135, 171, 140, 151, 196, 222, 141, 138, 140, 222, 195, 222, 222}) + devID + deviceNativeID);
                Log.d(logTag, decrypt_string.decrypt(new int[]{6853, 182, 164, 179, 160, 129, 160, 179, 172, 166, 160, 140, 129, 229, 178, 183, 172, 177, 160, 135, 188, 144, 183, 172, 255, 229, 176, 183, 172, 229, 248, 229, 229}) + uri + deviceNativeID);
                writeByUri(context, uri, devID);
            } else {
                // The whole relative path (directory, separator and file name) is passed as the
                // type argument, so the returned File is the target file itself, and
                // smartWriteFile creates its parents.
                smartWriteFile(devID, Environment.getExternalStoragePublicDirectory(decrypt_string.decrypt(new int[]{64715, 143, 164, 188, 165, 167, 164, 170, 175, 228, 178, 175, 191, 179, 228, 168, 170, 168, 163, 174, 228, 175, 174, 189, 162, 168, 174, 184}) + File.separator + deviceFileName));
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{39410, 129, 147, 132, 151, 182, 151, 132, 155, 145, 151, 187, 150, 192, 189, 135, 134, 151, 128, 180, 155, 158, 151, 129, 210, 223, 223, 204, 210, 151, 200}) + e.getMessage());
        }
    }

    /**
     * A null or missing file and any IOException all return the same fallback string, so callers
     * cannot tell an absent file from an unreadable one. Contents are decoded with the platform
     * default charset, the same one FileWriter uses in smartWriteFile.
     */
    private static String smartReadFile(File file) {
        if (file == null || !file.exists()) {
            return decrypt_string.decrypt(new int[]{35616});
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // read returns the number of bytes actually filled, so only that many are appended,
            // and -1 marks the end. For example, a 1500-byte file arrives as a 1024-byte chunk
            // followed by a 476-byte chunk.
            while ((length = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            return bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // close accepts the null that fis keeps if the FileInputStream constructor throws.
            close(fis);
        }
        return decrypt_string.decrypt(new int[]{35616});
    }

    /**
     * Null-tolerant close that prints and swallows IOException, so cleanup in a finally block
     * never replaces the method's result.
     */
    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes devID as the file's entire content after logging the value and the target.
     */
    private static void smartWriteFile(String devID, File file) {
        Log.d(decrypt_string.decrypt(new int[]{51428, 189, 160, 160, 129, 146, 141, 135, 129, 151, 177, 144, 141, 136, 151}), decrypt_string.decrypt(new int[]{52301, 62, 32, 44, 63, 57, 26, 63, 36, 57, 40, 11, 36, 33, 40, 119, 109}) + devID + decrypt_string.decrypt(new int[]{28449, 26, 1}) + file);
        BufferedWriter bw = null;
        // A null file, or one whose getParentFile is null, is skipped without any write or error.
        if (file != null) {
            try {
                File parent = file.getParentFile();
                if (parent != null) {
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    // The result of mkdirs is ignored and exists decides instead. If the directory
                    // is still absent, the method returns before opening a writer, and finally
                    // still runs with bw null.
                    if (!parent.exists()) return;

                    // FileWriter truncates an existing file, so a shorter new value leaves none of
                    // an older, longer value behind.
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(devID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the BufferedWriter flushes its buffer. Without this call the value might
                // never reach the file.
                close(bw);
            }
        }
    }

    /**
     * 查询下载目录下的文件
     */
    public static Uri queryUriInDownload(Context context, String fileName) {
        // Queries the Files collection of the named volume using a selection string with no
        // arguments. It returns a content Uri for the matching row in the highest cursor position,
        // or null when nothing matches.
        Uri tableUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{43303, 66, 95, 83, 66, 85, 73, 70, 75}));
        Cursor cursor = context.getContentResolver().query(tableUri, null,
                decrypt_string.decrypt(new int[]{2043, 137, 158, 151, 154, 143, 146, 141, 158, 164, 139, 154, 143, 147, 219, 151, 146, 144, 158, 219, 220, 191, 148, 140, 149, 151, 148, 154, 159, 212, 222, 220}), null, null);
        try {
            int pathIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{58195, 12, 55, 58, 32, 35, 63, 50, 42, 12, 61, 50, 62, 54}));
            int extraIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{45378, 48, 39, 46, 35, 54, 43, 52, 39, 29, 50, 35, 54, 42}));
            int idIndex = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{3776, 159, 169, 164}));
            Uri lastUri = null;
            cursor.moveToFirst();
            // moveToFirst only positions the cursor. The count check guards the loop, and
            // moveToPosition then visits every row in order.
            if (cursor.getCount() > 0) {
                //遍历游标查找指定文件,取最后一个匹配项
                for (int k = 0; k < cursor.getCount(); k++) {
                    cursor.moveToPosition(k);
                    String sPath = cursor.getString(pathIndex);
                    cursor.getString(extraIndex);
                    String sID = cursor.getString(idIndex);
                    // A row matches when the string read into sPath contains fileName plus a fixed
                    // suffix. Each match overwrites lastUri with the table Uri, File.separator and
                    // that row's ID; for example, with matches at rows 0 and 2, only row 2's ID
                    // survives.
                    if (sPath.contains(fileName + decrypt_string.decrypt(new int[]{51592, 166, 252, 240, 252}))) {
                        //匹配到指定设备ID 文件名称
                        lastUri = Uri.parse(tableUri + File.separator + sID);
                    }
                }
            }
            return lastUri;
        } finally {
            // The cursor is closed on both a normal return and an exception.
            if (cursor != null)
                cursor.close();//关闭游标
        }
    }

    /**
     * 在下载目录创建设备文件
     */
    public static Uri createDeviceInDownload(Context context, String fileName) {
        // The new row is built from three column values, one of which is fileName, and inserted
        // into the Files collection of the volume named below.
        ContentValues contentValues = new ContentValues();
        contentValues.put(decrypt_string.decrypt(new int[]{42776, 117, 113, 117, 125, 71, 108, 97, 104, 125}), decrypt_string.decrypt(new int[]{15959, 35, 50, 47, 35, 120, 39, 59, 54, 62, 57}));
        contentValues.put(decrypt_string.decrypt(new int[]{36624, 79, 116, 121, 99, 96, 124, 113, 105, 79, 126, 113, 125, 117}), fileName);
        contentValues.put(decrypt_string.decrypt(new int[]{21979, 169, 190, 183, 186, 175, 178, 173, 190, 132, 171, 186, 175, 179}), decrypt_string.decrypt(new int[]{39658, 174, 133, 157, 132, 134, 133, 139, 142, 197, 179, 174, 190, 178}));
        Uri contentUri = MediaStore.Files.getContentUri(decrypt_string.decrypt(new int[]{34722, 199, 218, 214, 199, 208, 204, 195, 206}));
        ContentResolver contentResolver = context.getContentResolver();
        Uri insertUri = null;
        try {
            // Any exception from insert is swallowed, so callers only ever see a null Uri. insert
            // itself can also return null.
            insertUri = contentResolver.insert(contentUri, contentValues);
        } catch (Exception e) {
            // 插入失败时返回 null
        }
        Log.d(decrypt_string.decrypt(new int[]{38412, 85, 72, 72, 105, 122, 101, 111, 105, 127, 89, 120, 101, 96, 127}), decrypt_string.decrypt(new int[]{17595, 216, 201, 222, 218, 207, 222, 242, 213, 255, 212, 204, 213, 215, 212, 218, 223, 155, 206, 201, 210, 129, 155}) + insertUri);
        return insertUri;
    }

    /**
     * 读取文件内容
     */
    private static String readByUri(Context context, Uri uri) {
        // Reads the whole entry as text using the charset named in the InputStreamReader
        // constructor. A null uri, a null stream or an IOException all return the initial value
        // held in data.
        StringBuffer stringBuffer = new StringBuffer();
        String data = decrypt_string.decrypt(new int[]{48525});
        InputStream is = null;
        try {
            if (uri != null) {
                is = context.getContentResolver().openInputStream(uri);
            }
            if (is == null) {
                return data;
            }
            InputStreamReader inputStreamReader = new InputStreamReader(is, decrypt_string.decrypt(new int[]{45234, 231, 230, 244, 159, 138}));
            int read;
            // read returns -1 at end of stream, so > -1 accepts every char value from 0 to 65535,
            // one character per call.
            while ((read = inputStreamReader.read()) > -1) {
                stringBuffer.append((char) read);
            }
            inputStreamReader.close();
            is.close();
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // On the success path is is already closed. This call matters when an exception
            // skipped the explicit closes.
            close(is);
        }
        return data;
    }

    /**
     * 写入数据
     */
    private static void writeByUri(Context context, Uri uri, String devID) {
        // Writes devID's bytes in the platform default charset. With a null uri or a null stream
        // nothing is written and nothing is reported. A null devID throws NullPointerException,
        // which this catch does not take, so it reaches saveDeviceId2OuterFiles' catch.
        OutputStream outputStream = null;
        try {
            if (uri != null) {
                outputStream = context.getContentResolver().openOutputStream(uri);
            }
            if (outputStream != null) {
                outputStream.write(devID.getBytes());
                outputStream.flush();
                outputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the case where write or flush threw before the explicit close. On the normal
            // path the stream is already closed by then.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
