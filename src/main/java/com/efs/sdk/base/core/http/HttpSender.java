/*
 * Uploads a file or byte array with a signed query and tracks an estimate of server time. postFile
 * and postBytes get the signed query from RequestParams and append a path suffix chosen by
 * protocolType. They put the query in a header, add trace, sequence and retry parameters, and send
 * through HttpRequestBuilder with ConfigHttpListener attached, returning its HttpResponse.
 * parseResponse, called by both listeners, reads the JSON body to set the business code, clear
 * succ on a non-matching code, copy a cache field into extra, and resync serverTimeOffset.
 * RequestParams reads currentServerTime for its timestamps and nonces, so a resync changes later
 * signatures.
 */
package com.efs.sdk.base.core.http;

import android.os.SystemClock;
import android.text.TextUtils;

import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.http.HttpRequestBuilder;
import com.efs.sdk.base.http.HttpResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HttpSender {
    // -1 until a server time has been received; otherwise server time minus elapsedRealtime
    private static volatile long serverTimeOffset = -1;
    /**
     * When true, both post methods log the final URL before sending.
     */
    public boolean logEnabled = true;

    /**
     * Before any sync this is the wall clock. After a sync it is elapsedRealtime plus the offset,
     * which is monotonic and ignores changes to the device clock. Example: server time 2,000,000
     * ms seen at elapsed 500,000 gives offset 1,500,000; at elapsed 510,000 this returns
     * 2,010,000. An offset that happens to equal exactly -1 reads as unsynced.
     */
    public static long currentServerTime() {
        if (serverTimeOffset == -1) {
            return System.currentTimeMillis();
        }

        return SystemClock.elapsedRealtime() + serverTimeOffset;
    }

    private HttpSender() {
    }

    static final class InstanceHolder {
        private static final HttpSender instance = new HttpSender();
    }

    public static HttpSender getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The signed query is built from requestParams before url is replaced with base plus suffix.
     * retryOnFail travels as "true" or "false", and sequence as its decimal text.
     */
    public final HttpResponse postFile(String url, RequestParams requestParams, File file, boolean retryOnFail) {
        Map<String, String> headers = new HashMap<>(1);
        String signedQuery = requestParams.buildSignedQuery();
        url = buildUrl(url, requestParams);
        if (logEnabled) {
            Log.i(com.common.decrypt_string.decrypt(new int[]{55919, 10, 9, 28, 65, 31, 23, 65, 14, 31, 6}), com.common.decrypt_string.decrypt(new int[]{33366, 3, 38, 58, 57, 55, 50, 118, 48, 63, 58, 51, 122, 118, 35, 36, 58, 118, 63, 37, 118}).concat(String.valueOf(url)));
        }

        headers.put(com.common.decrypt_string.decrypt(new int[]{55781, 146, 149, 142, 200, 141, 128, 132, 129, 128, 151}), signedQuery);
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(url).headers(headers);
        requestBuilder.request.file = file;
        return requestBuilder
                .addParam(com.common.decrypt_string.decrypt(new int[]{64524, 120, 117, 124, 105}), requestParams.traceId)
                .addParam(com.common.decrypt_string.decrypt(new int[]{26774, 229, 255, 236, 243}), "" + requestParams.sequence)
                .addParam(com.common.decrypt_string.decrypt(new int[]{31560, 46, 36, 39, 63, 23, 36, 33, 37, 33, 60}), Boolean.toString(retryOnFail))
                .listener(ConfigHttpListener.getInstance()).build().send();
    }

    /**
     * Same flow as postFile, but the payload is the byte array in the request body with asFile
     * set, instead of a File reference.
     */
    public final HttpResponse postBytes(String url, RequestParams requestParams, final byte[] bytes, boolean retryOnFail) {
        Map<String, String> headers = new HashMap<>(1);
        String signedQuery = requestParams.buildSignedQuery();
        url = buildUrl(url, requestParams);
        if (logEnabled) {
            Log.i(com.common.decrypt_string.decrypt(new int[]{60447, 122, 121, 108, 49, 111, 103, 49, 126, 111, 118}), com.common.decrypt_string.decrypt(new int[]{44296, 125, 120, 100, 103, 105, 108, 40, 106, 125, 110, 110, 109, 122, 40, 110, 97, 100, 109, 36, 40, 125, 122, 100, 40, 97, 123, 40}).concat(String.valueOf(url)));
        }

        headers.put(com.common.decrypt_string.decrypt(new int[]{33511, 144, 151, 140, 202, 143, 130, 134, 131, 130, 149}), signedQuery);
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(url).headers(headers);
        requestBuilder.request.body = bytes;
        requestBuilder.request.asFile = true;
        return requestBuilder
                .addParam(com.common.decrypt_string.decrypt(new int[]{46813, 169, 164, 173, 184}), requestParams.traceId)
                .addParam(com.common.decrypt_string.decrypt(new int[]{28449, 82, 72, 91, 68}), "" + requestParams.sequence)
                .addParam(com.common.decrypt_string.decrypt(new int[]{12857, 95, 85, 86, 78, 102, 85, 80, 84, 80, 77}), Boolean.toString(retryOnFail))
                .listener(ConfigHttpListener.getInstance()).build().send();
    }

    /**
     * protocolType values 1, 2 and 3 each select their own suffix. Every other value, including 0,
     * gets the default. The suffix is concatenated straight onto url with nothing in between.
     */
    private static String buildUrl(String url, RequestParams requestParams) {
        String postfix;
        switch (requestParams.protocolType) {
            case 1: {
                postfix = com.common.decrypt_string.decrypt(new int[]{1851, 20, 90, 75, 86, 100, 87, 84, 92, 72});
                break;
            }
            case 2: {
                postfix = com.common.decrypt_string.decrypt(new int[]{63619, 172, 243, 230, 241, 229, 220, 246, 243, 239, 236, 226, 231});
                break;
            }
            case 3: {
                postfix = com.common.decrypt_string.decrypt(new int[]{17522, 93, 19, 2, 27, 93, 4, 67, 93, 31, 27, 10, 93, 7, 2, 30, 29, 19, 22});
                break;
            }
            default: {
                postfix = com.common.decrypt_string.decrypt(new int[]{13242, 149, 219, 202, 211, 149, 204, 139, 149, 200, 219, 205, 149, 207, 202, 214, 213, 219, 222});
                break;
            }
        }

        return url + postfix;
    }

    /**
     * Returns without change for a null response, an unsuccessful one, or one with an empty body,
     * so only bodies of successful responses are parsed.
     */
    static void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            return;
        }

        if (!httpResponse.succ) {
            return;
        }

        if (TextUtils.isEmpty(httpResponse.data)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(httpResponse.data);
            // A missing code field falls back to a default. Any code other than the success value
            // sets succ to false, even after a successful HTTP status.
            String bizCode = jsonObject.optString(com.common.decrypt_string.decrypt(new int[]{11859, 48, 60, 55, 54}), com.common.decrypt_string.decrypt(new int[]{596, 121, 101}));
            httpResponse.setBizCode(bizCode);
            if (!com.common.decrypt_string.decrypt(new int[]{5655, 39}).equals(bizCode)) {
                httpResponse.succ = false;
            }
            String cacheKey = com.common.decrypt_string.decrypt(new int[]{38217, 42, 63, 44, 59});
            // The value is stored in extra under the same key it had in the body.
            if (jsonObject.has(cacheKey)) {
                String cacheTime = jsonObject.getString(cacheKey);
                httpResponse.extra.put(cacheKey, cacheTime);
            }

            // server time in seconds; resync the offset when it drifts too far from the local estimate
            long serverTime = jsonObject.getLong(com.common.decrypt_string.decrypt(new int[]{40740, 87, 80, 73})) * 1000;
            // The offset is reset only when the gap exceeds 1,500,000 ms (25 minutes). With an
            // estimate of 10,000,000 and a server value of 12,000,000 the offset is reset; at
            // 11,000,000 it is kept. While unsynced, the estimate is the wall clock, so a device
            // within 25 minutes of the server never gets an offset.
            if (Math.abs(serverTime - currentServerTime()) > 1500000L) {
                serverTimeOffset = serverTime - SystemClock.elapsedRealtime();
            }
        } catch (Throwable e) {
            // Malformed JSON or a missing time field lands here. The business code, succ flag and
            // cache entry already set stay in place.
            Log.e(com.common.decrypt_string.decrypt(new int[]{25945, 60, 63, 42, 119, 41, 33, 119, 56, 41, 48}), com.common.decrypt_string.decrypt(new int[]{31813, 38, 45, 32, 38, 46, 21, 61, 23, 32, 49, 48, 55, 43, 101, 32, 55, 55, 42, 55}), e);
        }
    }
}
