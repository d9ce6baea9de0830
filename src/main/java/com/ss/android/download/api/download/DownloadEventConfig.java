package com.ss.android.download.api.download;

public class DownloadEventConfig {
    private String clickButtonTag;
    private String refer;
    private boolean enableV3Event;
    private int downloadScene;
    private boolean enableClickEvent;
    private String clickItemTag;
    private String clickLabel;
    private String storageDenyLabel;
    private String clickStartLabel;
    private String clickPauseLabel;
    private String clickContinueLabel;
    private String clickInstallLabel;

    public String getClickButtonTag() {
        return clickButtonTag;
    }

    public String getRefer() {
        return refer;
    }

    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public int getDownloadScene() {
        return downloadScene;
    }

    public void setDownloadScene(int arg0) {
        this.downloadScene = arg0;
    }

    public boolean isEnableClickEvent() {
        return enableClickEvent;
    }

    public String getClickItemTag() {
        return clickItemTag;
    }

    public String getClickLabel() {
        return clickLabel;
    }

    public String getStorageDenyLabel() {
        return storageDenyLabel;
    }

    public String getClickStartLabel() {
        return clickStartLabel;
    }

    public String getClickPauseLabel() {
        return clickPauseLabel;
    }

    public String getClickContinueLabel() {
        return clickContinueLabel;
    }

    public String getClickInstallLabel() {
        return clickInstallLabel;
    }

    public void setRefer(String arg0) {
        this.refer = arg0;
    }
}
