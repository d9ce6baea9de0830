package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a POST request with form parameters on a worker thread; the answer goes through the
 * parser to the listener.
 */
public class DataRequester {
    public static void request(String url, Map<String, String> params, DataLoadListener listener, BaseDataParser parser) {
        HashMap<String, String> body = params instanceof HashMap ? (HashMap<String, String>) params : new HashMap<>(params == null ? new HashMap<String, String>() : params);
        ThreadUtils.runOnWorkerThread(new DataRequestTask(body, 0, url, listener, parser));
    }
}
