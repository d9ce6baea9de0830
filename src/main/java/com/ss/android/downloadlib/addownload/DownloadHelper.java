/*
 * Helpers for starting ad downloads and reading their settings. In processDownloadRequest,
 * resolveSavePathStatus fixes the save path and returns a status code. Listeners are then
 * attached, AppDownloadController starts the download, and an AdDownloadInfo is registered with
 * AdDownloadManager. Finally checkAndInstall may show an unknown-source guide; a start toast is
 * shown only if it does not. The remaining methods are small predicates and readers of keys from
 * JSON strings in a download's extra or a model's logExtra.
 */
package com.ss.android.downloadlib.addownload;

import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.event.DownloadEventHandler;
import com.ss.android.downloadlib.event.MediaFileHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.DownloadRecord;
import com.ss.android.socialbase.appdownloader.DownloadTaskConfig;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.install.InstallChecks;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {

    /**
     * All three must hold: the ad flag, the AdDownloadModel type and model type 1. A null model is
     * not accepted here.
     */
    public static boolean isAdModel(DownloadModel downloadModel) {
        return downloadModel.isAd()
                && downloadModel instanceof AdDownloadModel
                && downloadModel.getModelType() == 1;
    }

    public static boolean isLandingModel(DownloadModel downloadModel) {
        return downloadModel != null && downloadModel.getModelType() == 2;
    }

    public static boolean isAdClickable(DownloadModel downloadModel, IDownloadButtonClickListener clickListener) {
        return downloadModel.isAd() && clickListener != null;
    }

    /**
     * Returns 0 without starting anything when the config is null, its url is empty or it has no
     * context. Otherwise it returns the id from AppDownloadController.startDownload.
     */
    public static int processDownloadRequest(DownloadInfoHolder holder,
                                             boolean isNewTask,
                                             DownloadTaskConfig taskConfig) {
        if (taskConfig == null || TextUtils.isEmpty(taskConfig.getUrl()) || taskConfig.getContext() == null) {
            return 0;
        }
        int version;
        try {
            version = resolveSavePathStatus(taskConfig, taskConfig.getUrl());
        } catch (Throwable throwable) {
            AdDownloadConfig.getErrorListener().onError(throwable, decrypt_string.decrypt(new int[]{28424, 122, 109, 108, 97, 122, 109, 107, 124, 91, 105, 126, 109, 88, 105, 124, 96, 65, 110, 88, 103, 123, 123, 97, 106, 100, 109}));
            // Any failure in resolving the save path is reported to the error listener and
            // recorded as status 4, so the download still starts.
            version = 4;
        }
        // The status code is stored through setAntiHijackErrorCode. Only status 0 adds the media file
        // handler.
        taskConfig.setAntiHijackErrorCode(version);
        if (version == 0) {
            taskConfig.addListener(new MediaFileHandler());
        }

        // The event handler is added only when the config has none yet, so events are not handled
        // twice.
        if (!taskConfig.hasEventHandler()) {
            taskConfig.addListener(new DownloadEventHandler());
        }
        int downloadId = AppDownloadController.getInstance().startDownload(taskConfig);

        AdDownloadInfo adDownloadInfo = createAdDownloadInfo(holder, downloadId);
        AdDownloadManager.getInstance().addDownloadInfo(adDownloadInfo);
        adDownloadInfo.setPosition(downloadId);
        // Pending time is stamped now and start time reset to 0, marking the task as queued but
        // not yet running.
        adDownloadInfo.setPendingTime(System.currentTimeMillis());
        adDownloadInfo.setStartTime(0L);
        DownloadSettings downloadSettings = DownloadSettings.getByJson(taskConfig.getDownloadSetting());

        // The start toast depends on both conditions: no unknown-source guide was shown and the
        // model asks for a toast. The text falls back from the model's start toast, to a settings
        // string, to one of two built-in strings chosen by isNewTask.
        boolean checkAndInstall = checkAndInstall(taskConfig, downloadSettings, downloadId);
        if (!checkAndInstall) {
            if (holder.adModel.isShowToast()) {
                String toast = holder.adModel.getStartToast();
                if (TextUtils.isEmpty(toast)) {
                    toast = downloadSettings.getString(decrypt_string.decrypt(new int[]{28872, 172, 167, 191, 166, 164, 167, 169, 172, 151, 187, 188, 169, 186, 188, 151, 188, 167, 169, 187, 188, 151, 188, 173, 176, 188}));
                }
                if (TextUtils.isEmpty(toast)) {
                    toast = isNewTask ? decrypt_string.decrypt(new int[]{38281, 116859, 117385, 117826, 121730, 72436, 92805, 116326, 115361, 171, 128920, 123661, 171, 66629, 127596, 123522, 126504, 123279})
                            : decrypt_string.decrypt(new int[]{16276, 90726, 90260, 91743, 94623, 110825});

                }
                AdDownloadConfig.getInternalConfig().showToast(2, taskConfig.getContext(),
                        holder.adModel, toast, null, 0);
            }

        }

        return downloadId;
    }

    /**
     * Builds the info from the holder's model, event config and controller. When the task's int
     * setting, which defaults to 1, is above 1, it asks the package manager about the model's
     * package. If found, the info is marked completed; a not-found package throws inside the try
     * and leaves the flag as it was.
     */
    private static AdDownloadInfo createAdDownloadInfo(DownloadInfoHolder holder, int downloadId) {
        AdDownloadInfo adDownloadInfo = new AdDownloadInfo(holder.adModel, holder.eventConfig,
                holder.downloadController, downloadId);
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadId);
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{36607, 155, 144, 136, 145, 147, 144, 158, 155, 160, 154, 137, 154, 145, 139, 160, 144, 143, 139}), 1) > 1) {
            try {
                String packageName = holder.adModel.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    PackageInfo packageInfo = AdDownloadConfig.getContext().getPackageManager().getPackageInfo(packageName, 0);
                    adDownloadInfo.setCompleted(packageInfo != null);
                }
            } catch (Throwable th) {
            }
        }

        return adDownloadInfo;
    }

    /**
     * Returns false when the settings array is missing or empty. An entry is looked at only when
     * its type equals the option type or InstallChecks treats it as an install task. Four types go
     * through checkDirectInstall and one through checkFallbackInstall, and each ends the scan when
     * the result's versionCode is 0. Two other types end it at once. An option-type entry is
     * remembered, and a later one replaces an earlier one.
     */
    private static boolean checkAndInstall(DownloadTaskConfig taskConfig, DownloadSettings downloadSettings, int downloadId) {
        JSONArray jSONArray = downloadSettings.getJsonArray(decrypt_string.decrypt(new int[]{56199, 230, 239, 216, 247, 235, 230, 233, 244}));
        if (jSONArray == null || jSONArray.length() == 0) {
            return false;
        }
        int length = jSONArray.length();
        JSONObject installOption = null;
        // The scan stops at the first option that ends the check
        for (int i = 0; i < length; i++) {
            JSONObject optJSONObject = jSONArray.optJSONObject(i);
            if (optJSONObject != null) {
                String type = optJSONObject.optString(decrypt_string.decrypt(new int[]{10622, 10, 7, 14, 27}));
                String optionType = decrypt_string.decrypt(new int[]{32950, 198, 218, 215, 216, 233, 213});
                if (type.equals(optionType) || InstallChecks.isInstallTask(optJSONObject)) {
                    if (type.equals(decrypt_string.decrypt(new int[]{12447, 239, 243, 254, 241, 192, 253}))
                            || type.equals(decrypt_string.decrypt(new int[]{30408, 184, 164, 169, 166, 151, 173}))
                            || type.equals(decrypt_string.decrypt(new int[]{64824, 72, 84, 89, 86, 103, 94}))
                            || type.equals(decrypt_string.decrypt(new int[]{21184, 176, 172, 161, 174, 159, 161}))) {
                        if (UnknownSourceInstaller.checkDirectInstall(optJSONObject, downloadSettings).versionCode == 0) {
                            break;
                        }
                    } else if (type.equals(decrypt_string.decrypt(new int[]{22001, 129, 157, 144, 159, 174, 153}))
                            || type.equals(decrypt_string.decrypt(new int[]{39556, 244, 232, 229, 234, 219, 224}))) {
                        break;
                    } else if (type.equals(decrypt_string.decrypt(new int[]{28768, 16, 12, 1, 14, 63, 7}))) {
                        if (UnknownSourceInstaller.checkFallbackInstall(optJSONObject, downloadSettings).versionCode == 0) {
                            break;
                        }
                    } else if (type.equals(optionType)) {
                        installOption = optJSONObject;
                    }

                }
            }
        }
        // The guide is shown only when an option entry was kept before the scan ended, and that
        // entry's int flag is exactly 1. The method then returns whatever showUnknownSourceGuide
        // returns.
        return installOption != null && installOption.optInt(decrypt_string.decrypt(new int[]{1861, 54, 45, 42, 50, 26, 48, 43, 46, 43, 42, 50, 43, 26, 54, 42, 48, 55, 38, 32, 26, 42, 43, 26, 54, 49, 36, 55, 49, 48, 53})) == 1
                && UnknownSourceInstaller.showUnknownSourceGuide(DownloadComponentRegistry.getAppContext(), null,
                installOption, downloadId, new DownloadRecord());
    }

    /**
     * Returns null for a null info, an empty extra, invalid JSON (printed) or a missing key, since
     * optString is given null as its fallback.
     */
    public static String parseExtraUrl(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return null;
        try {
            String downloadExtra = downloadInfo.getExtra();
            if (TextUtils.isEmpty(downloadExtra)) return null;
            JSONObject jsonObject = new JSONObject(downloadExtra);
            return jsonObject.optString(decrypt_string.decrypt(new int[]{49737, 39, 38, 61, 32, 47, 32, 42, 40, 61, 32, 38, 39, 22, 35, 60, 36, 57, 22, 60, 59, 37}), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Status codes: -1 means the settings object or its string field is missing. 0 means the save
     * path was set or reused, and processDownloadRequest then adds MediaFileHandler. 9 means a new
     * task and 8 an existing task whose path was not redirected. Any other value comes from
     * checkInstallState.
     */
    private static int resolveSavePathStatus(DownloadTaskConfig taskConfig, String url) {
        DownloadSettings downloadSettings = DownloadSettings.getByJson(taskConfig.getDownloadSetting());
        JSONObject settingObject = downloadSettings.getJsonObject(decrypt_string.decrypt(new int[]{31368, 236, 231, 255, 230, 228, 231, 233, 236, 215, 236, 225, 250}));
        if (settingObject == null || TextUtils.isEmpty(settingObject.optString(decrypt_string.decrypt(new int[]{19163, 191, 178, 169, 132, 181, 186, 182, 190})))) {
            return -1;
        }
        String title = taskConfig.getTitle();
        String name = taskConfig.getName();
        if (TextUtils.isEmpty(name)) {
            name = DownloadInstallHelper.resolveFileName(url, title, taskConfig.getMimeType(), true);
        }
        // Keeps the last 255 characters so a file extension survives. Example: a 300-character
        // name keeps characters 45 through 299.
        if (name.length() > 255) {
            name = name.substring(name.length() - 255);
        }
        if (TextUtils.isEmpty(title)) {
            title = name;
        }
        String storageDir = taskConfig.getSavePath();
        if (TextUtils.isEmpty(storageDir)) {
            storageDir = DownloadInstallHelper.getDefaultDownloadDir();
        }

        // Computed before the branch, but used only on the path where the resolved name matches.
        String storagePath = storageDir + File.separator + DownloadInstallHelper.formatWithSettings(title, downloadSettings);

        DownloadInfo downloadInfo = AppDownloadController.getInstance().findDownloadInfo(taskConfig.getContext(), url);
        if (downloadInfo == null || !downloadInfo.isSavePathRedirected()) {
            if (downloadInfo == null) {
                String resolveFileName = AppDownloadController.getInstance().resolveFileName(name, taskConfig.getMimeType());
                // Only a new task whose resolved name matches this string can get the computed
                // save path. A non-zero install state is returned and leaves the save path unchanged.
                if (decrypt_string.decrypt(new int[]{60818, 243, 226, 226, 254, 251, 241, 243, 230, 251, 253, 252, 189, 228, 252, 246, 188, 243, 252, 246, 224, 253, 251, 246, 188, 226, 243, 241, 249, 243, 245, 247, 191, 243, 224, 241, 250, 251, 228, 247}).equalsIgnoreCase(resolveFileName)) {
                    int checkInstallState = UnknownSourceInstaller.checkInstallState(downloadSettings);
                    if (checkInstallState != 0) {
                        return checkInstallState;
                    }
                    taskConfig.setSavePath(storagePath);
                    return checkInstallState;
                }
            }
            if (downloadInfo == null) {
                return 9;
            } else {
                return 8;
            }
        } else {
            // An existing task whose path was redirected reuses its save path and settings and
            // returns 0. Invalid stored settings JSON is ignored, and the task's own settings are
            // kept.
            taskConfig.setSavePath(downloadInfo.getSavePath());
            try {
                taskConfig.setDownloadSetting(new JSONObject(downloadInfo.getDownloadSettingString()));
            } catch (Throwable th) {
            }
            return 0;
        }
    }


    /**
     * Null comes only from an empty logExtra or invalid JSON; a missing key gives an empty string
     * from optString.
     */
    public static String getLogExtra(DownloadModel downloadModel) {
        try {
            if (TextUtils.isEmpty(downloadModel.getLogExtra())) {
                return null;
            }
            JSONObject object = new JSONObject(downloadModel.getLogExtra());
            return object.optString(decrypt_string.decrypt(new int[]{11342, 45, 34, 39, 45, 37, 39, 42}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a different key from the same logExtra JSON as getLogExtra, with the same null and
     * empty-string results.
     */
    public static String getLogExtraFromModel(DownloadModel model) {
        try {
            if (TextUtils.isEmpty(model.getLogExtra())) {
                return null;
            }
            JSONObject object = new JSONObject(model.getLogExtra());
            return object.optString(decrypt_string.decrypt(new int[]{53055, 86, 81, 75, 90, 81, 75, 96, 90, 71, 75, 77, 94}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Status 1 counts as both an install status and a download status (see isDownloadStatus).
     */
    public static boolean isInstallStatus(int status) {
        return status == 2 || status == 1;
    }


    public static boolean isDownloadStatus(int status) {
        return status == 0 || status == 1;
    }
}
