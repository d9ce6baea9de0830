/*
 * Builds a ROM version string by trying a fixed sequence of device checks and system property
 * reads, and returns the first one that yields a result, with Build.DISPLAY as the last fallback.
 * The checks come from DeviceInfo helpers, isVendorMatch, keyword searches in Build fields, and
 * runGetProp. runGetProp runs an external command with the key appended and returns the first line
 * of its output. Every runGetProp call starts a new process, so one getRomVersion call can start
 * several.
 */
package com.ralnevan.insight.file;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public final class RomInfo {
    private static final CharSequence brandKeyword = decrypt_string.decrypt(new int[]{48161, 64, 76, 72, 70, 78});
    private static final CharSequence buildKeyword = decrypt_string.decrypt(new int[]{50808, 30, 13, 22, 12, 23, 13, 27, 16});

    public static String getRomVersion() {
        // Holds the fallback result. Later branches overwrite it when a check matches, and it is
        // returned when no other result is found.
        String errorMessage = decrypt_string.decrypt(new int[]{35798});
        String separator = decrypt_string.decrypt(new int[]{48505, 38});

        // Each branch guarded by a device check returns from inside it, so once such a check
        // holds, the later probes are never tried.
        if (DeviceInfo.isFeatureClassPresent()) {
            if (DeviceInfo.isFeatureClassPresent()) {
                // runGetProp may return null, which StringBuilder appends as the text "null".
                return new StringBuilder(decrypt_string.decrypt(new int[]{29823, 18, 22, 10, 22, 32})).append(runGetProp(decrypt_string.decrypt(new int[]{55834, 104, 117, 52, 119, 115, 111, 115, 52, 111, 115, 52, 108, 127, 104, 105, 115, 117, 116, 52, 116, 123, 119, 127}))).append(separator).append(Build.VERSION.INCREMENTAL).toString();
            }
            return errorMessage;
        }

        if (DeviceInfo.isTestBuild()) {
            String buildDisplay = Build.DISPLAY;
            // A null Build.DISPLAY, or one without the keyword, leaves the initial value to be
            // returned.
            if (buildDisplay != null && buildDisplay.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{21169, 215, 221, 200, 220, 212}))) {
                errorMessage = buildDisplay;
            }
            return errorMessage;
        }

        if (isVendorMatch()) {
            if (isVendorMatch()) {
                return new StringBuilder(decrypt_string.decrypt(new int[]{24691, 16, 28, 31, 28, 1, 28, 0, 44})).append(runGetProp(decrypt_string.decrypt(new int[]{5634, 112, 109, 44, 96, 119, 107, 110, 102, 44, 116, 103, 112, 113, 107, 109, 108, 44, 109, 114, 114, 109, 112, 109, 111}))).append(separator).append(Build.DISPLAY).toString();
            }
            return errorMessage;
        }

        // Reached only when none of the three device checks holds.
        String tempVersion = DeviceInfo.readCpuInfoLine();
        if (tempVersion != null && tempVersion.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{16066, 167, 175, 173, 182, 171, 173, 172, 183, 171}))) {
            errorMessage = tempVersion + separator + Build.DISPLAY;
        }

        // Returns here whenever errorMessage is non-empty, whether the readLine match above set it
        // or it still holds its initial value.
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }

        String testVersion = decrypt_string.decrypt(new int[]{53771, 121, 100, 37, 125, 98, 125, 100, 37, 100, 120, 37, 105, 126, 98, 103, 111, 37, 111, 98, 120, 123, 103, 106, 114, 37, 98, 111});
        String retString = runGetProp(testVersion);
        if (!TextUtils.isEmpty(retString) && retString.toLowerCase(Locale.getDefault()).contains(buildKeyword)) {
            // The property behind testVersion is read twice, once for the test and once for the
            // result, so two processes are started for it.
            return runGetProp(testVersion) + separator + runGetProp(decrypt_string.decrypt(new int[]{59685, 87, 74, 11, 83, 76, 83, 74, 11, 85, 87, 74, 65, 80, 70, 81, 11, 83, 64, 87, 86, 76, 74, 75}));
        }

        String displayPropKey = decrypt_string.decrypt(new int[]{40138, 184, 165, 228, 173, 164, 228, 185, 188, 228, 188, 175, 184, 185, 163, 165, 164});
        if (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(brandKeyword)) {
            return Build.DISPLAY + separator + runGetProp(displayPropKey);
        }

        // Manufacturer and brand are joined before the search, so a match in either one counts.
        String downstartVersion = Build.MANUFACTURER + Build.BRAND;
        if (!TextUtils.isEmpty(downstartVersion)) {
            downstartVersion = downstartVersion.toLowerCase(Locale.getDefault());
            if (downstartVersion.contains(decrypt_string.decrypt(new int[]{10157, 158, 155, 157})) || downstartVersion.contains(decrypt_string.decrypt(new int[]{13217, 208, 200, 202, 212}))) {
                return runGetProp(decrypt_string.decrypt(new int[]{45326, 124, 97, 32, 108, 123, 103, 98, 106, 32, 123, 103, 120, 107, 124, 125, 103, 97, 96})) + separator + Build.DISPLAY;
            }
        }

        String updateVersion = decrypt_string.decrypt(new int[]{1760, 146, 143, 206, 140, 133, 148, 150, 206, 146, 133, 140, 133, 129, 147, 133, 206, 150, 133, 146, 147, 137, 143, 142});
        if (!TextUtils.isEmpty(runGetProp(updateVersion))) {
            errorMessage = new StringBuilder(decrypt_string.decrypt(new int[]{50930, 151, 135, 155, 173})).append(runGetProp(updateVersion)).append(separator).append(Build.DISPLAY).toString();
        }

        // Build.DISPLAY is returned only when every probe has left errorMessage empty.
        return !TextUtils.isEmpty(errorMessage) ? errorMessage : Build.DISPLAY;
    }



    // Runs a system property query and returns the first output line.
    private static String runGetProp(String key) {
        Process process;
        BufferedReader bufferedReader = null;
        // Returned unchanged if the command fails before readLine. A command with no output makes
        // readLine return null, so callers can get null.
        String testHWId = decrypt_string.decrypt(new int[]{28594});

        try {
            Runtime runtime = Runtime.getRuntime();
            // The command text is a fixed prefix followed directly by key. Only the first output
            // line is read, through a reader with a 1024-character buffer.
            process = runtime.exec(decrypt_string.decrypt(new int[]{27138, 101, 103, 118, 114, 112, 109, 114, 34}) + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            testHWId = bufferedReader.readLine();
            process.destroy();
        } catch (Throwable th) {
        } finally {
            // Runs on both success and failure, so the reader is released either way; it is still
            // null if exec threw.
            IoUtils.closeQuietly(bufferedReader);
        }

        return testHWId;
    }



    private static boolean isVendorMatch() {
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer)) {
            // A null or empty manufacturer returns false without any search.
            return manufacturer.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{13328, 127, 96, 96, 127}));
        }
        return false;
    }
}
