/*
 * Wraps each OkHttp call with pluggable hooks: registered request plugins rewrite the outgoing
 * request in turn, the chain proceeds, and registered response plugins then rewrite the result in
 * turn. Both lists are guarded by the instance lock, and each pass works on a copy taken under
 * that lock. A plugin exception is printed and swallowed, except OkHttpAppException from the
 * response side, which propagates. A null result falls back to the original request or response.
 * createDefaultResponseInterceptor supplies one response plugin that throws on an empty successful
 * body when a marker header is present.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import com.common.decrypt_string;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpCommonInterceptor implements Interceptor {
    public static final String key_error_length = "checkLengthError";
    /**
     * Initial capacity only; the lists grow as plugins register.
     */
    protected List<RequestInterceptor> requestInterceptors = new ArrayList<>(10);
    protected List<ResponseInterceptor> responseInterceptors = new ArrayList<>(10);

    @Override
    public Response intercept(Chain chain)
            throws IOException {
        Request request = interceptRequest(chain.request(), chain);
        return interceptResponse(chain.proceed(request), chain);
    }

    private Request interceptRequest(Request request, Chain chain) {
        RequestInterceptor[] ris;
        // Copied under the lock so that a register call during a request neither races with this
        // loop nor changes the plugins for the pass already running.
        synchronized (this) {
            ris = requestInterceptors.toArray(new RequestInterceptor[0]);
        }
        try {
            if (ris != null && ris.length > 0) {
                for (RequestInterceptor ri : ris) {
                    // Each plugin receives the previous one's output. If one throws, the loop
                    // stops and the request as changed by earlier plugins is sent: if A returns r1
                    // and B throws, r1 goes out.
                    request = ri.newRequest(request, chain);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A plugin returning null passes null to the next one; if null is the final value, the
        // original request is used and all earlier changes are dropped.
        return request != null ? request : chain.request();
    }

    private Response interceptResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException {
        Response result = response;
        ResponseInterceptor[] ris;
        synchronized (this) {
            ris = responseInterceptors.toArray(new ResponseInterceptor[0]);
        }
        try {
            if (ris != null && ris.length > 0) {
                for (ResponseInterceptor ri : ris) {
                    result = ri.newResponse(result, chain);
                }
            }
        } catch (Exception exp) {
            // OkHttpAppException is rethrown so it reaches whoever called the chain; any other
            // exception is printed and the response built so far is returned.
            if(exp instanceof OkHttpExceptionInterceptor.OkHttpAppException){
                throw exp;
            }
            exp.printStackTrace();
        }
        return result != null ? result : response;
    }

    /**
     * Registering a plugin that is already present by equals does nothing, so each plugin runs
     * once per pass in registration order. Passing false removes it. Returns this for chaining.
     */
    public synchronized OkHttpCommonInterceptor register(RequestInterceptor interceptor, boolean register) {
        if (register) {
            if (!requestInterceptors.contains(interceptor)) {
                requestInterceptors.add(interceptor);
            }
        } else {
            requestInterceptors.remove(interceptor);
        }
        return this;
    }

    public synchronized OkHttpCommonInterceptor register(ResponseInterceptor interceptor, boolean register) {
        if (register) {
            if (!responseInterceptors.contains(interceptor)) {
                responseInterceptors.add(interceptor);
            }
        } else {
            responseInterceptors.remove(interceptor);
        }
        return this;
    }

    public static ResponseInterceptor createDefaultResponseInterceptor(){
        return new ResponseInterceptor() {
            @Override
            public Response newResponse(Response response, Interceptor.Chain chain)
                    throws OkHttpExceptionInterceptor.OkHttpAppException {
                Request req = chain.request();
                // Acts only when the request carries the marker header and the status is 2xx.
                if (req.header(decrypt_string.decrypt(new int[]{59099,184,179,190,184,176,151,190,181,188,175,179,158,169,169,180,169})) != null && response.isSuccessful()) {
                    ResponseBody rb = response.body();
                    if (rb != null) {
                        long contentLen = rb.contentLength();
                        // Only an exact length of 0 triggers this; -1, meaning unknown length,
                        // passes through.
                        if (contentLen == 0) {
                            LogUtils.i(decrypt_string.decrypt(new int[]{9968,152,145,131,208,156,149,158,151,132,152,208,150,153,136,208,152,149,145,148,149,130,208}));
                            if (OkHttpExceptionInterceptor.canErrorAttempt(req)) {
                                try {
                                    // The response is not returned, so it is closed here before
                                    // throwing; OkHttpAppException then passes through
                                    // interceptResponse to the caller.
                                    response.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                throw new OkHttpExceptionInterceptor.OkHttpAppException(decrypt_string.decrypt(new int[]{29630,220,209,218,199,158,210,219,208,217,202,214,158,215,205,158,142}));
                            }
                        }
                    }
                }
                // Without the header, with a non-zero length, or when canErrorAttempt returns
                // false, the response is returned unchanged.
                return response;
            }
        };
    }

    public interface RequestInterceptor {
        Request newRequest(Request request, Chain chain);
    }

    public interface ResponseInterceptor {
        Response newResponse(Response response, Chain chain) throws OkHttpExceptionInterceptor.OkHttpAppException;
    }
}
