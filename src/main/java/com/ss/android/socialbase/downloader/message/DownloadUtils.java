package com.ss.android.socialbase.downloader.message;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import com.ss.android.checksum.FileMd5;
import com.ss.android.socialbase.downloader.depend.DownloadHandleCallback;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationService;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DownloadUtils {

    public static boolean isDownloadComplete(DownloadInfo arg0) {
        return arg0 != null && arg0.isDownloaded();
    }

    public static void closeQuietly(Cursor arg0) {
        if (arg0 != null) {
            arg0.close();
        }
    }

    public static boolean isWifi(Context arg0) {
        ConnectivityManager cm = arg0 == null ? null : (ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getProcessName(Context arg0) {
        return Application.getProcessName();
    }

    public static boolean isDownloadAvailable(Context arg0) {
        return false;
    }

    public static void closeQuietly(Closeable[] arg0) {
        if (arg0 == null) {
            return;
        }
        for (Closeable c : arg0) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isResponseSuccessful(int arg0) {
        return arg0 == 200 || arg0 == 206;
    }

    public static String getHeaderField(HttpResponseCode arg0, String arg1) {
        return arg0 == null ? null : arg0.getResponseHeaderField(arg1);
    }

    public static long parseFileSize(HttpResponseCode arg0) {
        return 0L;
    }

    public static boolean isLengthUnknown(HttpResponseCode arg0) {
        return false;
    }

    public static boolean isInvalidLength(long arg0) {
        return false;
    }

    public static long parseLength(String arg0) {
        if (TextUtils.isEmpty(arg0)) {
            return -1;
        }
        try {
            return Long.parseLong(arg0.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long parseHeaderNumber(String arg0) {
        return parseLength(arg0);
    }

    public static void addHeadersFromInfo(List<HttpHeader> arg0, DownloadInfo arg1) throws BaseException {
    }

    public static void addExtraHeadersFromInfo(List<HttpHeader> arg0, DownloadInfo arg1) throws BaseException {
    }

    /** Rethrows a failure as the engine's BaseException: a network failure is 1023, anything else 1000. */
    public static Object parseException(Throwable arg0, String arg1) throws BaseException {
        if (arg0 instanceof BaseException) {
            throw (BaseException) arg0;
        }
        throw new BaseException(arg0 instanceof IOException ? 1023 : 1000, arg1 + ": " + arg0);
    }

    public static boolean isResponseCodeValid(int arg0) {
        return arg0 >= 200 && arg0 < 300;
    }

    /** No new request of the chunk can mend it: no space (1006) or wifi only without wifi (1013). */
    public static boolean isUnrecoverable(BaseException arg0) {
        int code = arg0 == null ? 0 : arg0.getErrorCode();
        return code == 1006 || code == 1013;
    }

    /** The network went away (1049): the task is retried once it is back, not the chunk now. */
    public static boolean shouldRetryLater(BaseException arg0) {
        return arg0 != null && arg0.getErrorCode() == 1049;
    }

    /**
     * A chunk the server would not serve by its range (an answer outside 2xx, 1002, or an error status)
     * or that came short (1051): the task may try once more over one connection.
     */
    public static boolean canChunkDowngradeRetry(BaseException arg0, DownloadInfo arg1) {
        int code = arg0 == null ? 0 : arg0.getErrorCode();
        return code == 1002 || code == 1051 || arg0 instanceof com.ss.android.socialbase.downloader.exception.HttpStatusException;
    }

    /** The response's Content-Length, -1 when it has none. */
    public static long getContentLength(HttpConnection arg0) {
        return arg0 == null ? -1 : parseLength(arg0.getResponseHeaderField("Content-Length"));
    }

    public static void reportError(Throwable arg0, String arg1) throws BaseException {
        parseException(arg0, arg1);
    }

    public static void closeAll(DownloadFileWriter arg0) {
        closeQuietly(new Closeable[]{arg0});
    }

    public static Context getAppContext() {
        return DownloadComponentRegistry.getAppContext();
    }

    public static void closeAll(Closeable[] arg0) {
        closeQuietly(arg0);
    }

    public static void handleException(Throwable arg0, String arg1) throws BaseException {
        parseException(arg0, arg1);
    }

    /** Whether the app holds the permission (the notification service asks before reading the network state). */
    public static boolean hasPermission(DownloadNotificationService arg0, String arg1) {
        return arg0 != null && arg0.checkCallingOrSelfPermission(arg1) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isWifi() {
        return isWifi(DownloadComponentRegistry.getAppContext());
    }

    public static boolean isMainProcess() {
        Context context = DownloadComponentRegistry.getAppContext();
        return context == null || context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void initDownloader(Context arg0) {
    }

    public static boolean isExpiredRedownloadable(Exception arg0) {
        return false;
    }

    public static boolean hasNoListItems(List<HttpHeader> arg0) {
        return false;
    }

    public static boolean isNetworkConnected(Context arg0) {
        ConnectivityManager cm = arg0 == null ? null : (ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void deleteAllDownloadFiles(DownloadInfo arg0) {
        deleteDownloadFiles(arg0, true);
    }

    public static void deleteDownloadFiles(DownloadInfo arg0, boolean arg1) {
        if (arg0 == null) {
            return;
        }
        deleteFile(arg0.getTempPath(), arg0.getTempName());
        if (arg1) {
            deleteFile(arg0.getSavePath(), arg0.getName());
        }
    }

    public static boolean isNetworkException(BaseException arg0) {
        if (arg0 == null) {
            return false;
        }
        int code = arg0.getErrorCode();
        return code == 1023 || code == 1013 || code == 1049 || arg0.getCause() instanceof IOException;
    }

    public static boolean isNetworkAvailable(Context arg0) {
        ConnectivityManager cm = arg0 == null ? null : (ConnectivityManager) arg0.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void verifyDownloadedFile(DownloadInfo arg0, MonitorDepend arg1, DownloadHandleCallback arg2) {
        File temp = new File(arg0.getTempPath(), arg0.getTempName());
        File target = new File(arg0.getTargetFilePath());
        if (!TextUtils.isEmpty(arg0.getMd5()) && checkMd5Status(arg0.getMd5(), temp.getAbsolutePath()) != 0) {
            arg2.onFailed(new BaseException(1034, "md5 mismatch: " + target.getName()));
            return;
        }
        if (!temp.getAbsolutePath().equals(target.getAbsolutePath())) {
            if (target.exists() && !target.delete()) {
                arg2.onFailed(new BaseException(1038, "cannot replace " + target));
                return;
            }
            if (!temp.renameTo(target)) {
                arg2.onFailed(new BaseException(1038, "cannot rename to " + target));
                return;
            }
        }
        arg2.onSuccess();
    }

    public static String getErrorMessage(Throwable arg0, String arg1) {
        String msg = arg0 == null ? null : arg0.getMessage();
        return (arg1 == null ? "" : arg1 + ": ") + (msg == null ? String.valueOf(arg0) : msg);
    }

    public static void applyDownloadedFile(DownloadInfo arg0, String arg1) {
    }

    public static String getErrorMessage(Exception arg0, String arg1) {
        return getErrorMessage((Throwable) arg0, arg1);
    }

    public static String getErrorExtra(String arg0, int arg1) {
        return null;
    }

    public static String digest(String arg0) {
        if (arg0 == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(arg0.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** A failure for want of space (1006): the retry manager retries it once the disk has room. */
    public static boolean isRetryableError(BaseException arg0) {
        return isInsufficientSpaceError(arg0);
    }

    /** A failure of the network: the retry manager retries it once a network is there. */
    public static boolean isFatalError(BaseException arg0) {
        return isNetworkException(arg0);
    }

    public static long formatSize(long arg0) {
        return 0L;
    }

    public static boolean shouldAttachSettings() {
        return false;
    }

    public static boolean isDbSyncEnabled() {
        return false;
    }

    public static boolean isProcessCallbackEnabled() {
        return false;
    }

    public static List<DownloadChunk> rebuildChunks(List<DownloadChunk> arg0) {
        return new java.util.ArrayList<>();
    }

    public static long sumChunkBytes(List<DownloadSegment> arg0) {
        return 0L;
    }

    /** The server answered with an error status: this url will not serve the range, another may. */
    public static boolean isFatalException(BaseException arg0) {
        return arg0 instanceof com.ss.android.socialbase.downloader.exception.HttpStatusException;
    }

    public static void restoreSavePath(DownloadInfo arg0) {
    }

    /** A wifi-only download that found no wifi (1013). */
    public static boolean isWaitingWifiError(BaseException arg0) {
        return arg0 != null && arg0.getErrorCode() == 1013;
    }

    public static boolean isInsufficientSpaceError(BaseException arg0) {
        return arg0 != null && arg0.getErrorCode() == 1006;
    }

    public static boolean canAutoResumeOnWifi(BaseException arg0, DownloadInfo arg1) {
        return false;
    }

    public static boolean fileExists(String arg0, String arg1) {
        return !TextUtils.isEmpty(arg0) && !TextUtils.isEmpty(arg1) && new File(arg0, arg1).exists();
    }

    public static String buildErrorMessage(Throwable arg0, String arg1) {
        return getErrorMessage(arg0, arg1);
    }

    public static void closeQuietly(BufferedReader arg0) {
        closeQuietly(new Closeable[]{arg0});
    }

    public static boolean isWifiConnected(Context arg0) {
        return isWifi(arg0);
    }

    /** The directory downloads go to when the task gives none (the downloader's global save dir). */
    public static String getDefaultSavePath() {
        File dir = Downloader.getInstance(getAppContext()).getGlobalSaveDir();
        return dir == null ? null : dir.getPath();
    }

    public static boolean isMobileNetwork() {
        Context context = DownloadComponentRegistry.getAppContext();
        return isNetworkAvailable(context) && !isWifi(context);
    }

    /** The file at the save path under the name exists and holds bytes. */
    public static boolean isValidFile(String arg0, String arg1) {
        if (TextUtils.isEmpty(arg0) || TextUtils.isEmpty(arg1)) {
            return false;
        }
        File file = new File(arg0, arg1);
        return file.exists() && file.length() > 0;
    }

    /** Whether the server serves ranges: a 206 answer, or an Accept-Ranges value of bytes. */
    public static boolean checkStatusHeader(int arg0, Object arg1) {
        return arg0 == 206 || (arg1 instanceof String && "bytes".equalsIgnoreCase(((String) arg1).trim()));
    }

    /**
     * The task's extra headers (those with a name) and the Range of one chunk: bytes=start-end, or
     * bytes=start- when the chunk has no end (end 0 or less) and does not start at 0.
     */
    public static List<HttpHeader> buildRequestHeaders(Object arg0, String arg1, long arg2, long arg3) throws BaseException {
        List<HttpHeader> headers = new java.util.ArrayList<>();
        if (arg0 instanceof List) {
            for (Object header : (List) arg0) {
                if (header instanceof HttpHeader && !TextUtils.isEmpty(((HttpHeader) header).getName())) {
                    headers.add((HttpHeader) header);
                }
            }
        }
        if (arg3 > 0) {
            headers.add(new HttpHeader("Range", "bytes=" + arg2 + "-" + arg3));
        } else if (arg2 > 0) {
            headers.add(new HttpHeader("Range", "bytes=" + arg2 + "-"));
        }
        return headers;
    }

    /** A writer on the file name in dir (dir is made when missing); bufferSize 0 or less is the default. */
    public static DownloadFileWriter createFileWriter(DownloadInfo arg0, String arg1, String arg2, int arg3) throws BaseException {
        File dir = new File(arg1);
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new BaseException(1039, "cannot create " + dir);
        }
        try {
            return new DownloadFileWriter(new java.io.RandomAccessFile(new File(dir, arg2), "rw"), arg3);
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    public static DownloadFileWriter openFileWriter(DownloadInfo arg0, String arg1, String arg2, int arg3) throws BaseException {
        return createFileWriter(arg0, arg1, arg2, arg3);
    }

    public static void deleteFile(String arg0, String arg1) {
        if (!TextUtils.isEmpty(arg0) && !TextUtils.isEmpty(arg1)) {
            new File(arg0, arg1).delete();
        }
    }

    public static long getFileLength(String arg0) throws BaseException {
        return TextUtils.isEmpty(arg0) ? 0 : new File(arg0).length();
    }

    public static String encodeHeaderValue(Object arg0) {
        if (arg0 == null) {
            return "";
        }
        String value = String.valueOf(arg0);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c > 0x1f && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String sanitizeHeaderValue(Object arg0) {
        if (arg0 == null) {
            return "";
        }
        String value = String.valueOf(arg0);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c > 0x1f && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isCurrentProcess(boolean arg0) {
        return false;
    }

    public static boolean isMd5Valid(DownloadInfo arg0, boolean arg1, String arg2) {
        if (arg0 == null || TextUtils.isEmpty(arg0.getMd5())) {
            return true;
        }
        return checkMd5Status(arg0.getMd5(), arg2) == 0;
    }

    public static List<HttpHeader> buildRangeHeaders(List<HttpHeader> arg0, Object arg1, long arg2, int arg3) {
        return new java.util.ArrayList<>();
    }

    /** A finished download (-3) whose file is gone. */
    public static boolean isFileMissing(int arg0, String arg1, String arg2) {
        return arg0 == -3 && !isValidFile(arg1, arg2);
    }

    /** A value kept in a task's temp data, or the default when it is absent or of another type. */
    public static boolean getBoolean(Object arg0, boolean arg1) {
        return arg0 instanceof Boolean ? (Boolean) arg0 : arg1;
    }

    /** A finished download (-3) whose file is there. */
    public static boolean isDownloadedFileValid(int arg0, String arg1, String arg2) {
        return arg0 == -3 && isValidFile(arg1, arg2);
    }

    public static String optString(Object arg0, Object arg1) {
        return arg0 instanceof String ? (String) arg0 : arg1 == null ? null : String.valueOf(arg1);
    }

    public static int optInt(Object arg0, int arg1) {
        return arg0 instanceof Number ? ((Number) arg0).intValue() : arg1;
    }

    public static int checkMd5Status(String arg0, String arg1) {
        return arg1 == null ? 5 : FileMd5.checkFile(arg0, new File(arg1));
    }

    public static void fillSparseArray(SparseArray arg0, Map arg1) {
        if (arg0 == null || arg1 == null) {
            return;
        }
        for (Object entry : arg1.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getKey() instanceof Integer) {
                arg0.put((Integer) e.getKey(), e.getValue());
            }
        }
    }
}
