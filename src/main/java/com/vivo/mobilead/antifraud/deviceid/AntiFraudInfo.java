package com.vivo.mobilead.antifraud.deviceid;


public class AntiFraudInfo {
    public void setAppId(String appId) {
        
    }
    public void setAvailableBytes(long availableBytes) {
        
    }
    public void setFreeBytes(long freeBytes) {
        
    }
    public void setTotalBytes(long totalBytes) {
        
    }
    public void setHashedPrefsId(String hashedPrefsId) {
        
    }
    public void setFileWriterId(String fileWriterId) {
        
    }
    public void setBackupPrefsId(String backupPrefsId) {
        
    }
    public void setDefaultFileId(String defaultFileId) {
        
    }
    public void setPackagePrefsId(String packagePrefsId) {
        
    }
    public void setHashedFileId(String hashedFileId) {
        
    }
    public void setFirstAvailableId(String firstAvailableId) {
        
    }
}
