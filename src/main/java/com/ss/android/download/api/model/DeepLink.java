package com.ss.android.download.api.model;

public class DeepLink {
    private String openUrl;
    private String webUrl;
    private String webTitle;
    private long id;

    public DeepLink() {
    }

    public DeepLink(String arg0, String arg1, Object arg2) {
        this.openUrl = arg0;
        this.webUrl = arg1;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
