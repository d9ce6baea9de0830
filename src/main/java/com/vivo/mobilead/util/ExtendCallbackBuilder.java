package com.vivo.mobilead.util;


public class ExtendCallbackBuilder {
    public void setSourceType(int arg0) {
        
    }
    public Object setSource(int arg0) {
        return null;
    }
}
