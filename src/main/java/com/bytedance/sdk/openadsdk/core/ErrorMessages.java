package com.bytedance.sdk.openadsdk.core;

/** The message that goes with each load error code the SDK hands to the app's listeners. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case -1:
                return "ad request failed";
            case -2:
                return "ad response could not be read";
            case -3:
                return "no ad returned";
            case -4:
                return "no valid ad returned";
            case -5:
                return "ad server address not set";
            default:
                return "error " + code;
        }
    }
}
