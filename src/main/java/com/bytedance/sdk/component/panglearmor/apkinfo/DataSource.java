package com.bytedance.sdk.component.panglearmor.apkinfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Random access to a range of bytes (an APK file or a part of it). */
public interface DataSource {
    long size();

    /** size bytes starting at offset, as a buffer positioned at 0. */
    ByteBuffer getByteBuffer(long offset, int size) throws IOException;

    DataSource slice(long offset, long size);
}
