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
 * Mutable, fluent settings for one download task. Every setter except setRetryCount returns this,
 * so calls can be chained. The settings are only stored here, and no setter checks its value.
 */
public class DownloadTaskConfig {
    /**
     * This holds the application context, not the context passed in, so keeping the config alive
     * does not keep an Activity or other short-lived context alive.
     */
    private Context appContext;
    private boolean ignoreInstaller;
    private boolean needWifi = false;
    private String savePath;
    private String fileName;
    private String url;
    private List<HttpHeader> sourceItems;
    private boolean autoStart = true;
    private String referrer;
    private boolean skipDuplicate = false;
    private boolean trackProgress = true;
    private boolean persistent = false;
    private IDownloadListener downloadListener;
    private IDownloadListener completeListener;
    private String title;
    /**
     * The default package name comes from an encoded literal that is decoded when the object is
     * built. setPackageName replaces it, and null is accepted.
     */
    private String packageName = decrypt_string.decrypt(new int[]{46490, 251, 234, 234, 246, 243, 249, 251, 238, 243, 245, 244, 181, 236, 244, 254, 180, 251, 244, 254, 232, 245, 243, 254, 180, 234, 251, 249, 241, 251, 253, 255, 183, 251, 232, 249, 242, 243, 236, 255});

    private boolean skipVerify;
    private String userAgent;
    private int retryCount;
    private String mimeType;
    private String category;
    private long expectedSize;
    /**
     * The default is 5 threads. setThreadCount stores zero or negative values unchanged, so any
     * bounds must be enforced by whoever reads this.
     */
    private int threadCount = 5;
    private boolean allowResume = true;
    private int minVersion;
    private boolean forceRedownload;
    private String iconUrl;
    private boolean enabled = true;
    private boolean unmeteredOnly;
    private boolean allowMobileData;
    /**
     * The default is ENQUEUE_NONE, not null. setEnqueueType can still replace it with null.
     */
    private EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;
    /**
     * The default is 150. setBufferSize stores any int without a range check.
     */
    private int bufferSize = 150;
    private boolean showNotification;
    private int maxRetry;
    private boolean allowRetry;
    private boolean autoInstall;
    private InstallHandler installHandler;
    private IDownloadFileUriProvider uriProvider;
    private Activity hostActivity;
    /**
     * The list is created eagerly, so getListeners never returns null. addListener guards it by
     * locking on the list itself.
     */
    private List<DownloadCompleteHandler> listeners = new ArrayList<>();
    private NotificationClickCallback progressConfig;
    private RetryDelayCalculator taskExecutor;
    private ChunkAdjustCalculator downloadSettings;
    private ChunkStrategy taskHandler;
    private NotificationRecord notifier;
    private JSONObject extraJson;
    private String description;
    private List<String> tags;
    private int maxSegments;
    private DiskSpaceHandler notificationStyle;
    private DownloadDepend cacheConfig;
    private MonitorDepend eventListener;
    private String checksum;
    private boolean resumable;
    private int[] byteRanges;
    private long timeoutMillis;
    private boolean verifyChecksum = true;
    private boolean overrideExisting;
    private boolean enableLogging = true;

    public Activity getActivity() {
        return this.hostActivity;
    }

