/*
 * Registers a synchronous handler that calls updatePlayState on the weakly held AdController. The
 * same instance serves every call. Each path returns a new empty JSONObject, and a collected
 * controller makes the call a no-op.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateHandler extends BaseSyncHandler<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;

  public static void register(RequestManager requestManager,
      final AdController adController) {
    UpdateHandler handler = new UpdateHandler(adController);
    requestManager.register(decrypt_string.decrypt(new int[]{764, 142, 153, 139, 157, 142, 152, 172, 144, 157, 133,
        189, 155, 157, 149, 146}), handler);
  }

  public UpdateHandler(AdController ad) {
    adRef = new WeakReference<>(ad);
  }

  @Override public JSONObject execute(JSONObject request, JsCallback callback)
      throws Exception {
    JSONObject response = new JSONObject();
    if (adRef == null || adRef.get() == null) {
      return response;
    }
    // The reference is read again after the first check, and it may have been cleared in between,
    // so null is checked once more.
    AdController adController = adRef.get();
    if (null == adController) {
      return response;
    }
    // Any exception from updatePlayState propagates out of execute, which declares throws
    // Exception, and then no empty response is returned.
    adController.updatePlayState();
    return response;
  }

}
