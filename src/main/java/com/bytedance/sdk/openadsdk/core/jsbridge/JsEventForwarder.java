/*
 * Forwards a JavaScript event's params, unchanged and without a null check, to the AdController's
 * onJsEvent. The controller is held through a weak reference; if it has been collected, the task
 * delivers null instead. register installs a factory whose tasks all wrap the same captured
 * controller.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * JS 事件转发 Handler。
 * 将 JS 传来的事件交给 AdController 处理。
 */
public class JsEventForwarder extends ResponseTask<JSONObject, JSONObject> {

    // 弱引用持有 AdController，避免内存泄漏
    private WeakReference<AdController> handlerRef;

    public JsEventForwarder(AdController handler) {
        handlerRef = new WeakReference<>(handler);
    }

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager, final AdController handler) {
        requestManager.register(decrypt_string.decrypt(new int[]{12358,40,35,49,5,42,47,37,45,3,48,35,40,50}), new ResponseTask.TaskFactory() {
            @Override
            public ResponseTask create() {
                return new JsEventForwarder(handler);
            }
        });
    }

    @Override
    protected void execute(JSONObject params, JsCallback jsCallback) throws Exception {
        // handlerRef is set in the constructor and never reassigned, so only get() can yield null
        // here.
        AdController clientEventHandler = handlerRef.get();
        if (clientEventHandler == null) {
            deliverNull();
            return;
        }
        clientEventHandler.onJsEvent(params);
    }

    @Override
    protected void onCancelled() {
    }
}
