/*
 * Obtains a JSON configuration, hands the object under one of its keys to
 * RemoteConfig.getInstance().update, and reports each load attempt; sendAdRequest separately posts
 * an ad model and reports the callback results. loadConfig uses a copy stored in SharedPreferences
 * when one exists, otherwise fetches the URL and stores a good reply; a failed fetch runs
 * loadFallbackConfig, which tries the provider's cached key and then a bundled asset. All paths
 * share static fields for state, timing, error code, source, key and URL, and each report reads
 * them. checkReady returns true once loadState is 2, and otherwise starts a synchronous or
 * background fallback load.
 */
package com.bytedance.sdk.openadsdk.core.lb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bytedance.sdk.component.http.listener.RequestInitializer;
import com.bytedance.sdk.component.util.callback.RequestInterceptorNode;
import com.bytedance.sdk.component.util.callback.RequestListenerNode;
import com.bytedance.sdk.component.util.callback.ResponseHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.http.request.RequestBuilder;
import com.bytedance.sdk.component.panglearmor.cache.RemoteConfig;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.BytesRequest;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.TextCodec;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache4.ResponseParser;
import com.bytedance.sdk.openadsdk.core.cache4.SettingsCache;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.provider.AdConfigProvider;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载和管理应用的配置
 * <p>
 * 主要步骤：
 * 1. **配置加载**：通过 `loadConfig` 方法加载配置，首先尝试从缓存读取配置，如果缓存为空或失效，则发起网络请求获取最新配置。
 * 2. **缓存读取**：通过 `readCache` 方法从本地缓存读取配置，如果缓存中没有有效配置，则返回 null。
 * 3. **网络请求**：在 `loadConfig` 中发起网络请求获取最新配置，并将配置应用后保存到缓存中。
 * 4. **配置应用**：通过 `applyConfig` 方法将加载的配置应用到系统中，并更新加载状态。
 * 5. **加载结果上报**：通过 `reportLoadResult` 方法将加载结果上报。
 * 6. **配置检查**：通过 `checkReady` 方法检查配置是否加载完成，如果未加载，则尝试加载配置。
 * 7. **异步加载**：通过 `isReadyAsync` 方法异步加载配置，如果配置未加载，则提交后台任务进行加载。
 * 8. **备用配置加载**：通过 `loadFallbackConfig` 方法尝试从缓存或默认配置文件中加载配置。
 * 9. **广告请求**：通过 `sendAdRequest` 方法发送广告请求，并记录请求结果。
 **/
