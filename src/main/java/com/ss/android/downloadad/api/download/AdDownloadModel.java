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

    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setPackageName(int arg0) {
        this.packageName = String.valueOf(arg0);
    }

    public static class Builder {
        private long adId;
        private long extraValue;
        private String logExtra;
        private int packageName;
        private String packageNameText;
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
        private boolean isShowNotification;
        private boolean autoInstallWithoutNotification;
        private boolean showToast;
        private JSONObject downloadSettings;
        private boolean needIndependentProcess;
        private String filePath;
        private boolean distinctDir;
        private IDownloadFileUriProvider fileUriProvider;

        public AdDownloadModel.Builder setIsShowToast(boolean showToast) {
            this.showToast = showToast;
            return this;
        }

        public AdDownloadModel.Builder setDownloadSettings(JSONObject settings) {
            this.downloadSettings = settings;
            return this;
        }

        public AdDownloadModel.Builder setNeedIndependentProcess(boolean need) {
            this.needIndependentProcess = need;
            return this;
        }

        public AdDownloadModel.Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** Whether the file goes into a directory of its own under the save path. */
        public AdDownloadModel.Builder setDistinctDir(boolean distinctDir) {
            this.distinctDir = distinctDir;
            return this;
        }

        public AdDownloadModel.Builder setFileUriProvider(IDownloadFileUriProvider provider) {
            this.fileUriProvider = provider;
            return this;
        }

        public AdDownloadModel.Builder setIsShowNotification(boolean isShowNotification) {
            this.isShowNotification = isShowNotification;
            return this;
        }

        public AdDownloadModel.Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
            this.autoInstallWithoutNotification = autoInstallWithoutNotification;
            return this;
        }

        public AdDownloadModel.Builder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        public AdDownloadModel.Builder setExtraValue(long extraValue) {
            this.extraValue = extraValue;
            return this;
        }

        public AdDownloadModel.Builder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public AdDownloadModel.Builder setPackageName(String packageNameText) {
            this.packageNameText = packageNameText;
            return this;
        }

        public AdDownloadModel.Builder setExtra(JSONObject extra) {
            this.extra = extra;
            return this;
        }

        public AdDownloadModel.Builder setIsAd(boolean isAd) {
            this.isAd = isAd;
            return this;
        }

        public AdDownloadModel.Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public AdDownloadModel.Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public AdDownloadModel.Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public AdDownloadModel.Builder setModelType(int modelType) {
            this.modelType = modelType;
            return this;
        }

        public AdDownloadModel.Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public AdDownloadModel.Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public AdDownloadModel.Builder setAppIcon(String appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public AdDownloadModel.Builder setTaskKey(String taskKey) {
            this.taskKey = taskKey;
            return this;
        }

        public AdDownloadModel.Builder setDeepLink(DeepLink deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public AdDownloadModel build() {
            AdDownloadModel model = new AdDownloadModel();
            model.id = adId;
            model.extraValue = extraValue;
            model.logExtra = logExtra;
            model.packageName = packageNameText != null ? packageNameText : (packageName != 0 ? String.valueOf(packageName) : null);
            model.extra = extra;
            model.ad = isAd;
            model.versionCode = versionCode;
            model.versionName = versionName;
            model.downloadUrl = downloadUrl;
            model.modelType = modelType;
            model.mimeType = mimeType;
            model.name = appName;
            model.appIcon = appIcon;
            model.taskKey = taskKey;
            model.deepLink = deepLink;
            model.showNotification = isShowNotification;
            model.autoInstallWithoutNotification = autoInstallWithoutNotification;
            model.showToast = showToast;
            model.downloadSettings = downloadSettings;
            model.needIndependentProcess = needIndependentProcess;
            model.filePath = filePath;
            model.distinctDir = distinctDir;
            model.downloadFileUriProvider = fileUriProvider;
            return model;
        }

        public AdDownloadModel.Builder setPackageName(int packageName) {
            this.packageName = packageName;
            return this;
        }
    }
}
