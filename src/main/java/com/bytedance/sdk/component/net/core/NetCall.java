package com.bytedance.sdk.component.net.core;

import java.io.IOException;

/** One SDK request ready to run, at once (execute) or on the client's dispatcher (enqueue). */
public interface NetCall {
    NetResponse execute() throws IOException;

    void enqueue(Callback callback);

    interface Callback {
        void onFailure(NetCall call, IOException e);

        void onResponse(NetCall call, NetResponse response) throws IOException;
    }
}
