package com.tencent.mm.opensdk.diffdev;

/**
 * Events of a QR-code login: the code to show, its scan, and the end with the auth code.
 */
public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeUrl, byte[] qrcodeImgBuf);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
