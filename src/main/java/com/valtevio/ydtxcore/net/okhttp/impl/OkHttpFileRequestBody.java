/*
 * Builds a multipart form body from form fields, file parts and arbitrary parts added through
 * chained calls. All of them accumulate in a MultipartBody.Builder, which is built once, on the
 * first call to contentType or writeTo. The cached result then serves both calls. File parts
 * stream the file in fixed chunks and post percentage progress to an optional listener on the main
 * thread.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**************************************************文件请求类型*************************************************************/
public class OkHttpFileRequestBody extends RequestBody {

    /**
     * Built lazily and then reused, so parts added after the first build are not sent.
     */
    private MultipartBody proxy;

    private MultipartBody.Builder builder;

    /**
     * Volatile because it is set from the caller's thread and read while the body is written and
     * in the posted main-thread task.
     */
    private volatile FileRquestListener listener;

    private static final String name = "file";
    private static final String file_format = "image/png";

    public OkHttpFileRequestBody() {
        builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
    }

    @Override
    public MediaType contentType() {
        return getProxy().contentType();
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        getProxy().writeTo(sink);
    }

    /**
     * Synchronized so concurrent contentType and writeTo calls build the multipart body only once.
     */
    protected synchronized MultipartBody getProxy() {
        if (proxy == null) {
            proxy = builder.build();
        }
        return proxy;
    }

    /**
     * 文件上传监听回调
     */
    public OkHttpFileRequestBody setListener(FileRquestListener listener) {
        this.listener = listener;
        return this;
    }

    public OkHttpFileRequestBody addForm(String key, String value) {
        builder.addFormDataPart(key, value);
        return this;
    }

    public OkHttpFileRequestBody addFile(String key, File file, String fileFormat) {
        FileBody fileBody = new FileBody(fileFormat, file);
        // The part's file name is taken from file.getName().
        MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), fileBody);
        builder.addPart(part);
        return this;
    }

    public OkHttpFileRequestBody addRequestBody(RequestBody body) {
        builder.addPart(body);
        return this;
    }

    public OkHttpFileRequestBody addFile(File file) {
        return addFile(decrypt_string.decrypt(new int[]{27390, 152, 151, 146, 155}), file);
    }

    public OkHttpFileRequestBody addFile(String key, File file) {
        return addFile(key, file, decrypt_string.decrypt(new int[]{24308, 157, 153, 149, 147, 145, 219, 132, 154, 147}));
    }

    @SuppressWarnings("All")
    public OkHttpFileRequestBody addFilePart(MultipartBody.Part part) {
        builder.addPart(part);
        return this;
    }

    /**
     * 上传进度监听
     */
    public interface FileRquestListener {
        void progress(int progress);
    }

    protected class FileBody extends RequestBody {

        /**
         * Each read moves at most 10240 bytes into the sink's buffer.
         */
        private static final int READ_SIZE = 1024 * 10;

        private File file;

        private String file_format;

        private long fileLength;

        public FileBody(String file_format, File file) {
            this.file = file;
            this.file_format = file_format;
            // The length is read once here, then used both as the declared content length and as
            // the denominator for progress.
            this.fileLength = file.length();
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(file_format);
        }

        @Override
        public long contentLength() {
            return fileLength;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            // Reset so that writing the body again reports progress from zero.
            tempProgress = 0;
            try {
                source = Okio.source(file);
                long total = 0;
                long read;
                // Flushing after each chunk pushes the bytes onward, so progress follows bytes
                // handed to the sink, not bytes read ahead.
                while ((read = source.read(sink.buffer(), READ_SIZE)) != -1) {
                    sink.flush();
                    total += read;
                    deliverProgressOnMainThread(total);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is rethrown after printing, so the request still fails; finally
                // closes the file source either way.
                throw e;
            } finally {
                Util.closeQuietly(source);
            }
        }

        private int tempProgress = 0;

        private void deliverProgressOnMainThread(final long current) {
            if (listener == null) {
                return;
            }
            // Integer percent of bytes written. For example, 25600 of 102400 bytes gives 25.
            final int progress = (int) (current * 100 / fileLength);
            // A task is posted only when the percent rises, so at most about one post per
            // percentage point.
            if (progress > tempProgress) {
                tempProgress = progress;
                // The task reads tempProgress when it runs, so it may report a value higher than
                // the one that triggered the post.
                ThreadServiceUtil.get().mainThread().post(() -> {
                    if (listener != null) {
                        listener.progress(tempProgress);
                    }
                });
            }
        }
    }

}
