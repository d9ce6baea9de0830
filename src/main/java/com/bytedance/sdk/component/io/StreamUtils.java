/*
 * Adapts java.io streams, files and sockets to the Source2 and Sink byte interfaces. The plain
 * stream adapters move bytes between the segment chain of a Buffer2 and the stream, and check a
 * Timeout before each step. The socket variants wrap those adapters in an AsyncTimeout whose
 * expiry closes the socket, so a blocked read or write ends. buffer() puts a buffered layer over
 * any Source2 or Sink, and blackhole() discards whatever is written to it.
 */
package com.bytedance.sdk.component.io;

import com.common.decrypt_string;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class StreamUtils {
    /**
     * Logs failures to close a socket after its deadline passes; the anonymous AsyncTimeout built
     * in timeout(Socket) uses it.
     */
    static final Logger LOGGER = Logger.getLogger(StreamUtils.class.getName());

    private  StreamUtils() {

    }

    public static BufferedSource buffer(Source2 source) {
        return new RealBufferedSource(source);
    }

    public static BufferedSink2 buffer(Sink source) {
        return new RealBufferedSink(source);
    }


    /**
     * Returns a sink that writes to {@code out}. Note that this doesn't {@linkplain Sink#flush
     * flush}.
     */
    public static Sink sink(OutputStream out) {
        // Each call creates its own Timeout object, so sinks made here never share a deadline.
        return sink(out, new Timeout());
    }

    private static Sink sink(final OutputStream out, final Timeout timeout) {
        // Both arguments are checked up front, so a null fails when the sink is created rather
        // than on the first write.
        if (out == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{21287, 72, 82, 83, 7, 26, 26, 7, 73, 82, 75, 75}));
        if (timeout == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{33348, 48, 45, 41, 33, 43, 49, 48, 100, 121, 121, 100, 42, 49, 40, 40}));

        return new Sink() {
            @Override
            public void write(Buffer2 source, long byteCount) throws IOException {
                try {
                    // Validates byteCount against source.size before any byte leaves the buffer.
                    Util2.checkOffsetAndCount(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        // The deadline is checked before each segment, so a long write can stop
                        // between chunks but not in the middle of out.write.
                        timeout.throwIfReached();

                        Segment head = source.head;
                        // Copies at most the readable bytes of the head segment. For example,
                        // writing 10000 bytes from a buffer whose head holds 8192 copies 8192 now
                        // and the remaining 1808 from the next segment.
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        out.write(head.data, head.pos, toCopy);

                        head.pos += toCopy;
                        byteCount -= toCopy;
                        // pos, byteCount and size move together, so the buffer's size keeps
                        // matching the bytes still left in the chain.
                        source.size -= toCopy;

                        // A fully drained head is unlinked and handed to SegmentPool for reuse,
                        // and the next segment becomes head.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            SegmentPool.recycle(head);
                        }
                    }
                }catch (Exception e){
                    throw e;
               }
            }

            @Override
            public void flush() throws IOException {
                // Flush and close go straight to the wrapped stream; closing the sink closes out.
                out.flush();
            }

            @Override
            public void close() throws IOException {
                out.close();
            }

            @Override
            public Timeout timeout() {
                return timeout;
            }

            @Override
            public String toString() {
                return decrypt_string.decrypt(new int[]{36863, 140, 150, 145, 148, 215}) + out + decrypt_string.decrypt(new int[]{23660, 69});
            }
        };
    }

    /** Returns a sink that writes to {@code socket}. When the socket write times out, the socket is
     * closed. */
    public static Sink sink(Socket socket) throws IOException {
        // The output stream is fetched and checked before the timeout is built, so a socket with
        // no stream fails with IOException.
        if (socket == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{11923, 224, 252, 240, 248, 246, 231, 179, 174, 174, 179, 253, 230, 255, 255}));
        if (socket.getOutputStream() == null) throw new IOException(decrypt_string.decrypt(new int[]{55645, 46, 50, 62, 54, 56, 41, 122, 46, 125, 50, 40, 41, 45, 40, 41, 125, 46, 41, 47, 56, 60, 48, 125, 96, 96, 125, 51, 40, 49, 49}));
        // One AsyncTimeout serves both the inner stream sink and the wrapper returned below, so
        // the deadline the inner sink checks is the same one that closes the socket.
        AsyncTimeout timeout = timeout(socket);
        Sink sink = sink(socket.getOutputStream(), timeout);
        return timeout.sink(sink);
    }

    public static Source2 source(InputStream in) {
        // Each call builds its own Timeout, so sources from this method do not share a deadline.
        return source(in, new Timeout());
    }

    private static Source2 source(final InputStream in, final Timeout timeout) {
        if (in == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{43341, 36, 35, 109, 112, 112, 109, 35, 56, 33, 33}));
        if (timeout == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{50133, 161, 188, 184, 176, 186, 160, 161, 245, 232, 232, 245, 187, 160, 185, 185}));

        return new Source2() {
            @Override
            public long read(Buffer2 sink, long byteCount) throws IOException {
                // Negative counts fail before the try block, so they surface as
                // IllegalArgumentException rather than the IOException below. A count of zero
                // returns 0 without touching the stream.
                if (byteCount < 0) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{6519, 21, 14, 3, 18, 52, 24, 2, 25, 3, 87, 75, 87, 71, 77, 87}) + byteCount);
                if (byteCount == 0) return 0;
                try {
                    timeout.throwIfReached();
                    Segment tail = sink.writableSegment(1);
                    // Caps the read so tail.limit never passes 8192. For example, with tail.limit
                    // at 8000 and byteCount 1000, at most 192 bytes are read into this segment.
                    int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                    int bytesRead = in.read(tail.data, tail.limit, maxToCopy);
                    // End of stream returns -1 and leaves tail.limit and sink.size unchanged.
                    if (bytesRead == -1) return -1;
                    // Both counters grow by the bytes actually read, which may be fewer than
                    // maxToCopy.
                    tail.limit += bytesRead;
                    sink.size += bytesRead;
                    return bytesRead;
                }catch (AssertionError e){
                    // Only assertion errors matched by isKnownAssertionError become IOExceptions;
                    // other ones propagate unchanged.
                    if (isKnownAssertionError(e)) throw new IOException(e);
                    throw e;
                }catch (Throwable e){
                    // Any other throwable, including an IOException from in.read, is replaced by a
                    // new IOException that carries only its message, without the original cause.
                    throw new IOException(e.getMessage());
                }
            }

            @Override public void close() throws IOException {
                in.close();
            }

            @Override
            public Timeout timeout() {
                return timeout;
            }

            @Override
            public String toString() {
                return decrypt_string.decrypt(new int[]{63881, 250, 230, 252, 251, 234, 236, 161}) + in + decrypt_string.decrypt(new int[]{32623, 70});
            }
        };
    }

    /** Returns a source that reads from {@code file}. */
    public static Source2 source(File file) throws FileNotFoundException {
        if (file == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8136, 174, 161, 164, 173, 232, 245, 245, 232, 166, 189, 164, 164}));
        // The FileInputStream opens at once, so a missing file throws FileNotFoundException here
        // rather than on the first read.
        return source(new FileInputStream(file));
    }

    /** Returns a sink that writes to {@code file}. */
    public static Sink sink(File file) throws FileNotFoundException {
        if (file == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{35603, 117, 122, 127, 118, 51, 46, 46, 51, 125, 102, 127, 127}));
        // FileOutputStream without the append flag truncates an existing file at this point.
        return sink(new FileOutputStream(file));
    }

    /** Returns a sink that appends to {@code file}. */
    public static Sink appendingSink(File file) throws FileNotFoundException {
        if (file == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{56632, 94, 81, 84, 93, 24, 5, 5, 24, 86, 77, 84, 84}));
        // The true flag opens the file in append mode, so writes go after the existing content.
        return sink(new FileOutputStream(file, true));
    }


    /**
     * Returns a sink with no deadline that consumes written bytes and drops them; flush and close
     * do nothing.
     */
    public static Sink blackhole() {
        return new Sink() {
            @Override public void write(Buffer2 source, long byteCount) throws IOException {
                // Skipping removes byteCount bytes from source, so the caller's buffer shrinks as
                // if the data had been written.
                source.skip(byteCount);
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override public void close() throws IOException {
            }

            @Override
            public void flush() throws IOException {

            }

        };
    }

    public static Source2 source(Socket socket) throws IOException {
        if (socket == null) throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8319, 12, 16, 28, 20, 26, 11, 95, 66, 66, 95, 17, 10, 19, 19}));
        // Works like sink(Socket): it checks the socket and its input stream, then shares one
        // AsyncTimeout between the stream source and its wrapper.
        if (socket.getInputStream() == null) throw new IOException(decrypt_string.decrypt(new int[]{36192, 19, 15, 3, 11, 5, 20, 71, 19, 64, 9, 14, 16, 21, 20, 64, 19, 20, 18, 5, 1, 13, 64, 93, 93, 64, 14, 21, 12, 12}));
        AsyncTimeout timeout = timeout(socket);
        Source2 source = source(socket.getInputStream(), timeout);
        return timeout.source(source);
    }

    private static AsyncTimeout timeout(final Socket socket) {
        return new AsyncTimeout() {
            @Override protected IOException newTimeoutException(IOException cause) {
                // Timeouts surface as SocketTimeoutException, a subtype of InterruptedIOException,
                // with the triggering exception chained as the cause when one is given.
                InterruptedIOException ioe = new SocketTimeoutException(decrypt_string.decrypt(new int[]{42321, 37, 56, 60, 52, 62, 36, 37}));
                if (cause != null) {
                    ioe.initCause(cause);
                }
                return ioe;
            }


            // Runs when the deadline passes. Closing the socket makes a thread blocked in a read
            // or write on it fail instead of waiting.
            @Override protected void timedOut() {
                final String msg = decrypt_string.decrypt(new int[]{60821, 211, 244, 252, 249, 240, 241, 181, 225, 250, 181, 246, 249, 250, 230, 240, 181, 225, 252, 248, 240, 241, 181, 250, 224, 225, 181, 230, 250, 246, 254, 240, 225, 181});
                try {
                    socket.close();
                }catch (Exception e){
                    // A failure to close is only logged at WARNING, with the socket appended to
                    // the message.
                    LOGGER.log(Level.WARNING, msg + socket, e);
                }catch (AssertionError e){
                    // Unrecognised assertion errors are rethrown; recognised ones are logged like
                    // ordinary close failures.
                    if (!isKnownAssertionError(e)) throw e;
                    LOGGER.log(Level.WARNING, msg + socket, e);
                }
            }
        };
    }

    /**
     * True only when the error has both a cause and a message and the message contains a fixed
     * marker text. The stream source and the socket timeout use it to separate this case from
     * other assertion failures.
     */
    static boolean isKnownAssertionError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains(decrypt_string.decrypt(new int[]{61008, 55, 53, 36, 35, 63, 51, 59, 62, 49, 61, 53, 112, 54, 49, 57, 60, 53, 52}));
    }
}
