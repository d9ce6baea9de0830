package com.volcengine.mobsecBiz.metasec.ml;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the security library's entry (outside code, not in the tree). Start keeps the
 * settings; the licence they carry is never accepted, so no token is issued (the token listener
 * is not called) and clients sign nothing.
 */
public final class z {
    private static final Map<String, u> started = new HashMap<>();
    private static final Map<String, f> clients = new HashMap<>();

    private z() {
    }

    public static synchronized void u(Context context, u settings) {
        if (context == null || settings == null) {
            throw new IllegalArgumentException("context and settings are required");
        }
        started.put(settings.sdkKey, settings);
    }

    /** Asks for a token for the key: none is issued without an accepted licence. */
    public static synchronized void f(String sdkKey) {
    }

    /** The client for a started key, or null when the key was never started. */
    public static synchronized f u(String sdkKey) {
        if (!started.containsKey(sdkKey)) {
            return null;
        }
        f client = clients.get(sdkKey);
        if (client == null) {
            client = new f(sdkKey);
            clients.put(sdkKey, client);
        }
        return client;
    }
}
