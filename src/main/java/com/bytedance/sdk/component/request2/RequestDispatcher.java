/*
 * Routes calls from script pages to registered native methods. Each call is looked up by key,
 * first among synchronous or streaming handlers and then among task factories. Its page URL is
 * checked through UrlFilter before anything runs. Synchronous handlers return their JSON result
 * inline, while tasks and stream handlers reply later; tasks reply through BaseBridge.sendEvent.
 * Tasks being run are tracked in inFlight so reset can cancel them, and a
 * RouteConfig.RuleException raised while route rules are not yet parsed is caught so the call is
 * queued in pending instead.
 */
package com.bytedance.sdk.component.request2;

import com.common.decrypt_string;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

// 方法的注册及执行
class RequestDispatcher implements ModuleManager.Listener {

    /**
     * Decides the access level of a page URL for a method, and is also how this dispatcher and the
     * builder's metrics get registered as listeners.
     */
    private final UrlFilter router;
    private final BaseBridge responder;
    private final JsonConverter engine;
    private final Reporter reporter;
    /**
     * Taken from the builder's autoInit flag; when true, checkRoute grants PRIVATE without
     * consulting the router.
     */
    private final boolean bypass;
    /**
     * Passed to UrlFilter.resolve, where true is the only case in which the route configuration is
     * consulted.
     */
    private final boolean logEnabled;
    /**
     * Handlers keyed by method name; the synchronous register overload fills it and reset empties
     * it.
     */
    private final Map<String, BaseTask> handlers = new HashMap<>();
    private final Map<String, ResponseTask.TaskFactory> factories = new HashMap<>();
    /**
     * Calls that arrived while route rules were unready; entries are only added here.
     */
    private final List<ConfigInfo> pending = new ArrayList<>();
    /**
     * Tasks started by invokeAsync that have not yet reported back; they are removed in their
     * callbacks and cancelled by reset.
     */
    private final Set<ResponseTask> inFlight = new HashSet<>();

    RequestDispatcher(BridgeBuilder builder, BaseBridge bridge, RouteConfig routeConfig) {
        this.responder = bridge;
        this.engine = builder.converter;
        this.router = new UrlFilter(routeConfig, builder.exposedMethods, builder.hiddenMethods);
        // Registration goes through the router's store, so if that store is null neither listener
        // is added.
        this.router.registerListener(this);
        this.router.registerListener(builder.metrics);

        this.reporter = builder.logger;
        this.logEnabled = builder.logEnabled;
        this.bypass = builder.autoInit;
    }

