package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the channel that the channel tool wrote into an APK. An APK signed with scheme v2 keeps
 * it in its signing block (mode 2, V2ChannelReader); an older one in the zip comment (mode 1,
 * V1ChannelReader).
 */
public class ChannelReaderUtil {
    static final int EOCD_SIZE = 22;
    static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    /** 2 for an APK with a signing block, 1 for one without, 0 for a file that is no zip. */
    public static int getMode(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            if (eocd < 0) {
                return 0;
            }
            return findSigningBlock(file, eocd) != null ? 2 : 1;
        } catch (IOException e) {
            return 0;
        }
    }

    /** The channel by whichever scheme the APK carries. */
    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannl(apk, packageName);
        return info.isRight() ? info : V1ChannelReader.readChannel(apk, packageName);
    }

    /** Offset of the end-of-central-directory record, or -1. */
    static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_SIZE) {
            return -1;
        }
        long maxComment = Math.min(0xffff, length - EOCD_SIZE);
        for (long comment = 0; comment <= maxComment; comment++) {
            long offset = length - EOCD_SIZE - comment;
            file.seek(offset);
            if (Integer.reverseBytes(file.readInt()) == 0x06054b50) {
                file.seek(offset + 20);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                if (commentLength == comment) {
                    return offset;
                }
            }
        }
        return -1;
    }

    /** The pairs of the APK signing block (without size fields and magic), or null. */
    static ByteBuffer findSigningBlock(RandomAccessFile file, long eocd) throws IOException {
        file.seek(eocd + 16);
        long centralDir = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        if (centralDir < 32) {
            return null;
        }
        file.seek(centralDir - 24);
        byte[] footer = new byte[24];
        file.readFully(footer);
        ByteBuffer buffer = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        long blockSize = buffer.getLong(0);
        if (buffer.getLong(8) != SIG_BLOCK_MAGIC_LO || buffer.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long start = centralDir - blockSize - 8;
        if (blockSize < 24 || start < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        file.seek(start + 8);
        file.readFully(pairs);
        return ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
    }
}
