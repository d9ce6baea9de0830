package com.vivo.ad.config;


public class AdStrategy {
    public Object getName() {
        return null;
    }
    public Object getInteractType() {
        return null;
    }
    public Object getScriptParam() {
        return null;
    }
    public Object getScriptExtra() {
        return null;
    }
    public Object getCacheSize() {
        return null;
    }
    public Object setRenderType(int arg0) {
        return null;
    }
    public boolean isClosed() {
        return false;
    }
    public Object setClosed(boolean arg0) {
        return null;
    }
    public boolean isFeedbackSubmitted() {
        return false;
    }
    public Object setFeedbackSubmitted(boolean arg0) {
        return null;
    }
}
