/*
 * Registers a single reused synchronous handler. It reads four coordinates from a nested object in
 * the request, plus an area type from the request itself, and passes them to
 * AdController.setTouchPosition. Every path returns a new empty JSONObject. A collected
 * controller, a null request or a missing nested object skips the update without any signal to the
 * caller.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class TouchPositionHandler extends BaseSyncHandler<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;

  public static void register(RequestManager requestManager,
      final AdController adController) {
    TouchPositionHandler handler = new TouchPositionHandler(adController);
    requestManager.register(decrypt_string.decrypt(new int[]{49168, 99, 100, 113, 98, 100, 70, 121, 116, 117, 127,
        68, 98, 113, 126, 99, 118, 127, 98, 125}), handler);
  }

  public TouchPositionHandler(AdController ad) {
    adRef = new WeakReference<>(ad);
  }

  @Override public JSONObject execute(JSONObject request,
      JsCallback callback) throws Exception {
    JSONObject response = new JSONObject();
    if (adRef == null || adRef.get() == null) {
      return response;
    }
    if (request == null) {
      return response;
    }

    AdController adController = adRef.get();
    if (null == adController) {
      return response;
    }
    // optJSONObject yields null when the key is absent or its value is not a JSON object, and that
    // ends the call below.
    JSONObject coordinate = request.optJSONObject(decrypt_string.decrypt(new int[]{36396, 90, 69, 72, 73, 67, 101,
        66, 74, 67}));
    if (coordinate == null) {
      return response;
    }
    // optDouble returns NaN for a missing or non-numeric key, and the cast keeps NaN. A partial
    // object therefore still reaches setTouchPosition, with NaN in place of each missing
    // coordinate.
    float screenX = (float) coordinate.optDouble(decrypt_string.decrypt(new int[]{23692, 248, 227, 212}));
    float screenY = (float) coordinate.optDouble(decrypt_string.decrypt(new int[]{53610, 30, 5, 51}));
    float clickX = (float) coordinate.optDouble(decrypt_string.decrypt(new int[]{17463, 71, 94, 65, 88, 67, 111}));
    float clickY = (float) coordinate.optDouble(decrypt_string.decrypt(new int[]{16487, 23, 14, 17, 8, 19, 62}));
    // Read from the top level of the request, not from the nested object; optInt gives 0 when the
    // key is absent.
    int areaType = request.optInt(decrypt_string.decrypt(new int[]{32434, 214, 199, 192, 211, 198, 219, 221, 220}));
    adController
        .setTouchPosition(screenX, screenY, clickX, clickY, areaType);
    return response;
  }

}
