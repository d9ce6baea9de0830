package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.WifiReserveHelper;
import com.ss.android.downloadlib.addownload.install.CancelCallback;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The pause chain's Wi-Fi reservation prompt in its dialog form: WifiReserveHelper.reserveWifiPause with the
 * chain's delete callback, which only that form takes. ConfirmHandler is the same prompt for the dispatcher.
 */
public class DownloadCheckHandler implements ChainHandler {

    @Override
    public boolean handle(AdDownloadInfo adInfo, int status, AdClickListener listener, CancelCallback cancel) {
        DownloadInfo info = findDownload(adInfo);
        return info != null && WifiReserveHelper.reserveWifiPause(adInfo, info, status, listener, true, cancel);
    }

    /** The ad's download, looked up as the other prompts look it up (by task key, else by url); none, no prompt. */
    static DownloadInfo findDownload(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            return DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoByPackage(adInfo.getTaskKey2(), null, true);
        }
        return DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoById(adInfo.getDownloadUrl());
    }
}
