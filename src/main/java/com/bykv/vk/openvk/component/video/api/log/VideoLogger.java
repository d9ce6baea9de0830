/*
 * Wraps android.util.Log with a global on/off switch and a numeric level. Nothing is logged until
 * enable() is called, and enable() also sets the level to 3. Each method then drops its message
 * when level is above its own threshold: 3 for debug and verbose, 4 for info and infoVerbose, 5
 * for warn, and 6 for error and warnTag. Surviving messages go to Log with the tag that getTag
 * returns.
 */
package com.bykv.vk.openvk.component.video.api.log;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

public class VideoLogger {
    /**
     * A higher level means fewer messages. At level 5, for example, warn and error still log,
     * while info and debug are dropped. The starting value of 4 only matters once enabled is true,
     * and enable() replaces it with 3.
     */
    private static int level = 4;
    /**
     * While this stays empty, getTag passes the caller's tag through unchanged.
     */
    private static String tag = "";
    private static boolean enabled = false;

    public static void setLevel(int level) {
        VideoLogger.level = level;
    }

    public static void enable() {
        enabled = true;
        VideoLogger.setLevel(3);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String msg) {
        if (!isEnabled()) return;
        debug(decrypt_string.decrypt(new int[]{}), msg);
    }

    public static void debug(String tag, String msg) {
        if (!isEnabled()) return;
        if (msg == null) return;
        if (level > 3) return;
        Log.d(getTag(tag), msg);
    }

    /**
     * Logs when at least one of msg and th is non-null.
     */
    public static void debug(String tag, String msg, Throwable th) {
        if (!isEnabled()) return;
        if (msg == null && th == null) return;
        if (level > 3) return;
        Log.d(getTag(tag), msg, th);
    }

    /**
     * Joins the varargs with concat. Each element is followed by a separator, and a null element
     * is replaced by a placeholder string.
     */
    public static void verbose(String tag, Object... msg) {
        if (!isEnabled()) return;
        if (msg == null) return;
        if (level > 3) return;
        Log.v(getTag(tag), concat(msg));
    }

    public static void info(String msg) {
        if (!isEnabled()) return;
        info(decrypt_string.decrypt(new int[]{}), msg);
    }

    public static void info(String tag, String msg) {
        if (!isEnabled()) return;
        if (msg == null) return;
        if (level > 4) return;
        Log.i(getTag(tag), msg);
    }

    public static void info(String tag, String msg, Throwable th) {
        if (!isEnabled()) return;
        if (msg == null && th == null) return;
        if (level > 4) return;
        Log.i(getTag(tag), msg, th);
    }

    /**
     * Uses Log.v, but with the info threshold of 4, not the debug threshold of 3 that verbose
     * uses.
     */
    public static void infoVerbose(String tag, Object... msg) {
        if (!isEnabled()) return;
        if (msg == null) return;
        if (level > 4) return;
        Log.v(getTag(tag), concat(msg));
    }

    public static void warn(String tag, String msg) {
        if (!isEnabled()) return;
        if (msg == null) return;
        if (level > 5) return;
        Log.w(getTag(tag), msg);
    }

    /**
     * Goes through error, so the message is checked against threshold 6 and written with Log.e.
     */
    public static void warnTag(String msg) {
        if (!isEnabled()) return;
        error(decrypt_string.decrypt(new int[]{}), msg);
    }

    public static void error(String tag, String msg) {
        if (!isEnabled()) return;
        if (msg == null) return;
        if (level > 6) return;
        Log.e(getTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable th) {
        if (!isEnabled()) return;
        if (msg == null && th == null) return;
        if (level > 6) return;
        Log.e(getTag(tag), msg, th);
    }

    /**
     * An empty or null array returns the fallback string. Otherwise each element is appended,
     * followed by the separator, so the result always ends with one.
     */
    private static String concat(Object... msg) {
        if (msg == null || msg.length == 0) return decrypt_string.decrypt(new int[]{});
        StringBuilder sb = new StringBuilder();
        for (Object m : msg) {
            if (m != null) {
                sb.append(m.toString());
            } else {
                sb.append(decrypt_string.decrypt(new int[]{}));
            }
            sb.append(decrypt_string.decrypt(new int[]{}));
        }
        return sb.toString();
    }

    /**
     * When the class tag is empty, returns the caller's tag. Otherwise returns concat called with
     * no elements, and the caller's tag is not used.
     */
    private static String getTag(String tag) {
        if (TextUtils.isEmpty(VideoLogger.tag)) {
            return tag;
        }
        String result = concat(new Object[]{});
        return result;
    }

}
