/*
 * Answers web-page bridge requests about app packages tied to one ad: it starts, pauses, resumes,
 * restarts and queries downloads, opens the system installer for a finished file, and opens
 * installed apps or deep links. handle matches the request method against fixed names; integer
 * answers are returned at once, while the download and install methods reply later through the
 * bridge with the request's callback id. pageUrls holds, per package, the callback id last bound
 * by bindPackage, and taskStatusListener reads it to push each status change to that request.
 * registerCallback must run after bindPackage so the listener exists and knows which bridge to
 * post to. extraParams is filled by storeExtraParam and read later by startDownload (through
 * buildExtraJson) and by installDownloadedApk.
 */
package com.qq.e.comm.plugin.action.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.urlaction.ActionEvent;
import com.qq.e.comm.plugin.urlaction.ActionEvent.EventType;
import com.qq.e.comm.plugin.urlaction.ActionHandler;
import com.qq.e.comm.plugin.urlaction.ActionRequest;
import com.qq.e.comm.plugin.urlaction.Result;
import com.qq.e.comm.plugin.ad.AdDetail;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdFiller;
import com.qq.e.comm.plugin.apkmanager.download.DownloadCallback;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadInstaller;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.ApkManager;
import com.qq.e.comm.plugin.apkmanager.install.ApkDownloadReporter;
import com.qq.e.comm.plugin.apkmanager.report.ApkInstallHelper;
import com.qq.e.comm.plugin.apkmanager.install.ApkPackageHelper;
import com.qq.e.comm.plugin.apkmanager.install.ReportConfig;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusListener;
import com.qq.e.comm.plugin.apkmanager.status.DialogModeChecker;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.report.event.PackageStatsRegistry;
import com.qq.e.comm.plugin.report.event.ReportEventBuilder;
import com.qq.e.comm.plugin.data.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.dispatch.ApkInstaller;
import com.qq.e.comm.plugin.dispatch.DispatchHelper;
import com.qq.e.comm.plugin.download.confirm.DialogCallback;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.appinfo.PopupHelper;
import com.qq.ads.comm.plugin.util.JumpConfigUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.HttpUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one AdData; the report target is derived from it once in the constructor
 * and reused by every report call below.
 */
public class ApkDownloadHandler extends ActionProcessor {
    private static final String TAG = "e";
    private AdData adData;
    private ReportTarget reportParams;
    /**
     * Maps package name to the callback id of the page request that follows it. The status
     * listener reads it while bridge calls change it, and bindPackage keeps one id per package.
     */
    private ConcurrentHashMap<String, String> pageUrls = new ConcurrentHashMap();
    /**
     * Holds values stored by storeExtraParam, keyed by the integer the page sends. buildExtraJson
     * writes every entry into the task event, and installDownloadedApk reads key 2 as the URL for
     * its follow-up download.
     */
    private Map<Integer, String> extraParams = new HashMap();
    /**
     * Makes sure taskStatusListener is registered with ApkManager once per handler, however many
     * requests go through registerCallback.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);
    /**
     * The bridge that the status listener posts to. Each registerCallback call overwrites it, so
     * status events go to the most recently registered bridge.
     */
    private ActionHandler actionCallback;
    /**
     * Turns download-manager status changes into callback events for the page request bound to the
     * package.
     */
    private final ApkStatusListener taskStatusListener =
            new ApkStatusListener() {
                @Override
                public void onStatusChanged(String pkg, int status, int progress, long errorCode) {
                    // Status 128 is never forwarded, and a package that was never bound or has an
                    // empty name is ignored. So the 128 case of mapStatusCode is only reached
                    // through queryTaskStatus.
                    if (status != 128 && !TextUtils.isEmpty(pkg) && ApkDownloadHandler.this.pageUrls.containsKey(pkg)) {
                        String callbackId = (String) ApkDownloadHandler.this.pageUrls.get(pkg);
                        JSONObject result = new JSONObject();
                        try {
                            result.put(decrypt_string.decrypt(new int[]{14961, 18, 30, 21, 20}), 0);
                            JSONObject message = new JSONObject();
                            // The raw status goes through mapStatusCode (for example 16 becomes
                            // 5). Progress and error code are passed on unchanged.
                            message.put(decrypt_string.decrypt(new int[]{19160, 171, 172, 185, 172, 173, 171}), ApkDownloadHandler.this.mapStatusCode(status));
                            message.put(decrypt_string.decrypt(new int[]{58751, 15, 13, 16, 24, 13, 26, 12, 12}), progress);
                            message.put(decrypt_string.decrypt(new int[]{46504, 220, 199, 220, 201, 196}), errorCode);
                            result.put(decrypt_string.decrypt(new int[]{42719, 187, 190, 171, 190}), message);
                        } catch (JSONException e) {
                            // A JSON failure is only logged. The event is still posted with
                            // whatever fields were set before the failure.
                            Logger.error(e.getMessage(), e);
                        }
                        // The entry stays in pageUrls, so each later status change for the same
                        // package goes to the same callback id until bindPackage replaces it.
                        ApkDownloadHandler.this.actionCallback.postEvent(new ActionEvent(new ActionRequest(callbackId), EventType.CALLBACK, result, 1));
                    }
                }
            };

    public ApkDownloadHandler(AdData adData) {
        this.adData = adData;
        this.reportParams = ReportTarget.from(adData);
    }

    // Maps the download manager's task status to the status code reported to the page.
    private int mapStatusCode(int taskStatus) {
        // Unlisted values, including 0 and 2, fall to the default and give 0. For example, status
        // 64 gives 9 and status 128 gives 10.
        switch(taskStatus) {
            case 1:
                return 1;
            case 4:
                return 3;
            case 8:
                return 4;
            case 16:
                return 5;
            case 32:
                return 6;
            case 64:
                return 9;
            case 128:
                return 10;
            default:
                return 0;
        }
    }

    /**
     * Builds a JSON object from extraParams. Each integer key becomes a name by appending a fixed
     * string to the number, so key 2 and key 3 give two separate fields. An empty map gives an
     * empty object.
     */
    private JSONObject buildExtraJson() {
        JSONObject extraJson = new JSONObject();
        Iterator iterator = this.extraParams.entrySet().iterator();

        while(iterator.hasNext()) {
            Entry<Integer, String> entry = (Entry)iterator.next();

            try {
                extraJson.put(entry.getKey() + decrypt_string.decrypt(new int[]{44908}), entry.getValue());
            } catch (JSONException e) {
                // A failing entry is skipped and the loop goes on with the rest.
                e.printStackTrace();
            }
        }

        return extraJson;
    }

