/*
 * Runs one QR-code login flow and shares its events with any number of listeners. auth checks
 * appId and scope, registers the listener, and starts a QrcodeFetchTask on a background executor,
 * using the single ListenerForwarder as that task's listener. The forwarder reads listeners,
 * handler and fetchTask directly from this object and clears fetchTask when a finish event
 * arrives, so these fields are package-visible shared state. stopAuth stops the current task
 * through its stop method and clears fetchTask; detach also drops every listener.
 */
package com.tencent.mm.opensdk.diffdev.a;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs at most one fetch task (QrcodeFetchTask) and fans its events out to the listener list through a ListenerForwarder.
 */
public final class DiffDevOAuth
  implements IDiffDevOAuth
{
  /**
   * Stays null until the first auth call that passes validation.
   */
  Handler handler = null;
  List<OAuthListener> listeners = new ArrayList();
  /**
   * One forwarder serves every task this manager starts.
   */
  private OAuthListener forwarder = new ListenerForwarder(this);
  /**
   * Set while a flow is running; cleared by stopAuth and by the forwarder's onAuthFinish.
   */
  QrcodeFetchTask fetchTask;

  @Override
  public final void addListener(OAuthListener listener)
  {
    // contains compares with equals, so adding the same listener twice is a no-op.
    if (listeners.contains(listener))
      return;
    listeners.add(listener);
  }

  @Override
  public final boolean auth(String appId, String scope, String nonceStr, String timeStamp, String signature, OAuthListener listener)
  {
    String tag = decrypt_string.decrypt(new int[] { 8620, 225, 197, 207, 222, 195, 225, 223, 203, 130, 255, 232, 231, 130, 232, 197, 202, 202, 232, 201, 218, 227, 237, 217, 216, 196 });
    Log.i(tag, decrypt_string.decrypt(new int[] { 33354, 57, 62, 43, 56, 62, 106, 43, 63, 62, 34, 102, 106, 43, 58, 58, 3, 46, 106, 119, 106 }) + appId);
    // Only appId and scope are checked. A null nonceStr, timeStamp or signature reaches the URL
    // format, which prints it as "null".
    if ((appId == null) || (appId.length() <= 0) || (scope == null) || (scope.length() <= 0))
    {
      Object[] args = { appId, scope };
      Log.d(tag, String.format(decrypt_string.decrypt(new int[] { 47517, 252, 232, 233, 245, 189, 251, 252, 244, 241, 177, 189, 244, 243, 235, 252, 241, 244, 249, 189, 252, 239, 250, 232, 240, 248, 243, 233, 177, 189, 252, 237, 237, 212, 249, 189, 160, 189, 184, 238, 177, 189, 238, 254, 242, 237, 248, 189, 160, 189, 184, 238 }), args));
      return false;
    }
    // The main-thread handler is created lazily here. The forwarder posts scan events to it and drops them
    // while it is null.
    if (handler == null)
      handler = new Handler(Looper.getMainLooper());
    // The listener is registered before the running-task check, so a caller who arrives mid-flow
    // still receives that flow's later events.
    addListener(listener);
    // Only one fetch task runs at a time
    if (fetchTask != null)
    {
      String message = decrypt_string.decrypt(new int[] { 38493, 60, 40, 41, 53, 113, 125, 60, 49, 47, 56, 60, 57, 36, 125, 47, 40, 51, 51, 52, 51, 58, 113, 125, 51, 50, 125, 51, 56, 56, 57, 125, 41, 50, 125, 46, 41, 60, 47, 41, 125, 60, 40, 41, 53, 125, 60, 58, 60, 52, 51 });
      Log.d(tag, message);
      // Returns true although this call's arguments are ignored, because the running task keeps
      // its own appId and signature.
      return true;
    }
    fetchTask = new QrcodeFetchTask(appId, scope, nonceStr, timeStamp, signature, forwarder);
    // On API 11 and later the task runs on the shared thread pool instead of the serial default
    // executor.
    if (Build.VERSION.SDK_INT >= 11)
      fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    else
      fetchTask.execute(new Void[0]);
    return true;
  }

  @Override
  public final void detach()
  {
    Log.i(decrypt_string.decrypt(new int[] { 25257, 228, 192, 202, 219, 198, 228, 218, 206, 135, 250, 237, 226, 135, 237, 192, 207, 207, 237, 204, 223, 230, 232, 220, 221, 193 }), decrypt_string.decrypt(new int[] { 37907, 119, 118, 103, 114, 112, 123 }));
    // Listeners are dropped before stopping, while handler is kept for later auth calls.
    listeners.clear();
    stopAuth();
  }

  @Override
  public final void removeAllListeners()
  {
    listeners.clear();
  }

  @Override
  public final void removeListener(OAuthListener listener)
  {
    // Removes the first equal entry, and does nothing if the listener is absent.
    listeners.remove(listener);
  }

  @Override
  public final boolean stopAuth()
  {
    String tag = decrypt_string.decrypt(new int[] { 32693, 248, 220, 214, 199, 218, 248, 198, 210, 155, 230, 241, 254, 155, 241, 220, 211, 211, 241, 208, 195, 250, 244, 192, 193, 221 });
    Log.i(tag, decrypt_string.decrypt(new int[] { 54519, 132, 131, 152, 135, 182, 130, 131, 159 }));
    boolean result;
    try
    {
      QrcodeFetchTask current = fetchTask;
      // No task counts as stopped. fetchTask is cleared even when cancelling throws, so a later auth can
      // start a new task.
      result = current == null ? true : current.stop();
    }
    catch (Exception ex)
    {
      // A throw during cancel is logged with its message, and stopAuth returns false.
      String str = decrypt_string.decrypt(new int[] { 2131, 32, 39, 60, 35, 18, 38, 39, 59, 115, 53, 50, 58, 63, 127, 115, 54, 43, 115, 110, 115 }) + ex.getMessage();
      Log.w(tag, str);
      result = false;
    }
    fetchTask = null;
    return result;
  }
}
