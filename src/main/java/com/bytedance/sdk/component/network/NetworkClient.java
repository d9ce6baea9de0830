/*
 * Wraps one configured HttpClient that every request and download object it creates shares, and
 * ties the client to a per-id configuration entry in ConfigManager. Builder collects timeouts in
 * milliseconds, a logging flag, extra interceptors and an allowed-host set, and the private
 * constructor turns them into the HttpClient. initialize must run before warmUp, because it stores
 * the numeric id from the ConfigListener that warmUp uses to look up settings. warmUp then decides
 * from the current process whether those settings are prepared and started.
 */
package com.bytedance.sdk.component.network;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.Interceptor;
import com.bytedance.sdk.component.download.file.BytesRequest;
import com.bytedance.sdk.component.download.file.DownloadFileTask;
import com.bytedance.sdk.component.download.file.HttpRequest;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.lb.settings.ConfigListener;
import com.bytedance.sdk.component.lb.settings.ConfigManager;
import com.bytedance.sdk.component.lb.settings.LocationReporter;
import com.bytedance.sdk.component.network.settings.LoggingInterceptor;
import com.bytedance.sdk.component.network.util.NetLogger;
import com.bytedance.sdk.component.utils.NetUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 网络客户端类。
 * 用户应该通过 {@link Builder} 创建 {@code NetworkClient} 的实例。
 * 如：
 * <pre>
 * NetworkClient client = new NetworkClient.Builder().build();
 * client.initialize(context, isBoe, listener);
 * </pre>
 */
public class NetworkClient {

    private HttpClient httpClient;
    /**
     * Stays 0 until initialize sets it, so calling warmUp earlier looks up settings under id 0.
     */
    private int clientId;

    /**
     * Null when logging is disabled; kept so initialize can later hand it the client id.
     */
    private LoggingInterceptor loggingInterceptor;

    private NetworkClient(Builder builder) {

        HttpClient.Builder httpBuilder = new HttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);

