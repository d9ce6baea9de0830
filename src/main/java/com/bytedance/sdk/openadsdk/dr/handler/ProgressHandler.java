/*
 * Registers an asynchronous bridge task that forwards an integer percentage from the request to a
 * Listener. The listener lives in a static weak reference set by setListener, so every handler
 * instance shares it. It must be set, and kept strongly reachable elsewhere, for anything to be
 * forwarded. A null controller reference, a null request or a missing value ends with onComplete
 * instead of onProgress.
 */
package com.bytedance.sdk.openadsdk.dr.handler;

import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public final class ProgressHandler extends ResponseTask<JSONObject, JSONObject> {

  private WeakReference<AdController> adRef;


  public static void register(RequestManager requestManager,
      final AdController adController) {
    final TaskFactory factory = new TaskFactory() {
      @Override public ResponseTask create() {
        return new ProgressHandler(adController);
      }
    };
    requestManager.register(decrypt_string.decrypt(new int[]{51793, 62, 63, 18, 61, 56, 50, 58, 19, 35, 62, 38, 34,
        52, 18, 61, 62, 34, 52, 18, 48, 61, 61, 51, 48, 50, 58}), factory);
  }

  @Override protected void execute(JSONObject request, JsCallback callback)
      throws Exception {
    // The static reference is read once into a local, so a concurrent setListener cannot swap the
    // listener between the null check and the call.
    final WeakReference<Listener> listenerWeak = listenerRef;
    Listener listener = listenerWeak != null ? listenerWeak.get() : null;
    // adRef is only checked for null; the controller itself is never used by this handler.
    if (null == adRef || request == null) {
      if (listener != null) {
        listener.onComplete();
      }
      return;
    }

    // Integer.MIN_VALUE marks a missing value
    final int noneValue = Integer.MIN_VALUE;
    // optInt falls back to noneValue when the key is absent or the value cannot be converted, so
    // for example a string "abc" leads to onComplete. A real value equal to Integer.MIN_VALUE is
    // also treated as missing, and other values are not range-checked: 150 is passed on as it is.
    int percent = request.optInt(decrypt_string.decrypt(new int[]{36606, 140, 155, 147, 159, 151, 144, 170, 151, 147,
        155}), noneValue);
    if (percent == noneValue) {
      if (listener != null) {
        listener.onComplete();
      }
      return;
    }
    if (listener != null) {
      listener.onProgress(percent);
    }
  }

  /**
   * Replaces any earlier listener for all handlers. Because the reference is weak, the caller must
   * keep its own strong reference.
   */
  public static void setListener(Listener listener) {
    listenerRef = new WeakReference<>(listener);
  }

  @Override protected void onCancelled() {

  }

  public interface Listener {

    void onProgress(int percent);

    void onComplete();
  }


  private static WeakReference<Listener> listenerRef;

  /**
   * Private, so instances come only from the factory built in register.
   */
  private ProgressHandler(AdController adController) {
    this.adRef = new WeakReference<>(adController);
  }
}
