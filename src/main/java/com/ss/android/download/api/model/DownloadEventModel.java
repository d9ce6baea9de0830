package com.ss.android.download.api.model;

import org.json.JSONObject;

public class DownloadEventModel {
    private boolean sendImmediately;

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public static class Builder {
        private String tag;
        private String label;
        private boolean isAd;
        private long adId;
        private String logExtra;
        private Object extValue;
        private String openUrl;
        private Object trackUrls;
        private Object extraJson;
        private JSONObject paramsJson;
        private Object extraObject;
        private int eventSource;
        private boolean sendImmediately;

        public DownloadEventModel.Builder setTag(String arg0) {
            this.tag = arg0;
            return this;
        }

        public DownloadEventModel.Builder setLabel(String arg0) {
            this.label = arg0;
            return this;
        }

        public DownloadEventModel.Builder setIsAd(boolean arg0) {
            this.isAd = arg0;
            return this;
        }

        public DownloadEventModel.Builder setAdId(long arg0) {
            this.adId = arg0;
            return this;
        }

        public DownloadEventModel.Builder setLogExtra(String arg0) {
            this.logExtra = arg0;
            return this;
        }

        public DownloadEventModel.Builder setExtValue(Object arg0) {
            this.extValue = arg0;
            return this;
        }

        public DownloadEventModel.Builder setOpenUrl(String arg0) {
            this.openUrl = arg0;
            return this;
        }

        public DownloadEventModel.Builder setTrackUrls(Object arg0) {
            this.trackUrls = arg0;
            return this;
        }

        public DownloadEventModel.Builder setExtraJson(Object arg0) {
            this.extraJson = arg0;
            return this;
        }

        public DownloadEventModel.Builder setParamsJson(JSONObject arg0) {
            this.paramsJson = arg0;
            return this;
        }

        public DownloadEventModel.Builder setExtraObject(Object arg0) {
            this.extraObject = arg0;
            return this;
        }

        public DownloadEventModel.Builder setEventSource(int arg0) {
            this.eventSource = arg0;
            return this;
        }

        public DownloadEventModel.Builder setSendImmediately(boolean arg0) {
            this.sendImmediately = arg0;
            return this;
        }

        public DownloadEventModel build() {
            return null;
        }
    }
}
