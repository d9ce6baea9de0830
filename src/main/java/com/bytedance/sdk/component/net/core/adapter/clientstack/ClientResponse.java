package com.bytedance.sdk.component.net.core.adapter.clientstack;

import com.bytedance.sdk.component.http.SdkHeaders;
import com.bytedance.sdk.component.net.core.BodyWrapper;
import com.bytedance.sdk.component.net.core.NetProtocol;
import com.bytedance.sdk.component.net.core.NetResponse;
import com.bytedance.sdk.component.net.core.NetResponseBody;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.net.http.ResponseBody;

/** A response of the HTTP client, seen as a NetResponse. */
class ClientResponse extends NetResponse {
    private final Response response;

    ClientResponse(Response response) {
        this.response = response;
    }

    @Override
    public long getContentLength() {
        ResponseBody body = response.body();
        return body == null ? -1 : body.contentLength();
    }

    @Override
    public long getReceivedLength() {
        // no bytes are counted on this stack
        return 0;
    }

    @Override
    public int getResponseCode() {
        return response.code();
    }

    @Override
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public String getMessage() {
        return response.message();
    }

    @Override
    public NetResponseBody getBody() {
        ResponseBody body = response.body();
        return body == null ? null : new WrappedResponseBody(body);
    }

    @Override
    public SdkHeaders getHeaders() {
        Headers headers = response.headers();
        String[] namesAndValues = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            namesAndValues[i * 2] = headers.name(i);
            namesAndValues[i * 2 + 1] = headers.value(i);
        }
        return new SdkHeaders(namesAndValues);
    }

    @Override
    public String getHeader(String key) {
        return response.header(key, null);
    }

    @Override
    public String getHeaderOr(String key, String defaultValue) {
        return response.header(key, defaultValue);
    }

    @Override
    public void close() {
        response.close();
    }

    @Override
    public NetProtocol getProtocol() {
        switch (response.protocol()) {
            case HTTP_1_0:
                return NetProtocol.HTTP_1_0;
            case HTTP_2:
            case H2_PRIOR_KNOWLEDGE:
                return NetProtocol.HTTP_2;
            default:
                return NetProtocol.HTTP_1_1;
        }
    }

    @Override
    public BodyWrapper getBodyWrapper() {
        return new BodyWrapper(response.body());
    }
}
