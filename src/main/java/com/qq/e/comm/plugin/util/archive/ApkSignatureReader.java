/*
 * Locates the APK Signing Block inside an APK file and extracts one id-value pair from it, without
 * checking any signature. readSigningBlock drives the flow: findEndRecord finds the ZIP End of
 * Central Directory record, archives with a ZIP64 locator are refused, checkCentralDirOffset
 * confirms that the central directory ends exactly where the EoCD begins, findSigningBlock reads
 * the block sitting directly before the central directory, and findPairById walks that block's
 * length-prefixed entries. sliceBefore and sliceRange return views that share bytes with a source
 * buffer and restore that buffer's limit afterwards. All multi-byte fields are read little-endian,
 * and the structural checks throw ApkSignatureException.
 */
package com.qq.e.comm.plugin.util.archive;

import android.util.Pair;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

/**
 * Locates the APK Signing Block of an APK and reads its id-value pairs without verifying them.
 */
class ApkSignatureReader {

    /**
     * Returns the central directory start read from the EoCD after two checks: the start must not
     * lie past the EoCD offset, and start plus size must land exactly on it. For example, start
     * 1000 and size 200 pass with the EoCD at 1200, but fail with the EoCD at 1210.
     */
    static long checkCentralDirOffset(ByteBuffer eocd, long centralDirOffset)
            throws ApkSignatureException {
        // Look up the offset of ZIP Central Directory.
        long cdStartOffsetFromEocd = EndOfCentralDir.getCentralDirOffset(eocd);
        // Rejects a central directory that would start after the EoCD record itself.
        if (cdStartOffsetFromEocd > centralDirOffset) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{29322, 208, 195, 218, 170, 201, 239,
                    228, 254, 248, 235, 230, 170, 206, 227, 248, 239, 233, 254, 229, 248, 243, 170, 229, 236, 236, 249,
                    239, 254, 170, 229, 255, 254, 170, 229, 236, 170, 248, 235, 228, 237, 239, 176, 170})
                    + cdStartOffsetFromEocd + decrypt_string.decrypt(new int[]{57538, 236, 226, 152, 139, 146, 226,
                    135, 172, 166, 226, 173, 164, 226, 129, 167, 172, 182, 176, 163, 174, 226, 134, 171, 176, 167, 161,
                    182, 173, 176, 187, 226, 173, 164, 164, 177, 167, 182, 248, 226}) + centralDirOffset);
        }
        // Ensure that the offset of ZIP Central Directory found in EoCD matches the offset at which
        // we found EoCD.
        // This check fails if there is additional data between the ZIP Central Directory and
        // the EoCD.
        if (EndOfCentralDir.getCentralDirSize(eocd) + cdStartOffsetFromEocd != centralDirOffset) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{12127, 5, 22, 15, 127, 28, 58, 49, 43,
                    45, 62, 51, 127, 27, 54, 45, 58, 60, 43, 48, 45, 38, 127, 54, 44, 127, 49, 48, 43, 127, 54, 50, 50,
                    58, 59, 54, 62, 43, 58, 51, 38, 127, 57, 48, 51, 51, 48, 40, 58, 59, 127, 61, 38, 127, 26, 49, 59,
                    127, 48, 57, 127, 28, 58, 49, 43, 45, 62, 51, 127, 27, 54, 45, 58, 60, 43, 48, 45, 38}));
        }
        // This is an absolute file offset, which the caller then uses as the point where the
        // signing block must end.
        return cdStartOffsetFromEocd;
    }

    /**
     * Turns a null from EndOfCentralDir.findEocd (no EoCD found with either an empty or a
     * maximum-length comment) into an exception, so callers can use the pair directly. first is
     * the record buffer starting at the signature, and second is the record's absolute offset in
     * the file.
     */
    static Pair<ByteBuffer, Long> findEndRecord(RandomAccessFile apk)
            throws IOException, ApkSignatureException {
        // Find the ZIP End of Central Directory record while noting other ZIP data structures
        // necessary for locating ZIP Central Directory.
        Pair<ByteBuffer, Long> eocdAndOffsetInFile = EndOfCentralDir.findEocd(apk);
        if (eocdAndOffsetInFile == null) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{56310, 184, 153, 130, 214, 151, 152,
                    214, 183, 166, 189, 214, 144, 159, 154, 147, 204, 214, 172, 191, 166, 214, 179, 152, 146, 214, 153,
                    144, 214, 181, 147, 152, 130, 132, 151, 154, 214, 178, 159, 132, 147, 149, 130, 153, 132, 143, 214,
                    132, 147, 149, 153, 132, 146, 214, 152, 153, 130, 214, 144, 153, 131, 152, 146}));
        }
        return eocdAndOffsetInFile;
    }

    /**
     * Returns a view of the next end bytes from the buffer's current position and advances the
     * source position past them, so repeated calls consume consecutive pieces. For example,
     * position 10, limit 50 and end 8 give a view of bytes 10 to 17, leave the source at position
     * 18, and keep its limit at 50.
     */
    static ByteBuffer sliceBefore(ByteBuffer buffer, int end)
            throws BufferUnderflowException {
        if (end < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{17976, 75, 81, 66, 93, 2, 24}) + end);
        }
        int oldLimit = buffer.limit();
        int oldPosition = buffer.position();
        int newLimit = oldPosition + end;
        // A sum below the old position means position plus end overflowed int, and a sum above the
        // old limit means too few bytes remain.
        if (newLimit < oldPosition || newLimit > oldLimit) {
            throw new BufferUnderflowException();
        }
        ((Buffer) buffer).limit(newLimit);
        try {
            ByteBuffer result = buffer.slice();
            // slice() does not carry the byte order over, so the order is copied to keep
            // little-endian reads working on the view.
            result.order(buffer.order());
            ((Buffer) buffer).position(newLimit);
            return result;
        } finally {
            ((Buffer) buffer).limit(oldLimit);
        }
    }

    /**
     * Returns a view of the absolute index range [begin, end), checked against capacity rather
     * than against the current position or limit. The buffer's original position and limit are
     * restored in finally, whatever happens.
     */
    static ByteBuffer sliceRange(ByteBuffer buffer, int begin, int end) {
        if (begin < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{1233, 162, 165, 176, 163, 165, 235,
                    241}) + begin);
        }
        if (end < begin) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{44537, 156, 151, 157, 217, 197, 217,
                    138, 141, 152, 139, 141, 195, 217}) + end + decrypt_string.decrypt(new int[]{40104, 136, 148, 136})
                    + begin);
        }
        int capacity = buffer.capacity();
        if (end > buffer.capacity()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{12005, 128, 139, 129, 197, 219, 197,
                    134, 132, 149, 132, 134, 140, 145, 156, 223, 197}) + end
                    + decrypt_string.decrypt(new int[]{63842, 66, 92, 66}) + capacity);
        }
        int originalLimit = buffer.limit();
        int originalPosition = buffer.position();
        try {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(end);
            ((Buffer) buffer).position(begin);
            ByteBuffer result = buffer.slice();
            result.order(buffer.order());
            return result;
        } finally {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(originalLimit);
            ((Buffer) buffer).position(originalPosition);
        }
    }

    /**
     * Guards findPairById, whose getLong and getInt reads assume little-endian fields.
     */
    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{34137, 27, 32, 45, 60, 27, 44, 63, 63,
                    60, 43, 121, 59, 32, 45, 60, 121, 54, 43, 61, 60, 43, 121, 52, 44, 42, 45, 121, 59, 60, 121, 53, 48,
                    45, 45, 53, 60, 121, 60, 55, 61, 48, 56, 55}));
        }
    }

    /**
     * Each entry in the pairs region is a uint64 length followed by that many bytes, the first 4
     * of which are the id. The method returns the value bytes of the first entry whose id matches
     * and throws if none does. For example, an entry of length 12 with a matching id yields an
     * 8-byte view.
     */
    static ByteBuffer findPairById(ByteBuffer apkSigningBlock,
                                   int pairId) throws ApkSignatureException {
        // FORMAT:
        // OFFSET       DATA TYPE  DESCRIPTION
        // * @+0  bytes uint64:    size in bytes (excluding this field)
        // * @+8  bytes pairs
        // * @-24 bytes uint64:    size in bytes (same as the one above)
        // * @-16 bytes uint128:   magic

        checkLittleEndian(apkSigningBlock);
        // Absolute indices make the walk independent of the block buffer's position; capacity
        // minus 24 drops the trailing size field and the magic.
        ByteBuffer pairs = sliceRange(apkSigningBlock, 8, apkSigningBlock.capacity() - 24);
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            // entryCount is 1-based and appears only in error messages.
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new ApkSignatureException(decrypt_string.decrypt(new int[]{6619, 146, 181, 168, 174, 189, 189,
                        178, 184, 178, 190, 181, 175, 251, 191, 186, 175, 186, 251, 175, 180, 251, 169, 190, 186, 191,
                        251, 168, 178, 161, 190, 251, 180, 189, 251, 154, 139, 144, 251, 136, 178, 188, 181, 178, 181,
                        188, 251, 153, 183, 180, 184, 176, 251, 190, 181, 175, 169, 162, 251, 248}) + entryCount);
            }
            long lenLong = pairs.getLong();
            String sizeText = decrypt_string.decrypt(new int[]{43682, 130, 209, 203, 216, 199, 130, 205, 215, 214,
                    130, 205, 196, 130, 208, 195, 204, 197, 199, 152, 130});
            String entryText = decrypt_string.decrypt(new int[]{10388, 213, 196, 223, 180, 199, 253, 243, 250, 253,
                    250, 243, 180, 214, 248, 251, 247, 255, 180, 241, 250, 224, 230, 237, 180, 183});
            // The length must cover at least the 4-byte id and must fit in an int.
            if ((lenLong < 4) || (lenLong > Integer.MAX_VALUE)) {
                throw new ApkSignatureException(entryText + entryCount + sizeText + lenLong);
            }
            int len = (int) lenLong;
            // The next entry position is taken right after the length field, before the id is
            // read, so skipping uses the full entry length.
            int nextEntryPos = pairs.position() + len;
            if (len > pairs.remaining()) {
                throw new ApkSignatureException(entryText + entryCount + sizeText + len
                        + decrypt_string.decrypt(new int[]{3598, 34, 46, 111, 120, 111, 103, 98, 111, 108, 98, 107,
                        52, 46}) + pairs.remaining());
            }
            int id = pairs.getInt();
            if (id == pairId) {
                // The 4 id bytes are already consumed, so the value is len minus 4 bytes, and the
                // returned view shares the block's storage.
                return sliceBefore(pairs, len - 4);
            }
            ((Buffer) pairs).position(nextEntryPos);
        }

        throw new ApkSignatureException(decrypt_string.decrypt(new int[]{59196, 114, 83, 28, 94, 80, 83, 95, 87, 28,
                75, 85, 72, 84, 28, 117, 120, 28}) + pairId + decrypt_string.decrypt(new int[]{8845, 173, 228, 227,
                173, 204, 221, 198, 173, 222, 228, 234, 227, 228, 227, 234, 173, 207, 225, 226, 238, 230, 163}));
    }

    /**
     * Expects exactly 40 bytes: a 32-byte value followed by a little-endian uint64 at offset 32.
     * That uint64 must equal centralDirectoryStart moved back by the gap between the signing block
     * and the central directory recorded in zipSections. For example, start 5000, centralDirOffset
     * 4096 and signingBlockOffset 4000 require 4904. Returns a copy of the first 32 bytes.
     */
    static byte[] verifyFooter(byte[] contents, long centralDirectoryStart, ZipSections zipSections) throws SecurityException {
        if (contents.length != 32 + 8) {
            throw new SecurityException(decrypt_string.decrypt(new int[]{62687, 137, 186, 173, 182, 171, 166, 255,
                    187, 182, 184, 186, 172, 171, 255, 172, 182, 165, 186, 255, 182, 172, 255, 168, 173, 176, 177, 184,
                    229, 255}) + contents.length);
        }
        ByteBuffer footer = ByteBuffer.wrap(contents).order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) footer).position(32);
        // A relative read from position 32, so it covers bytes 32 to 39.
        long startOffset = footer.getLong();
        long offset = centralDirectoryStart - (zipSections.centralDirOffset - zipSections.signingBlockOffset);
        if (startOffset != offset) {
            throw new SecurityException(decrypt_string.decrypt(new int[]{24551, 166, 183, 172, 199, 132, 136, 137,
                    147, 130, 137, 147, 199, 148, 142, 157, 130, 199, 131, 142, 131, 199, 137, 136, 147, 199, 145, 130,
                    149, 142, 129, 158}));
        }

        return Arrays.copyOfRange(contents, 0, 32);
    }

    /**
     * Each step's offset feeds the next, so the order is fixed. The result bundles the matched
     * value, the signing block offset, the central directory start, the EoCD offset and the EoCD
     * buffer.
     */
    static ZipSections readSigningBlock(RandomAccessFile apk, int pairId)
            throws IOException, ApkSignatureException {
        Pair<ByteBuffer, Long> endRecordAndOffsetInFile = findEndRecord(apk);
        ByteBuffer eocd = endRecordAndOffsetInFile.first;
        long eocdOffset = endRecordAndOffsetInFile.second;

        // ZIP64 layouts are refused, because only the 32-bit EoCD fields are read here.
        if (EndOfCentralDir.hasZip64Locator(apk, eocdOffset)) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{26948, 30, 13, 20, 114, 112, 100, 5, 20,
                    15, 100, 42, 43, 48, 100, 55, 49, 52, 52, 43, 54, 48, 33, 32}));
        }

        // The central directory start is also the position where the signing block must end.
        long cdStartAbsolute = checkCentralDirOffset(eocd, eocdOffset);
        Pair<ByteBuffer, Long> apkSigningBlockAndOffsetInFile =
                findSigningBlock(apk, cdStartAbsolute);
        ByteBuffer apkSigningBlock = apkSigningBlockAndOffsetInFile.first;
        long apkSigningBlockOffset = apkSigningBlockAndOffsetInFile.second;
        return new ZipSections(findPairById(apkSigningBlock, pairId), apkSigningBlockOffset, cdStartAbsolute, eocdOffset, eocd);
    }

    /**
     * Reads the 24 bytes just before the central directory and compares bytes 8 to 23 with two
     * fixed 8-byte values. The size from that footer then locates the block start, the whole block
     * is read, and its leading size field must equal the footer's.
     */
    static Pair<ByteBuffer, Long> findSigningBlock(RandomAccessFile apk, long centralDirOffset)
            throws IOException, ApkSignatureException {
        // Fewer than 32 bytes before the central directory cannot hold the 24-byte footer plus the
        // 8-byte leading size field.
        if (centralDirOffset < 32) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{51834, 59, 42, 49, 90, 14, 21, 21, 90, 9,
                    23, 27, 22, 22, 90, 28, 21, 8, 90, 59, 42, 49, 90, 41, 19, 29, 20, 19, 20, 29, 90, 56, 22, 21, 25,
                    17, 84, 90, 32, 51, 42, 90, 57, 31, 20, 14, 8, 27, 22, 90, 62, 19, 8, 31, 25, 14, 21, 8, 3, 90, 21,
                    28, 28, 9, 31, 14, 64, 90})
                    + centralDirOffset);
        }

        // The last 24 bytes of the APK Signing Block are:
        //   * uint64: size of block
        //   * 16 bytes: magic
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - footer.capacity());
        // readFully throws if the file ends before all 24 bytes are read.
        apk.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        // Absolute getLong reads, which leave the footer's position untouched.
        if ((footer.getLong(8) != 2334950737559900225L)
                || (footer.getLong(16) != 3617552046287187010L)) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{4156, 114, 83, 28, 125, 108, 119, 28,
                    111, 85, 91, 82, 85, 82, 91, 28, 126, 80, 83, 95, 87, 28, 94, 89, 90, 83, 78, 89, 28, 102, 117, 108,
                    28, 127, 89, 82, 72, 78, 93, 80, 28, 120, 85, 78, 89, 95, 72, 83, 78, 69}));
        }
        // Read and compare size fields
        long apkSigBlockSizeInFooter = footer.getLong(0);
        // The size counts everything except its own leading 8-byte field, the footer included, so
        // it must be at least 24. The upper bound keeps size plus 8 within int.
        if ((apkSigBlockSizeInFooter < footer.capacity())
                || (apkSigBlockSizeInFooter > Integer.MAX_VALUE - 8)) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{30016, 1, 16, 11, 96, 19, 41, 39, 46,
                    41, 46, 39, 96, 2, 44, 47, 35, 43, 96, 51, 41, 58, 37, 96, 47, 53, 52, 96, 47, 38, 96, 50, 33, 46,
                    39, 37, 122, 96})
                    + apkSigBlockSizeInFooter);
        }
        // For example, a footer size of 4088 gives a total of 4096, so the block starts 4096 bytes
        // before the central directory.
        int totalSize = (int) (apkSigBlockSizeInFooter + 8);
        long apkSigBlockOffset = centralDirOffset - totalSize;
        if (apkSigBlockOffset < 0) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{57867, 74, 91, 64, 43, 88, 98, 108, 101,
                    98, 101, 108, 43, 73, 103, 100, 104, 96, 43, 100, 109, 109, 120, 110, 127, 43, 100, 126, 127, 43,
                    100, 109, 43, 121, 106, 101, 108, 110, 49, 43})
                    + apkSigBlockOffset);
        }
        ByteBuffer apkSigBlock = ByteBuffer.allocate(totalSize);
        apkSigBlock.order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(apkSigBlockOffset);
        apk.readFully(apkSigBlock.array(), apkSigBlock.arrayOffset(), apkSigBlock.capacity());
        // An absolute read at index 0, so the buffer's position stays at 0.
        long apkSigBlockSizeInHeader = apkSigBlock.getLong(0);
        if (apkSigBlockSizeInHeader != apkSigBlockSizeInFooter) {
            throw new ApkSignatureException(decrypt_string.decrypt(new int[]{935, 230, 247, 236, 135, 244, 206, 192,
                    201, 206, 201, 192, 135, 229, 203, 200, 196, 204, 135, 212, 206, 221, 194, 212, 135, 206, 201, 135,
                    207, 194, 198, 195, 194, 213, 135, 198, 201, 195, 135, 193, 200, 200, 211, 194, 213, 135, 195, 200,
                    135, 201, 200, 211, 135, 202, 198, 211, 196, 207, 157, 135})
                    + apkSigBlockSizeInHeader + decrypt_string.decrypt(new int[]{37982, 126, 40, 45, 126})
                    + apkSigBlockSizeInFooter);
        }
        // The block is returned little-endian with position 0, covering the leading size through
        // the magic.
        return Pair.create(apkSigBlock, apkSigBlockOffset);
    }

    /**
     * Holds a list of X509 certificates in a public final field.
     */
    static class CertChain {
        public final List<X509Certificate> certificates;

        public CertChain(List<X509Certificate> certificates, List<Integer> signerLocalKeyIndex) {
            this.certificates = certificates;
        }
    }

}
