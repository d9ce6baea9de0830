package com.valtevio.rhsdk.permission;

/**
 * The user's answer to the privacy and permission dialogs.
 */
public interface IProtocolListener {

    void onAgreed();
}
