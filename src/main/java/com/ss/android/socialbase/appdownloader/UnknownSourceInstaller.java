/*
 * Tries to install a finished download by running the install scenarios configured for its task,
 * and reports each attempt's outcome in a DownloadRecord. tryInstallAll reads a JSON array from
 * the task's DownloadSettings and passes each entry to tryInstallOne, which picks a branch by the
 * entry's protocol string. The check methods (checkDirectInstall, checkFallbackInstall,
 * checkTargetInstall, checkInstallState) only test whether a handler or target can be used; the
 * install methods launch activities. The guide branch opens an unknown-sources permission screen
 * and then polls the permission: PollingListener reacts to foreground and background changes,
 * PermissionPollHandler runs on the main looper, and PermissionCheckTask runs on the default
 * executor. Process-wide static state links these parts: the result callback, the active polling
 * listener, and the poll state and download id.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.install.PackageChecker;
import com.ss.android.socialbase.appdownloader.install.PairParser;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.appdownloader.intent.AppSettingsIntent;
import com.ss.android.socialbase.appdownloader.intent.IntentFactory;
import com.ss.android.socialbase.appdownloader.intent.IntentHandler;
import com.ss.android.socialbase.appdownloader.intent.StorageIntent;
import com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.executor.SafeHandler;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method here is static, so callback and pollListener are shared by the whole process: one
 * result callback serves every attempt, and at most one permission-polling listener is active at a
 * time.
 */
public class UnknownSourceInstaller {

    private static final String TAG = "f";
    /**
     * Receives every attempt made by tryInstallOne, whether it succeeded or not. While this is
     * null, results are kept only in the download's temp cache, and only for successful attempts.
     */
    private static ResultCallback callback;
    /**
     * The listener currently registered with ForegroundTracker for permission polling.
     * startPermissionPolling replaces it, and PollingListener.onForeground clears it after
     * unregistering.
     */
    private static PollingListener pollListener;

