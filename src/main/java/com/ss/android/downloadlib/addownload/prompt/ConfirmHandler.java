package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The dispatcher's Wi-Fi reservation prompt, the plain form of DownloadCheckHandler's (no delete callback). */
public class ConfirmHandler implements DownloadHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int status, AdClickListener listener) {
        DownloadInfo info = DownloadCheckHandler.findDownload(adInfo);
        return info != null && WifiReserveHelper.reserveWifiPause(adInfo, info, status, listener, false, null);
    }
}
