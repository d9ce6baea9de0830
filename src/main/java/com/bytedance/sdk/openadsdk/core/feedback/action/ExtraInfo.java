package com.bytedance.sdk.openadsdk.core.feedback.action;

/**
 * What the clicked view adds to its click: its text (handed on with the live room's event) and
 * whether it is the ad's text call-to-action.
 */
public class ExtraInfo {
    private String extraText;
    private boolean textAd;

    public String getExtraText() {
        return extraText;
    }

    public boolean isTextAd() {
        return textAd;
    }
}
