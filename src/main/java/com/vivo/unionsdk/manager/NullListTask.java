/*
 * Posted on the UI thread when the loaded data held a null or empty rule list, before any
 * filtering takes place. It logs the case and reports status -7 to the callback, if there is one.
 */
package com.vivo.unionsdk.manager;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

class NullListTask extends SafetyTask {
    final ShortcutDataListener listener;

    NullListTask(ShortcutDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void doTask() {
        LOG.e(decrypt_string.decrypt(new int[]{23084 , 121 , 66 , 69 , 67 , 66 , 97 , 77 , 66 , 77 , 75 , 73 , 94 }), decrypt_string.decrypt(new int[]{41315 , 4 , 6 , 23 , 39 , 26 , 13 , 2 , 14 , 10 , 0 , 48 , 11 , 12 , 17 , 23 , 0 , 22 , 23 , 16 , 39 , 2 , 23 , 2 , 67 , 17 , 6 , 18 , 22 , 6 , 16 , 23 , 39 , 2 , 23 , 2 , 16 , 67 , 6 , 14 , 19 , 23 , 26 }) );
        DynamicShortcutsCallback callback = listener.callback;
        // A null callback is allowed; then the case is only logged.
        if (callback != null) {
            callback.onDynamicShortcutsStatus(-7);
        }
    }
}
