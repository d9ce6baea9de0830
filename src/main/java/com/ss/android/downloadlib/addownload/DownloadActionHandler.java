/*
 * Turns download-button actions and downloader callbacks for one bound download into permission
 * checks, task creation, analytics events and listener notifications. A caller first calls
 * bindDownloadId, which fills the downloadModel holder that every other method reads; before that
 * call the holder is null. startDownloadTask builds a DownloadTaskConfig from model headers,
 * settings and the path chosen by resolveSavePath, then submits it through DownloadHelper.
 * DownloadEventForwarder posts downloader callbacks to a MainHandler as what=3 messages, the shape
 * handleDownloadMessage consumes, and those are mapped onto status and progress listeners
 * unwrapped from a map of plain, soft or weak references. pendingCallback is a one-shot callback,
 * and reported limits start reports until onDownloadInfoChanged resets it.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadProgressListener;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.downloadlib.action.DownloadActions;
import com.ss.android.downloadlib.addownload.clean.ProgressWaitListener;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.database.ExperimentManager;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.EventJsonBuilder;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.MainHandler;
import com.ss.android.downloadlib.jump.PermissionHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadTaskConfig;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.downloader.depend.AbsLoggingDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载动作处理
 */
public class DownloadActionHandler implements MainHandler.HandlerCallback {

    /**
     * Holder fetched by bindDownloadId; its model, controller, eventConfig and modelId are read by
     * nearly every method, so it must be bound first.
     */
    public DownloadInfoHolder downloadModel;
    /**
     * Id given to bindDownloadId and used as the key for every DownloadEventSender call here; the
     * local of the same name in startDownloadTask shadows it.
     */
    private long downloadId;
    /**
     * One-shot callback: ensurePendingCallback sets it, and notifyPendingCallback or
     * handleDownloadMessage invokes it once and then clears it.
     */
    private DownloadInfoCallback pendingCallback;
    /**
     * Keeps reportDownloadStart from sending its label event more than once until
     * onDownloadInfoChanged clears it.
     */
    private boolean reported = false;
    /**
     * Button handler passed to the constructor; handleDownloadClick asks it about quick apps,
     * earlier clicks and the compliance dialog.
     */
    private AdDownloadButtonHandler actionInterceptor;

    /**
     * Receives one DownloadInfo when a pending action can complete.
     */
    public interface DownloadInfoCallback {
        void onResult(DownloadInfo downloadInfo);
    }

    /**
     * Relays downloader lifecycle callbacks to a MainHandler as messages with what=3, the
     * DownloadInfo in obj and a code in arg1: prepare 1, start 2, progress 4, pause -2, success
     * -3, failure -1, cancel -4, name logging 11. The failure exception is not forwarded; only the
     * info reaches the handler.
     */
    static class DownloadEventForwarder extends AbsLoggingDownloadListener {

        private MainHandler handler;

        DownloadEventForwarder(MainHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onPrepare(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, 1);
        }

