/*
 * Static file helpers for closing streams, zipping the top level of a directory into a sibling
 * file, writing a string to a file, copying a file into a stream and deleting directory contents
 * recursively. zipDirectory builds each archive entry by calling copyFileToStream. The
 * stream-using methods release their streams through closeQuietly in finally blocks. I/O failures
 * are logged rather than thrown.
 */
package com.bytedance.sdk.openadsdk.utils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Null is ignored; an IOException from close is logged and not rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Object[] objArr = {e};
                LogUtils.logArgs(decrypt_string.decrypt(new int[]{16907, 77, 98, 103, 110, 94, 127, 98, 103, 120}), objArr);
            }
        }
    }

    /**
     * The archive is created next to sourceDir; for example, sourceDir /a/logs with destFile
     * "logs.zip" gives /a/logs.zip. The File is returned even if nothing was written, so callers
     * must check that it exists.
     */
    public static File zipDirectory(File sourceDir, String destFile) {
        String TAG;
        File targetFile = null;
        ZipOutputStream writer = null;
        try {
            targetFile = new File(sourceDir.getParentFile(), destFile);
            // When sourceDir is missing or not a directory, no archive is created, but targetFile
            // is still returned.
            if (sourceDir.exists() && sourceDir.isDirectory()) {
                writer = new ZipOutputStream(new FileOutputStream(targetFile));
                for (File file : sourceDir.listFiles()) {
                    // Entries use bare file names, so only direct children are archived. A child
                    // directory gets an entry, but opening it in copyFileToStream fails and is
                    // logged, leaving that entry empty.
                    writer.putNextEntry(new ZipEntry(file.getName()));
                    copyFileToStream(writer, file);
                    writer.closeEntry();
                }
                // closeQuietly in the finally block closes the zip stream, which also finishes the
                // archive.
                writer.flush();
            }
        } catch (IOException e) {
            TAG = decrypt_string.decrypt(new int[]{31209, 175, 128, 133, 140, 188, 157, 128, 133, 154});
            LogUtils.logError(TAG, e);
        } finally {
            closeQuietly(writer);
        }
        return targetFile;
    }

    public static void writeStringToFile(String content, File targetFile) {
        String TAG;
        BufferedWriter writer = null;
        try {
            try {
                // FileWriter truncates any existing content and encodes with the platform default
                // charset.
                writer = new BufferedWriter(new FileWriter(targetFile));
                writer.write(content);
            } catch (FileNotFoundException e) {
                TAG = decrypt_string.decrypt(new int[]{22742, 144, 191, 186, 179, 131, 162, 191, 186, 165});
                LogUtils.logError(TAG, e);
            } catch (IOException e2) {
                TAG = decrypt_string.decrypt(new int[]{22742, 144, 191, 186, 179, 131, 162, 191, 186, 165});
                LogUtils.logError(TAG, e2);
            }
        } finally {
            closeQuietly(writer);
        }
    }

    public static void copyFileToStream(OutputStream outStream, File sourceFile) {
        String TAG;
        FileInputStream reader = null;
        try {
            try {
                reader = new FileInputStream(sourceFile);
                // A fresh buffer of 1048576 bytes is allocated on every call.
                byte[] buffer = new byte[1048576];
                while (true) {
                    int len = reader.read(buffer);
                    // read returns -1 only at end of file; any shorter read writes exactly len
                    // bytes.
                    if (len == -1) {
                        break;
                    } else {
                        outStream.write(buffer, 0, len);
                    }
                }
            } catch (FileNotFoundException e) {
                TAG = decrypt_string.decrypt(new int[]{4633, 95, 112, 117, 124, 76, 109, 112, 117, 106});
                LogUtils.logError(TAG, e);
            } catch (IOException e2) {
                TAG = decrypt_string.decrypt(new int[]{4633, 95, 112, 117, 124, 76, 109, 112, 117, 106});
                LogUtils.logError(TAG, e2);
            }
        } finally {
            closeQuietly(reader);
        }
    }

    /**
     * A plain file is deleted directly. For a directory only its contents are removed,
     * recursively, and the directory itself stays. Delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            deleteChildren(file);
        } else {
            file.delete();
        }
    }

    private static void deleteChildren(File file) {
        // listFiles returns null on an I/O error, in which case nothing is deleted.
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (File childFile : childFiles) {
                deleteRecursively(childFile);
            }
        }
    }
}
