package com.qq.e.comm.util;

/** Turns the SDK's error codes, as ad events carry them, into the AdError the app is given. */
public class AdErrorConvertor {

    public static AdError formatErrorCode(int errorCode) {
        return new AdError(errorCode, "ad error " + errorCode);
    }
}
