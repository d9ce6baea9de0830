package com.tencent.mm.opensdk.diffdev.a;

import com.tencent.mm.opensdk.diffdev.OAuthListener;

import java.util.ArrayList;

/**
 * Tells the manager's listeners, on the main thread, that the QR code was scanned.
 */
final class c implements Runnable {
    final b g;

    c(b forwarder) {
        g = forwarder;
    }

    @Override
    public final void run() {
        // A copy, so listeners may add or remove themselves during the callback.
        ArrayList<OAuthListener> snapshot = new ArrayList<>(g.f.c);
        for (OAuthListener listener : snapshot)
            listener.onQrcodeScanned();
    }
}
