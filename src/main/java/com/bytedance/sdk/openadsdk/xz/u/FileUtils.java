/*
 * File and stream helpers: reading a whole file or stream into memory, saving a stream to a named
 * file in a directory with an optional size cap, and deleting a directory tree. readFileBytes
 * delegates to readStreamBytes, which copies through copyWithBuffer in 2048-byte chunks. The
 * reading and saving helpers report failures through null, false or an empty array rather than
 * throwing.
 */
package com.bytedance.sdk.openadsdk.xz.u;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    private static final byte[] gif87aMagic = {'G', 'I', 'F', '8', '7', 'a'};

    private static final byte[] gif89aMagic = {'G', 'I', 'F', '8', '9', 'a'};

    private static final byte[] jpegMagic = {(byte) 0xff, (byte) 0xd8, (byte) 0xff};

    private static final byte[] pngMagic = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    /**
     * Returns null when the path is missing or opening fails, but a read error inside
     * readStreamBytes yields an empty array, not null; readStreamBytes also closes the stream.
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream inputStream = new FileInputStream(file);
            return readStreamBytes(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when the whole stream was copied without an exception and the size cap, if
     * any, was not exceeded. The input stream is closed on every path once it is non-null,
     * including the early returns. A limit of 0 or a negative limit other than Integer.MIN_VALUE
     * rejects any non-empty stream.
     */
    public static boolean saveStream(InputStream inputStream, String cacheFilePath, String cacheFileName, long limit) {
        FileOutputStream fos = null;
        long length = 0;
        // limit is given in megabytes; Integer.MIN_VALUE disables the size check
        long maxLength = (limit == Integer.MIN_VALUE) ? 1099511627776L : (limit * 1024 * 1024);
        File outputFile = null;
        try {
            if (inputStream == null) {
                return false;
            }

            File fileDir = new File(cacheFilePath);
            if (!fileDir.exists()) {
                if (!fileDir.mkdirs()) {
                    return false;
                }
            }

            outputFile = new File(fileDir, cacheFileName);
            fos = new FileOutputStream(outputFile);

            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                // length counts the bytes written so that the finally block can enforce the cap
                // after copying.
                length = length + len;
            }
            fos.flush();
            // The stream is closed again in finally; a second close of a FileOutputStream has no
            // effect.
            fos.close();
            inputStream.close();
            return true;
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{20846,40,7,2,11,59,26,7,2,29}), decrypt_string.decrypt(new int[]{10088,27,9,30,13,72,1,6,24,29,28,27,28,26,13,9,5,72,13,26,26,7,26,82,72}) + e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                // This return inside finally overrides the true returned above, so an oversized
                // file is removed only after it has been fully written. With limit 2, maxLength is
                // 2 * 1024 * 1024 = 2,097,152, and a 3,000,000-byte stream yields false. A copy
                // that failed while still under the cap leaves its partial file in place.
                if (limit != Integer.MIN_VALUE && length > maxLength && (outputFile != null)) {
                    outputFile.delete();
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Deletes children depth-first before the directory itself, since File.delete fails on a
     * non-empty directory; missing paths and plain files are left untouched. Deletion results are
     * ignored, so a child that cannot be deleted leaves its parents in place without any error.
     */
    public static void deleteRecursively(String parentPath) throws Exception {
        File parentFile = new File(parentPath);
        if (!parentFile.exists()) {
            return;
        }

        if (!parentFile.isDirectory()) {
            return;
        }

        File[] files = parentFile.listFiles();
        // listFiles returns null on an I/O error; treating that as empty still attempts to delete
        // the directory itself.
        if (files == null) {
            files = new File[0];
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteRecursively(file.getAbsolutePath());
            } else {
                file.delete();
            }
        }
        parentFile.delete();
    }

    /**
     * A null input gives an empty array, and so does a read error, so callers cannot tell an empty
     * stream from a failure. Closing the buffered wrapper also closes the given stream.
     */
    public static byte[] readStreamBytes(InputStream input) {
        if (input == null) {
            return new byte[0];
        }

        final BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        try {
            copyWithBuffer(bufferedInputStream, buffer, 2048);
            return buffer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bufferedInputStream.close();
                buffer.close();
            } catch (Exception ignore) {
            }
        }

        return new byte[0];
    }

    /**
     * Copies until read returns a negative value; a zero-length read writes nothing and the loop
     * continues. Returns the total number of bytes copied.
     */
    private static long copyWithBuffer(InputStream input, OutputStream output, int bufferSize)
            throws IOException {
        final byte[] buffer = new byte[bufferSize];

        int n = input.read(buffer);
        long count = 0;
        while (n >= 0) {
            output.write(buffer, 0, n);
            count += n;
            n = input.read(buffer);
        }
        return count;
    }
}