    public Context getContext() {
        return this.appContext;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * This returns the caller's own list, with no copy, so changes made through it are seen by
     * this config.
     */
    public List<HttpHeader> getSourceItems() {
        return this.sourceItems;
    }

    public boolean getAutoStart() {
        return this.autoStart;
    }

    public boolean getSkipDuplicate() {
        return this.skipDuplicate;
    }

    public boolean getTrackProgress() {
        return this.trackProgress;
    }

    public boolean getPersistent() {
        return this.persistent;
    }

    public IDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public IDownloadListener getCompleteListener() {
        return this.completeListener;
    }

    public String getTitle() {
        return this.title;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public boolean getNeedWifi() {
        return this.needWifi;
    }

    public NotificationRecord getNotifier() {
        return this.notifier;
    }

    public ChunkStrategy getTaskHandler() {
        return this.taskHandler;
    }

    public ChunkAdjustCalculator getDownloadSettings() {
        return this.downloadSettings;
    }

    public boolean getSkipVerify() {
        return this.skipVerify;
    }

    public boolean getIgnoreInstaller() {
        return this.ignoreInstaller;
    }

    /**
     * A plain getter that shares its field with the non-fluent setter below.
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Unlike the other setters, this returns void and cannot be chained.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getCategory() {
        return this.category;
    }

    public long getExpectedSize() {
        return this.expectedSize;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public boolean getForceRedownload() {
        return this.forceRedownload;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getUnmeteredOnly() {
        return this.unmeteredOnly;
    }

    public RetryDelayCalculator getTaskExecutor() {
        return this.taskExecutor;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public boolean getShowNotification() {
        return this.showNotification;
    }

    public boolean getAllowRetry() {
        return this.allowRetry;
    }

    public boolean getAllowResume() {
        return this.allowResume;
    }

    public boolean getAllowMobileData() {
        return this.allowMobileData;
    }

    public EnqueueType getEnqueueType() {
        return this.enqueueType;
    }

    public boolean getAutoInstall() {
        return this.autoInstall;
    }

    public String getReferrer() {
        return this.referrer;
    }

    public MonitorDepend getEventListener() {
        return this.eventListener;
    }

    public DownloadDepend getCacheConfig() {
        return this.cacheConfig;
    }

    public InstallHandler getInstallHandler() {
        return this.installHandler;
    }

    public IDownloadFileUriProvider getUriProvider() {
        return this.uriProvider;
    }

    public NotificationClickCallback getProgressConfig() {
        return this.progressConfig;
    }

    /**
     * This returns the live list. Code that iterates it while addListener may run on another
     * thread should synchronize on the same list.
     */
    public List<DownloadCompleteHandler> getListeners() {
        return this.listeners;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public boolean getResumable() {
        return this.resumable;
    }

    public int getMaxSegments() {
        return this.maxSegments;
    }

    public long getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public boolean getEnableLogging() {
        return this.enableLogging;
    }

    public String getChecksum() {
        return this.checksum;
    }

    /**
     * This returns the stored array itself, so writes into it change this config.
     */
    public int[] getByteRanges() {
        return this.byteRanges;
    }

    public boolean getOverrideExisting() {
        return this.overrideExisting;
    }

    public boolean getVerifyChecksum() {
        return this.verifyChecksum;
    }

    public String getDescription() {
        return this.description;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public DiskSpaceHandler getNotificationStyle() {
        return this.notificationStyle;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public DownloadTaskConfig setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadTaskConfig setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public DownloadTaskConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * This keeps a reference to the list passed in; later edits to that list change the headers
     * seen here.
     */
    public DownloadTaskConfig setSourceItems(List<HttpHeader> sourceItems) {
        this.sourceItems = sourceItems;
        return this;
    }

    public DownloadTaskConfig setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    public DownloadTaskConfig setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadTaskConfig setSkipDuplicate(boolean skipDuplicate) {
        this.skipDuplicate = skipDuplicate;
        return this;
    }

    public DownloadTaskConfig setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public DownloadTaskConfig setDownloadListener(IDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadTaskConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadTaskConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadTaskConfig setNeedWifi(boolean needWifi) {
        this.needWifi = needWifi;
        return this;
    }

    public DownloadTaskConfig setSkipVerify(boolean skipVerify) {
        this.skipVerify = skipVerify;
        return this;
    }

    public DownloadTaskConfig setIgnoreInstaller(boolean ignoreInstaller) {
        this.ignoreInstaller = ignoreInstaller;
        return this;
    }

    public DownloadTaskConfig setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadTaskConfig setCategory(String category) {
        this.category = category;
        return this;
    }

    public DownloadTaskConfig setExpectedSize(long expectedSize) {
        this.expectedSize = expectedSize;
        return this;
    }

    public DownloadTaskConfig setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public DownloadTaskConfig setMinVersion(int minVersion) {
        this.minVersion = minVersion;
        return this;
    }

    public DownloadTaskConfig setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadTaskConfig setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public DownloadTaskConfig setAllowMobileData(boolean allowMobileData) {
        this.allowMobileData = allowMobileData;
        return this;
    }

    public DownloadTaskConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DownloadTaskConfig setUnmeteredOnly(boolean unmeteredOnly) {
        this.unmeteredOnly = unmeteredOnly;
        return this;
    }

    public DownloadTaskConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadTaskConfig setAllowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
        return this;
    }

    public DownloadTaskConfig setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    public DownloadTaskConfig setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public DownloadTaskConfig setAllowResume(boolean allowResume) {
        this.allowResume = allowResume;
        return this;
    }

    /**
     * Passing null here discards the ENQUEUE_NONE default.
     */
    public DownloadTaskConfig setEnqueueType(EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadTaskConfig setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public DownloadTaskConfig setUriProvider(IDownloadFileUriProvider uriProvider) {
        this.uriProvider = uriProvider;
        return this;
    }

    public DownloadTaskConfig setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public DownloadTaskConfig setDescription(String description) {
        this.description = description;
        return this;
    }

    public DownloadTaskConfig setMaxSegments(int maxSegments) {
        this.maxSegments = maxSegments;
        return this;
    }

    /**
     * The tag list is stored by reference, not copied.
     */
    public DownloadTaskConfig setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public DownloadTaskConfig setNotificationStyle(DiskSpaceHandler notificationStyle) {
        this.notificationStyle = notificationStyle;
        return this;
    }

    /**
     * The same JSONObject instance is kept, so later puts on it show up here.
     */
    public DownloadTaskConfig setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    /**
     * Null handlers are ignored, and a handler already in the list by equals is not added twice.
     * Insertion order is kept. The contains check and the add happen under one lock, so two
     * threads adding the same handler at once still yield a single entry.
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

    public DownloadTaskConfig setOverrideExisting(boolean overrideExisting) {
        this.overrideExisting = overrideExisting;
        return this;
    }

    public DownloadTaskConfig setVerifyChecksum(boolean verifyChecksum) {
        this.verifyChecksum = verifyChecksum;
        return this;
    }

    /**
     * The context must be non-null, because getApplicationContext is called on it. savePath is
     * stored as given, and null is accepted.
     */
    public DownloadTaskConfig(Context context, String savePath) {
        this.appContext = context.getApplicationContext();
        this.savePath = savePath;
    }

    private DownloadEventHandler notificationEventListener;

    public boolean hasEventHandler() {
        return false;
    }

    public DownloadEventHandler getNotificationEventListener() {
        return notificationEventListener;
    }
}
