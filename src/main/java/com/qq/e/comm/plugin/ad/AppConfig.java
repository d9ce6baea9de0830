package com.qq.e.comm.plugin.ad;

import org.json.JSONObject;

/** The app block of a download ad: the texts its download button and text views show. */
public class AppConfig {
    private String appId;
    private final String appName;
    private final String packageName;
    private final String iconUrl;
    private final String summary;

    AppConfig(JSONObject json) {
        appId = json.optString("app_id");
        appName = json.optString("app_name");
        packageName = json.optString("package_name");
        iconUrl = json.optString("icon_url");
        summary = json.optString("summary");
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSummary() {
        return summary;
    }
}
