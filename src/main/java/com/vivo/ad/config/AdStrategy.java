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
    public AdStrategy setRenderType(int renderType) {
        return this;
    }
    /** Whether the ad was closed, and whether its "dislike" feedback went out (once for each ad). */
    private boolean closed;
    private boolean feedbackSubmitted;

    public boolean isClosed() {
        return closed;
    }
    public AdStrategy setClosed(boolean arg0) {
        closed = arg0;
        return this;
    }
    public boolean isFeedbackSubmitted() {
        return feedbackSubmitted;
    }
    public AdStrategy setFeedbackSubmitted(boolean arg0) {
        feedbackSubmitted = arg0;
        return this;
    }
}
