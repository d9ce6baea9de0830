package com.bytedance.sdk.component.panglearmor.apk.signing.scheme.eocd;

import android.util.Pair;

import com.bytedance.sdk.component.panglearmor.apkinfo.DataSource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reads the ZIP end-of-central-directory record (22 bytes plus a comment of up to 65535 bytes). */
public class ZipUtils {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int MAX_COMMENT = 0xFFFF;

    /** The record and its offset in the file, or null when there is none. */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(DataSource source) throws IOException {
        long size = source.size();
        if (size < EOCD_MIN_SIZE) {
            return null;
        }
        int maxComment = (int) Math.min(MAX_COMMENT, size - EOCD_MIN_SIZE);
        int tailSize = EOCD_MIN_SIZE + maxComment;
        long tailStart = size - tailSize;
        ByteBuffer tail = source.getByteBuffer(tailStart, tailSize);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        for (int comment = 0; comment <= maxComment; comment++) {
            int pos = tailSize - EOCD_MIN_SIZE - comment;
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20) & 0xFFFF) == comment) {
                ByteBuffer eocd = ByteBuffer.allocate(EOCD_MIN_SIZE + comment);
                eocd.order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < eocd.capacity(); i++) {
                    eocd.put(i, tail.get(pos + i));
                }
                return Pair.create(eocd, tailStart + pos);
            }
        }
        return null;
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 16) & 0xFFFFFFFFL;
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        return eocd.getInt(eocd.position() + 12) & 0xFFFFFFFFL;
    }

    public static int getCentralDirectoryRecordCount(ByteBuffer eocd) {
        return eocd.getShort(eocd.position() + 10) & 0xFFFF;
    }
}
