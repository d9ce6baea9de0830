/*
 * A lazily created singleton that passes an ad download click through an ordered list of
 * ChainHandlers. The matching inner DownloadInfo is looked up first, by taskKey2 when that is
 * non-empty, else by download URL, and finally through Downloader by position. The handlers run
 * only when that lookup succeeds and its MIME type equals a fixed decrypted string;
 * DownloadRetainEvent is tried before them. The first handler that returns true ends dispatch, and
 * every other path ends in listener.onDefaultAction.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.install.CancelCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class HandlerChain {
    private static HandlerChain sInstance;

    private List<ChainHandler> handlers = new ArrayList<>();

    public static HandlerChain getInstance(){
        if (sInstance == null){
            // Locks on HandlerDispatcher.class, so creating either singleton takes the same lock.
            synchronized (HandlerDispatcher.class){
                if (sInstance == null){
                    sInstance = new HandlerChain();
                }
            }
        }

        return sInstance;
    }

    /**
     * The order of these adds is the order in which dispatch tries the handlers.
     */
    private HandlerChain(){
        handlers.add(new DownloadCheckHandler());
        handlers.add(new SizeLimitHandler());
        handlers.add(new ProgressTipHandler());
    }


    public void dispatch(AdDownloadInfo downloadInfo, int position, AdClickListener listener, CancelCallback cancel){
        // The list is filled in the constructor, so in practice this fires for a null
        // downloadInfo, which is then passed on to onDefaultAction as null.
        if (handlers == null || handlers.size() == 0 || downloadInfo == null){
            listener.onDefaultAction(downloadInfo);
            return;
        }
        DownloadInfo downloadInfoInner;

        if (!TextUtils.isEmpty(downloadInfo.getTaskKey2())) {
            downloadInfoInner = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoByPackage(downloadInfo.getTaskKey2(), null, true);
        } else {
            downloadInfoInner = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoById(downloadInfo.getDownloadUrl());
        }

        // This fallback lookup by position runs only when both DownloadSdk lookups found nothing.
        if (downloadInfoInner == null){
            downloadInfoInner = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadInfo.getPosition());
        }

        if (downloadInfoInner != null){
            String mimeType = downloadInfoInner.getMimeType();

            // Any other MIME type, or no inner info at all, skips every handler and reaches the
            // default action below.
            if (decrypt_string.decrypt(new int[]{53602, 3, 18, 18, 14, 11, 1, 3, 22, 11, 13, 12, 77, 20, 12, 6, 76, 3, 12, 6, 16, 13, 11, 6, 76, 18, 3, 1, 9, 3, 5, 7, 79, 3, 16, 1, 10, 11, 20, 7}).equals(mimeType)) {
                // The retain check gets the first chance before the chained handlers
                if (new DownloadRetainEvent().handle(downloadInfo, position, listener)){
                    return;
                }

                for (ChainHandler handler : handlers){
                    // The cancel callback is forwarded to each handler unchanged.
                    if (handler.handle(downloadInfo, position, listener, cancel)){
                        return;
                    }
                }
            }
        }

        listener.onDefaultAction(downloadInfo);
    }
}
