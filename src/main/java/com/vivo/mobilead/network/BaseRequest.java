package com.vivo.mobilead.network;

/**
 * Something that can be sent to a server: execute sends it once, requestWithRetry until it
 * succeeds or the tries run out.
 */
public abstract class BaseRequest {

    public Object execute() throws RequestException {
        throw new RequestException(402127, "request cannot be executed on its own");
    }

    public Object requestWithRetry(int retryCount) throws RequestException {
        RequestException last = new RequestException(40216, "no try left");
        for (int i = 0; i < Math.max(1, retryCount); i++) {
            try {
                return execute();
            } catch (RequestException e) {
                last = e;
            }
        }
        throw last;
    }
}
