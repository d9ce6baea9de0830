/*
 * Downloads a URL into a directory by first writing a companion temp file, then renaming it to the
 * target file once its length matches the expected total. Callers must run initPaths first;
 * enqueue and execute both return an existing non-empty target at once. Otherwise they send a GET
 * carrying an extra header built from the temp file's current length, so an interrupted download
 * can resume where it stopped. enqueue reports results and progress through a DownloadFileCallback
 * from the client's asynchronous callback, while execute blocks and returns a FileHttpResponse or
 * null. Both paths share the same header helpers, which decide resume support, the fallback length
 * and gzip decoding, and they share deleteFiles, which removes both files.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.http.SdkHeaders;
import com.bytedance.sdk.component.net.http.HttpCall;
import com.bytedance.sdk.component.net.http.HttpCallback;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.http.SdkResponse;
import com.bytedance.sdk.component.network.FileHttpResponse;
import com.bytedance.sdk.component.network.callback.DownloadFileCallback;
import com.bytedance.sdk.component.net.util.DebugLog;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Holds the two file paths shared by enqueue, execute and deleteFiles; url, client, getRequestId,
 * addHeader and applyHeaders are inherited rather than declared here.
 */
public class DownloadFileTask extends BaseRequest {
    /**
     * Partial download whose length serves as the resume offset; it is renamed to targetFile once
     * complete. It stays null until initPaths runs.
     */
    public File tempFile;
    /**
     * Finished file; when it exists with a non-zero length, it is returned without any request.
     */
    public File targetFile;

    /**
     * A plain file occupying saveDir is deleted first so mkdirs can create a directory there. The
     * temp file sits beside the target with a fixed suffix appended to fileName, so a later call
     * with the same arguments finds the same partial file and resumes from it.
     */
    public void initPaths(String saveDir, String fileName) {
        File dir = new File(saveDir);
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        targetFile = new File(saveDir, fileName);
        tempFile = new File(saveDir, fileName + decrypt_string.decrypt(new int[]{53578, 100, 62, 47, 39, 58}));
    }

    public DownloadFileTask(HttpClient urlFactory) {
        super(urlFactory);
    }

