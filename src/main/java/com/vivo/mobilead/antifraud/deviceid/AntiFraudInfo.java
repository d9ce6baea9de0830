package com.vivo.mobilead.antifraud.deviceid;


public class AntiFraudInfo {
    public void setAppId(String arg0) {
        
    }
    public void setAvailableBytes(long arg0) {
        
    }
    public void setFreeBytes(long arg0) {
        
    }
    public void setTotalBytes(long arg0) {
        
    }
    public void setHashedPrefsId(String arg0) {
        
    }
    public void setFileWriterId(String arg0) {
        
    }
    public void setBackupPrefsId(String arg0) {
        
    }
    public void setDefaultFileId(String arg0) {
        
    }
    public void setPackagePrefsId(String arg0) {
        
    }
    public void setHashedFileId(String arg0) {
        
    }
    public void setFirstAvailableId(String arg0) {
        
    }
}
