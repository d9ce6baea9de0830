package com.ss.android.downloadlib.ipc.monitor;

public class MonitorListener {
    public Object status;
    public Object code;
    public Object message;
}
