package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;
import com.vivo.mobilead.model.GalbeTecError;
import java.io.File;

public interface ImageLoadCallback {
    void onBitmapLoaded(String arg0, Bitmap arg1);
    void onGifLoaded(String arg0, byte[] arg1, File arg2);
    void onDataLoaded(String arg0, byte[] arg1, File arg2);
    void onSuccess(String arg0, byte[] arg1, File arg2);
    void onSuccess(String arg0, Bitmap arg1);
    void onFileLoaded(String arg0, byte[] arg1, File arg2);
    void onLoadFailed(GalbeTecError arg0);
    void onBytesLoaded(String arg0, byte[] arg1, File arg2);
    void onFailed(GalbeTecError arg0);
    void onLoaded(String arg0, Bitmap arg1);
    void onFailure(GalbeTecError arg0);
}
