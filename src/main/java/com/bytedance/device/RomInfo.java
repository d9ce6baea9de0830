/*
 * Derives a ROM version string from Build fields and from the output of external commands.
 * getRomVersion tests a fixed sequence of conditions, some delegating to the RomInfo class in the
 * sdk.openadsdk.core.device package, and returns the first matching branch's result. The getters
 * mostly combine a decrypted prefix, the first output line from readCommandOutput and
 * Build.DISPLAY or Build.VERSION.INCREMENTAL. Keyword checks lower-case their input with the
 * default locale before calling contains. Each command starts a new process on every call.
 */
package com.bytedance.device;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;

public class RomInfo {

    private static final CharSequence reservedKeyword = decrypt_string.decrypt(new int[]{52389,214,202,203,220});
    /**
     * Both keywords are compared against lower-cased text, so an upper-case character in a keyword
     * would stop it from ever matching.
     */
    private static final CharSequence displayKeyword = decrypt_string.decrypt(new int[]{288,65,77,73,71,79});
    private static final CharSequence outputKeyword = decrypt_string.decrypt(new int[]{49013,19,0,27,1,26,0,22,29});

    /**
     * Branches are tried in order, and the earliest one that matches wins even if a later one
     * would match too. getVersionNameWithDisplay returns a decrypted fallback when it does not
     * match, and the isEmpty check decides whether to continue down the chain.
     */
    public static String getRomVersion() {
        if (com.bytedance.sdk.openadsdk.core.device.RomInfo.hasPrimaryClass()) {
            return getIncrementalVersion();
        } else if (com.bytedance.sdk.openadsdk.core.device.RomInfo.isDisplayOrUserMatch() && !TextUtils.isEmpty(getDisplayIfMatched())) {
            return getDisplayIfMatched();
        } else if (isManufacturerMatched()) {
            return getManufacturerVersion();
        } else {
            String version = getVersionNameWithDisplay();
            if (!TextUtils.isEmpty(version)) {
                return version;
            } else if (hasMatchingOutput()) {
                return getMixedVersion();
            } else if (isDisplayMatched()) {
                return getDisplayWithOutput();
            } else if (isBrandMatched()) {
                return getVersionWithDisplay();
            } else {
                version = getFallbackVersion();
                // Build.DISPLAY is the last resort when getFallbackVersion yields an empty string.
                return !TextUtils.isEmpty(version) ? version : Build.DISPLAY;
            }
        }
    }

    public static String getVersionWithDisplay() {
        return readCommandOutput(decrypt_string.decrypt(new int[]{64143,253,224,161,237,250,230,227,235,161,250,230,249,234,253,252,230,224,225})) + decrypt_string.decrypt(new int[]{51270,25}) + Build.DISPLAY;
    }

