/*
 * Links a string id to a LaunchCallback and later delivers either a completion or a string result
 * to it. launchWithCallback stores the callback and starts TTDelegateActivity with the id and
 * tags; fireCallback and fireCallbackWithData are then called with the same id. In single-process
 * mode callbacks sit in a shared synchronized map and are removed on their first delivery, so each
 * registration fires at most once. In multi-process mode, registering and delivering are handed to
 * a RemoteAdService on the task executor, so these methods return before the remote call finishes.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.RemoteAdService;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.MultiProcessClientFactory;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback.CallbackWrapper;
import com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2.BaseAidlStub;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Routes async callbacks, across processes when running in multi-process mode.
 * <p>
 * Keeps a mapping between string ids and local callbacks and provides methods
 * to register callbacks and dispatch results.
 */
public class CallbackRouter {

  /**
   * fireCallback calls onComplete and fireCallbackWithData calls onResult with the data string.
   */
  public interface LaunchCallback {

    void onComplete();

    void onResult(String result);
  }

  /**
   * Used only in single-process mode. Registering again under the same id replaces the earlier
   * callback.
   */
  private static final Map<String, LaunchCallback> callbacks = Collections.synchronizedMap(new HashMap<String, LaunchCallback>());

  // 多进程模式下需要的服务
  private static RemoteAdService service;

  /**
   * 初始化回调并启动 TTDelegateActivity
   */
  public static void launchWithCallback(String id, String[] tags, LaunchCallback callback) {
    // With an empty id or no tags, the callback is not stored and the activity is not started.
    if (TextUtils.isEmpty(id) || tags == null || tags.length <= 0) {
      return;
    }
    // In single-process mode the put is synchronous, so the callback is already in the map by the
    // time the activity starts. In multi-process mode, registration is only queued on the
    // executor.
    registerCallback(id, callback);
    TTDelegateActivity.start(id, tags);
  }

  public static void fireCallback(final String id) {
    if (TextUtils.isEmpty(id)) {
      return;
    }

    // In multi-process mode the local map is not consulted; the remote service receives the id
    // with null data.
    if (MultiProcessConfig.isMultiProcess()) {
      TaskExecutor.getExecutor().execute(new NamedRunnable(decrypt_string.decrypt(new int[]{19383, 223, 214, 217, 211, 219, 210, 238, 210, 196}), 5) {
        @Override
        public void run() {
          final String strTAG = decrypt_string.decrypt(new int[]{49924, 73, 113, 104, 112, 109, 84, 118, 107, 103, 97, 119, 119});
          try {
            LogUtils.debug(strTAG, decrypt_string.decrypt(new int[]{24644, 44, 37, 42, 32, 40, 33, 29, 33, 55, 105, 117, 106312, 47, 33, 61, 121}) + id);
            getService().dispatch(id, null);
          } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.info(strTAG, e.toString());
          }
        }
      });
    } else {
      // takeCallback removes the entry, so a second fire with the same id finds nothing and
      // returns.
      final LaunchCallback callback = takeCallback(id);
      if (null == callback) {
        return;
      }

      callback.onComplete();
    }
  }

  public static void fireCallbackWithData(final String id, final String data) {
    if (TextUtils.isEmpty(id)) {
      return;
    }

    // Works the same way as fireCallback, except that the data string is passed along to onResult
    // or to the remote dispatch.
    if (MultiProcessConfig.isMultiProcess()) {
      final String strTAG = decrypt_string.decrypt(new int[]{7235, 43, 34, 45, 39, 47, 38, 13, 44});
      TaskExecutor.getExecutor().execute(new NamedRunnable(strTAG, 5) {
        @Override
        public void run() {
          final String strTAG = decrypt_string.decrypt(new int[]{13488, 253, 197, 220, 196, 217, 224, 194, 223, 211, 213, 195, 195});
          try {
            LogUtils.debug(strTAG, decrypt_string.decrypt(new int[]{25221, 237, 228, 235, 225, 233, 224, 203, 234, 168, 180, 105865, 238, 224, 252, 184}) + id + decrypt_string.decrypt(new int[]{12674, 118414, 242, 231, 240, 239, 235, 241, 241, 235, 237, 236, 191}) + data);
            // The remote call is made on the executor thread, so this method returns before
            // delivery, and failures are logged.
            getService().dispatch(id, data);
          } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.info(strTAG, e.toString());
          }
        }
      });
    } else {
      // Same one-time removal as in fireCallback; any data for an unknown id is dropped.
      final LaunchCallback callback = takeCallback(id);
      if (null == callback) {
        return;
      }

      callback.onResult(data);
    }
  }


  /**
   * A null callback or an empty id is ignored without logging. In multi-process mode the callback
   * is wrapped in a CallbackWrapper before remote registration, and failures are logged rather
   * than thrown.
   */
  private static void registerCallback(String id, LaunchCallback callback) {
    if (TextUtils.isEmpty(id) || null == callback) {
      return;
    }

    if (MultiProcessConfig.isMultiProcess()) {
      final String strTAG = decrypt_string.decrypt(new int[]{30974, 159, 154, 154, 178, 151, 141, 138, 155, 144, 155, 140});
      TaskExecutor.execute(new NamedRunnable(strTAG) {
        @Override
        public void run() {
          final String strTAG = decrypt_string.decrypt(new int[]{56187, 54, 14, 23, 15, 18, 43, 9, 20, 24, 30, 8, 8});
          try {
            LogUtils.info(strTAG, decrypt_string.decrypt(new int[]{16276, 243, 241, 224, 216, 253, 231, 224, 241, 250, 241, 230, 217, 245, 250, 245, 243, 241, 230, 188, 189, 186, 230, 241, 243, 253, 231, 224, 241, 230, 196, 241, 230, 249, 253, 231, 231, 253, 251, 250, 216, 253, 231, 224, 241, 250, 241, 230, 186, 186, 186}));
            getService().register(id, new CallbackWrapper(callback));
          } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.info(strTAG, e.toString());
          }
        }
      }, 5);
    } else {
      callbacks.put(id, callback);
    }
  }

  /**
   * Using remove instead of get is what makes each callback one-shot.
   */
  private static LaunchCallback takeCallback(String id) {
    if (TextUtils.isEmpty(id)) {
      return null;
    }

    return callbacks.remove(id);
  }

  /**
   * The service is built on first use from the binder returned by getBinder(4), then kept in the
   * static field and reused.
   */
  private static RemoteAdService getService() {
    if (null == service) {
      service = BaseAidlStub.asInterface(MultiProcessClientFactory.getInstance(SdkContext.getContext()).getBinder(4));
    }

    return service;
  }
}
