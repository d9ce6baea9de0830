package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;
import android.util.Pair;

/**
 * Text helpers of the device and event code. {@link #decode}, {@link #getSecureKey} and
 * {@link #convert} stand for the SDK's own decoder of hidden key strings: like the hidden-string
 * runtime, they decode nothing and give the text back as it is.
 */
public final class TextUtil {
    private static final String ID_SEPARATOR = "|";

    private TextUtil() {
    }

    public static String decode(String hidden) {
        return hidden;
    }

    public static String getSecureKey(String hidden) {
        return hidden;
    }

    public static String convert(String hidden) {
        return hidden;
    }

    public static String getDeviceId() {
        return DeviceIdUtil.getDeviceId();
    }

    /** MD5 of the text, as a name for files and folders; null gives the MD5 of "". */
    public static String getHashedId(String text) {
        return Md5Util.stringMd5(text == null ? "" : text);
    }

    /** The number in the text, or the default when it isn't one. */
    public static float toFloat(String text, float defaultValue) {
        try {
            return TextUtils.isEmpty(text) ? defaultValue : Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return TextUtils.isEmpty(text) ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The parts joined with the separator; null parts count as "". */
    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(parts[i] == null ? "" : parts[i]);
            }
        }
        return sb.toString();
    }

    /** Two ids stored as "first|second"; a missing part is "". */
    public static Pair<String, String> splitIds(String stored) {
        if (stored == null) {
            return new Pair<String, String>("", "");
        }
        int at = stored.indexOf(ID_SEPARATOR);
        return at < 0 ? new Pair<String, String>(stored, "")
                : new Pair<String, String>(stored.substring(0, at), stored.substring(at + 1));
    }

    /** The text as it is shown (a template's description line), empty for none. */
    public static String wrap(String text) {
        return text == null ? "" : text;
    }
}
