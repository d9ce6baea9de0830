package com.ss.android.download.api.download;

public class DefaultDownloadController implements DownloadController {
    private boolean autoDownloadOnCardShow;
    private int downloadMode;
    private boolean addToDownloadManage;
    private int linkMode;

    public boolean isAutoDownloadOnCardShow() {
        return autoDownloadOnCardShow;
    }

    public boolean enableShowComplianceDialog() {
        return false;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public boolean isAddToDownloadManage() {
        return addToDownloadManage;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public boolean enableAH() {
        return false;
    }

    public boolean enableAM() {
        return false;
    }
}
