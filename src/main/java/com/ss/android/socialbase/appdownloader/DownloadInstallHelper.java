/*
 * Hands a finished download to the Android package installer and holds assorted size-formatting,
 * settings and version-check utilities. The install path runs installDownloadedApp, then an
 * optional pre-install handler, then installByStatus, which picks either UnknownSourceRetryManager
 * or installIfFileExists. installIfFileExists posts installDownloadedFile to an IO pool; that
 * method parses the APK, checks its package name and installed version, then either opens the
 * installed app, tries a ROM service, or builds an install intent for startIntentSafely. Version
 * checks compare a parsed versionCode with PackageManager's, always using getInstallFlags. Two
 * static fields are shared across calls: a cached notification channel and installResult.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.depend.CustomFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.DefaultDialogFactory;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.downloadlib.event.DialogFactory;
import com.ss.android.socialbase.appdownloader.depend.InstallPreHandler;
import com.ss.android.socialbase.appdownloader.depend.PreInstallCallback;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.appdownloader.install.parser.ApkPackageParser;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.ComponentUtils;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadInstallHelper {

    /**
     * Created once by ensureNotificationChannel; while it is non-null, later calls only return the
     * channel id.
     */
    private static NotificationChannel notificationChannel;
    /**
     * Shared by every call to installDownloadedApp; the pre-install callback writes it, so its
     * value belongs to whichever call last ran proceed.
     */
    private static int installResult;

    /**
     * Divides only when unit is above 1, so byte counts are formatted as they are. For example,
     * 1536 bytes with unit 1024 gives 1.5, which one of two decimal patterns then formats before
     * the separator and suffix are added. The first pattern applies when isInt is set or the
     * suffix equals either of two particular labels.
     */
    private static String formatSizeWithUnit(long size, long unit, String suffix, boolean isInt) {
        double sizeInUnit = size;
        if (unit > 1L) {
            sizeInUnit /= (double) unit;
        }
        // Separator placed between the number and the unit label.
        String space = decrypt_string.decrypt(new int[]{25984, 160});
        if (isInt
            || decrypt_string.decrypt(new int[]{59973, 2, 7}).equals(suffix)
            || decrypt_string.decrypt(new int[]{53720, 140, 154}).equals(suffix)
        ) {
            return new DecimalFormat(decrypt_string.decrypt(new int[]{18165, 214, 219, 214, 214})).format(sizeInUnit) + space + suffix;
        }
        return new DecimalFormat(decrypt_string.decrypt(new int[]{45803, 200})).format(sizeInUnit) + space + suffix;
    }

    /**
     * Passes isExact as true, so formatSizeWithUnit always uses its first decimal pattern.
     */
    public static String formatFileSize(long size) {
        return formatFileSizeDetailed(size, true);
    }

    /**
     * Walks the units from largest to smallest and formats with the first unit not above the
     * value. For example, 5,000,000 bytes is below 2^40 and 2^30 but at least 1,048,576, so index
     * 2 is chosen and about 4.77 is formatted with that label.
     */
    public static String formatFileSizeDetailed(long bytes, boolean isExact) {
        // Powers of 1024 from 2^40 down to 1; this order must match the label array index for
        // index.
        long[] unitArray = {1099511627776L, 1073741824L, 1048576L, 1024L, 1L};
        String[] unitShortLabels = {
            decrypt_string.decrypt(new int[]{53816, 108, 122}),
            decrypt_string.decrypt(new int[]{42320, 23, 18}),
            decrypt_string.decrypt(new int[]{34396, 17, 30}),
            decrypt_string.decrypt(new int[]{59332, 143, 134}),
            decrypt_string.decrypt(new int[]{63377, 211})};
        // Zero and negative sizes match no unit in the loop, so without this early return the
        // method would return null.
        if (bytes < 1L) {
            return decrypt_string.decrypt(new int[]{57849, 201, 217}) + unitShortLabels[4];
        }
        // Stays null only if no unit matched, which cannot happen for bytes of at least 1 because
        // the last unit is 1.
        String result = null;
        for (int i = 0; i < 5; i++) {
            long unit = unitArray[i];
            if (bytes >= unit) {
                result = formatSizeWithUnit(bytes, unit, unitShortLabels[i], isExact);
                break;
            }
        }
        return result;
    }

    /**
     * Unlike formatSizeWithUnit, this adds no separator between the number and the suffix. One
     * particular suffix gets the short pattern and every other suffix the longer one.
     */
    private static String formatSizeUnit(long size, long unit, String suffix) {
        double sizeInUnit = size;
        if (unit > 1L) {
            sizeInUnit /= (double) unit;
        }
        if (decrypt_string.decrypt(new int[]{9815, 26, 21}).equals(suffix)) {
            return new DecimalFormat(decrypt_string.decrypt(new int[]{48916, 55}))
                    .format(sizeInUnit) + suffix;
        }
        return new DecimalFormat(decrypt_string.decrypt(new int[]{51574, 85, 88, 85, 85}))
                .format(sizeInUnit) + suffix;
    }

    /**
     * Picks a unit in the same way as formatFileSizeDetailed but with its own labels and
     * formatSizeUnit. For example, 2048 bytes first matches 1024 at index 3 and formats 2.0 with
     * that label.
     */
    public static String formatSizeShort(long bytes) {
        long[] unitArray = {1099511627776L, 1073741824L, 1048576L, 1024L, 1};
        String[] unitShortLabels = {
            decrypt_string.decrypt(new int[]{49244, 8, 30}),
            decrypt_string.decrypt(new int[]{33512, 175, 170}),
            decrypt_string.decrypt(new int[]{9845, 56, 55}),
            decrypt_string.decrypt(new int[]{28170, 65, 72}),
            decrypt_string.decrypt(new int[]{62014, 124})};
        // Handles values below 1 for the same reason as in formatFileSizeDetailed.
        if (bytes < 1L) {
            return decrypt_string.decrypt(new int[]{59917, 61, 45}) + unitShortLabels[4];
        }
        String result = null;
        for (int i = 0; i < 5; i++) {
            long unit = unitArray[i];
            if (bytes >= unit) {
                result = formatSizeUnit(bytes, unit, unitShortLabels[i]);
                break;
            }
        }
        return result;
    }

    /**
     * Without a pre-install handler, installs directly and returns the real result. With a
     * handler, the handler decides whether and when proceed runs. This method returns 1 unless
     * proceed finished before handle returned. A result produced by a later proceed lands only in
     * the static field.
     */
    public static int installDownloadedApp(Context context, int downloadId, boolean isWifi) {
        InstallPreHandler installerImpl = AppDownloadController.getInstance().getDownloadRequestHandler();
        if (installerImpl == null) {
            return installByStatus(context, downloadId, isWifi);
        }

        // Fetched only for the handler; a null info is passed on as it is.
        DownloadInfo downloadInfo = Downloader.getInstance(context).getDownloadInfo(downloadId);
        installResult = 1; // replaced by the callback when it runs synchronously
        // If the handler never calls proceed, no install is attempted for this download.
        installerImpl.handle(downloadInfo, new PreInstallCallback() {
            @Override
            public void proceed() {
                installResult = installByStatus(context, downloadId, isWifi);
            }
        });
        return installResult;
    }

    /**
     * A per-task setting equal to 1 cancels the download notification first. Any activity held by
     * the retry manager is then finished. A second setting, defaulting to 0, sends the task to
     * UnknownSourceRetryManager when it is 1; any other value installs directly.
     */
    private static int installByStatus(Context context, int downloadId, boolean isWifi) {
        int notificationSetting = DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{26933, 91, 90, 65, 92, 83, 92, 86, 84, 65, 92, 90, 91, 106, 90, 69, 65, 106, 7}));
        if (notificationSetting == 1) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // Accepts a null activity, since finishActivitySafely skips it.
        finishActivitySafely(UnknownSourceRetryManager.getInstance().getActivity());
        int customInstallSetting = DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{47087, 134, 129, 156, 155, 142, 131, 131, 176, 158, 154, 138, 154, 138, 176, 138, 129, 142, 141, 131, 138}), 0);
        boolean useRetryManager = customInstallSetting == 1;
        return useRetryManager ? UnknownSourceRetryManager.getInstance().enqueue(context, downloadId, isWifi) : installIfFileExists(context, downloadId, isWifi);
    }

    /**
     * Returns 1 as soon as the install work is queued, before anything has been tried; the real
     * outcome is reported later only through sendInstallEvent. It returns 2 and reports 2 when
     * info is null, the MIME type differs, the save path or name is empty, or the file is missing.
     * With a null info, sendInstallEvent sends nothing.
     */
    public static int installIfFileExists(final Context context, final int downloadId, final boolean isWifi) {
        final DownloadInfo info = Downloader.getInstance(context).getDownloadInfo(downloadId);

        if (info != null) {
            String mimeType = info.getMimeType();
            // Only downloads whose MIME type equals this one fixed string can reach the installer;
            // all others fall through to the failure event.
            if (decrypt_string.decrypt(new int[]{36181, 52, 37, 37, 57, 60, 54, 52, 33, 60, 58, 59, 122, 35, 59, 49, 123, 52, 59, 49, 39, 58, 60, 49, 123, 37, 52, 54, 62, 52, 50, 48, 120, 52, 39, 54, 61, 60, 35, 48}).equals(mimeType)) {
                if (!TextUtils.isEmpty(info.getSavePath()) && !TextUtils.isEmpty(info.getName())) {
                    final File apkFile = new File(info.getSavePath(), info.getName());
                    if (apkFile.exists()) {
                        // Parsing and installing run on the IO pool, off the caller's thread, and
                        // prepareInstall runs before each attempt.
                        DownloadComponentRegistry.postToIoPool(new Runnable() {
                            @Override
                            public void run() {
                                AppDownloadController.getInstance().prepareInstall();
                                int su = installDownloadedFile(context, downloadId,
                                        isWifi, info, apkFile);
                                // The launch hook fires only when installDownloadedFile returned
                                // 1.
                                if (su == 1 && AppDownloadController.getInstance().getDownloadHook() != null) {
                                    AppDownloadController.getInstance().getDownloadHook().onInstallLaunched(info, null);
                                }
                                sendInstallEvent(info, isWifi, su);
                            }
                        });
                        return 1;
                    }
                }
            }
        }
        sendInstallEvent(info, isWifi, 2);
        return 2;
    }

    /**
     * Sends one monitor event keyed by the download id. Its JSON holds a network flag (1 when
     * isWifi is true, 2 when false), the result code and the package name recorded on info. A null
     * info sends nothing. If a put fails, the error is printed and the partly filled object is
     * still sent.
     */
    private static void sendInstallEvent(DownloadInfo info, boolean isWifi, int success) {
        if (info == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{11453, 223, 196, 226, 200, 206, 216, 207}), isWifi ? 1 : 2);
            jsonObject.put(decrypt_string.decrypt(new int[]{62140, 202, 213, 217, 203, 227, 206, 217, 207, 201, 208, 200}), success);
            jsonObject.put(decrypt_string.decrypt(new int[]{28180, 102, 113,
                            117, 120, 75, 100, 117, 119, 127, 117, 115, 113, 75, 122, 117, 121, 113}),
                    info.getFilePackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DownloadComponentRegistry.getMonitorListener().monitorEvent(
                info.getId(),
                decrypt_string.decrypt(new int[]{12823, 126, 121,
                        100, 99, 118, 123, 123, 72, 97, 126, 114, 96,
                        72, 101, 114, 100, 98, 123, 99}), jsonObject);
    }

    /**
     * Returns 1 when an install or launch was handed off, 2 when a package mismatch or an
     * interceptor stops it, and 0 when no URI or launch intent exists or the activity cannot
     * start. The file is parsed once, and the parse outcome is reported to the progress listener
     * before any decision is made.
     */
    @SuppressWarnings("deprecation")
    public static int installDownloadedFile(Context context, int downloadId, boolean isWifi, DownloadInfo info, File file) {
        // files under the data directory get a shell command run on them first
        if (file.getPath().startsWith(Environment.getDataDirectory().getAbsolutePath())) {
            // Files under the data directory first get a fixed command run on them. The command
            // string is split on whitespace, the file path is appended, and the call waits for the
            // process. Any failure is printed and ignored, so the install continues either way.
            Process process = null;
            try {
                List<String> command = new ArrayList<>();
                StringTokenizer tokenizer = new StringTokenizer(decrypt_string.decrypt(new int[]{53496, 155, 144, 149, 151, 156, 216, 205, 205, 205, 216}));
                while (tokenizer.hasMoreTokens()) {
                    command.add(tokenizer.nextToken());
                }
                // The path is added as its own argument element, so spaces inside it are not split
                // by the tokenizer.
                command.add(file.getAbsolutePath());
                process = Runtime.getRuntime().exec(command.toArray(new String[0]));
                process.waitFor();
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        PackageInfo packageInfo = null;
        Throwable packParseThrowable = null;
        try {
            // getApkPackageInfo caches the parse on info; a thrown error is kept so it can be
            // reported as the cause below.
            packageInfo = getApkPackageInfo(info, file);

            if (packageInfo != null) {
                info.setFilePackageName(packageInfo.packageName);
            }
        } catch (Throwable th) {
            packParseThrowable = th;
        }

        // A failed parse is reported as error 2001 carrying the captured throwable; a successful
        // parse reports status 11.
        if (AppDownloadController.getInstance().getProgressListener() != null) {
            if (packageInfo == null) {
                BaseException e = new BaseException(2001, packParseThrowable);
                AppDownloadController.getInstance().getProgressListener()
                        .onDownloadStatusChanged(info, e, e.getErrorCode());
            } else {
                AppDownloadController.getInstance().getProgressListener()
                        .onDownloadStatusChanged(info, null, 11);
            }
        }

        // A mismatch that the callbacks choose to block ends the install here with 2.
        if (handlePackageNameMismatch(context, info, packageInfo)) {
            return 2;
        }

        // With this setting on, the parsed package name and version code are stored in the task's
        // temp cache data, where they outlive the parsed object.
        if (packageInfo != null && DownloadSettings.getByTaskId(info.getId()).getBoolean(decrypt_string.decrypt(new int[]{43170, 203, 204, 209, 214, 195, 206, 206, 253, 193, 195, 206, 206, 192, 195, 193, 201, 253, 199, 208, 208, 205, 208}))) {
            info.getTempCacheData().put(decrypt_string.decrypt(new int[]{18746, 95, 66, 78, 72, 91, 101, 91, 74, 81, 101, 74, 91, 89, 81, 91, 93, 95, 101, 84, 91, 87, 95}), packageInfo.packageName);
            info.getTempCacheData().put(decrypt_string.decrypt(new int[]{44697, 252, 225, 237, 235, 248, 198, 248, 233, 242, 198, 239, 252, 235, 234, 240, 246, 247, 198, 250, 246, 253, 252}), packageInfo.versionCode);
        }
        Intent intent;
        // A one-element array lets buildInstallIntent report an interception (1) while also
        // returning null.
        final int[] result = new int[1];

        // When shouldInstallVersion holds, meaning the installed version is the same or newer, the
        // installed app is opened instead of installed. packageInfo is non-null here because
        // shouldInstallVersion returns false for null.
        if (shouldInstallVersion(context, info, packageInfo)) {
            String pkgName = packageInfo.packageName;
            intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        } else if (!isWifi && tryInstallViaService(context, downloadId, file)) {
            info.getTempCacheData().put(decrypt_string.decrypt(new int[]{30416, 181, 168, 164, 162, 177, 143, 163, 185, 188, 181, 190, 164, 143, 185, 190, 163, 164, 177, 188, 188, 143, 163, 165, 179, 179, 181, 181, 180}), true);
            return 1;
        } else {
            intent = buildInstallIntent(context, info, file, isWifi, result);
        }

        if (intent == null) {
            // A null intent gives 2 when an interceptor blocked the install; it gives 0 when no
            // URI could be made or the package has no launch intent.
            return result[0] == 1 ? 2 : 0;
        }
        // Required because the context may not be an Activity, and starting an activity from a
        // non-Activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Adds a boolean extra only for tasks with a positive link mode whose per-task setting,
        // defaulting to 0, equals 1.
        if (info.getLinkMode() > 0 &&
                DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{4523, 202, 219, 219, 244, 194, 197, 216, 223, 202, 199, 199, 244, 217, 206, 223, 222, 217, 197, 244, 217, 206, 216, 222, 199, 223}), 0) == 1) {
            intent.putExtra(decrypt_string.decrypt(new int[]{44848, 81, 94, 84, 66, 95, 89, 84, 30, 89, 94, 68, 85, 94, 68, 30, 85, 72, 68, 66, 81, 30, 98, 117, 100, 101, 98, 126, 111, 98, 117, 99, 101, 124, 100}), true);
        }

        // UnknownSourceInstaller gets the first chance; when it reports success, no activity is
        // started here.
        if (result[0] == 0) {
            if (UnknownSourceInstaller.tryInstallAll(context, info, intent, isWifi)) {
                return 1;
            }
        }

        return startIntentSafely(context, intent);
    }

    /**
     * An event listener may consume the intent, which counts as success (1). Exceptions from the
     * listener are dropped and the method falls through to startActivity. If startActivity throws,
     * the method returns 0.
     */
    public static int startIntentSafely(Context context, Intent intent) {
        try {
            if (AppDownloadController.getInstance().getEventListener() != null && AppDownloadController.getInstance().getEventListener()
                    .handleInstallIntent(intent)) {
                return 1;
            }
        } catch (Throwable t) {
            // ignore
        }

        try {
            context.startActivity(intent);
            return 1;
        } catch (Throwable throwable) {
            return 0;
        }
    }

    /**
     * Returns true only when the parsed package name differs from the expected one and a callback
     * says to block. The name check runs before the delete callback and the notification listener
     * are told, each with code 8. A pending install in the delete callback blocks at once. After
     * that, only a DefaultDialogFactory with interception enabled blocks; every other case returns
     * false and the install goes ahead. An expected name that is null counts as a mismatch.
     */
    public static boolean handlePackageNameMismatch(Context context, DownloadInfo info, PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.packageName.equals(info.getPackageName())) {
            return false;
        }

        DeleteCallback deleteCallback = AppDownloadController.getInstance().getDownloadCallback();
        if (deleteCallback != null) {
            deleteCallback.onDownloadPackageChanged(info.getId(), 8, info.getPackageName(), packageInfo.packageName, decrypt_string.decrypt(new int[]{9343}));
            if (deleteCallback.hasPendingInstall()) {
                return true;
            }
        }

        DownloadNotificationListener downloadNotificationEventListener =
                Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
        if (downloadNotificationEventListener != null) {
            downloadNotificationEventListener.onNotificationEvent(
                    8, info,
                    packageInfo.packageName, decrypt_string.decrypt(new int[]{57342}));

            DialogFactory sysDialogFactory = AppDownloadController.getInstance().getDownloadConfig();
            if (sysDialogFactory instanceof DefaultDialogFactory) {
                return ((DefaultDialogFactory) sysDialogFactory).isInterceptEnabled();
            }
        }
        return false;
    }

    /**
     * With the setting at its default of 1 this returns false without doing anything. Otherwise it
     * needs a ROM that RomUtils recognises and an available target component. It then starts that
     * component as a service with two ints, the APK path and the package name. Every path other
     * than a successful startService returns false.
     */
    public static boolean tryInstallViaService(Context context, int downloadId, File file) {
        boolean isCustomRom = false;
        boolean disabledBySetting = DownloadSettings.getByTaskId(downloadId).getInt(decrypt_string.decrypt(new int[]{17716, 86, 85, 87, 95, 107, 89, 93, 65, 93, 107, 71, 93, 88, 81, 90, 64, 107, 93, 90, 71, 64, 85, 88, 88}), 1) == 1;
        boolean isTextEmpty = disabledBySetting;
        if (isTextEmpty) {
            return false;
        }
        if (!RomUtils.isCustomRomA() && !RomUtils.isCustomRomB()) {
            return false;
        } else {
            String pn = decrypt_string.decrypt(new int[]{51667, 176, 188, 190, 253, 190, 186, 166, 186, 253, 160, 182, 176, 166, 161, 186, 167, 170, 176, 188, 161, 182});
            String cn = decrypt_string.decrypt(new int[]{51113, 202, 198, 196, 135, 196, 192, 220, 192, 135, 204, 199, 221, 204, 219, 217, 219, 192, 218, 204, 135, 218, 204, 219, 223, 192, 202, 204, 135, 236, 199, 221, 224, 199, 218, 221, 200, 197, 197, 250, 204, 219, 223, 192, 202, 204});
            // Checking availability first means startService is only tried against a component
            // that was found.
            boolean packageNameValid = ComponentUtils.isComponentAvailable(context, pn, cn);
            if (packageNameValid) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pn, cn));
                Bundle bundle = new Bundle();
                bundle.putInt(decrypt_string.decrypt(new int[]{16486, 19, 21, 3, 20, 47, 2}), 0);
                bundle.putInt(decrypt_string.decrypt(new int[]{21241, 159, 149, 152, 158}), 256);
                String apkPath = file.getPath();
                bundle.putString(decrypt_string.decrypt(new int[]{20794, 91, 74, 81, 106, 91, 78, 82}), apkPath);
                bundle.putString(decrypt_string.decrypt(new int[]{13022, 183, 176, 173, 170, 191, 178, 178, 187, 172, 142, 181, 185}), pn);
                intent.putExtras(bundle);
                try {
                    context.startService(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isCustomRom;
            } else {
                return isCustomRom;
            }
        }
    }

    /**
     * Flags passed to every PackageManager lookup and APK parse in this class: 16384 when the
     * controller setting is enabled, 0 otherwise.
     */
    public static int getInstallFlags() {
        return AppDownloadController.getInstance().isEnabledInSettings() ? 16384 : 0;
    }

    /**
     * Tries the per-download provider first and otherwise the controller's CustomFileUriProvider;
     * exceptions from either are dropped. If both give null, it falls back to a file URI below
     * Android N or when the authority is empty, and to FileProvider otherwise. FileProvider throws
     * for files outside its configured paths; that is caught and null is returned.
     */
    public static Uri getFileUri(int downloadId, IDownloadFileUriProvider fileUriProvider, Context context, String authority, File file) {
        Uri fileUri = null;
        if (fileUriProvider != null) {
            try {
                fileUri = fileUriProvider.getUriForFile(authority, file.getAbsolutePath());
            } catch (Throwable throwable) {
                // ignore
            }
        } else {
            CustomFileUriProvider fileUploadSender = AppDownloadController.getInstance().getDownloadNotifier();
            if (fileUploadSender != null) {
                try {
                    fileUri = fileUploadSender.getUriForFile(downloadId, authority, file.getAbsolutePath());
                } catch (Throwable throwable) {
                    // ignore
                }
            }
        }
        if (fileUri == null) {
            try {
                // File URIs can't be handed to other apps from Android N on, so FileProvider is
                // used there whenever an authority exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || TextUtils.isEmpty(authority)) {
                    fileUri = Uri.fromFile(file);
                } else {
                    fileUri = FileProvider.getUriForFile(context, authority, file);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return fileUri;
    }

    /**
     * Uses the controller's getSavePath value as the FileProvider authority. With no URI it
     * returns null and leaves result at 0. Otherwise it builds the intent, then asks the delete
     * callback and the notification listener whether to intercept. If either says yes, it sets
     * result to 1 and returns null.
     */
    private static Intent buildInstallIntent(Context context, DownloadInfo info,
                                             File file, boolean isWifi, final int[] result) {
        Intent intent;
        IDownloadFileUriProvider downloadFileUriProvider = Downloader.getInstance(context).getDownloadFileUriProvider(info.getId());
        String authority = AppDownloadController.getInstance().getSavePath();
        Uri fileUri = getFileUri(info.getId(), downloadFileUriProvider, context, authority, file);
        if (fileUri == null) {
            return null;
        }
        intent = new Intent(decrypt_string.decrypt(new int[]{62408, 169, 166, 172, 186, 167, 161, 172, 230, 161, 166, 188, 173, 166, 188, 230, 169, 171, 188, 161, 167, 166, 230, 158, 129, 141, 159}));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the receiving installer read access to the content URI; without it, the
            // installer can't open the file on Android N and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(fileUri, decrypt_string.decrypt(new int[]{35413, 52, 37, 37, 57, 60, 54, 52, 33, 60, 58, 59, 122, 35, 59, 49, 123, 52, 59, 49, 39, 58, 60, 49, 123, 37, 52, 54, 62, 52, 50, 48, 120, 52, 39, 54, 61, 60, 35, 48}));
        boolean forbidSkipSystemInstaller = false;
        DeleteCallback deleteCallback = AppDownloadController.getInstance().getDownloadCallback();
        if (deleteCallback != null) {
            forbidSkipSystemInstaller = deleteCallback.interceptOpen(info.getId(), isWifi);
        }

        DownloadNotificationListener downloadNotificationListener = Downloader.getInstance(context).getDownloadNotificationEventListener(info.getId());
        if (downloadNotificationListener != null) {
            // The OR assignment means the listener is still asked even when the callback has
            // already intercepted.
            forbidSkipSystemInstaller |= downloadNotificationListener.interceptInstall(isWifi);
        }

        if (forbidSkipSystemInstaller) {
            result[0] = 1;
            return null;
        }
        return intent;
    }

    /**
     * An empty name gives false. A name equal to the task's recorded package name gives true
     * without asking PackageManager. Otherwise a non-empty file name lets isAlreadyInstalled
     * compare versions using the app context.
     */
    public static boolean isTargetPackageInstalled(DownloadInfo info, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        if (!TextUtils.isEmpty(info.getPackageName())) {
            if (packageName.equals(info.getPackageName())) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(info.getName())) {
            return isAlreadyInstalled(DownloadComponentRegistry.getAppContext(), info, packageName);
        }
        return false;
    }

    /**
     * Has two paths. If the APK file is gone and the setting is on, it compares the package name
     * and version code cached in temp data with the installed app. If the file exists, it parses
     * the file and needs the same package name and an equal versionCode. For example, cached 120
     * against installed 120 gives true, and against installed 121 gives false. Any exception gives
     * false.
     */
    public static boolean isAlreadyInstalled(Context context, DownloadInfo info, String packageName) {
        if (context == null) {
            return false;
        }

        try {
            File installFile = new File(info.getSavePath(), info.getName());

            if (!installFile.exists()) {
                if (!DownloadSettings.getByTaskId(info.getId()).getBoolean(decrypt_string.decrypt(new int[]{38642, 155, 156, 129, 134, 147, 158, 158, 173, 145, 147, 158, 158, 144, 147, 145, 153, 173, 151, 128, 128, 157, 128}))) {
                    return false;
                }
                String apkPackage = DownloadUtils.optString(info.getTempCacheData().get(decrypt_string.decrypt(new int[]{22898, 23, 10, 6, 0, 19, 45, 19, 2, 25, 45, 2, 19, 17, 25, 19, 21, 23, 45, 28, 19, 31, 23})), null);
                int savedVersionCode = DownloadUtils.optInt(info.getTempCacheData().get(decrypt_string.decrypt(new int[]{60338, 215, 202, 198, 192, 211, 237, 211, 194, 217, 237, 196, 215, 192, 193, 219, 221, 220, 237, 209, 221, 214, 215})), 0);

                if (TextUtils.isEmpty(apkPackage)) {
                    return false;
                }
                if (!apkPackage.equals(packageName)) {
                    return false;
                }
                PackageInfo packageInfo = null;
                try {
                    // An app that isn't installed leaves packageInfo null, which returns false
                    // below.
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
                } catch (PackageManager.NameNotFoundException e) {
                    // ignore
                }
                if (packageInfo == null || savedVersionCode != packageInfo.versionCode) {
                    return false;
                }
                return true;
            }
            // Logs the file name, its length and the download URL before the file is parsed.
            Log.e(decrypt_string.decrypt(new int[]{45958, 199, 246, 246, 194, 233, 241, 232, 234, 233, 231, 226, 211, 242, 239, 234, 245}), new StringBuilder().append(decrypt_string.decrypt(new int[]{65015, 158, 132, 167, 150, 148, 156, 150, 144, 146, 185, 150, 154, 146, 178, 134, 130, 150, 155, 132, 160, 158, 131, 159, 182, 135, 156, 215, 145, 158, 155, 146, 185, 150, 154, 146, 205}))
                    .append(info.getName()).append(decrypt_string.decrypt(new int[]{21662, 190, 255, 238, 245, 216, 247, 242, 251, 205, 247, 228, 251, 109444})).append(installFile.length())
                    .append(decrypt_string.decrypt(new int[]{21748, 212, 146, 157, 152, 145, 161, 134, 152, 109550})).append(info.getUrl()).toString());
            PackageInfo packageInfo2 = getApkPackageInfo(info, installFile);
            if (packageInfo2 == null) {
                return false;
            }
            if (!packageInfo2.packageName.equals(packageName)) {
                return false;
            }
            int apkVersionCode = packageInfo2.versionCode;
            boolean isAlreadyInstalled = false;
            PackageInfo packageInfo4 = null;
            try {
                packageInfo4 = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
            } catch (PackageManager.NameNotFoundException e4) {
                // ignore
            }
            if (packageInfo4 != null && apkVersionCode == packageInfo4.versionCode) {
                isAlreadyInstalled = true;
            }
            return isAlreadyInstalled;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the non-strict comparison of isNewerVersion.
     */
    public static boolean shouldInstallVersion(Context context, DownloadInfo info, PackageInfo remotePackageInfo) {
        return isNewerVersion(context, info, remotePackageInfo, false);
    }

    /**
     * Records the APK's versionCode on info as a side effect, even when the result is false. It
     * returns false for a null APK or an uninstalled package. In strict mode, or when the per-task
     * setting is 1, it returns true only when the installed version is higher; otherwise equal
     * also counts. For example, APK 100 and installed 100 give true when non-strict and false when
     * strict.
     */
    public static boolean isNewerVersion(Context context, DownloadInfo info,
                                         PackageInfo remotePackageInfo, boolean isStrict) {
        if (remotePackageInfo == null) {
            return false;
        }
        String packageName = remotePackageInfo.packageName;
        int remoteVersionCode = remotePackageInfo.versionCode;

        if (info != null) {
            info.setAppVersionCode(remoteVersionCode);
        }

        PackageInfo installedPackageInfo = null;
        try {
            installedPackageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (installedPackageInfo == null) {
            return false;
        }

        int localVersionCode = installedPackageInfo.versionCode;
        if (isStrict) {
            return remoteVersionCode < localVersionCode;
        }

        if (info != null && DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{22161, 248, 255, 226, 229, 240, 253, 253, 206, 230, 248, 229, 249, 206, 226, 240, 252, 244, 206, 231, 244, 227, 226, 248, 254, 255, 206, 242, 254, 245, 244}), 0) == 1) {
            return remoteVersionCode < localVersionCode;
        }
        return remoteVersionCode <= localVersionCode;
    }

    /**
     * Lets isInstalledVersionOlder fall back to parsing the downloaded file when no version code
     * is stored.
     */
    public static boolean isUpgradeNeeded(Context context, DownloadInfo info) {
        return isInstalledVersionOlder(context, info, true);
    }

    /**
     * Compares the stored target versionCode with the installed one using the same rule as
     * isNewerVersion: installed at or above the target gives true, and strictly above when the
     * setting is 1. With no positive stored code and allowTargetFile set, it parses the downloaded
     * APK instead. A null info or an uninstalled package gives false.
     */
    public static boolean isInstalledVersionOlder(Context context, DownloadInfo info, boolean allowTargetFile) {
        if (info == null) {
            return false;
        }
        String packageName = info.getPackageName();
        int targetVersionCode = info.getAppVersionCode();

        if (targetVersionCode <= 0 && allowTargetFile) {
            return isApkInstallable(context, info);
        }

        PackageInfo installedPackageInfo = null;
        try {
            installedPackageInfo = context.getPackageManager().getPackageInfo(packageName, getInstallFlags());
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (installedPackageInfo == null) {
            return false;
        }

        if (DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{3340, 101, 98, 127, 120, 109, 96, 96, 83, 123, 101, 120, 100, 83, 127, 109, 97, 105, 83, 122, 105, 126, 127, 101, 99, 98, 83, 111, 99, 104, 105}), 0) == 1) {
            return targetVersionCode < installedPackageInfo.versionCode;
        }
        return targetVersionCode <= installedPackageInfo.versionCode;
    }

    /**
     * Returns the stored version code when positive. Otherwise it parses the downloaded file and
     * stores the code it reads on info, so later calls skip the parse. Missing inputs or a failed
     * parse give 0.
     */
    public static int getApkVersionCode(Context context, DownloadInfo info) {
        if (context == null || info == null ||
                TextUtils.isEmpty(info.getSavePath()) ||
                TextUtils.isEmpty(info.getName())) {
            return 0;
        }
        int appVersionCode = info.getAppVersionCode();
        if (appVersionCode > 0) {
            return appVersionCode;
        }
        try {
            PackageInfo packageInfo = getPackageInfoFromFile(
                    context, info, info.getSavePath(), info.getName());
            if (packageInfo != null) {
                appVersionCode = packageInfo.versionCode;
                info.setAppVersionCode(appVersionCode);
                return appVersionCode;
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * A missing file or a failed parse yields null, which shouldInstallVersion turns into false.
     */
    public static boolean isApkInstallable(Context context, DownloadInfo info) {
        if (context == null || info == null ||
                TextUtils.isEmpty(info.getSavePath()) ||
                TextUtils.isEmpty(info.getName())) {
            return false;
        }

        return shouldInstallVersion(context, info,
                getPackageInfoFromFile(context, info, info.getSavePath(), info.getName()));
    }

    /**
     * Joins path and md5 as a directory and a child name. It returns null when either is empty or
     * the file is missing; otherwise it logs the path and length and parses the file.
     */
    public static PackageInfo getPackageInfoFromFile(
            Context context, DownloadInfo info, String path, String md5) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(md5)) {
            return null;
        }
        File file = new File(path, md5);
        if (!file.exists()) {
            return null;
        }

        Log.e(decrypt_string.decrypt(new int[]{21212, 157, 172, 172, 152, 179, 171, 178, 176, 179, 189, 184, 137, 168, 181, 176, 175}),
                decrypt_string.decrypt(new int[]{35190, 31, 5, 55, 6, 29, 63, 24, 5, 2, 23, 26, 26, 19, 18, 86, 23, 6, 29, 48, 31, 26, 19, 37, 31, 12, 19, 95852, 16, 31, 26, 19, 56, 23, 27, 19, 76}) + file.getPath() +
                decrypt_string.decrypt(new int[]{16010, 170, 235, 250, 225, 204, 227, 230, 239, 217, 227, 240, 239}) + file.length());

        return getApkPackageInfo(info, file);
    }

    /**
     * In accurate mode, a non-empty documentFileName is kept. Otherwise the URL's last path
     * segment is used unless it is empty or contains a marker substring, in which case the default
     * name is used. In the other mode, a usable segment overrides documentFileName, and the
     * default is used only when the fixed initial value and documentFileName are both empty. A
     * fixed suffix is then added once for the special MIME type.
     */
    public static String resolveFileName(String fileName, String documentFileName, String mimeType, boolean accurate) {
        if (TextUtils.isEmpty(fileName)) {
            return decrypt_string.decrypt(new int[]{12688});
        }
        Uri uri = Uri.parse(fileName);
        String dRet = decrypt_string.decrypt(new int[]{6553, 253, 252, 255, 248, 236, 245, 237, 183, 248, 233, 242});
        String invalidKey = decrypt_string.decrypt(new int[]{45765, 235, 235});

        if (accurate) {
            if (TextUtils.isEmpty(documentFileName)) {
                if (TextUtils.isEmpty(uri.getLastPathSegment()) ||
                        uri.getLastPathSegment().contains(invalidKey)) {
                    documentFileName = dRet;
                } else {
                    documentFileName = uri.getLastPathSegment();
                }
            }
        } else {
            String lastSegment = decrypt_string.decrypt(new int[]{12688});
            if (!TextUtils.isEmpty(uri.getLastPathSegment()) &&
                    !uri.getLastPathSegment().contains(invalidKey)) {
                lastSegment = uri.getLastPathSegment();
            }
            if (!TextUtils.isEmpty(lastSegment)) {
                documentFileName = lastSegment;
            } else if (TextUtils.isEmpty(documentFileName)) {
                documentFileName = dRet;
            }
        }
        if (isSpecialSource(mimeType)) {
            String tempSuffix = decrypt_string.decrypt(new int[]{18684, 210, 157, 140, 151});
            // The endsWith check keeps the suffix from being added twice when the name already has
            // it.
            if (!documentFileName.endsWith(tempSuffix)) {
                documentFileName += tempSuffix;
            }
        }
        return documentFileName;
    }

    public static String getDefaultDownloadDir() {
        return DownloadUtils.getDefaultSavePath();
    }

    /**
     * Reads a text from a JSON object in settings and strips one leading marker character. It then
     * appends extra when the text has no format token, or formats extra into it. Texts longer than
     * 255 characters keep only their last 255; for example, 300 characters become substring(45).
     * Missing settings or a missing object return a fixed fallback.
     */
    public static String formatWithSettings(String extra, DownloadSettings settings) {
        String bodyText;
        if (settings != null) {
            JSONObject jsonObject = settings.getJsonObject(decrypt_string.decrypt(new int[]{36550, 162, 169, 177, 168, 170, 169, 167, 162, 153, 162, 175, 180}));
            if (jsonObject != null) {
                bodyText = jsonObject.optString(decrypt_string.decrypt(new int[]{45701, 225, 236, 247, 218, 235, 228, 232, 224}));
                boolean hasInjectedTextRaw = !TextUtils.isEmpty(bodyText);
                // Stripping happens before the second emptiness check, so a text made only of the
                // marker ends up empty and is returned as it is.
                if (hasInjectedTextRaw && bodyText.startsWith(decrypt_string.decrypt(new int[]{48300, 131}))) {
                    bodyText = bodyText.substring(1);
                }
                boolean hasInjectedText = !TextUtils.isEmpty(bodyText);
                if (hasInjectedText) {
                    if (!bodyText.contains(decrypt_string.decrypt(new int[]{32713, 236, 186}))) {
                        bodyText += extra;
                    } else {
                        try {
                            // String.format throws on mismatched specifiers; in that case the text
                            // keeps its configured form.
                            bodyText = String.format(bodyText, extra);
                        } catch (Throwable e) {
                            // ignore
                        }
                    }
                    if (bodyText.length() > 255) {
                        return bodyText.substring(bodyText.length() - 255);
                    }
                }
            } else {
                bodyText = decrypt_string.decrypt(new int[]{5631});
            }
        } else {
            bodyText = decrypt_string.decrypt(new int[]{5631});
        }
        return bodyText;
    }

    /**
     * A missing key or malformed JSON gives false.
     */
    public static boolean isJsonFlagSet(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            return obj.optBoolean(decrypt_string.decrypt(new int[]{10260, 118, 125, 122, 112, 75, 117, 100, 100}), false);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when the first flag is true or the second key is explicitly false. A missing second key
     * defaults to true, so on its own it never makes the result true.
     */
    public static boolean isFlagSetOrOptionDisabled(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return false;
        }
        try {
            JSONObject obj = new JSONObject(jsonStr);
            return obj.optBoolean(decrypt_string.decrypt(new int[]{51882, 200, 195, 196, 206, 245, 203, 218, 218}), false)
                    || !obj.optBoolean(decrypt_string.decrypt(new int[]{10204, 189, 169, 168, 179, 131, 181, 178, 175, 168, 189, 176, 176, 131, 171, 181, 168, 180, 131, 178, 179, 168, 181, 186, 181, 191, 189, 168, 181, 179, 178}), true);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps 0 to 0, -2 to 2, 1 to 4, any downloading status or 11 to 1, any finished status to 3,
     * and everything else to 0. The fixed values are tested first, so they never reach the
     * DownloadStatus checks.
     */
    public static int mapDownloadStatus(int status) {
        if (status == 0) {
            return 0;
        }
        if (status == -2) {
            return 2;
        }
        if (status == 1) {
            return 4;
        }
        if (DownloadStatus.isDownloading(status) || status == 11) {
            return 1;
        }
        if (DownloadStatus.isDownloadOver(status)) {
            return 3;
        }
        return 0;
    }

    /**
     * Exact, case-sensitive match against one fixed string; resolveFileName passes a MIME type
     * here.
     */
    public static boolean isSpecialSource(String url) {
        boolean isSpecialSource = !TextUtils.isEmpty(url)
            && url.equals(decrypt_string.decrypt(new int[]{24549, 132, 149, 149, 137, 140, 134, 132, 145, 140, 138, 139, 202, 147, 139, 129, 203, 132, 139, 129, 151, 138, 140, 129, 203, 149, 132, 134, 142, 132, 130, 128, 200, 132, 151, 134, 141, 140, 147, 128}));
        return isSpecialSource;
    }

    /**
     * Returns false on API 20 or lower or for a null context. Otherwise it compares one color
     * resource with the first of two attributes read from a style. Any resource error gives false,
     * and the TypedArray is always recycled in finally.
     */
    public static boolean isDefaultThemeColor(Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH || context == null) {
            return false;
        }
        TypedArray typedArray = null;
        try {
            int colorPrimary = context.getResources().getColor(ResourceIds.getColorResId());
            typedArray = context.obtainStyledAttributes(ResourceIds.getStyleResId(), new int[]{
                    ResourceIds.getColorAttrId(),
                    ResourceIds.getSecondaryColorAttrId()
            });
            int colorPrimaryDark = typedArray.getColor(0, 0);
            return colorPrimary == colorPrimaryDark;
        } catch (Throwable e) {
            // ignore
        } finally {
            if (typedArray != null) {
                try {
                    typedArray.recycle();
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Always returns the same channel id. The channel is built with default importance, no sound
     * and no badge. The field is set before registration, so if registration throws, later calls
     * return the id without trying again. Errors are printed and never thrown.
     */
    public static String ensureNotificationChannel(Context context) {
        String channelId = decrypt_string.decrypt(new int[]{40707, 50, 50, 50, 50, 50, 50});
        try {
            if (notificationChannel != null) {
                return channelId;
            }
            String channelName = decrypt_string.decrypt(new int[]{63088, 19, 24, 17, 30, 30, 21, 28, 47, 17, 0, 0, 20, 31, 7, 30, 28, 31, 17, 20, 21, 2});
            notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);
            ((NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{4027, 213, 212, 207, 210, 221, 210, 216, 218, 207, 210, 212, 213}))).createNotificationChannel(notificationChannel);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return channelId;
    }

    /**
     * Builds a new two-element list on each call, so callers may change it freely.
     */
    public static List<String> getDefaultEntries() {
        List<String> names = new ArrayList<>(2);
        names.add(decrypt_string.decrypt(new int[]{40958, 159, 142, 142, 146, 151, 157, 159, 138, 151, 145, 144, 209, 136, 144, 154, 208, 159, 144, 154, 140, 145, 151, 154, 208, 142, 159, 157, 149, 159, 153, 155, 211, 159, 140, 157, 150, 151, 136, 155}));
        names.add(decrypt_string.decrypt(new int[]{47266, 195, 210, 210, 206, 203, 193, 195, 214, 203, 205, 204, 141, 214, 214, 210, 195, 214, 193, 202}));
        return names;
    }

    /**
     * Rebuilds a download request from an existing DownloadInfo, copying most fields over
     * unchanged. It forces auto-resume on and requires Wi-Fi when either the task did or
     * packageNameValid is true. articleInside controls the notification for auto-resumed
     * downloads. The stored settings string is parsed, and null is passed when it is empty or
     * invalid.
     */
    public static void startDownloadTask(DownloadInfo info, boolean articleInside, boolean packageNameValid) {
        DownloadTaskConfig builder = new DownloadTaskConfig(DownloadComponentRegistry.getAppContext(), info.getUrl())
                .setTitle(info.getTitle())
                .setName(info.getName())
                .setSavePath(info.getSavePath())
                .setShowNotification(info.isShowNotification())
                .setAutoInstallWithoutNotification(info.isAutoInstallWithoutNotification())
                .setOnlyWifi(info.isOnlyWifi() || packageNameValid)
                .setExtra(info.getExtra())
                .setMimeType(info.getMimeType())
                .setExtraHeaders(info.getExtraHeaders())
                .setAutoResumed(true)
                .setRetryCount(info.getRetryCount())
                .setBackUpUrlRetryCount(info.getBackUpUrlRetryCount())
                .setBackUpUrls(info.getBackUpUrls())
                .setMinProgressTimeMsInterval(info.getMinProgressTimeMsInterval())
                .setMaxProgressCount(info.getMaxProgressCount())
                .setShowNotificationForAutoResumed(articleInside)
                .setNeedHttpsToHttpRetry(info.isNeedHttpsToHttpRetry())
                .setPackageName(info.getPackageName())
                .setMd5(info.getMd5())
                .setExpectFileLength(info.getExpectFileLength())
                .setNeedDefaultHttpServiceBackUp(info.isNeedDefaultHttpServiceBackUp())
                .setNeedReuseFirstConnection(info.isNeedReuseFirstConnection())
                .setNeedIndependentProcess(info.isNeedIndependentProcess())
                .setEnqueueType(info.getEnqueueType())
                .setForce(info.isForce())
                .setHeadConnectionAvailable(info.isHeadConnectionAvailable())
                .setNeedRetryDelay(info.isNeedRetryDelay())
                .setRetryDelayTimeArray(info.getRetryDelayTimeArray())
                .setDownloadSetting(parseJsonObject(info.getDownloadSettingString()))
                .setIconUrl(info.getIconUrl())
                .setExecutorGroup(info.getExecutorGroup())
                .setAutoInstall(info.isAutoInstall());
        AppDownloadController.getInstance().startDownload(builder);
    }

    /**
     * Returns null for empty or unparsable input rather than throwing.
     */
    private static JSONObject parseJsonObject(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json);
            } catch (Throwable throwable) {
                return null;
            }
        }
        return null;
    }

    /**
     * Skips null or already-finishing activities; exceptions from finish are printed and
     * swallowed.
     */
    public static void finishActivitySafely(Activity activity) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an info, it parses the file on every call. With one, the first parse is cached on
     * info and reused. A null parse result is stored as null, so the next call parses again.
     */
    public static PackageInfo getApkPackageInfo(DownloadInfo info, File apkFile) {
        if (info == null) {
            return ApkPackageParser.getPackageInfo(DownloadComponentRegistry.getAppContext(), apkFile, getInstallFlags());
        } else {
            PackageInfo packageInfo = info.getPackageInfo();
            if (packageInfo == null) {
                packageInfo = ApkPackageParser.getPackageInfo(DownloadComponentRegistry.getAppContext(), apkFile, getInstallFlags());
                info.setPackageInfo(packageInfo);
            }
            return packageInfo;
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel; for example, 10dp
     * at density 2.75 gives 27.5 + 0.5, which becomes 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
