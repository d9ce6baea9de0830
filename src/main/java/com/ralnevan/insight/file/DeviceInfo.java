/*
 * Gathers device facts: the first output line of a command, prefix checks on Build brand,
 * manufacturer, display and user strings, a one-time class lookup that can switch on
 * FeatureFlags.enabled, and a CPU core count. The core count tries two files, then a directory
 * listing, then the runtime, and keeps the first positive result in cachedCoreCount. Every
 * command, path and pattern string comes from decrypt_string.decrypt, and failures are swallowed
 * and turned into null, false or -1.
 */
package com.ralnevan.insight.file;

import android.os.Build;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.upload.FeatureFlags;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfo {
    /**
     * Set to true after the first lookup whether or not the class was found, so it records that
     * the lookup ran rather than that the class exists.
     */
    private static boolean hasFeatureClass;
    /**
     * -1 until getCoreCount runs; any value above zero is returned without further reads.
     */
    private static int cachedCoreCount = -1;
    /**
     * Its first capture group must hold a decimal number, which parseCoreIndex turns into a count.
     */
    private static final Pattern cpuDirPattern = Pattern.compile(decrypt_string.decrypt(new int[]{25034,148,250,231,226,145,150,174,151,225,227,238}));



    public static String readCpuInfoLine() {
        return execCommandLine(decrypt_string.decrypt(new int[]{55589,87,74,11,71,80,76,73,65,11,83,64,87,86,76,74,75,11,64,72,80,76}));
    }

    /**
     * A null or empty vendor is replaced by the first output line of a command; if the result
     * still does not start with the prefix after lowercasing, the answer falls back to
     * isBrandMatch.
     */
    public static boolean isVendorMatch(String vendor) {
        if (TextUtils.isEmpty(vendor)) {
            vendor = execCommandLine(decrypt_string.decrypt(new int[]{28074,216,197,132,200,223,195,198,206,132,220,207,216,217,195,197,196,132,207,199,223,195}));
        }

        if (!TextUtils.isEmpty(vendor) && vendor.toLowerCase(Locale.getDefault()).startsWith(decrypt_string.decrypt(new int[]{7063,242,250,248,227,254,248,249,226,254}))) {
            return true;
        }

        return isBrandMatch();
    }


    /**
     * True when Build.BRAND, lowercased with the default locale, starts with the prefix; otherwise
     * Build.MANUFACTURER is tested against the same prefix, and an empty manufacturer or any
     * Throwable gives false.
     */
    private static boolean isBrandMatch() {
        try {
            if (TextUtils.isEmpty(Build.BRAND)
                    || !Build.BRAND.toLowerCase(Locale.getDefault()).startsWith(decrypt_string.decrypt(new int[]{31278,70,91,79,89,75,71}))) {
                if (TextUtils.isEmpty(Build.MANUFACTURER)) {
                    return false;
                }
                return Build.MANUFACTURER.toLowerCase(Locale.getDefault())
                        .startsWith(decrypt_string.decrypt(new int[]{31278,70,91,79,89,75,71}));
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns the first line of standard output, or null when the command fails or prints nothing;
     * Runtime.exec(String) splits the combined prefix and command on whitespace.
     */
    private static String execCommandLine(String command) {
        Process process = null;
        String line = null;
        BufferedReader reader = null;
        try {
            Runtime runtime = Runtime.getRuntime();

            process = runtime.exec(decrypt_string.decrypt(new int[]{59383,144,146,131,135,133,152,135,215}) + command);

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            line = reader.readLine();
            reader.close();
        } catch (Throwable e) {
        } finally {
            // Closes the reader on the error path too; destroying the process stops it if it is
            // still running after one line was read.
            IoUtils.closeQuietly(reader);
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }

    /**
     * The first call tries to load a class by name and a hit sets FeatureFlags.enabled to true;
     * later calls skip the lookup and return whatever FeatureFlags.enabled holds, which a miss
     * leaves untouched.
     */
    public static boolean isFeatureClassPresent() {
        if (!hasFeatureClass) {
            String className = decrypt_string.decrypt(new int[]{18730,71,67,95,67,4,69,89,4,104,95,67,70,78});
            try {
                if (Class.forName(className) != null) {
                    FeatureFlags.enabled = true;
                    hasFeatureClass = true;
                    return true;
                }
            } catch (Exception e) {
            }
            // The lookup is only attempted once
            hasFeatureClass = true;
        }
        return FeatureFlags.enabled;
    }

    /**
     * Returns -1 when the file is missing, unreadable, empty, or its first line does not match
     * cpuDirPattern.
     */
    private static int readCoreCountFromFile(String path) {
        BufferedReader r = null;
        try {
            FileInputStream is = new FileInputStream(path);
            r = new BufferedReader(new InputStreamReader(is));
            String line = r.readLine();
            if (line != null) {
                return parseCoreIndex(line);
            }
        } catch (Throwable e) {
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {}
            }
        }

        return -1;
    }


    /**
     * True if Build.DISPLAY contains one fixed string or Build.USER equals another.
     */
    public static boolean isTestBuild() {
        return Build.DISPLAY.contains(decrypt_string.decrypt(new int[]{62542,8,34,55,35,43}))
                || Build.USER.equals(decrypt_string.decrypt(new int[]{50505,47,37,48,36,44}));
    }


    /**
     * Fallback chain: first file, second file, count of matching directory entries,
     * availableProcessors, then 1, so the result is at least 1 and is cached after the first call.
     */
    public static int getCoreCount() {
        if (cachedCoreCount > 0) {
            return cachedCoreCount;
        }
        int coreCount = readCoreCountFromFile(decrypt_string.decrypt(new int[]{40063,80,12,6,12,80,27,26,9,22,28,26,12,80,12,6,12,11,26,18,80,28,15,10,80,15,16,12,12,22,29,19,26}));
        if (coreCount <= 0) {
            coreCount = readCoreCountFromFile(decrypt_string.decrypt(new int[]{62836,91,7,13,7,91,16,17,2,29,23,17,7,91,7,13,7,0,17,25,91,23,4,1,91,4,6,17,7,17,26,0}));
        }
        if (coreCount <= 0) {
            coreCount = countMatchingFiles(decrypt_string.decrypt(new int[]{18092,131,223,213,223,131,200,201,218,197,207,201,223,131,223,213,223,216,201,193,131,207,220,217,131}));
        }
        if (coreCount <= 0) {
            coreCount = Runtime.getRuntime().availableProcessors();
        }
        if (coreCount <= 0) {
            coreCount = 1;
        }

        return cachedCoreCount = coreCount;

    }

    /**
     * The whole line must match; the captured number plus one is returned, so a captured 7 yields
     * 8, while a non-match or a number too large for int yields -1.
     */
    private static int parseCoreIndex(String line) {
        Matcher matcher = cpuDirPattern.matcher(line);
        if (matcher.matches()) {
            String core = matcher.group(1);
            try {
                return Integer.parseInt(core) + 1;
            } catch (NumberFormatException e) {}
        }
        return -1;
    }

    /**
     * File.listFiles returns null for a non-directory or an I/O error; that and an empty listing
     * both give -1 so getCoreCount moves to its next fallback.
     */
    private static int countMatchingFiles(String path) {
        try {
            File[] files = new File(path).listFiles(new FileFilter());
            if (files != null && files.length > 0) {
                return files.length;
            }
        } catch (Throwable ignored) {}

        return -1;
    }

    final static class FileFilter implements FilenameFilter {

        /**
         * Filenames must match the whole pattern, not merely contain it.
         */
        private final Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{27164,66,127,108,105,71,64,120,65,55,56}));

        @Override
        public boolean accept(File dir, String filename) {
            return pattern.matcher(filename).matches();
        }
    }
}
