/*
 * Collects every option for one download task, such as URL, save path, headers, retry and
 * backup-URL policy, chunking, progress pacing, notification, monitoring and install choices,
 * together with the listeners and handlers attached to the task. A caller builds one with a
 * Context and URL, chains setters, and reads values back through getters that return the stored
 * values and references as they are. Defaults live in the field initializers. Several fields have
 * getters but no setter in this class, so they keep their initial value. The completion-handler
 * list is the only member guarded by a lock.
 */
package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.callback.DownloadEventHandler;
import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.handler.InstallHandler;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.downloader.RetryDelayCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Mutable, fluent settings for one download task. Every setter except setAntiHijackErrorCode returns this,
 * so calls can be chained. The settings are only stored here, and no setter checks its value.
 */
public class DownloadTaskConfig {
    /**
     * Set only in the constructor, from getApplicationContext. getContext therefore never returns
     * the Context passed in.
     */
    private Context appContext;
    private boolean showNotificationForAutoResumed;
    /**
     * Defaults to false, so the scheme is not switched on retry unless it is set.
     */
    private boolean needHttpsToHttpRetry = false;
    private String url;
    private String title;
    private String savePath;
    /**
     * Stays null until setExtraHeaders is called. The list is kept by reference.
     */
    private List<HttpHeader> extraHeaders;
    /**
     * Defaults to true. setShowNotification can turn it off.
     */
    private boolean showNotification = true;
    private String name;
    private boolean autoInstallWithoutNotification = false;
    /**
     * Nothing in this class assigns it, so getTrackProgress returns true for every instance.
     */
    private boolean trackProgress = true;
    private boolean onlyWifi = false;
    private IDownloadListener downloadListener;
    /**
     * Has no setter here, so getMainThreadListener returns null. Only downloadListener can be set.
     */
    private IDownloadListener mainThreadListener;
    private String extra;
    /**
     * The default MIME type comes from an encoded literal that is decoded when the object is
     * built. setMimeType replaces it, and null is accepted.
     */
    private String mimeType = decrypt_string.decrypt(new int[]{46490, 251, 234, 234, 246, 243, 249, 251, 238, 243, 245, 244, 181, 236, 244, 254, 180, 251, 244, 254, 232, 245, 243, 254, 180, 234, 251, 249, 241, 251, 253, 255, 183, 251, 232, 249, 242, 243, 236, 255});

    private boolean autoResumed;
    private String taskKey;
    /**
     * setAntiHijackErrorCode is the one setter that returns void, so it has to be called as a
     * separate statement rather than inside a chain.
     */
    private int antiHijackErrorCode;
    private String packageName;
    private String md5;
    /**
     * 0 means no expected length has been set.
     */
    private long expectFileLength;
    /**
     * The default is 5 retries. setRetryCount stores zero or negative values unchanged, so any
     * bounds must be enforced by whoever reads this.
     */
    private int retryCount = 5;
    /**
     * Defaults to true until setHeadConnectionAvailable(false) is called.
     */
    private boolean headConnectionAvailable = true;
    /**
     * Defaults to 0 and is stored without a range check.
     */
    private int backUpUrlRetryCount;
    private boolean needRetryDelay;
    /**
     * Kept as raw text. Nothing in this class parses or validates it.
     */
    private String retryDelayTimeArray;
    /**
     * Defaults to true, unlike most other flags, which default to false.
     */
    private boolean needDefaultHttpServiceBackUp = true;
    private boolean needReuseFirstConnection;
    private boolean needChunkDowngradeRetry;
    /**
     * ENQUEUE_NONE unless replaced. setEnqueueType also accepts null.
     */
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    /**
     * The default is 150. setMinProgressTimeMsInterval stores any int without a range check.
     */
    private int minProgressTimeMsInterval = 150;
    private boolean needReuseChunkRunnable;
    /**
     * 0 when unset. Any int is stored.
     */
    private int maxProgressCount;
    private boolean needIndependentProcess;
    private boolean force;
    /**
     * Neither installHandler nor hostActivity has a setter here, so getInstallHandler and
     * getActivity return null.
     */
    private InstallHandler installHandler;
    private IDownloadFileUriProvider uriProvider;
    private Activity hostActivity;
    /**
     * Created with the object and never reassigned, so it is never null. Only addListener changes
     * it under the lock.
     */
    private List<DownloadCompleteHandler> listeners = new ArrayList<>();
    /**
     * These four strategy and callback fields have no setter in this class and stay null.
     */
    private NotificationClickCallback notificationClickCallback;
    private RetryDelayCalculator retryDelayTimeCalculator;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private ChunkStrategy chunkStrategy;
    private NotificationRecord notifier;
    /**
     * Stored by reference, so later changes to the passed JSONObject show through
     * getDownloadSetting.
     */
    private JSONObject downloadSetting;
    private String iconUrl;
    private List<String> backUpUrls;
    /**
     * 0 until setExecutorGroup is called.
     */
    private int executorGroup;
    private DiskSpaceHandler diskSpaceHandler;
    /**
     * downloadDepend and monitorDepend have no setter here and stay null.
     */
    private DownloadDepend downloadDepend;
    private MonitorDepend monitorDepend;
    private String monitorScene;
    /**
     * resumable, extraMonitorStatus and throttleNetSpeed are never assigned in this class, so they
     * read as false, null and 0.
     */
    private boolean resumable;
    private int[] extraMonitorStatus;
    private long throttleNetSpeed;
    /**
     * Defaults to true. setAutoInstall(false) turns it off.
     */
    private boolean autoInstall = true;
    private boolean distinctDirectory;
    /**
     * Has no setter, so getNeedSDKMonitor always returns true.
     */
    private boolean needSDKMonitor = true;

