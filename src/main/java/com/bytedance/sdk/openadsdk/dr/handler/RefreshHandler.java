/*
 * Registers a synchronous handler that calls refresh on the AdController. Unlike the task-based
 * handlers, a single instance is registered and reused for every call. Every path returns a new
 * empty JSONObject, so the caller cannot tell whether refresh ran.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RefreshHandler extends BaseSyncHandler<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;

  public static void register(RequestManager requestManager,
      final AdController adController) {
    RefreshHandler handler = new RefreshHandler(adController);
    requestManager.register(decrypt_string.decrypt(new int[]{5845, 186, 165, 176, 187, 133, 185, 180, 172, 180, 183,
        185, 176}), handler);
  }

  public RefreshHandler(AdController ad) {
    adRef = new WeakReference<>(ad);
  }

  @Override public JSONObject execute(JSONObject request, JsCallback callback)
      throws Exception {
    JSONObject response = new JSONObject();
    if (adRef == null || adRef.get() == null) {
      return response;
    }
    // get() is called again after the first check, and the weak reference may be cleared in
    // between, which is why the result is checked for null once more.
    final AdController adController = adRef.get();
    if (null == adController) {
      return response;
    }
    adController.refresh();
    return response;
  }

}
