/*
 * Extracts a zip stream into a directory, deletes files and directory trees synchronously or on a
 * background executor, and creates missing directories and files. extractZip builds each target
 * path from a prefix plus the entry name. It makes parent directories through createFile and
 * mkdirs, and it logs any failure and reports it as false. deleteAsync takes a lock on the
 * FileUtils class, so deletions queued through it do not overlap with each other.
 */
package com.vivo.mobilead.cache3;

import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * 解压
     */
    public static boolean extractZip(String savePath, InputStream zipIn) {
        boolean flag = true;
        ZipInputStream in = null;
        OutputStream out = null;

        try {
            File exitDir = new File(savePath);
            if (!exitDir.exists()) {
                mkdirs(exitDir);
            }
            // Entry names are concatenated directly onto this absolute path plus the decoded
            // suffix, with no further path joining.
            savePath = exitDir.getAbsolutePath() + decrypt_string.decrypt(new int[]{0x27C2, 0xED});
            // 解压输入流
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                in = new ZipInputStream(zipIn);
            } else {
                // On API N and later, entry names are decoded with the named charset. An unknown
                // name makes Charset.forName throw, which the outer catch turns into a false
                // result.
                String charsetName = decrypt_string.decrypt(new int[]{0xE858, 0x3F, 0x3A, 0x33});
                Charset charset = null;
                charset = Charset.forName(charsetName);
                in = new ZipInputStream(zipIn, charset);
            }

            ZipEntry entry = null;
            // Each read below fills at most the first 4096 bytes of this buffer.
            byte[] buf = new byte[20 * 1024];
            entries:
            while ( (entry = in.getNextEntry()) != null ) {
                File file = new File(savePath + entry.getName());
                String currentEntryName = entry.getName();
                String targetPath = decrypt_string.decrypt(new int[]{0x7F00, 0x2E, 0x2E});
                // An entry whose name contains the decoded target string ends the whole extraction
                // with false. Files already written stay on disk, and the finally block still
                // closes both streams.
                if (currentEntryName.contains(targetPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    // 需要创建文件夹
                    mkdirs(file);
                    continue;
                }
                try {
                    // Deleting first lets createNewFile make a fresh file. A failure here is
                    // ignored and only shows up later, if at all, when the output stream is
                    // opened.
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception ex) {
                }
                // 写文件
                createFile(file);
                out = new FileOutputStream(file);
                while (true) {
                    // A read returning -1 means the current entry is finished, so its stream is
                    // closed and the outer loop moves on to the next entry. If two reads in a row
                    // return 0, the stream is closed and control falls through to the IOException
                    // below, which the catch turns into false.
                    int inflated = in.read(buf, 0, 4096);
                    if (inflated == 0) {
                        inflated = in.read(buf, 0, 4096);
                    }
                    if (inflated < 0) {
                        closeQuietly(out);
                        continue entries;
                    }
                    if (inflated == 0) {
                        closeQuietly(out);
                        break;
                    }
                    out.write(buf, 0, inflated);
                }
                String errorMessage = decrypt_string.decrypt(new int[]{0xECAB, 0xC8, 0xCA, 0xC5, 0x8C, 0xDF, 0x8B, 0xD9, 0xCE, 0xCA, 0xCF, 0x8B, 0xDC, 0xC3, 0xCE, 0xC5, 0x8B, 0xDE, 0xC5, 0xD1, 0xC2, 0xDB, 0x8B, 0xC2, 0xC5, 0xDB, 0xDE, 0xDF, 0xD8, 0xDF, 0xD9, 0xCE, 0xCA, 0xC6});
                throw new IOException(errorMessage);
            }

        } catch (Exception ex) {
            String logTag = decrypt_string.decrypt(new int[]{0x31FA, 0x8C, 0x93, 0x8C, 0x95, 0xBB, 0x9E, 0xA5, 0xBC, 0x93, 0x96, 0x9F, 0xAF, 0x8E, 0x93, 0x96, 0x89});
            VADLog.e(logTag, ex.getMessage());
            flag = false;
        } finally {
            // out holds the last entry's stream, which may already be closed. A flush error is
            // ignored so that closing still happens.
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception ex) {
                }
                closeQuietly(out);
            }
            if (in != null) {
                closeQuietly(in);
            }
        }
        return flag;
    }

    /**
     * Works depth-first, deleting children before their directory, because a directory must be
     * empty before it can be deleted. Individual delete results are ignored, and a null from
     * listFiles just skips to deleting dir itself.
     */
    public static void deleteRecursively(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        dir.delete();
    }

    private static boolean mkdirs(File file) {
        boolean dirReady = true;
        try {
            // 再创建父文件夹
            Stack<File> stack = new Stack<>();

            // Collects every missing ancestor from file upward, then pops them so directories are
            // made top-down. For example, with a/b/c where only a exists, b is created before c.
            // After the first failed mkdir the rest are skipped and false is returned, as on any
            // exception.
            while (file != null && !file.exists()) {
                stack.push(file);
                file = file.getParentFile();
            }

            File parent;
            while (stack.size() > 0) {
                parent = stack.pop();
                if (dirReady && parent.mkdir()) {

                } else {
                    dirReady = false;
                }
            }
        } catch (Exception ignore) {
            dirReady = false;
        }
        return dirReady;
    }

    private static boolean createFile(File file) throws IOException {
        // 再创建父文件夹
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }

        boolean ret = false;

        try {
            ret = file.createNewFile();
        } catch (IOException ex) {
            throw ex;
        }

        return ret;
    }

    /**
     * Closes 'closeable', ignoring any exception. Does nothing if 'closeable' is null.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void deleteAsync(final String path) {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    // Null or empty paths are skipped, and any throwable during deletion is logged
                    // instead of escaping the executor task.
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            FileUtils.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String message = e.getMessage();
                    String logMessage = decrypt_string.decrypt(new int[]{0xEBCA, 0x99, 0xAB, 0xAC, 0xAF, 0x98, 0xBF, 0xA4, 0xA4, 0xAB, 0xA8, 0xA6, 0xAF});
                    VADLog.e(logMessage, message);
                }
            }
        });
    }
}
