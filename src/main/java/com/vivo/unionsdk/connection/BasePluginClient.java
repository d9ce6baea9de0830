package com.vivo.unionsdk.connection;

import android.content.Context;

/**
 * A connection to the companion client app. The listener hears the connection state: 0 when
 * connected, another code when it could not connect.
 */
public abstract class BasePluginClient {
    protected Context context;
    protected String clientKey;
    protected int clientMode;
    protected ConnectListener connectListener;

    public interface ConnectListener {
        void onStateChanged(int state);
    }

    protected BasePluginClient(Context context, String clientKey, int clientMode, ConnectListener connectListener) {
        this.context = context;
        this.clientKey = clientKey;
        this.clientMode = clientMode;
        this.connectListener = connectListener;
    }

    public abstract void connect();

    public void disconnect() {
    }
}
