/*
 * Drives one download button for an app or ad download model. It holds the model, event config and
 * controller, registers them in AdDownloadManager under the model id, and turns clicks into start,
 * pause, resume, open or install actions. start() binds the id to DownloadActionHandler and runs
 * InfoLoadTask to find an existing DownloadInfo; onInfoLoaded stores it in the shared downloadInfo
 * field, attaches downloadListener and tells the status listeners. Downloader updates arrive as
 * what-3 messages on a main-looper MainHandler and are handed to DownloadActionHandler together
 * with the listener map. performAction routes a click through a compliance request,
 * DownloadActionHandler, a quick-app attempt and finally onOpenSuccess or handleCompleted, which
 * either start a new download or act on the current task status.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.executor.task.AsyncTaskCompat;
import com.common.decrypt_string;
import com.ss.android.download.api.config.DefaultStatusChangeListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.SimpleDownloadController;
import com.ss.android.download.api.download.SimpleEventConfig;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.downloadlib.addownload.compliance.ComplianceCallback;
import com.ss.android.downloadlib.addownload.compliance.ComplianceRequestManager;
import com.ss.android.downloadlib.addownload.install.CancelCallback;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.addownload.model.RequestConfig;
import com.ss.android.downloadlib.addownload.model.VersionRecorder;
import com.ss.android.downloadlib.addownload.prompt.AdClickListener;
import com.ss.android.downloadlib.addownload.prompt.HandlerChain;
import com.ss.android.downloadlib.addownload.prompt.HandlerDispatcher;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.event.DownloadEventReporter;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.AdJumpHelper;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.MainHandler;
import com.ss.android.downloadlib.jump.QuickAppUtils;
import com.ss.android.downloadlib.jump.PermissionHelper;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadDispatcher;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The builder-style setters each return this, so a caller can chain setDownloadModel,
 * setDownloadController and setEventConfig before start(). HandlerCallback lets handleMessage run
 * on the main looper. Apart from statusListeners, the mutable fields are plain instance fields
 * with no locking, and they are written from main-thread callbacks and from InfoLoadTask.
 */
public class AdDownloadButtonHandler implements DownloadHandler, MainHandler.HandlerCallback {
    private static final String TAG = "ci";

    /**
     * Optional key from setDownloadKey. When it is non-empty, InfoLoadTask receives it as a third
     * parameter and uses it instead of the URL to look up an existing task.
     */
    private String downloadName;
    /**
     * Values are the listener itself, a WeakReference or a SoftReference, depending on settings
     * read in addStatusListener. DownloadActionHandler.getStatusListeners turns this map into the
     * listener collection that every notification loop iterates. Key Integer.MIN_VALUE holds the
     * default listener added by start(). Id 0 passed to removeStatusListener clears the whole map.
     */
    private final Map<Integer, Object> statusListeners;
    /**
     * Current task record, or null when no task is known, which isDownloadIdle treats as idle. It
     * is written by onInfoLoaded, handleMessage and the pause-confirm callbacks, and it is dropped
     * when the last listener goes.
     */
    private DownloadInfo downloadInfo;
    /**
     * At most one lookup runs at a time: startInfoTask and the teardown in removeStatusListener
     * cancel an unfinished task.
     */
    private InfoLoadTask infoLoadTask;
    /**
     * Gates handleMessage. It is set by start() and cleared only when the listener map becomes
     * empty.
     */
    private boolean started;
    /**
     * Wall-clock time of the last teardown in removeStatusListener; 0 until that first happens.
     */
    private long stopTime;
    /**
     * Posts downloader callbacks to handler. It is registered as the main-thread listener for
     * downloadInfo's id in onInfoLoaded and passed to startDownloadTask.
     */
    private final IDownloadListener downloadListener;

    /**
     * Key into AdDownloadManager for the model, controller, event config and info holder. It stays
     * -1 until setDownloadModel or setModelId succeeds, so setters called earlier register under
     * -1.
     */
    private long modelId = -1;
    private DownloadModel downloadModel = null;
    private DownloadEventConfig eventConfig = null;
    private DownloadController downloadController = null;

    /**
     * Receives this handler and carries most status and click logic; bindDownloadId must point it
     * at modelId before it acts.
     */
    private DownloadActionHandler downloadManager;
    /**
     * Runs the pre-download flow in startAdDownload. Its isProcessing check decides whether the
     * DoneCallback continuations go on.
     */
    private DownloadFlow eventHelper;
    /**
     * True when the event config's download scene is 0. It selects the compliance-dialog path in
     * processDownloadStatus and is passed to handleDownloadClick.
     */
    private boolean mainScene;
    /**
     * Held softly so the listener can be collected. handleComplianceDialog2 clears it after one
     * successful use.
     */
    private SoftReference<IDownloadButtonClickListener> buttonClickRef;
    /**
     * One-shot listener: notifyItemClick clears it after calling it once, and later clicks go to
     * the global item click handler.
     */
    private SoftReference<OnItemClickListener> itemClickRef;
    /**
     * Weak so the handler does not keep an Activity alive. getContext falls back to
     * AdDownloadConfig's context when this is null or collected.
     */
    private WeakReference<Context> contextRef;

    /**
     * Bound to the main looper with this as callback, so messages it receives reach handleMessage
     * on the main thread.
     */
    private final MainHandler handler;

    /**
     * Read once in the constructor, so later changes to that setting do not affect this instance.
     * It only picks which setMainThreadListener overload InfoLoadTask uses.
     */
    private final boolean mainThreadListenerFlag;

    /**
     * Lazily created by getShortInfo and reset to null on teardown, so a restarted handler starts
     * from a fresh instance.
     */
    private DownloadShortInfo shortInfo;

