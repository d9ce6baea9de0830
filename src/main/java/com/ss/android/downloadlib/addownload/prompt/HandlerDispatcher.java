/*
 * A lazily created singleton that routes an ad download click through four DownloadHandlers in a
 * fixed order. It finds the inner DownloadInfo by taskKey2 when that is non-empty, else by
 * download URL. If nothing is found, or the MIME type differs from a fixed decrypted string, it
 * goes straight to listener.onDefaultAction. Otherwise an integer task setting decides whether
 * every handler runs or just ConfirmHandler. The first handler that returns true stops dispatch;
 * if none does, the default action runs.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

public class HandlerDispatcher {
    private static HandlerDispatcher sInstance;

    private List<DownloadHandler> handlers = new ArrayList<>();

    public static HandlerDispatcher getInstance(){
        if (sInstance == null){
            synchronized (HandlerDispatcher.class){
                if (sInstance == null){
                    sInstance = new HandlerDispatcher();
                }
            }
        }

        return sInstance;
    }

    /**
     * The order of these adds is the order of the loop in dispatch.
     */
    private HandlerDispatcher(){
        handlers.add(new DownloadRetainEvent());
        handlers.add(new ConfirmHandler());
        handlers.add(new ProgressPromptHandler());
        handlers.add(new DownloadTipHandler());
    }


    public void dispatch(AdDownloadInfo downloadInfo, int position, AdClickListener listener){
        if (handlers == null || handlers.size() == 0 || downloadInfo == null){
            listener.onDefaultAction(downloadInfo);
            return;
        }
        DownloadInfo downloadInfoInner;

        if (!TextUtils.isEmpty(downloadInfo.getTaskKey2())) {
            downloadInfoInner = DownloadSdk.getInstance(null).getDownloadInfoByPackage(
                    downloadInfo.getTaskKey2(), null, true);
        } else {
            downloadInfoInner = DownloadSdk.getInstance(null).getDownloadInfoById(downloadInfo.getDownloadUrl());
        }

        // Unlike HandlerChain, there is no fallback lookup through Downloader here.
        if (downloadInfoInner == null){
            listener.onDefaultAction(downloadInfo);
            return;
        }

        String mimeType = downloadInfoInner.getMimeType();

        if (!decrypt_string.decrypt(new int[]{16115, 146, 131, 131, 159, 154, 144, 146, 135, 154, 156, 157, 220, 133, 157, 151, 221, 146, 157, 151, 129, 156, 154, 151, 221, 131, 146, 144, 152, 146, 148, 150, 222, 146, 129, 144, 155, 154, 133, 150}).equals(mimeType)) {
            listener.onDefaultAction(downloadInfo);
            return;
        }

        // The setting defaults to 0, so a task with no value behaves as if it were off.
        boolean apkPromptable = DownloadSettings.getByTaskId(downloadInfo.getPosition()).getInt(decrypt_string.decrypt(new int[]{33878, 38, 55, 35, 37, 51, 9, 57, 38, 34, 63, 59, 63, 37, 51, 9, 37, 33, 63, 34, 53, 62}), 0) == 1;




        for (DownloadHandler handler : handlers){
            // With the prompt setting off, only the confirm handler may run
            if (!apkPromptable && !(handler instanceof ConfirmHandler)){
                continue;
            }

            if (handler.handle(downloadInfo, position, listener)){
                return;
            }
        }

        listener.onDefaultAction(downloadInfo);
    }
}
