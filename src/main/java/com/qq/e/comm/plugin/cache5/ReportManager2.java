package com.qq.e.comm.plugin.cache5;

/** Whether stored records wait for the next batch send (PENDING) or none do (IDLE). */
class ReportManager2 {
    enum ReportState {
        IDLE, PENDING
    }

    private volatile ReportState state = ReportState.IDLE;

    void setState(ReportState state) {
        this.state = state;
    }
}