    /**
     * handler is assigned first because both the event forwarder and DownloadFlow are built around
     * it.
     */
    public AdDownloadButtonHandler() {
        handler = new MainHandler(Looper.getMainLooper(), this);
        statusListeners = new ConcurrentHashMap<>();
        downloadListener = new DownloadActionHandler.DownloadEventForwarder(handler);
        downloadManager = new DownloadActionHandler(this);
        eventHelper = new DownloadFlow(handler);
        mainThreadListenerFlag = DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{37082, 174,
                174, 190, 181, 173, 180, 182, 181, 187, 190, 191, 168, 133, 185, 187, 182, 182, 184, 187, 185, 177, 133,
                174, 173, 179, 185, 191}));
    }

    /**
     * A null context leaves any earlier contextRef in place, but it is still passed on to
     * AdDownloadConfig.setContext.
     */
    @Override
    public AdDownloadButtonHandler setContext(Context context) {
        if (context != null) {
            contextRef = new WeakReference<>(context);
        }
        AdDownloadConfig.setContext(context);

        return this;
    }

    @Override
    public AdDownloadButtonHandler addStatusListener(int id, DownloadStatusChangeListener listener) {
        if (listener != null) {
            if (AdDownloadConfig.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{23025, 147, 144, 146,
                    154, 174, 132, 130, 148, 174, 130, 158, 151, 133, 131, 148, 151, 174, 157, 152, 130, 133, 148, 159,
                    148, 131})) == 1) {
                statusListeners.put(id, listener);
            } else if (AdDownloadConfig.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{18511, 58, 60,
                    42, 16, 56, 42, 46, 36, 61, 42, 41, 16, 35, 38, 60, 59, 42, 33, 42, 61})) == 1) {
                statusListeners.put(id, new WeakReference<>(listener));
            } else {
                statusListeners.put(id, new SoftReference<>(listener));
            }
        }

        return this;
    }

    @Override
    public AdDownloadButtonHandler setDownloadModel(DownloadModel downloadModel) {
        if (downloadModel == null) {
            return this;
        }
        if (!downloadModel.isAd()) {
            // For a non-ad AdDownloadModel with id 0, a global flag decides whether the id is
            // replaced by the download URL's hashCode. Two models with the same URL then share one
            // id, and the id can be negative.
            if (downloadModel.getId() == 0 && downloadModel instanceof AdDownloadModel) {
                ExceptionReporter.getInstance().reportErrorMessage(false, decrypt_string.decrypt(new int[]{10443, 184,
                        174, 191, 143, 164, 188, 165, 167, 164, 170, 175, 134, 164, 175, 174, 167, 235, 162, 175, 246,
                        251}));
                if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{60131, 133, 138, 155,
                        188, 142, 140, 135, 134, 143, 188, 138, 135}))) {
                    ((AdDownloadModel) downloadModel).setId(downloadModel.getDownloadUrl().hashCode());
                }
            }
        } else {
            if (downloadModel.getId() <= 0 || TextUtils.isEmpty(downloadModel.getLogExtra())) {
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{7110, 181, 163, 178, 130,
                        169, 177, 168, 170, 169, 167, 162, 139, 169, 162, 163, 170, 230, 167, 162, 230, 163, 180, 180,
                        169, 180}));
            }
        }
        // The model is registered under its own getId(), which at this point already includes any
        // hash-based id set above.
        AdDownloadManager.getInstance().addModel(downloadModel);
        this.modelId = downloadModel.getId();
        this.downloadModel = downloadModel;

        // Ad models are tagged with extra value 3. A cached AdDownloadInfo for the same id is
        // updated and saved only when its value differs, so an unchanged cache is not written
        // again.
        if (DownloadHelper.isAdModel(downloadModel)) {
            ((AdDownloadModel) downloadModel).setExtraValue(3L);
            AdDownloadInfo cache = AdDownloadManager.getInstance().getAdInfoById(modelId);
            if (cache != null && cache.getExtraValue() != 3L) {
                cache.setExtraValue(3L);
                AdDownloadCache.getInstance().save(cache);
            }
        }

        return this;
    }

    @Override
    public AdDownloadButtonHandler setDownloadController(DownloadController downloadController) {
        this.downloadController = downloadController;
        // A per-model setting of 1 switches the controller to link mode 1.
        if (DownloadSettingsHelper.getModelDownloaderSettings(downloadModel).getInt(decrypt_string.decrypt(new int[]{
                31839, 57, 48, 45, 60, 58, 0, 62, 42, 43, 48, 0, 48, 47, 58, 49})) == 1) {
            getDownloadController().setLinkMode(1);
        }
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{1280, 102, 105, 120, 95, 115, 104,
                111, 119, 95, 100, 105, 97, 108, 111, 103}))) {
            JSONObject extra = downloadModel.getExtra();
            // When the global flag is on and the model's extra JSON has a positive value under
            // this key, the new-activity flow is turned off. That also affects the permission
            // checks in startDownload, which only set a fallback file path when new activity is
            // disabled.
            if (extra != null && extra.optInt(decrypt_string.decrypt(new int[]{48426, 89, 95, 72, 90, 88, 69, 73, 79,
                    89, 89})) > 0) {
                getDownloadController().setEnableNewActivity(false);
            }
        }
        AdDownloadManager.getInstance().putController(modelId, getDownloadController());

        return this;
    }

    @Override
    public AdDownloadButtonHandler setEventConfig(DownloadEventConfig eventConfig) {
        this.eventConfig = eventConfig;
        mainScene = getEventConfig().getDownloadScene() == 0;
        AdDownloadManager.getInstance().putEventConfig(modelId, getEventConfig());

        return this;
    }

    @Override
    public DownloadHandler setItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener == null) {
            itemClickRef = null;
            return this;
        }
        itemClickRef = new SoftReference<>(onItemClickListener);
        return this;
    }

    @Override
    public void start() {
        started = true;
        AdDownloadManager.getInstance().putEventConfig(modelId, getEventConfig());
        AdDownloadManager.getInstance().putController(modelId, getDownloadController());

        downloadManager.bindDownloadId(modelId);

        // Reads downloadModel's URL and package name right away, so a model must be set before
        // start().
        startInfoTask();

        // The default listener is added only when this setting (default 1) is 1 and the MIN_VALUE
        // slot is empty, so repeated start() calls do not stack default listeners.
        if (AdDownloadConfig.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{16490, 15, 4, 11, 8, 6, 15,
                53, 15, 7, 26, 30, 19, 53, 6, 3, 25, 30, 15, 4, 15, 24}), 1) == 1) {
            if (statusListeners.get(Integer.MIN_VALUE) == null) {
                addStatusListener(Integer.MIN_VALUE, new DefaultStatusChangeListener());
            }
        }
    }

    @Override
    public boolean removeStatusListener(int downloadId) {
        if (downloadId == 0) {
            statusListeners.clear();
        } else {
            statusListeners.remove(downloadId);
        }

        // Teardown order matters: started is cleared first so late messages are dropped,
        // onDownloadInfoChanged still sees the last downloadInfo, and only then are pending
        // messages removed and the cached info objects dropped.
        if (statusListeners.isEmpty()) {
            started = false;
            stopTime = System.currentTimeMillis();
            if (downloadInfo != null) {
                Downloader.getInstance(AdDownloadConfig.getContext()).removeTaskMainListener(downloadInfo.getId());
            }

            // A lookup still running would write downloadInfo after teardown, so it is cancelled.
            if (infoLoadTask != null && infoLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
                infoLoadTask.cancel(true);
            }

            downloadManager.onDownloadInfoChanged(downloadInfo);

            EventLogger.log(TAG, decrypt_string.decrypt(new int[]{10353, 30, 31, 36, 31, 19, 24, 31, 21, 81, 3, 20, 28,
                    30, 7, 20, 50, 16, 29, 29, 19, 16, 18, 26, 2, 48, 31, 21, 60, 20, 2, 2, 16, 22, 20, 2, 93, 81, 21,
                    30, 6, 31, 29, 30, 16, 21, 36, 3, 29, 75})
                    + (downloadInfo == null ? decrypt_string.decrypt(new int[]{19606}) : downloadInfo.getUrl()), null);
            handler.removeCallbacksAndMessages(null);
            shortInfo = null;
            downloadInfo = null;

            return true;
        }
        // When only the default listener is left, DownloadActionHandler is told to notify its
        // pending callback with the current info.
        if (statusListeners.size() == 1 && statusListeners.containsKey(Integer.MIN_VALUE)) {
            downloadManager.notifyPendingCallback(downloadInfo);
        }
        return false;
    }

    @Override
    public void stopDownload(boolean isDelete) {
        if (downloadInfo != null) {
            if (isDelete) {
                // On delete, the global DeleteCallback, if one is set, gets onDownloadFailed with
                // the current info before the cancel call.
                DeleteCallback downloadCallback = AppDownloadController.getInstance().getDownloadCallback();
                if (downloadCallback != null) {
                    downloadCallback.onDownloadFailed(downloadInfo);
                }
                Downloader.getInstance(DownloadComponentRegistry.getAppContext()).cancel(downloadInfo.getId(), true);
            } else {
                // The non-delete path sends an intent that carries the task id as an extra, so the
                // service resolves the task by id rather than from this object.
                Intent intent = new Intent(AdDownloadConfig.getContext(), DownloadHandlerService.class);
                intent.setAction(decrypt_string.decrypt(new int[]{25731, 226, 237, 231, 241, 236, 234, 231, 173, 240,
                        240, 173, 234, 237, 247, 230, 237, 247, 173, 226, 224, 247, 234, 236, 237, 173, 199, 204, 212,
                        205, 207, 204, 194, 199, 220, 199, 198, 207, 198, 215, 198}));
                int currentId = downloadInfo.getId();
                intent.putExtra(decrypt_string.decrypt(new int[]{34640, 53, 40, 36, 34, 49, 15, 51, 60, 57, 51, 59, 15,
                        52, 63, 39, 62, 60, 63, 49, 52, 15, 57, 52, 35}), currentId);
                AdDownloadConfig.getContext().startService(intent);
            }
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    /**
     * True only when a task record exists and its status is not 0. onStartDownload passes this to
     * shouldStartDirectDownload.
     */
    public boolean hasActiveTask() {
        return downloadInfo != null && downloadInfo.getStatus() != 0;
    }

    @Override
    public long getStopTime() {
        return stopTime;
    }

    @Override
    public DownloadHandler setModelId(long id) {
        if (id == 0) {
            ExceptionReporter.getInstance().reportErrorMessage(false, decrypt_string.decrypt(new int[]{9893, 214, 192,
                    209, 232, 202, 193, 192, 201, 236, 193}));
            return this;
        }
        DownloadModel model = AdDownloadManager.getInstance().getModel(id);
        if (model != null) {
            this.downloadModel = model;
            this.modelId = id;
            downloadManager.bindDownloadId(modelId);
        }
        return this;
    }

    @Override
    public void performAction(final int action) {
        if (action != 1 && action != 2) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{38273, 228, 243, 243, 238, 243, 161,
                    224, 226, 245, 232, 238, 239, 213, 248, 241, 228}));
        }
        downloadManager.bindDownloadId(modelId);
        // An invalid info holder is only reported, and the click is still processed.
        if (!AdDownloadManager.getInstance().getInfoHolder(modelId).isValid()) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{18579, 251, 242, 253, 247,
                    255, 246, 215, 252, 228, 253, 255, 252, 242, 247, 179, 222, 252, 247, 246, 255, 209, 252, 235, 179,
                    178, 250, 224, 192, 231, 225, 250, 240, 231, 197, 242, 255, 250, 247}));
        }
        // On this path the click waits for an asynchronous compliance request. Both callbacks fall
        // back to the same action, except when handleAdResult reports that it handled the result.
        if (downloadManager.isDirectDownloadAllowed(action, downloadModel)) {
            ComplianceRequestManager.getInstance().request(downloadManager.downloadModel, new ComplianceCallback() {
                @Override
                public void onSuccess(String result) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{36907, 79, 68, 92, 69, 71, 68, 74, 79, 116,
                                70, 66, 94, 66, 116, 69, 78, 92, 116, 70, 74, 89, 64, 78, 95}), 1);
                        jsonObject.putOpt(decrypt_string.decrypt(new int[]{34154, 14, 5, 29, 4, 6, 5, 11, 14, 53, 7, 3,
                                31, 3, 53, 7, 11, 24, 1, 15, 30, 53, 14, 15, 15, 26, 6, 3, 4, 1}), result);
                        // handleAdResult gets the compliance result and the same JSON object,
                        // which is then reported with event type 0 when it handled the click and
                        // type 1 otherwise.
                        boolean hasArchived = AdJumpHelper.handleAdResult(getContext(), downloadManager.downloadModel,
                                result, jsonObject, true, action);
                        String archKey = decrypt_string.decrypt(new int[]{54382, 10, 1, 25, 0, 2, 1, 15, 10, 49, 3, 7,
                                27, 7, 49, 4, 27, 3, 30, 49, 3, 15, 28, 5, 11, 26, 49, 29, 27, 13, 13, 11, 29, 29});
                        if (hasArchived) {
                            jsonObject.putOpt(archKey, 1);
                            ComplianceRequestManager.getInstance().reportEventWithData(0, downloadManager.downloadModel, jsonObject);
                            return;
                        }
                        jsonObject.putOpt(archKey, 0);
                        ComplianceRequestManager.getInstance().reportEventWithData(1, downloadManager.downloadModel, jsonObject);
                        String logSuffix = decrypt_string.decrypt(new int[]{58761, 165, 253, 251, 240, 217, 236, 251,
                                239, 230, 251, 228, 203, 252, 253, 253, 230, 231, 202, 229, 224, 234, 226, 179});
                        String logPrefix = decrypt_string.decrypt(new int[]{28834, 207, 203, 215, 203, 130, 204, 199,
                                213, 130, 208, 205, 206, 206, 192, 195, 193, 201, 130, 196, 195, 203, 206, 152, 130,
                                202, 195, 204, 198, 206, 199, 230, 205, 213, 204, 206, 205, 195, 198, 130, 203, 198,
                                152});
                        // Not handled: the same fallback as onFailure. Action 1 opens or resumes;
                        // action 2 runs the completion path.
                        switch (action) {
                            case 1:
                                DownloadLogger.debugThrowable(TAG, logPrefix + modelId + logSuffix, null);
                                onOpenSuccess(true);
                                break;
                            case 2:
                                DownloadLogger.debugThrowable(TAG, logPrefix + modelId + logSuffix, null);
                                handleCompleted(true);
                                break;
                            default:
                                break;
                        }

                    } catch (Exception e) {
                        // Any exception inside onSuccess is reported and swallowed, so no fallback
                        // action runs in that case.
                        ExceptionReporter.getInstance().reportException(e, decrypt_string.decrypt(new int[]{18375, 160,
                                162, 169, 162, 181, 166, 179, 162, 231, 170, 174, 178, 174, 231, 169, 162, 176, 231,
                                170, 166, 181, 172, 162, 179, 231, 183, 166, 181, 166, 170, 231, 162, 181, 181, 168,
                                181}));
                    }
                }

                @Override
                public void onFailure() {
                    String logSuffix = decrypt_string.decrypt(new int[]{42487, 219, 131, 133, 142, 167, 146, 133, 145,
                            152, 133, 154, 181, 130, 131, 131, 152, 153, 180, 155, 158, 148, 156, 205});
                    String logPrefix = decrypt_string.decrypt(new int[]{23145, 4, 0, 28, 0, 73, 7, 12, 30, 73, 14, 12,
                            29, 73, 4, 0, 28, 0, 73, 13, 12, 12, 25, 5, 0, 7, 2, 73, 15, 8, 0, 5, 83, 73, 1, 8, 7, 13,
                            5, 12, 45, 6, 30, 7, 5, 6, 8, 13, 73, 0, 13, 83});
                    switch (action) {
                        case 1:
                            DownloadLogger.debugThrowable(TAG, logPrefix + modelId + logSuffix, null);
                            onOpenSuccess(true);
                            break;
                        case 2:
                            DownloadLogger.debugThrowable(TAG, logPrefix + modelId + logSuffix, null);
                            handleCompleted(true);
                            break;
                        default:
                            break;
                    }
                }

            });
            return;
        }
        // True means DownloadActionHandler has consumed the click and nothing else runs.
        if (downloadManager.handleDownloadClick(getContext(), action, mainScene)) {
            return;
        }
        // When a quick app was opened, the switch below logs nothing and takes no further action.
        boolean hasDeeplink = tryQuickAppAction(action);
        String logPrefix = decrypt_string.decrypt(new int[]{22307, 75, 66, 77, 71, 79, 70, 103, 76, 84, 77, 79, 76, 66,
                71, 3, 74, 71, 25});
        switch (action) {
            case 1:
                if (!hasDeeplink) {
                    EventLogger.log(TAG, logPrefix + modelId + decrypt_string.decrypt(new int[]{43824, 28, 64, 121, 115,
                            10}), null);
                    onOpenSuccess(true);
                    break;
                }
                break;
            case 2:
                if (!hasDeeplink) {
                    EventLogger.log(TAG, logPrefix + modelId + decrypt_string.decrypt(new int[]{25337, 213, 137, 187,
                            186, 195}), null);
                    handleCompleted(true);
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when the setting is non-zero (default 0), when the model has no quick-app open
     * URL, or when DownloadCheckResultHandler does not report the current downloadInfo as idle.
     * Otherwise it returns whether JsonUtils.tryStartActivity could start an intent for the parsed
     * URL.
     */
    public boolean tryOpenQuickApp() {
        int actionType = AdDownloadConfig.getDownloadSettings().optInt(decrypt_string.decrypt(new int[]{43529, 120,
                124, 96, 106, 98, 86, 104, 121, 121, 86, 108, 103, 104, 107, 101, 108, 86, 122, 126, 96, 125, 106, 97}),
                0);
        if (actionType != 0) {
            return false;
        }
        if (downloadModel.getQuickAppModel() == null || TextUtils.isEmpty(downloadModel.getQuickAppModel().getOpenUrl())
                || !DownloadCheckResultHandler.isStatusIdle(downloadInfo)) {
            return false;
        }
        Context context = getContext();
        Uri uri = Uri.parse(downloadModel.getQuickAppModel().getOpenUrl());
        return JsonUtils.tryStartActivity(context, new Intent(decrypt_string.decrypt(new int[]{63104, 225, 238, 228,
                242, 239, 233, 228, 174, 233, 238, 244, 229, 238, 244, 174, 225, 227, 244, 233, 239, 238, 174, 214, 201,
                197, 215}), uri));
    }

    private boolean tryQuickAppAction(int action) {
        // Only when tryOpenQuickApp returned true does this go on to QuickAppUtils.openQuickApp
        // with the same URL, and its result becomes the method's result.
        if (!tryOpenQuickApp()) {
            return false;
        }
        // Action 1 maps to funnel type 5 and action 2 to 4. The -1 default cannot be reached from
        // performAction, which rejects other actions.
        int funnelType = -1;
        String url = downloadModel.getQuickAppModel().getOpenUrl();
        switch (action) {
            case 1:
                funnelType = 5;
                break;
            case 2:
                funnelType = 4;
                break;
            default:
                break;
        }
        // An AdDownloadModel is marked with funnel type 3 before the open attempt, whatever its
        // outcome.
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }
        boolean hasFilter;
        hasFilter = QuickAppUtils.openQuickApp(AdDownloadConfig.getContext(), url);
        // On success a click event is sent and the funnel action is handed to
        // DownloadCheckResultHandler. On failure a negative funnel event is sent instead.
        if (hasFilter) {
            DownloadEventSender.getInstance().sendClickEvent(modelId, action);
            Message message = Message.obtain();
            message.what = funnelType;
            message.obj = downloadModel.getId();
            DownloadCheckResultHandler.getInstance().handleDownloadAction(this, funnelType, downloadModel);
        } else {
            DownloadEventSender.getInstance().sendFunnelEvent(modelId, false, 0);
        }
        return hasFilter;
    }

    /**
     * Entry for action 2 and for the compliance fallbacks. fromMarket decides whether a click
     * event is sent later, in startDownload.
     */
    public void handleCompleted(boolean fromMarket) {
        finishDownloadAction(fromMarket);
    }

    private void notifyItemClick() {
        // A live one-shot listener is called and then cleared. If there is none, or it was
        // collected, the global item click handler gets the context, model, controller and config.
        if (itemClickRef != null && itemClickRef.get() != null) {
            itemClickRef.get().onItemClick(downloadModel, getEventConfig(), getDownloadController());
            itemClickRef = null;
        } else {
            AdDownloadConfig.getItemClickHandler().onItemClick(getContext(), downloadModel, getDownloadController(),
                    getEventConfig());
        }
    }

    public void onOpenSuccess(boolean fromMarket) {
        // fromMarket sends a click event for action 1 before the status is checked.
        if (fromMarket) {
            DownloadEventSender.getInstance().sendClickEvent(modelId, 1);
        }
        resumeOrOpen();
    }

    private void finishDownloadAction(boolean fromMarket) {
        // When the per-model setting is 1 and a task exists, its notification is cancelled before
        // the status is processed.
        if (DownloadSettingsHelper.getModelDownloaderSettings(downloadModel).getInt(decrypt_string.decrypt(new int[]{
                18300, 18, 19, 8, 21, 26, 21, 31, 29, 8, 21, 19, 18, 35, 19, 12, 8, 35, 78})) == 1
                && downloadInfo != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadInfo.getId());
        }
        processDownloadStatus(fromMarket);
    }

    public void notifyInstalled() {
        // Posted to the main-looper handler, so listeners get onInstalled on the main thread even
        // when this is called from elsewhere.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Iterator<DownloadStatusChangeListener> listeners = DownloadActionHandler.getStatusListeners(statusListeners).iterator();
                while (listeners.hasNext()) {
                    DownloadStatusChangeListener changeListener = listeners.next();
                    changeListener.onInstalled(getShortInfo());
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after teardown, or before start(), are dropped, and downloadInfo is
        // not overwritten.
        if (msg == null || !started) {
            return;
        }

        // Code 3 carries a DownloadInfo, for example from sendInfoMessage. It replaces
        // downloadInfo before DownloadActionHandler dispatches it to the listeners; other codes
        // are ignored.
        if (msg.what == 3) {
            downloadInfo = (DownloadInfo) msg.obj;
            downloadManager.handleDownloadMessage(msg, getShortInfo(), statusListeners);
        }
    }

    private Context getContext() {
        // The weak context wins while it is alive; otherwise the process-wide context from
        // AdDownloadConfig is used.
        return contextRef != null && contextRef.get() != null ? contextRef.get() : AdDownloadConfig.getContext();
    }

    private DownloadEventConfig getEventConfig() {
        // A missing config yields a new default object on every call, so callers never get the
        // same default instance twice.
        return eventConfig == null ? new SimpleEventConfig.Builder().build() : eventConfig;
    }

    private DownloadController getDownloadController() {
        // Created on first use and kept, so later reads and the manager registration share one
        // controller.
        if (downloadController == null) {
            downloadController = new SimpleDownloadController();
        }
        return downloadController;
    }

    private void resumeOrOpen() {
        EventLogger.log(TAG, decrypt_string.decrypt(new int[]{30744, 104, 81, 91, 92}), null);
        // A finished task goes to processDownloadStatus with fromMarket false, so no second click
        // event is sent. Anything else opens the item through notifyItemClick.
        if (downloadManager.isDownloadFinished(downloadInfo)) {
            EventLogger.log(TAG, decrypt_string.decrypt(new int[]{21329, 33, 24, 18, 21, 113, 19, 18}), null);
            processDownloadStatus(false);
        } else {
            EventLogger.log(TAG, decrypt_string.decrypt(new int[]{13295, 159, 166, 172, 171, 207, 166, 172}), null);
            notifyItemClick();
        }
    }

    private void processDownloadStatus(final boolean fromMarket) {
        // Idle means no usable task, so a download is started, possibly behind a compliance
        // dialog. Otherwise the current status picks between pause handling, resuming and
        // launching or installing.
        EventLogger.log(TAG, decrypt_string.decrypt(new int[]{22829, 93, 111, 110, 105}), null);

        if (isDownloadIdle()) {

            DownloadInfoHolder infoHolder = AdDownloadManager.getInstance().getInfoHolder(modelId);

            if (mainScene) {
                // In the main scene, a button listener that accepts the model shows the compliance
                // dialog. The download starts right away only if the dialog was shown and the
                // controller asks for auto download on card show; without such a listener the
                // download starts directly.
                if (hasButtonClickHandled()) {
                    if (handleComplianceDialog2(false)) {
                        if (infoHolder.controller != null && infoHolder.controller.isAutoDownloadOnCardShow()) {
                            startDownload(fromMarket, true);
                        }
                    }
                } else {
                    startDownload(fromMarket, true);
                }
            } else if (downloadModel.isAd() && infoHolder.controller != null
                    && infoHolder.controller.enableShowComplianceDialog()
                    && infoHolder.model != null && com.ss.android.downloadlib.addownload.compliance.AdDownloadManager.getInstance().isDeepLinkUrlValid(infoHolder.model)
                    && com.ss.android.downloadlib.addownload.compliance.AdDownloadManager.getInstance().startAppDownload(infoHolder)) {
                // In other scenes, an ad whose controller enables the compliance dialog, with a
                // valid deep link URL, returns here when the compliance AdDownloadManager reports
                // it started the app download itself.
                return;
            } else {
                startDownload(fromMarket, true);
            }

        } else {
            // isDownloadIdle returns true for a null downloadInfo, so downloadInfo is non-null
            // from here on.
            EventLogger.log(TAG, decrypt_string.decrypt(new int[]{53578, 58, 8, 9, 14, 106, 41, 37, 36, 62, 35, 36, 63,
                    47, 106, 46, 37, 61, 36, 38, 37, 43, 46, 102, 106, 57, 62, 43, 62, 63, 57, 112})
                    + downloadInfo.getStatus(), null);

            if (downloadInfo != null && downloadModel != null) {
                // The model's current Wi-Fi requirement is copied onto the task before any resume,
                // so a changed setting applies to the resumed download.
                downloadInfo.setOnlyWifi(downloadModel.isNeedWifi());
            }

            // Status and id are captured here, so the asynchronous callbacks below act on the
            // values at click time even if downloadInfo changes meanwhile.
            final int status = downloadInfo.getStatus();
            final int id = downloadInfo.getId();
            final AdDownloadInfo info = AdDownloadManager.getInstance().getAdInfoByDownload(downloadInfo);
            // Statuses -2 and -1 take the resume path below. Every other status is either an
            // active download, which may be paused, or is handed straight to launchInstall.
            if (status != -2 && status != -1) {
                if (com.ss.android.socialbase.downloader.constants.DownloadStatus.isDownloading(status)) {
                    // Models that disallow pausing ignore the click while the task is downloading.
                    if (!downloadModel.enablePause()) {
                        return;
                    }
                    // The pause-clicked mark and the delayed report are set before any
                    // confirmation prompt, so they happen even if the user cancels it.
                    eventHelper.setPauseClicked(true);
                    DownloadEventReporter.getInstance().reportWithConfiguredDelay(AdDownloadManager.getInstance().getAdInfoById(modelId));

                    final CancelCallback cancelCallback;
                    // An ad setting of 1 selects HandlerChain, which also gets a CancelCallback
                    // that deletes the task through stopDownload(true); otherwise
                    // HandlerDispatcher is used with no cancel option.
                    if (DownloadSettingsHelper.getAdDownloaderSettings((AdBase) info).optInt(decrypt_string.decrypt(new int[]{
                            27970, 33, 35, 44, 33, 39, 46, 29, 50, 35, 55, 49, 39, 29, 45, 50, 54, 43, 47, 43, 49, 39,
                            29, 49, 53, 43, 54, 33, 42}), 0) == 1) {
                        cancelCallback = new CancelCallback() {
                            @Override
                            public void delete() {
                                stopDownload(true);
                            }
                        };
                        HandlerChain.getInstance().dispatch(info, status, new AdClickListener() {
                            @Override
                            public void onConfirm(AdDownloadInfo adDownloadInfo) {
                                // When the user confirms, a lost downloadInfo is fetched again by
                                // the captured id, but only if the global flag is on.
                                if (downloadInfo == null) {
                                    if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{61459,
                                            117, 122, 107, 76, 123, 114, 125, 119, 127, 118, 76, 99, 114, 102, 96,
                                            118}))) {
                                        downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(id);
                                    }

                                }
                                downloadManager.handleStatusChange(downloadInfo, fromMarket);
                                // A task reserved to pause until Wi-Fi, with Wi-Fi now present,
                                // only has that reservation cleared and an event sent;
                                // launchInstall is skipped.
                                if (downloadInfo != null && DownloadUtils.isWifi(AdDownloadConfig.getContext())
                                        && downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{35407, 44, 46,
                                            33, 44, 42, 35, 16, 63, 46, 58, 60, 42, 16, 61, 42, 60, 42, 61, 57, 42, 16,
                                            56, 38, 41, 38, 16, 44, 46, 33, 44, 42, 35, 16, 32, 33, 16, 56, 38, 41,
                                            38}), info);
                                    return;
                                }
                                launchInstall(id, status, downloadInfo);
                            }
                        }, cancelCallback);
                    } else {
                        HandlerDispatcher.getInstance().dispatch(info, status, new AdClickListener() {
                            @Override
                            public void onConfirm(AdDownloadInfo adDownloadInfo) {
                                if (downloadInfo == null) {
                                    if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{20344,
                                            30, 17, 0, 39, 16, 25, 22, 28, 20, 29, 39, 8, 25, 13, 11, 29}))) {
                                        downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(id);
                                    }

                                }
                                downloadManager.handleStatusChange(downloadInfo, fromMarket);
                                if (downloadInfo != null && DownloadUtils.isWifi(AdDownloadConfig.getContext())
                                        && downloadInfo.isPauseReserveOnWifi()) {
                                    downloadInfo.stopPauseReserveOnWifi();
                                    DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{18202, 106,
                                            123, 111, 105, 127, 69, 104, 127, 105, 127, 104, 108, 127, 69, 109, 115,
                                            124, 115, 69, 121, 123, 116, 121, 127, 118, 69, 117, 116, 69, 109, 115, 124,
                                            115}), info);
                                    return;
                                }
                                launchInstall(id, status, downloadInfo);
                            }
                        });
                    }
                } else {
                    // Non-downloading statuses other than -1 and -2 go straight to a status change
                    // and then launchInstall.
                    downloadManager.handleStatusChange(downloadInfo, fromMarket);
                    launchInstall(id, status, downloadInfo);
                }
            } else {
                downloadManager.handleStatusChange(downloadInfo, fromMarket);
                if (info != null) {
                    // setStartTime receives the current byte count, so the ad record keeps how far
                    // the task had got when it was resumed.
                    info.setPendingTime(System.currentTimeMillis());
                    info.setStartTime(downloadInfo.getCurBytes());
                }
                downloadInfo.setDownloadFromReserveWifi(false);
                // DownloadFlow gets a fresh holder and the task's byte counts. launchInstall runs
                // only when the flow calls back and is not still processing.
                eventHelper.setInfoHolder(new DownloadInfoHolder(modelId, downloadModel, getEventConfig(), getDownloadController()));
                eventHelper.startAdDownload(id, downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), new DoneCallback() {
                    @Override
                    public void onDone() {
                        if (eventHelper.isProcessing()) {
                            return;
                        }
                        launchInstall(id, status, downloadInfo);
                    }
                });
                // For status -2 with the ad setting at 1, a toast is shown 500 ms later through
                // the button manager's handler.
                if (status == -2 && DownloadSettingsHelper.getAdDownloaderSettings((AdBase) info).optInt(decrypt_string.decrypt(
                        new int[]{53317, 54, 45, 42, 50, 26, 53, 36, 48, 54, 32, 26, 38, 42, 43, 49, 44, 43, 48, 32, 26,
                        49, 42, 36, 54, 49}), 0) == 1) {
                    AdDownloadButtonManager.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdDownloadConfig.getInternalConfig().showToast(13, AdDownloadConfig.getContext(),
                                    downloadModel, decrypt_string.decrypt(new int[]{46370, 125136, 120128, 125999,
                                    129833, 80479}), null, 0);
                        }
                    }, 500L);
                }
            }
        }
    }

    public void startDownload(boolean fromMarket, final boolean isAuto) {
        // fromMarket sends a click event with action 2. isAuto is what reaches onStartDownload as
        // its fromMarket argument.
        if (fromMarket) {
            DownloadEventSender.getInstance().sendClickEvent(modelId, 2);
        }
        // Under the legacy storage mode one permission is checked; otherwise all three listed
        // permissions must be missing. Only then, and only when the new-activity flow is off, the
        // file path is set to DownloadActionHandler's directory.
        if (!JsonUtils.isNewStorageMode()) {
            if (!PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{41851, 26, 21, 31, 9, 20, 18, 31, 85, 11, 30, 9,
                    22, 18, 8, 8, 18, 20, 21, 85, 44, 41, 50, 47, 62, 36, 62, 35, 47, 62, 41, 53, 58, 55, 36, 40, 47,
                    52, 41, 58, 60, 62}))
                    && !getDownloadController().enableNewActivity()) {
                downloadModel.setFilePath(downloadManager.getDownloadDir());
            }
        } else {
            if (!PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{62742, 119, 120, 114, 100, 121, 127, 114, 56, 102,
                    115, 100, 123, 127, 101, 101, 127, 121, 120, 56, 68, 83, 87, 82, 73, 91, 83, 82, 95, 87, 73, 95, 91,
                    87, 81, 83, 69}))
                    && !PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{41693, 188, 179, 185, 175, 178, 180, 185,
                    243, 173, 184, 175, 176, 180, 174, 174, 180, 178, 179, 243, 143, 152, 156, 153, 130, 144, 152, 153,
                    148, 156, 130, 156, 136, 153, 148, 146}))
                    && !PermissionHelper.isGranted(decrypt_string.decrypt(new int[]{10885, 228, 235, 225, 247, 234, 236, 225,
                    171, 245, 224, 247, 232, 236, 246, 246, 236, 234, 235, 171, 215, 192, 196, 193, 218, 200, 192, 193,
                    204, 196, 218, 211, 204, 193, 192, 202}))
                    && !getDownloadController().enableNewActivity()) {
                downloadModel.setFilePath(downloadManager.getDownloadDir());
            }
        }
        // A model setting of 0 means storage access is checked before starting. A denial is only
        // logged and no download starts.
        boolean useExternalUseDir = DownloadSettingsHelper.getModelIntSetting(downloadModel) == 0;

        if (useExternalUseDir) {
            EventLogger.log(TAG, decrypt_string.decrypt(new int[]{52301, 61, 15, 14, 9, 109, 35, 34, 57, 109, 62, 57, 44,
                    63, 57}), null);
            downloadManager.checkStorageThenDownload(new PermissionCallback() {
                @Override
                public void onGranted() {
                    EventLogger.log(TAG, decrypt_string.decrypt(new int[]{34091, 91, 105, 104, 111, 11, 88, 95, 74, 89,
                            95, 11, 79, 68, 92, 69, 71, 68, 74, 79}), null);
                    startNewDownload(isAuto);
                }

                @Override
                public void onDenied(String denyMsg) {
                    EventLogger.log(TAG, decrypt_string.decrypt(new int[]{22514, 130, 176, 177, 182, 210, 157, 156, 182,
                            151, 156, 155, 151, 150}), null);
                }

            });
        } else {
            startNewDownload(isAuto);
        }
    }

    /**
     * Two rules exist, chosen by a global flag. With the flag on, for example, status -3 with 0
     * current bytes is idle. With it off, the same task is not idle, because status -3 falls
     * through to the status == 0 check.
     */
    private boolean isDownloadIdle() {
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{29344, 198, 201, 216, 255, 195,
                204, 201, 195, 203, 255, 211, 212, 193, 210, 212}))) {
            DownloadInfo info = this.downloadInfo;
            if (info == null) {
                return true;
            }
            // With the flag on: no record, status -3 with no bytes written, status 0 or -4, or a
            // file DownloadUtils reports missing all count as idle.
            if (info.getStatus() == -3
                    && info.getCurBytes() <= 0) {
                return true;
            }
            if (info.getStatus() == 0 || info.getStatus() == -4) {
                return true;
            }
            try {
                if (DownloadUtils.isFileMissing(info.getStatus(), info.getSavePath(), info.getName())) {
                    return true;
                }
            } catch (Exception e) {
                // a failed file check counts as not idle
            }
            return false;
        } else {
            DownloadInfo downloadInfo = this.downloadInfo;
            if (downloadInfo == null) {
                return true;
            }
            // With the flag off: no record is idle, and so is any status other than -3 whose task
            // Downloader cannot resume; otherwise only status 0 is idle.
            if (downloadInfo.getStatus() != -3 && !Downloader.getInstance(AdDownloadConfig.getContext()).canResume(this.downloadInfo.getId())) {
                return true;
            }
            return this.downloadInfo.getStatus() == 0;
        }
    }

    private void launchInstall(int id, int status, DownloadInfo downloadInfo) {
        // With the flag on, a status other than -3 whose task is not active in DownloadDispatcher
        // starts a fresh download with no click event and isAuto false. Everything else goes to
        // AppDownloadController.controlDownload with the id and status.
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{62104, 254, 241, 224, 199, 251,
                244, 241, 251, 243, 199, 235, 236, 249, 234, 236}))) {
            boolean ideStatus = status == -3 || DownloadDispatcher.getInstance().isTaskActive(id);
            if (!ideStatus) {
                startDownload(false, false);
            } else {
                AppDownloadController.getInstance().controlDownload(AdDownloadConfig.getContext(), id, status);
            }
        } else {
            AppDownloadController.getInstance().controlDownload(AdDownloadConfig.getContext(), id, status);
        }
    }

    private void startNewDownload(final boolean fromMarket) {
        // No task exists yet, so DownloadFlow gets id 0 and zero byte counts. The download
        // proceeds only when the flow calls back and is not still processing.
        eventHelper.setInfoHolder(new DownloadInfoHolder(modelId, downloadModel, getEventConfig(), getDownloadController()));
        eventHelper.startAdDownload(0, 0L, 0L, new DoneCallback() {
            @Override
            public void onDone() {
                if (eventHelper.isProcessing()) {
                    return;
                }

                onStartDownload(fromMarket);
            }
        });
    }

    private void onStartDownload(boolean fromMarket) {
        // Listeners hear onDownloadStart before the task is created, so they are notified even
        // when creating it fails.
        Iterator<DownloadStatusChangeListener> iterator = DownloadActionHandler.getStatusListeners(statusListeners).iterator();
        while (iterator.hasNext()) {
            DownloadStatusChangeListener listener = iterator.next();
            listener.onDownloadStart(downloadModel, getDownloadController());
        }

        // startDownloadTask returns the new task id, with 0 meaning no task was created.
        int downloadId = downloadManager.startDownloadTask(AdDownloadConfig.getContext(), downloadListener);
        EventLogger.log(TAG, decrypt_string.decrypt(new int[]{29791, 61, 58, 56, 54, 49, 27, 48, 40, 49, 127, 54, 59,
                101}) + downloadId, null);

        if (downloadId != 0) {
            // When a record already exists and the global flag is off, the listeners get a status
            // change at once; otherwise, when the start was flagged, DownloadActionHandler is told
            // to make sure a pending callback exists.
            if (downloadInfo != null && !DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{1118,
                    56, 55, 38, 1, 61, 50, 55, 61, 53, 1, 45, 42, 63, 44, 42}))) {
                downloadManager.handleStatusChange(downloadInfo, false);
            } else if (fromMarket) {
                downloadManager.ensurePendingCallback();
            }
        } else {
            // On failure, a temporary record with status -1 goes through the handler so listeners
            // see the failure via handleMessage, which only passes it on while started. An error
            // event with code 2 and an error report follow.
            DownloadInfo temInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
            temInfo.setStatus(-1);
            sendInfoMessage(temInfo);
            DownloadEventSender.getInstance().sendErrorEvent(modelId, new BaseException(2, decrypt_string.decrypt(new int[]{
                    65382, 21, 18, 7, 20, 18, 70, 2, 9, 17, 8, 10, 9, 7, 2, 70, 0, 7, 15, 10, 3, 2, 74, 70, 15, 2, 91,
                    86})));
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{7376, 178, 181, 183, 185, 190,
                    148, 191, 167, 190}));
        }

        // Whether the item is opened right after starting depends on DownloadActionHandler's
        // decision, fed with whether a task with non-zero status is now known.
        boolean direct = downloadManager.shouldStartDirectDownload(hasActiveTask());
        if (direct) {
            EventLogger.log(TAG, decrypt_string.decrypt(new int[]{535, 117, 114, 112, 126, 121, 83, 120, 96, 121, 55, 94,
                    84, 55, 126, 115, 45}) + downloadId, null);
            notifyItemClick();
        }
    }

    public void notifyIdle() {
        // Does nothing without listeners. Otherwise it marks the task -4 after notifying, which
        // makes the flagged isDownloadIdle see it as idle and makes onInfoLoaded drop a record it
        // finds in that state.
        if (statusListeners.size() == 0) {
            return;
        }
        Iterator<DownloadStatusChangeListener> iterator = DownloadActionHandler.getStatusListeners(statusListeners).iterator();
        while (iterator.hasNext()) {
            DownloadStatusChangeListener listener = iterator.next();
            listener.onIdle();
        }

        if (downloadInfo != null) {
            downloadInfo.setStatus(-4);
        }
    }

    /**
     * Status reaches listeners through handleMessage instead of being sent directly, so it is
     * delivered on the main looper and dropped after teardown.
     */
    private void sendInfoMessage(DownloadInfo info) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = info;
        handler.sendMessage(msg);
    }

    private void startInfoTask() {
        // Restarting cancels an unfinished lookup so an older result cannot overwrite a newer one.
        if (infoLoadTask != null && infoLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            infoLoadTask.cancel(true);
        }
        infoLoadTask = new InfoLoadTask();

        // The download key is passed only when it is set; loadDownloadInfo checks the array length
        // before reading it.
        if (!TextUtils.isEmpty(downloadName)) {
            AsyncTaskCompat.execute(infoLoadTask, new String[]{downloadModel.getDownloadUrl(), downloadModel.getPackageName(), downloadName});
        } else {
            AsyncTaskCompat.execute(infoLoadTask, new String[]{downloadModel.getDownloadUrl(), downloadModel.getPackageName()});
        }
    }

    private DownloadShortInfo getShortInfo() {
        // Created on first use so handleMessage and the dispatch paths always get a non-null
        // object.
        if (shortInfo == null) {
            shortInfo = new DownloadShortInfo();
        }

        return shortInfo;
    }

    @Override
    public void clearDownload() {
        // Only the model entry is removed; listeners, the task and the registered config and
        // controller stay.
        AdDownloadManager.getInstance().removeModel(modelId);
    }

    @Override
    public DownloadHandler setDownloadKey(String downloadKey) {
        // An empty key is ignored, and any earlier key stays.
        if (!TextUtils.isEmpty(downloadKey)) {
            downloadName = downloadKey;
        }
        return this;
    }

    @Override
    public DownloadHandler setButtonClickListener(IDownloadButtonClickListener listener) {
        if (listener == null) {
            buttonClickRef = null;
            return this;
        }
        buttonClickRef = new SoftReference<>(listener);

        return this;
    }

    public boolean hasButtonClickHandled() {
        // Without a listener this is false. Otherwise DownloadHelper decides, and it may receive
        // null if the soft referent was collected.
        if (buttonClickRef == null) {
            return false;
        }
        return DownloadHelper.isAdClickable(downloadModel, buttonClickRef.get());
    }

    /**
     * marketFailed picks which dialog the listener shows; processDownloadStatus always passes
     * false.
     */
    public boolean handleComplianceDialog2(boolean marketFailed) {
        String cancelMsg = decrypt_string.decrypt(new int[]{63259, 118, 95, 116, 108, 117, 119, 116, 122, 127, 89, 110,
                111, 111, 116, 117, 88, 119, 114, 120, 112, 87, 114, 104, 111, 126, 117, 126, 105, 59, 115, 122, 104,
                59, 105, 126, 120, 98, 120, 119, 126, 127});
        if (buttonClickRef != null && buttonClickRef.get() != null) {
            try {
                // On success the listener is cleared and true is returned, so each set listener
                // handles at most one dialog. An exception, or a missing or collected listener, is
                // reported and gives false.
                if (!marketFailed) {
                    buttonClickRef.get().handleComplianceDialog(true);
                } else {
                    buttonClickRef.get().handleMarketFailedComplianceDialog();
                }
                buttonClickRef = null;
                return true;
            } catch (Exception e) {
                ExceptionReporter.getInstance().reportError(cancelMsg);
            }
        } else {
            ExceptionReporter.getInstance().reportError(cancelMsg);
        }
        return false;
    }

    interface ModelIdCallback {
        void onModelId(long id);
    }

    /**
     * Passed to DownloadFlow.startAdDownload; both implementations here stop early while
     * eventHelper.isProcessing() is true.
     */
    interface DoneCallback {
        void onDone();
    }

    /**
     * doInBackground looks up an existing task off the main thread, and onPostExecute hands the
     * result to onInfoLoaded, which updates this handler's state.
     */
    private class InfoLoadTask extends AsyncTaskCompat {

        @Override
        protected Object doInBackground(Object[] params) {
            return loadDownloadInfo((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onInfoLoaded((DownloadInfo) result);
        }

        protected DownloadInfo loadDownloadInfo(String... params) {
            // A null array or an empty URL gives null, and onInfoLoaded then treats the handler as
            // having no task.
            if (params == null || params.length >= 1 && TextUtils.isEmpty(params[0])) {
                return null;
            }
            String appLogId;
            // The download key is used when it was passed; otherwise a built-in default is used.
            // Every lookup below branches on whether that key is empty.
            if (params.length >= 3 && !TextUtils.isEmpty(params[2])) {
                appLogId = params[2];
            } else {
                appLogId = decrypt_string.decrypt(new int[]{41704});
            }
            String downloadUrl = params[0];
            DownloadInfo info = null;
            // When the model has a file path, Downloader is asked first, by key and path or by URL
            // and path. If that finds nothing, AppDownloadController is asked by key or by URL.
            if (downloadModel != null && !TextUtils.isEmpty(downloadModel.getFilePath())) {
                if (!TextUtils.isEmpty(appLogId)) {
                    int downloadId = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadId(appLogId, downloadModel.getFilePath());
                    info = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
                } else {
                    info = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadUrl, downloadModel.getFilePath());
                }
            }
            if (info == null) {
                if (!TextUtils.isEmpty(appLogId)) {
                    info = AppDownloadController.getInstance().findDownloadInfo(AdDownloadConfig.getContext(), appLogId);
                } else {
                    info = AppDownloadController.getInstance().findDownloadInfo(AdDownloadConfig.getContext(),
                            downloadUrl);
                }
            }

            return info;
        }

        /**
         * The result is ignored after cancel or once the model is gone. Otherwise a version check
         * decides between adopting the found task, replacing it with a status -3 record, or
         * reporting idle.
         */
        protected void onInfoLoaded(DownloadInfo info) {
            super.onPostExecute(info);
            if (isCancelled() || downloadModel == null) {
                return;
            }
            try {
                // The checked version status is recorded against the ad record for the found task
                // before any decision is made.
                RequestConfig config = JsonUtils.checkVersion(downloadModel.getPackageName(), downloadModel.getVersionCode(), downloadModel.getVersionName());
                VersionRecorder.getInstance().record(downloadModel.getVersionCode(), config.getStatus(), AdDownloadManager.getInstance().getAdInfoByDownload(info));

                boolean sameVersion = config.isPrimaryMode();
                // No record, id 0, or a version that is not primary whose completed file is
                // missing means the found task is not used.
                if (info == null || info.getId() == 0 || !sameVersion && Downloader.getInstance(AdDownloadConfig.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                    // A completed task whose file is missing has its notification cancelled, and
                    // the current record is dropped so no listener is attached to it.
                    if (info != null && Downloader.getInstance(AdDownloadConfig.getContext()).isDownloadSuccessAndFileNotExist(info)) {
                        DownloadNotificationManager.getInstance().cancelNotification(info.getId());
                        downloadInfo = null;
                    }
                    // A current record that survived has its main listener detached and
                    // downloadListener attached again, using the overload chosen by
                    // mainThreadListenerFlag.
                    if (downloadInfo != null) {
                        Downloader.getInstance(AdDownloadConfig.getContext()).removeTaskMainListener(downloadInfo.getId());
                        if (mainThreadListenerFlag) {
                            Downloader.getInstance(AdDownloadButtonHandler.this.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(AdDownloadButtonHandler.this.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }
                    // In primary mode a temporary record with status -3 is dispatched for the
                    // model URL; otherwise listeners get onIdle and the handler keeps no record.
                    if (sameVersion) {
                        downloadInfo = new DownloadInfo.Builder(downloadModel.getDownloadUrl()).build();
                        downloadInfo.setStatus(-3);
                        downloadManager.dispatchStatusChange(downloadInfo, getShortInfo(), DownloadActionHandler.getStatusListeners(statusListeners), sameVersion);
                    } else {
                        Iterator<DownloadStatusChangeListener> listeners = DownloadActionHandler.getStatusListeners(statusListeners).iterator();
                        while (listeners.hasNext()) {
                            DownloadStatusChangeListener changeListener = listeners.next();
                            changeListener.onIdle();
                        }
                        downloadInfo = null;
                    }

                } else {
                    // Any existing main listener on the found task is detached before
                    // downloadListener is attached, so the task has only this handler's forwarder.
                    Downloader.getInstance(AdDownloadConfig.getContext()).removeTaskMainListener(info.getId());
                    // A current record marked -4 by notifyIdle wins: the found task is not adopted
                    // and the handler keeps no record.
                    if (downloadInfo != null && downloadInfo.getStatus() == -4) {
                        downloadInfo = null;
                    } else {
                        downloadInfo = info;
                        if (mainThreadListenerFlag) {
                            Downloader.getInstance(AdDownloadConfig.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener, false);
                        } else {
                            Downloader.getInstance(AdDownloadConfig.getContext()).setMainThreadListener(downloadInfo.getId(), downloadListener);
                        }
                    }
                    downloadManager.dispatchStatusChange(downloadInfo, getShortInfo(), DownloadActionHandler.getStatusListeners(statusListeners), sameVersion);
                }

                // Runs after every branch, with whatever record was chosen, possibly null.
                downloadManager.reportDownloadStart(downloadInfo);
            } catch (Exception e) {
                // Any failure in the checks above is only printed, which can leave downloadInfo
                // partly updated.
                e.printStackTrace();
            }
        }
    }

}
