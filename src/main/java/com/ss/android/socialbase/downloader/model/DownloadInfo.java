package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import java.io.File;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.PoolClosedException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfo implements Parcelable {
    int id;
    long totalBytes;
    long curBytes;
    int realStatus;
    int status;
    String mimeType;
    String title;
    String targetFilePath;
    String packageName;
    int failedResumeCount;
    String name;
    String url;
    long downloadTime;
    boolean onlyWifi;
    int chunkCount = 1;
    String md5;
    boolean pauseReserveOnWifi;
    String savePath;
    String extra;
    String iconUrl;
    boolean downloadFromReserveWifi;
    boolean firstDownload;
    String downloadSettingString;
    long firstSpeedTime;
    long allConnectTime;
    long downloadPrepareTime;
    long realDownloadTime;
    Object networkQuality;
    boolean needHttpsToHttpRetry;
    boolean httpsToHttpRetryUsed;
    int retryCount;
    long curRetryTime;
    boolean needRetryDelay;
    boolean backUpUrlUsed;
    Object headConnectionException;
    boolean needIndependentProcess;
    int totalRetryCount;
    Object curRetryTimeInTotal;
    boolean chunkDowngradeRetryUsed;
    boolean needChunkDowngradeRetry;
    int preconnectLevel;
    long expectFileLength;
    int retryScheduleCount;
    boolean rwConcurrent;
    List<String> backUpUrls;
    int curBackUpUrlIndex;
    int httpStatusCode;
    int tTMd5CheckStatus;
    int uninstallResumeCount;
    boolean savePathRedirected;
    String tempPath;
    String tempName;
    String connectionUrl;
    List<HttpHeader> extraHeaders = new ArrayList<>();
    boolean needDefaultHttpServiceBackUp;
    long maxBytes;
    boolean openLimitSpeed;
    boolean ignoreDataVerify;
    boolean downloadWithWifiValid;
    boolean pauseReserveWithWifiValid;
    int notificationVisibility;
    boolean expiredRedownload;
    String taskKey;
    boolean entityInvalid;
    EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    private RetryDelayStatus retryDelayStatus = RetryDelayStatus.values()[0];
    boolean autoResumed;
    boolean showNotificationForNetworkResumed;
    boolean forceIgnoreRecommendSize;
    long throttleNetSpeed;
    boolean autoInstallWithoutNotification;
    int minProgressTimeMsInterval;
    BaseException failedException;
    String errorBytesLog;
    private ByteInvalidRetryStatus byteInvalidRetryStatus = ByteInvalidRetryStatus.values()[0];
    boolean firstSuccess;
    boolean successByCache;
    boolean needPostProgress = true;
    boolean addListenerToSameTask;
    private AsyncHandleStatus asyncHandleStatus = AsyncHandleStatus.values()[0];
    int[] extraMonitorStatus;
    boolean needSDKMonitor;
    String monitorScene;
    double downloadSpeed;
    boolean force;
    boolean needReuseFirstConnection;
    Object forbiddenBackupUrls;
    String taskId;
    int statusAtDbInit;
    int antiHijackErrorCode;
    boolean showNotification = true;
    boolean downloaded;
    long lastDownloadTime;
    long lastFailedResumeTime;
    long lastUninstallResumeTime;
    int pausedResumeCount;
    String filePackageName;
    int linkMode;
    int appVersionCode;
    int backUpUrlRetryCount;
    int maxProgressCount;
    boolean headConnectionAvailable;
    String retryDelayTimeArray;
    int executorGroup;
    boolean autoInstall;
    PackageInfo packageInfo;

    private final ConcurrentHashMap<String, Object> tempCacheData = new ConcurrentHashMap<>();
    String eTag;
    String dbJsonData;
    long lastNotifyProgressTime;
    long realStartDownloadTime;
    boolean skipStatusHandler;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        totalBytes = in.readLong();
        curBytes = in.readLong();
        realStatus = in.readInt();
        status = in.readInt();
        mimeType = in.readString();
        title = in.readString();
        targetFilePath = in.readString();
        packageName = in.readString();
        failedResumeCount = in.readInt();
        name = in.readString();
        url = in.readString();
        downloadTime = in.readLong();
        onlyWifi = in.readByte() != 0;
        chunkCount = in.readInt();
        md5 = in.readString();
        pauseReserveOnWifi = in.readByte() != 0;
        savePath = in.readString();
        extra = in.readString();
        iconUrl = in.readString();
        downloadFromReserveWifi = in.readByte() != 0;
        firstDownload = in.readByte() != 0;
        downloadSettingString = in.readString();
        firstSpeedTime = in.readLong();
        allConnectTime = in.readLong();
        downloadPrepareTime = in.readLong();
        realDownloadTime = in.readLong();
        needHttpsToHttpRetry = in.readByte() != 0;
        httpsToHttpRetryUsed = in.readByte() != 0;
        retryCount = in.readInt();
        curRetryTime = in.readLong();
        needRetryDelay = in.readByte() != 0;
        backUpUrlUsed = in.readByte() != 0;
        needIndependentProcess = in.readByte() != 0;
        totalRetryCount = in.readInt();
        chunkDowngradeRetryUsed = in.readByte() != 0;
        needChunkDowngradeRetry = in.readByte() != 0;
        preconnectLevel = in.readInt();
        expectFileLength = in.readLong();
        retryScheduleCount = in.readInt();
        rwConcurrent = in.readByte() != 0;
        backUpUrls = in.createStringArrayList();
        curBackUpUrlIndex = in.readInt();
        httpStatusCode = in.readInt();
        tTMd5CheckStatus = in.readInt();
        uninstallResumeCount = in.readInt();
        savePathRedirected = in.readByte() != 0;
        tempPath = in.readString();
        tempName = in.readString();
        connectionUrl = in.readString();
        extraHeaders = in.createTypedArrayList(HttpHeader.CREATOR);
        needDefaultHttpServiceBackUp = in.readByte() != 0;
        maxBytes = in.readLong();
        openLimitSpeed = in.readByte() != 0;
        ignoreDataVerify = in.readByte() != 0;
        downloadWithWifiValid = in.readByte() != 0;
        pauseReserveWithWifiValid = in.readByte() != 0;
        notificationVisibility = in.readInt();
        expiredRedownload = in.readByte() != 0;
        taskKey = in.readString();
        entityInvalid = in.readByte() != 0;
        int enqueueTypeOrdinal = in.readInt();
        enqueueType = enqueueTypeOrdinal < 0 ? null : EnqueueType.values()[enqueueTypeOrdinal];
        int retryDelayStatusOrdinal = in.readInt();
        retryDelayStatus = retryDelayStatusOrdinal < 0 ? null : RetryDelayStatus.values()[retryDelayStatusOrdinal];
        autoResumed = in.readByte() != 0;
        showNotificationForNetworkResumed = in.readByte() != 0;
        forceIgnoreRecommendSize = in.readByte() != 0;
        throttleNetSpeed = in.readLong();
        autoInstallWithoutNotification = in.readByte() != 0;
        minProgressTimeMsInterval = in.readInt();
        failedException = in.readParcelable(BaseException.class.getClassLoader());
        errorBytesLog = in.readString();
        int byteInvalidRetryStatusOrdinal = in.readInt();
        byteInvalidRetryStatus = byteInvalidRetryStatusOrdinal < 0 ? null : ByteInvalidRetryStatus.values()[byteInvalidRetryStatusOrdinal];
        firstSuccess = in.readByte() != 0;
        successByCache = in.readByte() != 0;
        needPostProgress = in.readByte() != 0;
        addListenerToSameTask = in.readByte() != 0;
        int asyncHandleStatusOrdinal = in.readInt();
        asyncHandleStatus = asyncHandleStatusOrdinal < 0 ? null : AsyncHandleStatus.values()[asyncHandleStatusOrdinal];
        extraMonitorStatus = in.createIntArray();
        needSDKMonitor = in.readByte() != 0;
        monitorScene = in.readString();
        downloadSpeed = in.readDouble();
        force = in.readByte() != 0;
        needReuseFirstConnection = in.readByte() != 0;
        taskId = in.readString();
        statusAtDbInit = in.readInt();
        antiHijackErrorCode = in.readInt();
        showNotification = in.readByte() != 0;
        downloaded = in.readByte() != 0;
        lastDownloadTime = in.readLong();
        lastFailedResumeTime = in.readLong();
        lastUninstallResumeTime = in.readLong();
        pausedResumeCount = in.readInt();
        filePackageName = in.readString();
        linkMode = in.readInt();
        appVersionCode = in.readInt();
        backUpUrlRetryCount = in.readInt();
        maxProgressCount = in.readInt();
        headConnectionAvailable = in.readByte() != 0;
        autoInstall = in.readByte() != 0;
        eTag = in.readString();
        dbJsonData = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(totalBytes);
        dest.writeLong(curBytes);
        dest.writeInt(realStatus);
        dest.writeInt(status);
        dest.writeString(mimeType);
        dest.writeString(title);
        dest.writeString(targetFilePath);
        dest.writeString(packageName);
        dest.writeInt(failedResumeCount);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeLong(downloadTime);
        dest.writeByte((byte) (onlyWifi ? 1 : 0));
        dest.writeInt(chunkCount);
        dest.writeString(md5);
        dest.writeByte((byte) (pauseReserveOnWifi ? 1 : 0));
        dest.writeString(savePath);
        dest.writeString(extra);
        dest.writeString(iconUrl);
        dest.writeByte((byte) (downloadFromReserveWifi ? 1 : 0));
        dest.writeByte((byte) (firstDownload ? 1 : 0));
        dest.writeString(downloadSettingString);
        dest.writeLong(firstSpeedTime);
        dest.writeLong(allConnectTime);
        dest.writeLong(downloadPrepareTime);
        dest.writeLong(realDownloadTime);
        dest.writeByte((byte) (needHttpsToHttpRetry ? 1 : 0));
        dest.writeByte((byte) (httpsToHttpRetryUsed ? 1 : 0));
        dest.writeInt(retryCount);
        dest.writeLong(curRetryTime);
        dest.writeByte((byte) (needRetryDelay ? 1 : 0));
        dest.writeByte((byte) (backUpUrlUsed ? 1 : 0));
        dest.writeByte((byte) (needIndependentProcess ? 1 : 0));
        dest.writeInt(totalRetryCount);
        dest.writeByte((byte) (chunkDowngradeRetryUsed ? 1 : 0));
        dest.writeByte((byte) (needChunkDowngradeRetry ? 1 : 0));
        dest.writeInt(preconnectLevel);
        dest.writeLong(expectFileLength);
        dest.writeInt(retryScheduleCount);
        dest.writeByte((byte) (rwConcurrent ? 1 : 0));
        dest.writeStringList(backUpUrls);
        dest.writeInt(curBackUpUrlIndex);
        dest.writeInt(httpStatusCode);
        dest.writeInt(tTMd5CheckStatus);
        dest.writeInt(uninstallResumeCount);
        dest.writeByte((byte) (savePathRedirected ? 1 : 0));
        dest.writeString(tempPath);
        dest.writeString(tempName);
        dest.writeString(connectionUrl);
        dest.writeTypedList(extraHeaders);
        dest.writeByte((byte) (needDefaultHttpServiceBackUp ? 1 : 0));
        dest.writeLong(maxBytes);
        dest.writeByte((byte) (openLimitSpeed ? 1 : 0));
        dest.writeByte((byte) (ignoreDataVerify ? 1 : 0));
        dest.writeByte((byte) (downloadWithWifiValid ? 1 : 0));
        dest.writeByte((byte) (pauseReserveWithWifiValid ? 1 : 0));
        dest.writeInt(notificationVisibility);
        dest.writeByte((byte) (expiredRedownload ? 1 : 0));
        dest.writeString(taskKey);
        dest.writeByte((byte) (entityInvalid ? 1 : 0));
        dest.writeInt(enqueueType == null ? -1 : enqueueType.ordinal());
        dest.writeInt(retryDelayStatus == null ? -1 : retryDelayStatus.ordinal());
        dest.writeByte((byte) (autoResumed ? 1 : 0));
        dest.writeByte((byte) (showNotificationForNetworkResumed ? 1 : 0));
        dest.writeByte((byte) (forceIgnoreRecommendSize ? 1 : 0));
        dest.writeLong(throttleNetSpeed);
        dest.writeByte((byte) (autoInstallWithoutNotification ? 1 : 0));
        dest.writeInt(minProgressTimeMsInterval);
        dest.writeParcelable(failedException, flags);
        dest.writeString(errorBytesLog);
        dest.writeInt(byteInvalidRetryStatus == null ? -1 : byteInvalidRetryStatus.ordinal());
        dest.writeByte((byte) (firstSuccess ? 1 : 0));
        dest.writeByte((byte) (successByCache ? 1 : 0));
        dest.writeByte((byte) (needPostProgress ? 1 : 0));
        dest.writeByte((byte) (addListenerToSameTask ? 1 : 0));
        dest.writeInt(asyncHandleStatus == null ? -1 : asyncHandleStatus.ordinal());
        dest.writeIntArray(extraMonitorStatus);
        dest.writeByte((byte) (needSDKMonitor ? 1 : 0));
        dest.writeString(monitorScene);
        dest.writeDouble(downloadSpeed);
        dest.writeByte((byte) (force ? 1 : 0));
        dest.writeByte((byte) (needReuseFirstConnection ? 1 : 0));
        dest.writeString(taskId);
        dest.writeInt(statusAtDbInit);
        dest.writeInt(antiHijackErrorCode);
        dest.writeByte((byte) (showNotification ? 1 : 0));
        dest.writeByte((byte) (downloaded ? 1 : 0));
        dest.writeLong(lastDownloadTime);
        dest.writeLong(lastFailedResumeTime);
        dest.writeLong(lastUninstallResumeTime);
        dest.writeInt(pausedResumeCount);
        dest.writeString(filePackageName);
        dest.writeInt(linkMode);
        dest.writeInt(appVersionCode);
        dest.writeInt(backUpUrlRetryCount);
        dest.writeInt(maxProgressCount);
        dest.writeByte((byte) (headConnectionAvailable ? 1 : 0));
        dest.writeByte((byte) (autoInstall ? 1 : 0));
        dest.writeString(eTag);
        dest.writeString(dbJsonData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    private JSONObject spData() {
        try {
            return TextUtils.isEmpty(dbJsonData) ? new JSONObject() : new JSONObject(dbJsonData);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }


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
        return status;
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
        if (TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name)) {
            return null;
        }
        return new File(savePath, name).getAbsolutePath();
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public int getSpIntVal(String key) {
        return spData().optInt(key, 0);
    }

    public void setSpValue(String key, String value) {
        safePutToDBJsonData(key, value);
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public void safePutToDBJsonData(String key, String value) {
        JSONObject data = spData();
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        dbJsonData = data.toString();
    }

    public void stopPauseReserveOnWifi() {
        pauseReserveOnWifi = false;
    }

    public void setDownloadFromReserveWifi(boolean downloadFromReserveWifi) {
        this.downloadFromReserveWifi = downloadFromReserveWifi;
    }

    public void setStatus(int status) {
        this.status = status;
        this.realStatus = status;
    }

    public boolean getIsFirstDownload() {
        return firstDownload;
    }

    public void setFirstDownload(boolean firstDownload) {
        this.firstDownload = firstDownload;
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

    public void setChunkDowngradeRetryUsed(boolean chunkDowngradeRetryUsed) {
        this.chunkDowngradeRetryUsed = chunkDowngradeRetryUsed;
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
        return DownloadUtils.checkMd5Status(md5, getTargetFilePath());
    }

    public boolean isSavePathRedirected() {
        return savePathRedirected;
    }

    public int getAntiHijackErrorCode(int arg0) {
        return 0;
    }

    public CharSequence getDBJsonString(String key) {
        return spData().optString(key, null);
    }

    public boolean isDownloadOverStatus() {
        return DownloadStatus.isDownloadOver(status);
    }

    public boolean hasPauseReservedOnWifi() {
        return pauseReserveOnWifi;
    }

    public void startPauseReserveOnWifi() {
        pauseReserveOnWifi = true;
    }

    public String getTempPath() {
        return TextUtils.isEmpty(tempPath) ? savePath : tempPath;
    }

    public String getTempName() {
        if (!TextUtils.isEmpty(tempName)) {
            return tempName;
        }
        return TextUtils.isEmpty(name) ? null : name + ".temp";
    }

    public String getConnectionUrl() {
        if (curBackUpUrlIndex > 0 && backUpUrls != null && curBackUpUrlIndex <= backUpUrls.size()) {
            return backUpUrls.get(curBackUpUrlIndex - 1);
        }
        return url;
    }

    public List<HttpHeader> getExtraHeaders() {
        return extraHeaders;
    }

    public String geteTag() {
        return eTag;
    }

    public boolean isNeedDefaultHttpServiceBackUp() {
        return needDefaultHttpServiceBackUp;
    }

    public void updateRealStartDownloadTime() {
        realStartDownloadTime = SystemClock.uptimeMillis();
    }

    public void setIsRwConcurrent(boolean rwConcurrent) {
        this.rwConcurrent = rwConcurrent;
    }

    public boolean getOpenLimitSpeed() {
        return openLimitSpeed;
    }

    public boolean isIgnoreDataVerify() {
        return ignoreDataVerify;
    }

    public boolean isDownloadWithWifiValid() {
        return !onlyWifi || DownloadUtils.isWifi(DownloadComponentRegistry.getAppContext());
    }

    public boolean isPauseReserveWithWifiValid() {
        return !pauseReserveOnWifi || DownloadUtils.isWifi(DownloadComponentRegistry.getAppContext());
    }

    public void updateRealDownloadTime(boolean keepCounting) {
        if (realStartDownloadTime > 0) {
            realDownloadTime += SystemClock.uptimeMillis() - realStartDownloadTime;
            realStartDownloadTime = keepCounting ? SystemClock.uptimeMillis() : 0;
        }
    }


    public boolean canNotifyProgress() {
        return SystemClock.uptimeMillis() - lastNotifyProgressTime >= Math.max(0, minProgressTimeMsInterval);
    }

    public void setLastNotifyProgressTime() {
        lastNotifyProgressTime = SystemClock.uptimeMillis();
    }

    public void setNotificationVisibility(int notificationVisibility) {
        this.notificationVisibility = notificationVisibility;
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
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath) || TextUtils.isEmpty(name);
    }

    public boolean isFirstDownload() {
        return firstDownload;
    }

    public boolean canReStartAsyncTask() {
        return asyncHandleStatus == AsyncHandleStatus.PENDING;
    }

    public EnqueueType getEnqueueType() {
        return enqueueType;
    }

    public boolean canShowNotification() {
        return showNotification && notificationVisibility != 2;
    }

    public RetryDelayStatus getRetryDelayStatus() {
        return retryDelayStatus;
    }

    public boolean canStartRetryDelayTask() {
        return retryDelayStatus == RetryDelayStatus.IN_PROGRESS;
    }

    public void setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
    }

    public void setShowNotificationForNetworkResumed(boolean showNotificationForNetworkResumed) {
        this.showNotificationForNetworkResumed = showNotificationForNetworkResumed;
    }

    public boolean statusInPause() {
        return status == -2;
    }

    public void erase() {
        curBytes = 0;
        totalBytes = 0;
        eTag = null;
        chunkCount = 1;
        curBackUpUrlIndex = 0;
        failedException = null;
    }

    public void setForceIgnoreRecommendSize(boolean forceIgnoreRecommendSize) {
        this.forceIgnoreRecommendSize = forceIgnoreRecommendSize;
    }

    public void setThrottleNetSpeed(long throttleNetSpeed) {
        this.throttleNetSpeed = throttleNetSpeed;
    }

    public boolean isAutoInstallWithoutNotification() {
        return autoInstallWithoutNotification;
    }

    public boolean canSkipStatusHandler() {
        return skipStatusHandler;
    }

    public void changeSkipStatus() {
        skipStatusHandler = !skipStatusHandler;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public long getMinByteIntervalForPostToMainThread(long totalBytes) {
        return totalBytes;
    }

    public int getMinProgressTimeMsInterval() {
        return minProgressTimeMsInterval;
    }

    public void increaseCurBytes(long bytes) {
        curBytes += bytes;
    }

    public void setFailedException(BaseException failedException) {
        this.failedException = failedException;
    }

    public String getErrorBytesLog() {
        return errorBytesLog;
    }

    public ByteInvalidRetryStatus getByteInvalidRetryStatus() {
        return byteInvalidRetryStatus;
    }

    public void setFirstSuccess(boolean firstSuccess) {
        this.firstSuccess = firstSuccess;
    }

    public void setSuccessByCache(boolean successByCache) {
        this.successByCache = successByCache;
    }

    public boolean isNeedPostProgress() {
        return needPostProgress;
    }

    public void updateDownloadTime() {
        lastDownloadTime = System.currentTimeMillis();
        downloadTime = realDownloadTime;
    }

    public boolean isAddListenerToSameTask() {
        return addListenerToSameTask;
    }

    public AsyncHandleStatus getAsyncHandleStatus() {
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
        return realDownloadTime > 0 ? curBytes * 1000.0 / realDownloadTime : 0;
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

    public void setRetryScheduleCount(int retryScheduleCount) {
        this.retryScheduleCount = retryScheduleCount;
    }

    public int getStatusAtDbInit() {
        return statusAtDbInit;
    }

    public void increaseAllConnectTime(long time) {
        allConnectTime += time;
    }

    public void setFirstSpeedTime(long firstSpeedTime) {
        this.firstSpeedTime = firstSpeedTime;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    /** 0 is the main url, n the n-th backup url (getConnectionUrl). */
    public void setCurBackUpUrlIndex(int curBackUpUrlIndex) {
        this.curBackUpUrlIndex = curBackUpUrlIndex;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public void setAntiHijackErrorCode(int antiHijackErrorCode) {
        this.antiHijackErrorCode = antiHijackErrorCode;
    }

    public void setSavePathRedirected(boolean savePathRedirected) {
        this.savePathRedirected = savePathRedirected;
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
        String target = getTargetFilePath();
        return status == -3 && target != null && new File(target).exists();
    }

    public long getLastDownloadTime() {
        return lastDownloadTime;
    }

    public long getLastFailedResumeTime() {
        return lastFailedResumeTime;
    }

    public void setLastFailedResumeTime(long lastFailedResumeTime) {
        this.lastFailedResumeTime = lastFailedResumeTime;
    }

    public void updateSpData() {
        dbJsonData = spData().toString();
    }

    public long getLastUninstallResumeTime() {
        return lastUninstallResumeTime;
    }

    public void setLastUninstallResumeTime(long lastUninstallResumeTime) {
        this.lastUninstallResumeTime = lastUninstallResumeTime;
    }

    public int getPausedResumeCount() {
        return pausedResumeCount;
    }

    public void setPausedResumeCount(int pausedResumeCount) {
        this.pausedResumeCount = pausedResumeCount;
    }

    public String getFilePackageName() {
        return filePackageName;
    }

    public void setFilePackageName(String filePackageName) {
        this.filePackageName = filePackageName;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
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

    public String getRetryDelayTimeArray() {
        return retryDelayTimeArray;
    }

    public int getExecutorGroup() {
        return executorGroup;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public void setAsyncHandleStatus(AsyncHandleStatus asyncHandleStatus) {
        this.asyncHandleStatus = asyncHandleStatus;
    }

    public void setRetryDelayStatus(RetryDelayStatus retryDelayStatus) {
        this.retryDelayStatus = retryDelayStatus;
    }

    public void setByteInvalidRetryStatus(ByteInvalidRetryStatus byteInvalidRetryStatus) {
        this.byteInvalidRetryStatus = byteInvalidRetryStatus;
    }

    public void setFailedResumeCount(int failedResumeCount) {
        this.failedResumeCount = failedResumeCount;
    }

    public void setUninstallResumeCount(int uninstallResumeCount) {
        this.uninstallResumeCount = uninstallResumeCount;
    }

    public void safePutToDBJsonData(String key, int value) {
        JSONObject data = spData();
        try {
            data.put(key, value);
        } catch (JSONException ignored) {
        }
        dbJsonData = data.toString();
    }

    public static class Builder {

        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.url = url;
            return info;
        }
    }
}
