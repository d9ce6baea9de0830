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

        public AdDownloadEventConfig.Builder setClickButtonTag(String arg0) {
            this.clickButtonTag = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setRefer(String arg0) {
            this.refer = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setIsEnableV3Event(boolean arg0) {
            this.isEnableV3Event = arg0;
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

        public AdDownloadEventConfig.Builder setIsEnableClickEvent(boolean arg0) {
            this.isEnableClickEvent = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickItemTag(String arg0) {
            this.clickItemTag = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickStartLabel(String arg0) {
            this.clickStartLabel = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickPauseLabel(String arg0) {
            this.clickPauseLabel = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickContinueLabel(String arg0) {
            this.clickContinueLabel = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickInstallLabel(String arg0) {
            this.clickInstallLabel = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setStorageDenyLabel(String arg0) {
            this.storageDenyLabel = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setClickOpenLabel(String arg0) {
            this.clickOpenLabel = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setDownloadScene(int arg0) {
            this.downloadScene = arg0;
            return this;
        }

        public AdDownloadEventConfig.Builder setIsEnableNoChargeClickEvent(boolean arg0) {
            this.isEnableNoChargeClickEvent = arg0;
            return this;
        }
    }
}
