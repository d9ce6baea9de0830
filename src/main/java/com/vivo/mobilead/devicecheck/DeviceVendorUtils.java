package com.vivo.mobilead.devicecheck;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Method;

/**
 * Vendor checks compare Build.MANUFACTURER and Build.BRAND case-insensitively against fixed
 * strings. Some checks also probe a system property.
 */
public final class DeviceVendorUtils {


    /**
     * Reads a system property by reflection through a getter taking two String arguments. Any
     * failure is logged and treated as missing, and a null result becomes a fixed fallback.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String ret = null;
        try {
            Class<?> spClz = Class.forName(decrypt_string.decrypt(new int[]{20784, 81, 94, 84, 66, 95, 89, 84, 30, 95, 67, 30, 99, 73, 67, 68, 85, 93, 96, 66, 95, 64, 85, 66, 68, 89, 85, 67}));
            String methodName = decrypt_string.decrypt(new int[]{32128, 231, 229, 244});
            Method method = spClz.getMethod(methodName, String.class, String.class);
            ret = (String) method.invoke(spClz, key, defaultValue);
        } catch (Throwable e) {
            LogUtil.logDebug(decrypt_string.decrypt(new int[]{58186, 25, 51, 57, 62, 47, 39, 106, 58, 56, 37, 58, 47, 56, 62, 51, 106, 35, 36, 60, 37, 33, 47, 106, 47, 56, 56, 37, 56, 112, 106})  + e);
        }
        if (ret == null) {
            ret = decrypt_string.decrypt(new int[]{8259});
        }
        return ret;
    }


    public static boolean isVendorOne() {

        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{16114, 176, 190, 179, 177, 185, 161, 186, 179, 160, 185}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{16114, 176, 190, 179, 177, 185, 161, 186, 179, 160, 185}));
    }

    /**
     * True only for a non-empty result. When the property is absent, the default passed in decides
     * the result.
     */
    public static boolean hasVendorPropertyOne() {
        return !TextUtils.isEmpty(getSystemProperty(decrypt_string.decrypt(new int[]{38266, 8, 21, 84, 24, 15, 19, 22, 30, 84, 12, 31, 8, 9, 19, 21, 20, 84, 31, 23, 15, 19}), decrypt_string.decrypt(new int[]{8164})));
    }

    public static boolean isVendorTwo() {

        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{57016, 240, 237, 249, 239, 253, 241}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{57016, 240, 237, 249, 239, 253, 241}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{21571, 11, 12, 13, 12, 17}));
    }


    public static boolean isVendorThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{59237, 41, 32, 43, 42, 51, 42}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{59237, 41, 32, 43, 42, 51, 42}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{41313, 59, 52, 42}));
    }

    public static boolean isVendorFour() {


        // Also matches when the upper-cased display build string contains a fixed marker, even if
        // manufacturer and brand differ.
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{39372, 129, 137, 133, 150, 153}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{39372, 129, 137, 133, 150, 153}))
                || Build.DISPLAY.toUpperCase().contains(decrypt_string.decrypt(new int[]{42503, 65, 75, 94, 74, 66}));
    }

    public static boolean hasVendorPropertyTwo() {
        return !TextUtils.isEmpty(getSystemProperty(decrypt_string.decrypt(new int[]{47173, 55, 42, 107, 40, 44, 48, 44, 107, 48, 44, 107, 51, 32, 55, 54, 44, 42, 43, 107, 43, 36, 40, 32}), decrypt_string.decrypt(new int[]{421})));
    }


    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{54241, 172, 174, 181, 174, 173, 174, 179, 160}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{54241, 172, 174, 181, 174, 173, 174, 179, 160}));
    }


    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{43514, 180, 175, 184, 179, 187}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{43514, 180, 175, 184, 179, 187}));
    }

    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{41913, 246, 247, 252, 233, 245, 236, 234}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{41913, 246, 247, 252, 233, 245, 236, 234}));
    }

    /**
     * Matches by manufacturer, by either of two brands, or by a non-empty system property, so a
     * device can qualify with no name match at all.
     */
    public static boolean isVendorEight() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{8258, 13, 18, 18, 13}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{8258, 13, 18, 18, 13}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{14164, 6, 17, 21, 24, 25, 17}))
                || !TextUtils.isEmpty(getSystemProperty(decrypt_string.decrypt(new int[]{48160, 82, 79, 14, 66, 85, 73, 76, 68, 14, 86, 69, 82, 83, 73, 79, 78, 14, 79, 80, 80, 79, 82, 79, 77}), decrypt_string.decrypt(new int[]{21189})));
    }

    public static boolean isVendorNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{27245, 62, 44, 32, 62, 56, 35, 42}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{27245, 62, 44, 32, 62, 56, 35, 42}));
    }


    /**
     * Guarded because toLowerCase on a null MANUFACTURER would throw; an empty value simply never
     * matches. Matching then uses substring and prefix tests instead of equality.
     */
    public static boolean isVendorTen() {
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return false;
        }
        return (Build.MANUFACTURER.toLowerCase().contains(decrypt_string.decrypt(new int[]{8354, 192, 192, 201}))
                || Build.MANUFACTURER.toLowerCase().startsWith(decrypt_string.decrypt(new int[]{61139, 165, 186, 165, 188}))
        );
    }

    public static boolean isVendorEleven() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{63343, 55, 38, 46, 32, 34, 38}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{63343, 55, 38, 46, 32, 34, 38}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{49455, 125, 106, 107, 98, 102}));
    }


    public static boolean isVendorTwelve() {
        return Build.MANUFACTURER.equalsIgnoreCase(decrypt_string.decrypt(new int[]{34047, 190, 172, 170, 172}))
                || Build.BRAND.equalsIgnoreCase(decrypt_string.decrypt(new int[]{34047, 190, 172, 170, 172}));
    }
}
