/*
 * Decides whether to remind the user to install a finished download whose package is not yet
 * installed, and shows that reminder as a dialog from a lazily created singleton. The constructor
 * loads pending DownloadRecords through DownloadInfoStore, and saveRecord adds or replaces one and
 * persists the list. showInstallDialog is the entry point: findLatestDownload picks the newest
 * qualifying successful download, and showMatchingRecord weighs it against the newest usable
 * stored record. startInstallGuide then clears the records, shows the dialog and marks the guide
 * as shown. currentTag holds the package of the shown dialog, and isCurrent and clearTag read or
 * reset it.
 */
package com.ss.android.downloadlib.addownload.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.model.dialog.DialogActionListener;
import com.ss.android.download.api.model.dialog.DialogBuilder;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadRecord;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class InstallGuideManager {

    /**
     * Tag passed with every EventLogger.log call from this class.
     */
    private static final String LOG_TAG = "u";

    private static InstallGuideManager instance;

    /**
     * Set by startInstallGuide and never cleared here, so after the first guide showInstallDialog
     * returns false for the life of the instance.
     */
    private boolean installGuideShown = false;

    /**
     * Pending records. saveRecord appends new ones at the end, showMatchingRecord scans from the
     * end, and startInstallGuide empties the list.
     */
    private CopyOnWriteArrayList<DownloadRecord> records;

    /**
     * Package name of the record whose dialog was last shown. clearTag replaces it.
     */
    private String currentTag;

    private DownloadInfoStore recordStore;

    private InstallGuideManager() {
        recordStore = new DownloadInfoStore();
        // Reads the persisted records once, so records saved by an earlier process are available
        // before any saveRecord call.
        records = recordStore.loadRecords(
                decrypt_string.decrypt(new int[]{39392, 147, 144, 191, 129, 132, 191, 137, 142, 147, 148, 129, 140, 140, 191, 130, 129, 131, 139, 191, 132, 137, 129, 140, 143, 135}),
                decrypt_string.decrypt(new int[]{36608, 107, 101, 121, 95, 117, 110, 105, 110, 115, 116, 97, 108, 108, 101, 100, 95, 108, 105, 115, 116}));
    }

    public static InstallGuideManager getInstance() {
        if (instance == null) {
            instance = new InstallGuideManager();
        }
        return instance;
    }

    // Shows the guide for the newest still-pending record, or for the given download when it is newer.
    private boolean showMatchingRecord(Activity activity, DownloadInfo info, boolean completed, Callback callback) {
        boolean result = false;
        try {
            // With no found download and no pending record there is nothing to show.
            if (info == null && records.isEmpty()) {
                return false;
            }
            // A finishing activity cannot host the dialog, so nothing is shown.
            if (activity == null || activity.isFinishing()) {
                return false;
            }
            // With no stored records, the found download is shown directly, wrapped in a record
            // with endTime and startTime of 0 and its target path in the last field.
            if (info != null && records.isEmpty()) {
                startInstallGuide(activity,
                        new DownloadRecord(info.getId(), 0, 0, info.getPackageName(),
                        info.getTitle(), null, info.getTargetFilePath()), completed, callback);
                return true;
            } else {
                // downloadTime stays 0 when info is null, so any surviving record wins the
                // comparison at the check below and info is never dereferenced there.
                long downloadTime = 0;
                if (info != null) {
                    downloadTime = new File(info.getTargetFilePath()).lastModified();
                }
                // Starts at the end of the list, so the most recently added record is tried first.
                // Records whose package is installed or whose mimeType path fails isFileValid are
                // skipped.
                ListIterator<DownloadRecord> it = records.listIterator(records.size());
                while (it.hasPrevious()) {
                    DownloadRecord r = it.previous();
                    if (r == null
                            || JsonUtils.isPackageInstalled(AdDownloadConfig.getContext(), r.packageName)
                            || !JsonUtils.isFileValid(r.mimeType)) {
                        continue;
                    }
                    // Only the first surviving record is compared. For example, if the download's
                    // file was modified at 1000 and the record's at 1200, the record is shown. If
                    // the record's was modified at 900, the download is shown instead.
                    if (downloadTime <= new File(r.mimeType).lastModified()) {
                        startInstallGuide(activity, r, completed, callback);
                    } else {
                        startInstallGuide(activity,
                                new DownloadRecord(info.getId(), 0, 0, info.getPackageName(),
                                info.getTitle(), null, info.getTargetFilePath()), completed, callback);
                    }
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while choosing or showing returns false without logging.
            return false;
        }
        try {
            EventLogger.log(LOG_TAG,
                    decrypt_string.decrypt(new int[]{55392, 20, 18, 25, 51, 8, 15, 23, 41, 14, 19, 20, 1, 12, 12, 36, 9, 1, 12, 15, 7, 64, 9, 19, 51, 8, 15, 23, 90}) + result,
                    null);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when logging throws, so the caller gets false even if a dialog was already
        // started.
        return false;
    }

    public boolean showInstallDialog(Activity activity, boolean completed, Callback callback) {
        // optInt yields 0 for a missing key, so only an explicit value of 1 disables the guide.
        if (AdDownloadConfig.getJsonConfig().optInt(
                decrypt_string.decrypt(new int[]{4775, 195, 206, 212, 198, 197, 203, 194, 248, 206, 201, 212, 211, 198, 203, 203, 248, 198, 215, 215, 248, 195, 206, 198, 203, 200, 192})) == 1 || installGuideShown) {
            return false;
        }
        DownloadInfo info = findLatestDownload(activity);
        return showMatchingRecord(activity, info, completed, callback);
    }

    public void startInstallGuide(Context context, DownloadRecord record, boolean completed, Callback callback) {
        // The in-memory list is emptied before the dialog, and the persisted copy afterwards.
        // installGuideShown is set even when showDialog returns early for lack of ad info. The
        // DownloadSdk start time that findLatestDownload uses as its cutoff is reset here.
        records.clear();
        showDialog(context, record, callback, completed);
        installGuideShown = true;
        DownloadSdk.getInstance(context).resetStartTime();
        recordStore.clearRecords(
                decrypt_string.decrypt(new int[]{42900, 231, 228, 203, 245, 240, 203, 253, 250, 231, 224, 245, 248, 248, 203, 246, 245, 247, 255, 203, 240, 253, 245, 248, 251, 243}),
                decrypt_string.decrypt(new int[]{37207, 60, 50, 46, 8, 34, 57, 62, 57, 36, 35, 54, 59, 59, 50, 51, 8, 59, 62, 36, 35}));
        EventLogger.log(LOG_TAG,
                decrypt_string.decrypt(new int[]{22953, 221, 219, 208, 250, 193, 198, 222, 224, 199, 218, 221, 200, 197, 197, 237, 192, 200, 197, 198, 206, 137, 192, 218, 250, 193, 198, 222, 147, 221, 219, 220, 204}),
                null);
    }

    /**
     * Returns null when the config flag is 0 or missing. Otherwise it queries successful downloads
     * of one MIME type and keeps only those that meet all of these: the package is not installed,
     * the file is valid, the file was modified at or after the SDK start time, and the extra is
     * JSON containing a required key. Of those, it picks the newest by lastModified. For example,
     * with a start time of 600 and files at 500, 800 and 700, the result is the one at 800. An
     * exception returns the best match found so far.
     */
    public DownloadInfo findLatestDownload(Context context) {
        DownloadInfo result = null;
        try {
            long startTime = DownloadSdk.getInstance(context).getStartTime();
            if (AdDownloadConfig.getJsonConfig().optInt(
                    decrypt_string.decrypt(new int[]{21530, 127, 116, 123, 120, 118, 127, 69, 119, 115, 116, 115, 123, 106, 106, 69, 126, 115, 123, 118, 117, 125}), 0) == 0) {
                return null;
            }
            List<DownloadInfo> list = Downloader
                    .getInstance(context)
                    .getSuccessedDownloadInfosWithMimeType(
                            decrypt_string.decrypt(new int[]{11425, 192, 209, 209, 205, 200, 194, 192, 213, 200, 206, 207, 142, 215, 207, 197, 143, 192, 207, 197, 211, 206, 200, 197, 143, 209, 192, 194, 202, 192, 198, 196, 140, 192, 211, 194, 201, 200, 215, 196}));
            if (list == null || list.isEmpty()) {
                return null;
            }
            long latestModified = 0;
            for (DownloadInfo info : list) {
                if (info == null) {
                    continue;
                }
                String packageName = info.getPackageName();
                if (JsonUtils.isPackageInstalled(context, packageName)) {
                    continue;
                }
                String path = info.getTargetFilePath();
                if (!JsonUtils.isFileValid(path)) {
                    continue;
                }
                long lastModified = new File(path).lastModified();
                if (lastModified < startTime || info.getExtra() == null) {
                    continue;
                }
                // A malformed extra only skips this entry.
                try {
                    if (!new JSONObject(info.getExtra()).has(
                            decrypt_string.decrypt(new int[]{22134, 31, 5, 59, 31, 24, 31, 55, 6, 6}))) {
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
                // The first qualifying entry is always taken, and because the comparison is
                // strict, ties keep the earlier entry.
                if (latestModified == 0 || lastModified > latestModified) {
                    result = info;
                    latestModified = lastModified;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * endTime acts as the record's identity. A match is replaced in place, keeping its position.
     * Otherwise the record is appended, which makes it the first one showMatchingRecord tries. The
     * whole list is then persisted, where endTime also becomes its JSON key.
     */
    public void saveRecord(long id, long endTime, long startTime, String packageName, String title, String description, String filePath) {
        boolean flag = false;
        for (int i = 0; i < records.size(); i++) {
            DownloadRecord record = records.get(i);
            if (record != null && record.endTime == endTime) {
                records.set(i, new DownloadRecord(id, endTime, startTime, packageName, title, description, filePath));
                flag = true;
                break;
            }
        }
        if (!flag) {
            DownloadRecord record = new DownloadRecord(id, endTime, startTime, packageName, title, description, filePath);
            records.add(record);
        }

        recordStore.saveRecords(
                decrypt_string.decrypt(new int[]{4608, 115, 112, 95, 97, 100, 95, 105, 110, 115, 116, 97, 108, 108, 95, 98, 97, 99, 107, 95, 100, 105, 97, 108, 111, 103}),
                decrypt_string.decrypt(new int[]{11187, 216, 214, 202, 236, 198, 221, 218, 221, 192, 199, 210, 223, 223, 214, 215, 236, 223, 218, 192, 199}),
                records);
    }

    private void showDialog(Context context, final DownloadRecord record, final Callback callback, boolean completed) {
        // The ad info is looked up by the record's endTime. Without it, an error is reported and
        // no dialog, event or currentTag change happens.
        final AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfoById(record.endTime);
        if (adInfo == null) {
            ExceptionReporter.getInstance().reportError(
                    decrypt_string.decrypt(new int[]{48344, 171, 176, 183, 175, 154, 185, 187, 179, 145, 182, 171, 172, 185, 180, 180, 156, 177, 185, 180, 183, 191, 248, 182, 185, 172, 177, 174, 189, 149, 183, 188, 189, 180, 248, 182, 173, 180, 180}));
            return;
        }
        com.ss.android.download.api.config.DialogBuilder builder = AdDownloadConfig.getInternalConfig();
        String title = null;
        // The title and negative button text depend on completed. In the incomplete case, the
        // negative text is formatted with the host application's label read from its labelRes.
        if (completed) {
            title = decrypt_string.decrypt(new int[]{36936, 118492, 124256, 117697, 71821, 124966, 72684});
        } else {
            title = decrypt_string.decrypt(new int[]{45284, 73956, 123166, 116874, 80704});
        }
        String message = String.format(
                decrypt_string.decrypt(new int[]{45591, 50, 38, 51, 100, 130076, 81258, 125339, 118791, 85275, 119864, 124465, 116956, 123236, 125342, 80594, 85256}),
                TextUtils.isEmpty(record.title) ? decrypt_string.decrypt(new int[]{52504, 106242, 106242, 99091, 82533, 113564, 103308, 112688}) : record.title);
        String positiveText = decrypt_string.decrypt(new int[]{31694, 65797, 75965, 73799, 127755});
        String negativeText = null;
        if (completed) {
            negativeText = decrypt_string.decrypt(new int[]{10860, 85230, 91233, 94693, 107177});
        } else {
            Resources res = context.getResources();
            int ver = context.getApplicationContext().getApplicationInfo().labelRes;
            negativeText = String.format(decrypt_string.decrypt(new int[]{47865, 76537, 125699, 220, 200, 221, 138}), res.getString(ver));
        }
        // The dialog is not cancelable, and its icon is derived from the file at the record's
        // mimeType path.
        builder.showAlertDialog(
                new DialogBuilder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButtonText(positiveText)
                        .setNegativeButtonText(negativeText)
                        .setCancelable(false)
                        .setIcon(JsonUtils.getFileIcon(context, record.mimeType))
                        .setListener(new DialogActionListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                DownloadEventSender.getInstance().sendEvent(
                                        decrypt_string.decrypt(new int[]{54796, 110, 109, 111, 103, 104, 101, 109, 96, 99, 107, 83, 101, 98, 127, 120, 109, 96, 96}),
                                        adInfo);
                                // record.startTime is narrowed to int, so values above
                                // Integer.MAX_VALUE wrap.
                                AppDownloadController.isTaskRunning(context, (int) record.startTime);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                                DownloadEventSender.getInstance().sendEvent(
                                        decrypt_string.decrypt(new int[]{52131, 193, 194, 192, 200, 199, 202, 194, 207, 204, 196, 252, 198, 219, 202, 215}),
                                        adInfo);
                                // Only the negative button notifies the caller; a null callback is
                                // allowed.
                                if (callback != null) {
                                    callback.onDismissed();
                                }
                                // clearTag resets currentTag only when its argument is empty or
                                // equals currentTag.
                                clearTag(
                                        decrypt_string.decrypt(new int[]{6080}));
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                clearTag(
                                        decrypt_string.decrypt(new int[]{9627}));
                            }
                        })
                        .setStyle(1)
                        .create());
        DownloadEventSender.getInstance().sendEvent(
                decrypt_string.decrypt(new int[]{31435, 169, 170, 168, 160, 175, 162, 170, 167, 164, 172, 148, 184, 163, 164, 188}),
                adInfo);
        // Set after the dialog is requested, so the listener callbacks that run later see this
        // package.
        currentTag = record.packageName;
    }

    public boolean isCurrent(String tag) {
        // TextUtils.equals treats two nulls as equal, so isCurrent(null) is true before any dialog
        // has set the tag.
        return TextUtils.equals(currentTag, tag);
    }

    public void clearTag(String tag) {
        // An empty or null tag resets unconditionally. Any other tag resets only when it matches,
        // so a caller holding an older tag cannot clear a newer dialog's tag.
        if (TextUtils.isEmpty(tag)
                || (tag != null && TextUtils.equals(currentTag, tag))) {
            currentTag = decrypt_string.decrypt(new int[]{20185});
        }
    }

    public void showDelegateActivity(AdDownloadInfo adInfo) {
        // Runs only when the config value is exactly 1, which defaults to 0 when the key is
        // missing.
        int optInt = AdDownloadConfig.getJsonConfig().optInt(
                decrypt_string.decrypt(new int[]{64368, 21, 30, 17, 18, 28, 21, 47, 31, 0, 21, 30, 47, 17, 0, 0, 47, 20, 25, 17, 28, 31, 23}), 0);
        if (optInt != 1) {
            return;
        }
        if (!adInfo.isDeleted() && adInfo.isEnableNewActivity()) {
            // Below API 34 the info is marked deleted before the activity starts, so a repeat call
            // skips it. On API 34 and above nothing happens and the flag stays unset.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                adInfo.setDeleted(true);
                TTDelegateActivity.startCompletedDownload(adInfo);
            }
        }
    }

    /**
     * Notified only when the user presses the dialog's negative button.
     */
    public interface Callback {
        void onDismissed();
    }

}
