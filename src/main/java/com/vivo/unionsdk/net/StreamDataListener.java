package com.vivo.unionsdk.net;

import java.io.InputStream;

/**
 * A listener that reads a non-200 answer's raw body itself.
 */
public interface StreamDataListener extends DataLoadListener {
    void handleStream(InputStream inputStream);
}
