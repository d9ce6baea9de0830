/*
 * Saves a string to a file as bytes XORed with an 8-entry key plus a two-byte checksum trailer,
 * and reads such a file back. It also gzips a file to a new path. writeString encodes with
 * CONTENT_KEY, and readString must decode with the same key, because decode rejects any file whose
 * trailer does not match the key and the payload. compressFile works on raw file bytes and does
 * not use the XOR format.
 */
package com.uc.crashsdk.util;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class XorFileCodec {
    // XOR keys (placeholder values); each must hold 8 entries
    private static final int[] CONTENT_KEY = {0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] ALTERNATE_KEY = {0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] EXTRA_KEY = {0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns null when the file is missing, cannot be read, fails the checksum in decode, or
     * decodes to nothing. A file written from an empty string holds only its two trailer bytes, so
     * it reads back as null, not as an empty string.
     */
    public static String readString(String path) {
        File file = new File(path);
        Closeable closeable = null;
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                closeable = fileInputStream;
                byte[] content = new byte[(int) file.length()];
                fileInputStream.read(content);
                FileUtils.closeQuietly(fileInputStream);
                closeable = null;
                byte[] decoded = decode(content, CONTENT_KEY);
                if (decoded != null && decoded.length > 0) {
                    // drop one trailing newline
                    return decoded[decoded.length - 1] == 10 ? new String(decoded, 0, decoded.length - 1) : new String(decoded);
                }
            } catch (Exception e) {
                FileUtils.logError(e);
            } finally {
                FileUtils.closeQuietly(closeable);
            }
        }
        return null;
    }

    // The last two bytes hold the XOR checksum of the payload combined with key[0] and key[1].
    private static byte[] decode(byte[] data, int[] key) {
        // Worked example: for payload bytes 0x41 0x42 and key k, the stored bytes are 0x41^k[0],
        // 0x42^k[1], 0x03^k[0], 0x03^k[1], since 0x41^0x42 is 0x03. Decoding XORs each byte back,
        // rebuilds the checksum from the plain bytes, and returns null if either trailer byte
        // differs.
        if (data.length - 0 < 2 || key == null || key.length != 8) {
            return null;
        }
        try {
            byte[] decoded = new byte[(data.length - 2) - 0];
            int length = decoded.length;
            byte checksum = 0;
            // The key repeats every 8 bytes, so payload byte 8 is XORed with key[0] again.
            for (int i = 0; i < length; i++) {
                decoded[i] = (byte) (data[i + 0] ^ key[i % 8]);
                checksum = (byte) (decoded[i] ^ checksum);
            }
            if (data[decoded.length + 0] == ((byte) ((key[0] ^ checksum) & 255)) && data[decoded.length + 1 + 0] == ((byte) ((checksum ^ key[1]) & 255))) {
                return decoded;
            }
            return null;
        } catch (Exception e) {
            FileUtils.logError(e);
            return null;
        }
    }

    /**
     * Inverse of decode: the output is two bytes longer than the input, and the checksum is taken
     * over the plain bytes, not the encoded ones.
     */
    private static byte[] encode(byte[] data, int[] key) {
        if (data == null || key == null || key.length != 8) {
            return null;
        }
        try {
            byte[] encoded = new byte[data.length + 2];
            int length = data.length;
            byte checksum = 0;
            for (int i = 0; i < length; i++) {
                byte value = data[i];
                encoded[i] = (byte) (key[i % 8] ^ value);
                checksum = (byte) (checksum ^ value);
            }
            encoded[data.length] = (byte) (checksum ^ key[0]);
            encoded[data.length + 1] = (byte) (checksum ^ key[1]);
            return encoded;
        } catch (Exception e) {
            FileUtils.logError(e);
            return null;
        }
    }

    /**
     * Returns true only after the whole encoded array is written. Any old file is deleted before
     * the new stream opens, so it is gone even when the call then returns false.
     */
    public static boolean writeString(String path, String content) {
        FileOutputStream fileOutputStream;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
        } catch (Throwable th) {
            FileUtils.logError(th);
            fileOutputStream = null;
        }
        boolean written = false;
        if (fileOutputStream == null) {
            return false;
        }
        byte[] encoded = encode(content.getBytes(), CONTENT_KEY);
        if (encoded == null) {
            FileUtils.closeQuietly(fileOutputStream);
            return false;
        }
        try {
            fileOutputStream.write(encoded);
            written = true;
        } catch (Throwable th) {
            FileUtils.logError(th);
        } finally {
            FileUtils.closeQuietly(fileOutputStream);
        }
        return written;
    }

    /**
     * Gzips the file into path + suffix and returns that new path. It returns path unchanged when
     * compress is false, the path is empty, the file is missing or larger than 3145728 bytes, the
     * file reads as empty, or compression yields no bytes.
     */
    public static String compressFile(String path, String suffix, boolean compress) {
        if (!compress || FileUtils.isEmpty(path)) {
            return path;
        }
        File file = new File(path);
        if (file.exists() && file.length() <= 3145728L) {
            byte[] content = FileUtils.readBytes(file);
            if (content != null && content.length > 0) {
                String targetPath;
                boolean compressed;
                if (compress) {
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    GZIPOutputStream gzipOutputStream = null;
                    try {
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                        gzipOutputStream.write(content);
                        byteArrayOutputStream.flush();
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    } finally {
                        // Closing a ByteArrayOutputStream has no effect, so the GZIPOutputStream
                        // close that follows still writes its trailer into it before toByteArray
                        // reads the buffer.
                        FileUtils.closeQuietly(byteArrayOutputStream);
                        FileUtils.closeQuietly(gzipOutputStream);
                    }
                    boolean converted = false;
                    try {
                        content = byteArrayOutputStream.toByteArray();
                        converted = true;
                    } catch (Throwable th) {
                        FileUtils.logError(th);
                    }
                    if (!converted || content == null || content.length <= 0) {
                        return path;
                    }
                    targetPath = path + suffix;
                    compressed = true;
                } else {
                    targetPath = path;
                    compressed = false;
                }
                if (compressed) {
                    String writePath;
                    boolean replaceOriginal;
                    // write to a temporary file first when it would clash with the source file
                    if (targetPath.equals(file.getName())) {
                        writePath = targetPath + decrypt_string.decrypt(new int[]{6316, 130, 216, 193, 220});
                        replaceOriginal = true;
                    } else {
                        writePath = targetPath;
                        replaceOriginal = false;
                    }
                    File outFile = new File(writePath);
                    boolean written = true;
                    // A failed write falls through to the end and returns the original path.
                    if (!FileUtils.writeBytes(outFile, content)) {
                        written = false;
                    } else if (replaceOriginal) {
                        file.delete();
                        outFile.renameTo(file);
                    }
                    if (written) {
                        return targetPath;
                    }
                }
            }
        }
        return path;
    }
}
