/*
 * Registers an asynchronous bridge task that tells the AdController to play. In debug mode the
 * request is logged with the same tag as the other log lines. One fixed message is logged on every
 * call whatever the mode. If the weakly held controller has been collected, it logs that case and
 * calls deliverNull, so the caller still gets a reply. Otherwise play() is called and no result is
 * delivered from here.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PlayControlHandler extends ResponseTask<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;

  public static void register(RequestManager requestManager,
      final AdController adController) {
    final TaskFactory factory = new TaskFactory() {
      @Override public ResponseTask create() {
        return new PlayControlHandler(adController);
      }
    };
    requestManager.register(decrypt_string.decrypt(new int[]{2952, 225, 230, 252, 237, 250, 251, 252, 225, 252, 225,
        233, 228, 215, 255, 237, 234, 254, 225, 237, 255, 215, 235, 228, 231, 251, 237}), factory);
  }

  public PlayControlHandler(AdController adController) {
    adRef = new WeakReference<>(adController);
  }

  @Override protected void execute(JSONObject data, JsCallback callback)
      throws Exception {
    // The debug flag and the tag are read once and reused by every log call in this method.
    final boolean isDebug = SdkManager.getInstance().isDebugMode();
    final String tag = decrypt_string.decrypt(new int[]{38425, 93, 118, 80, 119, 109, 124, 107, 106, 109, 112, 109,
        112, 120, 117, 78, 124, 123, 79, 112, 124, 110, 90, 117, 118, 106, 124, 84, 124, 109, 113, 118, 125});
    if (isDebug) {
      final String log = decrypt_string.decrypt(new int[]{33323, 112, 97, 120, 105, 6, 121, 110, 122, 118, 11, 93,
          78, 89, 88, 66, 68, 69, 17, 11, 24, 11, 79, 74, 95, 74, 22})
          + (data != null ? data.toString() : decrypt_string.decrypt(new int[]{58137}));
      Logger.debug(tag, log);
    }
    // Logged on every call, outside the debug check.
    Logger.log(tag, decrypt_string.decrypt(new int[]{41083, 63, 20, 50, 21, 15, 30, 9, 8, 15, 18, 15, 18, 26, 23, 44,
        30, 25, 45, 18, 30, 12, 56, 23, 20, 8, 30, 54, 30, 15, 19, 20, 31, 91, 18, 21, 13, 20, 16, 30, 91}));
    final AdController adController = adRef.get();
    if (adController == null) {
      Logger.log(tag, decrypt_string.decrypt(new int[]{556, 69, 66, 90, 67, 71, 73, 12, 73, 94, 94, 67, 94}));
      // deliverNull, inherited from ResponseTask, is called only on this path; the path that calls
      // play() returns without delivering anything.
      deliverNull();
      return;
    }

    adController.play();
  }

  @Override protected void onCancelled() {

  }
}
