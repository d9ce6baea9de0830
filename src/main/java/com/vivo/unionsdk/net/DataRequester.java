package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a request with form parameters on a worker thread; the answer goes through the parser
 * to the listener.
 */
public class DataRequester {
    public static void request(String url, Map<String, String> params, DataLoadListener listener, BaseDataParser parser) {
        request(url, 0, params, listener, parser);
    }

    /** Method 1 sends GET (params may be null), any other POST. */
    public static void request(String url, int method, Map<String, String> params, DataLoadListener listener, BaseDataParser parser) {
        HashMap<String, String> body = params == null || params instanceof HashMap ? (HashMap<String, String>) params : new HashMap<>(params);
        ThreadUtils.runOnWorkerThread(new DataRequestTask(body, method, url, listener, parser));
    }
}
