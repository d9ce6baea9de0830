/*
 * Computes a hex message digest of a file or DataSource, either over all of its bytes or over a
 * fixed number of sampled blocks, and checks data against an expected digest string.
 * getSampledFileMd5 and checkFileWithSource both lead to digestSource, which hashes through
 * updateDigest and, for sampled results, prefixes a tag built from the block count and size.
 * checkFileWithSource reads an optional tag from the expected string with parseHeader to pick the
 * sampling parameters, then recomputes the digest and returns a numeric status code. Every digest
 * call closes the source it was given.
 */
package com.ss.android.checksum;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Objects;

public class FileMd5 {
    /**
     * Lowercase digits, indexed by a 4-bit nibble value in toHex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Samples 9 blocks of 8192 bytes; for data shorter than 92160 bytes, 73728 exceeds 80% of the
     * length, so the data is hashed whole.
     */
    public static String getFileMd5(File file) {
        return getSampledFileMd5(file, 9, 8192L);
    }

    /**
     * The same fallback string comes back when the file is null, missing or hashing throws, so the
     * result alone cannot tell these apart. A blockCount or blockSize of zero or less selects a
     * whole-file hash.
     */
    public static String getSampledFileMd5(File file, int blockCount, long blockSize) {
        String fallback = decrypt_string.decrypt(new int[]{26581});
        if (file == null) {
            return fallback;
        }
        try {
            if (file.exists()) {
                return digestFile(file, blockCount, blockSize);
            }
            return fallback;
        } catch (Throwable th) {
            th.printStackTrace();
            return fallback;
        }
    }

    public static int checkFile(String expected, File file) {
        return checkFileWithSource(expected, file, null);
    }

