package com.ss.android.download.api.monitor;

import org.json.JSONException;

public interface ExceptionMonitor {

    void monitorException(Throwable arg0, String arg1);

    /** The monitor's report of an exception, which it takes as monitorException. */
    default void reportException(JSONException arg0, String arg1) {
        monitorException(arg0, arg1);
    }

    default void reportException(Throwable arg0, String arg1) {
        monitorException(arg0, arg1);
    }
}
