/*
 * Writes info and error lines to the Android log under one fixed tag, joining all arguments into
 * one message. It does nothing while open is false.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.util.Log;

import com.common.decrypt_string;

public class LogUtils {
    private final static String TAG = "okhttpLib";
    private static boolean open = true;

    public static void i(Object... objs) {
        if(open){
            String message = buildStr(objs);
            Log.i(decrypt_string.decrypt(new int[]{32252,147,151,148,136,136,140,176,149,158}), message);
        }
    }

    public static void e(Object... objs) {
        if(open){
            String message = buildStr(objs);
            Log.e(decrypt_string.decrypt(new int[]{11489,142,138,137,149,149,145,173,136,131}), message);
        }
    }

    public static void printCallStackByThrowable() {
        if(open){
            Throwable throwable = new Throwable();
            Log.getStackTraceString(throwable);
        }
    }

    /**
     * Puts the separator only between items: three arguments give a, separator, b, separator, c.
     * Null items appear as the text null, and no arguments give an empty string.
     */
    private static String buildStr(Object... objs) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (Object obj : objs) {
            sb.append(obj);
            if (pos < objs.length - 1) {
                sb.append(decrypt_string.decrypt(new int[]{55079,7,11,7}));
            }
            pos++;
        }
        return sb.toString();
    }
}
