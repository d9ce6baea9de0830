/*
 * Writes byte buffers for one range into the download's temporary file and advances that range's
 * offset after each write. The constructor opens a DownloadFileWriter positioned at the range's
 * latest offset, then builds a ChunkSinkWrapper from the buffer pool and this writer, and getSink
 * hands out that wrapper. Flush, sync and close pass straight through to the file writer.
 */
package com.ss.android.socialbase.downloader.segment;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.Closeable;
import java.io.IOException;

class ChunkWriter implements BufferSink {

    private final DownloadFileWriter fileWriter;
    private final ByteRange progressCallback;
    private final BufferSink sink;

    public ChunkWriter(DownloadInfo info, BufferPool pool, ByteRange progressCallback) throws BaseException {
        this.progressCallback = progressCallback;
        this.fileWriter = createFileWriter(info, progressCallback);
        this.sink = new ChunkSinkWrapper(pool, this);
    }

    public BufferSink getSink() {
        return sink;
    }

    @Override
    public void write(BufferNode node) throws IOException {
        // Writes node.size bytes from the start of data. The offset advances only if the write
        // returns normally, so a failed write leaves progress unchanged.
        fileWriter.write(node.data, 0, node.size);
        progressCallback.addOffset(node.size);
    }

    public void flush() throws IOException {
        fileWriter.flush();
    }

    public void sync() throws IOException {
        fileWriter.sync();
    }

    public void close() {
        DownloadUtils.closeAll(new Closeable[]{fileWriter});
    }

    public ByteRange getProgressCallback() {
        return progressCallback;
    }

    private DownloadFileWriter createFileWriter(DownloadInfo downloadInfo, ByteRange progressCallback) throws BaseException {
        // The buffer size comes from the task's settings, or -1 when the key is absent.
        DownloadFileWriter writer = DownloadUtils.openFileWriter(downloadInfo, downloadInfo.getTempPath(), downloadInfo.getTempName(), DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{4253, 251, 241, 232, 238, 245, 194, 255, 232, 251, 251, 248, 239, 194, 238, 244, 231, 248, 194, 255, 228, 233, 248}), -1));
        try {
            // Seeking to the latest offset makes the first write continue where earlier progress
            // stopped. On failure the writer is closed before BaseException 1054 is thrown, so the
            // file is not left open.
            writer.seek(progressCallback.getLatestOffset());
        } catch (IOException e) {
            DownloadUtils.closeAll(new Closeable[]{writer});
            throw new BaseException(1054, e);
        }
        return writer;
    }
}
