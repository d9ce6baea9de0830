package com.qq.e.comm.plugin.frame;

/** Counts an Activity's frames by how long they took to draw. */
interface FrameMonitor {
    void start();

    void stop();

    Snapshot getSnapshot();

    /** The frame counts per duration class at one moment. */
    final class Snapshot {
        final int fastFrames;
        final int normalFrames;
        final int slowFrames;
        final int jankFrames;
        final int frozenFrames;

        Snapshot(int fastFrames, int normalFrames, int slowFrames, int jankFrames, int frozenFrames) {
            this.fastFrames = fastFrames;
            this.normalFrames = normalFrames;
            this.slowFrames = slowFrames;
            this.jankFrames = jankFrames;
            this.frozenFrames = frozenFrames;
        }
    }
}
