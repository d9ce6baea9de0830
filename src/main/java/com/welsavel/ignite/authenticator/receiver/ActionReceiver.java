/*
 * Broadcast receiver that reacts to one intent action by reading a JSON array from an intent
 * extra. If an element matches a target value, it triggers work through the listener, which must
 * be an AuthenticatorController because it is cast to that type. When the authenticator needs
 * authentication, the decorator's pendingRequest is set and authenticate is called. Otherwise the
 * decorator's sendOdtRequest runs at once. JSON parse errors are reported through EventDispatcher.
 */
package com.welsavel.ignite.authenticator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.AuthenticatorController;
import com.welsavel.ignite.authenticator.decorator.OneDtAuthDecorator;
import com.welsavel.ignite.authenticator.events.EventDispatcher;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.listeners.internal.Listener;
import com.welsavel.ignite.authenticator.logger.IgniteLogger;

import org.json.JSONArray;
import org.json.JSONException;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * Must be an AuthenticatorController, because onReceive casts it to that type; any other
     * Listener makes the cast throw ClassCastException.
     */
    public Listener listener;

    /**
     * Only initialised here; this class never reads or changes it afterwards.
     */
    public boolean registered = false;

    public ActionReceiver(Listener listener) {

        this.listener = listener;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Calling equals on the constant handles a null action by returning false, so intents
        // without an action are ignored.
        if ((decrypt_string.decrypt(new int[]{40302, 13, 1, 3, 64, 10, 26, 64, 7, 9, 0, 7, 26, 11, 64, 29, 11, 28, 24, 7,
                13, 11, 64, 15, 13, 26, 7, 1, 0, 64, 62, 60, 33, 62, 43, 60, 58, 55, 49, 45, 38, 47, 32, 41, 43, 42})).equals(action)) {

            Object [] args = new Object[]{decrypt_string.decrypt(new int[]{6473, 25, 59, 38, 57, 44, 59, 61, 48, 10, 33, 40, 39, 46,
                    44, 27, 44, 42, 44, 32, 63, 44, 59})};

            String lmessageText = decrypt_string.decrypt(new int[]{30504, 13, 91, 8, 18,
                    8, 74, 90, 71, 73, 76, 75, 73, 91, 92, 8, 90, 77, 75, 77, 65, 94, 77, 76});

            IgniteLogger.debug(lmessageText, args);

            String message = intent.getStringExtra(decrypt_string.decrypt(new int[]{54901, 37, 39, 58, 37, 48, 39,
                    33, 60, 48, 38, 42, 54, 61, 52, 59, 50, 48, 49}));

            // Both checks are needed: without the extra or without a listener, the broadcast is
            // ignored after the debug log.
            if (message != null && listener != null) {

                AuthenticatorController authenticatorController = (AuthenticatorController) listener;

                try {

                    // The extra must be JSON array text; anything else throws JSONException, which
                    // is reported in the catch block.
                    JSONArray arr = new JSONArray(message);

                    for (int i = 0; i < arr.length(); i++) {

                        String lmessageText1 = decrypt_string.decrypt(new int[]{53472, 164, 180, 169, 164});

                        // Matching ignores case, and elements are checked in array order.
                        if (lmessageText1.equalsIgnoreCase(arr.getString(i))) {

                            lmessageText = decrypt_string.decrypt(new int[]{41281, 14, 47, 36, 5, 21,
                                    17, 51, 46, 49, 36, 51, 53, 56, 22, 32, 53, 34, 41, 37, 46, 38});

                            IgniteLogger.debug(decrypt_string.decrypt(new int[]{49644,
                                    201, 159, 204, 214, 204, 131, 130, 188, 158, 131, 156, 137, 158, 152, 133, 137, 159,
                                    175, 132, 141, 130, 139, 137, 136}), new Object[]{lmessageText});

                            if (authenticatorController.authenticator.needsAuthentication()) {

                                IgniteLogger.debug(decrypt_string.decrypt(new int[]{60822,
                                        179, 229, 182, 172, 182, 249, 248, 198, 228, 249, 230, 243, 228, 226, 255, 243,
                                        229, 213, 254, 247, 248, 241, 243, 242, 172, 182, 225, 255, 250, 250, 182, 228,
                                        243, 245, 249, 248, 248, 243, 245, 226}), new Object[]{lmessageText});

                                OneDtAuthDecorator decorator = authenticatorController.decorator;

                                if (decorator != null) {

                                    IgniteLogger.debug(decrypt_string.decrypt(new int[]{35764,
                                            145, 199, 148, 142, 148, 219, 218, 209, 148, 208, 192, 148, 198, 209, 210,
                                            198, 209, 199, 220, 148, 198, 209, 197, 193, 221, 198, 209, 208}),
                                            new Object[]{decrypt_string.decrypt(new int[]{34474, 229, 196, 207, 238, 254,
                                                    235, 223, 222, 194, 207, 196, 222, 195, 201, 203, 222, 197, 216})});

                                    // Instead of sending the request now, the decorator is
                                    // flagged; authenticate is still called afterwards even when
                                    // there is no decorator.
                                    decorator.pendingRequest.set(true);

                                }

                                authenticatorController.authenticator.authenticate();

                            } else {

                                OneDtAuthDecorator decorator = authenticatorController.decorator;

                                if (decorator != null) {

                                    // No authentication is needed, so the request is sent
                                    // immediately; without a decorator, nothing happens for this
                                    // match.
                                    decorator.sendOdtRequest();

                                }

                            }

                            // Only the first matching element acts, so an array with two matches
                            // triggers a single request or authentication.
                            break;

                        }

                    }

                } catch (JSONException e) {

                    // Reported under the broadcast error type; the broadcast is otherwise dropped.
                    EventDispatcher.reportError(EventType.ONE_DT_BROADCAST_ERROR, e);

                }

            }

        }

    }

}
