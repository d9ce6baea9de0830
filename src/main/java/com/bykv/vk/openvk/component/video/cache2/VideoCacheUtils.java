/*
 * Static helpers for a local video caching proxy. They parse and validate upstream HTTP responses,
 * build the header text the proxy sends back to its player, and create cache rows in SqlCache from
 * response metadata. validateResponse, formatRequestLog and queryOrCreateCache all depend on
 * parseContentLength, and formatRequestLog removes entries from the header list through
 * filterHeaders. Thread helpers either hand work to TaskExecutor or post it to a main-thread
 * Handler built at class load. The Charset and the Handler are the only shared state; every method
 * is static and holds nothing between calls.
 */
package com.bykv.vk.openvk.component.video.cache2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bykv.vk.openvk.component.video.proxy.HlsPlaylist;
import com.bykv.vk.openvk.component.video.proxy.VideoSdk;
import com.bykv.vk.openvk.component.video.cache.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.proxy.net.BaseResponse;
import com.bykv.vk.openvk.component.video.cache.proxy.net.ProxyInfo;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.common.decrypt_string;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class VideoCacheUtils {
    /**
     * Bound to the main Looper when the class loads, so runOnMainThread can post from any thread
     * once the class is initialized.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Resolved once and shared by callers; Charset.forName throws for an unsupported name, and
     * that would make class initialization fail.
     */
    public static final Charset charset = Charset.forName(decrypt_string.decrypt(new int[]{62559, 10, 11, 25, 114, 103}));

    /**
     * Catches Throwable, not just IOException, so even an Error from close never reaches the
     * caller; a null argument is a no-op.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            }catch (Throwable ignore) {}
        }
    }

    /**
     * Same null check and swallow-everything behaviour as closeQuietly, for ServerSocket.
     */
    public static void closeServerSocket(ServerSocket serverSocket) {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            }catch (Throwable ignore) {}
        }
    }

    /**
     * Same pattern again, for a client Socket.
     */
    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            }catch (Throwable ignore) {}
        }
    }

    /**
     * Sync runs before close so written bytes reach storage. If sync throws, the exception is
     * swallowed and close still runs.
     */
    public static void syncAndCloseFile(RandomAccessFile file) {
        if (file != null) {
            try {
                file.getFD().sync();
            }catch (Throwable ignore) {}
            closeQuietly(file);
        }
    }

    /**
     * Case-sensitive prefix test against two constant prefixes; a null url gives false rather than
     * throwing.
     */
    public static boolean isStreamUrl(String url) {
        return null != url && (url.startsWith(decrypt_string.decrypt(new int[]{29545, 1, 29, 29, 25, 83, 70, 70})) || url.startsWith(decrypt_string.decrypt(new int[]{12590, 70, 90, 90, 94, 93, 20, 1, 1})));
    }

    /**
     * Any unparsable, null or empty input becomes 0, so a 0 result can't tell "0" apart from bad
     * input.
     */
    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    /**
     * Rejects null and empty through TextUtils.isEmpty, then lets Integer.parseInt decide; for
     * example "12x", " 5" and "3000000000" (past int range) all return defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        }catch (NumberFormatException e) {}

        return defaultValue;
    }

    /**
     * Builds a status line, the filtered response headers, an optional range line and a closing
     * header line, then a blank line. It returns null for a null or unsuccessful response, so
     * callers must handle null.
     */
    public static String formatRequestLog(BaseResponse response, int startOffset) {
        if (null == response || !response.isSuccessful()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String newline = decrypt_string.decrypt(new int[]{43455, 178, 181});
        // Only reached for a successful response; getUrl() is dereferenced here without a null
        // check.
        sb.append(response.getUrl().toUpperCase()).append(' ').append(response.getStatusCode()).append(' ').append(response.getMessage()).append(newline);

        if (VideoSdk.DEBUG) {
            String msg = response.getUrl().toUpperCase() + decrypt_string.decrypt(new int[]{57211, 91}) + response.getStatusCode() + decrypt_string.decrypt(new int[]{57211, 91}) + response.getMessage();
            Log.i(decrypt_string.decrypt(new int[]{42459, 143, 154, 156, 132, 139, 137, 148, 131, 130, 132, 179, 190, 186, 191, 190, 169, 168}), msg);
        }

        // Starts true and is cleared by either header condition below, so the computed range line
        // is added only when the response did not already carry one of those headers.
        boolean needAppendRange = true;
        // filterHeaders removes its listed names from the list it receives and returns null when
        // the list is null or empty; in that case the loop is skipped.
        List<HlsPlaylist.HlsAttribute> headers = filterHeaders(response.getHeaderList());
        if (null != headers) {
            HlsPlaylist.HlsAttribute header;
            for (int i = 0, count = headers.size(); i < count; i++) {
                header = headers.get(i);
                if (null != header) {
                    String name = header.name;
                    String value = header.value;
                    sb.append(name).append(decrypt_string.decrypt(new int[]{61815, 77, 87})).append(value).append(newline);

                    // Either a first header name matched case-insensitively, or a second name
                    // whose value matches a third constant case-insensitively, suppresses the
                    // range line.
                    if (decrypt_string.decrypt(new int[]{20297, 10, 38, 39, 61, 44, 39, 61, 100, 27, 40, 39, 46, 44}).equalsIgnoreCase(name) || (decrypt_string.decrypt(new int[]{52002, 99, 65, 65, 71, 82, 86, 15, 112, 67, 76, 69, 71, 81}).equalsIgnoreCase(name) && decrypt_string.decrypt(new int[]{42166, 212, 207, 194, 211, 197}).equalsIgnoreCase(value))) {
                        needAppendRange = false;
                    }
                }
            }
        }

        // The range line needs a positive length; parseContentLength returns -1 for missing or
        // unparsable data, so nothing is appended then.
        if (needAppendRange) {
            int length = parseContentLength(response);
            if (length > 0) {
                // Negative offsets are clamped to 0 and the end is length - 1; for example
                // startOffset -3 and length 1000 give 0, 999 and 1000.
                sb.append(decrypt_string.decrypt(new int[]{18514, 17, 61, 60, 38, 55, 60, 38, 127, 0, 51, 60, 53, 55, 104, 114, 48, 43, 38, 55, 33, 114})).append(Math.max(startOffset, 0)).append(decrypt_string.decrypt(new int[]{43438, 131})).append(length - 1).append(decrypt_string.decrypt(new int[]{14625, 14})).append(length).append(newline);
            }
        }

        // The closing header line is written before the extra newline, so the message ends with an
        // empty line.
        sb.append(decrypt_string.decrypt(new int[]{34575, 76, 96, 97, 97, 106, 108, 123, 102, 96, 97, 53, 47, 108, 99, 96, 124, 106})).append(newline);
        sb.append(newline);

        String msg = sb.toString();
        if (VideoSdk.DEBUG) {
            Log.i(decrypt_string.decrypt(new int[]{3662, 26, 15, 9, 17, 30, 28, 1, 22, 23, 17, 25, 28, 7, 26, 11, 17, 26, 1, 17, 3, 30}), msg);
        }
        return msg;
    }

    /**
     * Prefixes a constant to formatRange's output and passes null through unchanged, so invalid
     * offsets give no header value.
     */
    public static String buildRangeHeaderValue(int startOffset, int endOffset) {
        String v = formatRange(startOffset, endOffset);
        return v == null ? null : decrypt_string.decrypt(new int[]{45969, 243, 232, 229, 244, 226, 172}) + v;
    }

    /**
     * Builds the span text from the two offsets with a separator constant between them; which side
     * is printed depends on which offsets are usable.
     */
    public static String formatRange(int startOffset, int endOffset) {
        String part = decrypt_string.decrypt(new int[]{28072, 133});
        // Examples: (0, 99) gives start, separator, end; (5, 0) gives start and separator only;
        // (-1, 99) gives separator and end.
        if (startOffset >= 0 && endOffset > 0) {
            return new StringBuilder().append(startOffset).append(part).append(endOffset).toString();
        } else if (startOffset > 0) {
            return new StringBuilder().append(startOffset).append(part).toString();
        } else if (startOffset < 0 && endOffset > 0) {
            return new StringBuilder().append(part).append(endOffset).toString();
        }
        // Reached when no branch fits, e.g. (0, 0) or (-1, -1): start 0 fails the second test and
        // end 0 fails both others.
        return null;
    }

    /**
     * Keeps urls that pass isStreamUrl, in their original order; null elements are dropped because
     * isStreamUrl rejects null.
     */
    public static List<String> filterStreamUrls(String... urls) {
        if (null != urls && 0 != urls.length) {
            ArrayList<String> validUrls = new ArrayList<>(urls.length);
            for (String url : urls) {
                if (isStreamUrl(url)) {
                    validUrls.add(url);
                }
            }
            // Returns null both for no input and for no matches, never an empty list, so callers
            // test only for null.
            return !validUrls.isEmpty() ? validUrls : null;
        }
        return null;
    }

    /**
     * Produces the header block the proxy returns for a cached entry, choosing between a full and
     * a partial reply by requestStartOffset.
     */
    public static String buildResponseHeader(CacheEntry cacheEntry, int requestStartOffset) {
        StringBuilder sb = new StringBuilder();
        String newline = decrypt_string.decrypt(new int[]{51743, 18, 21});
        // Offsets of 0 or below are treated as a request from the beginning and get the first
        // status line plus the full size.
        if (requestStartOffset <= 0) {
            sb.append(decrypt_string.decrypt(new int[]{45248, 136, 148, 148, 144, 239, 241, 238, 241, 224, 242, 240, 240, 224, 143, 139})).append(newline);
        } else {
            sb.append(decrypt_string.decrypt(new int[]{47451, 19, 15, 15, 11, 116, 106, 117, 106, 123, 105, 107, 109, 123, 11, 58, 41, 47, 50, 58, 55, 123, 24, 52, 53, 47, 62, 53, 47})).append(newline);
        }

        sb.append(decrypt_string.decrypt(new int[]{54324, 117, 87, 87, 81, 68, 64, 25, 102, 85, 90, 83, 81, 71, 14, 20, 86, 77, 64, 81, 71})).append(newline);
        sb.append(decrypt_string.decrypt(new int[]{28682, 73, 101, 100, 126, 111, 100, 126, 39, 94, 115, 122, 111, 48, 42})).append(cacheEntry.value).append(newline);

        String part = decrypt_string.decrypt(new int[]{34509, 142, 162, 163, 185, 168, 163, 185, 224, 129, 168, 163, 170, 185, 165, 247, 237});
        if (requestStartOffset <= 0) {
            sb.append(part).append(cacheEntry.size).append(newline);
        } else {
            // Range runs from the requested offset to size - 1 out of size; for size 1000 and
            // offset 200 this reads 200, 999 and 1000.
            sb.append(decrypt_string.decrypt(new int[]{23836, 95, 115, 114, 104, 121, 114, 104, 49, 78, 125, 114, 123, 121, 38, 60, 126, 101, 104, 121, 111, 60})).append(requestStartOffset).append(decrypt_string.decrypt(new int[]{64651, 166})).append(cacheEntry.size - 1).append(decrypt_string.decrypt(new int[]{29968, 63})).append(cacheEntry.size).append(newline);
            // Length is the remaining bytes: 1000 - 200 = 800 in that example.
            sb.append(part).append(cacheEntry.size - requestStartOffset).append(newline);
        }

        // The closing line and then an empty line end the header block, like formatRequestLog.
        sb.append(decrypt_string.decrypt(new int[]{28016, 51, 31, 30, 30, 21, 19, 4, 25, 31, 30, 74, 80, 19, 28, 31, 3, 21})).append(newline);
        sb.append(newline);

        String msg = sb.toString();
        if (VideoSdk.DEBUG) {
            Log.i(decrypt_string.decrypt(new int[]{38195, 103, 114, 116, 108, 99, 97, 124, 107, 106, 108, 100, 97, 122, 103, 118, 108, 103, 124, 108, 126, 99}), msg);
        }
        return msg;
    }

    /**
     * Returns at least 1 in every branch, so callers can size thread pools without a zero check.
     */
    public static int getCoreCount() {
        if (Build.VERSION.SDK_INT >= 17) {
            return Math.max(Runtime.getRuntime().availableProcessors(), 1);
        }

        // Older systems: count the matching entries in the directory listing
        int core = 1;
        // The directory listing is filtered by a regex; missing directory, null listing or any
        // exception leaves core at 1.
        String directory = decrypt_string.decrypt(new int[]{60260, 75, 23, 29, 23, 75, 0, 1, 18, 13, 7, 1, 23, 75, 23, 29, 23, 16, 1, 9, 75, 7, 20, 17, 75});
        try {
            File file = new File(directory);
            if (file.exists()) {
                File[] files = file.listFiles(new FilenameFilter() {
                    private Pattern pattern = Pattern.compile(decrypt_string.decrypt(new int[]{63911, 249, 196, 215, 210, 252, 151, 138, 158, 250, 140, 131}));

                    public boolean accept(File file, String fileName) {
                        return this.pattern.matcher(fileName).matches();
                    }
                });

                if (null != files) {
                    // files.length could be 0, so it is raised to 1 to keep the minimum.
                    core = Math.max(files.length, 1);
                }
            }
        }catch (Throwable ignore) {}

        return core;
    }

    /**
     * Returns the content length or -1; the value it reads depends on the status code, and any
     * other status gives -1.
     */
    public static int parseContentLength(BaseResponse response) {
        if (null == response) {
            return -1;
        }

        // For 200 the length header is parsed directly; missing or non-numeric text becomes -1
        // through parseIntOrDefault.
        if (response.getStatusCode() == 200) {
            return parseIntOrDefault(response.getHeaderOrDefault(decrypt_string.decrypt(new int[]{47421, 126, 82, 83, 73, 88, 83, 73, 16, 113, 88, 83, 90, 73, 85}), null), -1);
        }else if (response.getStatusCode() == 206) {
            // For 206 the total is taken from the range header instead of the length header.
            String range = response.getHeaderOrDefault(decrypt_string.decrypt(new int[]{53521, 82, 126, 127, 101, 116, 127, 101, 60, 67, 112, 127, 118, 116}), null);
            if (!TextUtils.isEmpty(range)) {
                int index = range.lastIndexOf(decrypt_string.decrypt(new int[]{54323, 28}));
                // The index must exist and must not be the last character; otherwise substring
                // would be empty and the method falls through to -1.
                if (index >= 0 && index < (range.length() - 1)) {
                    return parseIntOrDefault(range.substring(index + 1), -1);
                }
            }
        }

        return -1;
    }

    /**
     * Returns null when the response is usable, or else an error message for the first failed
     * check. The checks run in a fixed order: null, unsuccessful status, header rejected by
     * isSpecialUrl, non-positive length, missing marker in range mode, and missing body when
     * required.
     */
    public static String validateResponse(BaseResponse response, boolean rangeMode, boolean requireContentAtLeastOnceForRangeMode) {
        String tag = decrypt_string.decrypt(new int[]{53875, 39, 50, 52, 44, 35, 33, 60, 43, 42, 44, 33, 22, 0, 3, 28, 29, 0, 22});
        if (null == response) {
            String msg = decrypt_string.decrypt(new int[]{24496, 194, 213, 195, 192, 223, 222, 195, 213, 144, 222, 197, 220, 220});
            if (VideoSdk.DEBUG) {
                Log.e(tag, msg);
            }
            return msg;
        }

        // Status is checked before headers, so a failed request reports its status code, not a
        // header problem.
        if (!response.isSuccessful()) {
            String msg = decrypt_string.decrypt(new int[]{10287, 93, 74, 92, 95, 64, 65, 92, 74, 15, 76, 64, 75, 74, 21, 15}) + response.getStatusCode();
            if (VideoSdk.DEBUG) {
                Log.e(tag, msg);
            }
            return msg;
        }

        String headerValue = response.getHeaderOrDefault(decrypt_string.decrypt(new int[]{34409, 42, 6, 7, 29, 12, 7, 29, 68, 61, 16, 25, 12}), null);
        // isSpecialUrl returns false for null, so a missing header fails here and the message
        // shows "null".
        if (!isSpecialUrl(headerValue)) {
            String msg = decrypt_string.decrypt(new int[]{7489, 2, 46, 47, 53, 36, 47, 53, 108, 21, 56, 49, 36, 123, 97}) + headerValue;
            if (VideoSdk.DEBUG) {
                Log.e(tag, msg);
            }
            return msg;
        }

        // A length of 0 or less, including -1 for missing or unparsable data, rejects the
        // response.
        int length = parseContentLength(response);
        if (length <= 0) {
            String msg = decrypt_string.decrypt(new int[]{1914, 57, 21, 20, 14, 31, 20, 14, 87, 54, 31, 20, 29, 14, 18, 64, 90}) + length;
            if (VideoSdk.DEBUG) {
                Log.e(tag, msg);
            }
            return msg;
        }

        // In range mode the response must carry a header whose value contains a fixed substring; a
        // missing header also fails.
        if (rangeMode) {
            String rangeHeader = response.getHeaderOrDefault(decrypt_string.decrypt(new int[]{49217, 0, 34, 34, 36, 49, 53, 108, 19, 32, 47, 38, 36, 50}), null);
            if (null == rangeHeader || !rangeHeader.contains(decrypt_string.decrypt(new int[]{56772, 166, 189, 176, 161, 183}))) {
                String msg = decrypt_string.decrypt(new int[]{7249, 16, 50, 50, 52, 33, 37, 124, 3, 48, 63, 54, 52, 34, 107, 113}) + rangeHeader;
                if (VideoSdk.DEBUG) {
                    Log.e(tag, msg);
                }
                return msg;
            }
        }

        // The body check runs only when the flag is set and comes last, so all header checks pass
        // first.
        if (requireContentAtLeastOnceForRangeMode && null == response.getBody()) {
            String msg = decrypt_string.decrypt(new int[]{47416, 74, 93, 75, 72, 87, 86, 75, 93, 24, 90, 87, 92, 65, 24, 86, 77, 84, 84});
            if (VideoSdk.DEBUG) {
                Log.e(tag, msg);
            }
            return msg;
        }
        // null means every check passed; callers treat any non-null value as a failure reason.
        return null;
    }

    /**
     * True for null-safe matches only: a value that starts with the first constant, or equals
     * exactly either of two others.
     */
    public static boolean isSpecialUrl(String url) {
        return null != url && (url.startsWith(decrypt_string.decrypt(new int[]{52749, 123, 100, 105, 104, 98, 34})) || decrypt_string.decrypt(new int[]{56500, 213, 196, 196, 216, 221, 215, 213, 192, 221, 219, 218, 155, 219, 215, 192, 209, 192, 153, 199, 192, 198, 209, 213, 217}).equals(url) || decrypt_string.decrypt(new int[]{53103, 13, 6, 1, 14, 29, 22, 64, 0, 12, 27, 10, 27, 66, 28, 27, 29, 10, 14, 2}).equals(url));
    }

    /**
     * Compares thread identity with the main Looper's thread, so it works without a Looper on the
     * calling thread.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * A null command is ignored. The caller's thread decides whether work runs async or inline.
     */
    public static void executeNamed(NamedRunnable command) {
        if (null != command) {
            boolean ui = isMainThread();
            String tag = decrypt_string.decrypt(new int[]{14905, 109, 120, 126, 102, 105, 107, 118, 97, 96, 102, 108, 109, 112, 117});
            // On the main thread the command goes to TaskExecutor, so it never blocks the UI
            // thread.
            if (ui) {
                TaskExecutor.execute(command);
                if (VideoSdk.DEBUG) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{22991, 166, 161, 185, 160, 164, 170, 239, 166, 161, 239, 191, 160, 160, 163, 239, 187, 167, 189, 170, 174, 171}));
                }
            }else {
                // Off the main thread the command runs synchronously on the caller's thread, and
                // this method returns only after it finishes.
                command.run();
                if (VideoSdk.DEBUG) {
                    Log.e(tag, decrypt_string.decrypt(new int[]{2289, 152, 159, 135, 158, 154, 148, 209, 146, 144, 157, 157, 152, 159, 150, 209, 133, 153, 131, 148, 144, 149}));
                }
            }
        }
    }

    /**
     * Runs inline when already on the main thread, so the command may finish before this method
     * returns; otherwise it only queues the command.
     */
    public static void runOnMainThread(Runnable command) {
        if (null != command) {
            if (isMainThread()) {
                command.run();
            }else {
                // post returns without waiting; the command runs later in the main Looper's
                // message order.
                mainHandler.post(command);
            }
        }
    }

    // Removes the listed headers from the given list in place and returns it
    public static List<HlsPlaylist.HlsAttribute> filterHeaders(List<HlsPlaylist.HlsAttribute> headers) {
        // Null or empty input gives null, not an empty list, which is why formatRequestLog checks
        // for null.
        if (null == headers || 0 == headers.size()) {
            return null;
        }

        String separator = decrypt_string.decrypt(new int[]{53531, 33, 59});
        if (VideoSdk.DEBUG) {
            HlsPlaylist.HlsAttribute header;
            String msg;
            for (int i = 0, count = headers.size(); i < count; i++) {
                header = headers.get(i);
                if (null != header) {
                    msg = header.name + separator + header.value;
                    Log.i(decrypt_string.decrypt(new int[]{23098, 110, 123, 125, 101, 106, 104, 117, 98, 99, 101, 106, 104, 127, 101, 124, 115, 118, 110, 127, 104}), msg);
                }
            }
        }

        // Matches are first collected, then removed in one step, because removing while the
        // for-each loop runs would throw ConcurrentModificationException.
        List<HlsPlaylist.HlsAttribute> filters = new ArrayList<>();
        for (HlsPlaylist.HlsAttribute header : headers) {
            if (decrypt_string.decrypt(new int[]{54763, 163, 132, 152, 159}).equals(header.name) || decrypt_string.decrypt(new int[]{39231, 116, 90, 90, 79, 18, 126, 83, 86, 73, 90}).equals(header.name) || decrypt_string.decrypt(new int[]{64716, 143, 163, 162, 162, 169, 175, 184, 165, 163, 162}).equals(header.name) || decrypt_string.decrypt(new int[]{64838, 22, 52, 41, 62, 63, 107, 5, 41, 40, 40, 35, 37, 50, 47, 41, 40}).equals(header.name)) {
                filters.add(header);
            }
        }

        // Mutates the caller's list; the returned reference is the same list object, not a copy.
        headers.removeAll(filters);

        if (VideoSdk.DEBUG) {
            HlsPlaylist.HlsAttribute header;
            String msg;
            for (int i = 0, count = headers.size(); i < count; i++) {
                header = headers.get(i);
                if (null != header) {
                    msg = header.name + separator + header.value;
                    Log.i(decrypt_string.decrypt(new int[]{58138, 78, 91, 93, 69, 74, 72, 85, 66, 67, 69, 74, 85, 73, 78, 69, 92, 83, 86, 78, 95, 72}), msg);
                }
            }
        }

        return headers;
    }

    /**
     * Copies each entry into an HlsAttribute in the map's own iteration order; null or empty maps
     * and any exception during copying return null.
     */
    public static List<HlsPlaylist.HlsAttribute> mapToHeaders(Map<String, String> headerMap) {
        if (null != headerMap && !headerMap.isEmpty()) {
            try {
                Set<Map.Entry<String, String>> set = headerMap.entrySet();
                List<HlsPlaylist.HlsAttribute> headers = new ArrayList<>();
                for (Map.Entry<String, String> entry : set) {
                    headers.add(new HlsPlaylist.HlsAttribute(entry.getKey(), entry.getValue()));
                }
                return headers;
            }catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        return null;
    }

    // Returns the stored entry, or creates and stores one when the response allows it
    public static CacheEntry queryOrCreateCache(BaseResponse response, SqlCache cache, String url, int duration) {
        // Looks up the url and duration pair first; on a hit the response is not inspected at all.
        CacheEntry entry = cache.query(url, duration);
        if (null == entry) {
            // On a miss the response is required: its header is read on the next line without a
            // null check.
            int length = parseContentLength(response);
            String headerValue = response.getHeaderOrDefault(decrypt_string.decrypt(new int[]{25837, 174, 130, 131, 153, 136, 131, 153, 192, 185, 148, 157, 136}), null);
            // No row is created without a positive length and a non-empty header value, so a miss
            // can still return null.
            if (length <= 0 || TextUtils.isEmpty(headerValue)) {
                return null;
            }

            String empty = decrypt_string.decrypt(new int[]{29217});
            String requestUrl = empty;
            String requestHeaders = empty;
            // When the response has no request object, the url and header fields keep the constant
            // held in empty.
            ProxyInfo request = response.getRequest();
            if (null != request) {
                requestUrl = request.url;
                requestHeaders = formatMap(request.headers);
            }

            String resp = joinHeaders(response.getHeaderList());
            String extra;
            // Request url, request headers and response headers are packed into one JSON string;
            // if building it throws, extra falls back to the constant in empty.
            try {
                JSONObject headers = new JSONObject();
                headers.put(decrypt_string.decrypt(new int[]{47863, 133, 146, 134, 130, 146, 132, 131, 162, 133, 155}), requestUrl);
                headers.put(decrypt_string.decrypt(new int[]{8557, 31, 8, 28, 24, 8, 30, 25, 37, 8, 12, 9, 8, 31, 30}), requestHeaders);
                headers.put(decrypt_string.decrypt(new int[]{45999, 221, 202, 220, 223, 192, 193, 220, 202, 231, 202, 206, 203, 202, 221, 220}), resp);
                extra = headers.toString();
            }catch (Throwable ignore) {
                extra = empty;
            }

            entry = new CacheEntry(url, headerValue, length, duration, extra);
            // The new entry is inserted before being returned, so later calls with the same url
            // and duration hit the stored row.
            cache.insert(entry);
        }
        return entry;
    }

    /**
     * Writes name, separator, value and a terminator for each non-null header, in list order.
     */
    public static String joinHeaders(List<HlsPlaylist.HlsAttribute> headers) {
        if (null != headers && 0 != headers.size()) {
            StringBuilder sb = new StringBuilder();
            HlsPlaylist.HlsAttribute header;
            for (int i = 0, count = headers.size(); i < count; i++) {
                header = headers.get(i);
                if (null != header) {
                    sb.append(header.name).append(decrypt_string.decrypt(new int[]{40221, 39, 61})).append(header.value).append(decrypt_string.decrypt(new int[]{32187, 182, 177}));
                }
            }
            return sb.toString();
        }else {
            // Null or empty input returns a fixed constant instead of null, so the result can go
            // straight into JSON.
            return decrypt_string.decrypt(new int[]{45350});
        }
    }

    /**
     * Same format as joinHeaders, but for a map, in its entrySet order; null or empty gives a
     * fixed constant.
     */
    public static String formatMap(Map<String, String> map) {
        if (null != map && 0 != map.size()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                sb.append(entry.getKey()).append(decrypt_string.decrypt(new int[]{14456, 66, 88})).append(entry.getValue()).append(decrypt_string.decrypt(new int[]{10032, 61, 58}));
            }
            return sb.toString();
        }

        return decrypt_string.decrypt(new int[]{53669});
    }
}
