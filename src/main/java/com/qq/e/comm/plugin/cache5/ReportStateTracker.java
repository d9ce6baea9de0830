package com.qq.e.comm.plugin.cache5;

/** What ReportTask marks when a stored record waits for the next batch send (PENDING); nothing reads it, so it is not kept. */
class ReportStateTracker {
    enum ReportState {
        IDLE, PENDING
    }

    void setState(ReportState state) {
    }
}
