/*
 * Answers one bridge action by asking a weakly held AdController to fill a fresh JSON object with
 * its ad info. If the controller is gone, the caller gets an empty object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdInfoHandler extends BaseSyncHandler<JSONObject, JSONObject> {
  private WeakReference<AdController> adRef;

  public AdInfoHandler(AdController adCtrl) {
    this.adRef = new WeakReference(adCtrl);
  }


  public static void register(RequestManager manager, AdController controller) {
    AdInfoHandler handler = new AdInfoHandler(controller);
    manager.register(decrypt_string.decrypt(new int[]{2280, 129, 155, 184, 154, 141, 184, 132, 137, 145, 137, 138, 132, 141}), handler);
  }

  @Override // com.bytedance.sdk.component.request2.BaseSyncHandler
  public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
    JSONObject adInfo = new JSONObject();
    // The reference is read once for the test and again for use; the inner null check covers the
    // controller being collected between those two reads.
    if (this.adRef != null && this.adRef.get() != null) {
      AdController controller = this.adRef.get();
      if (controller != null) {
        controller.fillAdInfo(adInfo);
      }
    }
    return adInfo;
  }
}
