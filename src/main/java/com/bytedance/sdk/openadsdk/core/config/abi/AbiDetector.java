/*
 * Works out which CPU ABI the app's native code runs under, once when the class loads, and serves
 * it from cachedAbi afterwards. detectAbi first asks the system: it reads an ABI field of the
 * app's ApplicationInfo through FieldReflector and accepts it when its bitness in abiBits matches
 * the running process. Failing that, it scans the installed APK's entries, groups them by parent
 * folder, and picks the first device-supported ABI that the APK carries. Each step writes its
 * outcome into a JSON object built by buildDefaultJson. abiBits must be filled before any
 * detection runs.
 */
package com.bytedance.sdk.openadsdk.core.config.abi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class AbiDetector {

    /**
     * Maps each known ABI name to its pointer width, 64 or 32. Its keys are also the only folder
     * names groupEntriesByAbi accepts. It is initialised before the static block runs, so the
     * block can fill it.
     */
    private static Map<String, Integer> abiBits = new HashMap();
    /**
     * Holds the detected ABI once detection has run; the static block fills it, so getAbi normally
     * returns it without detecting again.
     */
    private static String cachedAbi;
    private static String primaryAbi;

    /**
     * Scans every entry of the archive and buckets those whose full name matches the pattern and
     * whose parent folder is a key of abiBits, returning a map from ABI name to its entries in
     * enumeration order.
     */
    private static Map<String, List<ZipEntry>> groupEntriesByAbi(ZipFile zipFile) {
        Map<String, List<ZipEntry>> groups = new HashMap<>();
        Enumeration<? extends ZipEntry> entries = zipFile.entries();

        // The pattern is rebuilt on each call, and matches() requires the whole entry name to fit
        // it, not just a part.
        Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{63918, 240, 194, 199, 204, 129, 245, 240, 129, 243, 133, 129, 194, 199, 204, 245, 240, 129, 243, 133, 128, 221, 193, 138}));

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            if (entry.isDirectory()) {
                continue;
            }
            if (!pattern.matcher(entry.getName()).matches()) {
                continue;
            }
            // The name is split on the platform separator, so an entry "a/b/c" gives ["a", "b",
            // "c"], and "b" is taken as the ABI. Names with fewer than two parts have no parent
            // folder and are skipped.
            String[] parts = entry.getName().split(File.separator);
            if (parts == null || parts.length < 2) {
                continue;
            }
            // The parent folder of the entry names its ABI.
            String abi = parts[parts.length - 2];
            // Folders not listed in abiBits are ignored, so an APK folder for an ABI this class
            // does not know never becomes a candidate.
            if (!abiBits.containsKey(abi)) {
                continue;
            }
            // A list is created only when the first entry for that ABI arrives, so every key in
            // the result has at least one entry.
            if (groups.get(abi) == null) {
                groups.put(abi, new LinkedList<>());
            }
            groups.get(abi).add(entry);
        }

        // Logs the archive path and the resulting groups before returning.
        String message = decrypt_string.decrypt(new int[]{24734, 208, 255, 234, 247, 232, 251, 210, 247, 252, 214, 251, 242, 238, 251, 236, 190, 249, 251, 234, 223, 242, 242, 205, 241, 196, 247, 238, 219, 240, 234, 236, 247, 251, 237, 178, 190, 228, 247, 238, 216, 247, 242, 251, 163}) + zipFile.getName() + decrypt_string.decrypt(new int[]{63896, 180, 184, 235, 247, 221, 246, 236, 234, 241, 253, 235, 165}) + groups.toString();
        LogUtils.debug(decrypt_string.decrypt(new int[]{44655, 33, 14, 27, 6, 25, 10, 35, 6, 13, 39, 10, 3, 31, 10, 29}), message);
        return groups;
    }

    /**
     * Detects on demand only if cachedAbi is still null. The check and the assignment are not
     * synchronized.
     */
    public static String getAbi() {
        if (cachedAbi != null) {
            return cachedAbi;
        }
        cachedAbi = detectAbi();
        return cachedAbi;
    }

    /**
     * Tries the system-reported ABI first and uses the APK scan only when that step yields null.
     */
    private static String detectAbi() {
        JSONObject abiDecodeObj = buildDefaultJson();
        String abi = resolveAbiFromSystem(abiDecodeObj);
        if (abi != null) {
            return abi;
        }
        return detectAbiFromApk(abiDecodeObj);
    }

    /**
     * Prefills eight keys with the same default value, so each later step overwrites only the key
     * it reports on. A JSONException is printed and otherwise ignored.
     */
    private static JSONObject buildDefaultJson() {
        String defaultValue = decrypt_string.decrypt(new int[]{14061, 221});
        JSONObject abiDecodeObj = new JSONObject();
        try {
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{5350, 150, 148, 143, 139, 135, 148, 159, 165, 150, 147, 167, 132, 143}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{34756, 180, 182, 171, 167, 161, 183, 183, 137, 171, 160, 161}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{59829, 198, 192, 197, 197, 218, 199, 193, 208, 209, 244, 247, 252, 133}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{23099, 86, 90, 79, 88, 83, 120, 75, 78, 122, 89, 82}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{47878, 98, 99, 96, 103, 115, 106, 114, 71, 68, 79, 54}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{13846, 114, 115, 112, 119, 99, 122, 98, 87, 84, 95}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{14607, 110, 122, 123, 96, 74, 125, 125, 96, 125}), defaultValue);
            abiDecodeObj.put(decrypt_string.decrypt(new int[]{25977, 20, 24, 23, 12, 24, 21, 60, 11, 11, 22, 11}), defaultValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return abiDecodeObj;
    }

    /**
     * Returns the ABI read from ApplicationInfo when it can be confirmed, or null to make
     * detectAbi fall back to the APK scan.
     */
    private static String resolveAbiFromSystem(JSONObject abiDecodeObj) {
        String abiFieldName = decrypt_string.decrypt(new int[]{12447, 239, 237, 246, 242, 254, 237, 230, 220, 239, 234, 222, 253, 246});
        String tag = decrypt_string.decrypt(new int[]{40537, 23, 56, 45, 48, 47, 60, 21, 48, 59, 17, 60, 53, 41, 60, 43});
        // When isApi21OrAbove() is false, the reflective read is skipped and null is returned.
        if (DownloadEventSender.isApi21OrAbove()) {
            try {
                // Reads the ABI field of the ApplicationInfo by reflection.
                String abi = (String) FieldReflector.getFieldValueByName(SdkContext.getContext().getApplicationInfo(), abiFieldName);
                LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{28646, 168, 135, 146, 143, 144, 131, 170, 143, 132, 174, 131, 138, 150, 131, 148, 198, 143, 136, 128, 131, 148, 174, 137, 149, 146, 167, 132, 143, 167, 147, 146, 137, 202, 198, 150, 148, 143, 139, 135, 148, 159, 165, 150, 147, 167, 132, 143, 219})).append(abi).toString());
                // The raw value is recorded even when it is null.
                putJsonValue(abiDecodeObj, abiFieldName, abi);
                if (abi != null) {
                    int currentAbiBits = 0;
                    // The process width is known only when isApi23OrAbove() is true; otherwise
                    // currentAbiBits stays 0.
                    if (DownloadEventSender.isApi23OrAbove()) {
                        try {
                            // If is64Bit throws, the assignment never happens and currentAbiBits
                            // stays 0, which skips the width check below.
                            currentAbiBits = android.os.Process.is64Bit() ? 64 : 32;
                            String message = decrypt_string.decrypt(new int[]{45088, 110, 65, 84, 73, 86, 69, 108, 73, 66, 104, 69, 76, 80, 69, 82, 0, 73, 78, 70, 69, 82, 104, 79, 83, 84, 97, 66, 73, 97, 85, 84, 79, 12, 0, 80, 82, 79, 67, 69, 83, 83, 109, 79, 68, 69, 29});
                            LogUtils.info(tag, new StringBuilder().append(message).append(currentAbiBits).toString());
                        } catch (Exception e) {
                            LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{43717, 139, 164, 177, 172, 179, 160, 137, 172, 167, 141, 160, 169, 181, 160, 183, 229, 172, 171, 163, 160, 183, 141, 170, 182, 177, 132, 167, 172, 132, 176, 177, 170, 233, 229, 181, 183, 170, 166, 160, 182, 182, 136, 170, 161, 160, 229, 160, 189, 166, 160, 181, 177, 172, 170, 171, 229, 161, 160, 163, 164, 176, 169, 177, 248})).append(currentAbiBits).toString());
                        }
                    } else {
                        LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{23105, 15, 32, 53, 40, 55, 36, 13, 40, 35, 9, 36, 45, 49, 36, 51, 97, 40, 47, 39, 36, 51, 9, 46, 50, 53, 0, 35, 40, 0, 52, 53, 46, 109, 97, 49, 51, 46, 34, 36, 50, 50, 12, 46, 37, 36, 97, 37, 36, 39, 32, 52, 45, 53, 124})).append(0).toString());
                    }
                    // Records the width as a string with a prefix; 0 means the width is unknown.
                    putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{55367, 55, 53, 40, 36, 34, 52, 52, 10, 40, 35, 34}), new StringBuilder().append(decrypt_string.decrypt(new int[]{17895})).append(currentAbiBits).toString());
                    if (currentAbiBits != 0) {
                        // The ABI is only trusted when its bitness matches the running process.
                        if (abiBits.get(abi).intValue() == currentAbiBits) {
                            LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{52935, 137, 166, 179, 174, 177, 162, 139, 174, 165, 143, 162, 171, 183, 162, 181, 231, 174, 169, 161, 162, 181, 143, 168, 180, 179, 134, 165, 174, 134, 178, 179, 168, 245, 235, 231, 180, 143, 168, 180, 179, 134, 165, 174, 250})).append(abi).toString());
                            return abi;
                        }
                        // A mismatch leaves the decision to detectAbiFromApk.
                        return null;
                    }
                    LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{32917, 219, 244, 225, 252, 227, 240, 217, 252, 247, 221, 240, 249, 229, 240, 231, 181, 252, 251, 243, 240, 231, 221, 250, 230, 225, 212, 247, 252, 212, 224, 225, 250, 164, 185, 181, 230, 221, 250, 230, 225, 212, 247, 252, 168})).append(abi).toString());
                    // With no known process width, the reflected value is returned without any
                    // check.
                    return abi;
                }
                return null;
            } catch (Exception e) {
                // Any reflection or lookup failure is logged, an error marker is stored in the
                // JSON, and the method returns null.
                LogUtils.error(tag, decrypt_string.decrypt(new int[]{16824, 246, 217, 204, 209, 206, 221, 244, 209, 218, 240, 221, 212, 200, 221, 202, 152, 209, 214, 222, 221, 202, 240, 215, 203, 204, 249, 218, 209, 249, 205, 204, 215, 152, 222, 217, 209, 212, 221, 220, 153}), e);
                putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{25498, 251, 239, 238, 245, 223, 232, 232, 245, 232}), decrypt_string.decrypt(new int[]{65231, 254}));
            }
        }
        return null;
    }

    /**
     * Chooses an ABI from the device's supported list, preferring one the installed APK ships
     * native entries for. On an exception or no match, it falls back to the device's first
     * reported ABI.
     */
    private static String detectAbiFromApk(JSONObject abiDecodeObj) {
        String tag = decrypt_string.decrypt(new int[]{44529, 191, 144, 133, 152, 135, 148, 189, 152, 147, 185, 148, 157, 129, 148, 131});
        try {
            Context context = SdkContext.getContext();
            // Looks up the app's own package to get the APK path from ApplicationInfo.sourceDir.
            ApplicationInfo applicationInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo;
            ZipFile zipFile = new ZipFile(new File(applicationInfo.sourceDir));
            Map<String, List<ZipEntry>> groups = groupEntriesByAbi(zipFile);
            // The ABI names are copied into a new set before the archive is closed. A failure to
            // close is only logged.
            Set<String> apkAbis = new HashSet<>(groups.keySet());
            try {
                zipFile.close();
            } catch (IOException e) {
                LogUtils.info(tag, decrypt_string.decrypt(new int[]{10167, 249, 214, 195, 222, 193, 210, 251, 222, 213, 255, 210, 219, 199, 210, 197, 151, 222, 217, 209, 210, 197, 255, 216, 196, 195, 246, 213, 222, 250, 214, 217, 194, 214, 219, 155, 151, 212, 219, 216, 196, 210, 151, 196, 216, 194, 197, 212, 210, 246, 199, 220, 237, 222, 199, 241, 222, 219, 210, 151, 210, 197, 197, 216, 197, 150}));
            }
            // On API 21+ the candidate list is SUPPORTED_ABIS, in the device's order of
            // preference; earlier devices give CPU_ABI then CPU_ABI2.
            String[] supportedAbis = DownloadEventSender.isApi21OrAbove() ? Build.SUPPORTED_ABIS : new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            if (!apkAbis.isEmpty()) {
                // The device's order decides. If the device lists A then B and the APK holds only
                // B, the result is B. With no overlap, the loop ends and control reaches the
                // fallback below.
                for (String supportedAbi : supportedAbis) {
                    if (apkAbis.contains(supportedAbi)) {
                        LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{36177, 31, 48, 37, 56, 39, 52, 29, 56, 51, 25, 52, 61, 33, 52, 35, 113, 56, 63, 55, 52, 35, 25, 62, 34, 37, 16, 51, 56, 28, 48, 63, 36, 48, 61, 125, 113, 60, 48, 37, 50, 57, 113, 50, 33, 36, 16, 51, 56, 108})).append(supportedAbi).toString());
                        putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{18574, 227, 239, 250, 237, 230, 205, 254, 251, 207, 236, 231}), supportedAbi);
                        return supportedAbi;
                    }
                }
            } else {
                // An APK with no recognised ABI folders takes the device's first candidate right
                // away.
                LogUtils.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{4450, 44, 3, 22, 11, 20, 7, 46, 11, 0, 42, 7, 14, 18, 7, 16, 66, 11, 12, 4, 7, 16, 42, 13, 17, 22, 35, 0, 11, 47, 3, 12, 23, 3, 14, 78, 66, 10, 13, 17, 22, 66, 17, 13, 23, 16, 1, 7, 66, 3, 18, 9, 66, 76, 17, 13, 66, 11, 17, 66, 7, 15, 18, 22, 27, 78, 66, 23, 17, 7, 66, 17, 23, 18, 18, 13, 16, 22, 7, 6, 35, 32, 43, 17, 57, 82, 63, 95})).append(supportedAbis[0]).toString());
                putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{41767, 84, 82, 87, 87, 72, 85, 83, 66, 67, 102, 101, 110, 23}), supportedAbis[0]);
                return supportedAbis[0];
            }
        } catch (Throwable e) {
            // Any Throwable, including a missing package or an unreadable archive, is logged, and
            // an error marker is stored before falling back.
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{43601, 31, 48, 37, 56, 39, 52, 29, 56, 51, 25, 52, 61, 33, 52, 35, 113, 56, 63, 55, 52, 35, 25, 62, 34, 37, 16, 51, 56, 28, 48, 63, 36, 48, 61, 113, 55, 48, 56, 61, 52, 53, 112}), e);
            putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{24579, 110, 98, 109, 118, 98, 111, 70, 113, 113, 108, 113}), decrypt_string.decrypt(new int[]{54533, 52}));
        }
        // No match was found in the APK: fall back to the device's primary ABI.
        if (DownloadEventSender.isApi21OrAbove()) {
            // The fallback value is recorded in the JSON and returned, taken from
            // SUPPORTED_ABIS[0] on API 21+ or from CPU_ABI on earlier devices.
            String abi = Build.SUPPORTED_ABIS[0];
            putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{52551, 35, 34, 33, 38, 50, 43, 51, 6, 5, 14, 119}), abi);
            return Build.SUPPORTED_ABIS[0];
        }
        String cpuAbi = Build.CPU_ABI;
        putJsonValue(abiDecodeObj, decrypt_string.decrypt(new int[]{63595, 15, 14, 13, 10, 30, 7, 31, 42, 41, 34}), cpuAbi);
        return Build.CPU_ABI;
    }

    /**
     * Stores a value in the JSON, printing and ignoring any JSONException so one failed write
     * never stops detection.
     */
    private static void putJsonValue(JSONObject jsonObject, String key, String value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static {
        // Runs once at class load. It fills abiBits before calling detectAbi, because both
        // detection paths read that map.
        if (DownloadEventSender.isApi21OrAbove()) {
            primaryAbi = Build.SUPPORTED_ABIS[0];
        } else {
            primaryAbi = Build.CPU_ABI;
        }
        abiBits.put(decrypt_string.decrypt(new int[]{48440, 89, 74, 85, 14, 12, 21, 78, 0, 89}), 64);
        abiBits.put(decrypt_string.decrypt(new int[]{5244, 29, 14, 17, 25, 29, 30, 21, 81, 10, 75, 29}), 32);
        abiBits.put(decrypt_string.decrypt(new int[]{9884, 253, 238, 241, 249, 253, 254, 245}), 32);
        abiBits.put(decrypt_string.decrypt(new int[]{24035, 155, 219, 213, 188, 213, 215}), 64);
        abiBits.put(decrypt_string.decrypt(new int[]{53538, 90, 26, 20}), 32);
        abiBits.put(decrypt_string.decrypt(new int[]{54874, 55, 51, 42, 41, 108, 110}), 64);
        abiBits.put(decrypt_string.decrypt(new int[]{56080, 125, 121, 96, 99}), 32);
        // Detection runs during class initialisation, so its work, including opening the APK,
        // happens the first time the class is used.
        cachedAbi = detectAbi();
    }
}
