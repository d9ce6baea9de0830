/*
 * Registers an asynchronous bridge task that hands the current AdModel and the caller's context to
 * AdActionLauncher.reportAndOpenDelegate. The factory makes a fresh handler for each call, and
 * every handler refers weakly to the same AdController. If the controller or its model is gone,
 * the call returns and has no effect.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class OpenLandingHandler extends ResponseTask<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;

  public OpenLandingHandler(AdController adController) {
    adRef = new WeakReference<>(adController);
  }

  public static void register(RequestManager requestManager,
      final AdController adController) {
    final TaskFactory factory = new TaskFactory() {
      @Override public ResponseTask create() {
        return new OpenLandingHandler(adController);
      }
    };
    requestManager.register(decrypt_string.decrypt(new int[]{6545, 254, 225, 244, 255, 193, 227, 248, 231, 240, 242,
        232}), factory);
  }

  @Override protected void execute(JSONObject request, JsCallback callback)
      throws Exception {
    // The field is copied into a local and checked for null, although the constructor always sets
    // it.
    WeakReference<AdController> adRef = this.adRef;
    if (null == adRef) {
      return;
    }
    AdController controller = adRef.get();
    if (null == controller) {
      return;
    }
    AdModel ad = controller.getAdModel();
    if (null == ad) {
      return;
    }

    // Passes the whole AdModel, whereas LandingPageHandler passes only its bid id; no result is
    // delivered from this method.
    AdActionLauncher.reportAndOpenDelegate(callback.getContext(), ad);
  }

  @Override protected void onCancelled() {

  }
}
