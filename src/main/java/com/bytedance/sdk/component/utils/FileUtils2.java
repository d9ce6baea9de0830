package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** File helpers of the SDK's caches: marking a file as used, listing a folder by age, deleting. */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** Sets the file's last-modified time to now, so that trims by age keep it longest. */
    public static void touchFile(File file) throws IOException {
        if (file == null || !file.exists()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!file.setLastModified(now) && file.lastModified() != now) {
            throw new IOException("touch failed: " + file);
        }
    }

    /** The folder's files, least recently modified first; empty for a missing folder. */
    public static List<File> listFiles(File dir) {
        List<File> result = new ArrayList<>();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return result;
        }
        result.addAll(Arrays.asList(files));
        Collections.sort(result, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        return result;
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
