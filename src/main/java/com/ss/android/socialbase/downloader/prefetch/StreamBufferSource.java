package com.ss.android.socialbase.downloader.prefetch;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.segment.BufferNode;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the stream on the caller's thread into one buffer that is handed out again after each
 * release (PrefetchReader reads ahead on a thread of its own instead). A size of -1 marks the end.
 */
public class StreamBufferSource implements BufferSource {
    private final InputStream inputStream;
    private final BufferNode buffer;

    public StreamBufferSource(InputStream arg0, int arg1) {
        this.inputStream = arg0;
        this.buffer = new BufferNode(Math.max(arg1, 8192));
    }

    @Override
    public BufferNode getBuffer() throws BaseException, InterruptedException {
        try {
            buffer.size = inputStream.read(buffer.data);
        } catch (IOException e) {
            DownloadUtils.handleException(e, "read");
        }
        return buffer;
    }

    @Override
    public void cancel() {
        DownloadUtils.closeAll(new Closeable[]{inputStream});
    }
}
