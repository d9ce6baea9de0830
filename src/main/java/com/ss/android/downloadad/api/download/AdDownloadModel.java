package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AdDownloadModel extends DownloadModel {
    private int funnelType;
    private String taskKey;
    private int packageName;
    private int id;
    private long extraValue;
    private Map<String, String> headers = new java.util.HashMap<>();
    private String notificationJumpUrl;
    private int executorGroup;
    private List<String> backupUrls = new java.util.ArrayList<>();
    private boolean showNotification;
    private String fileName;
    private String md5;
    private String sdkMonitorScene;
    private long expectFileLength;
    private IDownloadFileUriProvider downloadFileUriProvider;
    private boolean autoInstall;
    private String downloadUrl;

    public void setFunnelType(int arg0) {
        this.funnelType = arg0;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setPackageName(String arg0) {
    }

    public void setTaskKey(String arg0) {
        this.taskKey = arg0;
    }

    public void setId(int arg0) {
        this.id = arg0;
    }

    public void setExtraValue(long arg0) {
        this.extraValue = arg0;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getNotificationJumpUrl() {
        return notificationJumpUrl;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public boolean needIndependentProcess() {
        return false;
    }

    public List<String> getBackupUrls() {
        return backupUrls;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getSdkMonitorScene() {
        return sdkMonitorScene;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        return downloadFileUriProvider;
    }

    public boolean autoInstallWithoutNotification() {
        return false;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean distinctDir() {
        return false;
    }

    public void setDownloadUrl(String arg0) {
        this.downloadUrl = arg0;
    }

    public void setPackageName(int arg0) {
        this.packageName = arg0;
    }

    public static class Builder {
        private long adId;
        private String clickButtonTag;
        private boolean isEnableBackDialog;
        private long extraValue;
        private String logExtra;
        private int packageName;
        private JSONObject extra;
        private boolean isAd;
        private int versionCode;
        private String versionName;
        private String downloadUrl;
        private int modelType;
        private String mimeType;
        private String appName;
        private String appIcon;
        private String taskKey;
        private DeepLink deepLink;

        public AdDownloadModel.Builder setAdId(long arg0) {
            this.adId = arg0;
            return this;
        }

        public AdDownloadModel.Builder setClickButtonTag(String arg0) {
            this.clickButtonTag = arg0;
            return this;
        }

        public AdDownloadModel.Builder setIsEnableBackDialog(boolean arg0) {
            this.isEnableBackDialog = arg0;
            return this;
        }

        public AdDownloadModel.Builder setExtraValue(long arg0) {
            this.extraValue = arg0;
            return this;
        }

        public AdDownloadModel.Builder setLogExtra(String arg0) {
            this.logExtra = arg0;
            return this;
        }

        public AdDownloadModel.Builder setPackageName(String arg0) {
            return this;
        }

        public AdDownloadModel.Builder setExtra(JSONObject arg0) {
            this.extra = arg0;
            return this;
        }

        public AdDownloadModel.Builder setIsAd(boolean arg0) {
            this.isAd = arg0;
            return this;
        }

        public AdDownloadModel.Builder setVersionCode(int arg0) {
            this.versionCode = arg0;
            return this;
        }

        public AdDownloadModel.Builder setVersionName(String arg0) {
            this.versionName = arg0;
            return this;
        }

        public AdDownloadModel.Builder setDownloadUrl(String arg0) {
            this.downloadUrl = arg0;
            return this;
        }

        public AdDownloadModel.Builder setModelType(int arg0) {
            this.modelType = arg0;
            return this;
        }

        public AdDownloadModel.Builder setMimeType(String arg0) {
            this.mimeType = arg0;
            return this;
        }

        public AdDownloadModel.Builder setAppName(String arg0) {
            this.appName = arg0;
            return this;
        }

        public AdDownloadModel.Builder setAppIcon(String arg0) {
            this.appIcon = arg0;
            return this;
        }

        public AdDownloadModel.Builder setTaskKey(String arg0) {
            this.taskKey = arg0;
            return this;
        }

        public AdDownloadModel.Builder setDeepLink(DeepLink arg0) {
            this.deepLink = arg0;
            return this;
        }

        public AdDownloadModel build() {
            return null;
        }

        public AdDownloadModel.Builder setPackageName(int arg0) {
            this.packageName = arg0;
            return this;
        }
    }
}