    public static boolean isBrandMatched() {
        // String concatenation turns a null field into "null", so the isEmpty check only fires
        // when both fields are empty strings.
        String s = Build.MANUFACTURER + Build.BRAND;
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            s = s.toLowerCase(Locale.getDefault());
            return s.contains(decrypt_string.decrypt(new int[]{53600,83,86,80})) || s.contains(decrypt_string.decrypt(new int[]{47296,177,169,171,181}));
        }
    }

    public static String getMixedVersion() {
        return readCommandOutput(decrypt_string.decrypt(new int[]{42647,229,248,185,225,254,225,248,185,248,228,185,245,226,254,251,243,185,243,254,228,231,251,246,238,185,254,243})) + decrypt_string.decrypt(new int[]{5817,230}) + readCommandOutput(decrypt_string.decrypt(new int[]{30341,247,234,171,243,236,243,234,171,245,247,234,225,240,230,241,171,243,224,247,246,236,234,235}));
    }

    public static boolean hasMatchingOutput() {
        String s = readCommandOutput(decrypt_string.decrypt(new int[]{35438,28,1,64,24,7,24,1,64,1,29,64,12,27,7,2,10,64,10,7,29,30,2,15,23,64,7,10}));
        // A null or empty command output counts as no match.
        return !TextUtils.isEmpty(s) && s.toLowerCase(Locale.getDefault()).contains(outputKeyword);
    }

    public static boolean isDisplayMatched() {
        return !TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.toLowerCase(Locale.getDefault()).contains(displayKeyword);
    }

    public static String getDisplayWithOutput() {
        return Build.DISPLAY + decrypt_string.decrypt(new int[]{5920,127}) + readCommandOutput(decrypt_string.decrypt(new int[]{43675,233,244,181,252,245,181,232,237,181,237,254,233,232,242,244,245}));
    }

    public static String getFallbackVersion() {
        // The command runs twice, once in hasFallbackOutput and once for the value, so two
        // separate processes are started.
        return hasFallbackOutput() ? decrypt_string.decrypt(new int[]{58746,31,15,19,37}) + readCommandOutput(decrypt_string.decrypt(new int[]{914,224,253,188,254,247,230,228,188,224,247,254,247,243,225,247,188,228,247,224,225,251,253,252})) + decrypt_string.decrypt(new int[]{52678,153}) + Build.DISPLAY : decrypt_string.decrypt(new int[]{55657});
    }

    public static boolean hasFallbackOutput() {
        return !TextUtils.isEmpty(readCommandOutput(decrypt_string.decrypt(new int[]{2192,226,255,190,252,245,228,230,190,226,245,252,245,241,227,245,190,230,245,226,227,249,255,254})));
    }

    public static String getIncrementalVersion() {
        // This method re-checks hasPrimaryClass itself, so a direct call without that class
        // returns the decrypted fallback instead of running the command.
        return com.bytedance.sdk.openadsdk.core.device.RomInfo.hasPrimaryClass() ? decrypt_string.decrypt(new int[]{59132,145,149,137,149,163}) + readCommandOutput(decrypt_string.decrypt(new int[]{14391,69,88,25,90,94,66,94,25,66,94,25,65,82,69,68,94,88,89,25,89,86,90,82})) + decrypt_string.decrypt(new int[]{59884,179}) + Build.VERSION.INCREMENTAL : decrypt_string.decrypt(new int[]{25065});
    }

    public static String getVersionNameWithDisplay() {
        String version = com.bytedance.sdk.openadsdk.core.device.RomInfo.getRomPropertyValue();
        return version != null && version.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{9637,192,200,202,209,204,202,203,208,204})) ? version + decrypt_string.decrypt(new int[]{25411,28}) + Build.DISPLAY : decrypt_string.decrypt(new int[]{18097});
    }

    public static String getDisplayIfMatched() {
        String display = Build.DISPLAY;
        // Build.DISPLAY is returned unchanged, not lower-cased, when the lower-cased copy contains
        // the keyword.
        return !TextUtils.isEmpty(display) && display.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{10497,103,109,120,108,100})) ? display : decrypt_string.decrypt(new int[]{30337});
    }

    public static boolean isManufacturerMatched() {
        String manufacturer = Build.MANUFACTURER;
        return !TextUtils.isEmpty(manufacturer) && manufacturer.toLowerCase(Locale.getDefault()).contains(decrypt_string.decrypt(new int[]{31577,54,41,41,54}));
    }

    public static String getManufacturerVersion() {
        return isManufacturerMatched() ? decrypt_string.decrypt(new int[]{2617,90,86,85,86,75,86,74,102}) + readCommandOutput(decrypt_string.decrypt(new int[]{62351,253,224,161,237,250,230,227,235,161,249,234,253,252,230,224,225,161,224,255,255,224,253,224,226})) + decrypt_string.decrypt(new int[]{20076,51}) + Build.DISPLAY : decrypt_string.decrypt(new int[]{39369});
    }

    // Runs a command with the given argument and returns the first line of its output
    private static String readCommandOutput(String argument) {
        String line = decrypt_string.decrypt(new int[]{8171});
        BufferedReader reader = null;

        try {
            // Runtime.exec(String) splits the command on whitespace and runs it without a shell,
            // so quotes, pipes or redirection in the argument are passed through literally.
            Process process = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{11765,146,144,129,133,135,154,133,213}) + argument);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            // The decrypted default survives only when an exception is thrown. If the command
            // prints nothing, readLine returns null and that null is returned.
            line = reader.readLine();
            // The process is destroyed right after the first line, without waiting for it to exit,
            // so later output is discarded.
            process.destroy();
        } catch (Throwable e) {
            // failures keep the default value
        } finally {
            IoUtils.close(reader);
        }

        return line;
    }
}
