package com.vivo.mobilead.util.resource.loader.listener;

import android.graphics.Bitmap;
import com.vivo.mobilead.model.GalbeTecError;
import java.io.File;

public class LoadListener {
    public void onBitmapLoaded(String arg0, Bitmap arg1) {
        
    }
    public void onFilesLoaded(String arg0, byte[] arg1, File arg2) {
        
    }
    public void onError(GalbeTecError arg0) {
        
    }
}
