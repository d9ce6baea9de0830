/*
 * Builds zip archives. zipEntries writes in-memory byte arrays taken from a two-level map, and
 * zipDirectory writes the regular files that sit directly inside a directory, each under its bare
 * name. copyStream copies one stream to another and reports the byte count as an int. Errors are
 * only printed, and the archive file may be left partly written.
 */
package com.bytedance.sdk.openadsdk.xz.u;

import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Returns -1 when more than Integer.MAX_VALUE bytes were copied. A copy error returns 0
     * because copyStreamBytes resets its count, so 0 means either nothing copied or a failure;
     * neither stream is closed.
     */
    public static int copyStream(InputStream input, OutputStream output) {
        long copied = copyStreamBytes(input, output);
        return copied > Integer.MAX_VALUE ? -1 : (int)copied;
    }

    private static long copyStreamBytes(InputStream input, OutputStream output) {
        byte[] buffer = new byte[4096];

        long total;
        try {
            int read;
            for(total = 0L; -1 != (read = input.read(buffer)); total += read) {
                output.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Bytes already written before the error stay in output even though the count reports
            // 0.
            total = 0L;
        }

        return total;
    }

    /**
     * The outer keys only group entries; each archive entry is named by its inner key alone. The
     * same inner key under two outer keys makes ZipOutputStream throw a duplicate-entry
     * ZipException, and the method returns false. Null sub-maps and null byte arrays are skipped.
     * Returns true only if every entry was written and both streams were closed.
     */
    public static boolean zipEntries(HashMap<String, HashMap<String, byte[]>> datas, String zipFileName) {
        try {
            Set<String> names = datas.keySet();
            FileOutputStream fileOut = new FileOutputStream(zipFileName);
            try {
            ZipOutputStream zipout = new ZipOutputStream(fileOut);
            byte[] buffer = new byte[4096];
            for (String name: names){
                HashMap< String, byte[]> subData = datas.get(name);
                if (subData == null){
                    continue;
                }
                for (String innerName: subData.keySet()){
                    byte[] bytes= subData.get(innerName);
                    if (bytes==null){
                        continue;
                    }
                    InputStream inputStream = new ByteArrayInputStream(bytes);
                    // putNextEntry closes the previous entry first, and zipout.close finishes the
                    // last one, so no explicit closeEntry is needed.
                    zipout.putNextEntry(new ZipEntry(innerName));
                    int size;
                    while ((size=inputStream.read(buffer))!=-1){
                        zipout.write(buffer,0,size);
                    }
                    inputStream.close();
                }
            }
            // Closing writes the central directory that makes the archive readable, and it also
            // closes fileOut. The finally close then repeats harmlessly and makes sure the file is
            // closed when an exception skips this line.
            zipout.close();
            } finally {
                fileOut.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Subdirectories are skipped, not recursed into. A missing or non-directory source returns
     * without creating the zip, and failures are only printed, with no result reported to the
     * caller.
     */
    public static void zipDirectory(String dirSrc, String zipFileName) {
        try {
            File directory = new File(dirSrc);
            if (!directory.isDirectory()) {
                return;
            }
            String[] files = directory.list();
            byte[] buffer = new byte[4096];
            FileOutputStream fileOut = new FileOutputStream(zipFileName);
            try {
            ZipOutputStream zipout = new ZipOutputStream(fileOut);
            File curFile;
            int size;
            for (String file : files) {
                curFile = new File(directory, file);
                if (curFile.isDirectory()) {
                    continue;
                }
                String destFile = curFile.getPath();

                // 清除路径
                int i = destFile.lastIndexOf(decrypt_string.decrypt(new int[]{1435,180}));
                // When the separator is found, only the text after its last occurrence becomes the
                // entry name; otherwise the whole path is used.
                if (i != -1 && i != destFile.length()) {
                    destFile = destFile.substring(i + 1);
                }

                FileInputStream inputStream = new FileInputStream(curFile);
                try {
                    zipout.putNextEntry(new ZipEntry(destFile));
                    while ((size = inputStream.read(buffer)) != -1) {
                        zipout.write(buffer, 0, size);
                    }
                } finally {
                    // Closing each input in finally keeps a failed entry from leaking a file
                    // handle while the loop ends by exception.
                    inputStream.close();
                }
            }

            // Finishes the archive; the finally close below covers the file when an exception
            // skips this line.
            zipout.close();
            } finally {
                fileOut.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
