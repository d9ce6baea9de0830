package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class DownloadModel {
    protected long id;
    protected long extraValue;
    protected String logExtra;
    protected String packageName;
    protected JSONObject extra;
    protected boolean ad;
    protected int versionCode;
    protected String versionName;
    protected String downloadUrl;
    protected DeepLink deepLink;
    protected int modelType;
    protected String name;
    protected String appIcon;
    protected String mimeType;
    protected boolean showToast;
    protected DeepLink quickAppModel;
    protected boolean needWifi;
    protected String filePath;
    protected JSONObject downloadSettings;
    protected String startToast;
    protected Map<String, String> headers = new java.util.HashMap<>();
    protected String notificationJumpUrl;
    protected int executorGroup;
    protected List<String> backupUrls = new java.util.ArrayList<>();
    protected boolean showNotification;
    protected String fileName;
    protected String md5;
    protected String sdkMonitorScene;
    protected long expectFileLength;
    protected IDownloadFileUriProvider downloadFileUriProvider;
    protected boolean autoInstall;
    protected boolean enablePause = true;
    protected boolean autoInstallWithoutNotification;
    protected boolean needIndependentProcess;
    protected boolean distinctDir;

    public long getId() {
        return id;
    }

    public long getExtraValue() {
        return extraValue;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public String getPackageName() {
        return packageName;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public boolean isAd() {
        return ad;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public int getModelType() {
        return modelType;
    }

    public String getName() {
        return name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean shouldDownloadWithPatchApply() {
        return false;
    }

    public boolean isShowToast() {
        return showToast;
    }

    public DeepLink getQuickAppModel() {
        return quickAppModel;
    }

    public boolean isNeedWifi() {
        return needWifi;
    }

    public boolean enablePause() {
        return enablePause;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public JSONObject getDownloadSettings() {
        return downloadSettings;
    }

    public String getStartToast() {
        return startToast;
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
        return needIndependentProcess;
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
        return autoInstallWithoutNotification;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public boolean distinctDir() {
        return distinctDir;
    }
}
