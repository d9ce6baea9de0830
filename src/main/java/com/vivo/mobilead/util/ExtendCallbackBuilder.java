package com.vivo.mobilead.util;


public class ExtendCallbackBuilder {
    public ExtendCallbackBuilder setSourceType(int arg0) {
        return null;
    }
    public ExtendCallbackBuilder setSource(int arg0) {
        return null;
    }
    public ExtendCallbackBuilder setSuccess(boolean arg0) {
        return null;
    }
    public Object setErrorCode(int arg0) {
        return null;
    }
    public void setAdId(String arg0) {
        
    }
}
