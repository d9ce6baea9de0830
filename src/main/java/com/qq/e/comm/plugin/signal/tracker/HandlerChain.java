package com.qq.e.comm.plugin.signal.tracker;

import android.content.Context;

/** Runs the handler and gives its signals as JSON text; a failed read gives an empty object. */
public class HandlerChain {
    private final Context context;
    private final ListenerHandler handler;

    public HandlerChain(Context context, ListenerHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    String run() {
        if (context == null || handler == null) {
            return "{}";
        }
        try {
            return handler.handle().toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
