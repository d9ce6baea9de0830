/*
 * Lets a bridge call close a UgenoComponent and reports whether it could. register builds one
 * handler from the AdController and a weak reference to the component, both passed in by the
 * caller. execute logs the call, closes the component if it is still reachable, and returns a JSON
 * object whose one boolean field tells whether close was called.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.ugeno.list.UgenoComponent;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsUgenoCloseHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private AdController adController;
    /**
     * The caller creates and passes this weak reference, so the handler does not keep the
     * component alive and must check get() on every call.
     */
    private WeakReference<UgenoComponent> componentRef;

    public static void register(RequestManager requestManager, final AdController adController, WeakReference<UgenoComponent> componentRef) {
        final JsUgenoCloseHandler jsHandler = new JsUgenoCloseHandler(adController, componentRef);
        requestManager.register(decrypt_string.decrypt(new int[]{51310, 30, 15, 27, 29, 11, 60, 11, 25, 15, 28, 10, 45, 1, 27, 0, 26, 42, 1, 25, 0}), jsHandler);
    }


    public JsUgenoCloseHandler(AdController adController, WeakReference<UgenoComponent> componentRef) {
        this.adController = adController;
        this.componentRef = componentRef;
    }

    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{40714, 99, 100, 126, 111, 120, 107, 105, 126}), decrypt_string.decrypt(new int[]{990, 174, 191, 171, 173, 187, 140, 187, 169, 191, 172, 186, 157, 177, 171, 176, 170, 154, 177, 169, 176, 228, 254}));
        JSONObject result = new JSONObject();
        String statusKey = decrypt_string.decrypt(new int[]{58856, 155, 157, 139, 139, 141, 155, 155});
        // Both a null reference and a collected component yield false. true is stored only after
        // close() returns; an exception from close() propagates out of execute with no result
        // written.
        if (componentRef == null || componentRef.get() == null) {
            result.put(statusKey, false);
        } else {
            componentRef.get().close();
            result.put(statusKey, true);
        }
        return result;
    }
}
