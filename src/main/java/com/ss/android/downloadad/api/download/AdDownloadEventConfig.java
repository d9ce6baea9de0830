package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadEventConfig;

public class AdDownloadEventConfig implements DownloadEventConfig {
    private String clickButtonTag;
    private String refer;
    private boolean isEnableV3Event;
    private boolean isEnableClickEvent;
    private String clickItemTag;
    private String clickStartLabel;
    private String clickPauseLabel;
    private String clickContinueLabel;
    private String clickInstallLabel;
    private String storageDenyLabel;
    private int downloadScene;
    private org.json.JSONObject extraEventObject;

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    @Override
    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public boolean isEnableV3Event() {
        return isEnableV3Event;
    }

    @Override
    public int getDownloadScene() {
        return downloadScene;
    }

    @Override
    public void setDownloadScene(int downloadScene) {
        this.downloadScene = downloadScene;
    }

    @Override
    public boolean isEnableClickEvent() {
        return isEnableClickEvent;
    }

    @Override
    public String getClickItemTag() {
        return clickItemTag;
    }

    @Override
    public String getStorageDenyLabel() {
        return storageDenyLabel;
    }

    @Override
    public String getClickStartLabel() {
        return clickStartLabel;
    }

    @Override
    public String getClickPauseLabel() {
        return clickPauseLabel;
    }

    @Override
    public String getClickContinueLabel() {
        return clickContinueLabel;
    }

    @Override
    public String getClickInstallLabel() {
        return clickInstallLabel;
    }

    public static class Builder {
        private String clickButtonTag;
        private String refer;
        private boolean isEnableV3Event;
        private boolean isEnableClickEvent;
        private String clickItemTag;
        private String clickStartLabel;
        private String clickPauseLabel;
        private String clickContinueLabel;
        private String clickInstallLabel;
        private String storageDenyLabel;
        private String clickOpenLabel;
        private int downloadScene;
        private org.json.JSONObject extraEventObject;
        private boolean isEnableNoChargeClickEvent;

        public AdDownloadEventConfig.Builder setClickButtonTag(String clickButtonTag) {
            this.clickButtonTag = clickButtonTag;
            return this;
        }

        public AdDownloadEventConfig.Builder setRefer(String refer) {
            this.refer = refer;
            return this;
        }

        public AdDownloadEventConfig.Builder setIsEnableV3Event(boolean isEnableV3Event) {
            this.isEnableV3Event = isEnableV3Event;
            return this;
        }

        /** The extra data the download's events carry. */
        public AdDownloadEventConfig.Builder setExtraEventObject(org.json.JSONObject extra) {
            this.extraEventObject = extra;
            return this;
        }

        public AdDownloadEventConfig build() {
            AdDownloadEventConfig config = new AdDownloadEventConfig();
            config.extraEventObject = extraEventObject;
            config.clickButtonTag = clickButtonTag;
            config.refer = refer;
            config.isEnableV3Event = isEnableV3Event;
            config.isEnableClickEvent = isEnableClickEvent;
            config.clickItemTag = clickItemTag;
            config.clickStartLabel = clickStartLabel;
            config.clickPauseLabel = clickPauseLabel;
            config.clickContinueLabel = clickContinueLabel;
            config.clickInstallLabel = clickInstallLabel;
            config.storageDenyLabel = storageDenyLabel;
            config.downloadScene = downloadScene;
            return config;
        }

        public AdDownloadEventConfig.Builder setIsEnableClickEvent(boolean isEnableClickEvent) {
            this.isEnableClickEvent = isEnableClickEvent;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickItemTag(String clickItemTag) {
            this.clickItemTag = clickItemTag;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickStartLabel(String clickStartLabel) {
            this.clickStartLabel = clickStartLabel;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickPauseLabel(String clickPauseLabel) {
            this.clickPauseLabel = clickPauseLabel;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickContinueLabel(String clickContinueLabel) {
            this.clickContinueLabel = clickContinueLabel;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickInstallLabel(String clickInstallLabel) {
            this.clickInstallLabel = clickInstallLabel;
            return this;
        }

        public AdDownloadEventConfig.Builder setStorageDenyLabel(String storageDenyLabel) {
            this.storageDenyLabel = storageDenyLabel;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickOpenLabel(String clickOpenLabel) {
            this.clickOpenLabel = clickOpenLabel;
            return this;
        }

        public AdDownloadEventConfig.Builder setDownloadScene(int downloadScene) {
            this.downloadScene = downloadScene;
            return this;
        }

        public AdDownloadEventConfig.Builder setIsEnableNoChargeClickEvent(boolean isEnableNoChargeClickEvent) {
            this.isEnableNoChargeClickEvent = isEnableNoChargeClickEvent;
            return this;
        }
    }
}
