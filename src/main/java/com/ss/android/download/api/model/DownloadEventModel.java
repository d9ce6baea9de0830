package com.ss.android.download.api.model;

import org.json.JSONObject;

/** One download event as it goes to the host's event logger: tag and label, the ad it belongs to and its extras. */
public class DownloadEventModel {
    private String tag;
    private String label;
    private boolean isAd;
    private long adId;
    private String logExtra;
    private long extValue;
    private String openUrl;
    private Object trackUrls;
    private JSONObject extraJson;
    private JSONObject paramsJson;
    private Object extraObject;
    private int eventSource;
    private boolean sendImmediately;

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAd() {
        return isAd;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public Object getTrackUrls() {
        return trackUrls;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public JSONObject getParamsJson() {
        return paramsJson;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public boolean isSendImmediately() {
        return sendImmediately;
    }

    public static class Builder {
        private final DownloadEventModel model = new DownloadEventModel();

        public Builder setTag(String tag) {
            model.tag = tag;
            return this;
        }

        public Builder setLabel(String label) {
            model.label = label;
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            model.isAd = isAd;
            return this;
        }

        public Builder setAdId(long adId) {
            model.adId = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder setExtValue(long extValue) {
            model.extValue = extValue;
            return this;
        }

        public Builder setOpenUrl(String openUrl) {
            model.openUrl = openUrl;
            return this;
        }

        public Builder setTrackUrls(Object trackUrls) {
            model.trackUrls = trackUrls;
            return this;
        }

        public Builder setExtraJson(JSONObject extraJson) {
            model.extraJson = extraJson;
            return this;
        }

        public Builder setParamsJson(JSONObject paramsJson) {
            model.paramsJson = paramsJson;
            return this;
        }

        public Builder setExtraObject(Object extraObject) {
            model.extraObject = extraObject;
            return this;
        }

        public Builder setEventSource(int eventSource) {
            model.eventSource = eventSource;
            return this;
        }

        public Builder setSendImmediately(boolean sendImmediately) {
            model.sendImmediately = sendImmediately;
            return this;
        }

        public DownloadEventModel build() {
            return model;
        }
    }
}
