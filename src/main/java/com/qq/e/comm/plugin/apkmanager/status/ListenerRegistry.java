/*
 * Keeps status listeners in a ListMap keyed by string; its get result is iterated, so one key can
 * yield several listeners. notifyProgress calls the listeners under the given id, then those under
 * a fixed key. addListener and addGlobalListener register under fixed keys, and addListenerFor and
 * putListener register under a key the caller gives.
 */
package com.qq.e.comm.plugin.apkmanager.status;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ListMap;

public class ListenerRegistry {
    private final ListMap<String, ApkStatusListener> listeners = new ListMap<>();

    public void addListener(ApkStatusListener listener) {
        this.listeners.put(decrypt_string.decrypt(new int[]{29398, 252}), listener);
    }

    public void notifyProgress(String appId, int state, int progress, long timestamp) {
        // Per-id listeners run first; a listener registered under both keys is called twice.
        for (ApkStatusListener listener : this.listeners.get(appId)) {
            listener.onStatusChanged(appId, state, progress, timestamp);
        }
        for (ApkStatusListener listener2 : this.listeners.get(decrypt_string.decrypt(new int[]{13407, 117}))) {
            listener2.onStatusChanged(appId, state, progress, timestamp);
        }
    }

    public void addListenerFor(String packageName, ApkStatusListener listener) {
        this.listeners.put(packageName, listener);
    }

    public void addGlobalListener(ApkStatusListener listener) {
        putListener(decrypt_string.decrypt(new int[]{27644, 214}), listener);
    }

    public void putListener(String key, ApkStatusListener listener) {
        this.listeners.put(key, listener);
    }

    public void unregisterTaskListener(String taskId, ApkStatusListener listener) {
        // Removes the listener only from the given key, not from the fixed keys.
        this.listeners.remove(taskId, listener);
    }
}
