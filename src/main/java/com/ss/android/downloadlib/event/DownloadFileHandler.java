/*
 * Post-processes finished downloads selected by isDownloadValid, which asks JsonMerger using the
 * task's settings and MIME type. On finish, it computes a sibling target file named from the
 * source's base name plus a fixed suffix. It then passes the source path, the target and the ad
 * model's extra JSON to the configured ApkRenameHandler. Finally, it overwrites the record's MIME
 * type, name and MD5 to match the target.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.download.api.config.ApkRenameHandler;
import com.ss.android.download.api.util.JsonMerger;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

public class DownloadFileHandler implements DownloadCompleteHandler {
    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) throws BaseException {
        final ApkRenameHandler settings = AdDownloadConfig.getSettingsHolder();
        // When no rename handler is configured, nothing happens, including the record updates
        // below.
        if (downloadInfo != null && settings != null) {
            String packageName = downloadInfo.getPackageName();
            String filePath = downloadInfo.getTargetFilePath();
            File targetFile = buildTargetFile(packageName, filePath);
            final AdDownloadInfo adDownloadInfo = ModelManager.getInstance().getModel(downloadInfo);

            // The handler receives null extras when ModelManager has no ad model for this
            // download.
            settings.handleRename(packageName, filePath, targetFile, adDownloadInfo != null ? JsonUtils.toJsonObject(adDownloadInfo.getExtra()) : null);

            downloadInfo.setMimeType(decrypt_string.decrypt(new int[]{17149, 156, 141, 141, 145, 148, 158, 156, 137, 148, 146, 147, 210, 139, 147, 153, 211, 156, 147, 153, 143, 146, 148, 153, 211, 141, 156, 158, 150, 156, 154, 152, 208, 156, 143, 158, 149, 148, 139, 152}));
            //重命名
            downloadInfo.setName(targetFile.getName());
            //移除 MD5
            downloadInfo.setMd5(null);
        }
    }

    @Override
    public boolean isDownloadValid(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadInfo.getId());
            return JsonMerger.shouldHandle(downloadSettings, downloadInfo.getMimeType());
        }
        return false;
    }

    /**
     * 生成目标文件，重命名
     */
    private File buildTargetFile(String packageName, String sourcePath) {

        File sourceFile = new File(sourcePath);
        String name = sourceFile.getName();
        int lastIndex = name.lastIndexOf('.');
        // Example: "game.1.tmp" keeps "game.1", cutting at the last dot. "update" has no dot and
        // ".hidden" has only a leading one, so both fall back to packageName; a null packageName
        // then becomes the text "null" once the suffix is appended.
        String target = (lastIndex > 0) ? name.substring(0, lastIndex) : packageName;
        target += decrypt_string.decrypt(new int[]{63624, 166, 233, 248, 227});
        // When the source path is a bare file name, getParent is null, and the File constructor
        // then resolves the target name on its own.
        return new File(sourceFile.getParent(), target);
    }
}