public class ConfigLoader {
    /**
     * Preferences opened in private mode (0), where fetched configurations are kept as
     * TextCodec-encoded strings under the caller's cache key. It is created when the class
     * initializes, so SdkContext must already hold a context by then.
     */
    private static SharedPreferences prefs = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{21266, 103, 113, 122, 115, 123, 124, 77, 118, 115, 102, 115}), 0);
    /**
     * Key and URL of the latest load. reportLoadResult reads these static fields when its payload
     * is built, so they reflect whichever load last set them.
     */
    private static String configUrl;
    private static String configKey;
    // 0 未加载 1 加载中 2 加载成功 3 加载失败
    private static AtomicInteger loadState = new AtomicInteger(0);
    /**
     * Set at the start of each attempt; loadDuration is measured from it just before each report.
     */
    private static long loadStartTime;
    private static long loadDuration;
    /**
     * -1 means no error, and reportLoadResult then leaves the error field out. Failure paths set
     * 100005 to 100008.
     */
    private static int errorCode = -1;

    /**
     * Source of the last load as reported: 2 cache, 1 network, 0 bundled asset, -1 not yet set.
     */
    private static int loadType = -1;

    /**
     * @param key 缓存键
     * @param url 配置地址
     */
    public static void loadConfig(String key, String url) {
        LogUtils.log(decrypt_string.decrypt(new int[]{48015, 218, 204, 231, 238, 230, 225, 208, 250, 251, 230, 227, 252}), decrypt_string.decrypt(new int[]{60788, 7, 21, 2, 17, 33, 55, 28, 21, 29, 26, 48, 7, 24}));
        configKey = key;
        configUrl = url;
        // The key, URL and start time are overwritten before the empty checks below, so even an
        // early return changes them.
        loadStartTime = System.currentTimeMillis();
        // Both a URL and a key are needed; if either is empty nothing is loaded or reported and
        // loadState is left as it was.
        if (TextUtils.isEmpty(url)) return;
        if (TextUtils.isEmpty(key)) return;
        // A code left by an earlier failed load does not count for this one.
        errorCode = -1;
        // A cache hit skips the network: the stored JSON is reported with type 2 and applied, and
        // no request is sent.
        JSONObject responseString = readCache(key, url);
        if (responseString != null && responseString.length() > 0) {
            loadType = 2;
            configKey = key;
            configUrl = url;

            loadDuration = System.currentTimeMillis() - loadStartTime;
            // The report is sent before applying, so it does not depend on whether the config
            // holds the expected section; applyConfig alone decides state 2 or 3.
            reportLoadResult(errorCode, loadType, loadDuration);
            applyConfig(responseString);
            return;
        }
        // With a null request the method returns without reporting or falling back, and loadState
        // stays unchanged.
        BytesRequest baseRequest = AdServices.getInstance().getNetworkClient().newBytesRequest();
        if (baseRequest == null) return;
        baseRequest.setUrl(url);
        // enqueue returns at once, and the callbacks below run later. loadConfig itself therefore
        // never reports a network result.
        baseRequest.enqueue(new NetCallback() {
            @Override
            public void onResponse(BaseRequest baseRequest, NetworkResponse httpResponse2) {
                // The network source is marked before any branch so that onLoadFailed reports type
                // 1.
                loadType = 1;
                configKey = key;
                configUrl = url;
                try {
                    if (httpResponse2 == null || !httpResponse2.isSuccess()) {
                        onLoadFailed();
                        return;
                    } else {
                        // ResponseParser turns the body bytes into JSON, using a constant second
                        // argument. An exception here goes to the catch and counts as a failure.
                        JSONObject response = ResponseParser.decodeBytes(httpResponse2.getBodyBytes(), decrypt_string.decrypt(new int[]{4545, 180, 162, 169, 160, 168, 175, 158, 165, 178, 173}));
                        loadDuration = System.currentTimeMillis() - loadStartTime;
                        if (response != null && response.length() > 0) {
                            reportLoadResult(errorCode, loadType, loadDuration);
                            applyConfig(response);
                            // Only a non-empty parsed reply is stored, TextCodec-encoded under the
                            // same key, so the next loadConfig with that key reads it through
                            // readCache instead of fetching. It is stored even when applyConfig
                            // found no expected section.
                            String responseStr = TextCodec.encode(response.toString());
                            prefs.edit().putString(key, responseStr).apply();
                        } else {
                            onLoadFailed();
                        }
                    }
                } catch (Throwable th) {
                    // Any throw, including one from applyConfig or the preferences write, is sent
                    // down the same failure path.
                    onLoadFailed();
                }

            }

            @Override
            public void onFailure(BaseRequest baseRequest, IOException e) {
                // Unlike onResponse, this path leaves configKey and configUrl as loadConfig set
                // them at its start.
                loadType = 1;
                onLoadFailed();
            }
        });
    }

    /**
     * Failure path for both network callbacks: it reports code 100008 with the network type and
     * then retries from other sources. loadFallbackConfig resets errorCode to -1 first, so its own
     * report carries only the fallback's code.
     */
    private static void onLoadFailed() {
        errorCode = 100008;
        loadDuration = System.currentTimeMillis() - loadStartTime;
        reportLoadResult(errorCode, loadType, loadDuration);
        loadFallbackConfig();
    }

    /**
     * Decides the final state. It is 2 only when the config has a non-empty object under the
     * constant key, which is then passed to RemoteConfig.getInstance().update. Empty input, or a
     * missing or empty section, gives 3. Example: {} gives 3, while a config whose section holds
     * one entry gives 2.
     */
    private static void applyConfig(JSONObject config) {
        if (config == null || config.length() <= 0) {
            loadState.set(3);
            return;
        }
        JSONObject monitorConfig = config.optJSONObject(decrypt_string.decrypt(new int[]{9214, 155, 136, 155, 144, 138, 161, 138, 155, 147, 142, 146, 159, 138, 155}));
        if (monitorConfig != null && monitorConfig.length() > 0) {
            RemoteConfig.getInstance().update(monitorConfig);
            loadState.set(2);
        } else {
            loadState.set(3);
        }
    }

    /**
     * 检查配置是否加载完成，按开关选择异步或同步方式
     */
    public static boolean checkReady() {
        // Bit value 2 of getConfigLoaderFlags selects the async path; otherwise the load runs
        // synchronously. For example, 6 & 2 == 2 goes async, while 5 & 2 == 0 goes sync.
        return (SettingsCache.getInstance().getConfigLoaderFlags() & 2) == 2 ? isReadyAsync() : checkLoaded();
    }

    /**
     * 检查配置是否加载完成，未完成时同步加载
     */
    public static boolean checkLoaded() {
        // Only state 2 returns at once; states 0, 1 and 3 all go on to a new synchronous attempt.
        if (loadState.get() == 2) return true;
        AdConfigProvider configProvider = AdConfigProvider.getInstance();
        // With no provider, or with config disabled, no load is tried and false is returned.
        if (configProvider == null) return false;
        if (!configProvider.isConfigEnabled()) return false;
        // Timing restarts here because loadFallbackConfig measures its duration from
        // loadStartTime.
        loadStartTime = System.currentTimeMillis();
        // This runs the fallback load on the calling thread. It returns true only when the load
        // ends in state 2.
        loadFallbackConfig();
        return loadState.get() == 2;
    }

    /**
     * 异步加载配置
     */
    public static boolean isReadyAsync() {
        if (loadState.get() == 2) return true;
        // loadState 3 或 1 本轮会话不再尝试
        if (loadState.get() == 3 || loadState.get() == 1) return false;
        AdConfigProvider configProvider = AdConfigProvider.getInstance();
        if (configProvider == null) return false;
        if (!configProvider.isConfigEnabled()) return false;
        // compareAndSet lets only one caller move the state from 0 to 1 and start the task. A
        // concurrent caller that loses the race returns false without scheduling a second load.
        if (!loadState.compareAndSet(0, 1)) return false;
        // The task runs loadFallbackConfig on a TaskExecutor thread, and that call ends by setting
        // loadState to 2 or 3.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{34510})) {
            @Override
            public void run() {
                loadStartTime = System.currentTimeMillis();
                loadFallbackConfig();
            }
        });
        // False is returned here even when the task was started. The caller learns of success only
        // on a later call that sees state 2.
        return false;
    }

    /**
     * 尝试从缓存、默认文件加载配置
     */
    private static void loadFallbackConfig() {
        // The code is cleared so that a report from the cache branch has no error field, while
        // readAsset can set 100005 to 100007 for the asset or final report.
        errorCode = -1;
        AdConfigProvider configProvider = AdConfigProvider.getInstance();
        JSONObject response;
        if (configProvider != null) {
            // Key and URL come from the provider here, not from the last loadConfig call.
            String key = configProvider.getConfigKey();
            String url = configProvider.getConfigUrl();
            response = readCache(key, url);
            if (response != null && response.length() > 0) {
                loadType = 2;
                configKey = key;
                configUrl = url;
                loadDuration = System.currentTimeMillis() - loadStartTime;
                reportLoadResult(errorCode, loadType, loadDuration);
                applyConfig(response);
                return;
            }
        }
        // Last resort is a JSON file bundled in the app's assets under a constant name. On
        // success, configUrl records that name and the type is 0.
        Context context = SdkContext.getContext();
        String defaultFileKey = decrypt_string.decrypt(new int[]{27054, 219, 205, 241, 202, 221, 194, 129, 219, 205, 241, 202, 221, 194, 128, 204, 199, 192});
        response = readAsset(context, defaultFileKey);
        if (response != null && response.length() > 0) {
            loadType = 0;
            configUrl = defaultFileKey;
            loadDuration = System.currentTimeMillis() - loadStartTime;
            reportLoadResult(errorCode, loadType, loadDuration);
            applyConfig(response);
            return;
        }
        // Neither source gave a config. State 3 makes isReadyAsync return false for the rest of
        // the session, and the report carries the error code left by readAsset.
        loadState.set(3);
        reportLoadResult(errorCode, loadType, loadDuration);
    }

    /**
     * Returns the cached JSON for the key, or null when the key is empty, nothing usable is
     * stored, or decoding or parsing throws. On a hit it also records type 2, the key and the URL
     * before parsing, so these fields change even if the JSON then fails to parse.
     */
    public static JSONObject readCache(String key, String url) {
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(key)) return null;
        if (TextUtils.isEmpty(key)) return null;
        try {
            // A lookup result that is empty returns null before any TextCodec decoding.
            String oldString = prefs.getString(key, decrypt_string.decrypt(new int[]{57014}));
            if (TextUtils.isEmpty(oldString)) return null;
            String oldResponseStr = TextCodec.decode(oldString);
            loadType = 2;
            configKey = key;
            configUrl = url;
            return new JSONObject(oldResponseStr);
        } catch (Exception e) {
            return null;
        }

    }

    // 错误码：100005 打开失败，100006 读取失败，100007 解析结果为空
    public static JSONObject readAsset(Context context, String fileName) {
        // Reads the whole asset into memory and parses it. Each failure sets errorCode, which
        // loadFallbackConfig then reports.
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        JSONObject fileResponse = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            // If the file cannot be opened, the method returns null with 100005 before any stream
            // exists to close.
            inputStream = assetManager.open(fileName);
        } catch (Exception e) {
            errorCode = 100005;
            return null;
        }
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Copies in 1024-byte chunks until read returns -1. A chunk may be shorter than the
            // buffer, so only count bytes are written each time.
            byte[] data = new byte[1024];
            int count;
            while ((count = inputStream.read(data, 0, 1024)) != -1) {
                byteArrayOutputStream.write(data, 0, count);
            }
            byteArrayOutputStream.flush();
            byte[] bytes = byteArrayOutputStream.toByteArray();
            fileResponse = ResponseParser.decodeBytes(bytes, decrypt_string.decrypt(new int[]{25044, 161, 183, 188, 181, 189, 186, 139, 176, 167, 184}));
            // A null parse gives 100007. A non-null but empty object is returned without a code,
            // and the caller's length check rejects it.
            if (fileResponse == null) {
                errorCode = 100007;
            }
            // The finally block below closes both streams before this value reaches the caller.
            return fileResponse;
        } catch (Exception e) {
            // A read or parse exception gives 100006, and the method returns null below.
            errorCode = 100006;
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
            }
        }
        return fileResponse;
    }

    /**
     * Submits a report whose payload is made in build(). code, type and duration are captured at
     * call time, while configUrl and configKey are read from the static fields when build() runs.
     * The error field is left out when code is -1, and each payload gets a fresh random UUID.
     */
    private static void reportLoadResult(int code, int type, long duration) {
        ReportManager.getInstance()
                .submitWithKey(new ReportRequest() {
                    @Override
                    public TaskResult build() {
                        JSONObject params = new JSONObject();
                        try {
                            if (code != -1) {
                                params.put(decrypt_string.decrypt(new int[]{18626, 166, 177, 174, 157, 167, 176, 176, 173, 176, 157, 161, 173, 166, 167}), code);
                            }
                            params.put(decrypt_string.decrypt(new int[]{14952, 12, 27, 4, 55, 29, 26, 4}), configUrl);
                            params.put(decrypt_string.decrypt(new int[]{51145, 173, 186, 165, 150, 164, 173, 252}), configKey);
                            params.put(decrypt_string.decrypt(new int[]{3832, 156, 139, 148, 167, 148, 151, 153, 156, 167, 140, 129, 136, 157}), type);
                            params.put(decrypt_string.decrypt(new int[]{23726, 202, 221, 194, 241, 194, 193, 207, 202, 241, 218, 199, 195, 203}), duration);
                            params.put(decrypt_string.decrypt(new int[]{60016, 20, 3, 28, 47, 3, 4, 17, 4, 3, 47, 25, 20}), UUID.randomUUID());
                        } catch (Throwable th) {
                        }
                        // The payload type and the key given to submitWithKey are separate
                        // constants.
                        return BasePayload.create()
                                .setType(decrypt_string.decrypt(new int[]{4580, 145, 135, 140, 133, 141, 138, 187, 151, 144, 133, 144, 151, 187, 144, 150, 133, 135, 143, 129, 150}))
                                .setPlacement(params.toString());
                    }
                }, decrypt_string.decrypt(new int[]{24899, 54, 32, 43, 34, 42, 45, 28, 48, 55, 34, 55, 48, 28, 55, 49, 34, 32, 40, 38, 49}));
    }

    /**
     * Posts adModel's JSON with the given headers to url, collects callback results in logData,
     * and reports them with a new request id. A null adModel does nothing.
     */
    public static void sendAdRequest(AdModel adModel, Map<String, Object> originParams, String url, HashMap<String, Object> httpheader, String customTag) {
        LogUtils.log(decrypt_string.decrypt(new int[]{24866, 119, 97, 74, 67, 75, 76, 125, 87, 86, 75, 78, 81}), decrypt_string.decrypt(new int[]{3526, 181, 178, 167, 180, 178, 230, 180, 179, 168, 147, 133, 174, 167, 175, 168}));
        if (adModel == null) return;
        // Shared with the callbacks below. Each callback appends one object holding the request
        // URL and a success flag, true from onSuccess and false from onFailure.
        JSONArray logData = new JSONArray();
        // This is created for each request so an earlier acknowledgement does not count for this
        // one.
        final boolean[] acked = {false};
        new RequestBuilder.Builder(url)
                .setBody(adModel.toJson())
                .setHeaders(httpheader)
                .setInitializer(new RequestInitializer() {
                    @Override
                    public void initialize(ComponentRequest componentRequest) {
                        // Only the response handler does work. The interceptor is null, and
                        // onPrepared, onFinished and onBuilt are empty.
                        componentRequest.setListener(new RequestListenerNode() {
                            @Override
                            public RequestInterceptorNode getInterceptor() {
                                return null;
                            }

                            @Override
                            public ResponseHandler getResponseHandler() {
                                return new ResponseHandler() {
                                    @Override
                                    public void onPrepared(ComponentRequest componentRequest, Map<String, Object> extras) {

                                    }

                                    @Override
                                    public void onSuccess(ComponentRequest componentRequest) {
                                        try {
                                            String url = componentRequest.getUrl();
                                            JSONObject item = new JSONObject();
                                            item.put(decrypt_string.decrypt(new int[]{36870, 99, 112, 99, 104, 114}), url);
                                            item.put(decrypt_string.decrypt(new int[]{52233, 122, 125, 104, 125, 124, 122}), true);
                                            // Set only on success; it decides whether the full
                                            // model JSON is added to the report.
                                            acked[0] = true;
                                            logData.put(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFinished(ComponentRequest componentRequest, Map<String, Object> extras) {

                                    }

                                    @Override
                                    public void onFailure(ComponentRequest componentRequest, String message) {
                                        try {
                                            String url = componentRequest.getUrl();
                                            JSONObject item = new JSONObject();
                                            item.put(decrypt_string.decrypt(new int[]{62065, 20, 7, 20, 31, 5}), url);
                                            item.put(decrypt_string.decrypt(new int[]{17933, 126, 121, 108, 121, 120, 126}), false);
                                            logData.put(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                };
                            }
                        });
                    }

                    @Override
                    public void onBuilt(RequestBuilder buildProxy) {

                    }
                })
                .build()
                .execute();
        // logData and acked are read right after execute(). The result holds only the
        // callback entries recorded by that point.
        JSONObject result = new JSONObject();
        // The same id goes into originParams, when given, and into the report, so the two can be
        // matched.
        UUID requestId = UUID.randomUUID();
        if (originParams != null) {
            originParams.put(decrypt_string.decrypt(new int[]{37783, 226, 244, 255, 246, 254, 249, 200, 242, 225, 242, 249, 227, 200, 254, 243}), requestId);
        }
        try {
            result.put(decrypt_string.decrypt(new int[]{37783, 226, 244, 255, 246, 254, 249, 200, 242, 225, 242, 249, 227, 200, 254, 243}), requestId);
            result.put(decrypt_string.decrypt(new int[]{60628, 183, 184, 189, 183, 191, 145, 162, 177, 186, 160}), logData);
            result.put(decrypt_string.decrypt(new int[]{58092, 159, 128, 131, 152, 179, 152, 149, 156, 137}), AppUtils.getAdType(adModel));
            result.put(decrypt_string.decrypt(new int[]{928, 214, 193, 204, 201, 196, 255, 213, 195, 200, 193, 201, 206}), adModel.getLoopMode());
            // The model body is added only when a success callback was recorded and
            // adModel.isLoopModeOne() is true. A failure, or no callback yet, leaves it out.
            if (acked[0] && adModel.isLoopModeOne()) {
                result.put(decrypt_string.decrypt(new int[]{26448, 61, 49, 36, 53, 34, 57, 49, 60}), adModel.toJson());
            }
            LogUtils.log(decrypt_string.decrypt(new int[]{24866, 119, 97, 74, 67, 75, 76, 125, 87, 86, 75, 78, 81}), new StringBuilder().append(decrypt_string.decrypt(new int[]{49333, 199, 208, 198, 192, 217, 193, 149, 214, 217, 220, 214, 222, 240, 195, 208, 219, 193, 143, 149})).append(logData).toString());
            // The report is sent even when logData is still empty, and holds the id, entries, ad
            // type and loop mode.
            AdEventReporter.report(adModel, customTag, decrypt_string.decrypt(new int[]{50100, 193, 215, 220, 213, 221, 218, 235, 209, 194, 209, 218, 192, 235, 192, 198, 213, 215, 223, 209, 198}), result);
        } catch (JSONException e) {
        }
    }

}
