package com.valtevio.cnoaid;

/**
 * Result of DeviceID.getOAID.
 */
public interface IGetter {

    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
