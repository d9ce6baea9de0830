/*
 * Wraps a download plugin from PluginFactory behind a lazily created singleton. Call init first:
 * until it sets the plugin field, isPluginInited logs a message and returns false, so isSupport
 * answers false and download forwards nothing. download logs a fixed message after every call,
 * whether or not it reached the plugin.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IDownload;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;

/**
 * @Description: 下载插件类
 */
public class YDDownload {
    /**
     * Created on the first getInstance call; the null check is not synchronized.
     */
    private static YDDownload instance; // 单例模式实例
    /**
     * Null until init runs, and still null afterwards if the factory returns null.
     */
    private IDownload downloadPlugin;   // 下载插件实例

    private YDDownload() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取单例实例
     *
     * @return 返回YDDownload的单例实例
     */
    public static YDDownload getInstance() {
        if (instance == null) {
            instance = new YDDownload();
        }
        return instance;
    }

    /**
     * 初始化下载插件
     */
    public void init() {
        // Asks the factory for plugin id 6; the cast throws ClassCastException if the returned
        // object does not implement IDownload.
        downloadPlugin = (IDownload) PluginFactory.getInstance().initPlugin(6);
    }

    /**
     * 检查下载插件是否支持指定方法
     *
     * @param methodName 方法名
     * @return 如果支持该方法则返回true，否则返回false
     */
    public boolean isSupport(String methodName) {
        if (isPluginInited()) {
            return downloadPlugin.isSupportMethod(methodName);
        } else {
            return false;
        }
    }

    /**
     * 执行下载操作，参数原样交给下载插件
     */
    public void download(String url, boolean log, boolean isSuccess) {
        if (isPluginInited()) {
            downloadPlugin.download(url, log, isSuccess);
        }
        // Runs on both branches, so this log line appears even when no plugin received the call.
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{59715, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 110, 26, 7,
                7, 44, 52, 45, 47, 44, 34, 39, 99, 39, 44, 52, 45, 47, 44, 34, 39, 107, 106, 110, 110, 110, 110, 110,
                110, 110, 110, 110, 110, 110}));
    }

    /**
     * 检查下载插件是否已初始化
     *
     * @return 如果插件已初始化则返回true，否则返回false
     */
    private boolean isPluginInited() {
        // Shared guard for isSupport and download; it logs a message each time it finds the plugin
        // missing.
        if (downloadPlugin == null) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{2676, 32, 28, 17, 84, 16, 27, 3, 26, 24, 27, 21, 16, 84, 4, 24,
                    1, 19, 29, 26, 84, 29, 7, 84, 26, 27, 0, 84, 29, 26, 29, 0, 17, 16, 84, 27, 6, 84, 29, 26, 29, 0,
                    17, 16, 84, 18, 21, 29, 24, 17, 16, 90}));
            return false;
        }
        return true;
    }
}
