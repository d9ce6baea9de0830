/*
 * Runs a bridge request that picks a dialog on a weakly held AdController. register stores a
 * factory rather than a single handler, so each request gets a fresh PrivacyDialogHandler bound to
 * the same controller. execute logs the request in debug mode, then reads an integer code from the
 * params: 1 opens the primary dialog, 2 the secondary one. If the controller has been collected,
 * it answers through deliverNull().
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PrivacyDialogHandler extends ResponseTask<JSONObject, JSONObject> {
  private WeakReference<AdController> controllerRef;

  public PrivacyDialogHandler(AdController controller) {
    this.controllerRef = new WeakReference(controller);
  }

  public static void register(RequestManager manager, final AdController controller) {
    // Each create() call builds a new task bound to the controller captured here.
    ResponseTask.TaskFactory factory = new ResponseTask.TaskFactory() {
      @Override
      public ResponseTask create() {
        return new PrivacyDialogHandler(controller);
      }
    };
    manager.register(decrypt_string.decrypt(new int[]{26880, 115, 104, 111, 119, 65, 112, 112, 68, 101, 116, 97, 105, 108, 79, 114, 80, 114, 105, 118, 97, 99, 121, 68, 105, 97, 108, 111, 103}), factory);
  }

  @Override // com.bytedance.sdk.component.request2.ResponseTask
  protected void execute(JSONObject params, JsCallback jsCallback) throws Exception {
    // Debug-only trace. When params is null, a fixed placeholder string is logged in place of its
    // text.
    if (SdkManager.getInstance().isDebugMode()) {
      StringBuilder s = new StringBuilder();
      s.append(decrypt_string.decrypt(new int[]{86, 13, 28, 5, 20, 123, 4, 19, 7, 11, 118, 32, 51, 36, 37, 63, 57, 56, 108, 118, 101, 118, 50, 55, 34, 55, 107}));
      String t = params != null ? params.toString() : decrypt_string.decrypt(new int[]{15281});
      s.append(t);
            LogUtils.log(decrypt_string.decrypt(new int[]{59645, 174, 149, 146, 138, 188, 141, 141, 185, 152, 137, 156, 148, 145, 178, 143, 173, 143, 148, 139, 156, 158, 132, 185, 148, 156, 145, 146, 154, 176, 152, 137, 149, 146, 153}), s.toString());
    }
    WeakReference<AdController> controllerWeakReference = this.controllerRef;
    if (controllerWeakReference != null) {
      AdController controller = controllerWeakReference.get();
      // deliverNull() is called only when the controller has been collected. Null params and codes
      // other than 1 or 2 make this method deliver nothing.
      if (controller == null) {
        deliverNull();
      } else if (params != null) {
        // optInt yields 0 when the field is missing or not a number, so such a request matches
        // neither dialog branch.
        int result_code = params.optInt(decrypt_string.decrypt(new int[]{36813, 190, 165, 162, 186, 146, 169, 164, 172, 161, 162, 170, 146, 190, 185, 180, 161, 168}));
        if (result_code == 1) {
          controller.showPrimaryDialog();
                    LogUtils.log(decrypt_string.decrypt(new int[]{59645, 174, 149, 146, 138, 188, 141, 141, 185, 152, 137, 156, 148, 145, 178, 143, 173, 143, 148, 139, 156, 158, 132, 185, 148, 156, 145, 146, 154, 176, 152, 137, 149, 146, 153}), decrypt_string.decrypt(new int[]{46568, 187, 128, 135, 159, 169, 152, 152, 172, 141, 156, 137, 129, 132, 167, 154, 184, 154, 129, 158, 137, 139, 145, 172, 129, 137, 132, 135, 143, 165, 141, 156, 128, 135, 140, 200, 155, 128, 135, 159, 169, 152, 152, 172, 141, 156, 137, 129, 132, 172, 129, 137, 132, 135, 143, 200}));
        } else if (result_code == 2) {
          controller.showSecondaryDialog();
                    LogUtils.log(decrypt_string.decrypt(new int[]{59645, 174, 149, 146, 138, 188, 141, 141, 185, 152, 137, 156, 148, 145, 178, 143, 173, 143, 148, 139, 156, 158, 132, 185, 148, 156, 145, 146, 154, 176, 152, 137, 149, 146, 153}), decrypt_string.decrypt(new int[]{49373, 142, 181, 178, 170, 156, 173, 173, 153, 184, 169, 188, 180, 177, 146, 175, 141, 175, 180, 171, 188, 190, 164, 153, 180, 188, 177, 178, 186, 144, 184, 169, 181, 178, 185, 253, 174, 181, 178, 170, 156, 173, 173, 141, 175, 180, 171, 188, 190, 164, 153, 180, 188, 177, 178, 186, 253}));
        }
      }
    }
  }

  @Override
  protected void onCancelled() {
  }
}
