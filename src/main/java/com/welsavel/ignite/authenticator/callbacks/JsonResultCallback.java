/*
 * Adapts IIgniteServiceCallback to one ServiceDecorator. A success result goes through JSON
 * parsing to handleResult, and an error message goes straight to handleError. Schedule, progress
 * and start notifications are ignored.
 */
package com.welsavel.ignite.authenticator.callbacks;

import com.welsavel.ignite.authenticator.decorator.ServiceDecorator;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import org.json.JSONObject;

/*
 * Reads a nested string value out of a successful JSON result and hands it to the decorator;
 * a result that cannot be parsed is reported and handed on as null.
 * */
public final class JsonResultCallback extends IIgniteServiceCallback.Stub {
  /**
   * It is not null-checked, so a null decorator throws on the first result or error.
   */
  public final ServiceDecorator decorator;

  public JsonResultCallback(final ServiceDecorator decorator) {
    this.decorator = decorator;
  }

  @Override
  public final void onScheduled(String message) {
  }

  @Override
  public final void onProgress(final String message) {
  }

  @Override
  public final void onStart(String message) {
  }

  @Override
  public final void onSuccess(final String result) {
    String parsed;
    try {
      // Any failure lands in the catch below: text that is not a JSON object, a null result, or a
      // missing nested object or key.
      final JSONObject response = new JSONObject(result);
      final JSONObject data =
          response.getJSONObject(com.common.decrypt_string.decrypt(new int[] { 50977, 69, 64, 85, 64}));
      parsed = data.getString(com.common.decrypt_string.decrypt(new int[] { 56863, 107, 112, 116, 122, 113}));
    } catch (final Exception e) {
      parsed = null;
      EventDispatcher.reportError(EventType.ONE_DT_GENERAL_ERROR, e);
      Object[] objArray1 = new Object[2];
      objArray1[0] = com.common.decrypt_string.decrypt(new int[] { 8433, 184, 150, 159, 152, 133, 148, 176, 132, 133, 153, 148, 159, 133, 152, 146, 144, 133, 152, 158, 159, 178, 144, 157, 157, 147, 144, 146, 154});
      objArray1[1] = e.toString();
      IgniteLogger.error(com.common.decrypt_string.decrypt(new int[] { 13889, 100, 50, 97, 123, 97, 51, 36, 50, 46, 45, 55, 36, 2, 45, 40, 36, 47, 53, 21, 46, 42, 36, 47, 97, 123, 97, 100, 50}), objArray1);
    }
    // Called exactly once per success, with null after a failure, so handleResult must accept
    // null.
    decorator.handleResult(parsed);
  }

  @Override
  public final void onError(String message) {
    // The message is passed on unchanged, with no logging or event report.
    decorator.handleError(message);
  }
}
