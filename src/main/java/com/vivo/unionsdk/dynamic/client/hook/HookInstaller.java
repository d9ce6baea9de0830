package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Prepares the app for the client's pages, then runs the task on the main thread. The
 * built-in client's pages are ordinary activities of the app (PluginActivity), so there is
 * nothing to hook: the hook parameter only names the plugin's hook set.
 */
public class HookInstaller {
    public static void install(Context context, String hookParam, SafetyTask onInstalled) {
        if (!TextUtils.isEmpty(hookParam)) {
            LOG.d("HookInstaller", "hook set " + hookParam + " needs the plugin client; built-in pages used");
        }
        if (onInstalled != null) {
            ThreadUtils.runOnUiThread(onInstalled);
        }
    }
}
