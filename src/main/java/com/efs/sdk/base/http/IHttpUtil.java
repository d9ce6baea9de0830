package com.efs.sdk.base.http;

import java.io.File;
import java.util.Map;

/**
 * HTTP client used by the SDK's requests (GET, raw POST and multipart POST).
 */
public interface IHttpUtil {
    HttpResponse get(String url, Map<String, String> params);

    HttpResponse post(String url, Map<String, String> params, byte[] body);

    HttpResponse post(String url, Map<String, String> params, File file);

    HttpResponse postAsFile(String url, Map<String, String> params, byte[] body);
}
