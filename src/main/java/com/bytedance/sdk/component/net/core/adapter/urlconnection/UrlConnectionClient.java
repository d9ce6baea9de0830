package com.bytedance.sdk.component.net.core.adapter.urlconnection;

import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.core.Dispatcher;
import com.bytedance.sdk.component.net.core.NetCall;
import com.bytedance.sdk.component.net.core.NetClient;

/** The client whose calls run over HttpURLConnection. */
public class UrlConnectionClient extends NetClient {
    final UrlConnectionDispatcher dispatcher = new UrlConnectionDispatcher();

    public UrlConnectionClient(NetClient.Builder builder) {
        super(builder);
    }

    @Override
    public Dispatcher getCall() {
        return dispatcher;
    }

    @Override
    public NetCall convertRequest(SdkRequest request) {
        if (request == null) {
            return null;
        }
        return new UrlConnectionCall(request, this);
    }
}
