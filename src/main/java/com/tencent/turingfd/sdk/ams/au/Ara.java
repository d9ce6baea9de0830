package com.tencent.turingfd.sdk.ams.au;

import java.io.Closeable;

public final class Ara {
    private Ara() {
    }

    /** Closes the stream if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
