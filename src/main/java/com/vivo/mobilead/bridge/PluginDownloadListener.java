package com.vivo.mobilead.bridge;

import java.io.File;

public class PluginDownloadListener {
    public void onError(int arg0, String arg1) {
        
    }
    public void onPaused() {
        
    }
    public void onProgressUpdate(int arg0) {
        
    }
    public void onDownloadComplete(File file) {
        
    }
    public void onDownloadStart(long arg0, long arg1) {
        
    }
}
