/*
 * Asynchronous bridge task that asks a weakly held AdController to refreshState. register installs
 * a factory, so each request gets its own task over the same controller. The request payload does
 * not shape the refresh.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TriggerHandler extends ResponseTask<JSONObject, JSONObject> {

    private WeakReference<AdController> adRef;

    public static void register(RequestManager requestManager, final AdController adCore) {
        requestManager.register(decrypt_string.decrypt(new int[]{18541, 4, 0, 0, 8, 31, 30, 4, 27, 8, 59, 4, 9, 8, 2, 61, 12, 10, 8, 47, 12, 14, 6}), new ResponseTask.TaskFactory() {
            @Override
            public ResponseTask create() {
                return new TriggerHandler(adCore);
            }
        });
    }

    public TriggerHandler(AdController adCore) {
        adRef = new WeakReference<AdController>(adCore);
    }

    @Override
    protected void execute(JSONObject object, final JsCallback callback) throws Exception {
        // A controller collected before this check ends the task without any delivery.
        if (adRef == null || adRef.get() == null) {
            return;
        }
        AdController jiqi = adRef.get();
        // Covers collection between the two get() calls; only this path calls deliverNull.
        if (jiqi == null) {
            deliverNull();
            return;
        }
        // Nothing is delivered after the refresh.
        jiqi.refreshState();
    }

    @Override
    protected void onCancelled() {

    }
}
