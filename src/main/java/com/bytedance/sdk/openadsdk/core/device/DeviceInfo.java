/*
 * Caches device and system values once, then answers yes/no questions from them. initDeviceInfo
 * fills the static fields through reflection and secure settings, but only on devices whose brand
 * or manufacturer starts with one of two fixed prefixes; on other devices it only sets
 * emulatorFlag to false. Most checks read these cached fields, so before initDeviceInfo runs they
 * see the initial values (null, false or 1) and report false. putDeviceFlags turns two of the
 * checks into 1/2 codes in a JSON object.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class DeviceInfo {
    private static String channelCode;
    private static String imeiCode;
    private static String sysVersion;
    private static String buildSerial;
    private static Boolean emulatorFlag;
    private static Boolean sdkAllowed;
    /**
     * Starts at 1 and keeps 1 if the secure setting cannot be read, which makes isAdEnabled false.
     */
    private static int secureSettingValue = 1;
    /**
     * Stays 1 unless the reflected call in initDeviceInfo returns a value; isFullyAllowed requires
     * exactly 0.
     */
    private static int appUid = 1;

    public static void initDeviceInfo() {
        // emulatorFlag also marks the work as done: every path below leaves it non-null, so later
        // calls skip the block, and a reflected value that came back null is not read again.
        if (emulatorFlag == null) {
            if (isVendorBrandTwo() || isVendorBrandOne()) {
                try {
                    Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{31205, 134, 138, 136, 203, 141, 144, 132, 146, 128, 140, 203, 150, 156, 150, 145, 128, 136, 203, 167, 144, 140, 137, 129, 160, 157}));
                    Method method = clazz.getMethod(decrypt_string.decrypt(new int[]{46179, 4, 6, 23, 44, 16, 33, 17, 2, 13, 7}));
                    emulatorFlag = decrypt_string.decrypt(new int[]{31380, 252, 245, 230, 249, 251, 250, 237}).equals(method.invoke(clazz));
                } catch (Throwable th) {
                    // Any failure, including a missing class or method, counts as false and still
                    // marks the block done.
                    emulatorFlag = false;
                }
                if (channelCode == null) {
                    channelCode = reflectStringGetter(decrypt_string.decrypt(new int[]{56028, 187, 185, 168, 157, 172, 181, 138, 185, 174, 175, 181, 179, 178}));
                }
                if (sysVersion == null) {
                    sysVersion = reflectStringGetter(decrypt_string.decrypt(new int[]{52850, 21, 23, 6, 36, 23, 0, 1, 27, 29, 28}));
                }
                if (imeiCode == null) {
                    imeiCode = reflectStringGetter(decrypt_string.decrypt(new int[]{40155, 188, 190, 175, 137, 190, 183, 190, 186, 168, 190, 143, 162, 171, 190}));
                }
                if (buildSerial == null) {
                    buildSerial = reflectStringGetter(decrypt_string.decrypt(new int[]{49890, 133, 135, 150, 160, 151, 139, 142, 134, 180, 135, 144, 145, 139, 141, 140}));
                }
                if (sdkAllowed == null) {
                    // Set to false before the try, so a failed lookup leaves false rather than
                    // null.
                    sdkAllowed = false;
                    try {
                        // both system properties must hold the expected values
                        sdkAllowed = decrypt_string.decrypt(new int[]{30786, 115, 119, 116}).equals(callStaticTwoArg(decrypt_string.decrypt(new int[]{43388, 14, 19, 82, 31, 19, 18, 26, 21, 27, 82, 20, 11, 35, 19, 12, 8, 30}), decrypt_string.decrypt(new int[]{64718, 254})))
                                && decrypt_string.decrypt(new int[]{13251, 183, 177, 182, 166}).equals(callStaticTwoArg(decrypt_string.decrypt(new int[]{36277, 221, 194, 234, 216, 214, 155, 197, 192, 199, 208, 234, 216, 218, 209, 208, 155, 208, 219, 212, 215, 217, 208}), decrypt_string.decrypt(new int[]{10625, 231, 224, 237, 242, 228})));
                    } catch (Exception e) {
                    }
                }
                try {
                    // The default of 1 is used when the setting is absent.
                    secureSettingValue = Settings.Secure.getInt(SdkContext.getContext().getContentResolver(), decrypt_string.decrypt(new int[]{36445, 45, 40, 47, 56, 2, 56, 51, 53, 60, 51, 62, 56, 57, 2, 48, 50, 57, 56, 2, 46, 41, 60, 41, 56}), 1);
                } catch (Throwable th2) {
                }
                try {
                    Class<?> helperClass = Class.forName(decrypt_string.decrypt(new int[]{47111, 100, 104, 106, 41, 111, 114, 102, 112, 98, 110, 41, 102, 105, 99, 117, 104, 110, 99, 41, 104, 116, 41, 82, 116, 98, 117, 79, 102, 105, 99, 107, 98, 66, 127}));
                    // Passes this process's UID to a static int method found by reflection; on any
                    // failure appUid keeps its initial 1.
                    appUid = ((Integer) helperClass.getMethod(decrypt_string.decrypt(new int[]{39617, 166, 164, 181, 148, 178, 164, 179, 136, 165}), Integer.TYPE).invoke(helperClass, Integer.valueOf(android.os.Process.myUid()))).intValue();
                } catch (Throwable th3) {
                }
            } else {
                emulatorFlag = false;
            }
        }
    }

    public static boolean isEmulator() {
        // Null means initDeviceInfo has not run yet, and it reads as false.
        return emulatorFlag == null ? false : emulatorFlag.booleanValue();
    }

    public static boolean isVendorBrandOne() {
        // Upper-casing makes the prefix test ignore case; either BRAND or MANUFACTURER may match,
        // and an empty value is skipped.
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{18731, 99, 126, 106, 124, 110, 98}))) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{18731, 99, 126, 106, 124, 110, 98})));
    }

    public static boolean isVendorBrandTwo() {
        return (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{44709, 237, 234, 235, 234, 247}))) || (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toUpperCase().startsWith(decrypt_string.decrypt(new int[]{44709, 237, 234, 235, 234, 247})));
    }

    public static String getChannelCode() {
        return channelCode;
    }

    public static String getSysVersion() {
        return sysVersion;
    }

    public static String getImei() {
        return imeiCode;
    }

    public static String getBuildSerial() {
        return buildSerial;
    }

    /**
     * Invokes a static no-argument method by name on one fixed class and returns its result as
     * text; a missing class or method, an exception, or a null result (toString on null) all give
     * null.
     */
    private static String reflectStringGetter(String methodName) {
        try {
            Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{59682, 77, 74, 77, 81, 12, 81, 91, 81, 86, 71, 79, 12, 84, 71, 80, 81, 75, 77, 76, 12, 113, 91, 81, 86, 71, 79, 116, 71, 80, 81, 75, 77, 76}));
            return clazz.getMethod(methodName).invoke(clazz).toString();
        } catch (Throwable th) {
            return null;
        }
    }

    public static boolean isTrackingAllowed(Context context) {
        // Unlike the cached checks, this reads its secure setting live from the given context on
        // every call, and a missing setting reads as 0; all three conditions must hold.
        return context != null && getSecureSettingInt(context) == 0 && isSdkAllowed();
    }

    public static void putDeviceFlags(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Writes 1 for true and 2 for false; JSON errors are swallowed, so a key may be left
            // unset.
            jsonObject.put(decrypt_string.decrypt(new int[]{50288, 0, 5, 2, 21, 47, 21, 30, 24, 17, 30, 19, 21, 20, 47, 29, 31, 20, 21}), isAdEnabled() ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{63723, 155, 158, 153, 142, 180, 142, 133, 131, 138, 133, 136, 142, 143, 180, 134, 132, 143, 142, 180, 142, 133, 138, 137, 135, 142}), isFullyAllowed() ? 1 : 2);
        } catch (Throwable th) {
        }
    }

    public static boolean isAdEnabled() {
        // Example: a secureSettingValue of 0 with isFullyAllowed true gives true; the initial
        // value 1 gives false.
        return getSecureSettingValue() == 0 && isFullyAllowed();
    }

    public static boolean isFullyAllowed() {
        // Needs sdkAllowed, a sysVersion that starts with a fixed prefix together with a non-empty
        // channelCode, and appUid exactly 0.
        return isSdkAllowed() && isPrefixMatch(getSysVersion(), getChannelCode()) && getAppUid() == 0;
    }

    public static int getSecureSettingValue() {
        return secureSettingValue;
    }

    private static boolean isPrefixMatch(String ver, String channel) {
        // channel is only tested for being non-empty; only ver is checked for the prefix.
        return !TextUtils.isEmpty(channel) && !TextUtils.isEmpty(ver) && ver.startsWith(decrypt_string.decrypt(new int[]{1195, 152}));
    }

    private static int getAppUid() {
        return appUid;
    }

    private static int getSecureSettingInt(Context context) {
        if (context != null) {
            return Settings.Secure.getInt(context.getContentResolver(), decrypt_string.decrypt(new int[]{1755, 171, 174, 169, 190, 132, 182, 180, 191, 190, 132, 168, 175, 186, 175, 190}), 0);
        }
        // A null context yields 1, which fails the == 0 test in isTrackingAllowed.
        return 1;
    }

    public static boolean isSdkAllowed() {
        return sdkAllowed == null ? false : sdkAllowed.booleanValue();
    }

    /**
     * Calls a static String method with (key, second argument) on a fixed class through
     * reflection; the second argument passed is a fixed string, not defaultValue, and defaultValue
     * is returned only when the call throws.
     */
    private static String callStaticTwoArg(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{46858, 105, 101, 103, 36, 98, 127, 107, 125, 111, 99, 36, 107, 100, 110, 120, 101, 99, 110, 36, 101, 121, 36, 89, 115, 121, 126, 111, 103, 90, 120, 101, 122, 111, 120, 126, 99, 111, 121, 79, 114}));
            return (String) clazz.getMethod(decrypt_string.decrypt(new int[]{16673, 70, 68, 85}), String.class, String.class).invoke(clazz, key, decrypt_string.decrypt(new int[]{31966, 171, 176, 181, 176, 177, 169, 176}));
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } catch (Throwable th) {
            return defaultValue;
        }
    }
}
