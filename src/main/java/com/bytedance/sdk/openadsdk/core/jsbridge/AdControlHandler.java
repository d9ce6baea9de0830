/*
 * Serves three bridge actions for one AdController, each registered as its own handler instance
 * that stores the name it was registered under. execute maps that stored name to an action: start
 * interaction, stop interaction, or work out a reward time in seconds from the request, the
 * controller's AdModel and SdkSettings, then return it. The controller is held weakly, so a
 * request that arrives after it has gone returns an empty JSON object.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettings;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AdControlHandler extends BaseSyncHandler<JSONObject, JSONObject> {
  private final String actionName;
  /**
   * Weak, so registered handlers do not keep the controller alive after its owner drops it.
   */
  private final WeakReference<AdController> adRef;

  public AdControlHandler(AdController controller, String actionName) {
    adRef = new WeakReference(controller);
    this.actionName = actionName;
  }

  /**
   * Registers the same controller under three names. Each handler stores its own name, because
   * execute uses it to decide what to do.
   */
  public static void register(RequestManager manager, AdController controller) {
    String actionName = decrypt_string.decrypt(new int[]{14385, 88, 95, 69, 84, 67, 80, 82, 69, 88, 71, 84, 98, 69, 80, 67, 69});
    manager.register(actionName, new AdControlHandler(controller, actionName));

    actionName = decrypt_string.decrypt(new int[]{21539, 74, 77, 87, 70, 81, 66, 64, 87, 74, 85, 70, 101, 74, 77, 74, 80, 75});
    manager.register(actionName, new AdControlHandler(controller, actionName));

    actionName = decrypt_string.decrypt(new int[]{47921, 88, 95, 69, 84, 67, 80, 82, 69, 88, 71, 84, 116, 95, 85});
    manager.register(actionName, new AdControlHandler(controller, actionName));
  }

  @Override // com.bytedance.sdk.component.request2.BaseSyncHandler
  public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
    String key = decrypt_string.decrypt(new int[]{56539, 169, 190, 191, 174, 184, 190, 132, 191, 174, 169, 186, 175, 178, 180, 181});
    JSONObject result = new JSONObject();
    if (adRef.get() == null) {
      return result;
    }
    final AdController adCtrl = adRef.get();
    AdModel adModel = adCtrl.getAdModel();
    String str = actionName;

    int action;
    // Each case compares actionName's hash code and then confirms with equals, so a string that
    // merely shares a hash code falls through to -1 and does nothing.
    switch (str.hashCode()) {
      case -1055587680:
        if (str.equals(decrypt_string.decrypt(new int[]{20499, 122, 125, 103, 118, 97, 114, 112, 103, 122, 101, 118, 64, 103, 114, 97, 103}))) {
          action = 0;
          break;
        }
        action = -1;
        break;
      case 803356313:
        if (str.equals(decrypt_string.decrypt(new int[]{12400, 25, 30, 4, 21, 2, 17, 19, 4, 25, 6, 21, 53, 30, 20}))) {
          action = 1;
          break;
        }
        action = -1;
        break;
      case 1254561301:
        if (str.equals(decrypt_string.decrypt(new int[]{45326, 103, 96, 122, 107, 124, 111, 109, 122, 103, 120, 107, 72, 103, 96, 103, 125, 102}))) {
          action = 2;
          break;
        }
        action = -1;
        break;
      default:
        action = -1;
        break;
    }

    switch (action) {
      case 0:
        adCtrl.startInteraction();
        break;
      case 1:
        adCtrl.stopInteraction();
        break;
      case 2:
        boolean empty = true;
        try {
          // Missing field defaults to 1, so the flag stays true unless the caller sends some other
          // number.
          if (params.optInt(decrypt_string.decrypt(new int[]{31830, 48, 63, 56, 63, 37, 62}), 1) != 1) {
            empty = false;
          }
          int jsTime = params.optInt(key, -1);
          int modelTime = 0;
          if (adModel != null) {
            modelTime = adModel.getRewardSeconds();
          }
          // Use the smaller of the requested and the model's time; fall back to whichever is valid
          if (jsTime >= 0 && modelTime >= 0) {
            jsTime = Math.min(jsTime, modelTime);
          } else if (jsTime < 0 && modelTime >= 0) {
            jsTime = modelTime;
          } else if (jsTime < 0) {
            jsTime = 0;
          }
          // Overrides every earlier result: when caching is enabled for this model, the reported
          // and applied time is always 0.
          if (SdkSettings.isCacheEnabled(adModel)) {
            jsTime = 0;
          }
          // The time is applied only when the flag stayed true, but it is written to the result
          // either way. The status field is 0 when applied and -1 when not.
          if (empty) {
            adCtrl.applyRewardSeconds(jsTime);
          }
          result.put(decrypt_string.decrypt(new int[]{35775, 220, 208, 219, 218}), empty ? 0 : -1);
          result.put(key, jsTime);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
    }
    return result;
  }
}
