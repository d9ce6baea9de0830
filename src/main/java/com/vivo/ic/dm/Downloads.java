package com.vivo.ic.dm;

import android.net.Uri;

import com.common.decrypt_string;

/**
 * The download manager's column names and status codes. The columns are the names the ad's
 * download (AdDownloadController.enqueueDownload) puts its address, title and file name hint under.
 */
public class Downloads {
    public static class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");
        public static final String COLUMN_URI = decrypt_string.decrypt(new int[]{5914, 111, 104, 115});
        public static final String COLUMN_TITLE = decrypt_string.decrypt(new int[]{24234, 222, 195, 222, 198, 207});
        public static final String COLUMN_FILE_NAME_HINT = decrypt_string.decrypt(new int[]{6224, 56, 57, 62, 36});

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_HTTP_ERROR = 494;
        public static final int STATUS_CANCELED = 490;

        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }

        public static boolean isStatusPause(int status) {
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }
    }
}