        @Override
        public void onStart(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, 2);
        }

        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, 4);
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, -2);
        }

        @Override
        public void onSuccessed(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, -3);
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, BaseException e) {
            postEvent(downloadInfo, -1);
        }

        @Override
        public void onCanceled(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, -4);
        }

        @Override
        public void logDownloadName(DownloadInfo downloadInfo) {
            postEvent(downloadInfo, 11);
        }

        /**
         * Message.obtain takes a message from the platform pool, and sendMessage queues it, so the
         * work runs later on the handler's thread rather than inside the downloader callback.
         */
        private void postEvent(DownloadInfo downloadInfo, int status) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = downloadInfo;
            msg.arg1 = status;
            handler.sendMessage(msg);
        }
    }

    public DownloadActionHandler(AdDownloadButtonHandler controller) {
        actionInterceptor = controller;
    }

    /**
     * Looks up the holder in the ModelManager singleton. A holder that reports itself invalid is
     * logged through ExceptionReporter but still stored, so later calls run against it.
     */
    public void bindDownloadId(long downloadId) {
        this.downloadId = downloadId;
        this.downloadModel = ModelManager.getInstance().getHolder(downloadId);
        if (downloadModel.isInvalid()) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{21880, 11, 29, 12, 57, 28, 49, 28, 88, 53, 23, 28, 29, 20, 58, 23, 0, 88, 22, 23, 12, 46, 25, 20, 17, 28}));
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Clearing reported lets reportDownloadStart fire again for the new info; the pending
     * callback, if any, is then flushed with that info.
     */
    public void onDownloadInfoChanged(DownloadInfo info) {
        reported = false;
        notifyPendingCallback(info);
    }

    /**
     * Clearing the field after the call makes the callback one-shot; a second call without a new
     * ensurePendingCallback does nothing.
     */
    public void notifyPendingCallback(DownloadInfo info) {
        if (pendingCallback != null) {
            pendingCallback.onResult(info);
            pendingCallback = null;
        }
    }

    /**
     * Returns true when the click has been consumed. Ad models cancel the notification at the
     * stored ad info's position and defer to deep-link handling. Models not in direct-download
     * mode, with an empty package name, or whose JSON config flag equals 1 consume the click only
     * in the install-only, mode 4 case. In every other case the deep-link result decides.
     */
    boolean handleDownloadClick(Context ctx, int fromWhere, boolean installOnly) {
        if (JsonUtils.isAdModel(downloadModel.model)) {
            AdDownloadInfo adDownloadInfo = ModelManager.getInstance().getAdInfo(downloadModel.modelId);
            if (adDownloadInfo != null) {
                DownloadNotificationManager.getInstance().cancelNotification(adDownloadInfo.getPosition());
            }
            return DownloadActions.handleDeepLinkClick(downloadModel);
        } else if (!isDirectDownloadMode(fromWhere) || TextUtils.isEmpty(downloadModel.model.getPackageName()) || AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{28328, 204, 193, 219, 201, 202, 196, 205, 247, 197, 201, 218, 195, 205, 220})) == 1) {
            boolean isHandled = false;
            // In download mode 4 with installOnly set, a false result from tryOpenQuickApp still
            // leads to onOpenSuccess(true) and consumes the click; every other path in this branch
            // returns false.
            if (installOnly && downloadModel.controller.getDownloadMode() == 4 && !actionInterceptor.tryOpenQuickApp()) {
                actionInterceptor.onOpenSuccess(true);
                return true;
            }
            return isHandled;
        } else {
            // When deep-link handling returns false, the click is consumed only if the interceptor
            // has already handled a button click and handleComplianceDialog2 returns true.
            if (!DownloadActions.handleDeepLinkResult(downloadModel, fromWhere)) {
                if (!actionInterceptor.hasButtonClickHandled()) {
                    return false;
                }
                boolean isHandled = actionInterceptor.handleComplianceDialog2(true);
                return isHandled;
            }
            return true;
        }
    }

    /**
     * Requires controller download mode 2. fromWhere 2 always qualifies, and fromWhere 1 qualifies
     * only when a JSON config flag, defaulting to 0, equals 1. For example, mode 2 with fromWhere
     * 1 and the flag absent gives false.
     */
    public boolean isDirectDownloadMode(int fromWhere) {
        if (downloadModel.controller.getDownloadMode() == 2 && fromWhere == 2) {
            return true;
        }
        return downloadModel.controller.getDownloadMode() == 2 && fromWhere == 1 && AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{14002, 214, 219, 193, 211, 208, 222, 215, 237, 222, 194, 237, 219, 212, 237, 223, 211, 192, 217, 215, 198}), 0) == 1;
    }

    /**
     * All three must hold: RomUtils.isFlymeRom, direct-download mode for this origin, and a model
     * that JsonUtils does not treat as an ad model.
     */
    public boolean isDirectDownloadAllowed(int fromWhere, DownloadModel info) {
        return RomUtils.isFlymeRom() && isDirectDownloadMode(fromWhere) && !JsonUtils.isAdModel(info);
    }

    /**
     * True only for controller download mode 1 when the caller is not on the quick-app path.
     */
    boolean shouldStartDirectDownload(boolean quickApp) {
        return !quickApp && downloadModel.controller.getDownloadMode() == 1;
    }

    /**
     * Result is passed to DownloadHelper.processDownloadRequest together with the task config.
     */
    private boolean canDownload() {
        return hasValidPackageAndUrl() && isAddedToDownloadManager();
    }

    /**
     * A null model, or an empty package name or download URL, makes this false.
     */
    private boolean hasValidPackageAndUrl() {
        return downloadModel.model != null && !TextUtils.isEmpty(downloadModel.model.getPackageName()) && !TextUtils.isEmpty(downloadModel.model.getDownloadUrl());
    }

    private boolean isAddedToDownloadManager() {
        return downloadModel.controller.isAddToDownloadManage();
    }

    /**
     * Grants at once when the model names a file path under the internal data directory, or under
     * the parent of the app's external cache directory. getExternalCacheDir can return null; the
     * resulting exception is caught and control falls through to the permission request.
     */
    void checkStorageThenDownload(final PermissionCallback callback) {
        if (!TextUtils.isEmpty(downloadModel.model.getFilePath())) {
            String filePath = downloadModel.model.getFilePath();
            if (filePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                callback.onGranted();
                return;
            }
            try {
                // 包含在外部沙盒中，不需要申请权限
                if (filePath.startsWith(AdDownloadConfig.getContext().getExternalCacheDir().getParent())) {
                    callback.onGranted();
                    return;
                }
            } catch (Exception ignored) {
            }
        }
        // On denial a toast is shown and a simple action event with code 1 is sent before the
        // caller's onDenied runs.
        checkPermissionsThenDownload(new PermissionCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(String permission) {
                AdDownloadConfig.getInternalConfig().showToast(1, AdDownloadConfig.getContext(), downloadModel.model, decrypt_string.decrypt(new int[]{38477, 128741, 117695, 126924, 130351, 121138, 123749, 118037, 116453, 127246, 65565, 92481, 73146, 128453, 127246, 115267, 116672, 120902, 71984}), null, 1);
                DownloadEventSender.getInstance().sendSimpleActionEvent(downloadId, 1);
                callback.onDenied(permission);
            }
        });
    }

    /**
     * When the first permission is already granted the callback fires synchronously. Under
     * JsonUtils.isPermissionFlowEnabled, any of three other permissions is enough, and the first
     * of them is the one requested. Otherwise a different single permission is requested. The
     * request answers asynchronously through PermissionHelper, and every call guards against a
     * null callback.
     */
    private void checkPermissionsThenDownload(final PermissionCallback callback) {
        if (PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{42914, 195, 204, 198, 208, 205, 203, 198, 140, 210, 199, 208, 207, 203, 209, 209, 203, 205, 204, 140, 245, 240, 235, 246, 231, 253, 231, 250, 246, 231, 240, 236, 227, 238, 253, 241, 246, 237, 240, 227, 229, 231}))) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        boolean newFilePermission = JsonUtils.isPermissionFlowEnabled();
        String permissionName = decrypt_string.decrypt(new int[]{11825, 80, 95, 85, 67, 94, 88, 85, 31, 65, 84, 67, 92, 88, 66, 66, 88, 94, 95, 31, 99, 116, 112, 117, 110, 124, 116, 117, 120, 112, 110, 120, 124, 112, 118, 116, 98});
        if (newFilePermission) {
            // 任一相关权限已授予时直接放行
            if (PermissionHelper.isGranted(permissionName) || PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{25270, 215, 216, 210, 196, 217, 223, 210, 152, 198, 211, 196, 219, 223, 197, 197, 223, 217, 216, 152, 228, 243, 247, 242, 233, 251, 243, 242, 255, 247, 233, 247, 227, 242, 255, 249})) || PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{25496, 249, 246, 252, 234, 247, 241, 252, 182, 232, 253, 234, 245, 241, 235, 235, 241, 247, 246, 182, 202, 221, 217, 220, 199, 213, 221, 220, 209, 217, 199, 206, 209, 220, 221, 215}))) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }
        } else {
            // Without the new permission flow, this name replaces the one requested below.
            permissionName = decrypt_string.decrypt(new int[]{32789, 116, 123, 113, 103, 122, 124, 113, 59, 101, 112, 103, 120, 124, 102, 102, 124, 122, 123, 59, 71, 80, 84, 81, 74, 80, 77, 65, 80, 71, 91, 84, 89, 74, 70, 65, 90, 71, 84, 82, 80});
        }
        PermissionHelper.requestPermissions(new String[]{permissionName}, new PermissionHelper.ResultListener() {

            @Override
            public void onGranted() {
                if (callback != null) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(String s) {
                if (callback != null) {
                    callback.onDenied(s);
                }
            }
        });
    }

    /**
     * Handles only what=3 messages, with a DownloadInfo in obj and a lifecycle code in arg1. The
     * raw info is copied into the caller's short info and the raw status is mapped by
     * DownloadInstallHelper.mapDownloadStatus to the coarse values 1, 2 or 3 switched on below. A
     * percentage is computed, the pending callback may fire, and then listeners from extraListener
     * are notified.
     */
    void handleDownloadMessage(Message msg, DownloadShortInfo downloadInfo, Map<Integer, Object> extraListener) {
        if (msg == null || msg.what != 3) {
            return;
        }

        DownloadInfo rawDownloadInfo = (DownloadInfo) msg.obj;
        // Only the start code 2 passes this test. The first-download flag triggers a one-time
        // dispatch and is then cleared, so later starts of the same info skip it, while a download
        // event is sent on every start.
        if (msg.arg1 != 1 && msg.arg1 != 6 && msg.arg1 == 2) {
            if (rawDownloadInfo.getIsFirstDownload()) {
                AdDownloadButtonManager.getInstance().dispatchDownloadEvent(downloadModel.model, downloadModel.controller, downloadModel.eventConfig);
                rawDownloadInfo.setFirstDownload(false);
            }
            DownloadEventSender.getInstance().sendDownloadEvent(rawDownloadInfo);
        }

        downloadInfo.updateFromNewDownloadInfo(rawDownloadInfo);
        DownloadProgressHelper.adjustShortInfo(downloadInfo);
        int status = DownloadInstallHelper.mapDownloadStatus(rawDownloadInfo.getStatus());
        int progress = 0;
        long totalBytes = rawDownloadInfo.getTotalBytes();
        // Long arithmetic before the cast: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of
        // zero or less leaves progress at 0 and avoids division by zero.
        if (totalBytes > 0) {
            progress = (int) (rawDownloadInfo.getCurBytes() * 100 / totalBytes);
        }

        // The pending callback fires once the total size is known, or at once when a downloader
        // settings flag is true; otherwise it waits for a later message with a positive total.
        if (totalBytes > 0 || DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{51221, 115, 124, 109, 74, 118, 121, 124, 118, 126, 74, 102, 97, 116, 103, 97}))) {
            if (pendingCallback != null) {
                pendingCallback.onResult(rawDownloadInfo);
                pendingCallback = null;
            }
        }

        // Mapped status 1 combined with raw status 11 goes to progress listeners, which receive
        // the raw DownloadInfo rather than the short info.
        if (status == 1 && rawDownloadInfo.getStatus() == 11) {
            for (DownloadProgressListener progressListener : getAdListeners(extraListener)) {
                progressListener.onProgressUpdate(rawDownloadInfo);
            }
        }
        List<DownloadStatusChangeListener> listeners = getStatusListeners(extraListener);
        for (DownloadStatusChangeListener l : listeners) {
            // For mapped status 3: raw -4 calls onIdle, raw -1 calls onDownloadFailed, and raw -3
            // calls onInstalled for ad models and onDownloadFinished otherwise. Any other raw
            // value that maps to 3 notifies nothing.
            switch (status) {
                case 3:
                    if (rawDownloadInfo.getStatus() == -4) {
                        l.onIdle();
                    } else if (rawDownloadInfo.getStatus() == -1) {
                        l.onDownloadFailed(downloadInfo);
                    } else if (rawDownloadInfo.getStatus() == -3) {
                        if (JsonUtils.isAdModel(downloadModel.model)) {
                            l.onInstalled(downloadInfo);
                        } else {
                            l.onDownloadFinished(downloadInfo);
                        }
                    }
                    break;
                case 1:
                    // Raw status 11 goes to the progress listeners instead of onDownloadActive.
                    // They are called once, before this loop, whatever the number of status
                    // listeners.
                    if (rawDownloadInfo.getStatus() != 11) {
                        l.onDownloadActive(downloadInfo, DownloadProgressHelper.adjustProgress(rawDownloadInfo.getId(), progress));
                    }
                    break;
                case 2:
                    // adjustProgress receives the task id with the raw percentage and may change
                    // the value listeners see.
                    l.onDownloadPaused(downloadInfo, DownloadProgressHelper.adjustProgress(rawDownloadInfo.getId(), progress));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only for models DownloadHelper treats as ad models, and only while reported is false.
     * openType is 1 when JsonUtils.isApkFile accepts the target file path, and 2 when the info is
     * null or the path is not accepted.
     */
    void reportDownloadStart(DownloadInfo info) {
        if (DownloadHelper.isAdModel(downloadModel.model) && !reported) {
            int openType = info == null || !JsonUtils.isApkFile(info.getTargetFilePath()) ? 2 : 1;
            DownloadEventSender.getInstance().sendLabelEvent(decrypt_string.decrypt(new int[]{36217, 31, 16, 21, 28, 38, 10, 13, 24, 13, 12, 10}), openType, downloadModel);
            reported = true;
        }
    }

    /**
     * Installs a default callback that sends action event code 2 with the info. An existing
     * callback is kept, so repeated calls do not replace or stack callbacks.
     */
    void ensurePendingCallback() {
        if (pendingCallback == null) {
            pendingCallback = new DownloadInfoCallback() {
                @Override
                public void onResult(DownloadInfo downloadInfo) {
                    DownloadEventSender.getInstance().sendActionEvent(downloadId, 2, downloadInfo);
                }
            };
        }
    }

    /**
     * For ad models the result depends only on the controller link mode passing
     * DownloadHelper.isDownloadStatus. For other models it needs raw status -3 and a save path and
     * name that DownloadUtils.isValidFile accepts; a null info gives false.
     */
    boolean isDownloadFinished(DownloadInfo info) {
        return isLinkModeEnabled() || isSavedFileComplete(info);
    }

    private boolean isSavedFileComplete(DownloadInfo info) {
        return !JsonUtils.isAdModel(downloadModel.model) && isFileReady(info);
    }

    private boolean isLinkModeEnabled() {
        return JsonUtils.isAdModel(downloadModel.model) && DownloadHelper.isDownloadStatus(downloadModel.controller.getLinkMode());
    }

    private boolean isFileReady(DownloadInfo info) {
        return info != null && info.getStatus() == -3 && DownloadUtils.isValidFile(info.getSavePath(), info.getName());
    }

    /**
     * Returns 0 when there is no context, otherwise the id returned by
     * DownloadHelper.processDownloadRequest. The optional log-extra header is added first, then
     * the model's own headers. Downloader settings and a JSON settings object come from the model.
     * The save path is resolved before the task id lookup, and everything is passed through one
     * DownloadTaskConfig builder chain.
     */
    int startDownloadTask(Context context, IDownloadListener listener) {
        if (context == null) {
            return 0;
        } else {
            Map<String, String> headersMap = downloadModel.model.getHeaders();
            List<HttpHeader> headers = new ArrayList<>();
            int event_logging_mode = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{32856, 61, 54, 57, 58, 52, 61, 7, 43, 61, 54, 60, 7, 59, 52, 49, 59, 51, 7, 49, 60, 7, 49, 54, 7, 57, 40, 51}), 1);
            // The JSON config value defaults to 1, so the log-extra header is added unless
            // configured otherwise; parse failures in parseLogExtra add no header.
            if (event_logging_mode == 1 && !TextUtils.isEmpty(downloadModel.model.getLogExtra())) {
                HttpHeader httpHeader = parseLogExtra(downloadModel.model.getLogExtra());
                if (httpHeader != null) {
                    headers.add(httpHeader);
                }
            }

            if (headersMap != null) {
                for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                    // Null entries are skipped and values go in unchanged, so a name from the log
                    // extra and the same name from the model headers are both sent.
                    if (entry != null) {
                        HttpHeader httpHeader = new HttpHeader(entry.getKey(), entry.getValue());
                        headers.add(httpHeader);
                    }
                }
            }

            String extra = EventJsonBuilder.buildEventJson(String.valueOf(downloadModel.model.getId()), downloadModel.model.getNotificationJumpUrl(), downloadModel.model.isShowToast(), String.valueOf(downloadModel.model.getModelType()));
            DownloadSettings downloaderSettings = DownloadSettingsHelper.getModelDownloaderSettings(downloadModel.model);
            JSONObject extraJsonObject = DownloadSettingsHelper.getModelSettings(downloadModel.model);
            // When the controller's enableAH is false, the settings object is replaced with the
            // result of JsonUtils.copyJson, and an empty array is stored under a fixed key in it.
            if (!downloadModel.controller.enableAH()) {
                extraJsonObject = JsonUtils.copyJson(extraJsonObject);
                JSONArray protectAuthority = new JSONArray();
                JsonUtils.putJsonArray(extraJsonObject, decrypt_string.decrypt(new int[]{46522, 219, 210, 229, 202, 214, 219, 212, 201}), protectAuthority);
            }

            // The model's executor group is used unless the model is an ad or a landing model,
            // which always get 4.
            int segmentCount = downloadModel.model.getExecutorGroup();
            if (downloadModel.model.isAd() || DownloadHelper.isLandingModel(downloadModel.model)) {
                segmentCount = 4;
            }
            String savePath = resolveSavePath(downloaderSettings);
            // The task id comes from the URL and the save path together, so the path must be
            // resolved first; a different path gives a different id.
            int taskId = DownloadComponentRegistry.getTaskIdForUrl(downloadModel.model.getDownloadUrl(), savePath);
            DownloadInfo rawDownloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(taskId);
            // An existing record for model type 3 is flagged as a first download again, so the
            // next start message in handleDownloadMessage dispatches the download event again.
            if (rawDownloadInfo != null && 3 == downloadModel.model.getModelType()) {
                rawDownloadInfo.setFirstDownload(true);
            }

            // Progress callbacks are limited to one every 1000 ms and 100 in total. Retry count
            // defaults to 5 and backup-URL retries to 0. Each int flag counts as on only when it
            // equals 1, and it defaults to 0 except chunk-downgrade retry, which defaults to 1.
            DownloadTaskConfig taskConfig = (new DownloadTaskConfig(context, downloadModel.model.getDownloadUrl())).setBackUpUrls(downloadModel.model.getBackupUrls()).setTitle(downloadModel.model.getName()).setExtra(extra).setExtraHeaders(headers).setShowNotification(downloadModel.model.isShowNotification()).setOnlyWifi(downloadModel.model.isNeedWifi()).setName(downloadModel.model.getFileName()).setSavePath(savePath).setIconUrl(downloadModel.model.getAppIcon()).setMd5(downloadModel.model.getMd5()).setMonitorScene(downloadModel.model.getSdkMonitorScene()).setExpectFileLength(downloadModel.model.getExpectFileLength()).setDownloadListener(listener).setNeedIndependentProcess(downloadModel.model.needIndependentProcess() || downloaderSettings.getInt(decrypt_string.decrypt(new int[]{51798, 56, 51, 51, 50, 9, 63, 56, 50, 51, 38, 51, 56, 50, 51, 56, 34, 9, 38, 36, 57, 53, 51, 37, 37}), 0) == 1).setUriProvider(downloadModel.model.getDownloadFileUriProvider()).setAutoInstallWithoutNotification(downloadModel.model.autoInstallWithoutNotification()).setPackageName(downloadModel.model.getPackageName()).setMinProgressTimeMsInterval(1000).setMaxProgressCount(100).setDownloadSetting(extraJsonObject).setNeedDefaultHttpServiceBackUp(true).setNeedReuseFirstConnection(true).setRetryCount(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{7907, 145, 134, 151, 145, 154, 188, 128, 140, 150, 141, 151}), 5)).setBackUpUrlRetryCount(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{35201, 227, 224, 226, 234, 244, 241, 222, 244, 243, 237, 222, 243, 228, 245, 243, 248, 222, 226, 238, 244, 239, 245}), 0)).setNeedReuseFirstConnection(true).setHeadConnectionAvailable(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{9546, 36, 47, 47, 46, 21, 34, 47, 43, 46, 21, 41, 37, 36, 36, 47, 41, 62, 35, 37, 36}), 0) == 1).setNeedHttpsToHttpRetry(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{61693, 147, 152, 152, 153, 162, 149, 137, 137, 141, 142, 162, 137, 146, 162, 149, 137, 137, 141, 162, 143, 152, 137, 143, 132}), 0) == 1).setNeedChunkDowngradeRetry(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{18859, 197, 206, 206, 207, 244, 200, 195, 222, 197, 192, 244, 207, 196, 220, 197, 204, 217, 202, 207, 206, 244, 217, 206, 223, 217, 210}), 1) == 1).setNeedRetryDelay(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{15890, 124, 119, 119, 118, 77, 96, 119, 102, 96, 107, 77, 118, 119, 126, 115, 107}), 0) == 1).setRetryDelayTimeArray(downloaderSettings.getString(decrypt_string.decrypt(new int[]{41010, 64, 87, 70, 64, 75, 109, 86, 87, 94, 83, 75, 109, 70, 91, 95, 87, 109, 83, 64, 64, 83, 75}))).setNeedReuseChunkRunnable(downloaderSettings.getInt(decrypt_string.decrypt(new int[]{52213, 155, 144, 144, 145, 170, 135, 144, 128, 134, 144, 170, 135, 128, 155, 155, 148, 151, 153, 144}), 0) == 1).setExecutorGroup(segmentCount).setAutoInstall(downloadModel.model.isAutoInstall()).setDistinctDirectory(downloadModel.model.distinctDir());
            if (!TextUtils.isEmpty(downloadModel.model.getMimeType())) {
                taskConfig.setMimeType(downloadModel.model.getMimeType());
            } else {
                // Fixed MIME type used whenever the model gives none.
                taskConfig.setMimeType(decrypt_string.decrypt(new int[]{30367, 254, 239, 239, 243, 246, 252, 254, 235, 246, 240, 241, 176, 233, 241, 251, 177, 254, 241, 251, 237, 240, 246, 251, 177, 239, 254, 252, 244, 254, 248, 250, 178, 254, 237, 252, 247, 246, 233, 250}));
            }

            // When this settings flag equals 1, it overrides the builder values: the notification
            // is hidden and auto install without notification is turned on.
            if (downloaderSettings.getInt(decrypt_string.decrypt(new int[]{53095, 9, 8, 19, 14, 1, 14, 4, 6, 19, 14, 8, 9, 56, 8, 23, 19, 56, 85}), 0) == 1) {
                taskConfig.setShowNotification(false);
                taskConfig.setAutoInstallWithoutNotification(true);
            }

            ProgressWaitListener waitUntilCompleteListener = null;
            // A ProgressWaitListener is attached as disk-space handler only when the flag equals
            // 1. It gets its download id after submission, because the id exists only once
            // processDownloadRequest returns.
            if (downloaderSettings.getInt(decrypt_string.decrypt(new int[]{27438, 77, 66, 75, 79, 92, 113, 93, 94, 79, 77, 75, 113, 91, 93, 75, 113, 74, 71, 93, 69, 113, 70, 79, 64, 74, 66, 75, 92}), 0) == 1) {
                waitUntilCompleteListener = new ProgressWaitListener();
                taskConfig.setDiskSpaceHandler(waitUntilCompleteListener);
            }

            // The task key is set only for an AdDownloadModel whose key is non-empty.
            if (downloadModel.model instanceof AdDownloadModel && !TextUtils.isEmpty(((AdDownloadModel) downloadModel.model).getTaskKey())) {
                taskConfig.setTaskKey(((AdDownloadModel) downloadModel.model).getTaskKey());
            }

            int downloadId = DownloadHelper.processDownloadRequest(downloadModel, canDownload(), taskConfig);
            if (waitUntilCompleteListener != null) {
                waitUntilCompleteListener.setDownloadId(downloadId);
            }

            return downloadId;
        }
    }

    /**
     * An explicit model file path always wins. If a download for the same URL already has a save
     * path, that path is kept when storage permission is granted, or when it lies in internal data
     * or the app's external Downloads directory. Otherwise that task is cancelled, a
     * permission-state event is sent, and a directory is chosen by the storage strategy in the
     * settings.
     */
    private String resolveSavePath(DownloadSettings settings) {

        if (!TextUtils.isEmpty(downloadModel.model.getFilePath())) {
            return downloadModel.model.getFilePath();
        }

        DownloadInfo downloadInfo = AppDownloadController.getInstance().findDownloadInfo(AdDownloadConfig.getContext(), downloadModel.model.getDownloadUrl());
        boolean permissionGranted = false;
        // Without the new permission flow, one permission decides. With it, the primary permission
        // or either of two alternatives counts as granted.
        if (!JsonUtils.isPermissionFlowEnabled()) {
            if (PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{34528, 129, 142, 132, 146, 143, 137, 132, 206, 144, 133, 146, 141, 137, 147, 147, 137, 143, 142, 206, 183, 178, 169, 180, 165, 191, 165, 184, 180, 165, 178, 174, 161, 172, 191, 179, 180, 175, 178, 161, 167, 165}))) {
                permissionGranted = true;
            }
        } else if (!PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{7984, 81, 94, 84, 66, 95, 89, 84, 30, 64, 85, 66, 93, 89, 67, 67, 89, 95, 94, 30, 98, 117, 113, 116, 111, 125, 117, 116, 121, 113, 111, 121, 125, 113, 119, 117, 99}))) {
            if (PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{6576, 209, 222, 212, 194, 223, 217, 212, 158, 192, 213, 194, 221, 217, 195, 195, 217, 223, 222, 158, 226, 245, 241, 244, 239, 253, 245, 244, 249, 241, 239, 241, 229, 244, 249, 255})) || PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{35407, 46, 33, 43, 61, 32, 38, 43, 97, 63, 42, 61, 34, 38, 60, 60, 38, 32, 33, 97, 29, 10, 14, 11, 16, 2, 10, 11, 6, 14, 16, 25, 6, 11, 10, 0}))) {
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }

        String externalDir = getDownloadDir();
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getSavePath())) {
            String existingSavePath = downloadInfo.getSavePath();
            if (permissionGranted) {
                // 有权限时沿用已记录的下载路径
                return existingSavePath;
            }
            // 已位于内部存储的路径继续沿用
            if (existingSavePath.startsWith(Environment.getDataDirectory().getAbsolutePath())) {
                return existingSavePath;
            }
            try {
                // 已位于应用外部下载目录的路径继续沿用
                if (!TextUtils.isEmpty(externalDir) && existingSavePath.startsWith(externalDir)) {
                    return existingSavePath;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 取消旧任务，重新选择下载路径
            Downloader.getInstance(DownloadComponentRegistry.getAppContext()).cancel(downloadInfo.getId());
        }

        JSONObject extra = new JSONObject();
        String permissionType = decrypt_string.decrypt(new int[]{13359, 91, 91, 75, 64, 88, 65, 67, 64, 78, 75, 74, 93, 112, 76, 64, 75, 74});
        // The event extra records 1 when permission was granted and 2 when it was not.
        int permissionState = permissionGranted ? 1 : 2;
        try {
            extra.putOpt(permissionType, permissionState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{34869, 89, 84, 87, 80, 89, 106, 80, 77, 65, 80, 71, 91, 84, 89, 106, 69, 80, 71, 88, 92, 70, 70, 92, 90, 91}), extra, downloadModel);

        String defaultDir = null;
        // Any exception from getDefaultDownloadDir is swallowed, so defaultDir may stay null and
        // be returned as the path.
        try {
            defaultDir = DownloadInstallHelper.getDefaultDownloadDir();
        } catch (Exception e) {
        }
        // Strategy 0 returns the default directory. Strategy 4, or 2 without permission, uses the
        // internal files directory. Strategy 3, or 1 without permission, uses the external
        // Downloads directory. Anything else, or a directory that cannot be used, falls back to
        // the default. For example, strategy 2 with permission granted falls through to the
        // default.
        int storageStrategy = DownloadSettingsHelper.getIntValue(settings);

        if (storageStrategy == 0) {
            return defaultDir;
        } else if (storageStrategy == 4 || (!permissionGranted && storageStrategy == 2)) {
            File dir = AdDownloadConfig.getContext().getFilesDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                return dir.getAbsolutePath();
            }
            // use defaultDir
        } else if (storageStrategy == 3 || (!permissionGranted && storageStrategy == 1)) {
            if (!TextUtils.isEmpty(externalDir)) {
                return externalDir;
            }
        }
        return defaultDir;
    }

    /**
     * Uses the app's own external Downloads directory, creating it if missing. Returns null when
     * external storage gives no directory or mkdirs does not produce one.
     */
    public String getDownloadDir() {
        File dir = AdDownloadConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (dir.exists()) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }


    /**
     * Sends click and action events for a raw status. It returns at once for a missing model, a
     * null info or id 0. Click event code 2 goes out for -1 and -4 and for any ad model. For other
     * models it is sent only from a callback under experiment variant one with status -2 or -3,
     * and variant two may add another click event in the switch when ExperimentManager has no
     * record.
     */
    void handleStatusChange(DownloadInfo rawDownloadInfo, boolean fromCallback) {
        if (downloadModel.model == null || rawDownloadInfo == null || rawDownloadInfo.getId() == 0) {
            return;
        }
        int status = rawDownloadInfo.getStatus();
        if (status == -1 || status == -4) {
            DownloadEventSender.getInstance().sendClickEvent(downloadId, 2);
        } else {
            if (DownloadHelper.isAdModel(downloadModel.model)) {
                DownloadEventSender.getInstance().sendClickEvent(downloadId, 2);
            } else {
                if (fromCallback && ExperimentManager.getInstance().isVariantOne()) {
                    if (status == -2 || status == -3) {
                        DownloadEventSender.getInstance().sendClickEvent(downloadId, 2);
                    }
                }
            }
        }
        switch (status) {
            case -1:
            case -4:
                // Failed or cancelled downloads get the default pending callback and an
                // AdDownloadInfo registered with ModelManager under the raw task id.
                ensurePendingCallback();
                AdDownloadInfo adDownloadInfo = new AdDownloadInfo(downloadModel.model, downloadModel.eventConfig, downloadModel.controller, rawDownloadInfo.getId());
                ModelManager.getInstance().addAdInfo(adDownloadInfo);
                break;
            case -2:
                DownloadEventSender.getInstance().sendActionEvent(downloadId, 4, rawDownloadInfo);
                if (fromCallback && ExperimentManager.getInstance().isVariantTwo() && !ExperimentManager.getInstance().hasRecord(downloadId, downloadModel.model.getLogExtra())) {
                    DownloadEventSender.getInstance().sendClickEvent(downloadId, 2);
                }
                break;
            case -3:
                // For ad models a finished status only raises a warning; other models send action
                // event 5, and under variant two a click event when no record exists.
                if (JsonUtils.isAdModel(downloadModel.model)) {
                    ExceptionReporter.getInstance().reportWarning(decrypt_string.decrypt(new int[]{48555, 248, 254, 232, 232, 238, 248, 248, 238, 239, 139, 194, 216, 226, 197, 216, 223, 202, 199, 199, 206, 207, 234, 219, 219}));
                } else {
                    DownloadEventSender.getInstance().sendActionEvent(downloadId, 5, rawDownloadInfo);
                    if (fromCallback && ExperimentManager.getInstance().isVariantTwo() && !ExperimentManager.getInstance().hasRecord(downloadId, downloadModel.model.getLogExtra())) {
                        DownloadEventSender.getInstance().sendClickEvent(downloadId, 2);
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                // In-progress raw codes 1 to 5, 7 and 8 all send action event 3.
                DownloadEventSender.getInstance().sendActionEvent(downloadId, 3, rawDownloadInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Pushes the current state to every listener once. With an empty list it returns before the
     * short info is updated. A null raw or short info sends onIdle to all listeners. Exceptions
     * from the byte getters are caught, and a negative result is clamped to 0.
     */
    void dispatchStatusChange(DownloadInfo rawDownloadInfo, final DownloadShortInfo downloadInfo, List<DownloadStatusChangeListener> listeners, boolean installed) {
        if (listeners.isEmpty()) {
            return;
        }
        if (rawDownloadInfo == null || downloadInfo == null) {
            for (DownloadStatusChangeListener l : listeners) {
                l.onIdle();
            }
            return;
        }
        int progress = 0;
        try {
            if (rawDownloadInfo.getTotalBytes() > 0) {
                progress = (int) (rawDownloadInfo.getCurBytes() * 100 / rawDownloadInfo.getTotalBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progress < 0) {
            progress = 0;
        }
        downloadInfo.updateFromNewDownloadInfo(rawDownloadInfo);
        DownloadProgressHelper.adjustShortInfo(downloadInfo);
        for (DownloadStatusChangeListener l : listeners) {
            switch (rawDownloadInfo.getStatus()) {
                case 0:
                case -4:
                    // For ad models, raw 0 or -4 is reported as installed, and the short info
                    // status is first forced to -3 so listeners see a finished state. Other models
                    // get onIdle.
                    if (JsonUtils.isAdModel(downloadModel.model)) {
                        downloadInfo.status = -3;
                        l.onInstalled(downloadInfo);
                    } else {
                        l.onIdle();
                    }
                    break;

                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 7:
                case 8:
                    l.onDownloadActive(downloadInfo, DownloadProgressHelper.adjustProgress(rawDownloadInfo.getId(), progress));
                    break;
                case -2:
                    l.onDownloadPaused(downloadInfo, DownloadProgressHelper.adjustProgress(rawDownloadInfo.getId(), progress));
                    break;

                case -1:
                    l.onDownloadFailed(downloadInfo);
                    break;

                case -3:
                    // For -3 the caller's installed flag decides between onInstalled and
                    // onDownloadFinished, not the model type.
                    if (installed) {
                        l.onInstalled(downloadInfo);
                    } else {
                        l.onDownloadFinished(downloadInfo);
                    }
                    break;
                case 11:
                    // Status 11 gives progress-capable listeners the raw info. Other listeners
                    // treat it as active progress.
                    if (l instanceof DownloadProgressListener) {
                        ((DownloadProgressListener) l).onProgressUpdate(rawDownloadInfo);
                    } else {
                        l.onDownloadActive(downloadInfo, DownloadProgressHelper.adjustProgress(rawDownloadInfo.getId(), progress));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Collects listeners stored directly or held by a SoftReference or WeakReference. Cleared
     * references and other types are skipped. A null or empty map gives an empty list, and the
     * same listener stored under two keys appears twice, in the map's value order.
     */
    public static List<DownloadStatusChangeListener> getStatusListeners(Map<Integer, Object> extraListener) {
        List<DownloadStatusChangeListener> downloadListenerHashSet = new ArrayList<>();
        if (extraListener != null && !extraListener.isEmpty()) {
            Collection<Object> downloadListeners = extraListener.values();
            for (Object l : downloadListeners) {
                if (l instanceof DownloadStatusChangeListener) {
                    downloadListenerHashSet.add((DownloadStatusChangeListener) l);
                } else if (l instanceof SoftReference && ((SoftReference) l).get() instanceof DownloadStatusChangeListener) {
                    downloadListenerHashSet.add((DownloadStatusChangeListener) ((SoftReference) l).get());
                } else if (l instanceof WeakReference && ((WeakReference) l).get() instanceof DownloadStatusChangeListener) {
                    downloadListenerHashSet.add((DownloadStatusChangeListener) ((WeakReference) l).get());
                }
            }
        }

        return downloadListenerHashSet;
    }

    /**
     * Same unwrapping as getStatusListeners but for progress listeners; an object implementing
     * both interfaces shows up in both lists.
     */
    public static List<DownloadProgressListener> getAdListeners(Map<Integer, Object> extraListener) {
        List<DownloadProgressListener> downloadProgressListenerHashSet = new ArrayList<>();
        if (extraListener != null && !extraListener.isEmpty()) {
            Collection<Object> downloadListeners = extraListener.values();
            for (Object l : downloadListeners) {
                if (l instanceof DownloadProgressListener) {
                    downloadProgressListenerHashSet.add((DownloadProgressListener) l);
                } else if (l instanceof SoftReference && ((SoftReference) l).get() instanceof DownloadProgressListener) {
                    downloadProgressListenerHashSet.add((DownloadProgressListener) ((SoftReference) l).get());
                } else if (l instanceof WeakReference && ((WeakReference) l).get() instanceof DownloadProgressListener) {
                    downloadProgressListenerHashSet.add((DownloadProgressListener) ((WeakReference) l).get());
                }
            }
        }
        return downloadProgressListenerHashSet;
    }

    /**
     * Builds a header named by a fixed key, with that key's value from the log-extra JSON.
     * optString gives an empty string when the key is absent. Invalid JSON is reported to the
     * monitor and null is returned, so the caller adds no header.
     */
    private HttpHeader parseLogExtra(String logExtra) {
        HttpHeader httpHeader = null;
        String mEventLoggingKey = decrypt_string.decrypt(new int[]{19887, 204, 195, 198, 204, 196, 198, 203});
        try {
            if (!TextUtils.isEmpty(logExtra)) {
                JSONObject jsonObject = new JSONObject(logExtra);
                String eventLoggingValue = jsonObject.optString(mEventLoggingKey);
                httpHeader = new HttpHeader(mEventLoggingKey, eventLoggingValue);
            }
        } catch (JSONException e) {
            AdDownloadConfig.getMonitor().reportException(e, decrypt_string.decrypt(new int[]{47879, 119, 102, 117, 116, 98, 75, 104, 96, 66, 127, 115, 117, 102, 39, 66, 117, 117, 104, 117}));
        }
        return httpHeader;
    }
}
