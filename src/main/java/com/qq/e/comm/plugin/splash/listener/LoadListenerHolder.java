package com.qq.e.comm.plugin.splash.listener;

import com.qq.e.comm.plugin.download.AdException;

/** Holds the material loader's listener (null once cleared) and passes the outcome on to it. */
public class LoadListenerHolder implements LoadListener {
    public volatile LoadListener listener;

    @Override
    public void onLoadSuccess() {
        LoadListener l = listener;
        if (l != null) {
            l.onLoadSuccess();
        }
    }

    @Override
    public void onLoadFailed(AdException error) {
        LoadListener l = listener;
        if (l != null) {
            l.onLoadFailed(error);
        }
    }
}
