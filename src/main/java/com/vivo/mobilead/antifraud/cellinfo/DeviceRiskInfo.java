/*
 * Builds a device risk string by joining seven flag texts in a fixed order. The flags are: whether
 * any suPaths file exists, whether a keyword appears in a file's text, whether any emulatorPaths
 * file exists, a constant false, whether the first argument matches knownValues[0], whether Build
 * fields equal fixed strings, and whether the lowercased second argument matches a fixed string.
 * Every check catches its own failures and reports false or its partial result, so buildRiskInfo
 * does not throw for any file or input problem.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.util.Hasher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public final class DeviceRiskInfo {
    private static String tagPrefix = "sm";
    /**
     * Read only by hasSuBinary, which tests each entry as a file path for existence.
     */
    private static final String[] suPaths = {
        decrypt_string.decrypt(new int[]{49874,253,182,183,164,253,161,189,177,185,183,166,253,163,183,191,167,182}),
        decrypt_string.decrypt(new int[]{44303,32,107,106,121,32,126,106,98,122,80,127,102,127,106})
    };

    private static final String[] procKeywords = {
        decrypt_string.decrypt(new int[]{16528,247,255,252,244,246,249,227,248})
    };

    private static final String[] emulatorPaths = {
        decrypt_string.decrypt(new int[]{59616,207,147,153,147,207,145,133,141,149,191,148,146,129,131,133}),
        decrypt_string.decrypt(new int[]{2958,161,253,247,253,250,235,227,161,236,231,224,161,255,235,227,251,163,254,252,225,254,253})
    };

    /**
     * Compared case-insensitively with buildRiskInfo's first argument by matchesKnownValue.
     */
    private static final String[] knownValues = {
        decrypt_string.decrypt(new int[]{5877,197,197,197,197,197,197,197,197,197,197,197,197,197,197,197})
    };

    public static String buildRiskInfo(String value, String name) {
        // The fourth slot is always the false text. Each position's meaning comes from this order,
        // so inserting or moving a check shifts every later flag.
        String flags = flagToText(hasSuBinary()) + flagToText(hasQemuInCpuInfo()) + flagToText(hasEmulatorFiles()) +
               flagToText(false) + flagToText(matchesKnownValue(value));
        // Same build check as isGenericBuild, evaluated in place
        String genericBoard = decrypt_string.decrypt(new int[]{57411,54,45,40,45,44,52,45});
        String genericBrand;
        String genericModel;
        // The assignments inside the || chain run only when evaluation reaches them. For example,
        // if Build.BOARD matches, nothing after the first comparison is evaluated or decrypted.
        // Each local is read only after its assignment in the same chain, which satisfies definite
        // assignment.
        boolean genericBuild = genericBoard.equals(Build.BOARD) ||
               genericBoard.equals(Build.BOOTLOADER) ||
               (genericBrand = decrypt_string.decrypt(new int[]{38376,143,141,134,141,154,129,139})).equals(Build.BRAND) ||
               genericBrand.equals(Build.DEVICE) ||
               (genericModel = decrypt_string.decrypt(new int[]{55605,70,81,94})).equals(Build.MODEL) ||
               genericModel.equals(Build.PRODUCT) ||
               decrypt_string.decrypt(new int[]{60336,215,223,220,212,214,217,195,216}).equals(Build.HARDWARE);
        // The generic-build flag and the name flag are appended last, making seven flags in all.
        return flags + flagToText(genericBuild) + flagToText(matchesLowercase(name));
    }

    private static String flagToText(boolean flag) {
        // Both outcomes are decrypted on every call, and nothing is cached.
        return flag ? decrypt_string.decrypt(new int[]{34860,29}) : decrypt_string.decrypt(new int[]{4839,215});
    }

    private static boolean hasSuBinary() {
        boolean found = false;
        try {
            String[] paths = suPaths;
            int len = paths.length;
            // Stops at the first path that exists. If exists() throws, for example a
            // SecurityException, the catch returns false even if an earlier path matched.
            for (int i = 0; i < len; i++) {
                if (new File(paths[i]).exists()) {
                    found = true;
                    break;
                }
            }
            return found;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean matchesKnownValue(String value) {
        boolean found = false;
        try {
            String[] values = knownValues;
            int i = 0;
            while (true) {
                // The loop runs at most once, so only knownValues[0] is compared. A null value
                // gives false because equalsIgnoreCase returns false for null.
                if (i > 0) {
                    break;
                } else if (values[0].equalsIgnoreCase(value)) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return found;
    }

    private static boolean hasEmulatorFiles() {
        boolean found = false;
        try {
            int i = 0;
            int len = emulatorPaths.length;
            while (true) {
                // Returns true at the first existing path. A thrown exception leaves found at the
                // value it held at that point.
                if (i >= len) {
                    break;
                } else if (new File(emulatorPaths[i]).exists()) {
                    found = true;
                    break;
                } else {
                    i++;
                }
            }
        } catch (Exception e) {
        }
        return found;
    }

    private static boolean isQemuStub() {
        return false;
    }

    /**
     * The content is read line by line until the end of the stream. Only
     * procKeywords[0] is searched.
     */
    private static boolean hasQemuInCpuInfo() {
        boolean found = false;
        String path = decrypt_string.decrypt(new int[]{35825,222,129,131,158,146,222,133,133,136,222,149,131,152,135,148,131,130});
        try {
            File file = new File(path);
            // A missing or unreadable file skips the read, and the method reports false.
            if (file.exists() && file.canRead()) {
                FileInputStream inputStream = null;
                try {
                    FileInputStream openedStream = new FileInputStream(file);
                    try {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(openedStream));
                        StringBuilder text = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            text.append(line).append('\n');
                        }
                        String content = text.toString();
                        String[] keywords = procKeywords;
                        int i = 0;
                        int len = 0;
                        while (true) {
                            // Because len is 0, the body runs once, for i equal to 0.
                            if (i > len) {
                                break;
                            } else if (content.contains(keywords[0])) {
                                found = true;
                                break;
                            } else {
                                i++;
                            }
                        }
                        // The stream is closed on the normal path here, and on each failure path
                        // in the catches below.
                        Hasher.closeQuietly(openedStream);
                    } catch (Exception e) {
                        inputStream = openedStream;
                        Hasher.closeQuietly(inputStream);
                    } catch (Throwable t) {
                        Hasher.closeQuietly(openedStream);
                        // Errors are rethrown after closing the stream. They pass the Exception
                        // catch below and reach the outer Throwable catch, so the method still
                        // returns found.
                        throw t;
                    }
                } catch (Exception e) {
                    Hasher.closeQuietly(inputStream);
                }
            }
            return found;
        } catch (Throwable t) {
        }
        return found;
    }

    private static boolean matchesLowercase(String value) {
        String lowered;
        try {
            // A null value throws here and is reported as false. toLowerCase uses the default
            // locale.
            lowered = value.toLowerCase();
        } catch (Exception e) {
            return false;
        }
        try {
            return lowered.equals(decrypt_string.decrypt(new int[]{1932,237,226,232,254,227,229,232}));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isGenericBuild() {
        // Short-circuit evaluation means the first matching Build field ends the check.
        // buildRiskInfo performs the same comparisons inline.
        return decrypt_string.decrypt(new int[]{38028,249,226,231,226,227,251,226}).equals(Build.BOARD) ||
               decrypt_string.decrypt(new int[]{38028,249,226,231,226,227,251,226}).equals(Build.BOOTLOADER) ||
               decrypt_string.decrypt(new int[]{3590,97,99,104,99,116,111,101}).equals(Build.BRAND) ||
               decrypt_string.decrypt(new int[]{3590,97,99,104,99,116,111,101}).equals(Build.DEVICE) ||
               decrypt_string.decrypt(new int[]{564,71,80,95}).equals(Build.MODEL) ||
               decrypt_string.decrypt(new int[]{564,71,80,95}).equals(Build.PRODUCT) ||
               decrypt_string.decrypt(new int[]{17124,131,139,136,128,130,141,151,140}).equals(Build.HARDWARE);
    }
}
