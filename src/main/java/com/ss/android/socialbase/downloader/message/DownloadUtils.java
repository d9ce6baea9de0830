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

    public static boolean isDownloadComplete(DownloadInfo info) {
        return info != null && info.isDownloaded();
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isDownloadAvailable(Context context) {
        return false;
    }

    public static void closeQuietly(Closeable[] closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean isResponseSuccessful(int responseCode) {
        return responseCode == 200 || responseCode == 206;
    }

    public static String getHeaderField(HttpResponseCode response, String name) {
        return response == null ? null : response.getResponseHeaderField(name);
    }

    public static long parseFileSize(HttpResponseCode response) {
        return 0L;
    }

    public static boolean isLengthUnknown(HttpResponseCode response) {
        return false;
    }

    public static boolean isInvalidLength(long length) {
        return false;
    }

    public static long parseLength(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static long parseHeaderNumber(String value) {
        return parseLength(value);
    }

    public static void addHeadersFromInfo(List<HttpHeader> headers, DownloadInfo info) throws BaseException {
    }

    public static void addExtraHeadersFromInfo(List<HttpHeader> headers, DownloadInfo info) throws BaseException {
    }

    /** Rethrows a failure as the engine's BaseException: a network failure is 1023, anything else 1000. */
    public static Object parseException(Throwable error, String prefix) throws BaseException {
        if (error instanceof BaseException) {
            throw (BaseException) error;
        }
        throw new BaseException(error instanceof IOException ? 1023 : 1000, prefix + ": " + error);
    }

    public static boolean isResponseCodeValid(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }

    /** No new request of the chunk can mend it: no space (1006) or wifi only without wifi (1013). */
    public static boolean isUnrecoverable(BaseException exception) {
        int code = exception == null ? 0 : exception.getErrorCode();
        return code == 1006 || code == 1013;
    }

    /** The network went away (1049): the task is retried once it is back, not the chunk now. */
    public static boolean shouldRetryLater(BaseException exception) {
        return exception != null && exception.getErrorCode() == 1049;
    }

    /**
     * A chunk the server would not serve by its range (an answer outside 2xx, 1002, or an error status)
     * or that came short (1051): the task may try once more over one connection.
     */
    public static boolean canChunkDowngradeRetry(BaseException exception, DownloadInfo info) {
        int code = exception == null ? 0 : exception.getErrorCode();
        return code == 1002 || code == 1051 || exception instanceof com.ss.android.socialbase.downloader.exception.HttpStatusException;
    }

    /** The response's Content-Length, -1 when it has none. */
    public static long getContentLength(HttpConnection connection) {
        return connection == null ? -1 : parseLength(connection.getResponseHeaderField("Content-Length"));
    }

    public static void reportError(Throwable error, String prefix) throws BaseException {
        parseException(error, prefix);
    }

    public static void closeAll(DownloadFileWriter writer) {
        closeQuietly(new Closeable[]{writer});
    }

    public static Context getAppContext() {
        return DownloadComponentRegistry.getAppContext();
    }

    public static void closeAll(Closeable[] closeables) {
        closeQuietly(closeables);
    }

    public static void handleException(Throwable error, String prefix) throws BaseException {
        parseException(error, prefix);
    }

    /** Whether the app holds the permission (the notification service asks before reading the network state). */
    public static boolean hasPermission(DownloadNotificationService service, String permission) {
        return service != null && service.checkCallingOrSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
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

    public static void initDownloader(Context context) {
    }

    public static boolean isExpiredRedownloadable(Exception exception) {
        return false;
    }

    public static boolean hasNoListItems(List<HttpHeader> headers) {
        return false;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void deleteAllDownloadFiles(DownloadInfo info) {
        deleteDownloadFiles(info, true);
    }

    public static void deleteDownloadFiles(DownloadInfo info, boolean deleteTarget) {
        if (info == null) {
            return;
        }
        deleteFile(info.getTempPath(), info.getTempName());
        if (deleteTarget) {
            deleteFile(info.getSavePath(), info.getName());
        }
    }

    public static boolean isNetworkException(BaseException exception) {
        if (exception == null) {
            return false;
        }
        int code = exception.getErrorCode();
        return code == 1023 || code == 1013 || code == 1049 || exception.getCause() instanceof IOException;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void verifyDownloadedFile(DownloadInfo info, MonitorDepend monitorDepend, DownloadHandleCallback callback) {
        File temp = new File(info.getTempPath(), info.getTempName());
        File target = new File(info.getTargetFilePath());
        if (!TextUtils.isEmpty(info.getMd5()) && checkMd5Status(info.getMd5(), temp.getAbsolutePath()) != 0) {
            callback.onFailed(new BaseException(1034, "md5 mismatch: " + target.getName()));
            return;
        }
        if (!temp.getAbsolutePath().equals(target.getAbsolutePath())) {
            if (target.exists() && !target.delete()) {
                callback.onFailed(new BaseException(1038, "cannot replace " + target));
                return;
            }
            if (!temp.renameTo(target)) {
                callback.onFailed(new BaseException(1038, "cannot rename to " + target));
                return;
            }
        }
        callback.onSuccess();
    }

    public static String getErrorMessage(Throwable error, String prefix) {
        String msg = error == null ? null : error.getMessage();
        return (prefix == null ? "" : prefix + ": ") + (msg == null ? String.valueOf(error) : msg);
    }

    public static void applyDownloadedFile(DownloadInfo info, String path) {
    }

    public static String getErrorMessage(Exception error, String prefix) {
        return getErrorMessage((Throwable) error, prefix);
    }

    public static String getErrorExtra(String arg0, int arg1) {
        return null;
    }

    public static String digest(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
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
    public static boolean isRetryableError(BaseException exception) {
        return isInsufficientSpaceError(exception);
    }

    /** A failure of the network: the retry manager retries it once a network is there. */
    public static boolean isFatalError(BaseException exception) {
        return isNetworkException(exception);
    }

    public static long formatSize(long bytes) {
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

    public static List<DownloadChunk> rebuildChunks(List<DownloadChunk> chunks) {
        return new java.util.ArrayList<>();
    }

    public static long sumChunkBytes(List<DownloadSegment> segments) {
        return 0L;
    }

    /** The server answered with an error status: this url will not serve the range, another may. */
    public static boolean isFatalException(BaseException exception) {
        return exception instanceof com.ss.android.socialbase.downloader.exception.HttpStatusException;
    }

    public static void restoreSavePath(DownloadInfo info) {
    }

    /** A wifi-only download that found no wifi (1013). */
    public static boolean isWaitingWifiError(BaseException exception) {
        return exception != null && exception.getErrorCode() == 1013;
    }

    public static boolean isInsufficientSpaceError(BaseException exception) {
        return exception != null && exception.getErrorCode() == 1006;
    }

    public static boolean canAutoResumeOnWifi(BaseException exception, DownloadInfo info) {
        return false;
    }

    public static boolean fileExists(String dir, String name) {
        return !TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name) && new File(dir, name).exists();
    }

    public static String buildErrorMessage(Throwable error, String prefix) {
        return getErrorMessage(error, prefix);
    }

    public static void closeQuietly(BufferedReader reader) {
        closeQuietly(new Closeable[]{reader});
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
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
    public static boolean isValidFile(String dir, String name) {
        if (TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            return false;
        }
        File file = new File(dir, name);
        return file.exists() && file.length() > 0;
    }

    /** Whether the server serves ranges: a 206 answer, or an Accept-Ranges value of bytes. */
    public static boolean checkStatusHeader(int responseCode, Object acceptRanges) {
        return responseCode == 206 || (acceptRanges instanceof String && "bytes".equalsIgnoreCase(((String) acceptRanges).trim()));
    }

    /**
     * The task's extra headers (those with a name) and the Range of one chunk: bytes=start-end, or
     * bytes=start- when the chunk has no end (end 0 or less) and does not start at 0.
     */
    public static List<HttpHeader> buildRequestHeaders(Object extraHeaders, String eTag, long start, long end) throws BaseException {
        List<HttpHeader> headers = new java.util.ArrayList<>();
        if (extraHeaders instanceof List) {
            for (Object header : (List) extraHeaders) {
                if (header instanceof HttpHeader && !TextUtils.isEmpty(((HttpHeader) header).getName())) {
                    headers.add((HttpHeader) header);
                }
            }
        }
        if (end > 0) {
            headers.add(new HttpHeader("Range", "bytes=" + start + "-" + end));
        } else if (start > 0) {
            headers.add(new HttpHeader("Range", "bytes=" + start + "-"));
        }
        return headers;
    }

    /** A writer on the file name in dir (dir is made when missing); bufferSize 0 or less is the default. */
    public static DownloadFileWriter createFileWriter(DownloadInfo info, String dirPath, String name, int bufferSize) throws BaseException {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs() && !dir.exists()) {
            throw new BaseException(1039, "cannot create " + dir);
        }
        try {
            return new DownloadFileWriter(new java.io.RandomAccessFile(new File(dir, name), "rw"), bufferSize);
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    public static DownloadFileWriter openFileWriter(DownloadInfo info, String dirPath, String name, int bufferSize) throws BaseException {
        return createFileWriter(info, dirPath, name, bufferSize);
    }

    public static void deleteFile(String dir, String name) {
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(name)) {
            new File(dir, name).delete();
        }
    }

    /** The bytes free for this app in the folder at path; 0 when the folder is not there. */
    public static long getAvailableSpace(String path) throws BaseException {
        return TextUtils.isEmpty(path) ? 0 : new File(path).getUsableSpace();
    }

    public static String encodeHeaderValue(Object raw) {
        if (raw == null) {
            return "";
        }
        String value = String.valueOf(raw);
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\t' || (c > 0x1f && c < 0x7f)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String sanitizeHeaderValue(Object raw) {
        if (raw == null) {
            return "";
        }
        String value = String.valueOf(raw);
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
    public static boolean isFileMissing(int status, String dir, String name) {
        return status == -3 && !isValidFile(dir, name);
    }

    /** A value kept in a task's temp data, or the default when it is absent or of another type. */
    public static boolean getBoolean(Object value, boolean defaultValue) {
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** A finished download (-3) whose file is there. */
    public static boolean isDownloadedFileValid(int status, String dir, String name) {
        return status == -3 && isValidFile(dir, name);
    }

    public static String optString(Object value, Object fallback) {
        return value instanceof String ? (String) value : fallback == null ? null : String.valueOf(fallback);
    }

    public static int optInt(Object value, int defaultValue) {
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public static int checkMd5Status(String md5, String path) {
        return path == null ? 5 : FileMd5.checkFile(md5, new File(path));
    }

    public static void fillSparseArray(SparseArray array, Map map) {
        if (array == null || map == null) {
            return;
        }
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getKey() instanceof Integer) {
                array.put((Integer) e.getKey(), e.getValue());
            }
        }
    }
}
