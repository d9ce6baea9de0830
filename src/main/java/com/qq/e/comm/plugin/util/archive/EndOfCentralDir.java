package com.qq.e.comm.plugin.util.archive;

import android.util.Pair;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class EndOfCentralDir {

    /**
     * Returns the EOCD as a little-endian buffer starting at the record, together with its
     * absolute file offset, or null when none is found.
     */
    static Pair<ByteBuffer, Long> findEocd(RandomAccessFile apk) throws IOException {
        // ZIP End of Central Directory (EOCD) record contents (without the variable-length comment
        // field) consists of 5 fields. We are interested in two of them:
        //   * Size of central directory (in bytes)
        //   * Offset of the start of central directory, relative to the start of the archive.
        // ZIP End of Central Directory record may be followed by a variable-length comment field
        // (up to 64 KiB long).

        // We need to check whether the archive has a ZIP comment which in turn determines where
        // exactly ZIP Central Directory is located.
        //
        // The last 22 bytes of the archive may be the ZIP End of Central Directory record. The
        // record could have a variable-length comment field whose length could be between 0 and
        // 0xffff characters. We thus peek at the potential location of the ZIP comment size field,
        // check that there is enough room for the ZIP EoCD, and then check whether its comment
        // size matches the expected value.
        //
        // If ZIP EoCD is not found, we declare the file not ZIP and return null.

        // ZIP file smaller than EoCD without a comment is not a ZIP file.
        if (apk.getChannel().size() < EOCD_WITHOUT_COMMENT_SIZE) {
            return null;
        }

        // Try to find ZIP EoCD with an empty comment field.
        Pair<ByteBuffer, Long> result = findEocdWithComment(apk, 0);
        if (result != null) {
            return result;
        }

        // Try to find ZIP EoCD with a maximum length comment field.
        result = findEocdWithComment(apk, 0xffff);
        return result;
    }

    private static Pair<ByteBuffer, Long> findEocdWithComment(
            RandomAccessFile apk, int expectedCommentLengthBytes)
            throws IOException {
        // The comment-length field is 16 bits wide.
        if ((expectedCommentLengthBytes < 0) || (expectedCommentLengthBytes > 0xffff)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{14733, 224, 236, 245, 206, 226, 224,
                    224, 232, 227, 249, 222, 228, 247, 232, 183, 173}) + expectedCommentLengthBytes);
        }
        long archiveSize = apk.getChannel().size();
        if (archiveSize < EOCD_WITHOUT_COMMENT_SIZE) {
            return null;
        }

        // Files shorter than 22 + 0xffff bytes are read whole. Example: a 100-byte file with
        // 0xffff reads all 100 bytes.
        int expectedFileCommentLengthBytes =
                (int) Math.min(expectedCommentLengthBytes, archiveSize - EOCD_WITHOUT_COMMENT_SIZE);
        int eocdWithCommentSize = EOCD_WITHOUT_COMMENT_SIZE + expectedFileCommentLengthBytes;
        ByteBuffer eocdWithComment = ByteBuffer.allocate(eocdWithCommentSize);
        eocdWithComment.order(ByteOrder.LITTLE_ENDIAN);
        long eocdWithCommentOffsetInFile = archiveSize - eocdWithCommentSize;
        apk.seek(eocdWithCommentOffsetInFile);
        apk.readFully(
                eocdWithComment.array(), eocdWithComment.arrayOffset(), eocdWithComment.capacity());
        int eocdOffsetInsideBuf = findEocdOffset(eocdWithComment);
        if (eocdOffsetInsideBuf == -1) {
            return null;
        }
        ((Buffer) eocdWithComment).position(eocdOffsetInsideBuf);
        // The slice starts at the record, so field offsets are relative to it. A new slice is
        // big-endian until its order is set again.
        ByteBuffer eocd = eocdWithComment.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        // Converts the position inside the tail buffer into the record's absolute offset in the
        // file.
        return Pair.create(eocd, eocdWithCommentOffsetInFile + eocdOffsetInsideBuf);
    }

    private static void checkLittleEndian(ByteBuffer buf) {
        if (buf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{57457, 51, 8, 5, 20, 51, 4, 23, 23,
                    20, 3, 81, 19, 8, 5, 20, 81, 30, 3, 21, 20, 3, 81, 28, 4, 2, 5, 81, 19, 20, 81, 29, 24, 5, 5, 29, 20,
                    81, 20, 31, 21, 24, 16, 31}));
        }
    }

    private static int getUnsignedShort(ByteBuffer buf, int offset) {
        // Masks away sign extension. A stored 0xffff reads as -1 and returns 65535.
        return buf.getShort(offset) & 0xffff;
    }

    /**
     * Returns the offset of the ZIP Central Directory Record in the input ZIP End of Central
     * Directory record.
     */
    public static long getCentralDirOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        // Absolute read at position + 16, so the buffer's position does not change.
        return getUnsignedInt(eocd, eocd.position() + ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET);
    }

    private static long getUnsignedInt(ByteBuffer buf, int offset) {
        // Same masking for 32-bit fields, so offsets and sizes of 2 GiB or more stay positive.
        return buf.getInt(offset) & 0xffffffffL;
    }

    /**
     * Returns the size of the ZIP Central Directory Record in the input ZIP End of Central
     * Directory record.
     */
    public static long getCentralDirSize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return getUnsignedInt(eocd, eocd.position() + ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET);
    }

    // ZIP64 End of Central Directory locator signature "PK\006\007", read as a big-endian int.
    private static final int ZIP_ZIP64_LOCATOR_SIG_REVERSE_BYTES = 0x504b0607;

    /**
     * Returns {@code true} if the APK might contain a ZIP64 EoCD locator.
     */
    public static boolean hasZip64Locator(RandomAccessFile apk, long eocdOffset)
            throws IOException {
        // Too close to the file start for a 20-byte locator to fit before the EOCD.
        if (eocdOffset < ZIP_ZIP64_LOCATOR_SIZE) {
            return false;
        }

        // RandomAccessFile.readInt reads big-endian, hence the byte-reversed signature constant.
        apk.seek(eocdOffset - ZIP_ZIP64_LOCATOR_SIZE);
        // The locator is immediately before the EOCD. Check that we've got the signature.
        return apk.readInt() == ZIP_ZIP64_LOCATOR_SIG_REVERSE_BYTES;
    }

    /**
     * Offset of the field inside End of Central Directory that contains the size of the Central
     * Directory.
     */
    private static final int ZIP_EOCD_CENTRAL_DIR_SIZE_FIELD_OFFSET = 12;
    /**
     * Offset of the field inside End of Central Directory that contains the offset of the Central
     * Directory.
     */
    private static final int ZIP_EOCD_CENTRAL_DIR_OFFSET_FIELD_OFFSET = 16;
    /**
     * Size (in bytes) of ZIP End of Central Directory (EOCD) record up to and excluding its
     * variable-length comment field.
     */
    private static final int EOCD_WITHOUT_COMMENT_SIZE = 22;

    private static final int ZIP_ZIP64_LOCATOR_SIZE = 20;
    private static final int ZIP_EOCD_REC_SIG = 0x06054b50;

    /**
     * Returns the position at which ZIP End of Central Directory record starts in the provided
     * buffer or {@code -1} if the record is not present.
     *
     * @param buf buffer of size at least {@link #EOCD_WITHOUT_COMMENT_SIZE}
     */
    private static int findEocdOffset(ByteBuffer buf) {
        checkLittleEndian(buf);
        // ZIP End of Central Directory (EOCD)
        // Offset     Bytes     Description
        // 0          4         End of central directory signature = 0x06054b50
        // 4          2         Number of this disk
        // 6          2         Disk where central directory starts
        // 8          2         Number of central directory records on this disk
        // 10         2         Total number of central directory records
        // 12         4         Size of central directory (bytes)
        // 16         4         Offset of start of central directory, relative to start of archive
        // 20         2         Comment length (n)
        // 22         n         Comment
        // For a zip with no archive comment, the
        // end-of-central-directory record will be 22 bytes long, so
        // we expect to find the EOCD marker 22 bytes from the end.
        int archiveSize = buf.capacity();
        // Here the size is the buffer's capacity, which findEocdWithComment sets to the tail it
        // read.
        if (archiveSize < EOCD_WITHOUT_COMMENT_SIZE) {
            return -1;
        }
        // Capped both by the bytes available before a minimal record and by the 16-bit comment
        // field.
        int maxCommentLength = Math.min(archiveSize - EOCD_WITHOUT_COMMENT_SIZE, 0xffff);
        int eocdWithEmptyCommentStartPosition = archiveSize - EOCD_WITHOUT_COMMENT_SIZE;
        // Scans backwards from the end. It accepts the nearest signature whose comment-length
        // field equals that record's distance to the buffer end, so signature bytes inside a
        // comment are rejected unless their length field happens to match.
        for (int expectedCommentLength = 0; expectedCommentLength <= maxCommentLength;
             expectedCommentLength++) {
            int eocdStartPos = eocdWithEmptyCommentStartPosition - expectedCommentLength;
            if (buf.getInt(eocdStartPos) == ZIP_EOCD_REC_SIG) {
                int actualCommentLength =
                        getUnsignedShort(buf, eocdStartPos + ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET);
                if (actualCommentLength == expectedCommentLength) {
                    return eocdStartPos;
                }
            }
        }
        return -1;
    }

    /**
     * Offset of the field that contains the size of the comment inside End of Central Directory
     * record.
     */
    private static final int ZIP_EOCD_COMMENT_LENGTH_FIELD_OFFSET = 20;
}
