package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the client app to open one of its pages (by type) for the activity's app.
 */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int type, Map<String, String> params) {
        super("jump");
        addParam("type", type);
        if (activity != null) {
            addParam("pkgName", activity.getPackageName());
        }
        if (params != null) {
            this.params.putAll(params);
        }
    }
}
