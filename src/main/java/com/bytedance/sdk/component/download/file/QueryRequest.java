/*
 * Sends a GET request whose URL combines the query string already in url with parameters added
 * through putQueryParam, and returns the body as a string in a NetworkResponse, either through a
 * NetCallback or blocking through execute. Unless rawUrl is set, both paths parse url, copy its
 * scheme, host, port and path into a new HttpUrl, merge its query parameters into queryParams and
 * add every entry back URL-encoded. The request then gets the inherited headers, the chosen cache
 * policy and the request id as its tag. Errors come back as onFailure from enqueue and as a null
 * result from execute.
 */
package com.bytedance.sdk.component.download.file;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.CacheControl;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.HttpUrl;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.net.util.DebugLog;
import com.common.decrypt_string;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class QueryRequest extends BaseRequest {
    /**
     * A cache policy built with no directives set.
     */
    public static final CacheControl defaultClient = new CacheControl.Builder().build();
    /**
     * A policy that forbids storing the response; each instance starts with it through
     * cacheControl.
     */
    public static final CacheControl noStoreClient = new CacheControl.Builder().noStore().build();
    private CacheControl cacheControl = noStoreClient;
    /**
     * Shared across calls on one instance: each URL build merges url's own parameters into this
     * map, so they remain here for later requests.
     */
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * When true, url is sent unchanged and queryParams is ignored.
     */
    private boolean rawUrl = false;

    public QueryRequest(HttpClient client) {
        super(client);
    }

    /**
     * A null key is logged and dropped, while a null value is kept and replaced by a fixed string
     * only when the URL is built. Putting an existing key replaces its value.
     */
    public void putQueryParam(String key, String value) {
        if (key == null) {
            DebugLog.logInfo(decrypt_string.decrypt(new int[]{21621, 50, 16, 1, 48, 13, 16, 22, 0, 1, 26, 7}), decrypt_string.decrypt(new int[]{13183, 17, 30, 18, 26, 95, 28, 30, 17, 17, 16, 11, 95, 29, 26, 95, 17, 10, 19, 19, 95, 94, 94, 94}));
        } else {
            this.queryParams.put(key, value);
        }
    }

    public void enqueue(final NetCallback callback) {
        // Charset name passed to URLEncoder for every key and value.
        String charset = decrypt_string.decrypt(new int[]{4901, 112, 113, 99, 8, 29});
        // Errors are captured here and handled after the try, so printing and the callback share
        // one place.
        Throwable th = null;
        try {
            Request.Builder newRequestBuilder = new Request.Builder();
            if (this.rawUrl) {
                newRequestBuilder.url(this.url);
            } else {
                // Rebuild the URL so the original and the added query parameters are encoded together
                HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                // Only scheme, host, port and encoded path are taken from url; any user info or
                // fragment in it is not carried over.
                Uri uri = Uri.parse(this.url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                // getPort returns -1 when url has no explicit port, and then no port is set on the
                // builder.
                if (uri.getPort() != -1) {
                    urlBuilder.port(uri.getPort());
                }
                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    // The path's first character is dropped when it matches a fixed one-character
                    // string. The rest is passed as already encoded, so escapes in it are not
                    // encoded a second time.
                    if (encodedPath.startsWith(decrypt_string.decrypt(new int[]{57383, 8}))) {
                        encodedPath = encodedPath.substring(1);
                    }
                    urlBuilder.encodedPath(encodedPath);
                }
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String name : queryParameterNames) {
                        // Parameters already in url overwrite added ones of the same name because
                        // they are put last. For a name that appears several times,
                        // getQueryParameter yields only its first value.
                        this.queryParams.put(name, uri.getQueryParameter(name));
                    }
                }
                // Entries come out in HashMap order, so the final parameter order need not match
                // insertion order or the order in url. Empty keys are skipped.
                for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String encodedKey = URLEncoder.encode(key, charset);
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{26310});
                        }
                        // Key and value are encoded here and added as already encoded so the
                        // builder does not encode them again. For example, URLEncoder turns the
                        // value a b into a+b.
                        urlBuilder.addEncodedQueryParameter(encodedKey, URLEncoder.encode(value, charset));
                    }
                }
                newRequestBuilder.url(urlBuilder.build());
            }
            applyHeaders(newRequestBuilder);
            // Defaults to noStoreClient unless cacheControl was changed.
            newRequestBuilder.cacheControl(this.cacheControl);
            newRequestBuilder.tag(getRequestId());
            this.client.newCall(newRequestBuilder.get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callback != null) {
                        callback.onFailure(QueryRequest.this, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (callback != null) {
                        Map<String, String> headerMap = new HashMap<>();
                        if (response != null) {
                            Headers headers = response.headers();
                            if (headers != null) {
                                for (int i = 0; i < headers.size(); i++) {
                                    headerMap.put(headers.name(i), headers.value(i));
                                }
                            }
                            ResponseBody body = response.body();
                            // A missing body yields a fixed string instead of null.
                            String bodyString = body == null ? decrypt_string.decrypt(new int[]{42985}) : body.string();
                            // Every response is passed on whatever its status code, with
                            // isSuccessful setting the flag and the body read in all cases.
                            callback.onResponse(QueryRequest.this, new NetworkResponse(response.isSuccessful(), response.code(), response.message(), headerMap, bodyString, response.sentRequestTime(), response.receivedResponseTime()));
                        }
                    } else if (response != null && response.body() != null) {
                        // Read the body to the end so its connection is released.
                        response.body().string();
                    }
                }
            });
        } catch (Throwable e) {
            th = e;
        }
        // Stack traces print only when debug logging is on, but a present callback always hears of
        // the failure.
        if (th != null) {
            if (DebugLog.isEnabled()) {
                th.printStackTrace();
            }
            if (callback != null) {
                callback.onFailure(this, new IOException(th.getMessage()));
            }
        }
    }

    @Override
    public NetworkResponse execute() {
        String charset = decrypt_string.decrypt(new int[]{21644, 217, 216, 202, 161, 180});
        try {
            Request.Builder newRequestBuilder = new Request.Builder();
            String bodyString;
            if (this.rawUrl) {
                newRequestBuilder.url(this.url);
            } else {
                // Rebuild the URL so the original and the added query parameters are encoded together
                HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
                Uri uri = Uri.parse(this.url);
                urlBuilder.scheme(uri.getScheme());
                urlBuilder.host(uri.getHost());
                if (uri.getPort() != -1) {
                    urlBuilder.port(uri.getPort());
                }
                String encodedPath = uri.getEncodedPath();
                if (!TextUtils.isEmpty(encodedPath)) {
                    if (encodedPath.startsWith(decrypt_string.decrypt(new int[]{30868, 187}))) {
                        encodedPath = encodedPath.substring(1);
                    }
                    urlBuilder.encodedPath(encodedPath);
                }
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                if (queryParameterNames != null && queryParameterNames.size() > 0) {
                    for (String name : queryParameterNames) {
                        // Same merge as in enqueue: values from url win over added ones and stay
                        // in queryParams afterwards.
                        this.queryParams.put(name, uri.getQueryParameter(name));
                    }
                }
                for (Map.Entry<String, String> entry : this.queryParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        String encodedKey = URLEncoder.encode(key, charset);
                        if (value == null) {
                            value = decrypt_string.decrypt(new int[]{28180});
                        }
                        urlBuilder.addEncodedQueryParameter(encodedKey, URLEncoder.encode(value, charset));
                    }
                }
                newRequestBuilder.url(urlBuilder.build());
            }
            applyHeaders(newRequestBuilder);
            newRequestBuilder.cacheControl(this.cacheControl);
            newRequestBuilder.tag(getRequestId());
            Response response = this.client.newCall(newRequestBuilder.get().build()).execute();
            if (response != null) {
                Map<String, String> headerMap = new HashMap<>();
                Headers headers = response.headers();
                if (headers != null) {
                    for (int i = 0; i < headers.size(); i++) {
                        headerMap.put(headers.name(i), headers.value(i));
                    }
                }
                ResponseBody body = response.body();
                if (body != null) {
                    bodyString = body.string();
                } else {
                    // A null body becomes the same fixed string used for null parameter values.
                    bodyString = decrypt_string.decrypt(new int[]{28180});
                }
                return new NetworkResponse(response.isSuccessful(), response.code(), response.message(), headerMap, bodyString, response.sentRequestTime(), response.receivedResponseTime());
            }
            return null;
        } catch (Throwable th) {
            // Errors print unconditionally here, whereas enqueue prints only when
            // DebugLog.isEnabled is true.
            th.printStackTrace();
            return null;
        }
    }
}
