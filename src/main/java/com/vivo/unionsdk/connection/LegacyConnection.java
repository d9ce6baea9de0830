package com.vivo.unionsdk.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The connection used when no client app with the bindable service is installed. It has no
 * channel to a client, so it reports state 4 (no usable client) to its listener.
 */
public class LegacyConnection extends BasePluginClient {
    public LegacyConnection(Context context, String clientKey, int clientMode, ConnectListener connectListener) {
        super(context, clientKey, clientMode, connectListener);
    }

    @Override
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onStateChanged(4);
                }
            }
        });
    }
}
