/*
 * Handles a failed shortcut data load on the UI thread. It logs the ResultStatus, asks SdkManager
 * to remove the app's dynamic shortcuts, then reports status -6 to the callback if one was given.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class LoadFailedTask extends SafetyTask {
    final ShortcutDataListener listener;
    /**
     * Status from the failed load; its toString() is appended to the log message.
     */
    final ResultStatus status;

    LoadFailedTask(ShortcutDataListener listener, ResultStatus status) {
        this.listener = listener;
        this.status = status;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{45304 , 173 , 150 , 145 , 151 , 150 , 181 , 153 , 150 , 153 , 159 , 157 , 138 }), decrypt_string.decrypt(new int[]{49454 , 73 , 75 , 90 , 106 , 87 , 64 , 79 , 67 , 71 , 77 , 125 , 70 , 65 , 92 , 90 , 77 , 91 , 90 , 93 , 106 , 79 , 90 , 79 , 14 , 92 , 75 , 95 , 91 , 75 , 93 , 90 , 106 , 79 , 90 , 79 , 93 , 14 , 75 , 92 , 92 , 65 , 92 , 14 , 20 }) + status.toString());
        // Removal is requested before the callback is told of -6.
        listener.sdkManager.removeDynamicShortcuts(listener.context);
        DynamicShortcutsCallback callback = listener.callback;
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-6);
        }
    }
}
