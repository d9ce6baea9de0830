package com.vivo.mobilead.unified.base;


public class AdRequestBuilder {
    public static AdRequestBuilder getInstance() {
        return null;
    }
    public static Object builder() {
        return null;
    }
    public Object setReqId(String arg0) {
        return null;
    }
}
