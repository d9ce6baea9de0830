package com.bytedance.sdk.component.panglearmor.apkinfo;

/** A signing certificate: its subject name and its DER encoding. */
public class CertificateEntry {
    private final String subject;
    private final byte[] encoded;

    public CertificateEntry(String subject, byte[] encoded) {
        this.subject = subject;
        this.encoded = encoded;
    }

    public String getSubject() {
        return subject;
    }

    public byte[] getEncoded() {
        return encoded;
    }
}
