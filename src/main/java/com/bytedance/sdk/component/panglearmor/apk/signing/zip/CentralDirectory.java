package com.bytedance.sdk.component.panglearmor.apk.signing.zip;

import java.nio.ByteBuffer;

/** Where a ZIP file's central directory and end-of-central-directory record lie. */
public class CentralDirectory {
    private final long cdStartOffset;
    private final long cdSizeBytes;
    private final int cdRecordCount;
    private final long eocdOffset;
    private final ByteBuffer eocd;

    public CentralDirectory(long cdStartOffset, long cdSizeBytes, int cdRecordCount, long eocdOffset, ByteBuffer eocd) {
        this.cdStartOffset = cdStartOffset;
        this.cdSizeBytes = cdSizeBytes;
        this.cdRecordCount = cdRecordCount;
        this.eocdOffset = eocdOffset;
        this.eocd = eocd;
    }

    public long getCdStartOffset() {
        return cdStartOffset;
    }

    public long getCdSizeBytes() {
        return cdSizeBytes;
    }

    public long getEocdOffset() {
        return eocdOffset;
    }
}
