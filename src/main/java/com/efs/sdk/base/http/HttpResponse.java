package com.efs.sdk.base.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of one HTTP request: the status code (negative for a local failure), the body text, the
 * business code of the reply and the extra values copied from headers and body. A status of 200
 * counts as success until the body says otherwise.
 */
public class HttpResponse {
    public boolean succ = false;
    public String data;
    public Map<String, String> extra = new HashMap<>();
    private int httpCode = -1;
    private String bizCode;
    private String reqUrl;

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        this.succ = httpCode == 200;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + httpCode + ", bizCode=" + bizCode + ", url=" + reqUrl + ", data=" + data
                + ", extra=" + extra + "}";
    }
}
