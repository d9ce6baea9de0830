package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.exception.BaseException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfo {
    public static final int CREATOR = 1;
    private int id;
    private long totalBytes;
    private long curBytes;
    private int realStatus;
    private int status;
    private String mimeType;
    private String title;
    private String targetFilePath;
    private String packageName;
    private int failedResumeCount;
    private String name;
    private String url;
    private long downloadTime;
    private boolean onlyWifi;
    private int chunkCount;
    private String md5;
    private boolean pauseReserveOnWifi;
    private String savePath;
    private String extra;
    private String iconUrl;
    private boolean downloadFromReserveWifi;
    private boolean isFirstDownload;
    private boolean firstDownload;
    private String downloadSettingString;
    private long firstSpeedTime;
    private long allConnectTime;
    private long downloadPrepareTime;
    private long realDownloadTime;
    private Object networkQuality;
    private boolean needHttpsToHttpRetry;
    private boolean httpsToHttpRetryUsed;
    private int retryCount;
    private long curRetryTime;
    private boolean needRetryDelay;
    private boolean backUpUrlUsed;
    private Object headConnectionException;
    private boolean needIndependentProcess;
    private int totalRetryCount;
    private Object curRetryTimeInTotal;
    private boolean chunkDowngradeRetryUsed;
    private boolean needChunkDowngradeRetry;
    private int preconnectLevel;
    private long expectFileLength;
    private int retryScheduleCount;
    private boolean rwConcurrent;
    private List<String> backUpUrls;
    private int curBackUpUrlIndex;
    private int httpStatusCode;
    private int tTMd5CheckStatus;
    private ConcurrentHashMap<String,Object> tempCacheData;
    private int uninstallResumeCount;
    private boolean savePathRedirected;
    private boolean downloadOverStatus;
    private String tempPath;
    private String tempName;
    private String connectionUrl;
    private List<HttpHeader> extraHeaders;
    private boolean needDefaultHttpServiceBackUp;
    private long maxBytes;
    private boolean isRwConcurrent;
    private boolean openLimitSpeed;
    private boolean ignoreDataVerify;
    private boolean downloadWithWifiValid;
    private boolean pauseReserveWithWifiValid;
    private int notificationVisibility;
    private boolean expiredRedownload;
    private String taskKey;
    private boolean entityInvalid;
    private EnqueueType enqueueType;
    private boolean retryDelayStatus;
    private boolean autoResumed;
    private boolean showNotificationForNetworkResumed;
    private boolean forceIgnoreRecommendSize;
    private long throttleNetSpeed;
    private boolean autoInstallWithoutNotification;
    private int minProgressTimeMsInterval;
    private BaseException failedException;
    private String errorBytesLog;
    private int byteInvalidRetryStatus;
    private boolean firstSuccess;
    private boolean successByCache;
    private boolean needPostProgress;
    private boolean addListenerToSameTask;
    private int asyncHandleStatus;
    private int[] extraMonitorStatus;
    private boolean needSDKMonitor;
    private String monitorScene;
    private double downloadSpeed;
    private boolean force;
    private boolean needReuseFirstConnection;
    private Object forbiddenBackupUrls;
    private String taskId;
    private int statusAtDbInit;
    private int antiHijackErrorCode;
    private boolean showNotification;
    private boolean downloaded;
    private long lastDownloadTime;
    private long lastFailedResumeTime;
    private long lastUninstallResumeTime;
    private int pausedResumeCount;
    private String filePackageName;
    private int linkMode;
    private int appVersionCode;
    private int backUpUrlRetryCount;
    private int maxProgressCount;
    private boolean headConnectionAvailable;
    private Object retryDelayTimeArray;
    private Object executorGroup;
    private boolean autoInstall;
    private PackageInfo packageInfo;

    public int getId() {
        return id;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public void setPackageName(String arg0) {
        this.packageName = arg0;
    }

    public int getFailedResumeCount() {
        return failedResumeCount;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public int getSpIntVal(String arg0) {
        return 0;
    }

    public void setSpValue(String arg0, String arg1) {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMimeType(String arg0) {
        this.mimeType = arg0;
    }

    public void setName(String arg0) {
        this.name = arg0;
    }

    public void setMd5(Object arg0) {
    }

    public boolean isPauseReserveOnWifi() {
        return pauseReserveOnWifi;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtra() {
        return extra;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void safePutToDBJsonData(String arg0, String arg1) {
    }

    public void stopPauseReserveOnWifi() {
    }

    public void setDownloadFromReserveWifi(boolean arg0) {
        this.downloadFromReserveWifi = arg0;
    }

    public void setStatus(int arg0) {
        this.status = arg0;
    }

    public boolean getIsFirstDownload() {
        return isFirstDownload;
    }

    public void setFirstDownload(boolean arg0) {
        this.firstDownload = arg0;
    }

    public String getDownloadSettingString() {
        return downloadSettingString;
    }

    public long getFirstSpeedTime() {
        return firstSpeedTime;
    }

    public long getAllConnectTime() {
        return allConnectTime;
    }

    public long getDownloadPrepareTime() {
        return downloadPrepareTime;
    }

    public long getRealDownloadTime() {
        return realDownloadTime;
    }

    public Object getNetworkQuality() {
        return networkQuality;
    }

    public boolean isNeedHttpsToHttpRetry() {
        return needHttpsToHttpRetry;
    }

    public boolean isHttpsToHttpRetryUsed() {
        return httpsToHttpRetryUsed;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getCurRetryTime() {
        return curRetryTime;
    }

    public boolean isNeedRetryDelay() {
        return needRetryDelay;
    }

    public boolean isBackUpUrlUsed() {
        return backUpUrlUsed;
    }

    public Object getHeadConnectionException() {
        return headConnectionException;
    }

    public boolean isNeedIndependentProcess() {
        return needIndependentProcess;
    }

    public int getTotalRetryCount() {
        return totalRetryCount;
    }

    public Object getCurRetryTimeInTotal() {
        return curRetryTimeInTotal;
    }

    public boolean isChunkDowngradeRetryUsed() {
        return chunkDowngradeRetryUsed;
    }

    public boolean isNeedChunkDowngradeRetry() {
        return needChunkDowngradeRetry;
    }

    public int getPreconnectLevel() {
        return preconnectLevel;
    }

    public String getMd5() {
        return md5;
    }

    public long getExpectFileLength() {
        return expectFileLength;
    }

    public int getRetryScheduleCount() {
        return retryScheduleCount;
    }

    public boolean isRwConcurrent() {
        return rwConcurrent;
    }

    public List<String> getBackUpUrls() {
        return backUpUrls;
    }

    public int getCurBackUpUrlIndex() {
        return curBackUpUrlIndex;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public boolean isDownloadFromReserveWifi() {
        return downloadFromReserveWifi;
    }

    public int getTTMd5CheckStatus() {
        return tTMd5CheckStatus;
    }

    public ConcurrentHashMap<String,Object> getTempCacheData() {
        return tempCacheData;
    }

    public int getUninstallResumeCount() {
        return uninstallResumeCount;
    }

    public int checkMd5Status() {
        return 0;
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public int getAntiHijackErrorCode(int arg0) {
        return 0;
    }

    public CharSequence getDBJsonString(String arg0) {
        return null;
    }

    public boolean isDownloadOverStatus() {
        return downloadOverStatus;
    }

    public boolean hasPauseReservedOnWifi() {
        return false;
    }

    public void startPauseReserveOnWifi() {
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getTempName() {
        return tempName;
    }

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public List<HttpHeader> getExtraHeaders() {
        return extraHeaders;
    }

    public String geteTag() {
        return null;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public long getMaxBytes() {
        return maxBytes;
    }

    public void updateRealStartDownloadTime() {
    }

    public void setIsRwConcurrent(boolean arg0) {
        this.isRwConcurrent = arg0;
    }

    public boolean getOpenLimitSpeed() {
        return openLimitSpeed;
    }

    public boolean isIgnoreDataVerify() {
        return ignoreDataVerify;
    }

    public boolean isDownloadWithWifiValid() {
        return downloadWithWifiValid;
    }

    public boolean isPauseReserveWithWifiValid() {
        return pauseReserveWithWifiValid;
    }

    public void updateRealDownloadTime(boolean arg0) {
    }

    public void writeToParcel(Parcel arg0, int arg1) {
    }

    public boolean canNotifyProgress() {
        return false;
    }

    public void setLastNotifyProgressTime() {
    }

    public void setNotificationVisibility(int arg0) {
        this.notificationVisibility = arg0;
    }

    public int getNotificationVisibility() {
        return notificationVisibility;
    }

    public boolean isExpiredRedownload() {
        return expiredRedownload;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public boolean isEntityInvalid() {
        return entityInvalid;
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }

    public boolean canReStartAsyncTask() {
        return false;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public boolean canShowNotification() {
        return false;
    }

    public boolean getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public boolean canStartRetryDelayTask() {
        return false;
    }

    public void setAutoResumed(boolean arg0) {
        this.autoResumed = arg0;
    }

    public void setShowNotificationForNetworkResumed(boolean arg0) {
        this.showNotificationForNetworkResumed = arg0;
    }

    public boolean statusInPause() {
        return false;
    }

    public void erase() {
    }

    public void setForceIgnoreRecommendSize(boolean arg0) {
        this.forceIgnoreRecommendSize = arg0;
    }

    public void setThrottleNetSpeed(long arg0) {
        this.throttleNetSpeed = arg0;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public boolean canSkipStatusHandler() {
        return false;
    }

    public void changeSkipStatus() {
    }

    public void setTotalBytes(long arg0) {
        this.totalBytes = arg0;
    }

    public void seteTag(String arg0) {
    }

    public long getMinByteIntervalForPostToMainThread(long arg0) {
        return 0L;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public void increaseCurBytes(long arg0) {
    }

    public void setFailedException(BaseException arg0) {
        this.failedException = arg0;
    }

    public String getErrorBytesLog() {
        return errorBytesLog;
    }

    public int getByteInvalidRetryStatus() {
        return byteInvalidRetryStatus;
    }

    public void setFirstSuccess(boolean arg0) {
        this.firstSuccess = arg0;
    }

    public void setSuccessByCache(boolean arg0) {
        this.successByCache = arg0;
    }

    public boolean isNeedPostProgress() {
        return needPostProgress;
    }

    public void updateDownloadTime() {
    }

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public int getAsyncHandleStatus() {
        return asyncHandleStatus;
    }

    public int[] getExtraMonitorStatus() {
        return extraMonitorStatus;
    }

    public boolean isNeedSDKMonitor() {
        return needSDKMonitor;
    }

    public String getMonitorScene() {
        return monitorScene;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isNeedReuseFirstConnection() {
        return needReuseFirstConnection;
    }

    public Object getForbiddenBackupUrls() {
        return forbiddenBackupUrls;
    }

    public String getTaskId() {
        return taskId;
    }

    public BaseException getFailedException() {
        return failedException;
    }

    public void setRetryScheduleCount(int arg0) {
        this.retryScheduleCount = arg0;
    }

    public int getStatusAtDbInit() {
        return statusAtDbInit;
    }

    public void increaseAllConnectTime(long arg0) {
    }

    public void setFirstSpeedTime(long arg0) {
        this.firstSpeedTime = arg0;
    }

    public void setCurBytes(long arg0) {
        this.curBytes = arg0;
    }

    public void setOnlyWifi(boolean arg0) {
        this.onlyWifi = arg0;
    }

    public void setAntiHijackErrorCode(int arg0) {
        this.antiHijackErrorCode = arg0;
    }

    public void setSavePathRedirected(boolean arg0) {
        this.savePathRedirected = arg0;
    }

    public boolean isAutoResumed() {
        return autoResumed;
    }

    public boolean isShowNotificationForNetworkResumed() {
        return showNotificationForNetworkResumed;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long arg0) {
        this.lastFailedResumeTime = arg0;
    }

    public void updateSpData() {
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long arg0) {
        this.lastUninstallResumeTime = arg0;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int arg0) {
        this.pausedResumeCount = arg0;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String arg0) {
        this.filePackageName = arg0;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setAppVersionCode(int arg0) {
        this.appVersionCode = arg0;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getBackUpUrlRetryCount() {
        return backUpUrlRetryCount;
    }

    public int getMaxProgressCount() {
        return maxProgressCount;
    }

    public boolean isHeadConnectionAvailable() {
        return headConnectionAvailable;
    }

    public Object getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public Object getExecutorGroup() {
        return executorGroup;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo arg0) {
        this.packageInfo = arg0;
    }

    public void setAsyncHandleStatus(int arg0) {
        this.asyncHandleStatus = arg0;
    }

    public void setRetryDelayStatus(int arg0) {
    }

    public void setByteInvalidRetryStatus(int arg0) {
        this.byteInvalidRetryStatus = arg0;
    }

    public void setFailedResumeCount(int arg0) {
        this.failedResumeCount = arg0;
    }

    public void setUninstallResumeCount(int arg0) {
        this.uninstallResumeCount = arg0;
    }

    public void safePutToDBJsonData(String arg0, int arg1) {
    }

    public void setPackageName(int arg0) {
    }

    public static class Builder {

        public Builder(String arg0) {
        }

        public DownloadInfo build() {
            return null;
        }
    }
}
