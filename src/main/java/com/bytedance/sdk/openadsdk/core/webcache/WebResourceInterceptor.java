/*
 * Serves resource requests from a per-page cache of stored responses and counts hits and misses.
 * The constructor asks FileWatcher for the page's cache and records its resource count as the
 * stats reference; if no cache is found there, each later lookup asks again. shouldIntercept wraps
 * each lookup with a request count and a success or error count. The lookup hashes the request
 * URL, finds the stored bytes and headers, and buildResponse turns them into a
 * WebResourceResponse, choosing the constructor by API level. A null result means no cached copy
 * was served.
 */
package com.bytedance.sdk.openadsdk.core.webcache;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.openadsdk.core.webcache.log.EventReporter;
import com.bytedance.sdk.openadsdk.core.webcache.tracking.FileWatcher;
import com.bytedance.sdk.openadsdk.core.webcache.tracking.MonitorListener;
import com.common.decrypt_string;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class WebResourceInterceptor {
    public RequestStats stats;
    private String pageId;
    /**
     * Marked volatile so a cache fetched later in loadFromCache is seen by calls on other threads.
     * It is null until FileWatcher has a cache for pageId.
     */
    private volatile MonitorListener cacheData;

    /**
     * cacheData is always null at this point, so the cache is looked up once here. The stats
     * reference is the number of cached resources, or 0 when there is no cache or no resource map.
     */
    public WebResourceInterceptor(String pageId) {
        this.pageId = pageId;
        if (cacheData == null) {
            cacheData = FileWatcher.getInstance().getCache(this.pageId);
        }
        stats = new RequestStats();
        final double n = cacheData == null || cacheData.resources == null ? 0 : cacheData.resources.size();
        stats.setRatio(n);
    }

    /**
     * Counts a request, then a success for a non-null response or an error for null, so a miss, a
     * null request and a build failure all count as errors. With 10 cached resources and 4 hits,
     * logRate would give 0.4.
     */
    public WebResourceResponse shouldIntercept(WebResourceRequest request) {
        if (stats != null) {
            stats.countRequest();
        }
        final WebResourceResponse ret = loadFromCache(request);
        if (stats != null) {
            if (ret == null) {
                stats.countError();
            } else {
                stats.countSuccess();
            }
        }
        return ret;
    }

    /**
     * The cache lookup is retried while none is held, so a cache that appears after construction
     * is used, and the stats reference is updated to its size.
     */
    private WebResourceResponse loadFromCache(WebResourceRequest request) {
        if (cacheData == null) {
            cacheData = FileWatcher.getInstance().getCache(pageId);
            if (stats != null) {
                final double n = cacheData == null || cacheData.resources == null ? 0 : cacheData.resources.size();
                stats.setRatio(n);
            }
        }
        if (cacheData == null) {
            return null;
        }
        if (request == null) {
            return null;
        }

        // A request without a URL passes null to the hash; a null hash ends the lookup as a miss.
        final String originUrl = request.getUrl() != null ? request.getUrl().toString() : null;

        final String uri = FileHashUtils.hash(originUrl);

        if (uri == null) {
            return null;
        }

        final MonitorListener.Resource value = cacheData.resources.get(uri);
        if (value != null && value.data != null) {
            // Each hit wraps the stored bytes in a new stream, so repeated requests for the same
            // resource each read from the start.
            InputStream inputStream = new ByteArrayInputStream(value.data);
            final WebResourceResponse webResourceResponse = buildResponse(inputStream, value.getHeaders());
            String desc = decrypt_string.decrypt(new int[]{
                    43429,
                    202,
                    215,
                    204,
                    194,
                    204,
                    203,
                    196,
                    201,
                    240,
                    215,
                    201,
                    232,
                    193,
                    144,
                    159,
                    133
            });
            logInfo(desc + uri + decrypt_string.decrypt(new int[]{
                    10391,
                    183,
                    254,
                    228,
                    223,
                    254,
                    227,
                    173,
                    183
            }) + (webResourceResponse != null));
            // A hit whose response could not be built still returns null here and counts as an
            // error.
            return webResourceResponse;
        }
        String desc = decrypt_string.decrypt(new int[]{
                43429,
                202,
                215,
                204,
                194,
                204,
                203,
                196,
                201,
                240,
                215,
                201,
                232,
                193,
                144,
                159,
                133
        });
        logInfo(desc + uri + decrypt_string.decrypt(new int[]{
                54911,
                95,
                22,
                12,
                55,
                22,
                11,
                69,
                95,
                25,
                30,
                19,
                12,
                26
        }));
        return null;
    }

    /**
     * Returns null for a null stream or when building throws. A null header map is replaced with
     * an empty one so the lookups and header setters below always have a map. The content type is
     * read from one key, or from a second key when the first is missing or empty.
     */
    public WebResourceResponse buildResponse(InputStream inputStream, Map<String, String> header) {
        try {
            WebResourceResponse webResourceResponse = null;
            if (inputStream != null) {
                if (header == null) {
                    header = new HashMap<>();
                }

                String contentType = header.get(decrypt_string.decrypt(new int[]{
                        13553,
                        146,
                        158,
                        159,
                        133,
                        148,
                        159,
                        133,
                        220,
                        133,
                        136,
                        129,
                        148
                }));
                if (TextUtils.isEmpty(contentType)) {
                    contentType = header.get(decrypt_string.decrypt(new int[]{
                            13576,
                            75,
                            103,
                            102,
                            124,
                            109,
                            102,
                            124,
                            37,
                            92,
                            113,
                            120,
                            109
                    }));
                }

                // isXml only picks the constructor on API 21 and up; below that the three-argument
                // form is used either way.
                boolean isXml = contentType != null && contentType.contains(decrypt_string.decrypt(new int[]{
                        12280,
                        158,
                        151,
                        150,
                        140,
                        215,
                        140,
                        140,
                        158
                }));
                String encoding = decrypt_string.decrypt(new int[]{
                        39401
                });
                // The six-argument constructor and setResponseHeaders exist only from API 21,
                // which is why older levels set the headers through reflection. The matched type
                // gets an explicit status 200 with the headers passed in; other types use the
                // encoding constant, and their headers are set afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (isXml) {
                        webResourceResponse = new WebResourceResponse(contentType, decrypt_string.decrypt(new int[]{
                                759
                        }), 200, decrypt_string.decrypt(new int[]{
                                17331,
                                252,
                                248
                        }), header, inputStream);
                    } else {
                        webResourceResponse = new WebResourceResponse(contentType, encoding, inputStream);
                        webResourceResponse.setResponseHeaders(header);
                    }
                } else {
                    webResourceResponse = new WebResourceResponse(contentType, encoding, inputStream);

                    // older API levels: the headers are set on the response field through reflection
                    Class cl = webResourceResponse.getClass();
                    // getField finds only public fields. If the field is absent or cannot be set,
                    // the exception is caught below and null is returned, so at those levels no
                    // cached response is served.
                    Field field = cl.getField(decrypt_string.decrypt(new int[]{
                            32367,
                            2,
                            61,
                            10,
                            28,
                            31,
                            0,
                            1,
                            28,
                            10,
                            39,
                            10,
                            14,
                            11,
                            10,
                            29,
                            28
                    }));
                    field.setAccessible(true);
                    field.set(webResourceResponse, header);
                }

                return webResourceResponse;
            }
        } catch (Throwable throwable) {
            logError(decrypt_string.decrypt(new int[]{
                    25806,
                    169,
                    171,
                    186,
                    156,
                    171,
                    189,
                    190,
                    161,
                    160,
                    189,
                    171,
                    153,
                    167,
                    186,
                    166,
                    134,
                    171,
                    175,
                    170,
                    171,
                    188,
                    189,
                    238,
                    171,
                    188,
                    188,
                    161,
                    188
            }));
        }

        return null;
    }

    /**
     * Compares ignoring case, so "get" also matches; a null method gives false.
     */
    public static boolean isGetMethod(String method) {
        return "GET".equalsIgnoreCase(method);
    }

    /**
     * Both log helpers prefix the page id and a separator, so entries from different interceptors
     * can be told apart.
     */
    private void logInfo(String msg) {
        final String tag = decrypt_string.decrypt(new int[]{
                14742,
                182,
                172,
                182
        });
        EventReporter.info(pageId + tag + msg);
    }

    private void logError(String msg) {
        final String tag = decrypt_string.decrypt(new int[]{
                36972,
                76,
                86,
                76
        });
        EventReporter.error(pageId + tag + msg);
    }

    /**
     * Afterwards shouldIntercept and loadFromCache skip counting and reference updates, since
     * every use of stats checks for null; lookups themselves continue.
     */
    public void releaseStats() {
        if (stats != null) {
            stats = null;
        }
    }
}
