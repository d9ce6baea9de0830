/*
 * Registers an asynchronous bridge task that, when called, logs the request in debug mode and then
 * asks AdActionLauncher to close a delegate and track it for the bid of the current ad. register
 * installs a TaskFactory under the name returned by decrypt_string.decrypt, so each incoming call
 * gets a new LandingPageHandler, and all of them point at the same AdController. The controller is
 * held only weakly, so once it has been collected, execute does nothing.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LandingPageHandler extends ResponseTask<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;

  public static void register(RequestManager requestManager,
      final AdController adController) {
    final TaskFactory factory = new TaskFactory() {
      @Override public ResponseTask create() {
        return new LandingPageHandler(adController);
      }
    };
    requestManager.register(decrypt_string.decrypt(new int[]{2250, 171, 174, 131, 164, 172, 165, 142, 163, 171, 166,
        165, 173}), factory);
  }

  public LandingPageHandler(AdController adController) {
    adRef = new WeakReference<>(adController);
  }

  /**
   * Returns without delivering any result when the controller has been collected or has no ad
   * model, so nothing is reported back to the caller on those paths.
   */
  @Override protected void execute(JSONObject request, JsCallback callback)
      throws Exception {
    if (SdkManager.getInstance().isDebugMode()) {
      // A null request is replaced by a fixed fallback string, so building the log message never
      // dereferences null.
      final String log = decrypt_string.decrypt(new int[]{37432, 99, 114, 107, 122, 21, 106, 125, 105, 101, 24, 78,
          93, 74, 75, 81, 87, 86, 2, 24, 11, 24, 92, 89, 76, 89, 5})
          + (request != null ? request.toString() : decrypt_string.decrypt(new int[]{1466}));
      Logger.debug(decrypt_string.decrypt(new int[]{14176, 51, 8, 15, 23, 33, 4, 41, 14, 6, 15, 36, 9, 1, 12, 15, 7,
          45, 5, 20, 8, 15, 4}), log);
    }
    AdController adController = adRef.get();
    if (null == adController) {
      return;
    }
    AdModel ad = adController.getAdModel();
    if (null == ad) {
      return;
    }
    // Only the bid id of the ad model is passed on, together with the context taken from the
    // callback.
    AdActionLauncher.closeDelegateAndTrack(callback.getContext(), ad.getBidId());
  }

  @Override protected void onCancelled() {

  }
}
