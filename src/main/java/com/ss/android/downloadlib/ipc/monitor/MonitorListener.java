package com.ss.android.downloadlib.ipc.monitor;

public class MonitorListener {
    public int status;
    public Object code;
    public Object message;
}