    // 调用该方法
    Outcome dispatch(ConfigInfo info, JsCallback callback) throws Exception {
        AccessLevel defLevel;
        String logPrefix = decrypt_string.decrypt(new int[]{29100, 252, 201, 222, 193, 197, 223, 223, 197, 195, 194, 140, 200,
                201, 194, 197, 201, 200, 128, 140, 207, 205, 192, 192, 150, 140});
        // Lookup order matters: a key found in handlers that passes the route check but is neither
        // a sync nor a stream handler falls through to the factory map below.
        try {
            BaseTask handler = handlers.get(info.key);
            if (handler != null) {
                // 当前调用的url是否被允许
                defLevel = checkRoute(callback.url, handler);
                // Stored before the null check, so a denied caller sees accessLevel null on its
                // callback.
                callback.accessLevel = defLevel;
                if (defLevel == null) {
                    if (reporter != null) {
                        // Reason code 1 marks a denied URL; code 2 further down marks an unknown
                        // method.
                        reporter.reportFailure(callback.url, info.key, 1);
                    }
                    DebugLog.info(logPrefix + info);
                    throw new CallException(-1);
                } else if (handler instanceof BaseSyncHandler) {
                    // BaseSyncHandler
                    DebugLog.info(decrypt_string.decrypt(new int[]{48819, 227, 193, 220, 208, 214, 192, 192, 218, 221, 212, 147,
                            192, 199, 210, 199, 214, 223, 214, 192, 192, 147, 208, 210, 223, 223, 137, 147}) + info);
                    // success is true only on this path, because the value is converted and
                    // returned inline.
                    return invokeService(info, (BaseSyncHandler) handler, callback);
                } else if (handler instanceof BaseStreamHandler) {
                    // BaseStreamHandler （流式调用类型）
                    DebugLog.info(decrypt_string.decrypt(new int[]{52271, 127, 93, 64, 76, 74, 92, 92, 70, 65, 72, 15, 93, 78,
                            88, 15, 76, 78, 67, 67, 21, 15}) + info);
                    return invokeStream(info, (BaseStreamHandler) handler, defLevel);
                }
            }
            // ResponseTask
            ResponseTask.TaskFactory factory = factories.get(info.key);
            if (factory != null) {
                // A fresh task is created per call and named after the key, so route checks by
                // method name apply to it.
                ResponseTask task = factory.create();
                task.setName(info.key);
                if ( (callback.accessLevel = checkRoute(callback.url, task) ) == null) {
                    // 配置url校验权限不通过
                    DebugLog.info( logPrefix + info);
                    // The denied task is reset before throwing, since it will never be started.
                    task.reset();
                    throw new CallException(-1);
                } else {
                    // 配置url校验权限通过
                    DebugLog.info( decrypt_string.decrypt(new int[]{19952, 160, 130, 159, 147, 149, 131, 131, 153, 158,
                            151, 208, 131, 132, 145, 132, 149, 150, 133, 156, 208, 147, 145, 156, 156, 202, 208}) + info);
                    return invokeAsync(info, task, callback);
                }
            } else {
                // 否则上报方法不存在
                if (reporter != null) {
                    reporter.reportFailure(callback.url, info.key, 2);
                }
                DebugLog.warn(decrypt_string.decrypt(new int[]{40178, 160, 151, 145, 151, 155, 132, 151, 150, 210, 145, 147,
                        158, 158, 200, 210}) + info + decrypt_string.decrypt(new int[]{13937, 93, 81, 19, 4, 5, 81,
                        31, 30, 5, 81, 3, 20, 22, 24, 2, 5, 20, 3, 20, 21, 95}));
                // Null rather than an Outcome tells the caller the method does not exist.
                return null;
            }
        } catch (RouteConfig.RuleException e) {
            // 路由规则尚未就绪，记录该调用
            DebugLog.warn(decrypt_string.decrypt(new int[]{32316, 114, 83, 28, 78, 89, 81, 83, 72, 89, 28, 76, 89, 78, 81, 85, 79,
                    79, 85, 83, 82, 28, 95, 83, 82, 90, 85, 91, 28, 90, 89, 72, 95, 84, 89, 88, 16, 28, 95, 93, 80, 80, 28,
                    76, 89, 82, 88, 85, 82, 91, 6, 28}) + info, e);
            // RuleException is unchecked and comes up from RouteConfig.getRules through UrlFilter
            // and checkRoute.
            pending.add(info);
            // 这里返回的是一个假值，认为是失败
            return new Outcome(false, ScriptLog.getDefaultTag());
        }
    }

    /**
     * Cancels every tracked task, then forgets all registrations and stops listening for module
     * changes, so methods must be registered again before further calls succeed.
     */
    void reset() {
        for (ResponseTask task : inFlight) {
            task.cancel();
        }
        inFlight.clear();
        handlers.clear();
        factories.clear();
        router.unregisterListener(this);
    }

    void register(String name, BaseSyncHandler<?, ?> handler) {
        // The name is set on the handler because the route checks compare lists of method names
        // against getName.
        handler.setName(name);
        handlers.put(name, handler);
        DebugLog.info(decrypt_string.decrypt(new int[]{58142, 84, 109, 92, 108, 119, 122, 121, 123, 62, 109, 106, 127, 106, 123,
                114, 123, 109, 109, 62, 115, 123, 106, 118, 113, 122, 62, 108, 123, 121, 119, 109, 106, 123, 108, 123,
                122, 36, 62}) + name);
    }

