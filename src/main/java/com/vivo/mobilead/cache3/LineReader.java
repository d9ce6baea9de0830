package com.vivo.mobilead.cache3;

import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads newline-delimited lines from an {@link InputStream}.
 */
class LineReader implements Closeable {
    // Read buffer; null once the reader is closed.
    private byte[] buffer;
    // Buffered data is stored in {@code buffer[bufferPos .. bufferEnd]}.
    // Initially both are 0 indicating that the buffer is initially empty.
    private int bufferPos;
    /**
     * Set to -1 once the stream ends while a line without a newline is being collected; isEof
     * reports this state.
     */
    private int bufferEnd;
    private final InputStream stream;
    private final Charset charset;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public boolean isEof() {
        return bufferEnd == -1;
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"},
     * this end of line marker is not included in the result.
     *
     * @return the next line from the input.
     * @throws IOException for errors while reading data, or if this reader is closed.
     */
    public String readLine() throws IOException {
        // Locking on the stream makes readLine and close mutually exclusive for threads sharing
        // this reader.
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(decrypt_string.decrypt(new int[]{0x4A7D, 0x31, 0x14, 0x13, 0x18, 0x2F, 0x18, 0x1C, 0x19, 0x18, 0xF, 0x5D, 0x14, 0xE, 0x5D, 0x1E, 0x11, 0x12, 0xE, 0x18, 0x19}));
            }
            if (bufferPos >= bufferEnd) {
                fillBuffer();
            }

            // Look for a newline in the buffered data.
            for (int i = bufferPos; i != bufferEnd; ++i) {
                if (buffer[i] == '\n') {
                    // The i != bufferPos check keeps the carriage-return test inside the current
                    // line. Example: "ab\r\n" with bufferPos 0 finds '\n' at 3 and returns the 2
                    // bytes "ab".
                    int lineEnd = (i != bufferPos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, bufferPos, lineEnd - bufferPos, charset.name());
                    bufferPos = i + 1;
                    return res;
                }
            }

            // No newline in the buffer: collect the line in a growing stream.
            ByteArrayOutputStream out
                    = new ByteArrayOutputStream((bufferEnd - bufferPos) + 80 /* line length guess */) {
                @Override
                public String toString() {
                    // Bytes from separate fills are joined here first, so a '\r' ending one fill
                    // still gets stripped when the '\n' starts the next.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buffer, bufferPos, bufferEnd - bufferPos);
                // Mark unterminated line in case fillBuffer throws EOFException.
                bufferEnd = -1;
                fillBuffer();
                // Try to find a readahead newline.
                for (int i = bufferPos; i != bufferEnd; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != bufferPos) {
                            out.write(buffer, bufferPos, i - bufferPos);
                        }
                        bufferPos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Closing twice is harmless. The null buffer marks the reader closed, and any later
        // readLine throws IOException.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }

    /**
     * Creates a new instance that buffers {@code capacity} bytes and reads
     * from {@code in} using the given {@code charset}.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{0xCD30, 0x53, 0x51, 0x40, 0x51, 0x53, 0x59, 0x44, 0x49, 0x10, 0xC, 0xD, 0x10, 0x0}));
        }
        // Only IoUtils.SUPPORTED_CHARSET is accepted, which is why toString treats
        // UnsupportedEncodingException as impossible.
        if (!(charset.equals(IoUtils.SUPPORTED_CHARSET))) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{0x356B, 0x3E, 0x5, 0x18, 0x1E, 0x1B, 0x1B, 0x4, 0x19, 0x1F, 0xE, 0xF, 0x4B, 0xE, 0x5, 0x8, 0x4, 0xF, 0x2, 0x5, 0xC}));
        }

        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[capacity];
    }

    /**
     * Reads new input data into the buffer. Call only with pos == end or end == -1,
     * depending on the desired outcome if the function throws.
     */
    private void fillBuffer() throws IOException {
        // At end of stream the positions are left untouched, so whatever state the caller set
        // beforehand is what isEof sees.
        int result = stream.read(buffer, 0, buffer.length);
        if (result == -1) {
            throw new EOFException();
        }
        bufferPos = 0;
        bufferEnd = result;
    }

}
