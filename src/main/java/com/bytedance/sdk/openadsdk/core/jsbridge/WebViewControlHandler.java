/*
 * Serves five bridge actions that move, size, test the visibility of, hide or show an SSWebView on
 * behalf of an AdController. register creates one handler per name, and execute switches on the
 * stored name. Changes to the view's visibility are posted to the main thread through ThreadUtils,
 * while the result is built and returned on the calling thread. An unrecognised name gives an
 * empty result.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.view.View;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.ViewVisibilityUtils;
import com.bytedance.sdk.openadsdk.core.ugeno.component.interact.InteractionComponent;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewControlHandler extends BaseSyncHandler<JSONObject, JSONObject> {
  private String actionName;
  private AdController adCallback;
  private SSWebView webView;

  public WebViewControlHandler(SSWebView view, String name, AdController callback) {
    webView = view;
    actionName = name;
    adCallback = callback;
  }

  public static void register(RequestManager manager, SSWebView view, AdController callback) {
    String actionName = decrypt_string.decrypt(new int[]{8955, 152, 151, 148, 136, 158, 172, 158, 153, 141, 146, 158, 140});
    manager.register(actionName, new WebViewControlHandler(view, actionName, callback));

    actionName = decrypt_string.decrypt(new int[]{4656, 93, 81, 91, 85, 102, 89, 67, 89, 82, 92, 85});
    manager.register(actionName, new WebViewControlHandler(view, actionName, callback));

    actionName = decrypt_string.decrypt(new int[]{51381, 210, 208, 193, 246, 192, 199, 199, 208, 219, 193, 227, 220, 198, 220, 215, 217, 208, 230, 193, 212, 193, 208});
    manager.register(actionName, new WebViewControlHandler(view, actionName, callback));

    actionName = decrypt_string.decrypt(new int[]{65359, 44, 39, 46, 33, 40, 42, 28, 38, 53, 42});
    manager.register(actionName, new WebViewControlHandler(view, actionName, callback));

    actionName = decrypt_string.decrypt(new int[]{35565, 142, 133, 140, 131, 138, 136, 171, 159, 140, 128, 136});
    manager.register(actionName, new WebViewControlHandler(view, actionName, callback));
  }

  @Override // com.bytedance.sdk.component.request2.BaseSyncHandler
  public JSONObject execute(JSONObject params, JsCallback jsCallback) throws Exception {
    JSONObject result = new JSONObject();
    int t = -1;
    // t starts at -1, so a hash match whose equals check fails, or an unknown name, leaves it at
    // -1 and no case runs.
    switch (actionName.hashCode()) {
      case -2131947567:
        if (actionName.equals(decrypt_string.decrypt(new int[]{45893, 38, 45, 36, 43, 34, 32, 22, 44, 63, 32}))) {
          t = 0;
          break;
        }
        break;
      case -1677626467:
        if (actionName.equals(decrypt_string.decrypt(new int[]{44709, 198, 205, 196, 203, 194, 192, 227, 215, 196, 200, 192}))) {
          t = 1;
          break;
        }
        break;
      case -1516905438:
        if (actionName.equals(decrypt_string.decrypt(new int[]{8916, 179, 177, 160, 151, 161, 166, 166, 177, 186, 160, 130, 189, 167, 189, 182, 184, 177, 135, 160, 181, 160, 177}))) {
          t = 2;
          break;
        }
        break;
      case -120664351:
        if (actionName.equals(decrypt_string.decrypt(new int[]{37824, 163, 172, 175, 179, 165, 151, 165, 162, 182, 169, 165, 183}))) {
          t = 3;
          break;
        }
        break;
      case 1756338852:
        if (actionName.equals(decrypt_string.decrypt(new int[]{54127, 2, 14, 4, 10, 57, 6, 28, 6, 13, 3, 10}))) {
          t = 4;
          break;
        }
        break;
    }

    String sizeKey = decrypt_string.decrypt(new int[]{2280, 155, 129, 146, 141});
    String successKey = decrypt_string.decrypt(new int[]{27870, 173, 171, 189, 189, 187, 173, 173});
    switch (t) {
      case 0:
        JSONArray yNative = params.optJSONArray(sizeKey);
        // Moves the view only for an array of exactly two entries, read as x then y; any other
        // length is ignored.
        if (yNative != null && yNative.length() == 2) {
          int x = yNative.optInt(0);
          int y = yNative.optInt(1);
          if (adCallback != null) {
            adCallback.setPosition(x, y);
          }
        }
        break;
      case 1:
        JSONArray nativeSize = params.optJSONArray(decrypt_string.decrypt(new int[]{21991, 151, 136, 142, 137, 147}));
        JSONArray param = params.optJSONArray(sizeKey);
        // Missing or wrong-length arrays leave Integer.MAX_VALUE in that pair. For example, only a
        // size of [300, 250] gives setBounds(MAX_VALUE, MAX_VALUE, 300, 250).
        int nativeW = Integer.MAX_VALUE;
        int nativeH = Integer.MAX_VALUE;
        if (nativeSize != null && nativeSize.length() == 2) {
          nativeW = nativeSize.optInt(0);
          nativeH = nativeSize.optInt(1);
        }
        int w = Integer.MAX_VALUE;
        int h = Integer.MAX_VALUE;
        if (param != null && param.length() == 2) {
          w = param.optInt(0);
          h = param.optInt(1);
        }
        if (adCallback != null) {
          adCallback.setBounds(nativeW, nativeH, w, h);
        }
        break;
      case 2:
        boolean isVisible = ViewVisibilityUtils.isViewVisible(webView, 50, 5);
        // Reports 1 when the view is not visible and 0 when it is.
        result.put(decrypt_string.decrypt(new int[]{59481, 47, 48, 42, 48, 59, 53, 60, 10, 45, 56, 45, 60}), !isVisible ? 1 : 0);
        break;
      case 3:
        // The hide is only posted, while onHide below runs at once on this thread, so it can run
        // before the view is actually gone.
        ThreadUtils.runOnMainThread(new Runnable() {
          @Override // java.lang.Runnable
          public void run() {
            webView.setVisibility(View.GONE);
          }
        });

        InteractionComponent controller = adCallback.getInteractionComponent();
        if (controller != null) {
          controller.onHide();
          result.put(successKey, true);
        } else {
          result.put(successKey, false);
        }
        break;

      case 4:
        if (webView != null) {
          // Success is reported at posting time, before the runnable has shown the view. The
          // runnable checks the view again and then tells the interaction component to show.
          result.put(successKey, true);
          ThreadUtils.runOnMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
              if (webView != null) {
                webView.setVisibility(View.VISIBLE);
              }
              InteractionComponent controller = adCallback.getInteractionComponent();
              if (controller != null) {
                controller.onShow();
              }
            }
          });
        } else {
          result.put(successKey, false);
        }
        break;
    }

    return result;
  }
}
