package com.ralnevan.insight.upload;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The request body of a multipart upload sent in chunks: writes are gathered into 8 KB pieces.
 */
final class ChunkedOutput extends BufferedOutputStream {

    ChunkedOutput(OutputStream out) {
        super(out, 8192);
    }

    /** Sends the gathered piece. */
    void flushChunks() throws IOException {
        flush();
    }

    /** Ends the body and closes the connection's stream. */
    void finish() throws IOException {
        flush();
        out.close();
    }
}