        // The logging interceptor is given to the HttpClient builder before any interceptor added
        // through Builder.addInterceptor.
        if (builder.loggingEnabled) {
            loggingInterceptor = new LoggingInterceptor();
            httpBuilder.addInterceptor(loggingInterceptor);
        }
        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            // Caller interceptors are added in the order addInterceptor received them.
            for (Interceptor interceptor : builder.interceptors) {
                httpBuilder.addInterceptor(interceptor);
            }
        }

        if (builder.extras != null) {
            httpBuilder.setExtras(builder.extras);
        }

        // Passed even when null, which is the case if setAllowedHosts was never called.
        httpBuilder.setAllowedHosts(builder.allowedHosts);

        this.httpClient = httpBuilder.build();
    }

    /**
     * Throws IllegalArgumentException for a null context or listener, with a message from
     * decrypt_string.
     */
    public void initialize(Context context, boolean isBoe, ConfigListener configListener) {
        if (context == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{37469, 41, 47, 36, 20, 51, 52, 41, 28, 57, 9, 9, 19, 56, 41, 125, 62, 50, 51, 41, 56, 37, 41, 125, 52, 46, 125, 51, 40, 49, 49}));
        }
        if (configListener == null) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{64425, 221, 219, 208, 224, 199, 192, 221, 232, 205, 253, 253, 231, 204, 221, 137, 224, 253, 253, 232, 205, 231, 204, 221, 237, 204, 217, 204, 199, 205, 137, 192, 218, 137, 199, 220, 197, 197}));
        }

        clientId = configListener.getNumericId();
        if (loggingInterceptor != null) {
            // Gives the logging interceptor the same id that keys this client's ConfigManager
            // entry.
            loggingInterceptor.setClientId(clientId);
        }
        // The enabled flag and listener are set on the config for this id before init runs, and
        // init is told whether the current process is the main one.
        ConfigManager.getInstance().getConfig(clientId).setEnabled(isBoe);
        ConfigManager.getInstance().getConfig(clientId).setListener(configListener);
        ConfigManager.getInstance().getConfig(clientId).init(context, NetUtils.isMainProcess(context));
    }

    /**
     * 预热方法。
     * 需要在 {@link #initialize(Context, boolean, ConfigListener)} 后调用。
     *
     * @param context       Context
     * @param isKeepProcess 非主进程时是否也执行预热
     */
    public void warmUp(Context context, boolean isKeepProcess) {
        // Turns LocationReporter on globally, whatever the process.
        LocationReporter.setEnabled(true);

        // Traced by case: a non-main process prepares and starts settings once if its name has a
        // special suffix or isKeepProcess is true, and otherwise does nothing. The main process
        // always reaches the second prepare and start, and if its name also matched a suffix, it
        // would run both steps twice.
        if (isSpecialProcess(context) || (!NetUtils.isMainProcess(context) && isKeepProcess)) {
            ConfigManager.getInstance().getSettings(clientId, context).prepare();
            ConfigManager.getInstance().getSettings(clientId, context).start();
        }
        if (!NetUtils.isMainProcess(context)) {
            return;
        }
        ConfigManager.getInstance().getSettings(clientId, context).prepare();
        ConfigManager.getInstance().getSettings(clientId, context).start();
    }

    /**
     * 进行 setUp 操作。
     */
    public static void setUp() {
        // Static and global: raises NetLogger to DEBUG for every client, independent of any
        // instance.
        NetLogger.setLevel(NetLogger.Level.DEBUG);
    }


    /**
     * 创建 {@link HttpRequest}。
     */
    public HttpRequest newHttpRequest() {
        // Each factory below hands out a new object built on the same shared httpClient.
        return new HttpRequest(httpClient);
    }

    /**
     * 创建 {@link QueryRequest}。
     */
    public QueryRequest newQueryRequest() {
        return new QueryRequest(httpClient);
    }

    /**
     * 创建 {@link DownloadFileTask}。
     */
    public DownloadFileTask newDownloadFileTask() {
        return new DownloadFileTask(httpClient);
    }


    /**
     * 是否是特殊进程
     *
     * @param context Context
     * @return boolean
     */
    private static boolean isSpecialProcess(Context context) {
        // A null process name counts as not special; the two suffixes come from decrypt_string.
        String processName = NetUtils.getProcessName(context);
        return processName != null && (processName.endsWith(decrypt_string.decrypt(new int[]{18923, 209, 155, 158, 152, 131}))
                || processName.endsWith(decrypt_string.decrypt(new int[]{14593, 59, 113, 116, 114, 105, 114, 100, 115, 119, 104, 98, 100})));
    }

    /**
     * 创建 {@link BytesRequest}。
     */
    public BytesRequest newBytesRequest() {
        return new BytesRequest(httpClient);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 网络客户端{@link NetworkClient}的 Builder 类，调用 {@link #build()} 可以得到 {@link NetworkClient}。
     */
    public static final class Builder {
        /**
         * Defaults are logging on and 10000 ms for each of the three timeouts.
         */
        boolean loggingEnabled = true;
        final List<Interceptor> interceptors = new ArrayList<>();
        int connectTimeout = 10000;
        int writeTimeout = 10000;
        int readTimeout = 10000;
        private Bundle extras;
        private Set<String> allowedHosts;

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            // For example, 3 with TimeUnit.SECONDS is stored as 3000 after toTimeoutMillis
            // validates it.
            connectTimeout = toTimeoutMillis(decrypt_string.decrypt(new int[]{54853, 49, 44, 40, 32, 42, 48, 49}), timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            writeTimeout = toTimeoutMillis(decrypt_string.decrypt(new int[]{29165, 153, 132, 128, 136, 130, 152, 153}), timeout, unit);
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            readTimeout = toTimeoutMillis(decrypt_string.decrypt(new int[]{32437, 193, 220, 216, 208, 218, 192, 193}), timeout, unit);
            return this;
        }

        /**
         * Sets whether the logging interceptor is added to the client.
         *
         * @param loggingEnabled true to add it, false to leave it out
         */
        public Builder setLoggingEnabled(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        /**
         * 添加一个{@link Interceptor}。
         */
        public Builder addInterceptor(Interceptor interceptor) {
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder setAllowedHosts(Set<String> allowedHosts) {
            this.allowedHosts = allowedHosts;
            return this;
        }

        /**
         * Converts to whole milliseconds and rejects bad input with exceptions named after the
         * setting. A negative timeout throws IllegalArgumentException, and a null unit throws
         * NullPointerException from requireNonNull. A value over Integer.MAX_VALUE ms also throws,
         * since the result is cast to int. Zero is accepted and returned as 0.
         */
        private static int toTimeoutMillis(String name, long timeout, TimeUnit unit) {
            if (timeout < 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{1429, 181, 169, 181, 165}));
            }

            Objects.requireNonNull(unit, decrypt_string.decrypt(new int[]{57693, 40, 51, 52, 41, 125, 96, 96, 125, 51, 40, 49, 49}));

            long millis = unit.toMillis(timeout);

            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{20979, 211, 135, 156, 156, 211, 159, 146, 129, 148, 150, 221}));
            }

            // A positive timeout that truncates to zero, such as 999 microseconds (toMillis gives
            // 0), is rejected, while an explicit 0 passes.
            if (millis == 0 && timeout > 0) {
                throw new IllegalArgumentException(name + decrypt_string.decrypt(new int[]{28774, 70, 18, 9, 9, 70, 21, 11, 7, 10, 10, 72}));
            }

            return (int) millis;
        }

        /**
         * 构造 {@link NetworkClient}
         */
        public NetworkClient build() {
            // Each call constructs a new HttpClient and, with logging on, a new
            // LoggingInterceptor, reading the builder's current fields at that moment.
            return new NetworkClient(this);
        }
    }
}
