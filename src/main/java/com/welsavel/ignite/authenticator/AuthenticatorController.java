package com.welsavel.ignite.authenticator;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.decorator.BaseAuthenticator;
import com.welsavel.ignite.authenticator.decorator.OneDtAuthDecorator;
import com.welsavel.ignite.authenticator.listeners.internal.Listener;
import com.welsavel.ignite.authenticator.receiver.ActionReceiver;

/**
 * Registers ActionReceiver at runtime for the service's broadcast and gives it the authenticator
 * and the ODT decorator to act on.
 */
public final class AuthenticatorController implements Listener {
    /** The action that ActionReceiver acts on (the same hidden string). */
    private static final String ACTION = decrypt_string.decrypt(new int[]{40302, 13, 1, 3, 64, 10, 26, 64, 7, 9, 0, 7, 26, 11, 64, 29, 11, 28, 24, 7,
            13, 11, 64, 15, 13, 26, 7, 1, 0, 64, 62, 60, 33, 62, 43, 60, 58, 55, 49, 45, 38, 47, 32, 41, 43, 42});
    public Context context;
    public ActionReceiver receiver;
    public final BaseAuthenticator authenticator;
    public final OneDtAuthDecorator decorator;
    public BaseAuthenticator sessionListener;
    public BaseAuthenticator credentialsListener;

    public AuthenticatorController(Context context, BaseAuthenticator authenticator, OneDtAuthDecorator decorator) {
        this.context = context;
        this.authenticator = authenticator;
        this.decorator = decorator;
        this.sessionListener = authenticator;
        this.credentialsListener = authenticator;
    }

    public void register() {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            receiver = new ActionReceiver(this);
        }
        if (!receiver.registered) {
            IntentFilter filter = new IntentFilter(ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
            receiver.registered = true;
        }
    }
}
