package com.ss.android.socialbase.appdownloader.install;

import org.json.JSONObject;

public class InstallChecks {

    public static boolean isInstallTask(JSONObject arg0) {
        return false;
    }
}
