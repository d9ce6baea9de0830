package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class DownloadModel {
    private int id;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private JSONObject extra;
    private boolean ad;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private DeepLink deepLink;
    private int modelType;
    private String name;
    private String appIcon;
    private String mimeType;
    private boolean showToast;
    private DeepLink quickAppModel;
    private boolean needWifi;
    private String filePath;
    private JSONObject downloadSettings;
    private String startToast;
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

    public int getId() {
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
        return false;
    }

    public void setFilePath(String arg0) {
        this.filePath = arg0;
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
}
