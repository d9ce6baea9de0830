package com.vivo.unionsdk.cmd;

import android.app.Activity;

/**
 * Picks the activity a client page is started from: the given one while it is alive.
 */
public class HookUtil {
    public Activity hookActivity(Activity activity, String packageName) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }
}
