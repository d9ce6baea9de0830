/*
 * Receives service callbacks through the IIgniteServiceCallback binder stub and passes each
 * success or error result to the decorator of every handler in its list. For a non-empty success
 * result, each decorator saves the raw text to its encrypted storage and parses it into an
 * AuthSession held as its token. It then hands that session to its IgniteManager when one is set.
 * An empty success result or an error sets each decorator's pendingRequest to true and logs it.
 * Schedule, progress and start notifications are ignored.
 */
package com.welsavel.ignite.authenticator.callbacks;

import android.text.TextUtils;

import com.welsavel.ignite.authenticator.AuthSession;
import com.welsavel.ignite.authenticator.IgniteManager;
import com.welsavel.ignite.authenticator.decorator.OneDtAuthDecorator;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.handlers.ApiRequestHandler;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;
import com.welsavel.ignite.authenticator.parsers.SettingsParser;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import java.util.ArrayList;

/**
 * Forwards service results to the decorators of all registered request handlers.
 * */
public final class BroadcastCallback extends IIgniteServiceCallback.Stub {
  /**
   * Iterated in insertion order. The loops cast the list, so every element must be an
   * ApiRequestHandler.
   */
  public final ArrayList handlers = new ArrayList<ApiRequestHandler>();

  /**
   * A null handler would make both loops throw on handler.decorator.
   */
  public BroadcastCallback(final ApiRequestHandler handler) {
    handlers.add(handler);
  }

  @Override
  public final void onScheduled(final String message) {
  }

  @Override
  public final void onProgress(final String message) {
  }

  @Override
  public final void onStart(final String message) {
  }

  /**
   * TextUtils.isEmpty treats null and "" alike. The result is tested again for each handler, and
   * handlers without a decorator are skipped.
   */
  @Override
  public final void onSuccess(final String rawResult) {
    Object[] objArray=new Object[1];
    objArray[0]=com.common.decrypt_string.decrypt(new int[] { 10285, 100, 74, 67, 68, 89, 72, 125, 95, 66, 93, 72, 95, 89, 84, 110, 76, 65, 65, 79, 76, 78, 70});
    IgniteLogger.debug(com.common.decrypt_string.decrypt(new int[] { 55581, 56, 110, 61, 39, 61, 109, 111, 114, 109, 120, 111, 105, 100, 61, 111, 120, 105, 111, 116, 120, 107, 120, 121}), objArray);
    for (final ApiRequestHandler handler : (ArrayList<ApiRequestHandler>) handlers) {
      final OneDtAuthDecorator decorator = handler.decorator;
      if (decorator != null) {
        boolean empty = TextUtils.isEmpty(rawResult);
        String tag = com.common.decrypt_string.decrypt(new int[] { 38510, 39, 9, 0, 7, 26, 11, 35, 15, 0, 15, 9, 11, 28});
        if (empty) {
          Object[] objArray2 = new Object[1];
          objArray2[0] = com.common.decrypt_string.decrypt(new int[] { 55843, 108, 77, 70, 103, 119, 98, 86, 87, 75, 70, 77, 87, 74, 64, 66, 87, 76, 81});
          IgniteLogger.debug(com.common.decrypt_string.decrypt(new int[] { 10840, 125, 43, 120, 98, 120, 55, 54, 120, 55, 54, 61, 120, 60, 44, 120, 61, 42, 42, 55, 42}), objArray2);
          // Same flag that onError sets, so callers see an empty result and an error the same way
          // here.
          decorator.pendingRequest.set(true);
          if (decorator.igniteManager != null) {
            Object[] objArray3 = new Object[2];
            objArray3[0] = tag;
            objArray3[1] = com.common.decrypt_string.decrypt(new int[] { 52239, 64, 97, 106, 47, 75, 91, 47, 102, 124, 47, 106, 98, 127, 123, 118});
            IgniteLogger.error(com.common.decrypt_string.decrypt(new int[] { 51234, 7, 81, 2, 24, 2, 77, 76, 2, 77, 76, 71, 2, 70, 86, 2, 71, 80, 80, 77, 80, 2, 24, 2, 7, 81}), objArray3);
          }
          // Reported inside the loop, so one event is sent for each handler that has a decorator.
          EventDispatcher.report(EventType.RAW_ONE_DT_ERROR,
                  com.common.decrypt_string.decrypt(new int[] { 34702, 235, 252, 252, 225, 252, 209, 237, 225, 234, 235}),
                  ErrorCode.ONE_DT_EMPTY_ENTITY.getCode());
        } else {
          // Saved before parsing, so the raw text is stored whatever the parse yields.
          decorator.encryptedStorage.save(rawResult);
          // The chained assignment makes the token and the local session the same object. The
          // token is set even when there is no manager.
          final AuthSession session = decorator.token = SettingsParser.parse(rawResult);
          final IgniteManager igniteManager = decorator.igniteManager;
          if (igniteManager != null) {
            Object[] objArray4 = new Object[1];
            objArray4[0] = tag;
            IgniteLogger.debug(com.common.decrypt_string.decrypt(new int[] { 55982, 139, 221, 142, 148, 142, 221, 203, 218, 218, 199, 192, 201, 142, 193, 192, 203, 142, 202, 218, 142, 203, 192, 218, 199, 218, 215}), objArray4);
            // The manager takes the parsed session only here, after the token has already been
            // replaced.
            igniteManager.authSession = session;
          }
        }
      }
    }
  }

