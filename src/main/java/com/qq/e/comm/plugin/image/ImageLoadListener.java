package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

/** The outcome of one image load, on the main thread. */
public interface ImageLoadListener {
    void onFailed(String url, int code, Exception e);

    void onLoaded(String url, ImageView imageView, ImageLoadResult result);
}
