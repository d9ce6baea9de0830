/*
 * reset must run first, because until then startTime is 0 and nothing is reported. Each duration
 * is reported as a MetricRecord carrying the given report key and target. The map stores one entry
 * per key, and reset clears it.
 */
package com.qq.e.comm.plugin.frame;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports, once per key, the time elapsed since the last {@link #reset()}.
 */
public class TimingRecorder {
    private static final String TAG = "k";

    private final Map<String, Long> durations = new LinkedHashMap<>();
    private long startTime;

    TimingRecorder(int concurrentLevel) {
    }

    public void reset() {
        durations.clear();
        startTime = System.currentTimeMillis();
    }

    public void record(String key, int reportKey, ReportTarget target) {
        recordDuration(key, reportKey, target);
    }

    public void recordDuration(String key, int reportKey, ReportTarget target) {
        // A key already recorded since the last reset is logged and ignored, even when a different
        // reportKey is passed.
        if (durations.containsKey(key)) {
            Logger.debug(TAG, decrypt_string.decrypt(new int[]{4529, 195, 212, 210, 222, 213, 216, 223, 214, 229, 216, 220, 212, 229, 208, 214, 157, 145, 148, 194, 145, 217, 208, 194, 145, 195, 212, 210, 222, 195, 213, 212, 213}), key);
            return;
        }
        // Before the first reset, nothing is stored or reported here, so the key is still free for
        // a later call.
        if (startTime <= 0) {
            return;
        }

        // Example: a reset at 1000 ms and a call at 1350 ms store and report 350 for this key.
        long duration = System.currentTimeMillis() - startTime;
        durations.put(key, duration);

        MetricRecord reportParams = new MetricRecord(reportKey);
        reportParams.setDuration(duration)
                .setTarget(target);
        ReportManager.report(reportParams);
    }
}
