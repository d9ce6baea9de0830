package com.qq.ads.comm.plugin.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** gzip of request bodies and report texts, and CRC-32 of files. */
public final class GzipUtils {
    private GzipUtils() {
    }

    /** gzip of the bytes; null gives null. */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** gzip of the text's UTF-8 bytes as Base64 (no line breaks), to go into JSON; null gives null. */
    public static String compress(String text) {
        byte[] zipped = text == null ? null : compress(text.getBytes(StandardCharsets.UTF_8));
        return zipped == null ? null : Base64.encodeToString(zipped, Base64.NO_WRAP);
    }

    /** The bytes of gzip data; null or data that isn't gzip gives null. */
    public static byte[] decompress(byte[] data) {
        if (data == null) {
            return null;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** CRC-32 of the file's content, -1 when it can't be read. */
    public static long crcOf(File file) {
        CRC32 crc = new CRC32();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                crc.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return -1;
        }
        return crc.getValue();
    }
}
