/*
 * Front object for a native-to-web bridge. The constructor picks a BaseBridge from the
 * BridgeBuilder, initializes it, and sets the global DebugLog and ScriptLog flags from the same
 * config. Handlers are registered by name: BaseSyncHandler for synchronous work,
 * ResponseTask.TaskFactory for asynchronous work. put sends data through the bridge. Each public
 * call checks released first. release destroys the bridge and then calls finish on every collected
 * Finishable.
 */
package com.bytedance.sdk.component.request2;

import com.bytedance.sdk.component.utils.JsonEngine;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求管理器，管理和分发 Web 端的请求
 */
public class RequestManager {

    /**
     * Static and shared by all instances. When set, and the config enables logging, it supplies
     * the RouteConfig looked up by the config's defaultTag.
     */
    static ModuleManager hook = null;

    /**
     * 初始化配置构造器
     *
     * @param jsonEngine Json 解析引擎
     */
    public static BridgeBuilder newConfig(JsonEngine jsonEngine) {
        return new BridgeBuilder(jsonEngine);
    }

    private final List<Finishable> callbacks = new ArrayList<>();
    private final BridgeBuilder config;
    private final JsonEngine converter;
    private final BaseBridge handler;
    private volatile boolean released = false;
    private RequestObserver observer;

    RequestManager(BridgeBuilder config) {
        this.config = config;

        RouteConfig debuggerModule = null;
        // Without both conditions, initialize receives a null debugger module.
        if (config.logEnabled && hook != null) {
            debuggerModule = hook.getModule(config.defaultTag);
        }

        // 初始化
        if (config.webView != null) {
            // With a webView, a missing bridge defaults to a new WebViewBridge. Without a webView,
            // config.bridge must be non-null, or the initialize call below throws
            // NullPointerException.
            if (config.bridge == null) {
                handler = new WebViewBridge();
            } else {
                handler = config.bridge;
            }
        } else {
            handler = config.bridge;
        }

        handler.initialize(config, debuggerModule);
        converter = config.webView;
        // config.settings is the only Finishable added here. release calls its finish, and skips
        // it if it is null.
        callbacks.add(config.settings);

        // Both flags are static, so the most recently constructed manager decides logging for
        // every manager.
        DebugLog.setEnabled(config.debuggable);
        ScriptLog.setDebugEnabled(config.strict);
    }

    /**
     * 向 Web 端发送数据
     *
     * @param name   待发送消息名称
     * @param object 待发送的数据
     */
    public <T> void put(String name, T object) {
        assertNotReleased();

        handler.sendCallback(name, object);
    }

    /**
     * 创建并注册一个同步类型事件
     *
     * @param name    注册名称
     * @param handler 同步处理函数
     */
    public RequestManager register(String name,
                                   BaseSyncHandler<?, ?> handler) {
        return register(name, null, handler);
    }

    /**
     * 创建并注册一个同步类型事件
     *
     * @param name    注册名称
     * @param tag     注册标签（未使用）
     * @param handler 同步处理函数
     */
    public RequestManager register(String name,
                                   String tag,
                                   BaseSyncHandler<?, ?> handler) {
        assertNotReleased();

        // Registration is delegated to the bridge's defaultHandler. How a duplicate name is
        // handled is decided there.
        this.handler.defaultHandler.register(name, handler);

        // The observer is notified only after registration, and is skipped while it is null.
        if (this.observer != null) {
            this.observer.onRegistered(name);
        }

        return this;
    }

    /**
     * 创建并注册一个异步类型事件
     *
     * @param name        注册名称
     * @param taskFactory 异步处理工厂
     */
    public RequestManager register(String name,
                                   ResponseTask.TaskFactory taskFactory) {
        return register(name, null, taskFactory);
    }

    /**
     * 创建并注册一个异步类型事件
     *
     * @param name        注册名称
     * @param tag         注册标签（未使用）
     * @param taskFactory 异步处理工厂
     */
    public RequestManager register(String name,
                                   String tag,
                                   ResponseTask.TaskFactory taskFactory) {
        assertNotReleased();

        this.handler.defaultHandler.register(name, taskFactory);
        if (this.observer != null) {
            this.observer.onRegistered(name);
        }

        return this;
    }

    public void release() {
        // A second call returns here, so destroy and finish are not repeated on sequential calls.
        if (released) {
            return;
        }
        handler.destroy();
        // released is set only after destroy returns. If destroy throws, the flag stays false and
        // no callback is finished.
        released = true;
        for (Finishable callback : callbacks) {
            if (callback != null) {
                callback.finish();
            }
        }
    }

    private void assertNotReleased() {
        // After release, put and register throw only when DebugLog is enabled. Otherwise they go
        // on to use the destroyed bridge.
        if (released) {
            DebugLog.rethrowIfEnabled(
                    new IllegalStateException(decrypt_string.decrypt(new int[]{46544, 154, 163, 146, 162, 185, 180, 183, 181, 226, 240, 185, 163, 240, 177, 188, 162, 181, 177, 180, 169, 240, 162, 181, 188, 181, 177, 163, 181, 180, 241, 241, 241}))
            );
        }
    }
}
