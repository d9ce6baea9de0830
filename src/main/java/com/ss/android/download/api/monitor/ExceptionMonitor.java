package com.ss.android.download.api.monitor;

public interface ExceptionMonitor {

    void monitorException(Throwable arg0, String arg1);
}
