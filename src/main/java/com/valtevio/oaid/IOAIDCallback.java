package com.valtevio.oaid;

/**
 * Result of OaidSDK.fetchOaid: the OAID (empty when there is none) and how it was got.
 */
public interface IOAIDCallback {

    void onOaidResult(OaidParam oaidParam, String msg);
}
