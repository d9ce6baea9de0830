package com.bytedance.sdk.component.dr.it;

import com.bytedance.sdk.component.thread.pool.NamedThread;

/** The name under which the download library creates a NamedThread. */
public class DownloadThread extends NamedThread {
    public DownloadThread(Runnable target, String name) {
        super(target, name);
    }
}
