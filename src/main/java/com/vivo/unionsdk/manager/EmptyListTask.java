/*
 * Reports status -8 to the caller's shortcuts callback on the UI thread. ShortcutDataListener
 * posts it when no rule is left after invalid rules are removed, or when the list is cut to
 * maxCount.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class EmptyListTask extends SafetyTask {
    /**
     * Shares its context, callback and manager with the listener that posted this task.
     */
    final ShortcutDataListener listener;

    EmptyListTask(ShortcutDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{30604 , 217 , 226 , 229 , 227 , 226 , 193 , 237 , 226 , 237 , 235 , 233 , 254 }), decrypt_string.decrypt(new int[]{30571 , 12 , 14 , 31 , 47 , 18 , 5 , 10 , 6 , 2 , 8 , 56 , 3 , 4 , 25 , 31 , 8 , 30 , 31 , 24 , 47 , 10 , 31 , 10 , 75 , 25 , 14 , 26 , 30 , 14 , 24 , 31 , 47 , 10 , 31 , 10 , 24 , 75 , 14 , 6 , 27 , 31 , 18 , 81 , 75 , 2 , 5 , 29 , 10 , 7 , 2 , 15 }) );
        DynamicShortcutsCallback callback = listener.callback;
        // A null callback is allowed; then the case is only logged.
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-8);
        }
    }
}
