package com.qq.e.dl.layout;

import com.qq.e.dl.layout.container.ViewMonitor;

/** A root view that takes the monitor of its rendered tree. */
public interface MonitorListener {
    void setMonitor(ViewMonitor monitor);
}
