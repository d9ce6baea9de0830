/*
 * Keeps one page body in memory and in a key-value store, and refreshes it from the network on a
 * background task. preload takes the page URL from the settings response. Under the class lock it
 * either serves a body already held for that URL by running the caller's callback, or goes on to
 * fetch the URL. A successful fetch replaces the in-memory body and URL, runs the callback, and
 * rewrites the store so it holds only that page. replaceFirstOccurrence edits a body held in a
 * StringBuilder, and WeakRunnable lets a pending task hold its callback only weakly.
 */
package com.bytedance.sdk.openadsdk.core.webcache;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.utils.FileHashUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.settings.ApiResponse;
import com.common.decrypt_string;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WebCacheManager {

    /**
     * URL whose body cachedBody holds; it stays empty until the first preload. The task reads and
     * writes both statics under the class lock, and preload also sets this one before starting the
     * task.
     */
    public static String currentUrl = "";
    /**
     * Response body for currentUrl. While it is empty nothing is held, and the task then looks in
     * the persistent store.
     */
    public static String cachedBody = "";

    /**
     * Returns at once when settings give no URL. The callback runs at most once per call, either
     * from the cache check or after a successful fetch, and always from the task or the network
     * callback, never directly inside preload.
     */
    public static void preload(final WeakRunnable runnable) {
        final ApiResponse apiResponse = SdkContext.getSettings().getApiResponse();
        final String url = apiResponse == null ? null : apiResponse.getMessage();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Only the first URL is adopted here, so a later, different URL fails the equality check
        // in the task and is fetched instead of served from memory.
        if (TextUtils.isEmpty(currentUrl)) {
            currentUrl = url;
        }

        final String pageUrl = url;

        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{
                19426,
                142,
                141,
                131,
                134,
                178,
                132,
                168,
                145
        })) {
            @Override
            public void run() {
                synchronized (WebCacheManager.class) {
                // Matches the URL held in memory, ignoring case. For a different URL the held body
                // belongs to another page, so this block is skipped and the page is fetched.
                if (pageUrl != null && pageUrl.equalsIgnoreCase(currentUrl)) {
                    // An empty in-memory body is refilled from the store under the hash of the
                    // URL, which is the same key the success path writes.
                    if (TextUtils.isEmpty(cachedBody)) {
                        final String tag = decrypt_string.decrypt(new int[]{
                                12369,
                                59,
                                34,
                                14,
                                33,
                                55,
                                62,
                                35,
                                60
                        });
                        cachedBody = StoreFactory.get(tag)
                                .getString(FileHashUtils.hash(pageUrl), decrypt_string.decrypt(new int[]{
                                        26127
                                }));
                    }


                    // When a body is available and there is a callback, the fetch is skipped
                    // entirely. With a null callback the page is fetched even though a body is
                    // held.
                    if (!TextUtils.isEmpty(cachedBody)) {
                        if (runnable != null) {
                            runnable.run();
                            return;
                        }
                    }
                }
                }

                // The request is built and sent outside the lock, so other tasks are not blocked
                // on the network; the lock is taken again when the response is stored.
                final QueryRequest request = AdServices.getInstance().getNetworkClient().newQueryRequest();
                request.setUrl(pageUrl);

                // Only one request header is sent.
                final Map<String, String> headers = new HashMap<>();
                final String accept = decrypt_string.decrypt(new int[]{
                        22637,
                        14,
                        2,
                        3,
                        25,
                        8,
                        3,
                        25,
                        64,
                        25,
                        20,
                        29,
                        8
                });
                final String acceptTypes = decrypt_string.decrypt(new int[]{
                        33082,
                        91,
                        74,
                        74,
                        86,
                        83,
                        89,
                        91,
                        78,
                        83,
                        85,
                        84,
                        21,
                        80,
                        73,
                        85,
                        84,
                        1,
                        26,
                        89,
                        82,
                        91,
                        72,
                        73,
                        95,
                        78,
                        7,
                        79,
                        78,
                        92,
                        23,
                        2
                });
                headers.put(accept, acceptTypes);
                request.addHeaders(headers);
                request.enqueue(new NetCallback() {
                    @Override
                    public void onResponse(BaseRequest request, NetworkResponse response) {
                        // An error status (404, 500, ...) brings no page, so the kept copy stays.
                        if (!response.isSuccess()) {
                            return;
                        }
                        final String tag = decrypt_string.decrypt(new int[]{
                                44845,
                                71,
                                94,
                                114,
                                93,
                                75,
                                66,
                                95,
                                64
                        });
                        // The body, URL and callback are updated under the class lock so that a
                        // concurrent task's cache check sees a matching body and URL. The callback
                        // runs before the store is written, so a throw from it is caught below and
                        // the write is skipped. Clearing the store first leaves it holding only
                        // this page's entry.
                        try {
                            synchronized (WebCacheManager.class) {
                            cachedBody = response.getBody();
                            currentUrl = pageUrl;
                            if (runnable != null) {
                                runnable.run();
                            }

                            StoreFactory.get(tag).clear();
                            StoreFactory.get(tag)
                                    .putString(FileHashUtils.hash(
                                            pageUrl
                                    ), cachedBody);
                            }
                        } catch (Throwable throwable) {
                            final String posTag = decrypt_string.decrypt(new int[]{
                                    3408,
                                    32,
                                    53,
                                    34,
                                    54,
                                    63,
                                    34,
                                    61,
                                    49,
                                    62,
                                    51,
                                    53,
                                    24,
                                    101
                            });
                            final String posMsg = decrypt_string.decrypt(new int[]{
                                    33400,
                                    44,
                                    44,
                                    47,
                                    29,
                                    26,
                                    46,
                                    17,
                                    29,
                                    15,
                                    59,
                                    20,
                                    17,
                                    29,
                                    22,
                                    12,
                                    88,
                                    66,
                                    88,
                                    23,
                                    22,
                                    40,
                                    25,
                                    31,
                                    29,
                                    62,
                                    17,
                                    22,
                                    17,
                                    11,
                                    16,
                                    29,
                                    28
                            });
                            // Errors while storing the page are logged, not rethrown, so the
                            // in-memory fields may already hold the new body when this runs.
                            LogUtils.error(posTag, posMsg, throwable);
                        }
                    }

                    @Override
                    public void onFailure(BaseRequest request, IOException e) {
                        // Transport failures are only logged: the held body, the URL and the store
                        // stay unchanged, and the callback does not run.
                        final String tag = decrypt_string.decrypt(new int[]{
                                33331,
                                64,
                                86,
                                93,
                                87,
                                19,
                                95,
                                82,
                                93,
                                87,
                                90,
                                93,
                                84,
                                19,
                                67,
                                82,
                                84,
                                86,
                                19,
                                89,
                                64,
                                19,
                                86,
                                65,
                                65,
                                92,
                                65,
                                9,
                                19
                        });
                        String msg = tag + e.toString();
                        final String nagTag = decrypt_string.decrypt(new int[]{
                                51456,
                                112,
                                101,
                                114,
                                102,
                                111,
                                114,
                                109,
                                97,
                                110,
                                99,
                                101,
                                72,
                                53
                        });
                        LogUtils.log(nagTag, msg);
                    }
                });
            }
        });
    }

    /**
     * Replaces only the first match of str in sb. A null builder, an empty search string or no
     * match leaves sb untouched; for example, "a-b-b" with str "b" and replacement "X" becomes
     * "a-X-b". The replacement must be non-null, since StringBuilder.replace reads its length.
     */
    public static void replaceFirstOccurrence(StringBuilder sb, String str, String base64) {
        if (sb == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }

        int pos = sb.indexOf(str);
        if (pos >= 0) {
            int before = str.length();
            sb.replace(pos, pos + before, base64);
        }
    }

    /**
     * Runnable that reaches its target through a weak reference, so a long-lived task holding the
     * wrapper does not keep the target reachable; once the target is collected, run only logs.
     */
    public static class WeakRunnable implements Runnable {

        private WeakReference<Runnable> ref;

        /**
         * A null target leaves ref null, and run then only logs.
         */
        public WeakRunnable(Runnable runnable) {
            if (runnable != null) {
                ref = new WeakReference<>(runnable);
            }
        }

        @Override
        public void run() {
            // The target is read once into a local strong reference, so it cannot be collected
            // between the null check and the call.
            Runnable r = ref != null ? ref.get() : null;
            String skipMsg = decrypt_string.decrypt(new int[]{
                    16946,
                    64,
                    71,
                    92,
                    92,
                    83,
                    80,
                    94,
                    87,
                    18,
                    15,
                    15,
                    18,
                    92,
                    71,
                    94,
                    94,
                    8,
                    18
            });
            LogUtils.log(decrypt_string.decrypt(new int[]{
                    42207,
                    179,
                    174,
                    178,
                    171
            }), skipMsg + (r == null));
            if (r != null) {
                r.run();
            }
        }
    }
}