    /**
     * Status codes: 0 match, 1 mismatch, 2 empty expected, 3 expected tag has more than one
     * segment, 4 expected tag cannot be parsed, 5 empty source or missing file, 6 no digest
     * computed, 99 unexpected exception. When dataSource is given, the file argument is ignored.
     */
    public static int checkFileWithSource(String expected, File file, DataSource dataSource) {
        if (expected == null || expected.length() == 0) {
            return 2;
        }
        if (dataSource != null) {
            try {
                // An empty source is closed here because it never reaches digestSource, which
                // would otherwise close it.
                if (dataSource.length() <= 0) {
                    try {
                        dataSource.close();
                    } catch (Throwable unused) {
                    }
                    return 5;
                }
            } catch (Throwable unused2) {
                return 99;
            }
        } else {
            if (file == null) {
                return 5;
            }
            try {
                if (!file.exists()) {
                    return 5;
                }
            } catch (Throwable unused3) {
                return 99;
            }
        }
        // These -1 values stay when expected carries no tag, which makes digestSource hash the
        // whole data.
        int blockCount = -1;
        long blockSize = -1;
        Header header;
        try {
            header = parseHeader(expected);
        } catch (Throwable unused4) {
            return 4;
        }
        try {
            if (header != null) {
                if (header.segmentCount > 1) {
                    return 3;
                }
                blockCount = header.blockCount;
                blockSize = header.blockSize;
            }
            String actual;
            try {
                if (dataSource != null) {
                    actual = digestSource(dataSource, blockCount, blockSize);
                } else {
                    actual = digestFile(file, blockCount, blockSize);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                actual = null;
            }
            if (actual == null || actual.length() == 0) {
                return 6;
            }
            // An untagged expected value, or a tag with one segment and version 1, is compared as
            // a plain string. Any other tag is compared by its parsed block count, block size and
            // digest.
            if (header != null && (header.segmentCount != 1 || header.version != 1)) {
                if (header.digest != null) {
                    Header actualHeader = null;
                    try {
                        // A parse failure leaves actualHeader null and falls through to 1; an
                        // untagged computed digest also ends as a mismatch here.
                        actualHeader = parseHeader(actual);
                    } catch (Throwable unused5) {
                    }
                    if (actualHeader != null && header.blockCount == actualHeader.blockCount && header.blockSize == actualHeader.blockSize && header.digest.equals(actualHeader.digest)) {
                        return 0;
                    }
                }
            } else if (actual.equals(expected)) {
                return 0;
            }
            return 1;
        } catch (Throwable unused6) {
            return 99;
        }
    }

    /**
     * Wraps the file in a RandomAccessFileSource, which digestSource closes.
     */
    private static String digestFile(File file, int blockCount, long blockSize) throws Exception {
        return digestSource(new RandomAccessFileSource(file), blockCount, blockSize);
    }

    // Hashes the first block, evenly spaced middle blocks and the last block; falls back to the
    // whole data when the samples would cover more than 80% of it.
    private static String digestSource(DataSource dataSource, int blockCount, long blockSize) throws Exception {
        // The algorithm name comes from a decrypted string; hashing uses whatever digest it names.
        MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{65191, 234, 227, 146}));
        if (messageDigest == null) {
            return decrypt_string.decrypt(new int[]{17906});
        }
        try {
            long length = dataSource.length();
            // The product is computed as a long because blockSize is long. Example: with length
            // 100000, 9 blocks of 8192 give 73728, which is under 80000, so sampling is kept. With
            // length 90000 the limit is 72000, so the whole data is hashed as one block.
            if (blockCount <= 0 || blockSize <= 0 || blockCount * blockSize > (length * 8) / 10) {
                blockSize = length;
                blockCount = 1;
            }
            // Reads go through this 8192-byte buffer in chunks, whatever blockSize is.
            byte[] buffer = new byte[8192];
            updateDigest(dataSource, messageDigest, buffer, 0L, blockSize);
            if (blockCount > 2) {
                int gapCount = blockCount - 1;
                // Spreads the unsampled bytes evenly over the gaps. With length 100000 and 9
                // blocks of 8192, gapSize = 26272 / 8 = 3284, so the middle blocks start at 11476,
                // 22952, and so on up to 80332. The division remainder falls in the final gap.
                long gapSize = (length - (blockCount * blockSize)) / gapCount;
                long offset = 0;
                // Runs blockCount - 2 times, because the first and last blocks are hashed outside
                // the loop.
                for (int block = 1; block < gapCount; block++) {
                    offset += blockSize + gapSize;
                    updateDigest(dataSource, messageDigest, buffer, offset, blockSize);
                }
            }
            if (blockCount > 1) {
                // The last block always ends exactly at length, even when the middle blocks leave
                // a remainder.
                updateDigest(dataSource, messageDigest, buffer, length - blockSize, blockSize);
            }
            String hex = toHex(messageDigest.digest());
            // Only a whole-data hash stays untagged. Any other sampling is prefixed with its
            // parameters so a checker can repeat it.
            if (blockCount != 1 || blockSize != length) {
                hex = buildSamplingTag(blockCount, blockSize) + decrypt_string.decrypt(new int[]{50373, 254}) + hex;
            }
            return hex;
        } finally {
            // The source is closed whether hashing succeeds or throws, so callers must not reuse
            // it afterwards.
            try {
                dataSource.close();
            } catch (Throwable unused) {
            }
        }
    }

    private static void updateDigest(DataSource dataSource, MessageDigest messageDigest, byte[] buffer, long offset, long size) throws IOException {
        // The size goes along with the offset, but RandomAccessFileSource uses only the offset.
        dataSource.seek(offset, size);
        long done = 0;
        while (done < size) {
            long left = size - done;
            // The int cast keeps every bit, since the count is capped at buffer.length.
            int read = dataSource.read(buffer, 0, (int) Math.min(left, buffer.length));
            if (read > 0) {
                done += read;
                messageDigest.update(buffer, 0, read);
            } else {
                // A read of zero or less before size bytes are done (for example at end of file)
                // aborts. The message carries the read result, the bytes done and the size.
                throw new IOException(decrypt_string.decrypt(new int[]{12155, 14, 11, 31, 26, 15, 30, 40, 26, 22, 11, 23, 30, 91, 14, 21, 30, 3, 11, 30, 24, 15, 30, 31, 91, 9, 30, 26, 31, 56, 20, 14, 21, 15, 91, 71, 70, 91, 75, 87, 91, 9, 30, 26, 31, 56, 20, 14, 21, 15, 91, 70, 91}) + read + decrypt_string.decrypt(new int[]{49889, 205, 193, 147, 132, 128, 133, 181, 142, 149, 128, 141, 162, 142, 148, 143, 149, 193, 220, 193}) + done + decrypt_string.decrypt(new int[]{55579, 55, 59, 104, 122, 118, 107, 119, 126, 72, 114, 97, 126, 59, 38, 59}) + size);
            }
        }
    }

    /**
     * Each byte becomes two lowercase hex chars, high nibble first, so 0x3c gives "3c" and the
     * output is twice the input length.
     */
    private static String toHex(byte[] bytes) {
        Objects.requireNonNull(bytes, decrypt_string.decrypt(new int[]{46964, 22, 13, 0, 17, 7, 84, 29, 7, 84, 26, 1, 24, 24}));
        int length = bytes.length;
        char[] chars = new char[length << 1];
        int pos = 0;
        for (int index = 0; index < length; index++) {
            int value = bytes[index + 0] & 255;
            int next = pos + 1;
            chars[pos] = HEX_DIGITS[value >> 4];
            pos = next + 1;
            chars[next] = HEX_DIGITS[value & 15];
        }
        return new String(chars, 0, pos);
    }

    /**
     * Both values are encoded with toHexLong, so 9 blocks of 8192 bytes become "af" and "2001f"
     * around the separator.
     */
    private static String buildSamplingTag(int blockCount, long blockSize) {
        return decrypt_string.decrypt(new int[]{58299, 207, 207, 214, 223, 142, 129, 138, 129, 138, 129}) + toHexLong(blockCount) + decrypt_string.decrypt(new int[]{3096, 127}) + toHexLong(blockSize);
    }

    /**
     * Returns null for a string without the tag prefix. A malformed tag throws from array indexing
     * or number parsing, which checkFileWithSource maps to 4. For a segment count above 1, only
     * that field is filled.
     */
    private static Header parseHeader(String md5) throws Exception {
        if (!md5.startsWith(decrypt_string.decrypt(new int[]{166, 210, 210, 203, 194, 147, 156}))) {
            return null;
        }
        String[] parts = md5.split(decrypt_string.decrypt(new int[]{3126, 13}));
        String[] fields = parts[0].split(decrypt_string.decrypt(new int[]{63491, 57}));
        Header header = new Header();
        header.segmentCount = Integer.parseInt(fields[1]);
        if (header.segmentCount > 1) {
            return header;
        }
        header.version = Integer.parseInt(fields[2]);
        String[] sizes = fields[3].split(decrypt_string.decrypt(new int[]{25902, 73}));
        header.blockCount = (int) parseHexLong(sizes[0]);
        header.blockSize = parseHexLong(sizes[1]);
        header.digest = parts[1];
        return header;
    }

    private static String toHexLong(long value) {
        // Shifts left by 4 and adds 31 before hex formatting: 9 gives 144 + 31 = 175, which is
        // "af".
        return Long.toHexString((value << 4) + 31);
    }

    /**
     * Undoes toHexLong: "af" is 175, and (175 - 31) >> 4 = 9. Non-hex input is rethrown as a
     * RuntimeException naming the input.
     */
    private static long parseHexLong(String hex) throws RuntimeException {
        long value;
        try {
            value = Long.parseLong(hex, 16);
        } catch (Throwable unused) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{16369, 133, 133, 156, 149, 196, 209, 149, 148, 146, 131, 136, 129, 133, 191, 132, 156, 209, 148, 131, 131, 158, 131, 221, 209, 159, 132, 156, 209, 204, 209}) + hex);
        }
        return (value - 31) >> 4;
    }

    /**
     * Parsed form of a sampling tag; fields keep their defaults when parseHeader returns early.
     */
    private static class Header {
        private String digest;
        private long blockSize = 0;
        private int segmentCount = 0;
        private int version = 0;
        private int blockCount = 0;

        private Header() {
        }
    }
}
