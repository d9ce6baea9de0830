/*
 * Wraps android.util.Log, putting a fixed string before every tag and returning Log's own result.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import com.common.decrypt_string;

/**
 * 日志接口
 */
public final class SecLog {
    
    /**
     * Each public method passes its tag through here, so all entries share one tag prefix.
     */
    private static String fixTag(String a_tag) {
        return decrypt_string.decrypt(new int[]{20738,93,84,93}) + a_tag;
    }
    
    public static int error(String a_tag, String a_message) {
        return Log.e(fixTag(a_tag), a_message);
    }

    public static int info(String a_tag, String a_message) {
        return Log.i(fixTag(a_tag), a_message);
    }
    
    public static int error(String a_tag, String a_message, Throwable a_throwable) {
        return Log.e(fixTag(a_tag), a_message, a_throwable);
    }
}
