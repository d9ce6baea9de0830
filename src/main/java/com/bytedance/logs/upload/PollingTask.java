package com.bytedance.logs.upload;

import android.os.Handler;
import android.os.Process;

import com.bytedance.u.f.ci.WorkerThreads;

/**
 * On platforms where the trace directory can't be watched, asks every few seconds, on the worker
 * thread, whether this process is not responding; a hang found is reported (type 100), and the
 * poll after a report is skipped so one hang is not sent twice in a row.
 */
class PollingTask implements Runnable {
    static final long INTERVAL_MS = 5000;
    private final LogUploader uploader;
    private final Handler handler;
    private boolean reported;

    PollingTask(LogUploader uploader) {
        this.uploader = uploader;
        this.handler = WorkerThreads.getWorkerHandler();
        handler.postDelayed(this, INTERVAL_MS);
    }

    @Override
    public void run() {
        try {
            reported = !reported && uploader.report(100, null, Process.myPid());
        } finally {
            handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
