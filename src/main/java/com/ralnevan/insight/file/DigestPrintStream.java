package com.ralnevan.insight.file;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.MessageDigest;

/**
 * Prints a stack trace line by line to a stream and feeds each printed line into a digest. The
 * config decides which lines are printed.
 */
public final class DigestPrintStream extends PrintWriter {

    /** Accepts every line; override to cut the trace. */
    public static class PrintConfig {
        public boolean accept(String line) {
            return true;
        }
    }

    private final PrintStream original;
    private final MessageDigest digest;
    private final PrintConfig config;

    public DigestPrintStream(PrintStream original, MessageDigest digest, PrintConfig config) {
        super(original);
        this.original = original;
        this.digest = digest;
        this.config = config;
    }

    @Override
    public void println(Object x) {
        println(String.valueOf(x));
    }

    @Override
    public void println(String line) {
        if (config != null && !config.accept(line)) {
            return;
        }
        original.println(line);
        if (digest != null) {
            digest.update(line.getBytes());
        }
    }

    @Override
    public void close() {
        original.flush();
        super.close();
    }
}
