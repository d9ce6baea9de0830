package com.ss.android.download.api.model;

public class DeepLink {
    private String openUrl;
    private String webUrl;

    public DeepLink(String arg0, String arg1, Object arg2) {
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
