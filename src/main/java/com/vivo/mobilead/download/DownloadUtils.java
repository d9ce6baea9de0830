/*
 * Static helpers for an ad download feature built on the DownloadManager singleton. initDownloader
 * configures that singleton, then pauses every task, prunes stale tasks and files, and loads the
 * download cache. The query, pause, cancel and cleanup helpers all go through the same singleton.
 * Path helpers build file locations from a URL or name: the app cache directory is used from API
 * 24 on, and external storage below it. Other helpers map manager status codes to a small set of
 * integers, check file sizes in KB, and find task ids by their encoded hint.
 */
package com.vivo.mobilead.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.DownloadCacheManager;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Returns a fixed decoded string for a null context or empty url. Otherwise the path is a
     * directory segment plus the Base64 name from encodeFileName.
     */
    public static String getDownloadFilePath(Context context, String url) {
        if (null == context || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{32077});
        }

        // 存储到沙箱里面的路径
        String fileSavePath;
        String filePath3 = decrypt_string.decrypt(new int[]{21661, 178, 252, 249, 217, 242, 234, 243, 241, 242, 252, 249, 178});
        fileSavePath = context.getCacheDir() + filePath3 + encodeFileName(url);

        // 版本小于7.0直接存储到sd卡上面
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                // If external storage throws, the exception is swallowed and the cache-directory
                // path built above is returned.
                fileSavePath = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{59755, 68, 61, 2, 29, 4, 42, 15}) + filePath3 + encodeFileName(url);
            } catch (Exception e) {

            }
        }

        return fileSavePath;
    }


    /**
     * Steps run in order, and any exception silently skips the rest. With auto-start off, pausing
     * right after init keeps earlier tasks from running. Cleanup uses the helper's context, not
     * the argument.
     */
    public static void initDownloader(Context context) {
        String APP_ID = decrypt_string.decrypt(new int[]{49795, 245, 234, 245, 236, 194, 231});
        try {
            BaseLib.init(context, APP_ID);
            NotificationHelper.getInstance().init(context);
            String a = decrypt_string.decrypt(new int[]{39409, 222, 133, 148, 156, 129, 176, 149, 181, 158, 134, 159, 157, 158, 144, 149, 222});
            // The config allows one concurrent download, mobile data, detection, three core
            // threads and a 500 ms progress interval. Progress is reported through the shared
            // listener.
            DownloadConfig config = new DownloadConfig.Builder(context.getCacheDir() + a)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1).setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(ReportListenerHolder.LISTENER)
                    .build();
            DownloadManager.getInstance().init(config);
            pauseAllDownloads();
            cleanExpiredFiles(VivoAdHelper.from().getContext());
            DownloadCacheManager.getInstance().loadCache(context);
        } catch (Exception e) {

        }
    }

    /**
     * Converts the Base64 bytes to a string and appends a decoded suffix. A null fullName throws
     * inside the try, so the initial decoded constant is returned.
     */
    public static String encodeFileName(String fullName) {
        String xs = decrypt_string.decrypt(new int[]{54121, 31, 0, 31, 6, 8, 13, 71, 8, 25, 2});
        try {
            byte[] bytes = Base64.encode(fullName.getBytes(), Base64.NO_WRAP);
            xs = new String(bytes, decrypt_string.decrypt(new int[]{57916, 105, 104, 122, 17, 4}));
            xs = xs + decrypt_string.decrypt(new int[]{62222, 32, 111, 126, 101});
        } catch (Exception e) {

        }
        return xs;
    }

    /**
     * Checks run in a fixed order, and the first match wins. Success gives 4, error 5, pause 2,
     * raw 190 gives 8, downloading gives 3, and anything else stays 1. 190 is tested before
     * isDownloading, so it maps to 8 even if the manager counts it as downloading.
     */
    public static int convertStatus(int status) {
        int vivoStatus = 1;
        if (Downloads.Impl.isStatusSuccess(status)) {
            vivoStatus = 4;
        } else if (Downloads.Impl.isStatusError(status)) {
            vivoStatus = 5;
        } else if (Downloads.Impl.isStatusPause(status)) {
            vivoStatus = 2;
        } else if (status == 190) {
            vivoStatus = 8;
        } else if (Downloads.Impl.isDownloading(status)) {
            vivoStatus = 3;
        }
        return vivoStatus;
    }

    /**
     * Reads column 0 of the first matching provider row for this url. It returns the raw manager
     * value, not a converted one. It returns 1 when there is no row or the query throws.
     */
    public static int queryDownloadStatus(String url) {
        int status = 1;
        Cursor c = null;
        try {
            c = VivoAdHelper.from().getContext().getContentResolver().query(Downloads.Impl.CONTENT_URI,
                    new String[]{decrypt_string.decrypt(new int[]{41796, 55, 48, 37, 48, 49, 55})},
                    decrypt_string.decrypt(new int[]{43071, 90, 71, 75, 77, 94, 96, 80, 81, 90, 2, 0}), new String[]{url}, null);
            if (c != null && c.moveToFirst()) {
                status = c.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                // The cursor is closed in finally, so it is released on every path.
                c.close();
            }
        }
        return status;
    }

    /**
     * Works like getDownloadFilePath, but appends url unencoded under a different decoded segment.
     */
    public static String getTempFilePath(Context context, String url) {
        if (null == context || TextUtils.isEmpty(url)) {
            return decrypt_string.decrypt(new int[]{28243});
        }

        // 存储到沙箱里面的路径
        String fileSavePath;
        String filePath3 = decrypt_string.decrypt(new int[]{41713, 222, 144, 149, 181, 158, 134, 159, 157, 158, 144, 149, 222});
        fileSavePath = context.getCacheDir() + filePath3 + url;

        // 版本小于7.0直接存储到sd卡上面
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                fileSavePath = Environment.getExternalStorageDirectory().getPath() + decrypt_string.decrypt(new int[]{50220, 3, 122, 69, 90, 67, 109, 72}) + filePath3 + url;
            } catch (Exception e) {

            }
        }

        return fileSavePath;
    }

    /**
     * size is in KB, and the file length is truncated to KB by integer division. A file is valid
     * only when it lies strictly within 10 KB of size. Example: 505,000 bytes is 493 KB, and with
     * size 500, 493 > 490 and 493 < 510, so the result is true.
     */
    public static boolean isFileSizeValid(Context context, String filePath, long size) {
        if (context == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        File f = new File(filePath);
        long length = 0;

        if (f.exists()) {
            length = f.length();
            length = length / 1024;
            // 大小以KB计, 允许±10KB的误差
            return length > (size - 10) && length < (size + 10);
        }
        return false;
    }

    /**
     * Applies the same ±10 KB test to the file at getDownloadFilePath(context, url). A missing
     * file gives false.
     */
    public static boolean isDownloadedFileValid(Context context, String url, long size) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String path = getDownloadFilePath(context, url);

        File f = new File(path);
        long length = 0;

        if (f.exists()) {
            length = f.length();
            length = length / 1024;
            // 大小以KB计, 允许±10KB的误差
            return length > (size - 10) && length < (size + 10);
        }
        return false;
    }

    public static void pauseAllDownloads() {
        try {
            // Passes no selection, arguments or sort order. An exception ends the loop, and the
            // remaining tasks stay unpaused.
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo downloading : downloads) {
                    DownloadManager.getInstance().pause(downloading.getId());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Phase one cancels each task last modified more than two days ago and deletes its file and
     * suffixed file. File names of the other tasks are kept. Phase two deletes every file in the
     * download directory whose absolute path is neither a kept name nor a kept name plus the
     * suffix.
     */
    public static void cleanExpiredFiles(Context context) {
        try {
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloads != null && downloads.size() > 0) {
                // This is int arithmetic: 2*24*3600*1000 = 172,800,000, which is below
                // Integer.MAX_VALUE, so nothing overflows before widening to long.
                long twoDays = 2 * 24 * 3600 * 1000;
                List<String> allFull = new ArrayList<>();
                String tn = decrypt_string.decrypt(new int[]{39650, 204, 150, 135, 143, 146});
                for (DownloadInfo download : downloads) {
                    long last_mod = download.getLastMod();
                    long timePass = System.currentTimeMillis() - last_mod;
                    if (timePass > twoDays) {
                        DownloadManager.getInstance().cancel(download.getId());

                        // Deletes both the suffixed in-progress file and the final file of the
                        // expired task.
                        deleteFile(download.getFileName() + tn);
                        deleteFile(download.getFileName());
                    } else {
                        allFull.add(download.getFileName());
                    }
                }

                // A null context stops the method after phase one. Phase two also never runs when
                // the manager has no tasks.
                if (context == null) {
                    return;
                }
                String a = decrypt_string.decrypt(new int[]{3717, 170, 241, 224, 232, 245, 196, 225, 193, 234, 242, 235, 233, 234, 228, 225, 170});
                String path = context.getCacheDir() + a;

                File dir = new File(path);
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        String filePath = file.getAbsolutePath();
                        boolean inDownload = false;
                        for (String fn : allFull) {
                            if (!TextUtils.isEmpty(fn)) {
                                // Paths are compared with exact string equality. A stored file
                                // name that is not the same absolute path as the listed file does
                                // not protect it.
                                if (fn.equals(filePath)) {
                                    inDownload = true;
                                    break;
                                } else if ((fn + tn).equals(filePath)) {
                                    inDownload = true;
                                    break;
                                }
                            }
                        }

                        if (!inDownload) {
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empty paths are ignored. The boolean result of delete is discarded, so a failure goes
     * unnoticed.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {

        }

    }

    /**
     * Cancels every task matching the decoded selection with url as its argument. It also removes
     * each task's file and suffixed file.
     */
    public static void cancelDownloadsByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            List<DownloadInfo> downloads = DownloadManager.getInstance()
                    .queryDownloads(decrypt_string.decrypt(new int[]{15450, 63, 34, 46, 40, 59, 5, 53, 52, 63, 103, 101}), new String[]{url}, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo info : downloads) {
                    DownloadManager.getInstance().cancel(info.getId());
                    String tn = decrypt_string.decrypt(new int[]{63771, 53, 111, 126, 118, 107});
                    deleteFile(info.getFileName() + tn);
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the id of the first task whose hint equals encodeFileName(filePath), or that value
     * plus a decoded suffix. It returns -1 for an empty url, no match or an exception.
     */
    public static long findDownloadId(String url, String filePath) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }

        try {
            // 查找与文件名匹配的下载任务
            List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(

                    null, new String[]{url}, null);
            if (downloads != null && downloads.size() > 0) {
                for (DownloadInfo info : downloads) {
                    String fp = encodeFileName(filePath);
                    String fpTemp = encodeFileName(filePath) + decrypt_string.decrypt(new int[]{36608, 46, 116, 101, 109, 112});
                    if (fp.equals(info.getHint()) || fpTemp.equals(info.getHint())) {

                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {

        }
        return -1;

    }
}
