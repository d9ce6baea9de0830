/*
 * Holds one lazily created shared instance with an on/off flag kept in a static AtomicBoolean, and
 * offers two static methods that turn a client builder into a NetClient. A NetClient.Builder gives
 * a UrlConnectionClient, and an HttpClient.Builder gives a RequestAdapter from the clientstack
 * package. The flag is static, so every caller sees the same value whichever instance reference it
 * holds. setEnabled logs the new value before storing it.
 */
package com.bytedance.sdk.component.net.core.adapter;

import android.util.Log;

import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.core.NetClient;
import com.bytedance.sdk.component.net.core.adapter.urlconnection.UrlConnectionClient;
import com.common.decrypt_string;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 客户端工厂类
 * 提供网络请求客户端的创建和管理功能
 */
public class ClientFactory {

    /** 单例实例 - 使用volatile确保多线程可见性 */
    private static volatile ClientFactory instance;
    /** 客户端启用状态标志 */
    private static AtomicBoolean enabled = new AtomicBoolean(true);

    /**
     * 私有构造函数 - 防止外部直接实例化
     */
    private ClientFactory() {

    }

    /**
     * 获取ClientFactory单例实例
     * @return ClientFactory实例
     */
    public static ClientFactory getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each building one; volatile makes the finished
        // object visible to other threads.
        if (instance == null) {
            synchronized (ClientFactory.class) {
                if (instance == null) {
                    instance = new ClientFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 设置客户端启用状态
     * @param t 是否启用客户端
     */
    public void setEnabled(boolean t) {
        String title = decrypt_string.decrypt(new int[]{15427, 48, 38, 55, 99, 54, 48, 38, 12, 40, 11, 55, 55, 51, 121});
        String txt = title + t;
        Log.i(
                decrypt_string.decrypt(new int[]{60856, 246, 221, 204, 251, 212, 209, 221, 214, 204, 249, 220, 217, 200, 204, 221, 202}),
                txt
        );
        enabled.set(t);
    }

    /**
     * 检查客户端是否启用
     * @return true表示启用，false表示禁用
     */
    public boolean isEnabled() {
        // The field is set at class load and never reassigned in this class, so this returns the
        // last value passed to setEnabled, initially true.
        return enabled == null ? true : enabled.get();
    }

    /**
     * 创建基于HttpURLConnection的客户端
     * @param builder 客户端构建器
     * @return 客户端实例
     */
    public static NetClient createRequest(NetClient.Builder builder) {
        return new UrlConnectionClient(builder);
    }

    /**
     * 创建基于HttpClient的客户端
     * @param builder HttpClient构建器
     * @return 客户端实例
     */
    public static NetClient createRequest(HttpClient.Builder builder) {
        return new com.bytedance.sdk.component.net.core.adapter.clientstack.RequestAdapter(builder);
    }
}
