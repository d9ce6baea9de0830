/*
 * Lets a bridge call refresh a UgenoComponent and returns whether the refresh was triggered.
 * register creates one handler holding the AdController and a caller-supplied weak reference to
 * the component. Each execute writes a debug log entry, calls refresh() if the component is still
 * reachable, and answers with a JSON object holding one boolean under a key from decrypt_string.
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

public class JsUgenoRefreshHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    private AdController adController;
    /**
     * Shared with the caller who built it; a collected component is noticed only when get()
     * returns null during a call.
     */
    private WeakReference<UgenoComponent> componentRef;

    public static void register(RequestManager requestManager, final AdController adController, WeakReference<UgenoComponent> componentRef) {
        final JsUgenoRefreshHandler jsHandler = new JsUgenoRefreshHandler(adController, componentRef);
        requestManager.register(decrypt_string.decrypt(new int[]{3960, 10, 29, 11, 13, 21, 29, 42, 29, 15, 25, 10, 28, 59, 23, 13, 22, 12, 60, 23, 15, 22}), jsHandler);
    }


    public JsUgenoRefreshHandler(AdController adController, WeakReference<UgenoComponent> componentRef) {
        this.adController = adController;
        this.componentRef = componentRef;
    }

    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        Log.d(decrypt_string.decrypt(new int[]{32385, 232, 239, 245, 228, 243, 224, 226, 245}), decrypt_string.decrypt(new int[]{41515, 66, 69, 93, 68, 64, 78, 17, 11, 89, 78, 88, 94, 70, 78, 121, 78, 92, 74, 89, 79, 104, 68, 94, 69, 95, 111, 68, 92, 69}));

        JSONObject result = new JSONObject();
        String statusKey = decrypt_string.decrypt(new int[]{12188, 239, 233, 255, 255, 249, 239, 239});
        // false covers both a null reference and a collected component. true is stored only after
        // refresh() returns, so an exception from refresh() propagates out of execute with no
        // result written.
        if (componentRef == null || componentRef.get() == null) {
            result.put(statusKey, false);
        } else {
            componentRef.get().refresh();
            result.put(statusKey, true);
        }
        return result;
    }
}
