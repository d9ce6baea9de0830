package com.vivo.ad.config;


public class AdStrategy {
    public String getName() {
        return null;
    }
    public int getInteractType() {
        return 0;
    }
    public Object getScriptParam() {
        return null;
    }
    public Object getScriptExtra() {
        return null;
    }
    public int getCacheSize() {
        return 0;
    }
    public AdStrategy setRenderType(int arg0) {
        return this;
    }
    public boolean isClosed() {
        return false;
    }
    public AdStrategy setClosed(boolean arg0) {
        return this;
    }
    public boolean isFeedbackSubmitted() {
        return false;
    }
    public AdStrategy setFeedbackSubmitted(boolean arg0) {
        return this;
    }
}
