/*
 * Holds one ad download's state as plain fields. The constructor copies those fields from a
 * download model, an event config and a controller, and setters and counters change them while the
 * download runs. toJson and fromJson turn the record into a JSON object and back so it can be
 * stored and restored. The three to... builder methods rebuild a model, event config and
 * controller from the stored fields, so a restored record can be passed to code that expects those
 * types. JSON keys are produced at run time by decrypt_string, and toJson and fromJson must use
 * matching keys for a field, or that field's value is lost on the round trip.
 */
package com.ss.android.downloadad.api.info;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * ad下载信息包，在下载过程中会进行序列化，保存对应字段
 */
public class AdDownloadInfo implements AdBase {

    /**
     * 下载信息
     */
    private String fileKey;
    private int subStatus;
    private long adId;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private long createTime;
    private String downloadUrl;

    private long totalBytes;
    private long lastPauseTime;
    private int versionCode;
    private String versionName;

    private String appSuffix;
    private int modelType;

    private boolean isEnableV3Event;
    private int position;
    /**
     * These initial values matter only for instances built by the private constructor, which
     * fromJson uses. The four-argument constructor overwrites enableBackDialog and
     * enableComplianceDialog with the controller's values.
     */
    private boolean enableBackDialog = false;
    private boolean enableComplianceDialog = true;
    private int linkMode;
    private int downloadMode;
    /**
     * The constructor never sets clickAction, so it starts at 1. fromJson also falls back to 1
     * when the key is absent, so a record stored without it reads the same as a fresh one.
     */
    private int clickAction = 1;
    private String openUrl;
    private String webUrl;

    private String appName;
    private String appIcon;

    private String clickButtonTag;
    private JSONObject extra;
    private String refer;
    /**
     * -1 marks that no click has been recorded. toJson doesn't write this field and fromJson
     * doesn't read it, so a restored record always starts again at -1.
     */
    private long lastClickTime = -1;
    private int clickCount = 0;
    private int showCount = 0;
    /**
     * 0 means unset, and then getPreferredStartTime and toJson fall back to createTime.
     */
    private long preferredStartTime;
    private boolean isAutoDownloadOnCardShow;

    private String taskKey;
    private long lastUpdateTime;
    private String mimeType;

    /**
     * These flags are public and atomic so different threads can flip them without locking the
     * record. toJson stores a snapshot of each one's current value, and fromJson sets each one
     * back from its stored boolean.
     */
    public final AtomicBoolean isStarted = new AtomicBoolean(false);
    public final AtomicBoolean isInstalled = new AtomicBoolean(false);
    public final AtomicBoolean isResumed = new AtomicBoolean(false);

    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        // Delegates with position 0, so getPosition and getDownloadId return 0 for records built
        // this way.
        this(downloadModel, downloadEventConfig, downloadController, 0);
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    /**
     * Synchronized on this instance so two concurrent increments can't lose a count. setClickCount
     * and getClickCount don't take the lock, so a set racing an increment can still overwrite it.
     */
    public synchronized void incrementClickCount() {
        this.clickCount ++;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Same locking as incrementClickCount: only increments are serialized against each other, not
     * the plain setter.
     */
    public synchronized void incrementShowCount() {
        this.showCount ++;
    }

    public long getPreferredStartTime() {
        // Falls back to createTime while preferredStartTime is 0. For example, with createTime
        // 1000 and preferredStartTime 0 this returns 1000; after setPreferredStartTime(1500) it
        // returns 1500.
        return preferredStartTime == 0 ? createTime : preferredStartTime;
    }

    public void setPreferredStartTime(long preferredStartTime) {
        this.preferredStartTime = preferredStartTime;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setLastPauseTime(long lastPauseTime) {
        // There is no getter here, so this value reaches other code only through toJson's output;
        // fromJson restores it.
        this.lastPauseTime = lastPauseTime;
    }

    /**
     * transient affects only Java serialization. toJson also leaves this flag out, so a restored
     * record reads false until setCached is called.
     */
    private transient boolean isCached;
    private int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Stored and restored as an int, with no range check here.
        this.progress = progress;
    }

    public int getSubStatus() {
        return subStatus;
    }

    public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    @Override
    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId){
        this.adId = adId;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(long extraValue) {
        this.extraValue = extraValue;
    }

    /**
     * actionMode
     */
    private int actionMode = 1;

    /**
     * The field starts at 1, but fromJson reads it with optInt and no default. An absent key
     * therefore restores it as 0, not 1.
     */
    public int getActionMode() {
        return actionMode;
    }

    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        // Non-positive values are ignored and createTime keeps its previous value. So fromJson
        // leaves the default 0 when the stored time reads as 0 or less, and a later
        // setCreateTime(0) can't clear a time already set.
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    /**
     * Defaults to true. The constructor copies the model's value, and fromJson uses true when the
     * key is absent.
     */
    private boolean isAd = true;

    @Override
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }

