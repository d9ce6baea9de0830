package com.fyber.inneractive.sdk.network;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the ad network SDK's event request (outside code): collects the params and, on
 * send, writes the event to the log (there is no event server here).
 */
public final class w {
    private final t event;
    private Object[] params = new Object[0];

    public w(t event) {
        this.event = event;
    }

    public w a(Object... params) {
        this.params = params == null ? new Object[0] : params;
        return this;
    }

    public void a(String extra) {
        Log.i("InneractiveEvent", event.name + " " + Arrays.toString(params) + (extra == null ? "" : " " + extra));
    }
}
