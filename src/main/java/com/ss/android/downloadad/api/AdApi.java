package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface AdApi {

    default Dialog showDownloadDialog(Context arg0, String arg1, boolean arg2, DownloadModel arg3, DownloadEventConfig arg4, DownloadController arg5, DownloadStatusChangeListener arg6, int arg7) {
        return null;
    }

    default Dialog showDownloadDialog(Context arg0, String arg1, boolean arg2, DownloadModel arg3, DownloadEventConfig arg4, DownloadController arg5, DownloadStatusChangeListener arg6, int arg7, IDownloadButtonClickListener arg8) {
        return null;
    }

    default boolean openDownloadedItem(Context arg0, long arg1, String arg2, DownloadStatusChangeListener arg3, int arg4) {
        return false;
    }

    default boolean openModelById(long arg0, int arg1) {
        return false;
    }

    boolean hasDownload(long arg0);

    default boolean handleDeepLink(Context arg0, Uri arg1, DownloadModel arg2, DownloadEventConfig arg3, DownloadController arg4) {
        return false;
    }

    default boolean handleDeepLink(Context arg0, Uri arg1, DownloadModel arg2, DownloadEventConfig arg3, DownloadController arg4, IDownloadButtonClickListener arg5) {
        return false;
    }
}
