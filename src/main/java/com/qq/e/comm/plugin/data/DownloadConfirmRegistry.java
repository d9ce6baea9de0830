/*
 * Process-wide registry from a trace id to a download-confirm listener, held only through weak
 * references so registering does not keep a listener alive. The single instance is created by the
 * holder class on the first getInstance call. register first prunes entries whose listener has
 * been collected and then stores the new one. getListener looks up one id and returns null once
 * that listener is gone.
 */
package com.qq.e.comm.plugin.data;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.ads.comm.plugin.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadConfirmRegistry {

    /**
     * ConcurrentHashMap lets register and getListener run on different threads. Its iterators are
     * weakly consistent, so pruning while another thread puts does not throw
     * ConcurrentModificationException.
     */
    private ConcurrentHashMap<String, WeakReference<DownloadConfirmListener>> listeners =
            new ConcurrentHashMap<String, WeakReference<DownloadConfirmListener>>();

    private void removeStaleListeners() {
        Iterator<Map.Entry<String, WeakReference<DownloadConfirmListener>>> iterator =
                listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, WeakReference<DownloadConfirmListener>> entry = iterator.next();
            WeakReference<DownloadConfirmListener> reference = entry.getValue();
            // Drops entries whose listener has been garbage-collected and logs each key.
            // iterator.remove deletes the entry from the live map.
            if (reference == null || reference.get() == null) {
                Logger.debug(    decrypt_string.decrypt(new int[]{41475, 66, 115, 104, 71, 108, 116, 109, 111, 108, 98, 103, 64, 108, 110, 115, 111, 106, 98, 109, 96, 102, 75, 102, 111, 115, 102, 113, 35, 71, 108, 116, 109, 111, 108, 98, 103, 64, 108, 109, 101, 106, 113, 110, 79, 106, 112, 119, 102, 109, 102, 113, 35, 96, 111, 102, 98, 109, 35, 119, 113, 98, 96, 102, 74, 103, 57}) + entry.getKey(), new Object[0]);
                iterator.remove();
            }

        }

    }

    private DownloadConfirmRegistry() {
    }

    private static class RegistryHolder {
        /**
         * The instance is created when RegistryHolder is first initialized, and JVM
         * class-initialization locking makes that happen exactly once without explicit
         * synchronization.
         */
        private static DownloadConfirmRegistry INSTANCE = new DownloadConfirmRegistry();
    }

    /**
     * @return The instance
     */
    public static DownloadConfirmRegistry getInstance() {
        return RegistryHolder.INSTANCE;
    }

    public DownloadConfirmListener getListener(String traceId) {
        // A null or empty trace id never matches. The method also returns null both when nothing
        // is registered and when the listener was collected.
        if (!TextUtils.isEmpty(traceId)) {
            WeakReference<DownloadConfirmListener> reference = listeners.get(traceId);
            if (reference != null) {
                return reference.get();
            }
        }
        return null;
    }

    /**
     * 注册一个listener, 弱引用
     */
    public void register(String traceId, DownloadConfirmListener listener) {
        Logger.debug(decrypt_string.decrypt(new int[]{54103, 22, 39, 60, 19, 56, 32, 57, 59, 56, 54, 51, 20, 56, 58, 39, 59, 62, 54, 57, 52, 50, 31, 50, 59, 39, 50, 37, 119, 36, 50, 35, 20, 56, 57, 49, 62, 37, 58, 27, 62, 36, 35, 50, 57, 50, 37, 119, 35, 37, 54, 52, 50, 30, 51, 109}) + traceId, new Object[0]);
        removeStaleListeners();
        // Pruning runs even for an empty id, which is logged but not stored. A repeated id
        // replaces the earlier listener.
        if (!TextUtils.isEmpty(traceId)) {
            listeners.put(traceId, new WeakReference<DownloadConfirmListener>(listener));
        }
    }
}
