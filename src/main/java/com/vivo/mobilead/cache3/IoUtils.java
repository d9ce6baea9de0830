package com.vivo.mobilead.cache3;

import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Utility methods for IO.
 */
final class IoUtils {
    /**
     * The only charset LineReader accepts.
     */
    static final Charset SUPPORTED_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{0xC2EC, 0xB9, 0xBF, 0xC1, 0xAD, 0xBF, 0xAF, 0xA5, 0xA5}));

    static {
        // Fails class initialization if this charset is not available.
        Charset.forName(decrypt_string.decrypt(new int[]{0xE247, 0x12, 0x13, 0x1, 0x6A, 0x7F}));
    }

    /**
     * Deletes the contents of {@code dir}. Throws an IOException if any file
     * could not be deleted, or if {@code dir} is not a readable directory.
     */
    static void deleteContents(File dir) throws IOException {
        // listFiles returns null when dir is not a directory or cannot be read. Deletion is
        // depth-first and stops at the first failure, leaving the remaining files. dir itself is
        // kept.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{0xF506, 0x68, 0x69, 0x72, 0x26, 0x67, 0x26, 0x74, 0x63, 0x67, 0x62, 0x67, 0x64, 0x6A, 0x63, 0x26, 0x62, 0x6F, 0x74, 0x63, 0x65, 0x72, 0x69, 0x74, 0x7F, 0x3C, 0x26}) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(decrypt_string.decrypt(new int[]{0xD93D, 0x5B, 0x5C, 0x54, 0x51, 0x58, 0x59, 0x1D, 0x49, 0x52, 0x1D, 0x59, 0x58, 0x51, 0x58, 0x49, 0x58, 0x1D, 0x5B, 0x54, 0x51, 0x58, 0x7, 0x1D}) + file);
            }
        }
    }

    /**
     * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
     */
    static void closeQuietly(Closeable closeable) {
        // Unlike the FileUtils version, unchecked exceptions from close are rethrown; only
        // checked ones are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
