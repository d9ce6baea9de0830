package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;

/**
 * Tells the manager's listeners, on the main thread, that the QR code was scanned.
 */
final class ScannedNotifier implements Runnable {
    final ListenerForwarder forwarder;

    ScannedNotifier(ListenerForwarder forwarder) {
        this.forwarder = forwarder;
    }

    @Override
    public final void run() {
        // A copy, so listeners may add or remove themselves during the callback.
        ArrayList<OAuthListener> snapshot = new ArrayList<>(forwarder.oauth.listeners);
        for (OAuthListener listener : snapshot)
            listener.onQrcodeScanned();
    }
}
