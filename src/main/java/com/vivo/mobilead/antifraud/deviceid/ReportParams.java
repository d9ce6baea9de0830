package com.vivo.mobilead.antifraud.deviceid;

import java.util.HashMap;

public class ReportParams {
    public void setEventType(String arg0) {
        
    }
    public void setSdkName(String arg0) {
        
    }
    public void setModuleName(String arg0) {
        
    }
    public void setOsVersion(String arg0) {
        
    }
    public void setDeviceModel(String arg0) {
        
    }
    public void setHashedDeviceId(String arg0) {
        
    }
    public void setDeviceIdValue(String arg0) {
        
    }
    public void setFirstAvailableId(String arg0) {
        
    }
    public void setStackTrace(String arg0) {
        
    }
    public HashMap<String,String> getParams() {
        return null;
    }
}
