package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.GalbeTecError;

import java.io.File;

/**
 * Result of loading one image URL through LoadManager: a decoded bitmap, the raw bytes and file
 * (for GIFs and other data that is not decoded), or an error. A caller overrides the ones it needs.
 */
public abstract class ImageLoadCallback {
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFilesLoaded(String url, byte[] data, File file) {
    }

    public void onError(GalbeTecError error) {
    }
}
