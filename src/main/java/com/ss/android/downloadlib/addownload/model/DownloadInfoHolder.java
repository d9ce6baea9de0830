package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdBase;
import org.json.JSONObject;

public class DownloadInfoHolder implements AdBase {
    public DownloadEventConfig eventConfig;
    public DownloadModel model;
    public DownloadController controller;
    public long modelId;
    public AdBase adInfo;
    public long downloadId;
    public long id;
    public DownloadModel adModel;
    public DownloadController downloadController;
    private boolean invalid;
    private Integer downloadStatus;
    // ints, as the callers read them (Integer.valueOf(getStatus()), Integer.valueOf(getStatusCode())):
    // nothing sets them, and a null would throw there
    private int status;
    private int statusCode;
    private String packageName;
    private long mId;
    private JSONObject extra;
    private long adId;
    private DownloadModel mModel;
    private boolean enableV3Event;
    private boolean ad;
    private String logExtra;
    private boolean valid;

    public DownloadInfoHolder(long arg0, DownloadModel arg1, DownloadEventConfig arg2, DownloadController arg3) {
        // The model id (the id the holder is bound by, also read as downloadId), model, event config and
        // controller of one ad download, kept together.
        this.modelId = arg0;
        this.id = arg0;
        this.downloadId = arg0;
        this.model = arg1;
        this.adModel = arg1;
        this.mModel = arg1;
        this.eventConfig = arg2;
        this.controller = arg3;
        this.downloadController = arg3;
        this.valid = arg1 != null && arg2 != null && arg3 != null;
        this.invalid = !valid;
        if (arg1 != null) {
            this.mId = arg1.getId();
            this.adId = arg1.getId();
            this.extra = arg1.getExtra();
            this.packageName = arg1.getPackageName();
            this.logExtra = arg1.getLogExtra();
            this.ad = arg1.isAd();
        }
        this.enableV3Event = arg2 != null && arg2.isEnableV3Event();
    }

    public boolean isInvalid() {
        return invalid;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getId() {
        return mId;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public long getAdId() {
        return adId;
    }

    public DownloadModel getModel() {
        return mModel;
    }

    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    public boolean isAd() {
        return ad;
    }

    public String getLogExtra() {
        return logExtra;
    }

    /** The tag the ad's events go under: the event config's button tag. */
    public String getClickButtonTag() {
        return eventConfig == null ? null : eventConfig.getClickButtonTag();
    }

    public long getExtraValue() {
        return model == null ? 0L : model.getExtraValue();
    }

    public String getDownloadUrl() {
        return model == null ? null : model.getDownloadUrl();
    }

    /** The ad's download mode, as its controller gives it. */
    public int getDownloadMode() {
        return controller == null ? 0 : controller.getDownloadMode();
    }

    public boolean isValid() {
        return valid;
    }
}
