package com.qq.e.comm.plugin.splash.listener;

import com.qq.e.comm.plugin.download.AdException;

/** Told when the splash's material (image or video) is ready or could not be loaded. */
public interface LoadListener {
    void onLoadSuccess();

    void onLoadFailed(AdException error);
}
