package com.qq.e.comm.plugin.frame;

import android.util.SparseArray;

/** One TimingRecorder per id, made on first use. */
public class TimingManager {
    private static final TimingManager instance = new TimingManager();
    private final SparseArray<TimingRecorder> recorders = new SparseArray<>();

    public static TimingManager getInstance() {
        return instance;
    }

    public synchronized TimingRecorder getRecorder(int id) {
        TimingRecorder recorder = recorders.get(id);
        if (recorder == null) {
            recorder = new TimingRecorder(id);
            recorders.put(id, recorder);
        }
        return recorder;
    }
}
