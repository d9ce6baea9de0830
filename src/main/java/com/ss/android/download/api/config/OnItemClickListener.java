package com.ss.android.download.api.config;

import android.content.Context;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class OnItemClickListener {

    public void onItemClick(DownloadModel arg0, DownloadEventConfig arg1, DownloadController arg2) {
    }

    public void onItemClick(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3) {
    }
}