    /**
     * Tries the task's configured scenarios in array order and stops at the first attempt that
     * returns true. Entries rejected by PackageChecker.isEntryValid are skipped, and a missing
     * array gives false. defFalse is passed on as attemptInstall, which matters only in the guide
     * branch, where it can stand in for the entry's own enable flag.
     */
    public static boolean tryInstallAll(Context context, DownloadInfo downloadInfo, Intent intent, boolean defFalse) {
        DownloadSettings settings = DownloadSettings.getByTaskId(downloadInfo.getId());

        JSONArray packagesJSON = settings.getJsonArray(decrypt_string.decrypt(new int[]{45763, 162, 171, 156, 179, 175, 162, 173, 176}));
        if (packagesJSON == null) {
            return false;
        }
        for (int i = 0, len = packagesJSON.length(); i < len; i++) {
            JSONObject entry = packagesJSON.optJSONObject(i);
            if (!PackageChecker.isEntryValid(entry)) {
                continue;
            }
            if (tryInstallOne(context, downloadInfo, intent, entry, defFalse)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the installation scenario described by one configuration entry.
     */
    private static boolean tryInstallOne(Context context, DownloadInfo downloadInfo, Intent intent, JSONObject entry, boolean attemptInstall) {
        // The record's fields are used by role: downloadUrl holds the protocol or path,
        // versionCode holds the result code (0 means success), filePath holds error text, and
        // packageName and appName hold the handler names that were tried. Only one protocol branch
        // below runs per call.
        if (entry == null || downloadInfo == null) {
            return false;
        }
        DownloadRecord record = new DownloadRecord();
        String protocol = entry.optString(decrypt_string.decrypt(new int[]{43735, 163, 174, 167, 178}));
        if (TextUtils.isEmpty(protocol)) {
            return false;
        }
        DownloadSettings settings = DownloadSettings.getByInfo(downloadInfo);
        boolean success = false;
        record.downloadUrl = protocol;
        String hijackCheckedProtocol = decrypt_string.decrypt(new int[]{12796, 140, 144, 157, 146, 163, 154});
        String romProtocol = decrypt_string.decrypt(new int[]{33716, 196, 216, 213, 218, 235, 208});
        // Two protocol names count as direct. For them, a save path that was not redirected ends
        // the attempt early with the anti-hijack code. The hijack-checked protocol goes through
        // the same handler check, but it also needs a stored DB JSON value before
        // installFromSavePath may run.
        boolean directProtocol = protocol.equals(decrypt_string.decrypt(new int[]{26412, 92, 64, 77, 66, 115, 77}))
                || protocol.equals(decrypt_string.decrypt(new int[]{62376, 216, 196, 201, 198, 247, 205}));
        if (directProtocol && !downloadInfo.isSavePathRedirected()) {
            record.versionCode = downloadInfo.getAntiHijackErrorCode(-1);
        } else if (directProtocol || protocol.equals(hijackCheckedProtocol)) {
            // checkDirectInstall only tests whether a handler resolves. A nonzero code replaces
            // the whole record, so the caller learns why no handler fit instead of seeing a failed
            // launch.
            DownloadRecord directInstallRecord = checkDirectInstall(entry, settings);
            if (directInstallRecord.versionCode == 0) {
                if (protocol.equals(hijackCheckedProtocol)
                        && TextUtils.isEmpty(downloadInfo.getDBJsonString(decrypt_string.decrypt(new int[]{1227, 173, 162, 167, 174, 148, 168, 164, 165, 191, 174, 165, 191, 148, 190, 185, 162})))) {
                    record.versionCode = downloadInfo.getAntiHijackErrorCode(10);
                } else {
                    success = installFromSavePath(context, downloadInfo, entry, record);
                }
            } else {
                record = directInstallRecord;
            }
        } else if (protocol.equals(decrypt_string.decrypt(new int[]{25768, 216, 196, 201, 198, 247, 202}))) {
            // This branch checks in the reverse order: handler capability first, then the redirect
            // condition. installAfterPath runs only when a handler resolves and the save path was
            // redirected.
            DownloadRecord directInstallRecord = checkDirectInstall(entry, settings);
            if (directInstallRecord.versionCode != 0) {
                record = directInstallRecord;
            } else if (!downloadInfo.isSavePathRedirected()) {
                record.versionCode = downloadInfo.getAntiHijackErrorCode(-1);
            } else {
                success = installAfterPath(context, downloadInfo, entry, record);
            }
        } else if (protocol.equals(decrypt_string.decrypt(new int[]{53147, 235, 247, 250, 245, 196, 248}))) {
            // Show the unknown source guide only where the permission can be requested and the entry allows it
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || RomUtils.isFlymeRom())
                    && (entry.optInt(decrypt_string.decrypt(new int[]{50079, 250, 241, 254, 253, 243, 250, 192, 249, 240, 237, 192, 254, 243, 243}), 0) == 1 || attemptInstall)
                    && (entry.optInt(decrypt_string.decrypt(new int[]{59486, 45, 54, 49, 41, 1, 43, 48, 53, 48, 49, 41, 48, 1, 45, 49, 43, 44, 61, 59, 1, 49, 48, 1, 45, 42, 63, 44, 42, 43, 46})) != 1)) {
                // Here success comes from showUnknownSourceGuide, which is true once a guide or
                // permission screen has been launched. It does not mean the package install itself
                // has started.
                int appId = downloadInfo.getId();
                success = showUnknownSourceGuide(context, intent, entry, appId, record);
            }
        } else if (protocol.equals(romProtocol)) {
            record.downloadUrl = romProtocol;
            // Code 2 means the RomUtils.isSmartisanRom check failed. Code 4 means the install
            // intent threw on launch, and the exception text goes into filePath.
            if (!RomUtils.isSmartisanRom()) {
                record.versionCode = 2;
            } else {
                try {
                    DownloadInstallHelper.startIntentSafely(context, intent);
                    record.versionCode = 0;
                    success = true;
                } catch (Throwable e) {
                    record.versionCode = 4;
                    record.filePath = e.toString();
                }
            }
        } else if (protocol.equals(decrypt_string.decrypt(new int[]{13516, 188, 160, 173, 162, 147, 171}))) {
            // The fallback handler must resolve (code 0) before startInstallIntent launches it.
            // Otherwise the check's record, carrying its appended code 3, becomes the result.
            DownloadRecord checkFallbackInstall = checkFallbackInstall(entry, settings);
            if (checkFallbackInstall.versionCode == 0) {
                success = startInstallIntent(context, downloadInfo, entry, record, settings);
            } else {
                record = checkFallbackInstall;
            }
        } else if (protocol.equals(decrypt_string.decrypt(new int[]{33275, 139, 151, 154, 149, 164, 147}))) {
            // The target package is built by PairParser from two settings strings.
            // checkTargetInstall must return 0 before the package switch below is attempted.
            String target = PairParser.parsePair(settings.getString(decrypt_string.decrypt(new int[]{55137, 3, 9})),
                    settings.getString(decrypt_string.decrypt(new int[]{47944, 59})));
            DownloadRecord checkTargetInstall = checkTargetInstall(entry, target, context, settings);

            if (checkTargetInstall.versionCode == 0) {
                String current = context.getPackageName();
                // checkPackage is called twice: with the target before the launch, and with this
                // app's own package in the finally block. The restore therefore runs whether the
                // launch succeeded or threw. Code 11 means the first call returned false, and code
                // 1 means the launch threw.
                if (PackageChecker.checkPackage(DownloadSettings.getGlobalSettings(), context, target)) {
                    try {
                        DownloadInstallHelper.startIntentSafely(context, intent);
                        record.versionCode = 0;
                        success = true;
                    } catch (Throwable e) {
                        record.versionCode = 1;
                        record.filePath = e.toString();
                    } finally {
                        // Switch back to this application's own package
                        PackageChecker.checkPackage(DownloadSettings.getGlobalSettings(), context, current);
                    }
                } else {
                    record.versionCode = 11;
                }
            } else {
                record = checkTargetInstall;
            }
        }
        // Only a successful record is stored on the download as JSON, while the callback also sees
        // failed attempts. The intent is put into the temp cache before onResult so the callback
        // can read it from the download.
        if (success) {
            downloadInfo.getTempCacheData().put(
                    decrypt_string.decrypt(new int[]{22935, 246, 255, 200, 246, 227, 227, 242, 250, 231, 227}), record.toJsonString());
        }
        if (callback != null) {
            downloadInfo.getTempCacheData().put(decrypt_string.decrypt(new int[]{64520, 97, 102, 124, 109, 102, 124}), intent);
            callback.onResult(downloadInfo, record);
        }

        return success;
    }

    /**
     * Launches the intent built for the fixed fallback handler name that checkFallbackInstall
     * tests, and puts the entry's path into downloadUrl. startInstallActivity returns false
     * instead of throwing. When it does, filePath receives the error log, which holds text only if
     * an exception was caught here.
     */
    private static boolean startInstallIntent(Context context, DownloadInfo downloadInfo, JSONObject entry, DownloadRecord record, DownloadSettings settings) {
        String path = entry.optString(decrypt_string.decrypt(new int[]{36169, 61, 48, 57, 44}));
        record.downloadUrl = path;
        Intent intent = IntentFactory.createHandler(context, decrypt_string.decrypt(new int[]{1010, 132, 144, 155}), entry, downloadInfo).buildIntent();
        boolean success;
        StringBuilder errorLog = new StringBuilder();
        try {
            success = startInstallActivity(context, intent);
        } catch (Throwable e) {
            errorLog.append(path).append(decrypt_string.decrypt(new int[]{46875, 59, 104, 111, 122, 105, 111, 90, 120, 111, 114, 109, 114, 111, 98, 59, 125, 122, 114, 119, 126, 127, 59, 33, 59})).append(describeError(e));
            success = false;
            appendErrorCode(record, 1);
        }
        if (!success) {
            record.filePath = errorLog.toString();
        } else {
            record.versionCode = 0;
        }
        return success;
    }

    /**
     * Installs a redirected download through one fixed handler name. The codes are 3 when the
     * handler is missing or cannot resolve, 6 when prepareSaveFile fails, 1 when the activity does
     * not start, and 0 on success. An empty save path or a null intent returns false without
     * setting a code.
     */
    private static boolean installAfterPath(Context context, DownloadInfo downloadInfo, JSONObject entry, DownloadRecord record) {
        if (context == null || entry == null) {
            return false;
        }

        final String pathStr = downloadInfo.getSavePath();
        if (TextUtils.isEmpty(pathStr)) {
            return false;
        }
        String target = decrypt_string.decrypt(new int[]{53962, 169, 191, 185, 190, 165, 167});
        record.appName = target;
        IntentHandler handler = IntentFactory.createHandler(context, target, entry, downloadInfo);
        if (handler == null || !handler.canResolve()) {
            record.versionCode = 3;
            return false;
        }
        Intent intent = handler.buildIntent();
        if (intent == null) {
            return false;
        }
        // prepareSaveFile runs before the launch, so the file named in the settings is created in
        // the save directory before the installer activity starts.
        if (prepareSaveFile(new File(pathStr), downloadInfo, entry)) {
            if (startInstallActivity(context, intent)) {
                record.versionCode = 0;
                return true;
            } else {
                record.versionCode = 1;
                return false;
            }
        } else {
            record.versionCode = 6;
            return false;
        }
    }

    /**
     * Tries each handler name from the entry's list in order until one launches. Each failed
     * candidate appends one digit to versionCode and adds one message to errorInfo, followed by a
     * separator, so on failure filePath lists every candidate's problem. On success appName is the
     * name that launched, and versionCode is reset to 0.
     */
    private static boolean installFromSavePath(Context context, DownloadInfo downloadInfo, JSONObject entry, DownloadRecord record) {
        if (context == null || entry == null) {
            return false;
        }

        final String packageValues = entry.optString(decrypt_string.decrypt(new int[]{64321, 37, 36, 55, 40, 34, 36, 30, 49, 45, 32, 47, 50}));
        record.packageName = packageValues;
        if (TextUtils.isEmpty(packageValues)) {
            return false;
        }
        String[] allExpectApp = packageValues.split(decrypt_string.decrypt(new int[]{14631, 11}));
        final String pathStr = downloadInfo.getSavePath();
        if (TextUtils.isEmpty(pathStr)) {
            return false;
        }
        File fileDir = new File(pathStr);
        StringBuilder errorInfo = new StringBuilder();
        boolean successInstall = false;
        String appName = null;
        // Example: if versionCode starts at -1 and the first candidate builds no intent (3) while
        // the second throws on launch (1), the code becomes 3 and then 31.
        for (String expectApp : allExpectApp) {
            IntentHandler handler = IntentFactory.createHandler(context, expectApp, entry, downloadInfo);
            // A null handler adds no code and no message; only the separator appended after this
            // block marks that candidate.
            if (handler != null) {
                Intent intent = handler.buildIntent();
                if (intent == null) {
                    appendErrorCode(record, 3);
                    errorInfo.append(expectApp).append(decrypt_string.decrypt(new int[]{10800, 16, 66, 85, 67, 95, 92, 70, 85, 113, 83, 68, 89, 70, 89, 68, 73, 16, 86, 81, 89, 92, 85, 84, 17, 16}));
                } else {
                    if (prepareSaveFile(fileDir, downloadInfo, entry)) {
                        try {
                            // With retry set to false, a launch exception propagates out of
                            // startActivitySafely. That is what lets this loop record the error
                            // and go on to the next candidate instead of treating the launch as
                            // done.
                            startActivitySafely(context, intent, false);
                            successInstall = true;
                            appName = expectApp;
                            break;
                        } catch (Throwable e) {
                            errorInfo.append(expectApp).append(decrypt_string.decrypt(new int[]{22992, 240, 163, 164, 177, 162, 164, 145, 179, 164, 185, 166, 185, 164, 169, 240, 182, 177, 185, 188, 181, 180, 240, 234, 240})).append(describeError(e));
                            appendErrorCode(record, 1);
                        }
                    } else {
                        appendErrorCode(record, 6);
                        errorInfo.append(expectApp).append(decrypt_string.decrypt(new int[]{38847, 159, 220, 205, 218, 222, 203, 218, 251, 218, 204, 220, 249, 214, 211, 218, 159, 217, 222, 214, 211, 218, 219, 158, 159}));
                    }
                }
            }
            errorInfo.append(decrypt_string.decrypt(new int[]{10650, 186, 186}));
        }

        if (!successInstall) {
            record.filePath = errorInfo.toString();
        } else {
            record.appName = appName;
            record.versionCode = 0;
        }
        return successInstall;
    }

    /**
     * Reports, without launching anything, whether any configured scenario could install. It
     * returns 5 when the others JSON or its named value is missing, and 4 when the global default
     * switch is off. It returns 0 as soon as one entry qualifies. Otherwise it returns the code of
     * the last entry that was checked, or -1 when the array is missing or no entry reached a
     * check.
     */
    public static int checkInstallState(DownloadSettings settings) {
        JSONObject others = settings.getJsonObject(decrypt_string.decrypt(new int[]{50644, 176, 187, 163, 186, 184, 187, 181, 176, 139, 176, 189, 166}));
        if (others == null ? true : TextUtils.isEmpty(others.optString(decrypt_string.decrypt(new int[]{40334, 234, 231, 252, 209, 224, 239, 227, 235})))) {
            return 5;
        }

        if (!DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{21911, 240, 242, 227, 200, 243, 248, 224, 249, 251, 248, 246, 243, 200, 254, 249, 241, 248, 200, 245, 238, 200, 251, 254, 228, 227}))) {
            return 4;
        }

