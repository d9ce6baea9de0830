package com.vivo.unionsdk.open;

import java.util.Map;

/**
 * Start-up settings of the SDK. They travel to the client as a string map (appendToMap) and
 * are read back there (fromMap).
 */
public class VivoConfigInfo {
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PROCESS_NAME = "processName";
    private static final String KEY_SELF_CHECK = "selfCheck";

    private boolean passPrivacy;
    private int appType = 1;
    private String processName;
    private boolean selfCheck = true;
    private InitCallback initCallback;

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
        if (map.containsKey(KEY_APP_TYPE)) {
            try {
                appType = Integer.parseInt(map.get(KEY_APP_TYPE));
            } catch (NumberFormatException e) {
                appType = -1;
            }
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        processName = map.get(KEY_PROCESS_NAME);
    }
}
