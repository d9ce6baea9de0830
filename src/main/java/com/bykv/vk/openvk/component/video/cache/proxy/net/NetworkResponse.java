package com.bykv.vk.openvk.component.video.cache.proxy.net;

import com.bykv.vk.openvk.component.video.proxy.HlsPlaylist;
import com.bytedance.sdk.component.http.ln;
import com.bytedance.sdk.component.http.m;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class NetworkResponse extends BaseResponse {

    private m response;

    public NetworkResponse(m response, ProxyInfo request) {
        this.response = response;
        // Headers are copied once, in order, at construction. A null response or null header set
        // leaves the list empty.
        headerList = new ArrayList<>();
        if (response != null) {
            ln headers = response.x();
            if (headers != null) {
                for (int i = 0; i < headers.u(); i++) {
                    headerList.add(new HlsPlaylist.HlsAttribute(headers.u(i), headers.f(i)));

                }
            }
        }
        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return response.z();
    }

    @Override
    public boolean isSuccessful() {
        // Only 200 through 299 count as success; 304 and other 3xx codes do not.
        return response.z() >= 200 && response.z() < 300;
    }

    @Override
    public String getHeaderOrDefault(String headName, String defaultValue) {
        // The lookup is case-sensitive and returns the first header with that exact name.
        return findHeader(headName) != null ? findHeader(headName).value : defaultValue;
    }

    @Override
    public List<HlsPlaylist.HlsAttribute> getHeaderList() {
        return headerList;
    }

    @Override
    public InputStream getBody() {
        return response.ln().z();
    }

    @Override
    public String getUrl() {
        // Falls back to a fixed string when the response or its URL is missing.
        return response != null && response.lb() != null ? response.lb().toString() : decrypt_string.decrypt(new int[]{64236, 132, 152, 152, 156, 195, 221, 194, 221});
    }

    @Override
    public String getMessage() {
        return describeStatus(response.z());
    }
}
