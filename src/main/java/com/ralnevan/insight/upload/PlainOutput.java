package com.ralnevan.insight.upload;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The request body of a multipart upload, written straight to the connection.
 */
final class PlainOutput extends FilterOutputStream {

    PlainOutput(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    /** Ends the body: flushes and closes the connection's stream. */
    void finish() throws IOException {
        out.flush();
        out.close();
    }
}
