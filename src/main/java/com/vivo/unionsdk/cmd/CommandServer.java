package com.vivo.unionsdk.cmd;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app types that the apps which talk to this SDK registered with their commands.
 */
public class CommandServer {
    private static CommandServer sInstance;
    private final Map<String, Integer> appTypes = new HashMap<>();

    public static synchronized CommandServer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CommandServer();
        }
        return sInstance;
    }

    /** The registered type of the package; -1 for one that never registered. */
    public synchronized int getAppType(String packageName) {
        Integer type = appTypes.get(packageName);
        return type == null ? -1 : type;
    }
}
