package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play Core's asset-pack library (not served as a jar): an asset-pack error with its code.
 */
public class AssetPackException extends RuntimeException {

    /**
     * The pack is not available for this app on this host.
     */
    public static final int PACK_UNAVAILABLE = -2;

    private final int errorCode;

    public AssetPackException(int errorCode) {
        super("Asset pack error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
