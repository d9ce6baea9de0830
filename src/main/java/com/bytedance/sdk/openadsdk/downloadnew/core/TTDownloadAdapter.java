package com.bytedance.sdk.openadsdk.downloadnew.core;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;

/**
 * The ad SDK's side of the download library: starts DownloadSdk and is the library's event logger,
 * handing each event (type 1) to the handler registered for it.
 */
public class TTDownloadAdapter implements ITTDownloadAdapter, DownloadEventLogger {
    private static volatile TTDownloadAdapter sInstance;

    private final SparseArray<OnEventLogHandler> handlers = new SparseArray<>();

    private TTDownloadAdapter() {
    }

    public static TTDownloadAdapter getInstance(Context context) {
        if (sInstance == null) {
            synchronized (TTDownloadAdapter.class) {
                if (sInstance == null) {
                    sInstance = new TTDownloadAdapter();
                    DownloadSdk.getInstance(context);
                    AdDownloadConfig.setEventLogger(sInstance);
                }
            }
        }
        return sInstance;
    }

    @Override
    public void setEventLogHandler(int type, OnEventLogHandler handler) {
        synchronized (handlers) {
            handlers.put(type, handler);
        }
    }

    @Override
    public void send(DownloadEventModel eventModel) {
        dispatch(eventModel);
    }

    @Override
    public void sendImmediately(DownloadEventModel eventModel) {
        dispatch(eventModel);
    }

    private void dispatch(DownloadEventModel eventModel) {
        OnEventLogHandler handler;
        synchronized (handlers) {
            handler = handlers.get(1);
        }
        if (handler == null || eventModel == null) {
            return;
        }
        String extra = eventModel.getExtraJson() == null ? null : eventModel.getExtraJson().toString();
        handler.onEventLog(1, eventModel.getTag(), eventModel.getLabel(), extra, eventModel);
    }
}