  /**
   * Logs the message once, then flags every decorator. Unlike an empty success result, this path
   * reports no event.
   */
  @Override
  public final void onError(final String message) {
    Object[] objArray=new Object[2];
    objArray[0]=com.common.decrypt_string.decrypt(new int[] { 5968, 25, 55, 62, 57, 36, 53, 0, 34, 63, 32, 53, 34, 36, 41, 19, 49, 60, 60, 50, 49, 51, 59});
    objArray[1]=message;
    IgniteLogger.debug(com.common.decrypt_string.decrypt(new int[] { 14463, 90, 12, 95, 69, 95, 10, 17, 30, 29, 19, 26, 95, 11, 16, 95, 13, 26, 11, 13, 22, 26, 9, 26, 95, 15, 13, 16, 15, 26, 13, 11, 6, 69, 95, 90, 12}), objArray);

    for (final ApiRequestHandler handler : (ArrayList<ApiRequestHandler>) handlers) {
      final OneDtAuthDecorator decorator = handler.decorator;
      if (decorator != null) {
        Object[] objArray2 = new Object[1];
        objArray2[0] = com.common.decrypt_string.decrypt(new int[] { 60201, 102, 71, 76, 109, 125, 104, 92, 93, 65, 76, 71, 93, 64, 74, 72, 93, 70, 91});
        IgniteLogger.debug(com.common.decrypt_string.decrypt(new int[] { 34541, 200, 158, 205, 215, 205, 130, 131, 205, 130, 131, 136, 205, 137, 153, 205, 136, 159, 159, 130, 159}), objArray2);
        decorator.pendingRequest.set(true);
        // The per-decorator error log, carrying the message, is written only when a manager is
        // attached.
        if (decorator.igniteManager != null) {
          Object[] objArray3 = new Object[2];
          objArray3[0] = com.common.decrypt_string.decrypt(new int[] { 49934, 71, 105, 96, 103, 122, 107, 67, 111, 96, 111, 105, 107, 124});
          objArray3[1] = message;
          IgniteLogger.error(com.common.decrypt_string.decrypt(new int[] { 55865, 28, 74, 25, 3, 25, 86, 87, 25, 86, 87, 92, 25, 93, 77, 25, 92, 75, 75, 86, 75, 25, 3, 25, 28, 74}), objArray3);
        }
      }
    }
  }
}
