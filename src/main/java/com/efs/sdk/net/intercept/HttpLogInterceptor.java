/*
 * Singleton NetInterceptor that fills a NetRecord from NetRecordFactory as each request passes
 * through. onRequest creates the record for the URL and stores method, content type, request size,
 * and optionally headers and body, depending on config flags, content type and header values.
 * onResponse fetches the record again by URL to add the status code and optionally the response
 * headers. onStream hands the response stream to ResponseBodyHelper, which may buffer it to
 * capture the body. Records are looked up only by URL across these calls.
 */
package com.efs.sdk.net.intercept;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.net.NetManager;
import com.efs.sdk.net.model.NetRecord;
import com.efs.sdk.net.model.NetRecordFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 记录 HTTP 请求和响应信息的拦截器.
 */
public final class HttpLogInterceptor implements NetInterceptor {

    private static AtomicInteger requestCounter = new AtomicInteger(0);

    private static HttpLogInterceptor instance = null;

    private ResponseBodyHelper bodyHelper;

    private HttpLogInterceptor() {
        bodyHelper = new ResponseBodyHelper();
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static HttpLogInterceptor getInstance() {
        if(instance == null) {
            instance = new HttpLogInterceptor();
        }
        return instance;
    }


    @Override
    public final void onRequest(RequestInfo requestInfo) {
        // primaryKey and fallbackKey are two header names tried in turn by the body check below.
        String primaryKey = decrypt_string.decrypt(new int[]{37604, 167, 139, 138, 144, 129, 138, 144, 201, 176, 157, 148, 129
        });
        String LOG_TAG = decrypt_string.decrypt(new int[]{12129, 47, 4, 21, 53, 19, 0, 2, 4, 76, 40, 15, 21, 4, 19, 2, 4, 17, 21, 14, 19
        });
        Log.d(LOG_TAG, decrypt_string.decrypt(new int[]{29573, 247, 224, 244, 240, 224, 246, 241, 165, 242, 236, 233, 233, 165, 231, 224, 165, 246, 224, 235, 241
        }));
        try {
            String url = requestInfo.url();
            // Start time per URL in the helper's HashMap; a later request to the same URL
            // overwrites the earlier time.
            bodyHelper.requestTimes.put(requestInfo.url(), System.currentTimeMillis());
            Log.i(LOG_TAG, decrypt_string.decrypt(new int[]{56562, 129, 147, 132, 151, 210, 128, 151, 131, 135, 151, 129, 134
            }));
            // Created here so that onResponse and wrapResponseStream can fetch the same record
            // with getRecord(url).
            NetRecord record = NetRecordFactory.getInstance().newRecord(url);
            String method = requestInfo.method();
            // An empty method leaves the record's method unset.
            if (!TextUtils.isEmpty(method)) {
                record.method = method;
            }

            String contentType = requestInfo.contentType();
            record.contentType = contentType;
            // header
            Map<String, String> headers = new HashMap<>();
            // Headers are always gathered because the body check below reads them, but they are
            // stored on the record only when header collection is on.
            int headerSize = requestInfo.headerCount();
            for (int i = 0; i < headerSize; i++) {
                headers.put(requestInfo.headerName(i), requestInfo.headerValue(i));
            }
            if(NetManager.getNetConfigManager().getNetRequestHeaderCollectState()) {
                record.requestHeaders = headers;
            }
            // Set before the early returns, so the size is recorded even when body collection is
            // off; it is 0 when the body is null or cannot be read.
            record.requestSize = ResponseBodyHelper.getBodySize(requestInfo);
            // body
            if(!NetManager.getNetConfigManager().getNetRequestBodyCollectState()) {
                return;
            }
            // One content type stops here; the next check picks the only content type whose body
            // can be captured.
            if (record.contentType != null && record.contentType.equalsIgnoreCase(decrypt_string.decrypt(new int[]{53736, 143, 141, 156
            }))) {
                return;
            }
            if (record.contentType != null && record.contentType.equalsIgnoreCase(decrypt_string.decrypt(new int[]{1989, 181, 170, 182, 177
            }))) {
                // Only bodies under 10240 bytes qualify, e.g. 10239 passes and 10240 does not.
                if(record.requestSize < 10240L) {
                    String fallbackKey = decrypt_string.decrypt(new int[]{7444, 119, 123, 122, 96, 113, 122, 96, 57, 96, 109, 100, 113
                    });
                    if (headers.containsKey(primaryKey) || headers.containsKey(fallbackKey)) {
                        // The primary header's value is used unless it is empty, in which case the
                        // fallback header's value is used; that value must then contain one of two
                        // fixed substrings before the body is decoded with the platform default
                        // charset.
                        String headerValue = headers.get(primaryKey);
                        if (TextUtils.isEmpty(headerValue)) {
                            headerValue = headers.get(fallbackKey);
                        }
                        if (headerValue != null) {
                            if (headerValue.contains(decrypt_string.decrypt(new int[]{32577, 32, 49, 49, 45, 40, 34, 32, 53, 40, 46, 47, 110, 43, 50, 46, 47
                            })) || headerValue.contains(decrypt_string.decrypt(new int[]{6421, 116, 101, 101, 121, 124, 118, 116, 97, 124, 122, 123, 58, 109, 56, 98, 98, 98, 56, 115, 122, 103, 120, 56, 96, 103, 121, 112, 123, 118, 122, 113, 112, 113
                            })))
                                record.requestBody = new String(requestInfo.body());
                        }
                    }
                }
            }
        } catch (Throwable err) {
            // A failure only prints a stack trace; fields already set on the record stay.
            err.printStackTrace();
        }
    }


    @Override
    public final void onResponse(ResponseInfo responseInfo) {
        String LOG_TAG = decrypt_string.decrypt(new int[]{61686, 184, 147, 130, 162, 132, 151, 149, 147, 219, 191, 152, 130, 147, 132, 149, 147, 134, 130, 153, 132
        });
        Log.d(LOG_TAG, decrypt_string.decrypt(new int[]{23823, 125, 106, 124, 127, 96, 97, 124, 106, 47, 103, 106, 110, 107, 106, 125, 124, 47, 125, 106, 108, 106, 102, 121, 106, 107
        }));
        Log.i(LOG_TAG, decrypt_string.decrypt(new int[]{49880, 171, 185, 174, 189, 248, 170, 189, 171, 168, 183, 182, 171, 189
        }));

        String url = responseInfo.url();
        // Guards only against a null map; it does not check that onRequest saw this URL.
        if (bodyHelper.requestTimes != null) {
            NetRecord record = NetRecordFactory.getInstance().getRecord(url);
            // Set outside the try, so an exception here propagates to the caller, unlike header
            // collection errors.
            record.statusCode = responseInfo.statusCode();
            try {
                if(NetManager.getNetConfigManager().getNetResponseHeaderCollectState()) {
                    Map<String, String> headerMap = new HashMap<>();
                    int size = responseInfo.headerCount();
                    for (int i = 0; i < size; i++) {
                        headerMap.put(responseInfo.headerName(i), responseInfo.headerValue(i));
                    }
                    record.responseHeaders = headerMap;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public final InputStream onStream(String url, String tag, String contentEncoding, InputStream outputStream) {
        Log.d(decrypt_string.decrypt(new int[]{17036, 194, 233, 248, 216, 254, 237, 239, 233, 161, 197, 226, 248, 233, 254, 239, 233, 252, 248, 227, 254
        }), decrypt_string.decrypt(new int[]{2629, 44, 43, 49, 32, 55, 53, 55, 32, 49, 101, 55, 32, 54, 53, 42, 43, 54, 32, 101, 54, 49, 55, 32, 36, 40
        }));
        // The caller must read from the returned stream, because the helper may already have
        // drained the one passed in.
        return ResponseBodyHelper.wrapResponseStream(url, tag, contentEncoding, outputStream);
    }


    @Override
    public final void onComplete() {
        // Only logs; no record state changes on completion.
        Log.d(decrypt_string.decrypt(new int[]{30514, 124, 87, 70, 102, 64, 83, 81, 87, 31, 123, 92, 70, 87, 64, 81, 87, 66, 70, 93, 64
        }), decrypt_string.decrypt(new int[]{8820, 16, 21, 0, 21, 84, 7, 17, 26, 0
        }));
    }
}