    public Activity getActivity() {
        return this.hostActivity;
    }

    public Context getContext() {
        return this.appContext;
    }

    public String getUrl() {
        return this.url;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public List<HttpHeader> getExtraHeaders() {
        return this.extraHeaders;
    }

    public boolean getShowNotification() {
        return this.showNotification;
    }

    public boolean getAutoInstallWithoutNotification() {
        return this.autoInstallWithoutNotification;
    }

    public boolean getTrackProgress() {
        return this.trackProgress;
    }

    public boolean getOnlyWifi() {
        return this.onlyWifi;
    }

    public IDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public IDownloadListener getMainThreadListener() {
        return this.mainThreadListener;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public boolean getNeedHttpsToHttpRetry() {
        return this.needHttpsToHttpRetry;
    }

    public NotificationRecord getNotifier() {
        return this.notifier;
    }

    public ChunkStrategy getChunkStrategy() {
        return this.chunkStrategy;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return this.chunkAdjustCalculator;
    }

    public boolean getAutoResumed() {
        return this.autoResumed;
    }

    public boolean getShowNotificationForAutoResumed() {
        return this.showNotificationForAutoResumed;
    }

    public int getAntiHijackErrorCode() {
        return this.antiHijackErrorCode;
    }

    public void setAntiHijackErrorCode(int antiHijackErrorCode) {
        this.antiHijackErrorCode = antiHijackErrorCode;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getMd5() {
        return this.md5;
    }

    public long getExpectFileLength() {
        return this.expectFileLength;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBackUpUrlRetryCount() {
        return this.backUpUrlRetryCount;
    }

    public boolean getNeedRetryDelay() {
        return this.needRetryDelay;
    }

    public String getRetryDelayTimeArray() {
        return this.retryDelayTimeArray;
    }

    public boolean getNeedDefaultHttpServiceBackUp() {
        return this.needDefaultHttpServiceBackUp;
    }

    public boolean getNeedReuseFirstConnection() {
        return this.needReuseFirstConnection;
    }

    public RetryDelayCalculator getRetryDelayTimeCalculator() {
        return this.retryDelayTimeCalculator;
    }

    public int getMinProgressTimeMsInterval() {
        return this.minProgressTimeMsInterval;
    }

    public int getMaxProgressCount() {
        return this.maxProgressCount;
    }

    public boolean getNeedReuseChunkRunnable() {
        return this.needReuseChunkRunnable;
    }

    public boolean getNeedIndependentProcess() {
        return this.needIndependentProcess;
    }

    public boolean getHeadConnectionAvailable() {
        return this.headConnectionAvailable;
    }

    public boolean getNeedChunkDowngradeRetry() {
        return this.needChunkDowngradeRetry;
    }

    public EnqueueType getEnqueueType() {
        return this.enqueueType;
    }

    public boolean getForce() {
        return this.force;
    }

    public String getName() {
        return this.name;
    }

    public MonitorDepend getMonitorDepend() {
        return this.monitorDepend;
    }

    public DownloadDepend getDownloadDepend() {
        return this.downloadDepend;
    }

    public InstallHandler getInstallHandler() {
        return this.installHandler;
    }

    public IDownloadFileUriProvider getUriProvider() {
        return this.uriProvider;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return this.notificationClickCallback;
    }

    /**
     * Returns the same list that addListener locks on, not a copy. Code that iterates it while
     * handlers may be added should synchronize on the returned list.
     */
    public List<DownloadCompleteHandler> getListeners() {
        return this.listeners;
    }

    public String getTaskKey() {
        return this.taskKey;
    }

    public boolean getResumable() {
        return this.resumable;
    }

    public int getExecutorGroup() {
        return this.executorGroup;
    }

    public long getThrottleNetSpeed() {
        return this.throttleNetSpeed;
    }

    public boolean getNeedSDKMonitor() {
        return this.needSDKMonitor;
    }

    public String getMonitorScene() {
        return this.monitorScene;
    }

    /**
     * Returns the stored array itself. With no setter it is null.
     */
    public int[] getExtraMonitorStatus() {
        return this.extraMonitorStatus;
    }

    public boolean getDistinctDirectory() {
        return this.distinctDirectory;
    }

    public boolean getAutoInstall() {
        return this.autoInstall;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public List<String> getBackUpUrls() {
        // Returns the list given to setBackUpUrls, or null if it was never set.
        return this.backUpUrls;
    }

    public DiskSpaceHandler getDiskSpaceHandler() {
        return this.diskSpaceHandler;
    }

    public JSONObject getDownloadSetting() {
        return this.downloadSetting;
    }

    public DownloadTaskConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadTaskConfig setName(String name) {
        this.name = name;
        return this;
    }

    public DownloadTaskConfig setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadTaskConfig setExtraHeaders(List<HttpHeader> extraHeaders) {
        this.extraHeaders = extraHeaders;
        return this;
    }

    public DownloadTaskConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadTaskConfig setTaskKey(String taskKey) {
        this.taskKey = taskKey;
        return this;
    }

    public DownloadTaskConfig setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) {
        this.autoInstallWithoutNotification = autoInstallWithoutNotification;
        return this;
    }

    public DownloadTaskConfig setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTaskConfig setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadTaskConfig setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    /**
     * Replaces the decoded default MIME type. Passing null leaves no MIME type at all.
     */
    public DownloadTaskConfig setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTaskConfig setNeedHttpsToHttpRetry(boolean needHttpsToHttpRetry) {
        this.needHttpsToHttpRetry = needHttpsToHttpRetry;
        return this;
    }

    public DownloadTaskConfig setAutoResumed(boolean autoResumed) {
        this.autoResumed = autoResumed;
        return this;
    }

    public DownloadTaskConfig setShowNotificationForAutoResumed(boolean showNotificationForAutoResumed) {
        this.showNotificationForAutoResumed = showNotificationForAutoResumed;
        return this;
    }

    public DownloadTaskConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadTaskConfig setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public DownloadTaskConfig setExpectFileLength(long expectFileLength) {
        this.expectFileLength = expectFileLength;
        return this;
    }

    /**
     * Overwrites the default of 5. For example, setRetryCount(0) is stored as 0.
     */
    public DownloadTaskConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTaskConfig setBackUpUrlRetryCount(int backUpUrlRetryCount) {
        this.backUpUrlRetryCount = backUpUrlRetryCount;
        return this;
    }

    public DownloadTaskConfig setNeedRetryDelay(boolean needRetryDelay) {
        this.needRetryDelay = needRetryDelay;
        return this;
    }

    public DownloadTaskConfig setRetryDelayTimeArray(String retryDelayTimeArray) {
        this.retryDelayTimeArray = retryDelayTimeArray;
        return this;
    }

    public DownloadTaskConfig setNeedChunkDowngradeRetry(boolean needChunkDowngradeRetry) {
        this.needChunkDowngradeRetry = needChunkDowngradeRetry;
        return this;
    }

    public DownloadTaskConfig setNeedDefaultHttpServiceBackUp(boolean needDefaultHttpServiceBackUp) {
        this.needDefaultHttpServiceBackUp = needDefaultHttpServiceBackUp;
        return this;
    }

    public DownloadTaskConfig setNeedReuseFirstConnection(boolean needReuseFirstConnection) {
        this.needReuseFirstConnection = needReuseFirstConnection;
        return this;
    }

    public DownloadTaskConfig setNeedReuseChunkRunnable(boolean needReuseChunkRunnable) {
        this.needReuseChunkRunnable = needReuseChunkRunnable;
        return this;
    }

    public DownloadTaskConfig setNeedIndependentProcess(boolean needIndependentProcess) {
        this.needIndependentProcess = needIndependentProcess;
        return this;
    }

    public DownloadTaskConfig setMinProgressTimeMsInterval(int minProgressTimeMsInterval) {
        this.minProgressTimeMsInterval = minProgressTimeMsInterval;
        return this;
    }

    public DownloadTaskConfig setMaxProgressCount(int maxProgressCount) {
        this.maxProgressCount = maxProgressCount;
        return this;
    }

    public DownloadTaskConfig setHeadConnectionAvailable(boolean headConnectionAvailable) {
        this.headConnectionAvailable = headConnectionAvailable;
        return this;
    }

    public DownloadTaskConfig setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadTaskConfig setForce(boolean force) {
        this.force = force;
        return this;
    }

    public DownloadTaskConfig setUriProvider(IDownloadFileUriProvider uriProvider) {
        this.uriProvider = uriProvider;
        return this;
    }

    public DownloadTaskConfig setMonitorScene(String monitorScene) {
        this.monitorScene = monitorScene;
        return this;
    }

    public DownloadTaskConfig setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DownloadTaskConfig setExecutorGroup(int executorGroup) {
        this.executorGroup = executorGroup;
        return this;
    }

    /**
     * The backup URL list is stored by reference, not copied.
     */
    public DownloadTaskConfig setBackUpUrls(List<String> backUpUrls) {
        this.backUpUrls = backUpUrls;
        return this;
    }

    public DownloadTaskConfig setDiskSpaceHandler(DiskSpaceHandler diskSpaceHandler) {
        this.diskSpaceHandler = diskSpaceHandler;
        return this;
    }

    public DownloadTaskConfig setDownloadSetting(JSONObject downloadSetting) {
        this.downloadSetting = downloadSetting;
        return this;
    }

    /**
     * Ignores a null handler and any handler already present according to equals. Adding the same
     * handler twice leaves one entry. The check and the add run under one lock so that two
     * concurrent calls cannot both insert it.
     */
    public DownloadTaskConfig addListener(DownloadCompleteHandler downloadCompleteHandler) {
        synchronized (this.listeners) {
            if (downloadCompleteHandler != null) {
                if (!this.listeners.contains(downloadCompleteHandler)) {
                    this.listeners.add(downloadCompleteHandler);
                }
            }
        }
        return this;
    }

    public DownloadTaskConfig setDistinctDirectory(boolean distinctDirectory) {
        this.distinctDirectory = distinctDirectory;
        return this;
    }

    public DownloadTaskConfig setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    /**
     * The context must be non-null, because getApplicationContext is called on it. url is
     * stored as given, and null is accepted.
     */
    public DownloadTaskConfig(Context context, String url) {
        // Only the application context is kept, so the config does not hold the Context it was
        // given.
        this.appContext = context.getApplicationContext();
        this.url = url;
    }

    /**
     * Has no setter in this class, so getNotificationEventListener returns null.
     */
    private DownloadEventHandler notificationEventListener;

    /**
     * Returns false whatever notificationEventListener holds.
     */
    public boolean hasEventHandler() {
        return false;
    }

    public DownloadEventHandler getNotificationEventListener() {
        return notificationEventListener;
    }
}
