package com.tencent.gatherer.apkinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.tencent.gatherer.util.parser.TableReader;
import com.tencent.gatherer.util.table.TableParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkInfoHelper {

    /**
     * Picks the lookup by SDK level: 20 and below return a fixed name with no lookup, 21 to 23 use
     * reflection, and anything newer asks a Context obtained by reflection.
     */
    private static String getProcessName() {
        int version = SdkVersion.getVersion();
        if (version <= 20) {
            Logger.d(decrypt_string.decrypt(new int[]{19236, 87, 64, 79, 4, 4, 25, 4}) + version);
            return decrypt_string.decrypt(new int[]{23973, 198, 202, 200, 139, 194, 202, 202, 194, 201, 192, 139, 196,
                    203, 193, 215, 202, 204, 193, 139, 210, 192, 199, 211, 204, 192, 210});
        }
        switch (version) {
            case 21:
            case 22:
            case 23:
                return getProcessNameByReflection();
            default:
                return getPackageNameByContext();
        }
    }

    /**
     * Returns a version name, falling back to embeddedVersionName on any failure. The package's
     * own versionName wins only in the special cases below; otherwise the value comes from the
     * APK's table entry or from sibling files.
     */
    public static String getAppVersionName(Context context, VersionOptions versionOptions) {
        String defVersionName = decrypt_string.decrypt(new int[]{61974, 117, 121, 123, 56, 119, 120, 114, 100, 121,
                127, 114, 56, 97, 115, 116, 96, 127, 115, 97});
        // With null versionOptions, both the fast path and the table-reader path stay enabled.
        boolean isFastGetVersionEnable = true;
        String embeddedVersionName = decrypt_string.decrypt(new int[]{39967, 106, 113, 116, 113, 112, 104});
        try {
            boolean isTableReaderVersionEnable;
            if (versionOptions != null) {
                isFastGetVersionEnable = versionOptions.isFastGetVersionEnable();
                isTableReaderVersionEnable = versionOptions.isTableReaderVersionEnable();
            } else {
                isTableReaderVersionEnable = true;
            }
            Logger.d(new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{50386, 181, 183, 166, 145, 186, 160, 189, 191, 183, 155,
                            188, 180, 189, 132, 183, 160, 161, 187, 189, 188, 242, 164, 187, 161, 187, 166, 129, 171,
                            161, 166, 183, 191, 242, 239, 242}))
                    .append(isFastGetVersionEnable)
                    .append(decrypt_string.decrypt(new int[]{8845, 173, 251, 228, 254, 228, 249, 201, 232, 245, 194,
                            255, 194, 201, 232, 245, 173, 176, 173}))
                    .append(isTableReaderVersionEnable).toString());
            // With the fast path off, nothing is looked up, including the package name.
            if (!isFastGetVersionEnable) {
                return embeddedVersionName;
            }
            long startTime = System.currentTimeMillis();
            String packageName = getProcessName();
            Logger.d(new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{43245, 138, 136, 153, 189, 140, 142, 134, 140, 138, 136,
                            164, 131, 139, 130, 193, 205, 157, 140, 142, 134, 140, 138, 136, 205, 131, 140, 128, 136,
                            215, 205}))
                    .append(packageName).toString());
            // This inner try also catches failures from the table-reader and sibling-file steps
            // below. The outer catch covers option reading, logging and getProcessName.
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 1152);
                String apkVersionName = packageInfo.versionName;
                Logger.d(new StringBuilder()
                        .append(decrypt_string.decrypt(new int[]{25519, 200, 202, 219, 255, 206, 204, 196, 206, 200,
                                202, 230, 193, 201, 192, 131, 143, 217, 202, 221, 149, 143}))
                        .append(apkVersionName).toString());
                String knownPackageName = decrypt_string.decrypt(new int[]{37508, 231, 235, 233, 170, 227, 235, 235,
                        227, 232, 225, 170, 229, 234, 224, 246, 235, 237, 224, 170, 243, 225, 230, 242, 237, 225, 243});
                // For this one package name the versionName is returned as is, even if it is null
                // or empty.
                if (packageName.equals(knownPackageName)) {
                    Logger.d(new StringBuilder()
                            .append(decrypt_string.decrypt(new int[]{5781, 242, 240, 225, 197, 244, 246, 254, 244,
                                    242, 240, 220, 251, 243, 250, 185, 181, 246, 253, 231, 250, 248, 240, 181, 227,
                                    240, 231, 175, 181}))
                            .append(apkVersionName)
                            .append(decrypt_string.decrypt(new int[]{38425, 110, 124, 123, 57, 122, 118, 106, 109, 35}))
                            .append(System.currentTimeMillis() - startTime).toString());
                    return apkVersionName;
                }
                // Note that packageInfo.versionName and apkVersionName are the same value here.
                if (packageName.equals(defVersionName) && !TextUtils.isEmpty(apkVersionName)
                        && (apkVersionName.contains(decrypt_string.decrypt(new int[]{52321, 76, 0, 19, 12, 87, 85}))
                        || packageInfo.versionName.indexOf(decrypt_string.decrypt(new int[]{34757, 235})) < 0)) {
                    // Keeps the first two characters and appends a fixed suffix. A one-character
                    // name makes substring throw, which the Throwable catch below turns into
                    // embeddedVersionName.
                    String defVersionNameSub = new StringBuilder().append(apkVersionName.substring(0, 2))
                            .append(decrypt_string.decrypt(new int[]{48773, 171, 181, 171, 181, 171, 181}))
                            .toString();
                    Logger.d(new StringBuilder()
                            .append(decrypt_string.decrypt(new int[]{37828, 163, 161, 176, 148, 165, 167, 175, 165,
                                    163, 161, 141, 170, 162, 171, 232, 228, 167, 172, 182, 171, 169, 228, 178, 161,
                                    182, 254, 228}))
                            .append(defVersionNameSub).toString());
                    return defVersionNameSub;
                }
                // This check runs only when the previous branch did not return for the same
                // package name.
                if (packageName.equals(defVersionName) && TableReader.isVersion(packageInfo.versionName)) {
                    Logger.d(new StringBuilder()
                            .append(decrypt_string.decrypt(new int[]{6402, 51, 52, 86, 74, 34, 97, 106, 112, 109,
                                    111, 34, 116, 103, 112, 56, 34}))
                            .append(packageInfo.versionName).toString());
                    return packageInfo.versionName;
                }
                // Checked only after the three versionName shortcuts, so those still apply when
                // table reading is disabled.
                if (!isTableReaderVersionEnable) {
                    return embeddedVersionName;
                }
                if (packageInfo.applicationInfo == null) {
                    Logger.d(decrypt_string.decrypt(new int[]{53453, 172, 189, 189, 161, 164, 174, 172, 185, 164, 162,
                            163, 132, 163, 171, 162, 237, 164, 190, 237, 163, 184, 161, 161, 237}));
                    return embeddedVersionName;
                }
                Logger.d(new StringBuilder()
                        .append(decrypt_string.decrypt(new int[]{33989, 182, 170, 176, 183, 166, 160, 129, 172, 183,
                                160, 255, 229}))
                        .append(packageInfo.applicationInfo.sourceDir).toString());
                String sourceDir = packageInfo.applicationInfo.sourceDir;
                if (TextUtils.isEmpty(sourceDir)) {
                    return embeddedVersionName;
                }
                // A null result (no entry, unreadable zip, or over the size cap) falls through to
                // the sibling-file scan.
                ByteBuffer apkEntry = readApkEntry(sourceDir);
                if (apkEntry != null) {
                    Logger.d(new StringBuilder()
                            .append(decrypt_string.decrypt(new int[]{48686, 92, 75, 79, 74, 106, 75, 86, 104, 71, 66,
                                    75, 14, 77, 65, 93, 90, 20}))
                            .append(System.currentTimeMillis() - startTime).toString());
                    String tableVersionName = new TableReader(apkEntry).findVersion();
                    Logger.d(new StringBuilder()
                            .append(decrypt_string.decrypt(new int[]{51501, 90, 72, 79, 13, 91, 72, 95, 23}))
                            .append(tableVersionName)
                            .append(decrypt_string.decrypt(new int[]{58069, 145, 176, 173, 133, 180, 167, 166, 176,
                                    167, 245, 182, 186, 166, 161, 239}))
                            .append(System.currentTimeMillis() - startTime).toString());
                    return tableVersionName;
                }
                // A null byte array yields the default string from parseEmbeddedString. If the
                // scan directory is missing, listFiles returns null and the loop throws, which
                // lands in the Throwable catch below.
                String loadedVersionName = parseEmbeddedString(loadBytesFromSiblingApk(sourceDir));
                Logger.d(new StringBuilder()
                        .append(decrypt_string.decrypt(new int[]{24619, 68, 79, 78, 83, 11, 92, 78, 73, 11, 93, 78,
                                89, 17}))
                        .append(loadedVersionName)
                        .append(decrypt_string.decrypt(new int[]{7897, 249, 174, 188, 187, 249, 186, 182, 170, 173,
                                227}))
                        .append(System.currentTimeMillis() - startTime).toString());
                return loadedVersionName;
            } catch (PackageManager.NameNotFoundException ex) {
                Logger.d(decrypt_string.decrypt(new int[]{59246, 9, 11, 26, 78, 25, 11, 12, 24, 7, 11, 25, 78, 15, 30,
                        30, 2, 7, 13, 15, 26, 7, 1, 0, 78, 7, 0, 8, 1, 78, 8, 15, 7, 2, 11, 10, 79, 78}), ex);
                return embeddedVersionName;
            } catch (Throwable ex) {
                Logger.d(decrypt_string.decrypt(new int[]{45599, 112, 107, 119, 122, 109, 63, 121, 126, 118, 115, 37}),
                        ex);
                return embeddedVersionName;
            }
        } catch (Throwable ex) {
            Logger.d(decrypt_string.decrypt(new int[]{48300, 251, 201, 206, 250, 197, 201, 219, 234, 205, 207, 216,
                    195, 222, 213, 140, 202, 205, 197, 192, 201, 200, 141}), ex);
            return embeddedVersionName;
        }
    }

    // Scans NUL-separated segments of 8..20 bytes (optionally length-prefixed) for a version string.
    private static String parseEmbeddedString(byte[] bytes) {
        String ver = decrypt_string.decrypt(new int[]{20898});
        if (bytes == null) {
            return ver;
        }
        int count = 0;
        int start = 0;
        for (int idx = 0; idx < bytes.length; idx++) {
            // count only grows for rejected candidate segments of 8 to 20 bytes, so this caps
            // validation attempts, not bytes scanned.
            if (count > 50000) {
                Logger.w(decrypt_string.decrypt(new int[]{25758, 248, 247, 240, 250, 200, 251, 236, 237, 247, 241,
                        240, 216, 236, 241, 243, 218, 255, 234, 255, 190, 237, 234, 236, 221, 241, 235, 240, 234, 190,
                        160, 190, 172, 174, 174, 174, 174}));
                break;
            }
            // Each NUL ends a segment running from start up to, but not including, idx.
            if (bytes[idx] == 0) {
                int len = idx - start;
                // Only segments of 8 to 20 bytes are candidates. Others are skipped by moving
                // start past the NUL.
                if (len >= 8 && len <= 20) {
                    try {
                        byte[] b = new byte[len];
                        System.arraycopy(bytes, start, b, 0, len);
                        // start advances before validation, so a rejected or failing candidate
                        // never shifts the next segment.
                        start = idx + 1;
                        // After the decrement, len is the byte count after the first byte. For
                        // example, a 9-byte segment whose first byte is 8 becomes an 8-byte
                        // candidate.
                        len--;
                        // drop a leading length byte
                        if ((b[0] & 0xff) == len) {
                            byte[] sub = new byte[len];
                            System.arraycopy(b, 1, sub, 0, len);
                            b = sub;
                        }
                        // Returns the first candidate that TableReader accepts. Later segments are
                        // not examined.
                        if (!TableReader.isVersion(b)) {
                            count++;
                            continue;
                        }
                        ver = new String(b, decrypt_string.decrypt(new int[]{16192, 21, 20, 6, 109, 120}));
                        Logger.d(new StringBuilder().append(ver)
                                .append(decrypt_string.decrypt(new int[]{30112, 140, 128, 211, 212, 210, 195, 207,
                                        213, 206, 212, 154}))
                                .append(count).toString());
                        return ver;
                    } catch (Throwable e) {
                        Logger.d(decrypt_string.decrypt(new int[]{22848, 38, 41, 46, 36, 22, 37, 50, 51, 41, 47, 46, 6,
                                50, 47, 45, 4, 33, 52, 33, 96, 39, 47, 52, 96, 5, 56, 35, 37, 48, 52, 41, 47, 46, 122}),
                                e);
                    }
                } else {
                    start = idx + 1;
                }
            }
        }
        // Reached when bytes held no accepted candidate or the attempt cap was hit, so the initial
        // default is returned.
        return ver;
    }

    /**
     * Reads one fixed entry from the zip at path into a heap buffer. Returns null when the entry
     * is missing or over 10485760 bytes (10 × 1024 × 1024).
     */
    public static ByteBuffer readApkEntry(String path) {
        Logger.d(decrypt_string.decrypt(new int[]{34210, 195, 210, 201, 210, 195, 214, 202, 152, 130}) + path);
        ByteBuffer buffer = null;
        try {
            ZipFile file = new ZipFile(path);
            ZipEntry entry = file.getEntry(decrypt_string.decrypt(new int[]{31831, 52, 59, 54, 36, 36, 50, 36, 121,
                    51, 50, 47}));
            if (entry == null) {
                Logger.d(decrypt_string.decrypt(new int[]{36155, 65, 82, 75, 27, 85, 84, 79, 27, 93, 84, 78, 85, 95,
                        27, 88, 87, 90, 72, 72, 94, 72, 21, 95, 94, 67, 27}));
                file.close();
                return null;
            }
            Logger.d(new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{54633, 19, 0, 25, 73, 12, 7, 29, 27, 16, 83, 73}))
                    .append(entry.toString()).toString());
            InputStream stream = file.getInputStream(entry);
            // The entry's available() count decides the buffer size. If more bytes are read than
            // that, put throws and the catch below handles it.
            int available = stream.available();
            if (available > 10485760) {
                stream.close();
                file.close();
                return null;
            }
            buffer = ByteBuffer.allocate(available);
            byte[] bytes = new byte[8192];
            while (true) {
                int count = stream.read(bytes);
                if (count == -1) {
                    break;
                }
                // The buffer is returned with its position after the last byte written, not
                // flipped.
                buffer.put(bytes, 0, count);
            }
            stream.close();
            file.close();
            return buffer;
        } catch (Throwable e) {
            Logger.d(decrypt_string.decrypt(new int[]{59703, 69, 82, 86, 83, 115, 82, 79, 113, 94, 91, 82, 23, 80, 88,
                    67, 23, 99, 95, 69, 88, 64, 86, 85, 91, 82, 13}), e);
        }
        return buffer;
    }

    /**
     * Calls a static method by reflection. Any failure, including a non-String result, returns the
     * fixed fallback name below.
     */
    private static String getProcessNameByReflection() {
        try {
            Logger.d(decrypt_string.decrypt(new int[]{65481, 174, 172, 189, 158, 172, 171, 159, 160, 172, 190, 153,
                    168, 170, 162, 168, 174, 172, 135, 168, 164, 172, 253, 133, 166, 165, 165, 160, 185, 166, 185,
                    233}));
            String className = decrypt_string.decrypt(new int[]{33655, 22, 25, 19, 5, 24, 30, 19, 89, 0, 18, 21, 28,
                    30, 3, 89, 32, 18, 21, 33, 30, 18, 0, 49, 22, 20, 3, 24, 5, 14});
            String wantedName = decrypt_string.decrypt(new int[]{9601, 230, 228, 245, 214, 228, 227, 215, 232, 228,
                    246, 209, 224, 226, 234, 224, 230, 228, 207, 224, 236, 228});
            return (String) ReflectInvoker.invokeStatic(className, wantedName, null);
        } catch (Throwable e) {
            Logger.d(decrypt_string.decrypt(new int[]{21897, 238, 236, 253, 222, 236, 235, 223, 224, 236, 254, 217,
                    232, 234, 226, 232, 238, 236, 199, 232, 228, 236, 189, 197, 230, 229, 229, 224, 249, 230, 249, 169,
                    239, 232, 224, 229, 236, 237, 168}), e);
        }
        return decrypt_string.decrypt(new int[]{28868, 167, 171, 169, 234, 163, 171, 171, 163, 168, 161, 234, 165, 170,
                160, 182, 171, 173, 160, 234, 179, 161, 166, 178, 173, 161, 179});
    }

    /**
     * Scans a directory derived from the APK's parent path for regular files with a fixed name
     * suffix. Returns the table chunk data of the first one that reads successfully, or null if
     * none does.
     */
    public static byte[] loadBytesFromSiblingApk(String apkPath) {
        String parent = new File(apkPath).getParent();
        File scanDir = new File(parent + decrypt_string.decrypt(new int[]{19755, 4, 68, 74, 95, 4, 74, 89, 70}));
        for (File f : scanDir.listFiles()) {
            if (f.isFile() && f.getName().endsWith(decrypt_string.decrypt(new int[]{53621, 91, 26, 17, 16, 13}))) {
                String filePath = f.getAbsolutePath();
                // Files that read as null (too large or unreadable) are logged and skipped.
                // Scanning continues with the next file.
                byte[] data = readFileBytes(filePath);
                if (data != null) {
                    Logger.d(decrypt_string.decrypt(new int[]{6805, 243, 252, 251, 241, 181, 250, 241, 240, 237, 181,
                            243, 252, 249, 240, 175}) + filePath + decrypt_string.decrypt(new int[]{32109, 65, 77, 2,
                            9, 8, 21, 41, 12, 25, 12, 64, 1, 8, 3, 87}) + data.length);
                    // Parse errors here are not caught in this method; they propagate to the
                    // caller.
                    byte[] rawData = TableParser.open(data).readTableChunk().getData();
                    Logger.d(decrypt_string.decrypt(new int[]{10310, 52, 41, 34, 39, 50, 39, 107, 42, 35, 40, 102})
                            + rawData.length);
                    return rawData;
                }
                Logger.d(decrypt_string.decrypt(new int[]{8572, 14, 25, 29, 24, 92}) + filePath
                        + decrypt_string.decrypt(new int[]{60136, 200, 142, 137, 129, 132, 141, 140, 201}));
            }
        }
        return null;
    }

    /**
     * Gets a Context from a static method by reflection and returns its application package name.
     * Failures, including a null or non-Context result, return the fixed fallback name below.
     */
    private static String getPackageNameByContext() {
        try {
            Logger.d(decrypt_string.decrypt(new int[]{43926, 241, 243, 226, 193, 243, 244, 192, 255, 243, 225, 198,
                    247, 245, 253, 247, 241, 243, 216, 247, 251, 243, 162, 219, 249, 228, 243, 182}));
            String contextClassName = decrypt_string.decrypt(new int[]{14321, 144, 159, 149, 131, 158, 152, 149, 223,
                    134, 148, 147, 154, 152, 133, 223, 166, 148, 147, 167, 152, 148, 134, 183, 144, 146, 133, 158, 131,
                    136});
            String methodName = decrypt_string.decrypt(new int[]{15503, 232, 234, 251, 216, 234, 237, 217, 230, 234,
                    248, 204, 224, 225, 251, 234, 247, 251, 206, 225, 235, 220, 234, 251, 223, 253, 224, 249, 230, 235,
                    234, 253});
            return ((Context) ReflectInvoker.invokeStatic(contextClassName, methodName, null))
                    .getApplicationInfo().packageName;
        } catch (Throwable ex) {
            Logger.d(decrypt_string.decrypt(new int[]{32630, 17, 19, 2, 33, 19, 20, 32, 31, 19, 1, 38, 23, 21, 29, 23,
                    17, 19, 56, 23, 27, 19, 66, 56, 86, 16, 23, 31, 26, 19, 18, 87}), ex);
        }
        return decrypt_string.decrypt(new int[]{3391, 92, 80, 82, 17, 88, 80, 80, 88, 83, 90, 17, 94, 81, 91, 77, 80,
                86, 91, 17, 72, 90, 93, 73, 86, 90, 72});
    }

    /**
     * Reads a whole file into memory, capped at 10485760 bytes as measured by available() at open.
     * Returns null when over the cap or on any error.
     */
    private static byte[] readFileBytes(String filePath) {
        byte[] bt;
        try {
            FileInputStream fs = new FileInputStream(filePath);
            if (fs.available() <= 10485760) {
                ByteBuffer buffer = ByteBuffer.allocate(fs.available());
                byte[] b = new byte[4096];
                int count;
                int temp = 0;
                while ((count = fs.read(b)) != -1) {
                    buffer.put(b, 0, count);
                    temp += count;
                }
                fs.close();
                Logger.d(new StringBuilder()
                        .append(decrypt_string.decrypt(new int[]{11142, 244, 227, 231, 226, 166}))
                        .append(filePath)
                        .append(decrypt_string.decrypt(new int[]{61533, 125, 47, 56, 41, 103}))
                        .append(temp).toString());
                // array() returns the full backing array sized by available(). If fewer bytes
                // arrived, the tail stays zero; temp holds the real count.
                bt = buffer.array();
            } else {
                fs.close();
                return null;
            }
        } catch (Throwable e) {
            Logger.d(decrypt_string.decrypt(new int[]{12675, 241, 230, 226, 231, 199, 230, 251, 197, 234, 239, 230,
                    163, 228, 236, 247, 163, 198, 251, 224, 230, 243, 247, 234, 236, 237, 185}), e);
            return null;
        }
        return bt;
    }

}
