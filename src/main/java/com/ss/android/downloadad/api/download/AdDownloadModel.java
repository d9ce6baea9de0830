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

    public void setFunnelType(int arg0) {
        this.funnelType = arg0;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setPackageName(String arg0) {
        this.packageName = arg0;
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

    public void setDownloadUrl(String arg0) {
        this.downloadUrl = arg0;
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

        public AdDownloadModel.Builder setIsShowNotification(boolean arg0) {
            this.isShowNotification = arg0;
            return this;
        }

        public AdDownloadModel.Builder setAutoInstallWithoutNotification(boolean arg0) {
            this.autoInstallWithoutNotification = arg0;
            return this;
        }

        public AdDownloadModel.Builder setAdId(long arg0) {
            this.adId = arg0;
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
            this.packageNameText = arg0;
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
            AdDownloadModel model = new AdDownloadModel();
            model.id = (int) adId;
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

        public AdDownloadModel.Builder setPackageName(int arg0) {
            this.packageName = arg0;
            return this;
        }
    }
}
