package com.ss.android.download.api.download;

public class DownloadController extends DefaultDownloadController {
    private boolean enableBackDialog;
    private int linkMode;
    private int downloadMode;
    private boolean autoDownloadOnCardShow;
    private boolean enableNewActivity;

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public boolean enableShowComplianceDialog() {
        return false;
    }

    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    public boolean enableNewActivity() {
        return false;
    }

    public boolean enableAH() {
        return false;
    }

    public boolean enableAM() {
        return false;
    }

    public void setLinkMode(int arg0) {
        this.linkMode = arg0;
    }

    public void setEnableNewActivity(boolean arg0) {
        this.enableNewActivity = arg0;
    }

    public void setDownloadMode(int arg0) {
        this.downloadMode = arg0;
    }
}
