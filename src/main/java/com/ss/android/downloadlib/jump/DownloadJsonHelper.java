/*
 * Fills caller-supplied JSONObjects with download and device state for reporting. fillDownloadInfo
 * and fillDownloadStats both start with fillBasicInfo, which copies progress fields from a
 * DownloadInfo. They add ad-record fields only when AdDownloadManager finds an AdDownloadInfo for
 * that download. The other methods add device state: installed-package versions, permission to
 * install from unknown sources, ROM version data, and build/debug environment flags. Most yes/no
 * values are written as 1 for true and 2 for false, and most methods catch and print their own
 * exceptions, so a failure can leave an object partly filled.
 */
package com.ss.android.downloadlib.jump;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.appdownloader.UnknownSourceInstaller;
import com.ss.android.socialbase.appdownloader.install.DevEnvChecker;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.appdownloader.notification.NotificationHelper;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless helper; all methods are static, and each writes keys into the object it is given,
 * replacing any key that already exists.
 */
public class DownloadJsonHelper {

    /**
     * Basic fields are written even when no ad record exists; the completion flag and ad model
     * fields are added only after a record is found.
     */
    public static void fillDownloadInfo(DownloadInfo downloadInfo, JSONObject object) {
        try {
            fillBasicInfo(downloadInfo, object);
            // Looked up by the DownloadInfo itself, while fillBasicInfo looks up the same kind of
            // record by download id.
            AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
            if (adDownloadInfo == null) {
                return;
            }
            object.put(decrypt_string.decrypt(new int[]{18849, 200, 210, 254, 212, 209, 197, 192, 213, 196, 254, 197, 206, 214, 207, 205, 206, 192, 197}), adDownloadInfo.isCompleted() ? 1 : 2);
            fillAdModelInfo(adDownloadInfo, object);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike fillDownloadInfo, this returns before writing anything when there is no ad record.
     * Each call has a side effect: it bumps and persists the record's show count. Calling it twice
     * for one report therefore counts two shows.
     */
    public static void fillDownloadStats(DownloadInfo downloadInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }
        try {
            fillBasicInfo(downloadInfo, object);
            // Elapsed milliseconds since the record's pending time, measured at the moment of the
            // call.
            object.putOpt(decrypt_string.decrypt(new int[]{44878, 58, 39, 35, 43, 17, 47, 40, 58, 43, 60, 17, 45, 34, 39, 45, 37}), System.currentTimeMillis() - adDownloadInfo.getPendingTime());
            object.putOpt(decrypt_string.decrypt(new int[]{29637, 166, 169, 172, 166, 174, 154, 161, 170, 178, 171, 169, 170, 164, 161, 154, 182, 172, 191, 160}), adDownloadInfo.getStartTime());
            object.putOpt(decrypt_string.decrypt(new int[]{42516, 112, 123, 99, 122, 120, 123, 117, 112, 75, 120, 113, 122, 115, 96, 124}), downloadInfo.getCurBytes());
            object.putOpt(decrypt_string.decrypt(new int[]{52201, 141, 134, 158, 135, 133, 134, 136, 141, 182, 136, 153, 130, 182, 154, 128, 147, 140}), downloadInfo.getTotalBytes());
            // The increment and save come before the count is written, so the reported value
            // includes this call; for example, a stored count of 2 is saved and reported as 3.
            adDownloadInfo.incrementShowCount();
            AdDownloadCache.getInstance().save(adDownloadInfo);
            object.put(decrypt_string.decrypt(new int[]{26551, 212, 219, 222, 212, 220, 232, 199, 214, 194, 196, 210, 232, 195, 222, 218, 210, 196}), adDownloadInfo.getShowCount());
            // Stored as a fraction in 0..1, not a percentage; for example, 512 of 2048 bytes gives
            // 0.25. It stays 0 when the total is unknown or zero, which keeps the double division
            // from producing Infinity or NaN, values JSONObject.put rejects.
            double percent = 0d;
            long totalBytes = downloadInfo.getTotalBytes();
            long curBytes = downloadInfo.getCurBytes();
            if (curBytes >= 0 && totalBytes > 0) {
                percent = (double) curBytes / (double) totalBytes;
            }
            object.put(decrypt_string.decrypt(new int[]{46365, 121, 114, 106, 115, 113, 114, 124, 121, 66, 109, 120, 111, 126, 120, 115, 105}), percent);
            object.put(decrypt_string.decrypt(new int[]{32456, 172, 167, 191, 166, 164, 167, 169, 172, 151, 187, 188, 169, 188, 189, 187}), downloadInfo.getRealStatus());
            // A single clock reading is shared by both elapsed values below, so they are measured
            // from the same instant.
            long now = System.currentTimeMillis();
            long createTime = adDownloadInfo.getCreateTime();
            // Only positive timestamps produce an elapsed value; an unset time of 0 would
            // otherwise report the whole current epoch time.
            if (createTime > 0) {
                object.put(decrypt_string.decrypt(new int[]{17149, 137, 148, 144, 152, 162, 155, 143, 146, 144, 162, 142, 137, 156, 143, 137, 162, 153, 146, 138, 147, 145, 146, 156, 153}), now - createTime);
            }
            long preferStartTime = adDownloadInfo.getPreferredStartTime();
            if (preferStartTime > 0) {
                object.put(decrypt_string.decrypt(new int[]{51241, 93, 64, 68, 76, 118, 79, 91, 70, 68, 118, 77, 70, 94, 71, 69, 70, 72, 77, 118, 91, 76, 90, 92, 68, 76}), now - preferStartTime);
            }
            // putOpt writes nothing when the value is null, so a missing sub-status or file key
            // leaves its key absent.
            object.putOpt(decrypt_string.decrypt(new int[]{15593, 143, 136, 128, 133, 182, 154, 157, 136, 157, 156, 154}), adDownloadInfo.getSubStatus());
            object.putOpt(decrypt_string.decrypt(new int[]{57061, 131, 132, 140, 137, 186, 136, 150, 130}), adDownloadInfo.getFileKey());
            object.put(decrypt_string.decrypt(new int[]{51602, 246, 253, 229, 252, 254, 253, 243, 246, 205, 244, 243, 251, 254, 247, 246, 205, 230, 251, 255, 247, 225}), adDownloadInfo.getClickCount());
            object.put(decrypt_string.decrypt(new int[]{10787, 64, 66, 77, 124, 80, 75, 76, 84, 124, 77, 76, 87, 74, 69, 74, 64, 66, 87, 74, 76, 77}), NotificationHelper.areNotificationsEnabled2() ? 1 : 2);
            object.put(decrypt_string.decrypt(new int[]{2131, 53, 58, 33, 32, 39, 12, 32, 35, 54, 54, 55, 12, 39, 58, 62, 54}), downloadInfo.getFirstSpeedTime());
            object.put(decrypt_string.decrypt(new int[]{29450, 107, 102, 102, 85, 105, 101, 100, 100, 111, 105, 126, 85, 126, 99, 103, 111}), downloadInfo.getAllConnectTime());
            object.put(decrypt_string.decrypt(new int[]{3040, 132, 143, 151, 142, 140, 143, 129, 132, 191, 144, 146, 133, 144, 129, 146, 133, 191, 148, 137, 141, 133}), downloadInfo.getDownloadPrepareTime());
            // Total time is the sum of the real download, connect and prepare durations, each read
            // from DownloadInfo.
            object.put(decrypt_string.decrypt(new int[]{46766, 202, 193, 217, 192, 194, 193, 207, 202, 241, 218, 199, 195, 203}), downloadInfo.getRealDownloadTime() + downloadInfo.getAllConnectTime() + downloadInfo.getDownloadPrepareTime());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a null DownloadInfo, in which case only the three device flags at the end are
     * written. It catches Exception rather than Throwable, unlike its callers.
     */
    public static void fillBasicInfo(DownloadInfo downloadInfo, JSONObject object) {
        try {
            if (downloadInfo != null) {
                object.putOpt(decrypt_string.decrypt(new int[]{21334, 34, 57, 34, 55, 58, 9, 52, 47, 34, 51, 37}), downloadInfo.getTotalBytes());
                object.putOpt(decrypt_string.decrypt(new int[]{51773, 94, 72, 79, 98, 95, 68, 73, 88, 78}), downloadInfo.getCurBytes());
                object.putOpt(decrypt_string.decrypt(new int[]{19896, 219, 208, 205, 214, 211, 231, 219, 215, 205, 214, 204}), downloadInfo.getChunkCount());
                object.putOpt(decrypt_string.decrypt(new int[]{37952, 33, 48, 48, 31, 46, 33, 45, 37}), downloadInfo.getTitle());
                object.putOpt(decrypt_string.decrypt(new int[]{1487, 161, 170, 187, 184, 160, 189, 164, 144, 190, 186, 174, 163, 166, 187, 182}), downloadInfo.getNetworkQuality());
                object.putOpt(decrypt_string.decrypt(new int[]{19249, 66, 80, 71, 84, 110, 65, 80, 69, 89}), downloadInfo.getSavePath());
                object.putOpt(decrypt_string.decrypt(new int[]{49400, 158, 145, 148, 157, 167, 150, 153, 149, 157}), downloadInfo.getName());
                object.putOpt(decrypt_string.decrypt(new int[]{59907, 103, 108, 116, 109, 111, 108, 98, 103, 92, 112, 119, 98, 119, 118, 112}), downloadInfo.getRealStatus());
                // The ad record is found by download id here, so pending and start times are added
                // only when AdDownloadManager has a record for that id.
                AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo.getId());
                if (adDownloadInfo != null) {
                    object.putOpt(decrypt_string.decrypt(new int[]{24915, 48, 63, 58, 48, 56, 12, 55, 60, 36, 61, 63, 60, 50, 55, 12, 39, 58, 62, 54}), adDownloadInfo.getPendingTime());
                    object.putOpt(decrypt_string.decrypt(new int[]{14539, 168, 167, 162, 168, 160, 148, 175, 164, 188, 165, 167, 164, 170, 175, 148, 184, 162, 177, 174}), adDownloadInfo.getStartTime());
                }
            }
            // Device state is encoded 1 for yes and 2 for no, matching the other flags in this
            // class.
            object.putOpt(decrypt_string.decrypt(new int[]{19492, 84, 65, 86, 73, 77, 87, 87, 77, 75, 74, 123, 74, 75, 80, 77, 66, 77, 71, 69, 80, 77, 75, 74}), NotificationHelper.areNotificationsEnabled2() ? 1 : 2);
            object.putOpt(decrypt_string.decrypt(new int[]{58914, 76, 71, 86, 85, 77, 80, 73, 125, 67, 84, 67, 75, 78, 67, 64, 78, 71}), DownloadUtils.isNetworkAvailable(AdDownloadConfig.getContext()) ? 1 : 2);
            object.putOpt(decrypt_string.decrypt(new int[]{5681, 95, 84, 69, 70, 94, 67, 90, 110, 88, 66, 110, 70, 88, 87, 88}), DownloadUtils.isWifiConnected(AdDownloadConfig.getContext()) ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently when either argument is null. Note that the patch flag below uses 1/0, not
     * the 1/2 encoding used elsewhere.
     */
    public static void fillAdModelInfo(AdDownloadInfo modelInfo, JSONObject object) {
        if (object == null) {
            return;
        }
        if (modelInfo == null) {
            return;
        }
        try {
            object.put(decrypt_string.decrypt(new int[]{4333, 132, 158, 178, 157, 140, 153, 142, 133, 178, 140, 157, 157, 129, 148, 178, 133, 140, 131, 137, 129, 136, 137}), modelInfo.shouldPatch() ? 1 : 0);
            object.put(decrypt_string.decrypt(new int[]{8782, 33, 60, 39, 41, 39, 32, 17, 35, 39, 35, 43, 17, 58, 55, 62, 43}), modelInfo.getMimeType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a per-task settings array of package names. For each installed package it writes one
     * entry: the key is the package name after a regex replacement, and the value is the version
     * code and source directory joined by the same separator. Packages that AppPackageUtils cannot
     * resolve are skipped.
     */
    public static void fillTaskInfo(JSONObject jsonObject, int downloadInfoID) {
        // The separator serves as the replacement text in package-name keys and as the joiner
        // between version code and source directory.
        String separator = decrypt_string.decrypt(new int[]{26016, 255});
        if (jsonObject == null) {
            return;
        }
        // A null array, such as when the setting is absent for this task, skips the package loop,
        // but the install-permission flag is still written.
        JSONArray jsonArray = DownloadSettings.getByTaskId(downloadInfoID).getJsonArray(decrypt_string.decrypt(new int[]{11475, 178, 187, 140, 161, 182, 163, 188, 161, 167, 140, 176, 188, 189, 181, 186, 180}));
        if (jsonArray != null) {
            // One exception ends the loop; entries already put remain in the object.
            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String pack = jsonArray.getString(i);
                    AppPackageUtils.AppInfo info = AppPackageUtils.getAppInfo(pack);
                    if (info == null) {
                        continue;
                    }
                    // replaceAll treats its first argument as a regular expression, not literal
                    // text.
                    pack = pack.replaceAll(decrypt_string.decrypt(new int[]{50154, 182, 196}), separator);
                    jsonObject.put(pack, info.getVersionCode() + separator + info.getSourceDir());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Kept in its own try so a failure in the package loop cannot prevent this flag; a failure
        // here is dropped without logging.
        try {
            boolean canInstall = UnknownSourceInstaller.canInstallUnknownSource(DownloadComponentRegistry.getAppContext());
            int emd = canInstall ? 1 : 2;
            jsonObject.put(decrypt_string.decrypt(new int[]{59810, 203, 209, 253, 215, 204, 201, 204, 205, 213, 204, 253, 209, 205, 215, 208, 193, 199, 253, 199, 204, 195, 192, 206, 199, 198}), emd);
        } catch (Throwable e) {
            // ignored
        }
    }

    /**
     * Joins the ad's package name with a fixed suffix through CommonUtils.joinValues and stores
     * the result under a single key. adBase must be non-null, since nothing here catches
     * exceptions. Returns the same object for chaining.
     */
    public static JSONObject putAppInfo(JSONObject jsonObject, AdBase adBase) {
        String pkgKey = CommonUtils.joinValues(new String[]{adBase.getPackageName(), decrypt_string.decrypt(new int[]{36600, 151, 136, 157, 150, 167, 141, 138, 148, 167, 150, 151, 140, 167, 157, 128, 145, 139, 140})});
        CommonUtils.put(jsonObject, decrypt_string.decrypt(new int[]{52698, 181, 170, 191, 180, 133, 175, 168, 182}), pkgKey);
        return jsonObject;
    }

    /**
     * Both keys share a prefix built from the ROM version name after a regex replacement. Each key
     * gets a fixed suffix, one holding a version code and one a version name, both looked up
     * through CommonUtils. Returns the same object.
     */
    public static JSONObject putVersionInfo(JSONObject jsonObject, AdBase model) {
        String rom = RomUtils.getRomVersionName().replaceAll(decrypt_string.decrypt(new int[]{6727, 27, 105}), decrypt_string.decrypt(new int[]{9568, 63}));
        CommonUtils.put(jsonObject, rom + decrypt_string.decrypt(new int[]{41082, 90, 12, 31, 8, 9, 19, 21, 20, 57, 21, 30, 31}),
                CommonUtils.getVersionCodeOf(AdDownloadConfig.getContext(), RomUtils.getRomVersionName()));
        // Rebuilds the same prefix as rom from a fresh getRomVersionName call.
        CommonUtils.put(jsonObject, RomUtils.getRomVersionName().replaceAll(decrypt_string.decrypt(new int[]{6727, 27, 105}), decrypt_string.decrypt(new int[]{9568, 63})) + decrypt_string.decrypt(new int[]{27119, 207, 153, 138, 157, 156, 134, 128, 129, 161, 142, 130, 138}),
                CommonUtils.getVersionNameOf(AdDownloadConfig.getContext(), RomUtils.getRomVersionName()));
        return jsonObject;
    }

    /**
     * Writes build and runtime environment data from DevEnvChecker. String values go through
     * putOpt, so null results are omitted. Boolean checks use the 1/2 encoding. An exception from
     * any check stops the remaining keys from being written.
     */
    public static void fillEnvironmentInfo(JSONObject jsonObject) {
        try {
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{64752, 152, 145, 130, 157, 159, 158, 137, 175, 145, 128, 153, 175, 134, 149, 130, 131, 153, 159, 158}), DevEnvChecker.getBuildTags());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{7044, 236, 229, 246, 233, 235, 234, 253, 219, 246, 225, 232, 225, 229, 247, 225, 219, 240, 253, 244, 225}), DevEnvChecker.getQemuProp());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{34692, 236, 229, 246, 233, 235, 234, 253, 219, 230, 241, 237, 232, 224, 219, 242, 225, 246, 247, 237, 235, 234}), DevEnvChecker.getSecureProp());
            // Dev-settings and adb checks need the app context held by AdDownloadConfig.
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{54190, 222, 219, 220, 203, 241, 195, 193, 202, 203}), DevEnvChecker.isDevSettingsSafe(AdDownloadConfig.getContext()) ? 1 : 2);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{63761, 97, 100, 99, 116, 78, 124, 126, 117, 116, 78, 116, 127, 112, 115, 125, 116}), DevEnvChecker.isSystemDebuggable() ? 1 : 2);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{28867, 171, 162, 177, 174, 172, 173, 186, 156, 181, 166, 177, 176, 170, 172, 173}), DevEnvChecker.getBuildFlavor());
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{30521, 73, 76, 75, 92, 102, 92, 87, 81, 88, 87, 90, 92, 93, 102, 84, 86, 93, 92}), DevEnvChecker.isAdbSafe(AdDownloadConfig.getContext()) ? 1 : 2);
            jsonObject.putOpt(decrypt_string.decrypt(new int[]{7754, 58, 63, 56, 47, 21, 47, 36, 34, 43, 36, 41, 47, 46, 21, 39, 37, 46, 47, 21, 47, 36, 43, 40, 38, 47}), DevEnvChecker.isRunningAsRoot() ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
