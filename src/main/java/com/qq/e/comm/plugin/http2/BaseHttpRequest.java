/*
 * Holds the settings of one outgoing HTTP request and builds what an executor sends: the URL with
 * query parameters appended, the headers, and a body. The body is either copied as given,
 * form-encoded from a parameter map for POST, or later replaced by its gzip-compressed form.
 * Callers fill the request through setters before it runs, and the getters expose the same fields,
 * with headers and query parameters seen only through read-only views. The executor also updates
 * flags here, such as cancelled and fromCache, and fetch wraps the opened connection in a
 * ConnectionResponse.
 */
package com.qq.e.comm.plugin.http2;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.ads.comm.plugin.util.AdPolicy;
import com.qq.ads.comm.plugin.util.GzipUtils;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseHttpRequest implements HttpRequest {

  private String                  url;
  private HttpMethod              method;
  private byte[]                  body;
  private int                     readTimeout;
  private int                     connectTimeout;
  private boolean                 useCache          = true;
  private boolean                 followRedirects   = true;
  private int                     priority;
  private AdPolicy.Policy         policy;
  /**
   * headers and queryParams are the only writable maps. The read-only views below wrap these same
   * instances, so later puts show through the views, and the views stay correct only while these
   * fields are not reassigned.
   */
  private Map<String, String>     headers           = new HashMap<String, String>();
  private Map<String, String>     queryParams       = new HashMap<String, String>();
  private Map<String, String>     readOnlyHeaders   = Collections.unmodifiableMap(headers);
  private Map<String, String>     readOnlyQueryParams = Collections.unmodifiableMap(queryParams);
  private Map<String, String>     extras;
  private boolean                 cancelled = false;
  private boolean                 fromCache = false;
  private boolean                 shouldRetry = true;
  private com.qq.ads.comm.plugin.util.RetryHelper.RetryPolicy retryPolicy;

  public BaseHttpRequest(String url, HttpMethod method, byte[] body) {
    this.url = url;
    this.method = method;
    // A null body stays null; otherwise the array is cloned, so later changes to the caller's
    // array do not alter what is sent.
    if (body == null) {
      this.body = null;
    } else {
      this.body = body.clone();
    }
  }

  public BaseHttpRequest(String url, Map<String, String> params, HttpMethod method) {
    this.url = url;
    this.method = method;
    // Only POST builds a body from params; for any other method the map is ignored and the body
    // stays null.
    if (HttpMethod.POST == method) {
      StringBuilder paramPairs = new StringBuilder();
      byte[] paramLine;
      // Every key, every value and the final byte conversion use this one decrypted charset name;
      // an unsupported name surfaces as the IllegalArgumentException below.
      String charset = decrypt_string.decrypt(new int[]{24554, 191, 190, 172, 199, 210});
      try {
        for (Map.Entry<String, String> entry : params.entrySet()) {
          String key = URLEncoder.encode(entry.getKey(), charset);
          String value = URLEncoder.encode(entry.getValue(), charset);
          // The pair separator goes only between pairs, and each key is joined to its value by a
          // second separator. Two entries give key1, separator, value1, pair separator, key2,
          // separator, value2, in HashMap iteration order.
          if (paramPairs.length() > 0) {
            paramPairs.append(decrypt_string.decrypt(new int[]{1160, 174}));
          }
          paramPairs.append(key);
          paramPairs.append(decrypt_string.decrypt(new int[]{21314, 127}));
          paramPairs.append(value);
        }
        // An empty params map leaves the body null and adds no header.
        if (paramPairs.length() > 0) {
          paramLine = paramPairs.toString().getBytes(charset);
          this.body = paramLine;
          addHeader(decrypt_string.decrypt(new int[]{53973, 150, 186, 187, 161, 176, 187, 161, 248, 129, 172, 165, 176}), decrypt_string.decrypt(new int[]{48233, 8, 25, 25, 5, 0, 10, 8, 29, 0, 6, 7, 70, 17, 68, 30, 30, 30, 68, 15, 6, 27, 4, 68, 28, 27, 5, 12, 7, 10, 6, 13, 12, 13}));
        }
      } catch (UnsupportedEncodingException e) {
        throw new IllegalArgumentException(e);
      }
    }
  }

  @Override
  public int getReadTimeout() {
    return this.readTimeout;
  }

  @Override
  public int getConnectTimeout() {
    return this.connectTimeout;
  }

  @Override
  public void setTimeout(int timeoutMs) {
    // A single value sets both the connect and the read timeout.
    this.connectTimeout = timeoutMs;
    this.readTimeout = timeoutMs;
  }

  @Override
  public void setUseCache(boolean useCache) {
    this.useCache = useCache;
  }

  @Override
  public boolean isUseCache() {
    return this.useCache;
  }

  @Override
  public void setFollowRedirects(boolean followRedirects) {
    this.followRedirects = followRedirects;
  }

  @Override
  public boolean isFollowRedirects() {
    return followRedirects;
  }

  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public HttpMethod getMethod() {
    return method;
  }

  @Override
  public void addHeader(String name, String value) {
    // A null or empty name or value is silently dropped, and a repeated name replaces the earlier
    // value.
    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
      headers.put(name, value);
    }
  }

  @Override
  public Map<String, String> getReadOnlyHeaders() {
    return readOnlyHeaders;
  }

  @Override
  public void setPriority(int priority) {
    this.priority = priority;
  }

  @Override
  public int getPriority() {
    return priority;
  }

  @Override
  public void setPolicy(AdPolicy.Policy policy) {
    this.policy = policy;
  }

  @Override
  public AdPolicy.Policy getPolicy() {
    return policy;
  }

  @Override
  public String buildFullUrl() {
    String url = getUrl();
    // With no query parameters the URL is returned unchanged. Otherwise Uri.Builder encodes each
    // pair and keeps any query already in the URL, and the added pairs follow HashMap order rather
    // than insertion order.
    if (!getReadOnlyQueryParams().isEmpty()) {
      Uri.Builder builder = Uri.parse(url).buildUpon();
      for (Map.Entry<String, String> entry : getReadOnlyQueryParams().entrySet()) {
        builder.appendQueryParameter(entry.getKey(), entry.getValue());
      }
      url = builder.build().toString();
    }
    return url;
  }

  @Override
  public void addQueryParam(String key, String value) {
    // Unlike addHeader, this does no empty check, and a repeated key overwrites the earlier value.
    this.queryParams.put(key, value);
  }

  @Override
  public Map<String, String> getReadOnlyQueryParams() {
    return this.readOnlyQueryParams;
  }

  @Override
  public byte[] getBody() throws Exception {
    return body;
  }

  @Override
  public void setExtras(Map<String, String> extras) {
    this.extras = extras;
  }

  @Override
  public Map<String, String> getExtras() {
    return extras;
  }

  @Override
  public void setFromCache(boolean fromCache) {
    this.fromCache = fromCache;
  }

  @Override
  public boolean isFromCache() {
    return this.fromCache;
  }

  @Override
  public boolean isCancelled() {
    return this.cancelled;
  }

  @Override
  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }

  @Override
  public void setShouldRetry(boolean shouldRetry) {
    this.shouldRetry = shouldRetry;
  }

  @Override
  public boolean isShouldRetry() {
    return this.shouldRetry;
  }

  @Override
  public void setRetryPolicy(com.qq.ads.comm.plugin.util.RetryHelper.RetryPolicy retryPolicy) {
    this.retryPolicy = retryPolicy;
  }

  @Override
  public void gzipBody() {
    byte[] gzipBytes = GzipUtils.compress(body);
    // If GzipUtils.compress returns null, the body and headers are left as they were, so the
    // request goes out uncompressed.
    if (gzipBytes != null) {
      body = gzipBytes;
      addHeader(decrypt_string.decrypt(new int[]{52311, 20, 56, 57, 35, 50, 57, 35, 122, 18, 57, 52, 56, 51, 62, 57, 48}), decrypt_string.decrypt(new int[]{51388, 219, 198, 213, 204}));
    }
  }

  @Override
  public String toString() {
    StringBuilder buffer = new StringBuilder();
    // Any method other than GET is labelled with the second string.
    String method = getMethod() == HttpMethod.GET ? decrypt_string.decrypt(new int[]{5296, 215, 213, 196, 144}) : decrypt_string.decrypt(new int[]{55969, 209, 206, 210, 213, 129});
    buffer.append(method + decrypt_string.decrypt(new int[]{16086, 163, 164, 186, 250, 246}));
    buffer.append(buildFullUrl());
    if (getMethod() == HttpMethod.POST) {
      try {
        // The body is decoded with CharsetConstants.charset and then URL-decoded for display. Any
        // failure is logged, and the text then ends after the URL.
        String body = URLDecoder.decode(new String(this.body, CharsetConstants.charset));
        buffer.append(decrypt_string.decrypt(new int[]{9801, 105, 101, 105}) + body);
      } catch (Exception e) {
        Logger.logException(e.getMessage(), e);
      }
    }
    return buffer.toString();
  }

  private boolean boundNetwork = false;

  @Override
  public boolean useBoundNetwork() {
    return boundNetwork;
  }

  @Override
  public void setUseBoundNetwork(boolean bound) {
    this.boundNetwork = bound;
  }

  /** Responses are read inside the callback, so the executor closes them afterwards. */
  @Override
  public boolean shouldCloseResponse() {
    return true;
  }

  private Object requestTag;
  private Object attachment;

  @Override
  public boolean isChunked() {
    return false;
  }

  @Override
  public boolean isChunkedStreaming() {
    // Follows isChunked, so a subclass that overrides isChunked changes both answers.
    return isChunked();
  }

  @Override
  public boolean shouldResolveConnection() {
    return false;
  }

  @Override
  public boolean needsConnectionCheck() {
    return false;
  }

  @Override
  public boolean isSucceeded() {
    // Success here means only that the request was not cancelled; no response state is checked.
    return !isCancelled();
  }

  @Override
  public Object getRequestTag() {
    return requestTag;
  }

  @Override
  public void setRequestTag(Object tag) {
    this.requestTag = tag;
  }

  @Override
  public Object getAttachment() {
    return attachment;
  }

  @Override
  public void setAttachment(Object attachment) {
    this.attachment = attachment;
  }

  @Override
  public HttpResponse fetch(java.net.HttpURLConnection connection) throws java.io.IOException {
    // The anonymous subclass adds nothing. Its ConnectionResponse constructor reads the response
    // code, so a null connection or a failed exchange throws IOException from here.
    return new ConnectionResponse(connection) {
    };
  }
}
