package com.ss.android.checksum;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Objects;

public class FileMd5 {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String getFileMd5(File file) {
        return getSampledFileMd5(file, 9, 8192L);
    }

    public static String getSampledFileMd5(File file, int i, long j) {
        String decrypt = decrypt_string.decrypt(new int[]{26581});
        if (file == null) {
            return decrypt;
        }
        try {
            if (file.exists()) {
                return digestFile(file, i, j);
            }
            return decrypt;
        } catch (Throwable th) {
            th.printStackTrace();
            return decrypt;
        }
    }

    public static int checkFile(String str, File file) {
        return checkFileWithSource(str, file, null);
    }

    public static int checkFileWithSource(String str, File file, DataSource dataSource) {
        if (str == null || str.length() == 0) {
            return 2;
        }
        if (dataSource != null) {
            try {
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
        int i = -1;
        long j = -1;
        Header2 header2;
        try {
            header2 = parseHeader(str);
        } catch (Throwable unused4) {
            return 4;
        }
        try {
            if (header2 != null) {
                if (header2.segmentCount > 1) {
                    return 3;
                }
                i = header2.blockCount;
                j = header2.blockSize;
            }
            String str2;
            try {
                if (dataSource != null) {
                    str2 = digestSource(dataSource, i, j);
                } else {
                    str2 = digestFile(file, i, j);
                }
            } catch (Throwable th) {
                th.printStackTrace();
                str2 = null;
            }
            if (str2 == null || str2.length() == 0) {
                return 6;
            }
            if (header2 != null && (header2.segmentCount != 1 || header2.version != 1)) {
                if (header2.digest != null) {
                    Header2 parseHeader2 = null;
                    try {
                        parseHeader2 = parseHeader(str2);
                    } catch (Throwable unused5) {
                    }
                    if (parseHeader2 != null && header2.blockCount == parseHeader2.blockCount && header2.blockSize == parseHeader2.blockSize && header2.digest.equals(parseHeader2.digest)) {
                        return 0;
                    }
                }
            } else if (str2.equals(str)) {
                return 0;
            }
            return 1;
        } catch (Throwable unused6) {
            return 99;
        }
    }

    private static String digestFile(File file, int i, long j) throws Exception {
        return digestSource(new RandomAccessFileSource(file), i, j);
    }

    // Hashes the first block, evenly spaced middle blocks and the last block; falls back to the
    // whole data when the samples would cover more than 80% of it.
    private static String digestSource(DataSource dataSource, int i, long j) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[]{65191, 234, 227, 146}));
        if (messageDigest == null) {
            return decrypt_string.decrypt(new int[]{17906});
        }
        try {
            long length = dataSource.length();
            if (i <= 0 || j <= 0 || i * j > (length * 8) / 10) {
                j = length;
                i = 1;
            }
            byte[] bArr = new byte[8192];
            updateDigest(dataSource, messageDigest, bArr, 0L, j);
            if (i > 2) {
                int i2 = i - 1;
                long j2 = (length - (i * j)) / i2;
                long j3 = 0;
                for (int i3 = 1; i3 < i2; i3++) {
                    j3 += j + j2;
                    updateDigest(dataSource, messageDigest, bArr, j3, j);
                }
            }
            if (i > 1) {
                updateDigest(dataSource, messageDigest, bArr, length - j, j);
            }
            String hex = toHex(messageDigest.digest());
            if (i != 1 || j != length) {
                hex = buildSamplingTag(i, j) + decrypt_string.decrypt(new int[]{50373, 254}) + hex;
            }
            return hex;
        } finally {
            try {
                dataSource.close();
            } catch (Throwable unused) {
            }
        }
    }

    private static void updateDigest(DataSource dataSource, MessageDigest messageDigest, byte[] bArr, long j, long j2) throws IOException {
        dataSource.seek(j, j2);
        long j3 = 0;
        while (j3 < j2) {
            long j4 = j2 - j3;
            int read = dataSource.read(bArr, 0, (int) Math.min(j4, bArr.length));
            if (read > 0) {
                j3 += read;
                messageDigest.update(bArr, 0, read);
            } else {
                throw new IOException(decrypt_string.decrypt(new int[]{12155, 14, 11, 31, 26, 15, 30, 40, 26, 22, 11, 23, 30, 91, 14, 21, 30, 3, 11, 30, 24, 15, 30, 31, 91, 9, 30, 26, 31, 56, 20, 14, 21, 15, 91, 71, 70, 91, 75, 87, 91, 9, 30, 26, 31, 56, 20, 14, 21, 15, 91, 70, 91}) + read + decrypt_string.decrypt(new int[]{49889, 205, 193, 147, 132, 128, 133, 181, 142, 149, 128, 141, 162, 142, 148, 143, 149, 193, 220, 193}) + j3 + decrypt_string.decrypt(new int[]{55579, 55, 59, 104, 122, 118, 107, 119, 126, 72, 114, 97, 126, 59, 38, 59}) + j2);
            }
        }
    }

    private static String toHex(byte[] bArr) {
        Objects.requireNonNull(bArr, decrypt_string.decrypt(new int[]{46964, 22, 13, 0, 17, 7, 84, 29, 7, 84, 26, 1, 24, 24}));
        int length = bArr.length;
        char[] cArr = new char[length << 1];
        int i = 0;
        for (int i2 = 0; i2 < length; i2++) {
            int i3 = bArr[i2 + 0] & 255;
            int i4 = i + 1;
            char[] cArr2 = HEX_DIGITS;
            cArr[i] = cArr2[i3 >> 4];
            i = i4 + 1;
            cArr[i4] = cArr2[i3 & 15];
        }
        return new String(cArr, 0, i);
    }

    private static String buildSamplingTag(int i, long j) {
        return decrypt_string.decrypt(new int[]{58299, 207, 207, 214, 223, 142, 129, 138, 129, 138, 129}) + toHexLong(i) + decrypt_string.decrypt(new int[]{3096, 127}) + toHexLong(j);
    }

    private static Header2 parseHeader(String str) throws Exception {
        if (!str.startsWith(decrypt_string.decrypt(new int[]{166, 210, 210, 203, 194, 147, 156}))) {
            return null;
        }
        String[] split = str.split(decrypt_string.decrypt(new int[]{3126, 13}));
        String[] split2 = split[0].split(decrypt_string.decrypt(new int[]{63491, 57}));
        Header2 header2 = new Header2();
        header2.segmentCount = Integer.parseInt(split2[1]);
        if (header2.segmentCount > 1) {
            return header2;
        }
        header2.version = Integer.parseInt(split2[2]);
        String[] split3 = split2[3].split(decrypt_string.decrypt(new int[]{25902, 73}));
        header2.blockCount = (int) parseHexLong(split3[0]);
        header2.blockSize = parseHexLong(split3[1]);
        header2.digest = split[1];
        return header2;
    }

    private static String toHexLong(long j) {
        return Long.toHexString((j << 4) + 31);
    }

    private static long parseHexLong(String str) throws RuntimeException {
        long j;
        try {
            j = Long.parseLong(str, 16);
        } catch (Throwable unused) {
            throw new RuntimeException(decrypt_string.decrypt(new int[]{16369, 133, 133, 156, 149, 196, 209, 149, 148, 146, 131, 136, 129, 133, 191, 132, 156, 209, 148, 131, 131, 158, 131, 221, 209, 159, 132, 156, 209, 204, 209}) + str);
        }
        return (j - 31) >> 4;
    }

    private static class Header2 {
        private String digest;
        private long blockSize = 0;
        private int segmentCount = 0;
        private int version = 0;
        private int blockCount = 0;

        private Header2() {
        }
    }
}
