/*
 * Writes downloaded bytes into a file through a buffered stream built on a RandomAccessFile's
 * descriptor, so writes go through the buffer while seek and truncate act on the same open file.
 * The stream and the RandomAccessFile share one file pointer, so buffered bytes land wherever the
 * pointer is when they are flushed. Callers should flush before seeking or truncating.
 * flushAndSync pushes the buffer out and then forces the descriptor to storage, and close shuts
 * both the stream and the file.
 */
package com.ss.android.socialbase.downloader.model;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DownloadFileWriter implements Closeable {

    private RandomAccessFile file;
    private FileDescriptor fd;
    private BufferedOutputStream out;

    /**
     * Any IOException while opening the file or building the stream is rethrown as BaseException
     * with code 1039.
     */
    public DownloadFileWriter(File file, int bufferSize) throws BaseException {
        String mode = decrypt_string.decrypt(new int[]{38143, 141, 136});
        try {
            this.file = new RandomAccessFile(file, mode);
            this.fd = this.file.getFD();
            // A positive bufferSize is clamped to 8192..131072, so 4096 becomes 8192 and 200000
            // becomes 131072. Zero or a negative value uses BufferedOutputStream's default size.
            if (bufferSize > 0) {
                if (bufferSize < 8192) {
                    bufferSize = 8192;
                } else if (bufferSize > 131072) {
                    bufferSize = 131072;
                }
                FileDescriptor fd = this.file.getFD();
                FileOutputStream fileOut = new FileOutputStream(fd);
                out = new BufferedOutputStream(fileOut, bufferSize);
            } else {
                FileDescriptor fd = this.file.getFD();
                FileOutputStream fileOut = new FileOutputStream(fd);
                out = new BufferedOutputStream(fileOut);
            }
        } catch (IOException e) {
            throw new BaseException(1039, e);
        }
    }

    /** A writer on a file the caller opened (DownloadUtils.createFileWriter opens it for read-write). */
    public DownloadFileWriter(RandomAccessFile file, int bufferSize) throws IOException {
        this.file = file;
        this.fd = file.getFD();
        FileOutputStream fileOut = new FileOutputStream(fd);
        // This applies the same clamp as the File constructor: max(8192, min(131072, n)), so 1000
        // gives 8192. Unlike that constructor, IOException propagates unwrapped.
        out = bufferSize > 0 ? new BufferedOutputStream(fileOut, Math.max(8192, Math.min(131072, bufferSize)))
                : new BufferedOutputStream(fileOut);
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        out.write(bytes, offset, length);
    }

    /**
     * The order matters: the buffer must reach the descriptor before sync, or bytes still in
     * memory would not be forced to storage.
     */
    public void flushAndSync() throws IOException {
        if (out != null) {
            out.flush();
        }
        if (fd != null) {
            fd.sync();
        }
    }

    /**
     * Hands buffered bytes to the OS without forcing them to disk; sync does only the forcing
     * step.
     */
    public void flush() throws IOException {
        if (out != null) {
            out.flush();
        }
    }

    public void sync() throws IOException {
        if (fd != null) {
            fd.sync();
        }
    }

    @Override
    public void close() throws IOException {
        // out is listed before file. Closing a BufferedOutputStream flushes its pending bytes
        // before the descriptor goes away.
        DownloadUtils.closeAll(new Closeable[]{out, file});
    }

    /**
     * Moves the shared file pointer, so the next bytes flushed from out are written at this
     * offset.
     */
    public void seek(long offset) throws IOException {
        file.seek(offset);
    }

    /**
     * setLength cuts the file to range bytes or extends it to that length.
     */
    public void truncate(long range) throws IOException {
        file.setLength(range);
    }
}
