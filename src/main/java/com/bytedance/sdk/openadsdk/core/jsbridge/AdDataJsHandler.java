/*
 * Handles an ad-data message from JavaScript. It parses the JSON params into an AdModel and reads
 * an optional position. If the model has no DSP info, it fills that in from the model's native
 * template, then passes the model and position to the AdController, which it holds weakly. On
 * success it answers with a JSON object whose single entry holds 200. If the controller has been
 * collected it delivers null instead. With null params or a model that fails to parse, it returns
 * without delivering anything.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.AdItemInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateData;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 广告数据 JS Handler。
 * <p>
 * 解析 JS 传来的广告数据并交给 AdController 处理。
 */
public class AdDataJsHandler extends ResponseTask<JSONObject, JSONObject> {

    // 弱引用持有 AdController，避免内存泄漏
    private WeakReference<AdController> handlerRef;

    public AdDataJsHandler(AdController handler) {
        handlerRef = new WeakReference<>(handler);
    }

    /**
     * 注册到 RequestManager。
     */
    public static void register(RequestManager requestManager, final AdController handler) {
        // The factory captures handler, so every task it creates wraps that same controller in its
        // own weak reference.
        requestManager.register(decrypt_string.decrypt(new int[]{42392,251,247,245,245,247,246,219,247,246,238,253,234,236}), new ResponseTask.TaskFactory() {
            @Override
            public ResponseTask create() {
                return new AdDataJsHandler(handler);
            }
        });
    }

    @Override
    protected void execute(JSONObject params, JsCallback jsCallback) throws Exception {
        if (SdkManager.getInstance().isDebugMode()) {
            // The log text is only built in debug mode. A null params value is logged through a
            // fixed placeholder string, so toString is never called on null.
            LogUtils.debug(decrypt_string.decrypt(new int[]{12293,86,96,107,97,70,106,104,104,96,119,102,96,73,100,107,97,108,107,98,85,100,98,96,72,96,113,100}),decrypt_string.decrypt(new int[]{45515,144,129,152,137,230,153,142,154,150,235,189,174,185,184,162,164,165,241,235,248,235,175,170,191,170,246}) + (params != null ? params.toString() : decrypt_string.decrypt(new int[]{60763})));
        }
        if (handlerRef == null) {
            return;
        }
        // A weak reference does not keep the controller reachable, so get() can return null once
        // it has been collected. That case answers the caller with deliverNull rather than
        // returning silently like the other early exits.
        AdController adController = handlerRef.get();
        if (adController == null) {
            deliverNull();
            return;
        }
        if (params == null) {
            return;
        }
        AdModel d = AdModelParser.parse(params);
        // A missing or non-integer value gives -1, which is passed on to onAdData unchanged.
        int position = params.optInt(decrypt_string.decrypt(new int[]{11262,148,161,146,151,136,155,161,141,159,159,141,161,142,159,140,159,147,161,151,144,138,155,140,159,157,138,151,145,144,161,138,135,142,155}), -1);
        if (d == null) {
            return;
        }
        // 若 dspInfo 为空，则尝试从模板数据中取
        if (d.getDspInfo() == null) {
            // This only fills a gap: existing DSP info is never overwritten. A null template or a
            // null template JSON leaves it null.
            TemplateData templateData = d.getNativeTemplate();
            if (templateData != null) {
                JSONObject templateJson = templateData.toJson();
                if (templateJson != null) {
                    d.setDspInfo(AdItemInfo.fromJson(templateJson));
                }
            }
        }
        // 交给 AdController 处理
        adController.onAdData(d, position);
        // The reply is built only after onAdData returns. If building it throws, the error is only
        // logged and the caller receives no result.
        try {
            final JSONObject rst = new JSONObject();
            rst.put(decrypt_string.decrypt(new int[]{33837,78,66,73,72}), 200);
            deliverResult(rst);
        } catch (Exception e) {
            LogUtils.info(decrypt_string.decrypt(new int[]{14517,205,208,212,198,204}), e.getMessage());
        }
    }

    @Override
    protected void onCancelled() {
    }
}
