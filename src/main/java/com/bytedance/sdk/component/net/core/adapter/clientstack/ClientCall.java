package com.bytedance.sdk.component.net.core.adapter.clientstack;

import com.bytedance.sdk.component.net.core.NetCall;
import com.bytedance.sdk.component.net.core.NetResponse;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Response;

import java.io.IOException;

/** A call of the HTTP client, seen as a NetCall. */
class ClientCall implements NetCall {
    private final Call call;

    ClientCall(Call call) {
        this.call = call;
    }

    @Override
    public NetResponse execute() throws IOException {
        return new ClientResponse(call.execute());
    }

    @Override
    public void enqueue(final Callback callback) {
        call.enqueue(new com.bytedance.sdk.component.net.http.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(ClientCall.this, e);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                callback.onResponse(ClientCall.this, new ClientResponse(response));
            }
        });
    }
}
