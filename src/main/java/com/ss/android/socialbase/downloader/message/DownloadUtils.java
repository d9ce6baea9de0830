package com.ss.android.socialbase.downloader.message;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import com.ss.android.socialbase.downloader.depend.DownloadHandleCallback;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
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
import java.util.List;
import java.util.Map;

public class DownloadUtils {

    public static boolean isReportableException(BaseException arg0) {
        return false;
    }

    public static boolean isDownloadComplete(DownloadInfo arg0) {
        return false;
    }

    public static void closeQuietly(Cursor arg0) {
    }

    public static boolean isWifi(Context arg0) {
        return false;
    }

    public static String getProcessName(Context arg0) {
        return null;
    }

    public static boolean isDownloadAvailable(Context arg0) {
        return false;
    }

    public static void closeQuietly(Closeable[] arg0) {
    }

    public static boolean isResponseSuccessful(int arg0) {
        return false;
    }

    public static String getHeaderField(HttpResponseCode arg0, String arg1) {
        return null;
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
        return 0L;
    }

    public static long parseHeaderNumber(String arg0) {
        return 0L;
    }

    public static void addHeadersFromInfo(List<HttpHeader> arg0, DownloadInfo arg1) throws BaseException {
    }

    public static void addExtraHeadersFromInfo(List<HttpHeader> arg0, DownloadInfo arg1) throws BaseException {
    }

    public static Object parseException(Throwable arg0, String arg1) throws BaseException {
        return null;
    }

    public static boolean isResponseCodeValid(int arg0) {
        return false;
    }

    public static boolean isUnrecoverable(BaseException arg0) {
        return false;
    }

    public static boolean shouldRetryLater(BaseException arg0) {
        return false;
    }

    public static boolean canChunkDowngradeRetry(BaseException arg0, DownloadInfo arg1) {
        return false;
    }

    public static long getContentLength(HttpConnection arg0) {
        return 0L;
    }

    public static void reportError(Throwable arg0, String arg1) throws BaseException {
    }

    public static void closeAll(DownloadFileWriter arg0) {
    }

    public static Object getAppContext() {
        return null;
    }

    public static void closeAll(Closeable[] arg0) {
    }

    public static void handleException(Throwable arg0, String arg1) throws BaseException {
    }

    public static boolean hasPermission(DownloadNotificationService arg0, String arg1) {
        return false;
    }

    public static boolean isWifi() {
        return false;
    }

    public static boolean isMainProcess() {
        return false;
    }

    public static boolean isMainThread() {
        return false;
    }

    public static void initDownloader(Context arg0) {
    }

    public static boolean isExpiredRedownloadable(Exception arg0) {
        return false;
    }

    public static boolean hasNoListItems(List<HttpHeader> arg0) {
        return false;
    }

    public boolean isNetworkConnected(Context arg0) {
        return false;
    }

    public static void deleteAllDownloadFiles(DownloadInfo arg0) {
    }

    public static void deleteDownloadFiles(DownloadInfo arg0, boolean arg1) {
    }

    public static boolean isNetworkException(BaseException arg0) {
        return false;
    }

    public static boolean isNetworkAvailable(Context arg0) {
        return false;
    }

    public static Object verifyDownloadedFile(DownloadInfo arg0, MonitorDepend arg1, DownloadHandleCallback arg2) {
        return null;
    }

    public static String getErrorMessage(Throwable arg0, String arg1) {
        return null;
    }

    public static void applyDownloadedFile(DownloadInfo arg0, String arg1) {
    }

    public static String getErrorMessage(Exception arg0, String arg1) {
        return null;
    }

    public static void handleDownloadException(Throwable arg0, String arg1) throws BaseException {
    }

    public static String getErrorExtra(String arg0, int arg1) {
        return null;
    }

    public static String digest(String arg0) {
        return null;
    }

    public static boolean isRetryableError(BaseException arg0) {
        return false;
    }

    public static boolean isFatalError(BaseException arg0) {
        return false;
    }

    public static long formatSize(long arg0) {
        return 0L;
    }

    public static boolean shouldAttachSettings() {
        return false;
    }

    public static boolean isMultiProcess() {
        return false;
    }

    public static boolean isDbSyncEnabled() {
        return false;
    }

    public static boolean isProcessCallbackEnabled() {
        return false;
    }

    public static List<DownloadChunk> rebuildChunks(List<DownloadChunk> arg0) {
        return null;
    }

    public static long sumChunkBytes(List<DownloadSegment> arg0) {
        return 0L;
    }

    public static void fillSparseArray(SparseArray<DownloadInfo> arg0, Map arg1) {
    }

    public static boolean isFatalException(BaseException arg0) {
        return false;
    }

    public static void restoreSavePath(DownloadInfo arg0) {
    }

    public static boolean isWaitingWifiError(BaseException arg0) {
        return false;
    }

    public static boolean isInsufficientSpaceError(BaseException arg0) {
        return false;
    }

    public static boolean canAutoResumeOnWifi(BaseException arg0, DownloadInfo arg1) {
        return false;
    }

    public static boolean fileExists(String arg0, String arg1) {
        return false;
    }

    public static Object buildErrorMessage(Throwable arg0, String arg1) {
        return null;
    }

    public static void closeQuietly(BufferedReader arg0) {
    }

    public static boolean isWifiConnected(Context arg0) {
        return false;
    }

    public static String getDefaultSavePath() {
        return null;
    }

    public static boolean isMobileNetwork() {
        return false;
    }

    public static boolean isFileMissing(boolean arg0, String arg1, String arg2) {
        return false;
    }

    public static boolean isValidFile(String arg0, String arg1) {
        return false;
    }

    public static boolean checkStatusHeader(int arg0, Object arg1) {
        return false;
    }

    public static List<HttpHeader> buildRequestHeaders(Object arg0, String arg1, long arg2, long arg3) throws BaseException {
        return null;
    }

    public static DownloadFileWriter createFileWriter(DownloadInfo arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public static DownloadFileWriter openFileWriter(DownloadInfo arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public static void deleteFile(String arg0, String arg1) {
    }

    public static long getFileLength(String arg0) {
        return 0L;
    }

    public static String encodeHeaderValue(Object arg0) {
        return null;
    }

    public static String sanitizeHeaderValue(Object arg0) {
        return null;
    }

    public static boolean isDownloadedFileValid(boolean arg0, String arg1, String arg2) {
        return false;
    }

    public static boolean isCurrentProcess(boolean arg0) {
        return false;
    }

    public static boolean isMd5Valid(DownloadInfo arg0, boolean arg1, String arg2) {
        return false;
    }

    public static List<HttpHeader> buildRangeHeaders(List<HttpHeader> arg0, Object arg1, long arg2, int arg3) {
        return null;
    }

    public static boolean isFileMissing(int arg0, String arg1, String arg2) {
        return false;
    }

    public static boolean getBoolean(Object arg0, boolean arg1) {
        return false;
    }

    public static boolean isDownloadedFileValid(int arg0, String arg1, String arg2) {
        return false;
    }

    public static String optString(Object arg0, Object arg1) {
        return null;
    }

    public static int optInt(Object arg0, int arg1) {
        return 0;
    }

    public static int checkMd5Status(String arg0, String arg1) {
        return 0;
    }
}
