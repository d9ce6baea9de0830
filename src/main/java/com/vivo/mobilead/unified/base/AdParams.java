package com.vivo.mobilead.unified.base;


public class AdParams {
    public Object getSourceAppend() {
        return null;
    }
    public boolean getNativeExpressWidth() {
        return false;
    }
    public Object getWxAppId() {
        return null;
    }
    public String getPositionId() {
        return null;
    }
    public Object getFloorPrice() {
        return null;
    }
    public Object getAdCount() {
        return null;
    }
    public Object getBackUrlInfo() {
        return null;
    }
}
