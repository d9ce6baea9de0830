package com.vivo.mobilead.unified.base;


public class AdRequestBuilder {
    public static AdRequestBuilder getInstance() {
        return null;
    }
    public static Object builder() {
        return null;
    }
    public AdRequestBuilder setReqId(String arg0) {
        return null;
    }
    public Object setAdType(int arg0) {
        return null;
    }
    public void setWxSupported(boolean arg0) {
        
    }
}
