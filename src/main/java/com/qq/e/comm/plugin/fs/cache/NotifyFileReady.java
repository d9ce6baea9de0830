/*
 * A task that runs after a completed download: it gives each listener registered under the
 * callback's key the absolute path of the verified file for the URL, then removes the key's
 * listener set.
 */
package com.qq.e.comm.plugin.fs.cache;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.FileUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

class NotifyFileReady implements Runnable {
    final DownloadCallback callback;

    NotifyFileReady(DownloadCallback downloadCallback) {
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        // Runs on the main thread after a successful download.
        Set set = (Set) callback.manager.listenersByKey.get(callback.key);
        if (set != null && set.size() > 0) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                FileCacheManager.Listener listener = (FileCacheManager.Listener) it.next();
                // The lookup repeats for each listener. When it returns null, a fixed string is
                // passed instead of a path.
                File verifiedFile = FileUtil.getVerifiedFile(callback.url);
                listener.onFileReady(verifiedFile == null ? decrypt_string.decrypt(new int[]{23959}) : verifiedFile.getAbsolutePath());
            }
        }
        // Removed even when the set was empty or missing, so listeners added afterwards need a new
        // request.
        callback.manager.listenersByKey.remove(callback.key);
    }
}
