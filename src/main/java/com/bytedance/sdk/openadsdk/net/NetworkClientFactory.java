/*
 * Builds the configuration for an image-loading service and creates that service from it.
 * createClient sizes a DiskCache from the heap limit, uses the default TaskExecutor, and supplies
 * a NetworkCall that fetches each NetRequest URL with a GET through the HTTP client held by
 * AdServices. newNetwork hands a context and such a config to ImageServiceImpl, and getContext
 * returns the SDK context, so the two can supply both of its arguments. The network call turns
 * every outcome into a NetResult: a success carries status code, body and headers, while any
 * Throwable gives code 0 with the throwable; both carry timing only when the request asked for it.
 */
package com.bytedance.sdk.openadsdk.net;

import android.content.Context;

import com.bytedance.sdk.component.image.ImageService;
import com.bytedance.sdk.component.image.NetRequest;
import com.bytedance.sdk.component.image.NetworkCall;
import com.bytedance.sdk.component.image.ServiceConfig;
import com.bytedance.sdk.component.image.http.NetResult;
import com.bytedance.sdk.component.image.http.TimingInfo;
import com.bytedance.sdk.component.image.request.ImageServiceImpl;
import com.bytedance.sdk.component.ci.cache.DiskCache;
import com.bytedance.sdk.component.image.impl.config.ServiceConfigBuilder;
import com.bytedance.device.IoUtils;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.utils.VideoCacheDirs;
import com.common.decrypt_string;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class NetworkClientFactory {

    @ATSMethod
    public static Context getContext() {
        return SdkContext.getContext();
    }


    @ATSMethod
    public static ImageService newNetwork(Context context, ServiceConfig config) {
        return ImageServiceImpl.create(context, config);
    }

    @ATSMethod
    public static ServiceConfig createClient() {
        // Runtime.maxMemory is the heap limit in bytes, narrowed here to an int before the size
        // arithmetic.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory());
        
        // 1/16 of the heap, clamped between 10 MB and 80 MB
        int memoryCacheSize = Math.min(maxMemory / 16, 80 * 1024 * 1024); 
        // Worked example: a 256 MB heap gives 16 MB, within both bounds; a 128 MB heap gives 8 MB,
        // raised to the 10 MB floor; a heap of 1.5 GB or more hits the 80 MB ceiling.
        memoryCacheSize = Math.max(memoryCacheSize, 10 * 1024 * 1024);
        // The clamped size is the first argument and a fixed 40 MB (41,943,040 bytes) the second;
        // the directory comes from VideoCacheDirs.
        DiskCache diskCache = new DiskCache(memoryCacheSize, 40L * 1024 * 1024, new File(VideoCacheDirs.getSubDirPath()));
        return new ServiceConfigBuilder()
                .setDiskCache(diskCache)
                .setExecutor(TaskExecutor.getDefault())
                .setNetworkCall(new NetworkCall() {
                    @Override
                    public NetResult call(final NetRequest netRequest) {
                        // Taken before the client lookup and request build, so a recorded start
                        // also covers that setup.
                        long startTime = System.currentTimeMillis();
                        HttpClient client = AdServices.getInstance().getNetworkClient().getHttpClient();
                        // Every fetch is a plain GET carrying one fixed header whose name and
                        // value both come from decrypt_string.
                        final Request request = new Request.Builder().url(netRequest.getUrl()).get().header(decrypt_string.decrypt(new int[]{42141,254,238,247,194,254,241,244,248,243,233,194,238,242,232,239,254,248,194,251,239,242,240}), decrypt_string.decrypt(new int[]{48566,132})).build();
                        Response response = null;
                        // TimingInfo exists only when the request enables timing, which is why
                        // every later timing step checks for null.
                        TimingInfo timingInfo = netRequest.isTimingEnabled() ? new TimingInfo() : null;
                        if (timingInfo != null) {
                            timingInfo.setStart(startTime);
                        }
                        try {
                            response = client.newCall(request).execute();
                            if (timingInfo != null) {
                                timingInfo.setResponseTime(System.currentTimeMillis());
                            }
                            if (netRequest.getListener() != null) {
                                // The listener gets state 3 once execute returns and before the
                                // body is read.
                                netRequest.getListener().onStateChanged(3, null);
                            }
                            // extractHeaders always returns a new mutable HashMap, so the put
                            // below works even when header copying is skipped.
                            Map<String, String> headers = extractHeaders(netRequest, response);
                            byte[] body = response.body().bytes();
                            // Adds an entry holding the body length as text, 0 when the body is
                            // null; a 2048-byte body gives "2048".
                            headers.put(decrypt_string.decrypt(new int[]{53296,89,93,81,87,85,111,67,89,74,85}), String.valueOf(body == null ? 0 : body.length));
                            NetResult<byte[]> result = new NetResult<>(response.code(), body, decrypt_string.decrypt(new int[]{21335}), headers);
                            if (timingInfo != null) {
                                timingInfo.setEndTime(System.currentTimeMillis());
                            }
                            result.setTimingInfo(timingInfo);
                            return result;
                        } catch (Throwable e) {
                            return buildErrorResponse(timingInfo, e);
                        } finally {
                            // Runs on both the success and error paths, after the body has been
                            // copied into the result.
                            IoUtils.closeQuietly(response);
                        }
                    }

                    private Map<String, String> extractHeaders(NetRequest netRequest, Response response) {
                        Map<String, String> headersMap = new HashMap<>();
                        // Headers are copied only when the request asks; entries with a null name
                        // are dropped, and a repeated name keeps its last value.
                        if (netRequest.shouldExtractHeaders()) {
                            Headers headers = response.headers();
                            int headersCount = headers.size();
                            for (int i = 0; i < headersCount; i++) {
                                String key = headers.name(i);
                                String value = headers.value(i);
                                if (key != null) {
                                    headersMap.put(key, value);
                                }
                            }
                        }
                        return headersMap;
                    }

                    private NetResult buildErrorResponse(TimingInfo timingInfo, Throwable e) {
                        String errMsg = e.getMessage();

                        LogUtils.error(decrypt_string.decrypt(new int[]{9772,101,65,77,75,73,111,67,66,74,69,75}), errMsg);
                        if (timingInfo != null) {
                            timingInfo.setEndTime(System.currentTimeMillis());
                        }
                        // Code 0 with the throwable attached marks a failed fetch, as opposed to
                        // the HTTP status used for a success.
                        NetResult<byte[]> netResult = new NetResult<>(0, e, decrypt_string.decrypt(new int[]{13755,213,222,207,155,221,218,210,215,222,223}));
                        netResult.setTimingInfo(timingInfo);
                        return netResult;
                    }
                }).build();
    }
}
