package com.bytedance.sdk.component.panglearmor.apk.signing.zip;

/** The APK's ZIP structure or signing block is not what the reader expects. */
public class SigningBlockException extends Exception {
    public SigningBlockException(String message) {
        super(message);
    }
}
