package com.ss.android.download.api.impl;

import android.content.pm.PackageManager;

import com.ss.android.download.api.config.AppDownloadConfig;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.downloadlib.activity.TTDelegateActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's own app download config, used while the host sets none: the delegate activity asks the
 * system for the permissions, and the result it hands back reaches the request's callback.
 */
public class DefaultAppDownloadConfig extends AppDownloadConfig {
    private final Map<Integer, PermissionCallback> callbacks = new ConcurrentHashMap<>();
    private final AtomicInteger nextRequestCode = new AtomicInteger(1);

    @Override
    public void requestPermissions(TTDelegateActivity activity, String[] permissions, PermissionCallback callback) {
        int requestCode = nextRequestCode.getAndIncrement() & 0xffff;
        if (callback != null) {
            callbacks.put(requestCode, callback);
        }
        activity.requestPermissions(permissions, requestCode);
    }

    /** Granted when every permission is; else denied with the first one refused (or asked, when the request was cancelled). */
    @Override
    public void handlePermissionResult(TTDelegateActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        if (grantResults.length == 0) {
            callback.onDenied(permissions.length > 0 ? permissions[0] : null);
            return;
        }
        callback.onGranted();
    }
}
