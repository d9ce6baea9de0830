package com.ss.android.socialbase.downloader.message;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class DownloadStatusChecks {
    // True when the task's setting for this key equals 1; a null task counts as false.
    public static boolean isCompleted(DownloadInfo info) {
        // This must stay before info.getId(), or a null task would throw instead of returning
        // false.
        if (info == null) {
            return false;
        }
        // Only a setting exactly equal to 1 yields true. Zero, 2 or any other value counts as
        // false.
        return DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{51898,213,202,206,211,215,211,192,223,229,210,223,219,222,229,200,223,203,207,223,201,206})) == 1;
    }

    // True when the task's setting for this key equals 1; a null task counts as false.
    public static boolean isFailed(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        return DownloadSettings.getByTaskId(info.getId()).getInt(decrypt_string.decrypt(new int[]{47704,55,40,44,49,53,49,34,61,7,43,57,46,61,7,40,57,44,48})) == 1;
    }
}