    public void setEnableV3Event(boolean enableV3Event) {
        isEnableV3Event = enableV3Event;
    }

    @Override
    public boolean isEnableV3Event() {
        return isEnableV3Event;
    }

    /**
     * The constructor doesn't take scene from any input, so it stays 0 until setScene; it is
     * stored and restored through JSON.
     */
    private int scene;

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getScene() {
        return scene;
    }

    public void setClickAction(int clickAction) {
        this.clickAction = clickAction;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int getClickAction() {
        return clickAction;
    }

    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }

    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }

    public void setClickButtonTag(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }

    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    @Override
    public String getRefer() {
        return refer;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    @Override
    public String getOpenUrl() {
        return openUrl;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public int getDownloadMode() {
        return downloadMode;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    private boolean isLocked;

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public String getAppSuffix() {
        return appSuffix;
    }

    public void setAppSuffix(String appSuffix) {
        this.appSuffix = appSuffix;
    }

    /**
     * isSkipped, isRetry, isDeleted, isPaused, isPersistent, isHidden and isSilent are not written
     * by toJson. A record rebuilt with fromJson therefore has all of them false, whatever they
     * were before storing.
     */
    private boolean isSkipped;

    public boolean isSkipped() {
        return isSkipped;
    }

    public void setSkipped(boolean skipped) {
        isSkipped = skipped;
    }

    private boolean isFinished;

    /**
     * Unlike the neighbouring flags, isFinished is stored and restored through JSON.
     */
    public boolean isFinished() {
        return isFinished;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    private boolean isRetry;

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    private long pendingTime;

    /**
     * pendingTime and startTime are read back with plain optLong, so an absent key restores them
     * as 0.
     */
    public long getPendingTime() {
        return pendingTime;
    }

    public void setPendingTime(long pendingTime) {
        this.pendingTime = pendingTime;
    }

    private long startTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    private boolean isCompleted = false;

    public boolean isCompleted() {
        // Stored as a boolean; an absent key restores as false.
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    private boolean shouldPatch = false;

    /**
     * Copied from the model's shouldDownloadWithPatchApply in the constructor and kept through
     * JSON. toAdDownloadModel does not pass it on.
     */
    public boolean shouldPatch() {
        return shouldPatch;
    }

    public void setShouldPatch(boolean shouldPatch) {
        this.shouldPatch = shouldPatch;
    }

    public boolean isCached() {
        return isCached;
    }

    public void setCached(boolean cached) {
        isCached = cached;
    }

    private boolean isDeleted;

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    private boolean isPaused;

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    private boolean isPersistent;

    public boolean isPersistent() {
        return isPersistent;
    }

    public void setPersistent(boolean persistent) {
        isPersistent = persistent;
    }

    private boolean isHidden;

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    private boolean isSilent;

    public boolean isSilent() {
        return isSilent;
    }

    public void setSilent(boolean silent) {
        isSilent = silent;
    }

    /**
     * These four flags are stored as 1 or 0, not as booleans. fromJson treats a missing key as 1,
     * so on restore they default to true, just as they do here.
     */
    private boolean enableNewActivity = true;
    private boolean enableRetry = true;

    /**
     * Protected so subclasses can read them directly; the constructor takes both from the
     * controller.
     */
    protected boolean enableAH = true;
    protected boolean enableAM = true;

    public void setEnableComplianceDialog(boolean enableComplianceDialog) {
        this.enableComplianceDialog = enableComplianceDialog;
    }

    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        isAutoDownloadOnCardShow = autoDownloadOnCardShow;
    }

    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }

    /**
     * The constructor does not copy enableRetry from the controller, so it stays true unless this
     * setter or fromJson changes it.
     */
    public void setEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
    }

    public void setEnableAH(boolean enableAH) {
        this.enableAH = enableAH;
    }

    public void setEnableAM(boolean enableAM) {
        this.enableAM = enableAM;
    }

    private boolean extraFlag;

    public boolean isExtraFlag() {
        return extraFlag;
    }

    public void setExtraFlag(boolean extraFlag) {
        this.extraFlag = extraFlag;
    }

    @Override
    public List<String> getUrlList() {
        // getUrlList, getSettingsJson, getExtraObject, getEventJson and getParamsJson all return
        // null here, and getExtraType returns -1. AdBase callers receive no value from these for
        // this type.
        return null;
    }

    @Override
    public JSONObject getSettingsJson() {
        return null;
    }

    @Override
    public Object getExtraObject() {
        return null;
    }

    @Override
    public JSONObject getEventJson() {
        return null;
    }

    @Override
    public JSONObject getParamsJson() {
        return null;
    }

    @Override
    public int getExtraType() {
        return -1;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    @Override
    public DownloadModel toDownloadModel() {
        // These three overrides hand out the Ad-specific objects built below, so callers typed
        // against the base interfaces still get values rebuilt from this record's fields.
        return toAdDownloadModel();
    }

    @Override
    public DownloadEventConfig toDownloadEventConfig() {
        return toAdDownloadEventConfig();
    }

    @Override
    public DownloadController toDownloadController() {
        return toAdDownloadController();
    }

    /**
     * None of these five fields is written by toJson or read by fromJson. They return to 0, null
     * or false whenever a record is restored, and resumeTime and autoInstall have no setter here.
     */
    private int failCode;
    private String failMessage;
    private int failCount;
    private long resumeTime;
    private boolean autoInstall;

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public int getFailCount() {
        return failCount;
    }

    public synchronized void incrementFailCount() {
        // Locks this instance like the other increment methods, so parallel failure reports each
        // add one.
        failCount++;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    /** The ad's task key (the model's, kept in the record), under which its download is keyed in key mode. */
    public String getTaskKey2() {
        // Reads the same field as getTaskKey.
        return taskKey;
    }

    /** The download's id is the ad's position (the constructor's and the stored record's). */
    public int getDownloadId() {
        // Same value as getPosition: 0 for records from the three-argument constructor, the stored
        // position after fromJson.
        return position;
    }

    public long getTimestamp() {
        // Returns createTime, so it follows setCreateTime's rule of ignoring non-positive values.
        return createTime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Used only by fromJson. Every field starts at its declared initial value, and any key
     * fromJson doesn't find keeps its default.
     */
    private AdDownloadInfo() {

    }

    /**
     * All three arguments are dereferenced without checks, so each must be non-null or a
     * NullPointerException is thrown. Fields are copied once; later changes to the inputs don't
     * reach this record.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController, int position) {
        adId = downloadModel.getId();
        extraValue = downloadModel.getExtraValue();
        logExtra = downloadModel.getLogExtra();
        packageName = downloadModel.getPackageName();
        extra = downloadModel.getExtra();
        isAd = downloadModel.isAd();
        versionCode = downloadModel.getVersionCode();
        versionName = downloadModel.getVersionName();
        downloadUrl = downloadModel.getDownloadUrl();
        // When the model has no deep link, openUrl and webUrl stay null.
        if (downloadModel.getDeepLink() != null) {
            openUrl = downloadModel.getDeepLink().getOpenUrl();
            webUrl = downloadModel.getDeepLink().getWebUrl();
        }
        modelType = downloadModel.getModelType();
        appName = downloadModel.getName();
        appIcon = downloadModel.getAppIcon();
        mimeType = downloadModel.getMimeType();

        // From the event config, only the button tag, refer and the V3-event flag are kept.
        clickButtonTag = downloadEventConfig.getClickButtonTag();
        refer = downloadEventConfig.getRefer();
        isEnableV3Event = downloadEventConfig.isEnableV3Event();

        // From the controller, only these seven values are kept; its other settings are not
        // stored.
        enableBackDialog = downloadController.isEnableBackDialog();
        linkMode = downloadController.getLinkMode();
        downloadMode = downloadController.getDownloadMode();
        enableComplianceDialog = downloadController.enableShowComplianceDialog();

        isAutoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        enableNewActivity = downloadController.enableNewActivity();
        enableAH = downloadController.enableAH();
        enableAM = downloadController.enableAM();
        this.position = position;
        // Both fields get the same instant, so getPreferredStartTime equals getCreateTime until
        // setPreferredStartTime is called.
        preferredStartTime = createTime = System.currentTimeMillis();

        shouldPatch = downloadModel.shouldDownloadWithPatchApply();
        // Only an AdDownloadModel carries a task key. For any other model, taskKey stays null and
        // toJson's put leaves the key out.
        if (downloadModel instanceof AdDownloadModel) {
            taskKey = ((AdDownloadModel) downloadModel).getTaskKey();
        }
    }


    /**
     * Builds a new object on each call. A put with a null String value leaves that key out instead
     * of storing a JSON null.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // Each key is produced by decrypt_string on every call, and it must equal the key
            // fromJson uses for the same field.
            object.put(decrypt_string.decrypt(new int[]{36332, 129, 165, 136}), adId);
            object.put(decrypt_string.decrypt(new int[]{21075, 62, 22, 43, 39, 5, 50, 63, 38, 54}), extraValue);
            object.put(decrypt_string.decrypt(new int[]{58465, 12, 45, 14, 6, 36, 25, 21, 19, 0}), logExtra);
            object.put(decrypt_string.decrypt(new int[]{1055, 114, 91, 112, 104, 113, 115, 112, 126, 123, 76, 107, 126, 107, 106, 108}), actionMode);
            object.put(decrypt_string.decrypt(new int[]{12519, 138, 183, 134, 132, 140, 134, 128, 130, 169, 134, 138, 130}), packageName);
            object.put(decrypt_string.decrypt(new int[]{8435, 158, 186, 128, 178, 151}), isAd);

            object.put(decrypt_string.decrypt(new int[]{20752, 125, 68, 121, 125, 117, 67, 100, 113, 125, 96}), createTime);
            object.put(decrypt_string.decrypt(new int[]{11675, 246, 222, 227, 239, 233, 250, 232}), extra);
            object.put(decrypt_string.decrypt(new int[]{42852, 9, 50, 1, 22, 23, 13, 11, 10, 39, 11, 0, 1}), versionCode);
            object.put(decrypt_string.decrypt(new int[]{51146, 167, 156, 175, 184, 185, 163, 165, 164, 132, 171, 167, 175}), versionName);
            object.put(decrypt_string.decrypt(new int[]{23214, 195, 234, 193, 217, 192, 194, 193, 207, 202, 231, 202}), position);
            object.put(decrypt_string.decrypt(new int[]{34067, 126, 90, 96, 69, 32, 86, 101, 118, 125, 103}), isEnableV3Event);
            object.put(decrypt_string.decrypt(new int[]{12459, 198, 248, 200, 206, 197, 206}), scene);
            object.put(decrypt_string.decrypt(new int[]{32434, 223, 247, 196, 215, 220, 198, 230, 211, 213}), clickButtonTag);
            object.put(decrypt_string.decrypt(new int[]{4585, 132, 172, 159, 140, 135, 157, 187, 140, 143, 140, 155}), refer);

            object.put(decrypt_string.decrypt(new int[]{3531, 166, 143, 164, 188, 165, 167, 164, 170, 175, 158, 185, 167}), downloadUrl);
            object.put(decrypt_string.decrypt(new int[]{9025, 44, 4, 47, 32, 35, 45, 36, 3, 32, 34, 42, 5, 40, 32, 45, 46, 38}), enableBackDialog);
            // The three atomic flags are read with get, so the stored values are a snapshot that
            // may already differ from the live ones when the object is used.
            object.put(decrypt_string.decrypt(new int[]{61870, 198, 207, 221, 253, 203, 192, 202, 231, 192, 221, 218, 207, 194, 194, 232, 199, 192, 199, 221, 198}), isStarted.get());
            object.put(decrypt_string.decrypt(new int[]{23671, 31, 22, 4, 36, 18, 25, 19, 51, 24, 0, 25, 27, 24, 22, 19, 49, 22, 30, 27, 18, 19, 49, 30, 25, 22, 27, 27, 14}), isInstalled.get());
            object.put(decrypt_string.decrypt(new int[]{31598, 6, 15, 29, 42, 1, 60, 11, 12, 1, 1, 26, 35, 15, 28, 5, 11, 26, 39, 0, 29, 26, 15, 2, 2, 40, 7, 0, 7, 29, 6, 45, 6, 11, 13, 5}), isResumed.get());
            object.put(decrypt_string.decrypt(new int[]{29322, 231, 198, 235, 249, 254, 204, 235, 227, 230, 239, 238, 207, 248, 248, 201, 229, 238, 239}), subStatus);
            object.put(decrypt_string.decrypt(new int[]{59183, 66, 99, 78, 92, 91, 105, 78, 70, 67, 74, 75, 106, 93, 93, 98, 92, 72}), fileKey);
            object.put(decrypt_string.decrypt(new int[]{21533, 112, 82, 109, 120, 115, 72, 111, 113}), openUrl);
            object.put(decrypt_string.decrypt(new int[]{42146, 207, 238, 203, 204, 201, 239, 205, 198, 199}), linkMode);
            object.put(decrypt_string.decrypt(new int[]{61916, 177, 152, 179, 171, 178, 176, 179, 189, 184, 145, 179, 184, 185}), downloadMode);

            object.put(decrypt_string.decrypt(new int[]{33052, 113, 81, 115, 120, 121, 112, 72, 101, 108, 121}), modelType);
            object.put(decrypt_string.decrypt(new int[]{4566, 187, 151, 166, 166, 152, 183, 187, 179}), appName);
            object.put(decrypt_string.decrypt(new int[]{49790, 19, 63, 14, 14, 55, 29, 17, 16}), appIcon);
            object.put(decrypt_string.decrypt(new int[]{8364, 193, 232, 195, 219, 194, 192, 195, 205, 200, 234, 205, 197, 192, 201, 200, 248, 197, 193, 201, 223}), clickCount);
            // Stores the resolved start time, not the raw field. With preferredStartTime 0 and
            // createTime 1000 the value written is 1000, so after fromJson preferredStartTime is
            // 1000 instead of 0.
            object.put(decrypt_string.decrypt(new int[]{36071, 138, 181, 130, 132, 130, 137, 147, 163, 136, 144, 137, 139, 136, 134, 131, 181, 130, 148, 146, 138, 130, 179, 142, 138, 130}), preferredStartTime == 0 ? createTime : preferredStartTime);

            object.put(decrypt_string.decrypt(new int[]{16206, 35, 13, 34, 39, 45, 37, 30, 47, 59, 61, 43, 26, 39, 35, 43, 61}), showCount);
            object.put(decrypt_string.decrypt(new int[]{28857, 212, 243, 204, 212, 201, 240, 215, 202, 205, 216, 213, 213, 237, 208, 212, 220}), totalBytes);
            object.put(decrypt_string.decrypt(new int[]{13226, 199, 233, 203, 196, 201, 207, 198, 227, 196, 217, 222, 203, 198, 198, 254, 195, 199, 207}), lastPauseTime);

            object.put(decrypt_string.decrypt(new int[]{22612, 57, 24, 53, 39, 32, 18, 53, 61, 56, 49, 48, 6, 49, 39, 33, 57, 49, 23, 59, 33, 58, 32}), progress);
            object.put(decrypt_string.decrypt(new int[]{42204, 177, 149, 175, 137, 172, 184, 189, 168, 185, 152, 179, 171, 178, 176, 179, 189, 184}), isCompleted);
            object.put(decrypt_string.decrypt(new int[]{49842, 223, 253, 192, 219, 213, 219, 220, 255, 219, 223, 215, 230, 203, 194, 215}), mimeType);
            object.put(decrypt_string.decrypt(new int[]{64734, 179, 151, 173, 142, 191, 170, 189, 182, 159, 174, 174, 178, 167, 150, 191, 176, 186, 178, 187, 186}), shouldPatch);
            object.put(decrypt_string.decrypt(new int[]{31734, 146, 153, 129, 152, 154, 153, 151, 146, 176, 159, 152, 159, 133, 158, 164, 147, 151, 133, 153, 152}), appSuffix);
            object.put(decrypt_string.decrypt(new int[]{28846, 205, 194, 199, 205, 197, 234, 193, 217, 192, 194, 193, 207, 202, 250, 199, 195, 203}), pendingTime);
            object.put(decrypt_string.decrypt(new int[]{55785, 138, 133, 128, 138, 130, 173, 134, 158, 135, 133, 134, 136, 141, 186, 128, 147, 140}), startTime);
            object.put(decrypt_string.decrypt(new int[]{28323, 202, 205, 208, 215, 194, 207, 207, 226, 197, 215, 198, 209, 224, 207, 198, 194, 205, 240, 211, 194, 192, 198}), isFinished);
            object.put(decrypt_string.decrypt(new int[]{21280, 70, 85, 78, 78, 69, 76, 116, 89, 80, 69}), clickAction);
            object.put(decrypt_string.decrypt(new int[]{45256, 191, 173, 170, 157, 186, 164}), webUrl);
            object.put(decrypt_string.decrypt(new int[]{3958, 19, 24, 23, 20, 26, 19, 37, 30, 25, 1, 53, 25, 27, 6, 26, 31, 23, 24, 21, 19, 50, 31, 23, 26, 25, 17}), enableComplianceDialog);
            object.put(decrypt_string.decrypt(new int[]{62846, 23, 13, 63, 11, 10, 17, 58, 17, 9, 16, 18, 17, 31, 26, 49, 16, 61, 31, 12, 26, 45, 22, 17, 9}), isAutoDownloadOnCardShow);
            // These four booleans are written as 1 for true and 0 for false; fromJson compares the
            // stored int with 1.
            object.put(decrypt_string.decrypt(new int[]{10410, 207, 196, 203, 200, 198, 207, 245, 196, 207, 221, 245, 203, 201, 222, 195, 220, 195, 222, 211}), enableNewActivity ? 1 : 0);
            object.put(decrypt_string.decrypt(new int[]{51508, 81, 90, 85, 86, 88, 81, 107, 68, 85, 65, 71, 81}), enableRetry ? 1 : 0);
            object.put(decrypt_string.decrypt(new int[]{51981, 104, 99, 108, 111, 97, 104, 82, 108, 101}), enableAH ? 1 : 0);
            object.put(decrypt_string.decrypt(new int[]{56061, 152, 147, 156, 159, 145, 152, 162, 156, 144}), enableAM ? 1 : 0);
            // putOpt only skips null values, and a boolean or long is never null here, so it
            // stores the value just as put would.
            object.putOpt(decrypt_string.decrypt(new int[]{32324, 45, 42, 48, 33, 42, 48, 27, 46, 49, 41, 52, 27, 38, 54, 43, 51, 55, 33, 54, 27, 55, 49, 39, 39, 33, 55, 55}), extraFlag);
            object.put(decrypt_string.decrypt(new int[]{5930, 94, 75, 89, 65, 117, 65, 79, 83}), taskKey);
            object.putOpt(decrypt_string.decrypt(new int[]{58192, 61, 49, 34, 59, 53, 36, 15, 57, 62, 35, 36, 49, 60, 60, 15, 54, 57, 62, 57, 35, 56, 15, 51, 56, 53, 51, 59, 15, 35, 36, 49, 34, 36, 15, 36, 57, 61, 53, 35, 36, 49, 61, 32}), lastUpdateTime);
        } catch (Exception e) {
            // Any exception from a put is reported through the error listener and not rethrown.
            // The caller still gets an object holding the keys written before the failure, never
            // null.
            AdDownloadConfig.getErrorListener().reportException(e, decrypt_string.decrypt(new int[]{11676, 210, 253, 232, 245, 234, 249, 216, 243, 235, 242, 240, 243, 253, 248, 209, 243, 248, 249, 240, 188, 232, 243, 214, 239, 243, 242}));
        }
        return object;
    }

    public static AdDownloadInfo fromJson(JSONObject jsonObject) {
        // A null input gives a null record. Any other input yields a non-null record even if
        // reading fails partway.
        if (jsonObject == null) {
            return null;
        }

        AdDownloadInfo info = new AdDownloadInfo();
        try {
            // Most long fields go through JsonMerger.optLong. startTime, pendingTime and
            // lastUpdateTime use JSONObject.optLong, which gives 0 for an absent key.
            info.setAdId(JsonMerger.optLong(jsonObject, decrypt_string.decrypt(new int[]{43294, 115, 87, 122})));
            info.setExtraValue(JsonMerger.optLong(jsonObject, decrypt_string.decrypt(new int[]{55542, 155, 179, 142, 130, 160, 151, 154, 131, 147})));
            info.setLogExtra(jsonObject.optString(decrypt_string.decrypt(new int[]{32434, 223, 254, 221, 213, 247, 202, 198, 192, 211})));
            info.setActionMode(jsonObject.optInt(decrypt_string.decrypt(new int[]{2406, 11, 34, 9, 17, 8, 10, 9, 7, 2, 53, 18, 7, 18, 19, 21})));
            info.setPackageName(jsonObject.optString(decrypt_string.decrypt(new int[]{49680, 125, 64, 113, 115, 123, 113, 119, 117, 94, 113, 125, 117})));
            // Defaults to true when the key is absent, matching the field's own initial value.
            info.setAd(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{64966, 171, 143, 181, 135, 162}), true));

            // Goes through setCreateTime, so a stored value of 0 or less leaves createTime at 0.
            info.setCreateTime(JsonMerger.optLong(jsonObject, decrypt_string.decrypt(new int[]{38340, 169, 144, 173, 169, 161, 151, 176, 165, 169, 180})));
            info.setVersionCode(jsonObject.optInt(decrypt_string.decrypt(new int[]{7547, 22, 45, 30, 9, 8, 18, 20, 21, 56, 20, 31, 30})));
            info.setVersionName(jsonObject.optString(decrypt_string.decrypt(new int[]{3421, 48, 11, 56, 47, 46, 52, 50, 51, 19, 60, 48, 56})));
            info.setPosition(jsonObject.optInt(decrypt_string.decrypt(new int[]{51879, 202, 227, 200, 208, 201, 203, 200, 198, 195, 238, 195})));
            info.setEnableV3Event(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{4980, 25, 61, 7, 34, 71, 49, 2, 17, 26, 0})));

            info.setScene(jsonObject.optInt(decrypt_string.decrypt(new int[]{50642, 191, 129, 177, 183, 188, 183})));
            info.setClickButtonTag(jsonObject.optString(decrypt_string.decrypt(new int[]{54956, 193, 233, 218, 201, 194, 216, 248, 205, 203})));
            info.setRefer(jsonObject.optString(decrypt_string.decrypt(new int[]{10977, 140, 164, 151, 132, 143, 149, 179, 132, 135, 132, 147})));
            info.setDownloadUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{46635, 70, 111, 68, 92, 69, 71, 68, 74, 79, 126, 89, 71})));
            info.setEnableBackDialog(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{5554, 223, 247, 220, 211, 208, 222, 215, 240, 211, 209, 217, 246, 219, 211, 222, 221, 213})));
            info.isStarted.set(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{42796, 68, 77, 95, 127, 73, 66, 72, 101, 66, 95, 88, 77, 64, 64, 106, 69, 66, 69, 95, 68})));
            info.isInstalled.set(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{47849, 129, 136, 154, 186, 140, 135, 141, 173, 134, 158, 135, 133, 134, 136, 141, 175, 136, 128, 133, 140, 141, 175, 128, 135, 136, 133, 133, 144})));
            info.isResumed.set(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{54095, 39, 46, 60, 11, 32, 29, 42, 45, 32, 32, 59, 2, 46, 61, 36, 42, 59, 6, 33, 60, 59, 46, 35, 35, 9, 38, 33, 38, 60, 39, 12, 39, 42, 44, 36})));
            info.setSubStatus(jsonObject.optInt(decrypt_string.decrypt(new int[]{18217, 68, 101, 72, 90, 93, 111, 72, 64, 69, 76, 77, 108, 91, 91, 106, 70, 77, 76})));
            info.setFileKey(jsonObject.optString(decrypt_string.decrypt(new int[]{10634, 231, 198, 235, 249, 254, 204, 235, 227, 230, 239, 238, 207, 248, 248, 199, 249, 237})));
            info.setOpenUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{63455, 178, 144, 175, 186, 177, 138, 173, 179})));
            info.setLinkMode(jsonObject.optInt(decrypt_string.decrypt(new int[]{32784, 125, 92, 121, 126, 123, 93, 127, 116, 117})));
            info.setDownloadMode(jsonObject.optInt(decrypt_string.decrypt(new int[]{49291, 230, 207, 228, 252, 229, 231, 228, 234, 239, 198, 228, 239, 238})));

            info.setModelType(jsonObject.optInt(decrypt_string.decrypt(new int[]{5730, 15, 47, 13, 6, 7, 14, 54, 27, 18, 7})));
            info.setAppName(jsonObject.optString(decrypt_string.decrypt(new int[]{4622, 99, 79, 126, 126, 64, 111, 99, 107})));
            info.setAppIcon(jsonObject.optString(decrypt_string.decrypt(new int[]{7286, 27, 55, 6, 6, 63, 21, 25, 24})));
            // Missing counts restore as 0, the same as a fresh record.
            info.setClickCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{19243, 70, 111, 68, 92, 69, 71, 68, 74, 79, 109, 74, 66, 71, 78, 79, 127, 66, 70, 78, 88}), 0));

            // A stored 0 leaves the field unset, and getPreferredStartTime then falls back to
            // createTime.
            info.setPreferredStartTime(JsonMerger.optLong(jsonObject, decrypt_string.decrypt(new int[]{39447, 122, 69, 114, 116, 114, 121, 99, 83, 120, 96, 121, 123, 120, 118, 115, 69, 114, 100, 98, 122, 114, 67, 126, 122, 114})));

            info.setShowCount(jsonObject.optInt(decrypt_string.decrypt(new int[]{31892, 249, 215, 248, 253, 247, 255, 196, 245, 225, 231, 241, 192, 253, 249, 241, 231})));
            info.setTotalBytes(JsonMerger.optLong(jsonObject, decrypt_string.decrypt(new int[]{50765, 32, 7, 56, 32, 61, 4, 35, 62, 57, 44, 33, 33, 25, 36, 32, 40})));
            info.setLastPauseTime(JsonMerger.optLong(jsonObject, decrypt_string.decrypt(new int[]{50372, 169, 135, 165, 170, 167, 161, 168, 141, 170, 183, 176, 165, 168, 168, 144, 173, 169, 161})));

            info.setProgress(jsonObject.optInt(decrypt_string.decrypt(new int[]{15385, 116, 85, 120, 106, 109, 95, 120, 112, 117, 124, 125, 75, 124, 106, 108, 116, 124, 90, 118, 108, 119, 109})));
            info.setAppSuffix(jsonObject.optString(decrypt_string.decrypt(new int[]{17094, 162, 169, 177, 168, 170, 169, 167, 162, 128, 175, 168, 175, 181, 174, 148, 163, 167, 181, 169, 168})));
            info.setStartTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{4078, 141, 130, 135, 141, 133, 170, 129, 153, 128, 130, 129, 143, 138, 189, 135, 148, 139})));
            info.setPendingTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{7558, 229, 234, 239, 229, 237, 194, 233, 241, 232, 234, 233, 231, 226, 210, 239, 235, 227})));
            info.setCompleted(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{44487, 170, 142, 180, 146, 183, 163, 166, 179, 162, 131, 168, 176, 169, 171, 168, 166, 163})));
            info.setMimeType(jsonObject.optString(decrypt_string.decrypt(new int[]{35731, 254, 220, 225, 250, 244, 250, 253, 222, 250, 254, 246, 199, 234, 227, 246})));
            info.setShouldPatch(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{2544, 157, 185, 131, 160, 145, 132, 147, 152, 177, 128, 128, 156, 137, 184, 145, 158, 148, 156, 149, 148})));
            info.setFinished(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{32466, 187, 188, 161, 166, 179, 190, 190, 147, 180, 166, 183, 160, 145, 190, 183, 179, 188, 129, 162, 179, 177, 183})));
            // Defaults to 1 when absent, matching the field's initial value.
            info.setClickAction(jsonObject.optInt(decrypt_string.decrypt(new int[]{28729, 95, 76, 87, 87, 92, 85, 109, 64, 73, 92}), 1));
            info.setWebUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{10875, 12, 30, 25, 46, 9, 23})));
            // Defaults to true when absent, matching the field's initial value.
            info.setEnableComplianceDialog(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{10732, 137, 130, 141, 142, 128, 137, 191, 132, 131, 155, 175, 131, 129, 156, 128, 133, 141, 130, 143, 137, 168, 133, 141, 128, 131, 139}), true));
            info.setAutoDownloadOnCardShow(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{17802, 227, 249, 203, 255, 254, 229, 206, 229, 253, 228, 230, 229, 235, 238, 197, 228, 201, 235, 248, 238, 217, 226, 229, 253})));

            // Any stored int other than 1 gives false, so a stored 2 disables the flag just as 0
            // does.
            info.setEnableNewActivity(jsonObject.optInt(decrypt_string.decrypt(new int[]{51034, 63, 52, 59, 56, 54, 63, 5, 52, 63, 45, 5, 59, 57, 46, 51, 44, 51, 46, 35}), 1) == 1);
            info.setEnableRetry(jsonObject.optInt(decrypt_string.decrypt(new int[]{37141, 112, 123, 116, 119, 121, 112, 74, 101, 116, 96, 102, 112}), 1) == 1);
            info.setEnableAH(jsonObject.optInt(decrypt_string.decrypt(new int[]{33434, 255, 244, 251, 248, 246, 255, 197, 251, 242}), 1) == 1);
            info.setEnableAM(jsonObject.optInt(decrypt_string.decrypt(new int[]{33185, 196, 207, 192, 195, 205, 196, 254, 192, 204}), 1) == 1);
            // optJSONObject gives null when the key is missing or holds something other than an
            // object, so getExtra can return null after a restore.
            info.setExtra(jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{4586, 135, 175, 146, 158, 152, 139, 153})));

            info.setExtraFlag(jsonObject.optBoolean(decrypt_string.decrypt(new int[]{6895, 134, 129, 155, 138, 129, 155, 176, 133, 154, 130, 159, 176, 141, 157, 128, 152, 156, 138, 157, 176, 156, 154, 140, 140, 138, 156, 156})));
            info.setTaskKey(jsonObject.optString(decrypt_string.decrypt(new int[]{25604, 112, 101, 119, 111, 91, 111, 97, 125})));
            info.setLastUpdateTime(jsonObject.optLong(decrypt_string.decrypt(new int[]{10576, 61, 49, 34, 59, 53, 36, 15, 57, 62, 35, 36, 49, 60, 60, 15, 54, 57, 62, 57, 35, 56, 15, 51, 56, 53, 51, 59, 15, 35, 36, 49, 34, 36, 15, 36, 57, 61, 53, 35, 36, 49, 61, 32})));
        } catch (Exception e) {
            // Errors are reported and swallowed. The returned record keeps every field set before
            // the failure and defaults for the rest.
            AdDownloadConfig.getErrorListener().reportException(e, decrypt_string.decrypt(new int[]{51350, 216, 247, 226, 255, 224, 243, 210, 249, 225, 248, 250, 249, 247, 242, 219, 249, 242, 243, 250, 182, 240, 228, 249, 251, 220, 229, 249, 248}));
        }
        return info;
    }

    public AdDownloadModel toAdDownloadModel() {
        // Only the fields set in this chain reach the model; shouldPatch and the click and show
        // counts do not. A DeepLink is always created, even when both URLs are null, with null as
        // its third argument.
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(isAd)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setTaskKey(taskKey)
                .setDeepLink(new DeepLink(openUrl, webUrl, null)).build();
    }

    public AdDownloadEventConfig toAdDownloadEventConfig() {
        // Carries the same three values the constructor took from the event config.
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(isEnableV3Event)
                .build();
    }

    public AdDownloadController toAdDownloadController() {
        // Carries six of the controller values. isAutoDownloadOnCardShow and enableNewActivity are
        // not passed, so the rebuilt controller uses the builder's own values for those two.
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(enableComplianceDialog)
                .setEnableAH(enableAH)
                .setEnableAM(enableAM)
                .build();
    }

    /**
     * None of these four fields is stored by toJson, so they return to 0 or false after fromJson.
     * installReported has a getter but no setter here.
     */
    private long installStartTime;
    private long availableSpace;
    private boolean installReported;
    private boolean needReport;

    public void setInstallStartTime(long arg0) {
        // The value set here is what getLastInstallTime returns.
        this.installStartTime = arg0;
    }

    public void setAvailableSpace(long arg0) {
        this.availableSpace = arg0;
    }

    public boolean isInstallReported() {
        return installReported;
    }

    public void setNeedReport(boolean arg0) {
        this.needReport = arg0;
    }

    /** The time of the ad's last install attempt, which the install's status check sets. */
    public long getLastInstallTime() {
        // Returns installStartTime: 0 until setInstallStartTime is called, and 0 again on any
        // record rebuilt with fromJson.
        return installStartTime;
    }

    public long getAvailableSpace() {
        // Holds the value last passed to setAvailableSpace, and 0 before that or after a restore.
        return availableSpace;
    }
}
