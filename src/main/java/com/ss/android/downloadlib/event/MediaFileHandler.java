/*
 * Handles finished downloads whose per-task settings flag, as checked by DownloadSettingsHelper,
 * is enabled. The saved file is first renamed after the app label read from its package info. Only
 * if the rename succeeds, or the name already matches, is the file recorded in the MediaStore.
 * That step looks up an existing Files row by path and stores its content URI in the record's DB
 * JSON data. If no row is found, it asks MediaScannerConnection to scan the file, and when the
 * callback arrives it stores the scanned URI and persists the record through the download cache.
 */
package com.ss.android.downloadlib.event;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.socialbase.appdownloader.DownloadInstallHelper;
import com.ss.android.socialbase.appdownloader.util.apk.ApkLabelHelper;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;

import java.io.File;

public class MediaFileHandler implements DownloadCompleteHandler {
    private boolean renameByPackageInfo(DownloadInfo downloadInfo) {
        boolean isSuccess = false;
        // The full path is built from the save path and the current name, the same way
        // insertMediaRecord builds it, so after a rename both see the same file.
        String apkUrl = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        File file = new File(apkUrl);
        PackageInfo packageInfo = DownloadInstallHelper.getApkPackageInfo(downloadInfo, file);
        String appName = ApkLabelHelper.getAppLabel(AdDownloadConfig.getContext(), packageInfo, apkUrl);
        // Without a label there is no rename and the result is false, which also skips the media
        // record.
        if (!TextUtils.isEmpty(appName)) {
            String newName = appName + decrypt_string.decrypt(new int[]{31624, 166, 233, 248, 227});
            // Example: the label "Maps" gives "Maps" plus the fixed suffix; if that already equals
            // the current name, no rename is attempted and the result is true.
            if (!newName.equals(downloadInfo.getName())) {
                try {
                    // renameTo signals failure by returning false, and the record's name changes
                    // only after a true result, so the record and the disk stay in step.
                    isSuccess = file.renameTo(new File(downloadInfo.getSavePath() + File.separator + newName));
                    if (isSuccess) {
                        downloadInfo.setName(newName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    private void insertMediaRecord(Context context, DownloadInfo downloadInfo) {
        String filePath = downloadInfo.getSavePath() + File.separator + downloadInfo.getName();
        ContentResolver resolver = context.getContentResolver();
        String volume = decrypt_string.decrypt(new int[]{3422, 59, 38, 42, 59, 44, 48, 63, 50});
        // The same volume string builds both the query URI here and the per-row URI below.
        Uri uri = MediaStore.Files.getContentUri(volume);
        String _id = decrypt_string.decrypt(new int[]{65527, 168, 158, 147});
        String selection = decrypt_string.decrypt(new int[]{2474, 245, 206, 203, 222, 203, 151, 149, 138});
        String[] selectionArgs = new String[]{filePath};
        String[] projection = new String[]{
                _id
        };
        // Queries only the id column, filtered by the fixed selection with the full file path as
        // its only argument.
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is used if several rows match.
            int id = cursor.getInt(cursor
                    .getColumnIndex(_id));
            String mediaUri = ContentUris.withAppendedId(MediaStore.Files.getContentUri(volume), id).toString();
            // On this branch the URI is put into the record's DB JSON data directly, while the
            // scan branch also calls updateDownloadInfo on the download cache.
            downloadInfo.safePutToDBJsonData(decrypt_string.decrypt(new int[]{50900, 178, 189, 184, 177, 139, 183, 187, 186, 160, 177, 186, 160, 139, 161, 166, 189}), mediaUri);
        } else {
            // When no row exists, the file is scanned with a fixed MIME type; the callback can run
            // after this method has returned, so its write reaches the record through the download
            // cache update.
            MediaScannerConnection.scanFile(context, new String[] {filePath}, new String[]{decrypt_string.decrypt(new int[]{18001, 48, 33, 33, 61, 56, 50, 48, 37, 56, 62, 63, 126, 39, 63, 53, 127, 48, 63, 53, 35, 62, 56, 53, 127, 33, 48, 50, 58, 48, 54, 52, 124, 48, 35, 50, 57, 56, 39, 52})},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // A null URI from the scan leaves the record unchanged.
                            if (uri != null) {
                                String mediaUri=uri.toString();
                                downloadInfo.safePutToDBJsonData(decrypt_string.decrypt(new int[]{11281,119,120,125,116,78,114,126,127,101,116,127,101,78,100,99,120}),mediaUri);
                                DownloadComponentRegistry.getDownloadCache().updateDownloadInfo(downloadInfo);
                            }
                        }
                    });
        }
        // The cursor is closed on both branches once the query is done.
        DownloadUtils.closeQuietly(cursor);
    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) throws BaseException {
        if (downloadInfo != null) {
            // Media insertion runs only when the rename step returns true.
            boolean isSuccess = renameByPackageInfo(downloadInfo);
            if (isSuccess) {
                insertMediaRecord(AdDownloadConfig.getContext(), downloadInfo);
            }
        }
    }

    @Override
    public boolean isDownloadValid(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadInfo.getId());
            return DownloadSettingsHelper.isSettingsFlagEnabled(downloadSettings);
        }
        return false;
    }
}
