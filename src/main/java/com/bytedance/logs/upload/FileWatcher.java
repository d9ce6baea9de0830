package com.bytedance.logs.upload;

import android.os.FileObserver;
import android.os.Process;

/**
 * Watches the trace directory; each trace file written there is handed to the uploader as a
 * report with a trace (type 200) for this process.
 */
class FileWatcher extends FileObserver {
    private final LogUploader uploader;
    private final String dir;

    FileWatcher(LogUploader uploader, String dir, int mask) {
        super(dir, mask);
        this.uploader = uploader;
        this.dir = dir;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path == null) {
            return;
        }
        uploader.report(200, dir + path, Process.myPid());
    }
}
