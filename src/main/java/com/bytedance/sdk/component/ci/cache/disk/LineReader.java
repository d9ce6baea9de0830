package com.bytedance.sdk.component.ci.cache.disk;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads lines from a byte stream in one fixed charset. Reads and close lock on the stream, so one
 * reader can be shared across threads.
 */
class LineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;
    /*
     * Buffered data is stored in {@code buf}. As long as no exception occurs, 0 <= pos <= end
     * and the data in the range [pos, end) is buffered for reading. At end of input, if there is
     * an unterminated line, we set end == -1, otherwise end == pos. If the underlying
     * {@code InputStream} throws an {@code IOException}, end may remain as either pos or -1.
     */
    private byte[] buf;
    private int pos;
    private int end;

    /**
     * Constructs a new {@code LineReader} with the specified charset and the default capacity.
     *
     * @param in the {@code InputStream} to read data from.
     * @param charset the charset used to decode data. Only {@link DiskLruCacheUtil#REQUIRED_CHARSET} is
     *     supported.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if the specified charset is not supported.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param in the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset the charset used to decode data. Only {@link DiskLruCacheUtil#REQUIRED_CHARSET} is
     *     supported.
     * @throws NullPointerException if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is negative
     *     or the specified charset is not supported.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{36231, 228, 230, 247, 230, 228, 238,
                    243, 254, 167, 187, 186, 167, 183}));
        }
        // The raw bytes are scanned for '\n' and '\r', so only the one expected charset is
        // accepted.
        if (!charset.equals(DiskLruCacheUtil.REQUIRED_CHARSET)) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{24046, 187, 128, 157, 155, 158, 158,
                    129, 156, 154, 139, 138, 206, 139, 128, 141, 129, 138, 135, 128, 137}));
        }
        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * Closes the reader, releasing any resources associated with it. Once the reader is closed, it
     * cannot be read or used.
     *
     * @throws IOException if an error occurs while closing the reader.
     */
    @Override
    public void close() throws IOException {
        // A null buf marks the reader as closed, so a second close does nothing.
        synchronized (this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"}, this end of line marker
     * is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for underlying {@code InputStream} errors.
     * @throws EOFException for the end of source stream.
     */
    public String readLine() throws IOException {
        synchronized (this.in) {
            if (this.buf == null) {
                throw new IOException(decrypt_string.decrypt(new int[]{21867, 39, 2, 5, 14, 57, 14, 10, 15, 14, 25, 75, 2, 24, 75, 8, 7,
                        4, 24, 14, 15}));
            }

            // The buffer is refilled only once it is fully consumed.
            if (this.pos >= this.end) {
                fillBuffer();
            }
            // Optimistically, we try to find a line in the buffer
            for (int i = this.pos; i != this.end; ++i) {
                if (this.buf[i] == '\n') {
                    int lineEnd = i;
                    // A '\r' directly before '\n' is dropped. Checking i != pos keeps the scan
                    // from looking before the start of the line.
                    if (i != this.pos && this.buf[i - 1] == '\r') {
                        lineEnd--;
                    }
                    String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                    this.pos = i + 1;
                    return res;
                }
            }

            // we didn't find our line, so use a ByteArrayOutputStream as an
            // auto-growing buffer
            ByteArrayOutputStream out =
                    new ByteArrayOutputStream((this.end - this.pos) + 80 /* Expected line length */) {
                        @Override
                        public String toString() {
                            int length = count;
                            // A '\r' ending one buffer whose '\n' starts the next is trimmed here.
                            // For example, "ab\r" followed by "\n" yields "ab".
                            if (length > 0 && buf[count - 1] == '\r') {
                                length--;
                            }
                            try {
                                return new String(buf, 0, length, charset.name());
                            } catch (UnsupportedEncodingException e) {
                                throw new AssertionError(e);
                            }
                        }
                    };
            while (true) {
                out.write(this.buf, this.pos, this.end - this.pos);
                // Mark unterminated line in case fillBuffer throws EOFException or IOException.
                this.end = -1;
                fillBuffer();
                // Try to find the line termination again after de-buffering
                for (int i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == '\n') {
                        // When the '\n' is at pos, there are no new bytes to append.
                        if (i != this.pos) {
                            out.write(this.buf, this.pos, i - this.pos);
                        }
                        this.pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEndOfInput() {
        // True only when input ended in the middle of a line.
        return this.end == -1;
    }

    /** Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if {@code in.read()} returns -1. */
    private void fillBuffer() throws IOException {
        int result = this.in.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            // End of input is signalled by EOFException rather than a -1 return.
            throw new EOFException();
        }
        this.pos = 0;
        this.end = result;
    }
}