    /**
     * Shows the ad dialog on the UI thread. showNetworkTip chooses dialog mode 8 or 0;
     * startDownload passes false, so mode 0 is used there.
     */
    private void launchPopup(final Context context, final DialogCallback callback, String adnName, final boolean showNetworkTip) {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PopupHelper.showAdDialog(context, ApkDownloadHandler.this.adData, callback, showNetworkTip ? 8 : 0);
            }
        });
    }

    /**
     * Updates the bridge on every call. compareAndSet lets only the first call register the
     * listener, so a second request never adds a duplicate listener.
     */
    private void registerCallback(ActionHandler callback) {
        this.actionCallback = callback;
        if (this.registered.compareAndSet(false, true)) {
            ApkManager.getInstance().registerListener(this.taskStatusListener);
        }

    }

    /**
     * Posts a fixed string payload, with extra value 2, to a callback id that bindPackage is about
     * to replace for its package.
     */
    private void notifyStatus(ActionHandler callback, String callbackId) {
        callback.postEvent(new ActionEvent(new ActionRequest(callbackId), EventType.CALLBACK, decrypt_string.decrypt(new int[]{33017}), 2));
    }

    /**
     * Posts a one-field error object. The codes used in this class are: 10 empty package name, 15
     * pause or resume failed, 16 empty URL, 17 download not complete, 18 file missing, 19
     * installer not opened, 20 user cancelled, 22 restart failed.
     */
    private void notifyErrorCode(ActionHandler callback, String callbackId, int errorCode) {
        JSONObject result = new JSONObject();

        try {
            result.put(decrypt_string.decrypt(new int[]{64854, 53, 57, 50, 51}), errorCode);
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }

        callback.postEvent(new ActionEvent(new ActionRequest(callbackId), EventType.CALLBACK, result));
    }

    /**
     * Posts a result whose boolean field is true only for errorCode 0. A nested object with the
     * code and message is added only on failure. tryOpenInstalledApp passes taskStatus 0 on
     * success and 1 on failure.
     */
    private void notifyResult(ActionHandler callback, String callbackId, int errorCode, String errorMsg, int taskStatus) {
        JSONObject result = new JSONObject();
        boolean success = errorCode == 0;

        try {
            result.put(decrypt_string.decrypt(new int[]{59871, 178, 190, 173, 180, 186, 171, 141, 186, 172, 170, 179, 171}), success);
            if (!success) {
                JSONObject retObj = new JSONObject();
                retObj.put(decrypt_string.decrypt(new int[]{4141, 78, 66, 73, 72}), errorCode);
                retObj.put(decrypt_string.decrypt(new int[]{21446, 181, 165, 174, 163, 171, 163}), errorMsg);
                result.put(decrypt_string.decrypt(new int[]{35126, 83, 68, 68, 89, 68, 123, 83, 69, 69, 87, 81, 83}), retObj);
            }

            Logger.debug(decrypt_string.decrypt(new int[]{22218, 165, 186, 175, 164, 139, 186, 186, 135, 171, 184, 161, 175, 190, 152, 175, 185, 191, 166, 190, 234, 239, 185}), result);
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }

        callback.postEvent(new ActionEvent(new ActionRequest(callbackId), EventType.CALLBACK, result, taskStatus));
    }

    /**
     * Empty names or ids are ignored without any reply. Binding package p to id B while A is bound
     * first notifies A through notifyStatus, then stores B. Rebinding the same id also notifies
     * that id before storing it again.
     */
    private void bindPackage(ActionHandler callback, String packageName, String callbackId) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(callbackId)) {
            return;
        }

        String preCallbackId = (String)this.pageUrls.remove(packageName);
        if (!TextUtils.isEmpty(preCallbackId)) {
            this.notifyStatus(callback, preCallbackId);
        }

        this.pageUrls.put(packageName, callbackId);
    }

    /**
     * Creates a task flagged with 1 or 0 and pairs it with an InstallCallback in the installer
     * registry. The URL becomes the callback's apkPath and the direct flag its autoStart, which
     * decides how onComplete reports the install.
     */
    private void startApkDownload(String packageName, boolean isDirectDownload, String downloadUrl) {
        ApkDownloadTask task = new ApkDownloadTask(packageName, this.adData);
        task.putInt(decrypt_string.decrypt(new int[]{36925, 92, 77, 77, 110, 73, 82, 79, 88}), isDirectDownload ? 1 : 0);
        InstallCallback downloadCallback = new InstallCallback(packageName, downloadUrl, isDirectDownload, this.adData, this.reportParams);
        ApkDownloadInstaller.TaskRegistry.instance.register(downloadCallback, task);
    }

    /**
     * Tries to open the already installed app for the task's package. It returns true only when
     * the activity started, and startDownload then stops. Every other path posts a failure through
     * notifyResult and returns false, and the download goes on.
     */
    private boolean tryOpenInstalledApp(Context context, ActionHandler callback, String callbackId, ApkDownloadTask task, long openFlags) {
        String packageName = task.getPosId();
        Logger.tagged(TAG, decrypt_string.decrypt(new int[]{32345, 45, 43, 32, 22, 41, 60, 55, 24, 41, 41, 20, 56, 43, 50, 60, 45, 117, 121, 41, 58, 50, 23, 56, 52, 60, 121, 100, 121, 124, 42, 117, 121, 42, 44, 41, 41, 54, 43, 45, 20, 56, 43, 50, 60, 45, 121, 100, 121, 124, 42}), new Object[]{packageName, openFlags});
        // Entry is reported as 1100418. Success is reported as 1100419, and each failure as
        // 1100420 with its code.
        ReportManager.report(1100418, this.reportParams, 2);
        // 314 stays as the result when the open-flags check fails; that branch reports no target
        // URL.
        int errorCode = 314;
        String targetUrl = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            if (JumpConfigUtil.isFlagEnabled(openFlags)) {
                // flowType is set before the intent is built, so it stays set even if the launch
                // later fails.
                PackageStatsRegistry.getConfig(packageName).flowType = 1;
                Intent intent = JumpConfigUtil.createJumpIntent(context, packageName, openFlags);
                if (intent == null) {
                    ReportManager.reportError(1100420, this.reportParams, 2, 315, null);
                    // With no intent, the page gets code 315 and a URL built from the package name
                    // instead.
                    targetUrl = JumpConfigUtil.formatUrl(packageName);
                    errorCode = 315;
                } else {
                    try {
                        context.startActivity(intent);
                        this.notifyResult(callback, callbackId, 0, null, 0);
                        ApkInstallHelper.recordOpen(task, null);
                        ReportManager.report(1100419, this.reportParams, 2);
                        // After a successful launch, a direct download of the task's URL is still
                        // registered, so InstallCallback takes its autoStart branch.
                        this.startApkDownload(packageName, true, ApkInstallHelper.getDownloadUrl(task));
                        return true;
                    } catch (Throwable t) {
                        Logger.tagError(TAG, decrypt_string.decrypt(new int[]{43673, 237, 235, 224, 214, 233, 252, 247, 212, 248, 235, 242, 252, 237, 223, 248, 240, 245}), t);
                        ReportManager.reportError(1100420, this.reportParams, 2, 317, null);
                        // When startActivity throws, the intent's data string is sent back with
                        // code 317.
                        targetUrl = intent.getDataString();
                        errorCode = 317;
                    }
                }
            } else {
                ReportManager.reportError(1100420, this.reportParams, 2, 314, null);
            }
        } else {
            // A null context or empty package name gives 206 with no target URL.
            ReportManager.reportError(1100420, this.reportParams, 2, 206, null);
            targetUrl = null;
            errorCode = 206;
        }

        this.notifyResult(callback, callbackId, errorCode, targetUrl, 1);
        return false;
    }

    /**
     * Returns a fixed fallback id when there is no ad, so the confirm-listener lookup always gets
     * a key.
     */
    private String getAppId() {
        return this.adData == null ? decrypt_string.decrypt(new int[]{29892}) : this.adData.getAppId();
    }

    /**
     * Success gives result 3; failure gives result 4 and code 1. A duration is added only when
     * beginInMills is positive. InstallCallback started 1500 ms ago reports about 1500;
     * installDownloadedApk passes 0, so no duration is set.
     */
    private static void reportDownloadStat(int actionId, boolean success, long beginInMills, ReportTarget reportTarget) {
        ReportEventBuilder reportBuilder = new ReportEventBuilder(reportTarget);
        int taskStatus;
        if (success) {
            taskStatus = 3;
        } else {
            taskStatus = 4;
            reportBuilder.setCode(1);
        }

        reportBuilder.setResult(taskStatus);
        if (beginInMills > 0L) {
            reportBuilder.setDuration(System.currentTimeMillis() - beginInMills);
        }

        PackageStatsRegistry.report(actionId, reportBuilder);
    }

    /**
     * Only checks installation and returns 1 if the package is installed, 0 if not; nothing is
     * launched.
     */
    public int openInstalledApp(Context context, JSONObject params) {
        Logger.trace(decrypt_string.decrypt(new int[]{16983, 48, 51, 35, 8, 35, 54, 48, 8, 51, 56, 32, 57, 59, 56, 54, 51, 8, 54, 39, 60}), decrypt_string.decrypt(new int[]{20350, 23, 13, 63, 14, 14, 55, 16, 13, 10, 31, 18, 18, 86, 29, 17, 16, 10, 27, 6, 10, 82, 94, 17, 14, 10, 23, 17, 16, 87}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{8024, 40, 57, 59, 51, 57, 63, 61, 22, 57, 53, 61}));
        return ApkPackageHelper.isPackageInstalled(context, packageName) ? 1 : 0;
    }

    /**
     * Returns 10 for an empty value, 15 when no task matches or pauseTask returns false, and 0
     * when the pause succeeded. The action report is sent only when a task was found.
     */
    public int pauseDownload(JSONObject params) {
        Logger.trace(decrypt_string.decrypt(new int[]{42682, 221, 222, 206, 229, 206, 219, 221, 229, 222, 213, 205, 212, 214, 213, 219, 222, 229, 219, 202, 209}), decrypt_string.decrypt(new int[]{10825, 57, 40, 60, 58, 44, 13, 38, 62, 39, 37, 38, 40, 45, 97, 38, 57, 61, 32, 38, 39, 96}));
        String taskClickUrl = params.optString(decrypt_string.decrypt(new int[]{51874, 210, 195, 193, 201, 195, 197, 199, 236, 195, 207, 199}));
        if (TextUtils.isEmpty(taskClickUrl)) {
            return 10;
        } else {
            ApkDownloadTask task = ApkManager.getInstance().getTaskByUrl(taskClickUrl);
            boolean taskRet = false;
            if (task != null) {
                PackageStatsRegistry.reportTaskAction(4001004, task, 1, 102);
                taskRet = ApkManager.getInstance().pauseTask(task);
            }

            return !taskRet ? 15 : 0;
        }
    }

    @Override
    public Result<String> handle(AdWebView webView, ActionRequest request) {
        JSONObject params = request.getParams();
        if (params == null) {
            // A request without params gets a fixed string result before any method is looked at.
            return new Result(decrypt_string.decrypt(new int[]{23254, 231, 229}));
        } else if (webView.getWebView() == null) {
            // Without an underlying web view nothing is dispatched, and the result is null.
            return new Result((String)null);
        } else {
            // Every asynchronous reply for this request goes through this bridge, and the request
            // target serves as the callback id.
            ActionHandler callback = webView.getBridge();
            Context context = webView.getContext();
            String method = request.getMethod();
            Logger.debug(decrypt_string.decrypt(new int[]{33711, 232, 235, 251, 238, 223, 223, 231, 206, 193, 203, 195, 202, 221, 143, 199, 206, 193, 203, 195, 202, 238, 204, 219, 198, 192, 193, 143, 138, 220, 131, 138, 220}), new Object[]{method, params});
            String callbackId = request.getTarget();
            String resultSuffix;
            if (decrypt_string.decrypt(new int[]{338, 61, 34, 55, 60, 19, 34, 34}).equals(method)) {
                int ret = this.openDeepLink(context, params);
                resultSuffix = decrypt_string.decrypt(new int[]{33037});
                // For example, openDeepLink returning 12 produces the string "12" followed by the
                // fixed suffix.
                return new Result(ret + resultSuffix);
            } else if (decrypt_string.decrypt(new int[]{4771, 202, 208, 226, 211, 211, 234, 205, 208, 215, 194, 207, 207}).equals(method)) {
                int ret = this.openInstalledApp(context, params);
                resultSuffix = decrypt_string.decrypt(new int[]{33037});
                return new Result(ret + resultSuffix);
            } else if (decrypt_string.decrypt(new int[]{23497, 174, 172, 189, 141, 166, 190, 167, 165, 166, 168, 173, 154, 189, 168, 189, 188, 186}).equals(method)) {
                int ret = this.queryTaskStatus(params);
                resultSuffix = decrypt_string.decrypt(new int[]{33037});
                return new Result(ret + resultSuffix);
            } else if (decrypt_string.decrypt(new int[]{47998, 14, 31, 11, 13, 27, 58, 17, 9, 16, 18, 17, 31, 26}).equals(method)) {
                int ret = this.pauseDownload(params);
                resultSuffix = decrypt_string.decrypt(new int[]{33037});
                return new Result(ret + resultSuffix);
            } else if (decrypt_string.decrypt(new int[]{26984, 27, 28, 9, 26, 28, 44, 7, 31, 6, 4, 7, 9, 12}).equals(method)) {
                this.startDownload(context, callback, params, callbackId);
                return new Result((String)null);
            } else if (decrypt_string.decrypt(new int[]{39927, 133, 146, 132, 130, 154, 146, 179, 152, 128, 153, 155, 152, 150, 147}).equals(method)) {
                this.startDownloadTask(callback, params, callbackId);
                return new Result((String)null);
            } else if (decrypt_string.decrypt(new int[]{7087, 221, 202, 194, 192, 217, 202, 235, 192, 216, 193, 195, 192, 206, 203}).equals(method)) {
                this.restartDownload(callback, params, callbackId);
                return new Result((String)null);
            } else if (decrypt_string.decrypt(new int[]{19674, 168, 191, 189, 179, 169, 174, 191, 168, 150, 179, 169, 174, 191, 180, 191, 168}).equals(method)) {
                this.resumeDownload(callback, params, callbackId);
                return new Result((String)null);
            } else if (decrypt_string.decrypt(new int[]{26639, 102, 97, 124, 123, 110, 99, 99, 78, 127, 127}).equals(method)) {
                this.confirmAndDownload(context, callback, params, callbackId);
                return new Result((String)null);
            } else if (decrypt_string.decrypt(new int[]{20271, 91, 86, 95, 74}).equals(method)) {
                // The network name is returned as is, without the numeric suffix.
                return new Result(this.getNetworkName());
            } else if (decrypt_string.decrypt(new int[]{28234, 56, 47, 58, 37, 56, 62, 7, 57, 45, 8, 51, 31, 56, 38}).equals(method)) {
                int ret = this.storeExtraParam(params);
                resultSuffix = decrypt_string.decrypt(new int[]{33037});
                return new Result(ret + resultSuffix);
            } else {
                // Names that match no method are passed to ForwardHandler only when the scope
                // equals one fixed value; anything else is logged and answered with null.
                String scope = request.getScope();
                if (decrypt_string.decrypt(new int[]{37718, 56, 51, 34, 33, 57, 36, 61}).equals(scope)) {
                    return (new ForwardHandler()).handle(webView, request);
                } else {
                    Logger.info(decrypt_string.decrypt(new int[]{27406, 91, 96, 125, 123, 126, 126, 97, 124, 122, 107, 106, 46, 111, 109, 122, 103, 97, 96, 46}) + method);
                    return new Result((String)null);
                }
            }
        }
    }

    /**
     * Opens the system installer for a package whose download status counts as complete. A file is
     * looked up as the package name plus a fixed suffix. Failures reply 10, 17, 18 or 19. On
     * success the package is bound and followed like a download.
     */
    public void installDownloadedApk(Context context, ActionHandler callback, JSONObject params, String callbackId) {
        Logger.trace(decrypt_string.decrypt(new int[]{40757, 82, 81, 65, 106, 65, 84, 82, 106, 81, 90, 66, 91, 89, 90, 84, 81, 106, 84, 69, 94}), decrypt_string.decrypt(new int[]{18721, 72, 79, 82, 85, 64, 77, 77, 96, 81, 81, 9, 8}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{37296, 192, 209, 211, 219, 209, 215, 213, 254, 209, 221, 213}));
        if (TextUtils.isEmpty(packageName)) {
            this.notifyErrorCode(callback, callbackId, 10);
        } else {
            int state = ApkManager.getInstance().getPackageStatus(packageName);
            // Any status that DialogModeChecker does not count as complete gives 17, and the
            // status is logged.
            if (DialogModeChecker.isDownloadComplete(state)) {
                File apkFile = FileUtil.getFileIfExists(packageName + decrypt_string.decrypt(new int[]{48045, 131, 204, 221, 198}));
                if (apkFile != null && apkFile.exists()) {
                    // Recorded as a failed stat with no duration, before the installer is tried,
                    // so it is sent even when code 19 follows.
                    reportDownloadStat(4001010, false, 0L, this.reportParams);
                    ApkDownloadTask apkTask = new ApkDownloadTask(packageName, this.adData);
                    if (!(new ApkDownloadInstaller(context, apkTask)).openInstaller(apkFile)) {
                        this.notifyErrorCode(callback, callbackId, 19);
                    } else {
                        // The config fields are set only after the installer opened, so a failed
                        // open leaves them as they were.
                        ReportConfig config = PackageStatsRegistry.getConfig(packageName);
                        config.entrance = 3;
                        config.flowType = 2;
                        config.installSource = 8;
                        config.installTrigger = 1;
                        ApkDownloadReporter.reportStatus(1100905, apkTask);
                        this.bindPackage(callback, packageName, callbackId);
                        this.registerCallback(callback);
                        // The follow-up download is not direct, so InstallCallback takes its
                        // non-autoStart branch. Its URL is whatever storeExtraParam stored under
                        // key 2.
                        this.startApkDownload(packageName, false, (String)this.extraParams.get(2));
                    }
                } else {
                    this.notifyErrorCode(callback, callbackId, 18);
                }
            } else {
                Logger.debug(String.format(decrypt_string.decrypt(new int[]{10962, 187, 188, 161, 166, 179, 190, 190, 242, 177, 179, 190, 190, 242, 180, 179, 187, 190, 183, 182, 250, 247, 161, 254, 247, 161, 251}), new Object[]{state, packageName}), new Object[0]);
                this.notifyErrorCode(callback, callbackId, 17);
            }

        }
    }

    /**
     * Does not touch the task. It only binds the callback id and makes sure the listener is
     * registered, so the page receives later status changes for the package.
     */
    public void resumeDownload(ActionHandler callback, JSONObject params, String callbackId) {
        Logger.trace(decrypt_string.decrypt(new int[]{13387, 44, 47, 63, 20, 63, 42, 44, 20, 47, 36, 60, 37, 39, 36, 42, 47, 20, 42, 59, 32}), decrypt_string.decrypt(new int[]{12219, 201, 222, 220, 210, 200, 207, 222, 201, 247, 210, 200, 207, 222, 213, 222, 201, 147, 146}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{46026, 186, 171, 169, 161, 171, 173, 175, 132, 171, 167, 175}));
        if (TextUtils.isEmpty(packageName)) {
            this.notifyErrorCode(callback, callbackId, 10);
        } else {
            this.bindPackage(callback, packageName, callbackId);
            this.registerCallback(callback);
        }
    }

    /**
     * Returns 0 when an activity was started, 11 when the link uses either of two fixed schemes
     * (compared ignoring case), 12 when no activity resolves, and 1000 when starting throws.
     */
    public int openDeepLink(Context context, JSONObject params) {
        Logger.trace(decrypt_string.decrypt(new int[]{22044, 123, 120, 104, 67, 104, 125, 123, 67, 120, 115, 107, 114, 112, 115, 125, 120, 67, 125, 108, 119}), decrypt_string.decrypt(new int[]{60905, 134, 153, 140, 135, 168, 153, 153, 193, 192}));
        String deepLink = params.optString(decrypt_string.decrypt(new int[]{51741, 104, 111, 113}));
        String pkg = params.optString(decrypt_string.decrypt(new int[]{57794, 178, 163, 161, 169, 163, 165, 167, 140, 163, 175, 167}));
        Intent targetIntent = new Intent();
        boolean canOpenByDirectDownload;
        if (!TextUtils.isEmpty(deepLink)) {
            Uri dataUri = Uri.parse(deepLink);
            if (decrypt_string.decrypt(new int[]{32889, 17, 13, 13, 9}).equalsIgnoreCase(dataUri.getScheme())) {
                return 11;
            }

            if (decrypt_string.decrypt(new int[]{23600, 88, 68, 68, 64, 67}).equalsIgnoreCase(dataUri.getScheme())) {
                return 11;
            }

            // With a link, the intent carries its URI and a fixed action, and it is limited to pkg
            // when one is given.
            targetIntent.setData(dataUri);
            targetIntent.setAction(decrypt_string.decrypt(new int[]{39159, 150, 153, 147, 133, 152, 158, 147, 217, 158, 153, 131, 146, 153, 131, 217, 150, 148, 131, 158, 152, 153, 217, 161, 190, 178, 160}));
            if (!TextUtils.isEmpty(pkg)) {
                targetIntent.setPackage(pkg);
            }

            // If the link intent does not resolve with flag 65536, the launch intent for pkg is
            // tried with the same check. canOpenByDirectDownload is true only when the link intent
            // itself resolved.
            if (context.getPackageManager().resolveActivity(targetIntent, 65536) == null) {
                targetIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
                if (targetIntent != null) {
                    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (context.getPackageManager().resolveActivity(targetIntent, 65536) == null) {
                        return 12;
                    }
                } else {
                    return 12;
                }

                canOpenByDirectDownload = false;
            } else {
                canOpenByDirectDownload = true;
            }
        } else {
            // Without a link, only the package's launch intent is used. It needs NEW_TASK because
            // the context may not be an Activity.
            targetIntent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (targetIntent == null) {
                return 12;
            }

            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(targetIntent, 65536) == null) {
                return 12;
            }

            canOpenByDirectDownload = false;
        }

        try {
            // The flags depend on whether the link resolved directly, so the same package can be
            // opened with different task flags.
            ApkInstaller.addClearTaskFlags(targetIntent, pkg, deepLink, canOpenByDirectDownload);
            context.startActivity(targetIntent);
            // Launch config is written only after startActivity returned, and success or failure
            // is reported for the package either way.
            ReportConfig config = PackageStatsRegistry.getConfig(pkg);
            config.entrance = 3;
            config.launchSource = 1;
            ApkDownloadReporter.reportForPackageFlag(pkg, this.reportParams, true);
            return 0;
        } catch (Exception e) {
            ApkDownloadReporter.reportForPackageFlag(pkg, this.reportParams, false);
            Logger.info(decrypt_string.decrypt(new int[]{47509, 250, 229, 240, 251, 181, 212, 229, 229, 181, 208, 237, 246, 240, 229, 225, 252, 250, 251, 180}));
            return 1000;
        }
    }

    /**
     * An empty package name returns 0, the same value mapStatusCode gives for an unknown status.
     */
    public int queryTaskStatus(JSONObject params) {
        String packageName = params.optString(decrypt_string.decrypt(new int[]{52791, 71, 86, 84, 92, 86, 80, 82, 121, 86, 90, 82}));
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        } else {
            int state = ApkManager.getInstance().getPackageStatus(packageName);
            return this.mapStatusCode(state);
        }
    }

    /**
     * Asks for consent before startDownload when the ad carries flag 8. An external listener is
     * used if one is registered for the app id and the context is an Activity; otherwise the
     * built-in dialog in mode 8 is shown. Without the flag it downloads at once. Cancelling
     * replies 20. startDownload may then ask again on its own conditions.
     */
    public void confirmAndDownload(final Context context, final ActionHandler callback, final JSONObject params, final String callbackId) {
        // A fixed name is used when there is no ad; needPopup is false in that case, so the
        // download starts directly.
        String adnName = this.adData != null ? this.adData.getAdnName() : decrypt_string.decrypt(new int[]{1743});
        boolean needPopup = this.adData != null && DispatchHelper.hasFlag(this.adData, 8);
        String appId = this.getAppId();
        DownloadConfirmListener downloadConfirmListener = DownloadConfirmRegistry.getInstance().getListener(appId);
        Logger.debug(decrypt_string.decrypt(new int[]{30710, 178, 153, 129, 152, 154, 153, 151, 146, 181, 153, 152, 144, 159, 132, 155, 214, 129, 147, 148, 214, 159, 152, 133, 130, 151, 154, 154, 214, 130, 132, 151, 149, 147, 191, 146, 204}) + appId + decrypt_string.decrypt(new int[]{47347, 211, 159, 154, 128, 135, 150, 157, 150, 129, 201}) + downloadConfirmListener, new Object[0]);
        if (needPopup && downloadConfirmListener != null && context instanceof Activity) {
            // Code 258 is passed to the external listener here, while startDownload passes 2 for
            // its own confirmation.
            downloadConfirmListener.onDownloadConfirm((Activity)context, 258, adnName, new DownloadConfirmCallBack() {
                @Override
                public void onConfirm() {
                    ApkDownloadHandler.this.startDownload(context, callback, params, callbackId);
                }

                @Override
                public void onCancel() {
                    ApkDownloadHandler.this.notifyErrorCode(callback, callbackId, 20);
                }
            });
        } else if (!needPopup) {
            this.startDownload(context, callback, params, callbackId);
        } else {
            final DialogCallback dialogCallback = new DialogCallback() {
                @Override
                public boolean onConfirm() {
                    ApkDownloadHandler.this.startDownload(context, callback, params, callbackId);
                    return true;
                }

                @Override
                public void onCancel() {
                    ApkDownloadHandler.this.notifyErrorCode(callback, callbackId, 20);
                }

                @Override
                public void onPermissionResult(boolean granted) {
                }

                @Override
                public void onDialogShown(boolean success) {
                    // A dialog that could not be shown counts as a cancel and replies 20.
                    if (!success) {
                        this.onCancel();
                    }

                }
            };
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PopupHelper.showAdDialog(context, ApkDownloadHandler.this.adData, dialogCallback, 8);
                }
            });
        }

    }

    /**
     * Looks up the task with the package name through getTaskByUrl. When no task is found nothing
     * is posted back. A successful restart only sends its report, with no bind or reply; only a
     * failed restart answers 22.
     */
    public void restartDownload(ActionHandler callback, JSONObject params, String callbackId) {
        Logger.trace(decrypt_string.decrypt(new int[]{4379, 124, 127, 111, 68, 111, 122, 124, 68, 127, 116, 108, 117, 119, 116, 122, 127, 68, 122, 107, 112}), decrypt_string.decrypt(new int[]{3031, 165, 178, 186, 184, 161, 178, 147, 184, 160, 185, 187, 184, 182, 179, 255, 254}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{33425, 225, 240, 242, 250, 240, 246, 244, 223, 240, 252, 244}));
        if (TextUtils.isEmpty(packageName)) {
            this.notifyErrorCode(callback, callbackId, 10);
        } else {
            ApkDownloadTask task = ApkManager.getInstance().getTaskByUrl(packageName);
            if (task != null) {
                // downloadSource is set before the restart report, so both reports carry it.
                PackageStatsRegistry.getConfig(packageName).downloadSource = 4;
                PackageStatsRegistry.reportTask(4001074, task, 1);
                boolean ret = ApkManager.getInstance().restart(task, true);
                if (ret) {
                    PackageStatsRegistry.reportTask(4001075, task, 1);
                } else {
                    this.notifyErrorCode(callback, callbackId, 22);
                }
            }

        }
    }

    /**
     * Returns 21 for null params, otherwise 0. A missing key is read as 0 and a missing value as
     * an empty string, and a repeated key overwrites the earlier value.
     */
    public int storeExtraParam(JSONObject params) {
        if (params == null) {
            return 21;
        } else {
            int key = params.optInt(decrypt_string.decrypt(new int[]{1060, 80, 93, 84, 65}));
            String value = params.optString(decrypt_string.decrypt(new int[]{65168, 226, 245, 224, 255, 226, 228, 197, 226, 252}));
            this.extraParams.put(key, value);
            return 0;
        }
    }

    /**
     * Returns one fixed name when there is no connection, a name per known network type, and a
     * fixed default for any other type.
     */
    public String getNetworkName() {
        if (!NetworkUtil.isNetworkConnected()) {
            return decrypt_string.decrypt(new int[]{12560, 126, 127, 126, 117});
        } else {
            switch(PluginManager.getInstance().getConfig().getDeviceType()) {
                case NET_2G:
                    return decrypt_string.decrypt(new int[]{10518, 34, 113});
                case NET_3G:
                    return decrypt_string.decrypt(new int[]{57827, 208, 132});
                case NET_4G:
                    return decrypt_string.decrypt(new int[]{6711, 5, 80});
                case WIFI:
                    return decrypt_string.decrypt(new int[]{16539, 236, 242, 253, 242});
                default:
                    return decrypt_string.decrypt(new int[]{6925, 120, 99, 102, 99, 98, 122, 99});
            }
        }
    }

    /**
     * Checks package and URL, builds a task from params and the ad, may first try opening the
     * installed app, then binds the callback and starts the task. Depending on checkInstalled and
     * the listener, the start is direct, waits for an external listener, or waits for the built-in
     * dialog.
     */
    public void startDownload(final Context context, final ActionHandler callback, final JSONObject params, final String callbackId) {
        Object[] logArgs = new Object[]{params.toString()};
        Logger.tagged(decrypt_string.decrypt(new int[]{43687, 192, 195, 211, 248, 211, 198, 192, 248, 195, 200, 208, 201, 203, 200, 198, 195, 248, 198, 215, 204}), decrypt_string.decrypt(new int[]{64341, 38, 33, 52, 39, 33, 17, 58, 34, 59, 57, 58, 52, 49, 125, 54, 58, 59, 33, 48, 45, 33, 121, 117, 32, 59, 31, 38, 23, 39, 60, 49, 50, 48, 121, 117, 58, 37, 33, 60, 58, 59, 104, 112, 38, 121, 117, 54, 52, 57, 57, 55, 52, 54, 62, 28, 49, 124}), logArgs);
        String pkg = params.optString(decrypt_string.decrypt(new int[]{18136, 168, 185, 187, 179, 185, 191, 189, 150, 185, 181, 189}));
        String downloadUrl = params.optString(decrypt_string.decrypt(new int[]{39813, 240, 247, 233}));
        // The direct flag defaults to 1 when absent, so only an explicit value other than 1 turns
        // it off.
        boolean isDirectDownload = params.optInt(decrypt_string.decrypt(new int[]{45677, 12, 24, 25, 2, 36, 3, 30, 25, 12, 1, 1}), 1) == 1;
        int errorCode;
        if (TextUtils.isEmpty(pkg)) {
            errorCode = 10;
        } else if (TextUtils.isEmpty(downloadUrl)) {
            errorCode = 16;
        } else {
            String trackId = params.optString(decrypt_string.decrypt(new int[]{58593, 141, 128, 148, 143, 130, 137, 180, 147, 141}));
            String md5Hash = params.optString(decrypt_string.decrypt(new int[]{39496, 41, 56, 56, 6, 41, 37, 45}));
            String fallbackValue = decrypt_string.decrypt(new int[]{16786, 231, 252, 249, 252, 253, 229, 252});
            // A missing name falls back to the same fixed value used for navigationParams.
            String packageName = params.optString(decrypt_string.decrypt(new int[]{6482, 51, 34, 34, 27, 49, 61, 60}), fallbackValue);
            String callbackInfoJson = params.optString(decrypt_string.decrypt(new int[]{18401, 128, 133, 168, 143, 135, 142}));

            String navigationParams = null;
            JSONObject callbackInfo = null;
            // When the JSON fails to parse, the error is logged, callbackInfo stays null and
            // navigationParams stays null. When no JSON is given, navigationParams takes the
            // fallback.
            if (!TextUtils.isEmpty(callbackInfoJson)) {
                try {
                    callbackInfo = new JSONObject(callbackInfoJson);
                    navigationParams = callbackInfo.optString(decrypt_string.decrypt(new int[]{11277, 110, 97, 100, 110, 102, 68, 105}), fallbackValue);
                } catch (JSONException e) {
                    Logger.tagError(TAG, decrypt_string.decrypt(new int[]{18765, 62, 57, 44, 63, 57, 9, 34, 58, 35, 33, 34, 44, 41, 109, 40, 63, 63, 34, 63}), e);
                }
            } else {
                navigationParams = fallbackValue;
            }

            // Without an ad, openFlags stays 0 and checkInstalled stays false, so the task starts
            // without confirmation.
            AdData targetAdData = this.adData;
            String adName;
            long openFlags = 0L;
            boolean checkInstalled = false;
            if (targetAdData != null) {
                adName = this.adData.getAdnName();
                openFlags = this.adData.getOpenFlags();
                // A track id from params wins; the ad's id is only used when the param is empty.
                if (TextUtils.isEmpty(trackId)) {
                    trackId = this.adData.getTrackId();
                }

                int state = ApkManager.getInstance().getPackageStatus(pkg);
                // The current package status decides through DispatchHelper whether confirmation
                // is needed.
                checkInstalled = DispatchHelper.needConfirm(this.adData, state);
            } else {
                adName = decrypt_string.decrypt(new int[]{27098});
            }

            ApkDownloadTask task = new ApkDownloadTask(AdFiller.fillDefaults(this.adData, callbackInfo), navigationParams, packageName, downloadUrl, md5Hash, pkg, 0);
            task.logJsonEvent(trackId, this.buildExtraJson(), isDirectDownload);
            // The installed app is tried only when this param is positive. On failure,
            // notifyResult has already replied with an error, and the download still goes on
            // below.
            if (params.optLong(decrypt_string.decrypt(new int[]{31858, 1, 7, 2, 2, 29, 0, 6, 63, 19, 0, 25, 23, 6})) > 0L) {
                if (this.tryOpenInstalledApp(context, callback, callbackId, task, openFlags)) {
                    return;
                }
            }

            // Download source, flow type and entrance are set before binding, so all later reports
            // for the package carry them.
            final ReportConfig config = PackageStatsRegistry.getConfig(pkg);
            config.downloadSource = 4;
            config.flowType = 2;
            config.entrance = 3;
            // Binding and registering come before any start, so the first status change already
            // reaches this request.
            this.bindPackage(callback, pkg, callbackId);
            this.registerCallback(callback);
            String appId = this.getAppId();
            DownloadConfirmListener downloadConfirmListener = DownloadConfirmRegistry.getInstance().getListener(appId);
            Logger.debug(decrypt_string.decrypt(new int[]{26917, 97, 74, 82, 75, 73, 74, 68, 65, 102, 74, 75, 67, 76, 87, 72, 5, 82, 64, 71, 5, 65, 74, 82, 75, 73, 74, 68, 65, 5, 81, 87, 68, 70, 64, 108, 65, 31}) + appId + decrypt_string.decrypt(new int[]{46194, 82, 30, 27, 1, 6, 23, 28, 23, 0, 72}) + downloadConfirmListener, new Object[0]);
            PackageStatsRegistry.reportStep(4001024, 4, this.reportParams);
            // Sets confirmMode 5 for the external listener, 6 for the built-in dialog and 1 for an
            // immediate start. Shown, confirmed and cancelled are reported as 4001025, 4001026 and
            // 4001027, and as 1100910, 1100911 and 1100912.
            if (checkInstalled && downloadConfirmListener != null && context instanceof Activity) {
                config.confirmMode = 5;
                PackageStatsRegistry.reportStepWithType(4001025, 4, 104, this.reportParams);
                ApkDownloadReporter.reportForPackage(pkg, 1100910, this.reportParams);
                // Final copies so the anonymous callback can start and report this same task.
                final ApkDownloadTask finalTask = task;
                final String finalPackageName = pkg;
                downloadConfirmListener.onDownloadConfirm((Activity)context, 2, adName, new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        ApkManager.getInstance().startTask(finalTask);
                        PackageStatsRegistry.reportStepWithType(4001026, 4, 104, ApkDownloadHandler.this.reportParams);
                        ApkDownloadReporter.reportForPackage(finalPackageName, 1100911, ApkDownloadHandler.this.reportParams);
                    }

                    @Override
                    public void onCancel() {
                        ApkDownloadHandler.this.notifyErrorCode(callback, callbackId, 20);
                        PackageStatsRegistry.reportStepWithType(4001027, 4, 104, ApkDownloadHandler.this.reportParams);
                        ApkDownloadReporter.reportForPackage(finalPackageName, 1100912, ApkDownloadHandler.this.reportParams);
                    }
                });
            } else if (checkInstalled) {
                config.confirmMode = 6;
                PackageStatsRegistry.reportStepWithType(4001025, 4, 104, this.reportParams);
                ApkDownloadReporter.reportForPackage(pkg, 1100910, this.reportParams);
                final ApkDownloadTask finalTask = task;
                final String finalPackageName = pkg;
                DialogCallback dialogCallback = new DialogCallback() {
                    @Override
                    public boolean onConfirm() {
                        ApkManager.getInstance().startTask(finalTask);
                        PackageStatsRegistry.reportStepWithType(4001026, 4, 104, ApkDownloadHandler.this.reportParams);
                        ApkDownloadReporter.reportForPackage(finalPackageName, 1100911, ApkDownloadHandler.this.reportParams);
                        return true;
                    }

                    @Override
                    public void onCancel() {
                        ApkDownloadHandler.this.notifyErrorCode(callback, callbackId, 20);
                        PackageStatsRegistry.reportStepWithType(4001027, 4, 104, ApkDownloadHandler.this.reportParams);
                        ApkDownloadReporter.reportForPackage(finalPackageName, 1100912, ApkDownloadHandler.this.reportParams);
                    }

                    @Override
                    public void onPermissionResult(boolean granted) {
                    }

                    @Override
                    public void onDialogShown(boolean success) {
                        // If the dialog is not shown, the page gets a cancel (20) and an extra
                        // 1100922 report.
                        if (!success) {
                            this.onCancel();
                            ApkDownloadReporter.reportForPackage(finalPackageName, 1100922, ApkDownloadHandler.this.reportParams);
                        }

                    }
                };
                // Passes false, so the dialog uses mode 0 rather than the mode 8 used by
                // confirmAndDownload.
                this.launchPopup(context, dialogCallback, adName, false);
            } else {
                config.confirmMode = 1;
                ApkDownloadReporter.reportForPackage(pkg, 1100911, this.reportParams);
                ApkManager.getInstance().startTask(task);
            }
            // Returning here means the error notice below is sent only for an empty package (10)
            // or an empty URL (16).
            return;
        }

        this.notifyErrorCode(callback, callbackId, errorCode);
    }

    /**
     * Looks up an existing task with the package name through getTaskByUrl. When found, it is
     * refreshed from the ad and its source is set before the report. resume receives the lookup
     * result as is, null included; a false return replies 15. Only a successful resume binds the
     * callback and registers the listener.
     */
    public void startDownloadTask(ActionHandler callback, JSONObject params, String callbackId) {
        Logger.trace(decrypt_string.decrypt(new int[]{16242, 21, 22, 6, 45, 6, 19, 21, 45, 22, 29, 5, 28, 30, 29, 19, 22, 45, 19, 2, 25}), decrypt_string.decrypt(new int[]{39774, 44, 59, 45, 43, 51, 59, 26, 49, 41, 48, 50, 49, 63, 58, 118, 119}));
        String packageName = params.optString(decrypt_string.decrypt(new int[]{38223, 63, 46, 44, 36, 46, 40, 42, 1, 46, 34, 42}));
        if (TextUtils.isEmpty(packageName)) {
            this.notifyErrorCode(callback, callbackId, 10);
        } else {
            ApkDownloadTask task = ApkManager.getInstance().getTaskByUrl(packageName);
            if (task != null) {
                task.updateFromInfo(this.adData);
                PackageStatsRegistry.getConfig(packageName).downloadSource = 4;
                PackageStatsRegistry.reportTaskAction(4001005, task, 1, 102);
            }

            boolean ret = ApkManager.getInstance().resume(task);
            if (!ret) {
                this.notifyErrorCode(callback, callbackId, 15);
            } else {
                this.bindPackage(callback, packageName, callbackId);
                this.registerCallback(callback);
            }
        }

    }

    /**
     * Completion handler paired with each task from startApkDownload. It rebuilds a task for the
     * package and installs it, reporting the outcome by whether the download was direct. canCancel
     * always returns false.
     */
    private static class InstallCallback implements DownloadCallback {
        private final String packageName;
        private final boolean autoStart;
        private final String apkPath;
        private final AdData adData;
        private final ReportTarget reporter;
        /**
         * Taken in the constructor, so reported durations count from registration to completion.
         */
        private final long startTime;

        public InstallCallback(String packageName, String apkPath, boolean autoStart, AdData adData, ReportTarget reporter) {
            this.packageName = packageName;
            this.apkPath = apkPath;
            this.autoStart = autoStart;
            this.adData = adData;
            this.reporter = reporter;
            this.startTime = System.currentTimeMillis();
        }

        @Override
        public boolean canCancel() {
            return false;
        }

        @Override
        public void onComplete(int errorCode, String errorMsg, boolean canceled) {
            // Only a finished, uncancelled download (errorCode 0) leads to install; every other
            // outcome is ignored here.
            if (errorCode == 0 && !canceled) {
                // Requests the stored URL through HttpUtil.get before the install steps; the
                // return value is not used.
                HttpUtil.get(this.apkPath);
                ReportConfig config = PackageStatsRegistry.getConfig(this.packageName);
                ApkDownloadTask task;
                // This fixed string is the track id when there is no ad. It is also the md5 when
                // the ad has no detail.
                String trackId = decrypt_string.decrypt(new int[]{59830});
                if (this.adData != null) {
                    String apkMd5 = trackId;
                    AdDetail adDetail = this.adData.getAdDetail();
                    if (adDetail != null) {
                        apkMd5 = adDetail.getMd5();
                    }

                    trackId = this.adData.getTrackId();
                    task = new ApkDownloadTask(this.adData, (String)null, (String)null, (String)null, apkMd5, this.packageName, 0);
                } else {
                    task = new ApkDownloadTask(this.packageName);
                }

                task.logJsonEvent(trackId, null, true);
                // A direct download sets installSource 9, reports status 1100905 and counts as
                // success (4001043). Otherwise 4001011 is recorded as failure. Both include the
                // duration from startTime.
                if (this.autoStart) {
                    config.installSource = 9;
                    ApkDownloadReporter.reportStatus(1100905, task);
                    ApkDownloadHandler.reportDownloadStat(4001043, true, this.startTime, this.reporter);
                } else {
                    ApkDownloadHandler.reportDownloadStat(4001011, false, this.startTime, this.reporter);
                }

                // launchSource 2 is set on both paths just before ApkInstaller.install receives
                // the rebuilt task.
                config.launchSource = 2;
                ApkInstaller.install(task);
            }
        }
    }
}
