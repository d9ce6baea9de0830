package com.qq.e.comm.plugin.util.archive;

/** The APK's signing block or central directory can't be read. */
public class ApkSignatureException extends Exception {
    public ApkSignatureException(String message) {
        super(message);
    }
}
