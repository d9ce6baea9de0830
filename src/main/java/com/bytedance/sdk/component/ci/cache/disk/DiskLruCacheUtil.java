/*
 * Provides two charsets resolved by name when the class loads, and a helper that empties a
 * directory tree depth-first.
 */
package com.bytedance.sdk.component.ci.cache.disk;

import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class DiskLruCacheUtil {
  static final Charset REQUIRED_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{60968, 125, 123, 5, 105, 123, 107, 97, 97}));
  static final Charset DEFAULT_CHARSET = Charset.forName(decrypt_string.decrypt(new int[]{29590, 195, 194, 208, 187, 174}));

    /**
     * Deletes everything inside the directory but not the directory itself. A subdirectory is
     * emptied by recursion before its own delete.
     */
    static void deleteRecursively(File directory) throws IOException {
        File[] files = directory.listFiles();
        // listFiles returns null when the path is not a readable directory; that is reported as an
        // IOException rather than treated as empty.
        if (files == null) {
            throw new IOException(decrypt_string.decrypt(new int[]{42236, 146, 147, 136, 220, 157, 220, 142, 153, 157,
                    152, 157, 158, 144, 153, 220, 152, 149, 142, 153, 159, 136, 147, 142, 133, 198, 220}) + directory);
        }
        for (File f : files) {
            if (f.isDirectory()) {
                deleteRecursively(f);
            }
            // Stops at the first file that cannot be deleted, leaving any later entries in place.
            if (!f.delete()) {
                throw new IOException(decrypt_string.decrypt(new int[]{2948, 226, 229, 237, 232, 225, 224, 164, 240,
                        235, 164, 224, 225, 232, 225, 240, 225, 164, 226, 237, 232, 225, 190, 164}) + f);
            }
        }
    }
}
