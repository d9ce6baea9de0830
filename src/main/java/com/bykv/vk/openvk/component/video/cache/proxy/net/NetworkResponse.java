/*
 * Adapts a network client Response to BaseResponse: the constructor copies every header into the
 * inherited list once, and the accessors read status, body and request details from the wrapped
 * response.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import com.bykv.vk.openvk.component.video.proxy.HlsPlaylist;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.Response;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NetworkResponse extends BaseResponse {

    private Response response;

    public NetworkResponse(Response response, ProxyInfo request) {
        this.response = response;
        // The list is created even when the response or its headers are null, so findHeader sees
        // an empty list instead of null.
        headerList = new ArrayList<>();
        if (response != null) {
            Headers headers = response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    headerList.add(new HlsPlaylist.HlsAttribute(headers.name(i), headers.value(i)));

                }
            }
        }
        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public boolean isSuccessful() {
        // Success means a code from 200 to 299 inclusive, so 206 counts and 304 does not.
        return response.code() >= 200 && response.code() < 300;
    }

    @Override
    public String getHeaderOrDefault(String headName, String defaultValue) {
        return findHeader(headName) != null ? findHeader(headName).value : defaultValue;
    }

    @Override
    public List<HlsPlaylist.HlsAttribute> getHeaderList() {
        return headerList;
    }

    @Override
    public InputStream getBody() {
        return response.body().byteStream();
    }

    @Override
    public String getUrl() {
        // Falls back to a fixed decoded string when either the response or its request is null;
        // otherwise the request's toString is returned.
        return response != null && response.request() != null ? response.request().toString() : decrypt_string.decrypt(new int[]{64236, 132, 152, 152, 156, 195, 221, 194, 221});
    }

    @Override
    public String getMessage() {
        return describeStatus(response.code());
    }
}
