/*
 * Downloads an update package, saves it under the app's files directory, checks it and hands it to
 * PluginLoader for installation, then reports each outcome to LoadEventReporter.
 * downloadAndInstall starts the network request. Its listener writes the stream to disk and calls
 * verifyAndInstall only if that copy succeeds. verifyAndInstall reads an integer flag from the
 * archive's manifest metadata, compares the file digest with UpdateResult.expectedDigest and
 * builds an UpdateRecord for PluginLoader.install. It returns a numeric code to the listener,
 * which treats any non-zero code as failure, removes the installed record and passes the code to
 * LoadEventReporter.
 */
package com.vivo.unionsdk.apkinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.dynamic.stability.LoadEventReporter;
import com.vivo.unionsdk.m.b.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.UpdateRecord;
import com.vivo.unionsdk.module.update.check.result.UpdateResult;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.net.StreamDataListener;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

public class ApkInstaller {

    /**
     * Returns a status code instead of throwing: -1 for a null context or item, 3 when the archive
     * cannot be parsed, 2 when no non-zero flag is found, 4 on a digest mismatch, 5 when
     * PluginLoader.install fails and 0 on success. None of these is 1, which the caller reports
     * for a failed copy, so each reported code points to one step.
     */
    private static int verifyAndInstall(Context context, String path, UpdateResult item) {
        String tag = decrypt_string.decrypt(new int[]{60073, 237, 198, 222, 199, 197, 198, 200, 205, 251, 204, 216, 220, 204, 218, 221});
        if (context == null || item == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{62977, 105, 96, 111, 101, 109, 100, 87, 100, 115, 114, 104, 110, 111, 45, 33, 98, 110, 111, 117, 100, 121, 117, 33, 110, 115, 33, 100, 111, 117, 104, 117, 120, 33, 104, 114, 33, 111, 116, 109, 109}));
            return -1;
        }
        // Stays 0 unless the metadata holds a non-zero integer. A null metadata bundle (the
        // exception is caught below), a missing entry, a value that Helpers.stringToInt turns into
        // its default 0, or any exception while reading all lead to the return of 2 below.
        int flags = 0;
        try {
            // Without PackageManager.GET_META_DATA, applicationInfo.metaData is not filled in.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle meta = info.applicationInfo.metaData;
                Object vf = meta.get(decrypt_string.decrypt(new int[]{65454, 239, 254, 231, 241, 248, 235, 252, 253, 231, 225, 224}));
                if (vf != null) {
                    flags = Helpers.stringToInt(vf.toString(), 0);
                }
            } else {
                LOG.d(tag, decrypt_string.decrypt(new int[]{10619, 19, 26, 21, 31, 23, 30, 45, 30, 9, 8, 18, 20, 21, 87, 91, 43, 26, 24, 16, 26, 28, 30, 50, 21, 29, 20, 91, 18, 8, 91, 21, 14, 23, 23}));
                return 3;
            }
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{19934, 182, 191, 176, 186, 178, 187, 136, 187, 172, 173, 183, 177, 176}), e);
        }
        if (flags == 0) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{2764, 164, 173, 162, 168, 160, 169, 236, 186, 169, 190, 191, 165, 163, 162, 224, 236, 188, 173, 190, 191, 169, 236, 173, 188, 165, 236, 186, 169, 190, 191, 165, 163, 162, 236, 169, 190, 190, 163, 190}));
            return 2;
        }
        File file = new File(path);
        String digest = FileUtils.digest(file, decrypt_string.decrypt(new int[]{54562, 111, 102, 23}));
        // Three cases are rejected: an empty expected digest, an empty computed digest, or two
        // values that differ in more than letter case. For example, "AB12" and "ab12" pass.
        if (TextUtils.isEmpty(item.expectedDigest) || TextUtils.isEmpty(digest) || !item.expectedDigest.equalsIgnoreCase(digest)) {
            LOG.e(tag, decrypt_string.decrypt(new int[]{54043, 115, 122, 117, 127, 119, 126, 77, 126, 105, 104, 114, 116, 117, 55, 59, 125, 114, 119, 126, 59, 117, 116, 111, 59, 118, 122, 111, 120, 115, 59, 110, 117, 114, 116, 117, 59, 107, 119, 110, 124, 114, 117, 58}));
            return 4;
        }
        // The record describes the verified local file: state is -1, flags is the metadata value
        // read above, and downloadUrl holds the local path rather than the remote URL.
        UpdateRecord recordItem = new UpdateRecord();
        recordItem.state = -1;
        recordItem.path = FileUtils.digest(file, decrypt_string.decrypt(new int[]{20156, 239, 244, 253, 145, 142, 137, 138}));
        recordItem.name = item.name;
        recordItem.versionCode = item.versionCode;
        recordItem.flags = flags;
        recordItem.downloadUrl = path;
        boolean success = PluginLoader.install(context, recordItem);
        LOG.d(tag, decrypt_string.decrypt(new int[]{60981, 93, 84, 91, 81, 89, 80, 99, 80, 71, 70, 92, 90, 91, 25, 21, 81, 90, 66, 91, 89, 90, 84, 81, 21, 90, 94, 25, 21, 92, 91, 70, 65, 84, 89, 89, 21, 69, 84, 86, 94, 84, 82, 80, 21, 71, 80, 70, 64, 89, 65, 21, 8, 21}) + success);
        return success ? 0 : 5;
    }

    /**
     * This runs asynchronously and returns before the download finishes. The outcome is only
     * logged and passed to LoadEventReporter.
     */
    public static void downloadAndInstall(final Context context, UpdateResult result) {
        final String tag = decrypt_string.decrypt(new int[]{22969, 253, 214, 206, 215, 213, 214, 216, 221, 235, 220, 200, 204, 220, 202, 205});
        if (result == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{56883, 65, 86, 66, 70, 86, 64, 71, 31, 19, 87, 92, 68, 93, 95, 92, 82, 87, 19, 85, 82, 90, 95, 86, 87, 31, 19, 86, 93, 71, 90, 71, 74, 19, 90, 64, 19, 93, 70, 95}));
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{35049, 141, 134, 158, 135, 133, 134, 136, 141, 201, 159, 140, 155, 154, 128, 134, 135, 201}) + result.name);
        // Copied into a final local so the anonymous listener, which runs later on completion, can
        // read it.
        final UpdateResult item = result;
        DataRequester.request(result.downloadUrl, 1, null, new StreamDataListener() {
            @Override
            public void onStreamLoaded(InputStream stream) {
                // This record carries only the name, versionCode and state, so
                // PluginLoader.deleteInstalled can remove a failed install. verifyAndInstall
                // builds its own record for the install itself.
                UpdateRecord recordItem = new UpdateRecord();
                recordItem.versionCode = item.versionCode;
                recordItem.name = item.name;
                recordItem.state = -1;
                String versionTemp = String.valueOf(recordItem.versionCode);
                LoadEventReporter.reportVersion(context, String.valueOf(recordItem.versionCode));
                // The target is the update's name appended to a fixed path under the internal
                // files directory, so a later download with the same name writes to the same file.
                String savePath = context.getFilesDir().getAbsolutePath() + decrypt_string.decrypt(new int[]{55208, 135, 222, 193, 222, 199, 221, 198, 193, 199, 198, 219, 204, 195, 247, 221, 216, 204, 201, 220, 205, 135, 204, 199, 223, 198, 196, 199, 201, 204, 135, 222, 205, 218, 247}) + item.name;
                boolean copied = FileUtils.copyToFile(stream, new File(savePath), false);
                String tagTemp = decrypt_string.decrypt(new int[]{64161, 229, 206, 214, 207, 205, 206, 192, 197, 243, 196, 208, 212, 196, 210, 213});
                // Verification and install run only after the whole stream has been written. A
                // failed copy is reported with code 1, and nothing is deleted.
                if (copied) {
                    int installCode = verifyAndInstall(context, savePath, item);
                    if (installCode != 0) {
                        LOG.e(tagTemp, decrypt_string.decrypt(new int[]{10684, 206, 217, 205, 201, 217, 207, 200, 144, 156, 204, 208, 201, 219, 213, 210, 156, 217, 206, 206, 211, 206, 157}));
                        // deleteInstalled has its own try block, so an exception there is only
                        // logged and the failure report after it is still sent.
                        try {
                            PluginLoader.deleteInstalled(context, recordItem);
                        } catch (Exception e) {
                            LOG.e(tagTemp, decrypt_string.decrypt(new int[]{21657, 235, 252, 232, 236, 252, 234, 237, 181, 185, 233, 245, 236, 254, 240, 247, 185, 252, 235, 235, 246, 235, 181, 185, 235, 252, 244, 246, 239, 252, 184}));
                        }
                        LoadEventReporter.report(context, 1, installCode, versionTemp);
                    } else {
                        LOG.d(tagTemp, decrypt_string.decrypt(new int[]{19799, 37, 50, 38, 34, 50, 36, 35, 123, 119, 39, 59, 34, 48, 62, 57, 119, 62, 57, 36, 35, 54, 59, 59, 119, 36, 34, 52, 52, 50, 36, 36, 118}));
                        LoadEventReporter.report(context, 0, installCode, versionTemp);
                    }
                } else {
                    LoadEventReporter.report(context, 1, 1, versionTemp);
                    LOG.e(tagTemp, decrypt_string.decrypt(new int[]{61702, 116, 99, 119, 115, 99, 117, 114, 42, 38, 101, 105, 118, 127, 38, 96, 103, 111, 106, 99, 98, 39}));
                }
            }

            @Override
            public void onDataLoadFailed(ResultStatus resultStatus) {
                // A failed download is logged but never reported to LoadEventReporter.
                LOG.e(decrypt_string.decrypt(new int[]{16167, 99, 72, 80, 73, 75, 72, 70, 67, 117, 66, 86, 82, 66, 84, 83}),
                      decrypt_string.decrypt(new int[]{40204, 126, 105, 125, 121, 105, 127, 120, 32, 44, 104, 99, 123, 98, 96, 99, 109, 104, 44, 105, 126, 126, 99, 126, 45}));
            }
        }, null);
    }

}
