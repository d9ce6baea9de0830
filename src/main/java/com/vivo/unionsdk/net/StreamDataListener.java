package com.vivo.unionsdk.net;

import java.io.InputStream;

/**
 * A listener that reads the raw answer body itself (a request without parser).
 */
public abstract class StreamDataListener implements DataLoadListener {
    public abstract void onStreamLoaded(InputStream inputStream);

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
    }
}
