package com.ss.android.socialbase.downloader.prefetch;

import java.io.InputStream;

public class StreamBufferSource implements BufferSource {

    public StreamBufferSource(InputStream arg0, int arg1) {
    }
}