        JSONArray packagesJSON = settings.getJsonArray(decrypt_string.decrypt(new int[]{50919, 134, 143, 184, 151, 139, 134, 137, 148}));
        if (packagesJSON == null) {
            return -1;
        }
        int errorCode = -1;
        for (int i = 0, len = packagesJSON.length(); i < len; i++) {
            JSONObject entry = packagesJSON.optJSONObject(i);
            if (!PackageChecker.isEntryValid(entry)) {
                continue;
            }
            String protocol = entry.optString(decrypt_string.decrypt(new int[]{37402, 110, 99, 106, 127}));
            // These four protocols use the direct handler check. Each failing entry overwrites
            // errorCode, so the final result reflects the last failing entry, not the first.
            if (decrypt_string.decrypt(new int[]{33412, 244, 232, 229, 234, 219, 229}).equals(protocol) || decrypt_string.decrypt(new int[]{56252, 204, 208, 221, 210, 227, 222}).equals(protocol) || decrypt_string.decrypt(new int[]{61655, 167, 187, 182, 185, 136, 178}).equals(protocol) || decrypt_string.decrypt(new int[]{166, 214, 202, 199, 200, 249, 192}).equals(protocol)) {
                DownloadRecord downloadRecord = checkDirectInstall(entry, settings);
                errorCode = downloadRecord.versionCode;
                if (downloadRecord.versionCode == 0) {
                    return 0;
                }
            } else if (decrypt_string.decrypt(new int[]{38348, 188, 160, 173, 162, 147, 168}).equalsIgnoreCase(protocol) || decrypt_string.decrypt(new int[]{61431, 135, 155, 150, 153, 168, 159}).equalsIgnoreCase(protocol)) {
                return 0;
            } else if (decrypt_string.decrypt(new int[]{34326, 102, 122, 119, 120, 73, 113}).equalsIgnoreCase(protocol)) {
                DownloadRecord downloadRecord = checkFallbackInstall(entry, settings);
                errorCode = downloadRecord.versionCode;
                if (downloadRecord.versionCode == 0) {
                    return 0;
                }
            }
        }
        return errorCode;
    }

    /**
     * When the entry's type equals the provider constant, one fixed handler name is tested.
     * Otherwise each name from the entry's list is tested in order, and the first that resolves
     * gives 0. Each name that does not resolve appends 3, so two failing names turn an initial -1
     * into 33. A null entry or an empty list returns the record without setting a code.
     */
    public static DownloadRecord checkDirectInstall(JSONObject entry, DownloadSettings settings) {
        DownloadRecord record = new DownloadRecord();
        if (entry == null) {
            return record;
        }
        String provider = decrypt_string.decrypt(new int[]{14748, 236, 240, 253, 242, 195, 254});
        String value = entry.optString(decrypt_string.decrypt(new int[]{16141, 121, 116, 125, 104}));
        record.downloadUrl = value;
        if (provider.equals(value)) {
            provider = decrypt_string.decrypt(new int[]{24207, 236, 250, 252, 251, 224, 226});
            record.packageName = provider;
            if (IntentFactory.canHandleIntent(DownloadComponentRegistry.getAppContext(), provider, entry, settings)) {
                record.versionCode = 0;
                return record;
            } else {
                appendErrorCode(record, 3);
            }
        } else {
            String expectApps = entry.optString(decrypt_string.decrypt(new int[]{22266, 158, 159, 140, 147, 153, 159, 165, 138, 150, 155, 148, 137}));
            record.packageName = expectApps;
            if (!TextUtils.isEmpty(expectApps)) {
                String[] allExpectApp = expectApps.split(decrypt_string.decrypt(new int[]{1745, 253}));
                for (String expectApp : allExpectApp) {
                    if (IntentFactory.canHandleIntent(DownloadComponentRegistry.getAppContext(), expectApp, entry, settings)) {
                        record.versionCode = 0;
                        return record;
                    } else {
                        appendErrorCode(record, 3);
                    }
                }
            }
        }
        return record;
    }

    /**
     * Tests the single fixed fallback handler name. The result is 0, or 3 appended to the record's
     * starting code.
     */
    public static DownloadRecord checkFallbackInstall(JSONObject entry, DownloadSettings settings) {
        DownloadRecord record = new DownloadRecord();
        if (entry == null) {
            return record;
        }
        String value = entry.optString(decrypt_string.decrypt(new int[]{19958, 130, 143, 134, 147}));
        record.downloadUrl = value;
        String provider = decrypt_string.decrypt(new int[]{31027, 69, 81, 90});
        record.packageName = provider;
        if (IntentFactory.canHandleIntent(
                DownloadComponentRegistry.getAppContext(), provider, entry, settings)) {
            record.versionCode = 0;
            return record;
        } else {
            appendErrorCode(record, 3);
            return record;
        }
    }

    /**
     * The settings flag is checked first, so a value of 1 gives 0 even when the app already has
     * unknown-source permission. Code 2 means canInstallUnknownSource already reports permission.
     * Otherwise the code is 0 if PackageChecker.findPackage locates the target and 9 if it does
     * not. A null entry, or a false RomUtils.isFlymeRom, returns the record without setting a
     * code.
     */
    public static DownloadRecord checkTargetInstall(JSONObject entry, String target, Context context, DownloadSettings settings) {
        DownloadRecord record = new DownloadRecord();
        if (entry == null || !RomUtils.isFlymeRom()) {
            return record;
        }

        String flymeOtherUrl = entry.optString(decrypt_string.decrypt(new int[]{8300, 24, 21, 28, 9}));
        record.downloadUrl = flymeOtherUrl;

        if (settings.getInt(decrypt_string.decrypt(new int[]{17031, 229, 238}), 0) == 1) {
            record.versionCode = 0;
            return record;
        }
        boolean requestUnknown = canInstallUnknownSource(context);
        if (requestUnknown) {
            record.versionCode = 2;
            return record;
        }

        if (PackageChecker.findPackage(target) != null) {
            record.versionCode = 0;
        } else {
            record.versionCode = 9;
        }
        return record;
    }

    /**
     * Appends one digit to the record's error code; -1 means no code has been set yet.
     */
    private static void appendErrorCode(DownloadRecord record, int errorCode) {
        // Example: appending 3 and then 1 to a record at -1 gives 3 and then 31. Each further
        // failure shifts the earlier digits one decimal place to the left.
        if (record.versionCode != -1) {
            record.versionCode = 10 * record.versionCode + errorCode;
        } else {
            record.versionCode = errorCode;
        }
    }

    /**
     * Returns false only for a null directory or an IOException from createNewFile. When no file
     * name is configured, nothing is created and the result is true. A newly created file is
     * scheduled for deletion when the VM exits; a file that already exists is left as it is.
     */
    private static boolean prepareSaveFile(File fileDir, DownloadInfo downloadInfo, JSONObject entry) {
        if (fileDir == null) {
            return false;
        }
        String filepath = fileDir.getPath();

        DownloadSettings model = DownloadSettings.getByTaskId(downloadInfo.getId());
        JSONObject others = model.getJsonObject(decrypt_string.decrypt(new int[]{13843, 119, 124, 100, 125, 127, 124, 114, 119, 76, 119, 122, 97}));
        String fileName = null;
        if (others != null) {
            fileName = others.optString(decrypt_string.decrypt(new int[]{52646, 207, 200, 213, 249, 194, 195, 213, 197}));
        }
        File targetFile = null;
        if (!TextUtils.isEmpty(fileName)) {
            if (!fileName.isEmpty()) {
                targetFile = new File(filepath + File.separator + fileName);
            }
        }
        try {
            if (targetFile != null && targetFile.createNewFile()) {
                targetFile.deleteOnExit();
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }


    /**
     * Rate-limited by a timestamp kept in private SharedPreferences against a minute interval
     * taken from the entry. It returns false when that interval is not positive, when too little
     * time has passed, or when canInstallUnknownSource already reports permission. Once a screen
     * path has been taken, it returns true.
     */
    public static boolean showUnknownSourceGuide(Context context, Intent intent, JSONObject intentObj, int appId, DownloadRecord record) {
        if (context == null || intentObj == null) {
            return false;
        }

        long straightInterval = intentObj.optLong(decrypt_string.decrypt(new int[]{56859, 113, 110, 118, 107, 68, 114, 117, 111, 126, 105, 109, 122, 119}), 0);
        if (straightInterval <= 0) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(decrypt_string.decrypt(new int[]{32314, 73, 74, 101, 91, 82, 101, 89, 85, 84, 92, 83, 93}), Context.MODE_PRIVATE);
        long lastInstall = sp.getLong(decrypt_string.decrypt(new int[]{8543, 51, 62, 44, 43, 0, 53, 42, 50, 47, 0, 42, 49, 52, 49, 48, 40, 49, 0, 44, 48, 42, 45, 60, 58, 0, 43, 54, 50, 58}), 0); // ms
        long curTime = System.currentTimeMillis();
        // Example: with an interval of 60 and a last showing 90 minutes ago, 90 >= 60 and the call
        // proceeds; after only 30 minutes it returns false. A timestamp that was never stored
        // reads as 0, so the first call passes.
        long interval = (curTime - lastInstall) / 1000 / 60; // minutes
        if (interval < straightInterval) {
            return false;
        }
        boolean allow = canInstallUnknownSource(context);
        if (!allow) {
            // The timestamp is written before any screen is launched, so a launch that fails still
            // starts the cooldown.
            sp.edit().putLong(decrypt_string.decrypt(new int[]{8543, 51, 62, 44, 43, 0, 53, 42, 50, 47, 0, 42, 49, 52, 49, 48, 40, 49, 0, 44, 48, 42, 45, 60, 58, 0, 43, 54, 50, 58}), System.currentTimeMillis()).apply();
            // When this flag is set, the in-app JumpUnknownSourceActivity is shown with the
            // original install intent, the entry JSON and the app id as extras. Otherwise
            // installWithFallback opens the system permission screen directly.
            boolean privacy = intentObj.optInt(decrypt_string.decrypt(new int[]{7835, 232, 243, 244, 236, 196, 238, 245, 240, 245, 244, 236, 245, 196, 232, 244, 238, 233, 248, 254, 196, 255, 242, 250, 247, 244, 252}), 0) == 1;
            if (privacy) {
                final Intent jumpIntent = new Intent(context, JumpUnknownSourceActivity.class);
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.putExtra(decrypt_string.decrypt(new int[]{59978, 35, 36, 62, 47, 36, 62}), intent);
                String json = intentObj.toString();
                jumpIntent.putExtra(decrypt_string.decrypt(new int[]{17666, 97, 109, 108, 100, 107, 101}), json);
                jumpIntent.putExtra(decrypt_string.decrypt(new int[]{44330, 67, 78}), appId);
                try {
                    // With retry set to false, startActivitySafely either returns true or throws.
                    // The start event is therefore reported whenever the launch does not throw,
                    // and a failure writes code 1 and the error text into the record.
                    if (startActivitySafely(context, jumpIntent, false)) {
                        reportStartEvent(appId, intentObj);
                    }
                    return true;
                } catch (Throwable e) {
                    if (record != null) {
                        record.versionCode = 1;
                        record.filePath = decrypt_string.decrypt(new int[]{19035, 47, 41, 34, 8, 51, 52, 44, 14, 53, 48, 53, 52, 44, 53, 8, 52, 46, 41, 56, 62, 31, 50, 58, 55, 52, 60}) + describeError(e);
                    }
                    return false;
                }
            }
            // This path returns true even when installWithFallback returns false. The cancel event
            // is reported only when it returned true.
            if (installWithFallback(context, intent, appId, intentObj)) {
                reportCancelEvent(appId, intentObj);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles two cases. First, RomUtils.isFlymeRom below API 26 with the secure setting off: it
     * opens StorageIntent and polls isUnknownSourcesAllowed. Second, API 26 or later with a target
     * of 26 or later and canRequestPackageInstalls false: it opens AppSettingsIntent and polls
     * canRequestInstall. Polling is registered before the screen starts, so the listener is
     * already attached when the app goes to the background. It returns false when the screen
     * cannot resolve, when neither case applies, or when anything throws.
     */
    public static boolean installWithFallback(final Context context, final Intent ti, final int appId, final JSONObject intentObj) {
        try {
            if (RomUtils.isFlymeRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !isUnknownSourcesAllowed(context)) {
                StorageIntent storageIntent = new StorageIntent(context);
                if (!storageIntent.canResolve())
                    return false;

                startPermissionPolling(context, ti, appId, intentObj, new ContextChecker() {
                    @Override
                    public boolean check(Context context) {
                        return isUnknownSourcesAllowed(context);
                    }
                });

                Intent permissionIntent = storageIntent.buildIntent();
                return startInstallActivity(context, permissionIntent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O
                    && !canRequestInstall(context)) {
                AppSettingsIntent settingsIntent = new AppSettingsIntent(context);
                if (!settingsIntent.canResolve())
                    return false;

                startPermissionPolling(context, ti, appId, intentObj, new ContextChecker() {
                    @Override
                    public boolean check(Context context) {
                        return canRequestInstall(context);
                    }
                });

                Intent permissionIntent = settingsIntent.buildIntent();
                return startInstallActivity(context, permissionIntent);
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    /**
     * Uses the same two cases as installWithFallback to choose which check applies. A null
     * context, an exception, and every other device or target SDK count as allowed, so true means
     * no guide is needed.
     */
    public static boolean canInstallUnknownSource(Context context) {
        if (context == null)
            return true;
        try {
            if (RomUtils.isFlymeRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return isUnknownSourcesAllowed(context);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                return canRequestInstall(context);
            }
        } catch (Throwable e) {
            return true;
        }
        return true;
    }

    /**
     * The secure setting is read with a default of 1, so an absent setting counts as allowed. Any
     * value above 0 means allowed, and a read error keeps the default of true.
     */
    private static boolean isUnknownSourcesAllowed(Context context) {
        boolean enabled = true;
        if (context == null)
            return true;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            String key = decrypt_string.decrypt(new int[]{6887, 142, 137, 148, 147, 134, 139, 139, 184, 137, 136, 137, 184, 138, 134, 149, 140, 130, 147, 184, 134, 151, 151, 148});
            int state = Settings.Secure.getInt(contentResolver, key, 1);
            enabled = state > 0;
        } catch (Throwable e) {
        }
        return enabled;
    }

    /**
     * PackageManager.canRequestPackageInstalls exists from API 26 on. Callers reach this method
     * only on those versions, and any throw counts as allowed.
     */
    private static boolean canRequestInstall(Context context) {
        if (context == null)
            return true;
        try {
            boolean ret = context.getPackageManager().canRequestPackageInstalls();
            return ret;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * pollState is set to 1 when a check task is submitted and to 2 when polling ends. Until the
     * first poll it keeps its default value of 0.
     */
    public static boolean isPollingActive() {
        return PermissionPollHandler.pollState == 1;
    }

    /**
     * The four report methods share one shape. The extra field is 1 when the entry's flag is 1 and
     * 2 otherwise, including when the flag is missing. The event goes to the monitor listener
     * under a fixed name, keyed by the download id.
     */
    private static void reportStartEvent(int appId, JSONObject json) {
        boolean straight = json.optInt(decrypt_string.decrypt(new int[]{1279, 140, 151, 144, 136, 160, 138, 145, 148, 145, 144, 136, 145, 160, 140, 144, 138, 141, 156, 154, 160, 144, 145, 160, 140, 139, 158, 141, 139, 138, 143})) == 1;
        JSONObject extraJson = new JSONObject();
        try {
            int val = straight ? 1 : 2;
            extraJson.put(decrypt_string.decrypt(new int[]{51914, 185, 169, 175, 164, 175}), val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentRegistry.getMonitorListener().sendEvent(appId, decrypt_string.decrypt(new int[]{53569, 38, 52, 40, 37, 36, 30, 32, 52, 53, 41, 30, 37, 40, 32, 45, 46, 38, 30, 50, 41, 46, 54}), extraJson);
    }

    public static void reportResultEvent(int appId, JSONObject json) {
        boolean straight = json.optInt(decrypt_string.decrypt(new int[]{5797, 214, 205, 202, 210, 250, 208, 203, 206, 203, 202, 210, 203, 250, 214, 202, 208, 215, 198, 192, 250, 202, 203, 250, 214, 209, 196, 215, 209, 208, 213})) == 1;
        JSONObject extraJson = new JSONObject();
        try {
            int val = straight ? 1 : 2;
            extraJson.put(decrypt_string.decrypt(new int[]{33997, 190, 174, 168, 163, 168}), val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentRegistry.getMonitorListener().sendEvent(appId, decrypt_string.decrypt(new int[]{42236, 155, 137, 149, 152, 153, 163, 157, 137, 136, 148, 163, 152, 149, 157, 144, 147, 155, 163, 159, 147, 146, 154, 149, 142, 145}), extraJson);
    }

    public static void reportSkipEvent(int appId, JSONObject json) {
        boolean straight = json.optInt(decrypt_string.decrypt(new int[]{61753, 74, 81, 86, 78, 102, 76, 87, 82, 87, 86, 78, 87, 102, 74, 86, 76, 75, 90, 92, 102, 86, 87, 102, 74, 77, 88, 75, 77, 76, 73})) == 1;
        JSONObject extraJson = new JSONObject();
        try {
            int val = straight ? 1 : 2;
            extraJson.put(decrypt_string.decrypt(new int[]{52184, 171, 187, 189, 182, 189}), val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentRegistry.getMonitorListener().sendEvent(appId, decrypt_string.decrypt(new int[]{14560, 135, 149, 137, 132, 133, 191, 129, 149, 148, 136, 191, 132, 137, 129, 140, 143, 135, 191, 131, 129, 142, 131, 133, 140}), extraJson);
    }

    public static void reportCancelEvent(int appId, JSONObject json) {
        boolean straight = json.optInt(decrypt_string.decrypt(new int[]{58696, 59, 32, 39, 63, 23, 61, 38, 35, 38, 39, 63, 38, 23, 59, 39, 61, 58, 43, 45, 23, 39, 38, 23, 59, 60, 41, 58, 60, 61, 56})) == 1;
        JSONObject extraJson = new JSONObject();
        try {
            int val = straight ? 1 : 2;
            extraJson.put(decrypt_string.decrypt(new int[]{4171, 56, 40, 46, 37, 46}), val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentRegistry.getMonitorListener().sendEvent(appId, decrypt_string.decrypt(new int[]{32447, 216, 202, 214, 219, 218, 224, 222, 202, 203, 215, 224, 208, 207, 218, 209, 224, 204, 218, 203, 203, 214, 209, 216}), extraJson);
    }

    /**
     * Sends two fields, each 1 for true and 2 for false. The first gets the poll handler's
     * straight value, which is true when no install intent was stored; the second gets the
     * permission result checked again at the end of polling.
     */
    private static void reportPermissionState(int appId, boolean isOpenInstaller, boolean hasSystemPermission) {
        JSONObject json = new JSONObject();
        try {
            int val = isOpenInstaller ? 1 : 2;
            json.put(decrypt_string.decrypt(new int[]{34945, 242, 226, 228, 239, 228}), val);
            int permissionVal = hasSystemPermission ? 1 : 2;
            json.put(decrypt_string.decrypt(new int[]{41788, 78, 89, 79, 73, 80, 72, 99, 95, 83, 88, 89}), permissionVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentRegistry.getMonitorListener().sendEvent(appId, decrypt_string.decrypt(new int[]{39236, 35, 49, 45, 32, 33, 27, 37, 49, 48, 44, 27, 54, 33, 55, 49, 40, 48}), json);
    }

    /**
     * Unregisters any previous listener before registering the new one, so only the latest guide's
     * polling reacts to foreground changes.
     */
    private static void startPermissionPolling(Context context, Intent ti, int appId, JSONObject intentObj, ContextChecker checker) {
        if (pollListener != null) {
            ForegroundTracker.getInstance().removeListener(pollListener);
            pollListener = null;
        }
        pollListener = new PollingListener(context, ti, appId, intentObj, checker);
        ForegroundTracker.getInstance().addListener(pollListener);
    }

    private static boolean startInstallActivity(Context context, Intent intent) {
        return startActivitySafely(context, intent, true);
    }

    /**
     * With retry true, an exception from putExtra or startActivity is caught and gives false. With
     * retry false, the exception reaches the caller, and true is returned otherwise. Both modes
     * put a boolean extra on the intent before starting it, and a null context or intent gives
     * false in either mode.
     */
    public static boolean startActivitySafely(Context context, Intent intent, boolean retry) {
        if (context == null || intent == null) {
            return false;
        }
        String tag = decrypt_string.decrypt(new int[]{33453, 222, 217, 204, 223, 217, 242, 194, 195, 193, 212, 242, 203, 194, 223, 242, 204, 195, 201, 223, 194, 196, 201});
        if (retry) {
            try {
                intent.putExtra(tag, true);
                context.startActivity(intent);
            } catch (Throwable e) {
                return false;
            }
        } else {
            intent.putExtra(tag, true);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Messages longer than 800 characters are cut to their first 500. For example, a 900-character
     * text becomes 500 characters, while a 700-character text is kept whole.
     */
    public static String describeError(Throwable err) {
        String res = err.toString();
        if (res.length() > 800) {
            res = res.substring(0, 500);
        }
        return res;
    }

    /**
     * Replaces the single static callback for every later attempt. Passing null stops the callback
     * reports.
     */
    public static void setCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    /**
     * One permission check, run on the download executor. It keeps polling going by scheduling
     * message 1 back to the handler, which submits the next task.
     */
    private static class PermissionCheckTask implements Callable<Boolean> {

        private final Context context;
        private final ContextChecker checker;
        private final Handler handler;
        private final long delayMs;

        public PermissionCheckTask(Handler h, Context context, ContextChecker c, long delay) {
            this.context = context;
            this.checker = c;
            this.handler = h;
            this.delayMs = delay;
        }

        @Override
        public Boolean call() throws Exception {
            try {
                if (checker == null)
                    return false;
                // The delay must lie between 1 and 10000 ms. Outside that range no message is
                // sent, so the polling loop stops silently.
                if (delayMs <= 0 || delayMs > 10 * 1000)
                    return false;

                boolean checkValue = false;
                if (context != null) {
                    checkValue = checker.check(context);
                }

                Message message = Message.obtain();
                // If the permission is granted, message 2 ends polling at once. If not, message 1
                // arrives after delayMs and handleMessage submits another task. With the default
                // 1000 ms, the check repeats about once a second.
                if (checkValue) {
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    message.what = 1;
                    handler.sendMessageDelayed(message, delayMs);
                }
            } catch (Throwable e) {
            }
            // The Future's value is never read, and this method always yields false.
            return false;
        }
    }

    /**
     * Runs polling on the main looper. Message 1 submits a check task, and message 2 ends polling,
     * starts the install once and reports the permission state.
     */
    private static class PermissionPollHandler implements SafeHandler.MessageListener {
        private final Handler handler;
        private final Context appContext;
        private final Intent intent;
        private final ContextChecker checker;
        private final long timeoutMs;
        /**
         * Static, so a newer handler overwrites the download id that an older handler reports or
         * installs.
         */
        private static int pollDownloadId;
        private Future<Boolean> pendingFuture;
        public static int pollState;
        /**
         * Limits the install to one start per handler. PollingListener.onForeground reads it to
         * skip an end message once the install has started.
         */
        private boolean installTriggered = false;

        public PermissionPollHandler(Context context, Intent ti, int appId, ContextChecker checker, long timeoutMs) {
            appContext = context;
            intent = ti;
            pollDownloadId = appId;
            this.checker = checker;
            handler = new SafeHandler(Looper.getMainLooper(), this);
            this.timeoutMs = timeoutMs;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;
            if (msg.what == 1) {
                long delayMs = timeoutMs;
                if (delayMs <= 0 || delayMs > 10 * 1000) {
                    return;
                }
                pollState = 1;
                pendingFuture = DownloadComponentRegistry.getDefaultExecutor()
                        .submit(new PermissionCheckTask(handler, appContext, checker, timeoutMs));
            } else if (msg.what == 2) {
                pollState = 2;
                // Removing pending 1 and 2 messages and cancelling the Future stops the loop, so a
                // task that is still running cannot make another round start later.
                handler.removeMessages(2);
                handler.removeMessages(1);
                if (pendingFuture != null) {
                    pendingFuture.cancel(true);
                }

                if (!installTriggered) {
                    // From API 29 on, the install is launched only while ForegroundTracker reports
                    // the app in the foreground. If it is not, installTriggered stays false, so a
                    // later message 2, for example from onForeground, can try again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ForegroundTracker tracker = ForegroundTracker.getInstance();
                        if (tracker.isForeground()) {
                            if (intent != null) {
                                startInstallActivity(appContext, intent);
                            } else {
                                // With no stored intent, the install is started from the download
                                // record, and only after the task has reached a finished status.
                                Downloader downloader = Downloader.getInstance(appContext);
                                DownloadInfo downloadInfo = downloader.getDownloadInfo(pollDownloadId);
                                if (downloadInfo != null && downloadInfo.isDownloadOverStatus()) {
                                    DownloadInstallHelper.installIfFileExists(appContext, pollDownloadId, false);
                                }
                            }

                            installTriggered = true;
                        }
                    } else {
                        if (intent != null) {
                            startInstallActivity(appContext, intent);
                        } else {
                            Downloader downloader = Downloader.getInstance(appContext);
                            DownloadInfo downloadInfo = downloader.getDownloadInfo(pollDownloadId);
                            if (downloadInfo != null && downloadInfo.isDownloadOverStatus()) {
                                DownloadInstallHelper.installIfFileExists(appContext, pollDownloadId, false);
                            }
                        }
                        installTriggered = true;
                    }
                }
                // This report is sent for every message 2, even after the install has already
                // started.
                boolean straight = intent == null;
                boolean hasSystemPermission = canInstallUnknownSource(appContext);
                reportPermissionState(pollDownloadId, straight, hasSystemPermission);
            }
        }
    }

    private static class PollingListener implements ForegroundTracker.ForegroundListener {
        private JSONObject config;
        private final int timeoutSeconds;
        private final PermissionPollHandler pollHandler;

        /**
         * The configured interval serves as both the poll delay and the check task's delay. A
         * value outside 1 to 10000 ms disables polling, because handleMessage and
         * PermissionCheckTask both reject it.
         */
        public PollingListener(Context context, Intent ti, int appId, JSONObject json, ContextChecker checker) {
            config = json;
            // Polling interval in milliseconds, 1000 by default
            timeoutSeconds = config.optInt(decrypt_string.decrypt(new int[]{62903, 198, 194, 210, 197, 206, 232, 222, 217, 195, 210, 197, 193, 214, 219}), 1000);
            pollHandler = new PermissionPollHandler(context, ti, appId, checker, timeoutSeconds);
        }

        @Override
        public void onForeground() {
            // Coming back to the foreground ends polling at once with message 2, unless the
            // install has already started. The listener then unregisters itself, so it reacts only
            // once per startPermissionPolling call.
            if (!pollHandler.installTriggered) {
                Message msg = Message.obtain();
                msg.what = 2;
                pollHandler.handler.sendMessage(msg);
            }
            ForegroundTracker.getInstance().removeListener(this);
            pollListener = null;
        }

        @Override
        public void onBackground() {
            // Going to the background starts polling with message 1. If the configured seconds lie
            // between 1 and 59 (default 20), a message 2 is scheduled to end polling after that
            // time, for example 20 seconds gives 20000 ms. Any other value leaves polling running
            // until the permission is granted or the app returns to the foreground.
            int backInterval = config.optInt(decrypt_string.decrypt(new int[]{36522, 222, 195, 199, 207, 245, 197, 223, 222, 245, 217, 207, 201, 197, 196, 206}), 20);
            Message msg = Message.obtain();
            msg.what = 1;
            pollHandler.handler.sendMessage(msg);

            if (backInterval > 0 && backInterval < 60) {
                msg = Message.obtain();
                msg.what = 2;
                pollHandler.handler.sendMessageDelayed(msg, backInterval * 1000);
            }
        }
    }

    /**
     * The permission test that installWithFallback supplies. PermissionCheckTask calls it on an
     * executor thread, not on the main thread.
     */
    interface ContextChecker {
        boolean check(Context context);
    }

    /**
     * Called once for each attempt that tryInstallOne makes, with the download and the record that
     * holds the attempt's code and error text.
     */
    public interface ResultCallback {
        void onResult(DownloadInfo dif, DownloadRecord record);
    }
}
