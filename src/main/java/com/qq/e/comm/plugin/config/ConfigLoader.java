/*
 * Loads a configuration text, decrypts it, parses it into a JSON object and delivers that object
 * to a callback. load tries three sources in order: a cache file in the plugin temp directory
 * named from the URL, then a GET of the URL through the shared task executor, then the subclass
 * default text. The default is also used whenever the URL, file name, download or status is
 * unusable. applyContent parses under the instance lock and sets the loaded flag only for
 * non-default content. After that flag is set, later load calls hand back the stored object
 * without reading the file or the network.
 */
package com.qq.e.comm.plugin.config;

import android.text.TextUtils;

import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.TaskExecutor;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 从本地缓存或网络加载加密配置，失败时使用默认配置
 */
abstract class ConfigLoader {

    /**
     * 日志 tag
     */
    private static final String logTag = "a";

    /**
     * 用标志位确保只加载一次
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * 当前已解析的配置
     */
    private volatile JSONObject config;

    /**
     * 加载回调
     */
    interface ConfigCallback {
        void onConfigLoaded(JSONObject _cfg);
    }

    /**
     * 加载配置
     *
     * @param _cb 回调
     */
    void load(final ConfigCallback _cb) {
        // 已加载过则直接回调当前配置
        if (loaded.get()) {
            // Every caller after a successful load receives the same stored object reference, not
            // a fresh parse.
            if (null != _cb) {
                _cb.onConfigLoaded(config);
            }
            return;
        }

        final String url = getUrl();
        if (TextUtils.isEmpty(url)) {
            applyContent(getDefaultConfig(), _cb);
            return;
        }

        // If no file name can be derived from the URL, both the cache file and the network are
        // skipped.
        final String fileName = FileUtil.toSafeKey(url);
        if (TextUtils.isEmpty(fileName)) {
            applyContent(getDefaultConfig(), _cb);
            return;
        }

        final File cacheFile = new File(FileUtil.getPluginTmpDir(), fileName);
        final String content = FileUtil.readFileAsString(cacheFile);
        // A non-empty cache file is applied with no network request, whatever its decryption
        // result turns out to be.
        if (!TextUtils.isEmpty(content)) {
            applyContent(content, _cb);
            return;
        }

        final BytesRequest bytesRequest = new BytesRequest(url, HttpRequest.HttpMethod.GET, null);
        TaskExecutor.getInstance()
                .execute(
                        bytesRequest,
                        RequestPriority.NORMAL,
                        new NetworkErrorHandler() {

                            @Override
                            public void onError(HttpRequest _r, int _statusCode, Exception _e) {
                                // Transport errors log the exception and fall back to the default
                                // text without reporting a status.
                                Logger.debug(logTag, _e.getMessage(), _e);
                                applyContent(getDefaultConfig(), _cb);
                            }

                            @Override
                            public void onResponse(HttpRequest _r, HttpResponse _pr) {
                                final int statusCode = _pr.getStatusCode();

                                if (200 == statusCode) {
                                    try {
                                        String s = _pr.getBodyString();
                                        if (!TextUtils.isEmpty(s)) {
                                            applyContent(s, _cb);
                                            // The body is cached only when the flag is set after
                                            // applying it, which requires the body to decrypt to a
                                            // non-empty string that parses. A body that fails is
                                            // not written, so the next load fetches again.
                                            if (loaded.get()) {
                                                // Locking on the class object serializes cache
                                                // writes across every ConfigLoader subclass, not
                                                // just this instance.
                                                synchronized (ConfigLoader.class) {
                                                    FileUtil.writeStringSafe(cacheFile, s);
                                                }
                                            }
                                            return;
                                        }
                                    } catch (Exception _e) {
                                        Logger.debug(_e.getMessage(), _e);
                                    }
                                } else {
                                    // Only non-200 statuses are reported here, carrying this
                                    // loader's priority value and the status code.
                                    ReportManager.report(9200019, null, getPriority(), statusCode, null);
                                }

                                // Reached after a non-200 status, an empty body, or an exception
                                // while reading or applying the body.
                                applyContent(getDefaultConfig(), _cb);
                            }
                        }
                );
    }

    /**
     * 应用文本配置
     *
     * @param _content 文本配置
     * @param _cb      回调
     */
    private void applyContent(final String _content, ConfigCallback _cb) {
        // The instance lock keeps calls from the network thread and the caller thread one at a
        // time. The callback also runs while the lock is held.
        synchronized (this) {
            // This is a reference comparison, so it matches only when the passed string is the
            // same instance getDefaultConfig returns now. When it matches and a config exists, the
            // existing object is reused, even one that came from the network.
            if (_content == getDefaultConfig() && null != config) {
                // 这样不会浪费一次JSONObject的初始化
            } else {
                try {
                    final String decrypted = CipherUtil.decryptString(_content);
                    if (!TextUtils.isEmpty(decrypted)) {
                        config = new JSONObject(decrypted);

                        // The same reference check keeps default content from setting the flag, so
                        // a later load still tries the cache and the network.
                        if (_content != getDefaultConfig()) {
                            // 不是加载默认配置，就更新标志位
                            loaded.set(true);
                        }
                    }
                } catch (Exception _e) {
                    // 吃掉异常，保证总有一份空配置被分配
                }

                // A decryption failure, an empty result or a JSON error keeps any previous config,
                // or else installs an empty object. This way the callback never gets null from
                // this method.
                if (null == config) {
                    config = new JSONObject();
                }
            }

            if (null != _cb) {
                _cb.onConfigLoaded(config);
            }
        }
    }

    /**
     * 获取 URL，为空时直接使用默认配置
     *
     * @return URL 或空
     */
    protected abstract String getUrl();

    /**
     * 获取默认配置
     *
     * @return 默认配置文本
     */
    protected abstract String getDefaultConfig();

    /**
     * 返回配置标识，在请求失败上报时使用
     *
     * @return 配置标识
     */
    protected abstract int getPriority();
}
