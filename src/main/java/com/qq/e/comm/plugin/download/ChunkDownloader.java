/*
 * Downloads one chunk into its own file, resuming after the bytes the file already holds, by
 * opening a connection from ConnectionFactory and handing it to DownloadJob. Failures are bit
 * flags ORed into one field and returned, with a message kept alongside. pause() may run on
 * another thread and stops the work in three ways: it sets a flag, pauses the job and closes the
 * connection.
 */
package com.qq.e.comm.plugin.download;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.download.range.connection.ConnectionFactory;
import com.qq.e.comm.plugin.download.range.connection.HttpDownloadConnection;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

class ChunkDownloader implements SegmentWorker{

    private final String url;
    private final File file;
    private final long start;
    private final long end;
    private final ConnectionFactory connectionFactory;
    private DownloadJob activeDownloader;
    private AtomicBoolean paused = new AtomicBoolean(false);
    private volatile HttpDownloadConnection connection;
    private String message;
    private int flags;

    /**
     * Example: start 1000, end 500 and a file of 200 bytes give offset 1200 and limit 300. Once
     * the file holds 500 bytes, limit is 0, so the full size is reported and 0 returned without
     * connecting. flags is never cleared between calls.
     */
    @Override
    public int download(ProgressCallback callback) {
        long offset = start + file.length();
        long limit = end - file.length();
        if (limit == 0) {
            callback.onProgress(file.length());
            return 0;
        }
        try {
            if (paused.get()) {
                return 0;
            }
            connection = connectionFactory.createConnection(url, offset, limit, false);
            // A pause during connection setup returns 0, and the finally block still closes the
            // new connection.
            if (paused.get()) {
                return 0;
            }
            if(connection.connect()) {
                if (connection.isDownloadable()) {
                    activeDownloader = new DownloadJob(connection, file, end);
                    // The job's code is ORed in and its message replaces any earlier one.
                    flags |= activeDownloader.download(callback);
                    message = activeDownloader.getErrorMessage();
                } else {
                    flags |= 0x2000000;
                    message = decrypt_string.decrypt(new int[]{38354, 128, 179, 188, 181, 183, 156, 189, 166, 129, 167, 162, 162, 189, 160, 166, 148, 189, 160, 135, 128, 158, 255}) + url;
                }
            } else {
                flags |= connection.getStatus();
                message = connection.getMessage();
                Logger.log(decrypt_string.decrypt(new int[]{49143, 132, 130, 149, 215, 145, 150, 158, 155, 219, 215, 172, 210, 147, 215, 218, 215, 210, 147, 170, 219, 215, 148, 152, 147, 146, 215, 202, 215, 210, 147, 219, 215, 154, 132, 144, 215, 202, 215, 210, 132}), offset, limit, flags, message);
            }
        } catch (Throwable e) {
            // Bit 1 marks any throwable from connecting or downloading.
            flags |= 1;
            message = decrypt_string.decrypt(new int[]{24269, 152, 163, 166, 163, 162, 186, 163, 136, 181, 174, 168, 189, 185, 164, 162, 163, 154, 165, 164, 161, 168, 158, 184, 175, 189, 172, 191, 185, 164, 185, 164, 162, 163, 137, 162, 154, 162, 191, 166}) + e.getMessage();
            Logger.log(decrypt_string.decrypt(new int[]{22727, 180, 178, 165, 231, 162, 191, 164, 162, 183, 179, 174, 168, 169, 253, 231, 226, 180}), e.toString());
        } finally {
            if(connection != null) {
                connection.close();
            }
        }
        return flags;
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public int getErrorCode() {
        return flags;
    }

    @Override
    public void pause() {
        paused.compareAndSet(false, true);
        if(activeDownloader != null) {
            activeDownloader.pause();
        }
        // Closing here ends the connection that download() may be blocked on in another thread.
        // connection is volatile so this thread sees the latest one.
        if(connection != null) {
            connection.close();
        }
    }

    /**
     * length is stored as end, the size the chunk file should reach.
     */
    public ChunkDownloader(String url, File file, long offset, long length, ConnectionFactory connectionFactory) {
        this.url = url;
        this.file = file;
        this.start = offset;
        this.end = length;
        this.connectionFactory = connectionFactory;
    }
}
