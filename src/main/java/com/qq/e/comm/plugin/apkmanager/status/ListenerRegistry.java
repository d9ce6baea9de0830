package com.qq.e.comm.plugin.apkmanager.status;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ListMap;

/**
 * Maps keys to lists of status listeners. A key can hold several listeners, and adding again
 * appends.
 */
public class ListenerRegistry {
    private final ListMap<String, ApkDownloadTask2> listeners = new ListMap<>();

    public void addListener(ApkDownloadTask2 listener) {
        this.listeners.put(decrypt_string.decrypt(new int[]{29398, 252}), listener);
    }

    public void notifyProgress(String appId, int state, int progress, long timestamp) {
        // Listeners under the given key run first, then those under a fixed second key, on every
        // notification.
        for (ApkDownloadTask2 listener : this.listeners.get(appId)) {
            listener.onStatusChanged(appId, state, progress, timestamp);
        }
        for (ApkDownloadTask2 listener2 : this.listeners.get(decrypt_string.decrypt(new int[]{13407, 117}))) {
            listener2.onStatusChanged(appId, state, progress, timestamp);
        }
    }

    public void addListenerFor(String packageName, ApkDownloadTask2 listener) {
        this.listeners.put(packageName, listener);
    }

    public void addGlobalListener(ApkDownloadTask2 listener) {
        putListener(decrypt_string.decrypt(new int[]{27644, 214}), listener);
    }

    public void putListener(String key, ApkDownloadTask2 listener) {
        this.listeners.put(key, listener);
    }

    public void unregisterTaskListener(String taskId, ApkDownloadTask2 listener) {
        this.listeners.remove(taskId, listener);
    }
}