    void register(String name, ResponseTask.TaskFactory factory) {
        // Unlike handlers, factories are not named here; dispatch names each task it creates.
        factories.put(name, factory);
        DebugLog.info(decrypt_string.decrypt(new int[]{52270, 100, 93, 108, 92, 71, 74, 73, 75, 14, 93, 90, 79, 90, 75, 72, 91,
                66, 14, 67, 75, 90, 70, 65, 74, 14, 92, 75, 73, 71, 93, 90, 75, 92, 75, 74, 20, 14}) + name);
    }

    private Outcome invokeService(
            ConfigInfo info, BaseSyncHandler handler, JsCallback callback) throws Exception {
        // info.secret is the JSON argument, parsed into the handler's first type argument; the
        // returned object is serialized back with the same converter.
        Object value = handler.execute(parseValue(info.secret, handler), callback);
        return new Outcome(true, ScriptLog.formatString(engine.toJson(value)));
    }

    private Outcome invokeAsync(
            final ConfigInfo info, final ResponseTask request, JsCallback callback) throws Exception {
        // Added before start, so a result delivered during start can still remove it.
        inFlight.add(request);
        Object value = parseValue(info.secret, request);
        request.start(value, callback, new ResponseTask.ResultCallback() {
            @Override
            public void onSuccess(Object value) {
                // With no bridge there is nowhere to send the result, so it is dropped.
                if (responder == null) {
                    return;
                }
                String resultStr = ScriptLog.formatString(engine.toJson(value));
                responder.sendEvent(resultStr, info);
                inFlight.remove(request);
            }
            @Override
            public void onError(Throwable e) {
                if (responder == null) {
                    return;
                }
                // Errors travel the same event channel as results, as a string from
                // ScriptLog.errorToString keyed by the same info.
                String resultStr = ScriptLog.errorToString(e);
                responder.sendEvent(resultStr, info);
                inFlight.remove(request);
            }
        });
        // false here means the answer is not inline; it arrives later through the bridge.
        return new Outcome(false, ScriptLog.getDefaultTag());
    }

    private Outcome invokeStream(ConfigInfo info, BaseStreamHandler handler, AccessLevel defLevel) throws Exception {
        // The stream handler receives the checked access level through StreamContext; the callback
        // passed here defines no overrides.
        handler.handle(info, new StreamContext(info.key, defLevel, new StreamContext.Callback() {}));
        return new Outcome(false, ScriptLog.getDefaultTag());
    }

    private Object parseValue(String value, BaseTask handler) throws JSONException {
        // Element 0 is the first type argument: for a handler declared as extending
        // BaseSyncHandler<Foo, Bar>, the argument JSON is parsed into Foo.
        Type[] types = getTypeArguments(handler);
        return engine.fromJson(value, types[0]);
    }

    // sdk调用时，检验调用方url是否被允许，不允许时返回 null
    private AccessLevel checkRoute(String url, BaseTask task) {
        // Bypass returns PRIVATE even for URLs the router would reject or that have no host.
        if (bypass) {
            return AccessLevel.PRIVATE;
        }
        return router.resolve(logEnabled, url, task);
    }

    private static Type[] getTypeArguments(Object controller) {
        // Only the direct superclass is read, so a handler must itself extend a parameterized
        // class; the cast below throws ClassCastException if that superclass has no type
        // arguments.
        Type type = controller.getClass().getGenericSuperclass();
        if (type == null) {
            throw new IllegalStateException(decrypt_string.decrypt(new int[]{3343, 66, 106, 123, 103, 96, 107, 47, 102,
                    124, 47, 97, 96, 123, 47, 127, 110, 125, 110, 98, 106, 123, 106, 125, 102, 117, 106, 107, 48, 46}));
        }
        return ((ParameterizedType) type).getActualTypeArguments();
    }

    // 方法执行结果
    static final class Outcome {
        boolean success;
        String message;

        private Outcome(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }
}
