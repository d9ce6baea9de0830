package com.qq.e.dl;

import java.io.File;

/** Loads the images and files that a template names (an image URL, a file or inline data). */
public interface ImageLoader {

    /** Loads an image; the callback gets the decoded image (bitmap, drawable or animation). */
    void load(Object source, ImageCallback callback);

    /** Downloads the file behind a URL; the callback gets the local file. */
    void download(String url, ImageCallback callback);

    interface ImageCallback {
        void onLoaded(File file, Object image);

        void onFailed(Object source, int errorCode, Exception exception);
    }
}