    public void enqueue(final DownloadFileCallback callback) {
        // Without initPaths there is nowhere to write, so the call fails immediately through the
        // callback and nothing is sent.
        if (targetFile == null || tempFile == null) {
            if (callback != null) {
                callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{
                    53356, 42, 5, 0, 9, 76, 5, 2, 10, 3, 76, 5, 31, 76,
                    2, 25, 0, 0, 64, 76, 28, 0, 9, 13, 31, 9, 76, 9, 20, 9, 15, 76,
                    31, 9, 24,
                    42, 5, 0, 9, 37, 2, 10, 3, 68, 63, 24, 30, 5, 2, 11, 76, 8, 5,
                    30, 64, 76,
                    63, 24, 30, 5, 2, 11, 76, 10, 5, 0, 9, 34, 13, 1, 9, 69
                })));
            }
            return;
        }
        // A non-empty target counts as already downloaded: a synthetic success with status 200 and
        // equal request and response times is returned with no network call. This shortcut is
        // taken only when a callback is given.
        if (targetFile.exists() && targetFile.length() != 0 && callback != null) {
            long currentTimeMillis = System.currentTimeMillis();
            FileHttpResponse httpResponse = new FileHttpResponse(true, 200, decrypt_string.decrypt(new int[]{12626, 1, 39, 49, 49, 55, 33, 33}), null, null, currentTimeMillis, currentTimeMillis);
            httpResponse.setFile(targetFile);
            callback.onSuccess(this, httpResponse);
            return;
        }
        // The temp file's current length is the resume point; File.length returns 0 for a file
        // that does not exist, so a first download starts at byte 0.
        long offset = tempFile.length();
        if (offset < 0) {
            offset = 0;
        }
        SdkRequest.Builder requestBuilder = new SdkRequest.Builder();
        requestBuilder.tag(getRequestId());
        // The header value embeds the offset between a fixed prefix and a fixed suffix; for
        // example, if 5000 bytes were saved earlier, the number 5000 is embedded. applyHeaders
        // below copies it onto the builder.
        String requestValue = decrypt_string.decrypt(new int[]{11778, 96, 123, 118, 103, 113, 63}) + offset + decrypt_string.decrypt(new int[]{4015, 130});
        addHeader(decrypt_string.decrypt(new int[]{45118, 108, 95, 80, 89, 91}), requestValue);
        // An empty URL, or one the builder rejects, ends the call with an IOException through the
        // callback; neither case deletes any file.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{65530, 175, 136, 150, 218, 147, 137, 218, 191, 151, 138, 142, 131})));
            return;
        }
        try {
            requestBuilder.url(url);
        } catch (IllegalArgumentException e) {
            callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{31718, 179, 148, 138, 198, 143, 149, 198, 136, 137, 146, 198, 135, 198, 144, 135, 138, 143, 130, 198, 174, 178, 178, 182, 198, 137, 148, 198, 174, 178, 178, 182, 181, 198, 179, 180, 170})));
            return;
        }
        applyHeaders(requestBuilder);
        SdkRequest request = requestBuilder.get().build();
        // Effectively final copy of offset, so the anonymous callback below can read it.
        long finalOffset = offset;
        client.newCall(request).enqueue(new HttpCallback() {
            @Override
            public void onFailure(HttpCall call, IOException e) {
                if (callback != null) {
                    callback.onFailure(DownloadFileTask.this, e);
                }
                deleteFiles();
            }

            @Override
            public void onResponse(HttpCall call, SdkResponse response) throws IOException {
                RandomAccessFile raf = null;
                InputStream inputStream = null;
                Map<String, String> map;
                if (callback != null) {
                    // Headers are flattened into a map, so a repeated header name keeps only its
                    // last value; this map feeds every header helper below.
                    map = new HashMap<>();
                    if (response != null) {
                        SdkHeaders headers = response.headers();
                        if (headers != null) {
                            for (int i = 0; i < headers.size(); i++) {
                                map.put(headers.name(i), headers.value(i));
                            }
                        }
                        // The response is built before the body is read; the file is attached to
                        // it only on success.
                        FileHttpResponse httpResponse = new FileHttpResponse(response.isSuccessful(), response.code(), response.message(), map, null, response.requestTime(), response.responseTime());
                        if (response.isSuccessful()) {
                            // Expected length comes from the body; when it is unknown (0 or
                            // negative), the header fallback is used, which gives 0 if the header
                            // is absent or cannot be parsed.
                            long contentLength = response.body().contentLength();
                            if (contentLength <= 0) {
                                contentLength = getContentLength(map);
                            }
                            boolean rangeSupport = supportsRange(map);
                            // With resume support the body holds only the remaining bytes, so the
                            // total is offset plus body length; for example, offset 5000 and body
                            // 3000 give 8000.
                            if (rangeSupport) {
                                contentLength += finalOffset;
                                String responseValue = map.get(decrypt_string.decrypt(new int[]{15418, 121, 85, 84, 78, 95, 84, 78, 23, 104, 91, 84, 93, 95}));
                                if (!TextUtils.isEmpty(responseValue)) {
                                    // The check string joins the offset and the last byte index
                                    // (total minus 1), here 5000 and 7999. If the response header
                                    // does not contain it, the returned span differs from what was
                                    // asked, so both files are deleted and the download fails
                                    // instead of appending mismatched bytes.
                                    String check = decrypt_string.decrypt(new int[]{13715, 241, 234, 231, 246, 224, 179}) + finalOffset + decrypt_string.decrypt(new int[]{46798, 227}) + (contentLength - 1);
                                    if (TextUtils.indexOf(responseValue, check) == -1) {
                                        deleteFiles();
                                        callback.onFailure(DownloadFileTask.this, new IOException(decrypt_string.decrypt(new int[]{
                                            41933, 153, 165, 168, 237, 142, 162, 163, 185, 168, 163, 185, 224, 159, 172, 163, 170, 168, 237, 133, 168, 172, 169, 168, 191, 237,
                                            164, 190, 237, 164, 163, 187, 172, 161, 164, 169, 237, 140, 190, 190, 184, 160, 168, 150
                                        }) + check + decrypt_string.decrypt(new int[]{11968, 157, 224, 182, 179, 224, 146, 165, 161, 172, 155}) + responseValue + decrypt_string.decrypt(new int[]{
                                            19661, 144, 225, 237, 189, 161, 168, 172, 190, 168, 237, 191, 168, 160, 162, 187, 168, 237, 185, 165, 168, 237, 185, 168, 160, 189, 162, 191, 172, 191, 180, 237, 171, 164, 161, 168, 237, 150
                                        }) + tempFile + decrypt_string.decrypt(new int[]{4162, 31, 108})));
                                        return;
                                    }
                                }
                            }
                            long finalLen = contentLength;
                            String renameError = decrypt_string.decrypt(new int[]{12350, 108, 91, 80, 95, 83, 91, 30, 88, 95, 87, 82});
                            // When the temp file already has the full length, for example 8000 of
                            // 8000, it is renamed without reading the body, and progress is
                            // reported once at 100 percent.
                            if (finalLen > 0 && tempFile.exists() && tempFile.length() == finalLen) {
                                if (tempFile.renameTo(targetFile)) {
                                    reportProgress(finalLen, contentLength, callback);
                                    httpResponse.setFile(targetFile);
                                    callback.onSuccess(DownloadFileTask.this, httpResponse);
                                } else {
                                    // A failed rename is reported as a failure, but the temp file
                                    // is kept.
                                    callback.onFailure(DownloadFileTask.this, new IOException(renameError));
                                }
                                return;
                            }
                            // writing starts at the beginning of the file unless the seek below succeeds
                            long lastSeekPos = 0;
                            try {
                                // With resume support, writing continues at the offset; otherwise
                                // the file is truncated so the full body replaces any old content.
                                // Errors while opening or seeking are swallowed here.
                                raf = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[]{26850, 144, 149}));
                                if (rangeSupport) {
                                    raf.seek(finalOffset);
                                    lastSeekPos = finalOffset;
                                } else {
                                    raf.setLength(0);
                                }
                            } catch (Throwable throwable) {
                                // ignore
                            }
                            try {
                                // Progress starts counting from the offset, so the reported
                                // numbers cover the whole file rather than just this response.
                                long currContentLength = finalOffset;
                                inputStream = response.body().byteStream();
                                // The stream is wrapped for decompression only when isGzipEncoded
                                // accepts the headers and the stream is not already a
                                // GZIPInputStream, which avoids decoding twice.
                                if (isGzipEncoded(map)) {
                                    if (!(inputStream instanceof GZIPInputStream)) {
                                        inputStream = new GZIPInputStream(inputStream);
                                    }
                                }
                                // Bytes collect in a 16 KiB buffer; each read asks only for the
                                // space still left, so the buffer cannot overflow and fills to
                                // exactly 16384 bytes before a flush.
                                byte[] buffer = new byte[16 * 1024];
                                int bufferLen = 0;
                                int len;
                                long writeUpload = 0;
                                int writeSize = 16 * 1024;
                                while ((len = inputStream.read(buffer, bufferLen, writeSize - bufferLen)) != -1) {
                                    bufferLen += len;
                                    currContentLength += len;
                                    writeUpload += len;
                                    // A flush happens when the running total is a multiple of
                                    // 16384, which is when the buffer has just filled, or when the
                                    // last expected byte arrives. For example, with 20000 bytes
                                    // remaining, the first flush writes 16384 bytes and the second
                                    // writes 3616.
                                    boolean shouldFlush = (writeUpload % writeSize == 0 || writeUpload == contentLength - finalOffset);
                                    if (shouldFlush) {
                                        // Seeking to lastSeekPos before each write keeps the
                                        // chunks contiguous from the position chosen when the file
                                        // was opened.
                                        raf.seek(lastSeekPos);
                                        raf.write(buffer, 0, bufferLen);
                                        lastSeekPos += bufferLen;
                                        bufferLen = 0;
                                    }
                                    // Progress is reported after every read, not only after
                                    // flushes.
                                    reportProgress(currContentLength, contentLength, callback);
                                }
                                // write whatever is still buffered after the stream ends
                                if (bufferLen != 0) {
                                    raf.seek(lastSeekPos);
                                    raf.write(buffer, 0, bufferLen);
                                }
                                // Without resume support the expected total becomes the written
                                // file's size, so the check below then fails only when nothing was
                                // written.
                                if (!rangeSupport) {
                                    contentLength = tempFile.length();
                                }
                                // Only a non-empty temp file whose length equals the expected
                                // total is renamed and reported as a success.
                                if (contentLength > 0 && tempFile.exists() && tempFile.length() == contentLength) {
                                    if (tempFile.renameTo(targetFile)) {
                                        reportProgress(contentLength, contentLength, callback);
                                        httpResponse.setFile(targetFile);
                                        callback.onSuccess(DownloadFileTask.this, httpResponse);
                                    } else {
                                        callback.onFailure(DownloadFileTask.this, new IOException(renameError));
                                    }
                                } else {
                                    // A length mismatch is reported with whether the sizes
                                    // matched; the temp file is kept for a later resume.
                                    callback.onFailure(DownloadFileTask.this, new IOException(decrypt_string.decrypt(new int[]{
                                        44428, 172, 248, 233, 225, 252, 202, 229, 224, 233, 162, 224, 233, 226, 235, 248, 228, 164,
                                        165, 172, 177, 177, 172, 234, 229, 224, 233, 223, 229, 246, 233, 172, 229, 255
                                    }) + (tempFile.length() == contentLength)));
                                }
                            } catch (Throwable e) {
                                DebugLog.logVerbose(decrypt_string.decrypt(new int[]{
                                    8544, 37, 18, 18, 15, 18, 64, 15, 3, 3, 21, 18, 5, 4, 64, 23, 8, 5,
                                    14, 64, 38, 9, 12, 5, 50, 5, 17, 21, 5, 19, 20, 78, 16, 1, 18, 19, 5, 40,
                                    20, 20, 16, 50, 5, 19, 16, 15, 14, 19, 5
                                }));
                                e.printStackTrace();
                                // A read or write error is reported. The partial temp file
                                // survives only with resume support, so the next call can continue
                                // from its length.
                                callback.onFailure(DownloadFileTask.this, new IOException(e.getMessage()));
                                if (!rangeSupport) {
                                    deleteFiles();
                                }
                            } finally {
                                // Both streams are closed whatever the outcome; errors while
                                // closing are only logged.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Throwable ignored) {
                                        DebugLog.logVerbose(decrypt_string.decrypt(new int[]{18810, 63, 8, 8, 21, 8, 90, 21, 25, 25, 15, 8, 31, 30, 90, 13, 18, 31, 20, 90, 25, 27, 22, 22, 19, 20, 29, 90, 51, 20, 10, 15, 14, 41, 14, 8, 31, 27, 23, 84, 25, 22, 21, 9, 31}));
                                    }
                                }
                                try {
                                    raf.close();
                                } catch (Throwable ignored) {
                                    DebugLog.logVerbose(decrypt_string.decrypt(new int[]{39971, 102, 81, 81, 76, 81, 3, 76, 64, 64, 86, 81, 70, 71, 3, 84, 75, 70, 77, 3, 64, 66, 79, 79, 74, 77, 68, 3, 87, 78, 83, 101, 74, 79, 70, 13, 64, 79, 76, 80, 70}));
                                }
                            }
                        } else {
                            // A non-success status is still passed to onSuccess, carrying its code
                            // and no file; nothing is written or deleted.
                            callback.onSuccess(DownloadFileTask.this, httpResponse);
                        }
                    }
                }
            }
        });
    }

    @Override
    public FileHttpResponse execute() {
        if (targetFile == null || tempFile == null) {
            return null;
        }
        // A non-empty target is returned as a synthetic status-200 response without any request.
        if (targetFile.exists() && targetFile.length() != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            FileHttpResponse httpResponse = new FileHttpResponse(true, 200, decrypt_string.decrypt(new int[]{32016, 67, 101, 115, 115, 117, 99, 99}), null, null, currentTimeMillis, currentTimeMillis);
            httpResponse.setFile(targetFile);
            return httpResponse;
        }
        // Same resume offset and header as in enqueue: the temp file's length, clamped to at least
        // 0.
        long offset = tempFile.length();
        if (offset < 0) {
            offset = 0;
        }
        SdkRequest.Builder requestBuilder = new SdkRequest.Builder();
        requestBuilder.tag(getRequestId());
        String requestValue = decrypt_string.decrypt(new int[]{13986, 192, 219, 214, 199, 209, 159}) + offset + decrypt_string.decrypt(new int[]{57116, 49});
        addHeader(decrypt_string.decrypt(new int[]{65465, 235, 216, 215, 222, 220}), requestValue);
        // An empty or rejected URL is logged and yields null, with both files left untouched.
        if (TextUtils.isEmpty(url)) {
            Log.e(decrypt_string.decrypt(new int[]{20278, 114, 89, 65, 88, 90, 89, 87, 82, 115, 78, 83, 85, 67, 66, 89, 68}),
                    decrypt_string.decrypt(new int[]{53643, 238, 243, 238, 232, 254, 255, 238, 177, 171, 222, 249, 231, 171, 226, 248, 171, 206, 230, 251, 255, 242}));
            return null;
        }
        try {
            requestBuilder.url(url);
        } catch (IllegalArgumentException e) {
            Log.e(decrypt_string.decrypt(new int[]{20278, 114, 89, 65, 88, 90, 89, 87, 82, 115, 78, 83, 85, 67, 66, 89, 68}),
                    decrypt_string.decrypt(new int[]{9731, 102, 123, 102, 96, 118, 119, 102, 57, 35, 86, 113, 111, 35, 106, 112, 35, 109, 108, 119, 35, 98, 35, 117, 98, 111, 106, 103, 35, 75, 87, 87, 83, 35, 108, 113, 35, 75, 87, 87, 83, 80, 35, 86, 81, 79}));
            return null;
        }
        applyHeaders(requestBuilder);
        SdkRequest request = requestBuilder.get().build();
        try {
            // The call runs on the caller's thread; a missing or unsuccessful response gives null
            // without touching the files.
            SdkResponse response = client.newCall(request).execute();
            if (response == null || !response.isSuccessful()) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            SdkHeaders headers = response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    map.put(headers.name(i), headers.value(i));
                }
            }
            FileHttpResponse httpResponse = new FileHttpResponse(response.isSuccessful(), response.code(), response.message(), map, null, response.requestTime(), response.responseTime());
            long contentLength = response.body().contentLength();
            if (contentLength <= 0) {
                contentLength = getContentLength(map);
            }
            // The temp length is read again here as oldLen for the total and the span check, while
            // the write position below still uses offset taken before the request.
            long oldLen = tempFile.length();
            boolean rangeSupport = supportsRange(map);
            if (rangeSupport) {
                contentLength += oldLen;
                String responseValue = map.get(decrypt_string.decrypt(new int[]{23459, 224, 204, 205, 215, 198, 205, 215, 142, 241, 194, 205, 196, 198}));
                if (!TextUtils.isEmpty(responseValue)) {
                    String check = decrypt_string.decrypt(new int[]{30883, 193, 218, 215, 198, 208, 131}) + oldLen + decrypt_string.decrypt(new int[]{57116, 49}) + (contentLength - 1);
                    if (TextUtils.indexOf(responseValue, check) == -1) {
                        DebugLog.logInfo(decrypt_string.decrypt(new int[]{
                            20278, 114, 89, 65, 88, 90, 89, 87, 82, 115, 78, 83, 85, 67, 66, 89, 68
                        }), decrypt_string.decrypt(new int[]{
                            31527, 66, 95, 66, 68, 82, 83, 66, 29, 7, 115, 79, 66, 7, 100, 72, 73, 83, 66, 73, 83, 10, 117, 70, 73, 64, 66, 7, 111, 66, 70, 67, 66, 85, 7, 78, 84, 7, 78, 73, 81, 70, 75, 78, 67, 7, 102, 84, 84, 82, 74, 66, 124
                        }) + check + decrypt_string.decrypt(new int[]{58686, 99, 30, 72, 77, 30, 108, 91, 95, 82, 101}) + responseValue + decrypt_string.decrypt(new int[]{
                            28425, 84, 37, 41, 121, 101, 108, 104, 122, 108, 41, 123, 108, 100, 102, 127, 108, 41, 125, 97, 108, 41, 125, 108, 100, 121, 102, 123, 104, 123, 112, 41, 111, 96, 101, 108, 41, 82
                        }) + tempFile + decrypt_string.decrypt(new int[]{57478, 219, 168}));
                        // On a span mismatch both files are deleted before null is returned, so
                        // the next call restarts from byte 0.
                        deleteFiles();
                        return null;
                    }
                }
            }
            // A temp file that is already complete is renamed without reading the body; if the
            // rename fails, the failure is logged and null is returned with the temp file kept.
            if (contentLength > 0 && tempFile.exists() && tempFile.length() == contentLength) {
                if (tempFile.renameTo(targetFile)) {
                    httpResponse.setFile(targetFile);
                    return httpResponse;
                }
                DebugLog.logInfo(decrypt_string.decrypt(new int[]{
                    20278, 114, 89, 65, 88, 90, 89, 87, 82, 115, 78, 83, 85, 67, 66, 89, 68
                }), decrypt_string.decrypt(new int[]{
                    52956, 142, 185, 178, 189, 177, 185, 252, 186, 189, 181, 176
                }));
                return null;
            }
            RandomAccessFile raf = null;
            // writing starts at the beginning of the file unless the seek below succeeds
            long lastSeekPos = 0;
            try {
                // Opening works as in enqueue: seek to the offset when resuming, truncate
                // otherwise, and ignore any errors.
                raf = new RandomAccessFile(tempFile, decrypt_string.decrypt(new int[]{51680, 146, 151}));
                if (rangeSupport) {
                    raf.seek(offset);
                    lastSeekPos = offset;
                } else {
                    raf.setLength(0);
                }
            } catch (Throwable throwable) {
                // ignore
            }
            InputStream inputStream = null;
            try {
                inputStream = response.body().byteStream();
                if (isGzipEncoded(map)) {
                    if (!(inputStream instanceof GZIPInputStream)) {
                        inputStream = new GZIPInputStream(inputStream);
                    }
                }
                byte[] buffer = new byte[16 * 1024];
                int len;
                int bufferLen = 0;
                long writeUpload = 0;
                int writeSize = 16 * 1024;
                // Same 16 KiB buffering and flush rule as in enqueue, but without progress
                // callbacks.
                while ((len = inputStream.read(buffer, bufferLen, writeSize - bufferLen)) != -1) {
                    bufferLen += len;
                    writeUpload += len;
                    boolean shouldFlush = (writeUpload % writeSize == 0 || writeUpload == contentLength - offset);
                    if (shouldFlush) {
                        raf.seek(lastSeekPos);
                        raf.write(buffer, 0, bufferLen);
                        lastSeekPos += bufferLen;
                        bufferLen = 0;
                    }
                }
                if (len != 0) {
                    raf.seek(lastSeekPos);
                    raf.write(buffer, 0, bufferLen);
                }
                // Besides the case without resume support, a resume from offset 0 also takes the
                // written file's size as the expected total.
                if (!rangeSupport || offset == 0) {
                    contentLength = tempFile.length();
                }
                // A successful rename returns the response with the file; a failed rename falls
                // through to the final null.
                if (contentLength > 0 && tempFile.exists() && tempFile.length() == contentLength) {
                    if (tempFile.renameTo(targetFile)) {
                        httpResponse.setFile(targetFile);
                        return httpResponse;
                    }
                } else {
                    DebugLog.logInfo(decrypt_string.decrypt(new int[]{
                        20278, 114, 89, 65, 88, 90, 89, 87, 82, 115, 78, 83, 85, 67, 66, 89, 68
                    }), decrypt_string.decrypt(new int[]{
                        22052, 4, 80, 65, 73, 84, 98, 77, 72, 65, 10, 72, 65, 74, 67, 80,
                        76, 12, 13, 4, 25, 25, 4, 66, 77, 72, 65, 119, 77, 94, 65, 4, 77, 87
                    }) + (tempFile.length() == contentLength));
                }
            } catch (Throwable throwable) {
                DebugLog.logVerbose(decrypt_string.decrypt(new int[]{
                    24231, 226, 213, 213, 200, 213, 135, 200, 196, 196, 210, 213, 194, 195, 135,
                    208, 207, 194, 201, 135, 225, 206, 203, 194, 245, 194,
                    214, 210, 194, 212, 211, 137, 215, 198, 213, 212, 194, 239, 211, 211, 215, 245, 194, 212, 215, 200, 201, 212, 194
                }));
                throwable.printStackTrace();
                // After a read or write error the temp file is kept only when the server supports
                // resuming.
                if (!rangeSupport) {
                    deleteFiles();
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable throwable) {
                        DebugLog.logVerbose(decrypt_string.decrypt(new int[]{44087, 114, 69, 69, 88, 69, 23, 88, 84, 84, 66, 69, 82, 83, 23, 64, 95, 82, 89, 23, 84, 86, 91, 91, 94, 89, 80, 23, 126, 89, 71, 66, 67, 100, 67, 69, 82, 86, 90, 25, 84, 91, 88, 68, 82}));
                    }
                }
                try {
                    raf.close();
                } catch (Throwable throwable) {
                    DebugLog.logVerbose(decrypt_string.decrypt(new int[]{7939, 70, 113, 113, 108, 113, 35, 108, 96, 96, 118, 113, 102, 103, 35, 116, 107, 102, 109, 35, 96, 98, 111, 111, 106, 109, 100, 35, 119, 110, 115, 69, 106, 111, 102, 45, 96, 111, 108, 112, 102}));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            deleteFiles();
        }
        return null;
    }

    /**
     * Returns true when either of two header keys equals a fixed token exactly, or when a third
     * key (or a fallback key, if the third is empty) holds a value starting with that same token.
     * Map lookups are case-sensitive, so each key must match exactly, and a missing header counts
     * as no support.
     */
    private static boolean supportsRange(Map<String, String> headers) {
        String value = headers.get(decrypt_string.decrypt(new int[]{60894, 159, 189, 189, 187, 174, 170, 243, 140, 191, 176, 185, 187, 173}));
        String expected = decrypt_string.decrypt(new int[]{25740, 238, 245, 248, 233, 255});
        boolean ok = TextUtils.equals(value, expected);
        if (ok) {
            return true;
        }
        value = headers.get(decrypt_string.decrypt(new int[]{40038, 7, 5, 5, 3, 22, 18, 75, 20, 7, 8, 1, 3, 21}));
        ok = TextUtils.equals(value, expected);
        if (ok) {
            return true;
        }
        value = headers.get(decrypt_string.decrypt(new int[]{21813, 118, 90, 91, 65, 80, 91, 65, 24, 103, 84, 91, 82, 80}));
        if (TextUtils.isEmpty(value)) {
            value = headers.get(decrypt_string.decrypt(new int[]{18630, 165, 169, 168, 178, 163, 168, 178, 235, 180, 167, 168, 161, 163}));
        }
        if (value != null) {
            return value.startsWith(expected);
        }
        return false;
    }

    /**
     * Uses the first key if present, otherwise the fallback key. It returns 0 when neither key
     * exists, the value is empty, or it does not parse as a long: "8000" gives 8000 and "abc"
     * gives 0.
     */
    private static long getContentLength(Map<String, String> responseHeader) {
        String contentLength;
        long len = 0;
        String key = decrypt_string.decrypt(new int[]{15577, 186, 182, 183, 173, 188, 183, 173, 244, 181, 188, 183, 190, 173, 177});
        String fallbackKey = decrypt_string.decrypt(new int[]{25027, 128, 172, 173, 183, 166, 173, 183, 238, 143, 166, 173, 164, 183, 171});
        if (responseHeader.containsKey(key)) {
            contentLength = responseHeader.get(key);
        } else if (responseHeader.containsKey(fallbackKey)) {
            contentLength = responseHeader.get(fallbackKey);
        } else {
            contentLength = null;
        }
        if (TextUtils.isEmpty(contentLength)) {
            return 0;
        }
        try {
            if (null != contentLength) {
                len = Long.valueOf(contentLength);
            }
        } catch (Throwable ignored) {
            // ignore
        }
        return len;
    }

    /**
     * Exact, case-sensitive comparison of a single header value with a fixed token; a missing
     * header gives false.
     */
    private static boolean isGzipEncoded(Map<String, String> headers) {
        String value = headers.get(decrypt_string.decrypt(new int[]{
            64926, 221, 241, 240, 234, 251, 240, 234, 179, 219, 240, 253, 241, 250, 247, 240, 249
        }));
        return TextUtils.equals(value, decrypt_string.decrypt(new int[]{11308, 75, 86, 69, 92}));
    }

    /**
     * Forwards progress only when a callback exists; it is protected, so a subclass may change how
     * progress is reported.
     */
    protected void reportProgress(long currContentLength, long contentLength, DownloadFileCallback dataCallback) {
        if (dataCallback != null) {
            dataCallback.onProgress(this, currContentLength, contentLength);
        }
    }

    /**
     * Each delete is wrapped separately, so a failure on the target still lets the temp file be
     * removed. Every caller runs after the check that initPaths set both fields.
     */
    private void deleteFiles() {
        try {
            targetFile.delete();
        } catch (Throwable ignored) {
            // ignore
        }
        try {
            tempFile.delete();
        } catch (Throwable ignored) {
            // ignore
        }
    }
}
