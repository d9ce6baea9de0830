/*
 * Hands the filtered, sorted and trimmed rule list to SdkManager.addDynamicShortcuts on the UI
 * thread, with the listener's context and callback.
 */
package com.vivo.unionsdk.manager;

import com.vivo.unionsdk.utils.SafetyTask;

import java.util.List;

class ShowShortcutsTask extends SafetyTask {
    final List list;
    final ShortcutDataListener listener;

    ShowShortcutsTask(ShortcutDataListener listener, List list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void doTask() {
        listener.sdkManager.addDynamicShortcuts(listener.context, list, listener.callback);
    }
}
