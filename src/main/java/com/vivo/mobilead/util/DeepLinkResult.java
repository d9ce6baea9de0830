package com.vivo.mobilead.util;

/**
 * Whether a deeplink opened its app, and if not, why (a code and a message).
 */
public class DeepLinkResult {
    public final boolean opened;
    public final int code;
    public final String message;

    public DeepLinkResult(boolean opened, int code, String message) {
        this.opened = opened;
        this.code = code;
        this.message = message;
    }
}
