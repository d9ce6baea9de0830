package com.bytedance.sdk.component.net.http;

import java.io.IOException;

/** The outcome of an enqueued Call; it runs on the client's dispatcher thread. */
public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
