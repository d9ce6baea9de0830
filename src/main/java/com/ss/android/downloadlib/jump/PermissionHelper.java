package com.ss.android.downloadlib.jump;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Runtime permissions for the download flow: a request that is not held yet is handed to
 * TTDelegateActivity under a key, and the activity's result reaches the waiting listener by that
 * key.
 */
public class PermissionHelper {
    private static final Map<String, ResultListener> pending = new ConcurrentHashMap<>();
    private static final AtomicLong nextKey = new AtomicLong(System.currentTimeMillis());

    public static void onPermissionGranted(String arg0) {
        ResultListener listener = arg0 == null ? null : pending.remove(arg0);
        if (listener != null) {
            listener.onGranted();
        }
    }

    public static void onPermissionDenied(String arg0, String arg1) {
        ResultListener listener = arg0 == null ? null : pending.remove(arg0);
        if (listener != null) {
            listener.onDenied(arg1);
        }
    }

    public static boolean isGranted(String arg0) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        Context context = AdDownloadConfig.getContext();
        return context.checkSelfPermission(arg0) == PackageManager.PERMISSION_GRANTED;
    }

    public static Object requestPermissions(String[] arg0, Object arg1) {
        ResultListener listener = arg1 instanceof ResultListener ? (ResultListener) arg1 : null;
        boolean allGranted = true;
        for (String permission : arg0) {
            if (!isGranted(permission)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            if (listener != null) {
                listener.onGranted();
            }
            return null;
        }
        String key = String.valueOf(nextKey.incrementAndGet());
        if (listener != null) {
            pending.put(key, listener);
        }
        TTDelegateActivity.startPermissionRequest(key, arg0);
        return key;
    }

    public static class ResultListener {

        public void onGranted() {
        }

        public void onDenied(String arg0) {
        }
    }
}
