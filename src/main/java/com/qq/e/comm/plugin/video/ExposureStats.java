/*
 * Collects frame statistics for one exposure through FrameCallback and sends them in a single
 * report. onFrame counts at most one frame per step, because onStepChange clears frameActive. For
 * each counted frame it records the device model and the first speed, counts frames whose speed is
 * above 1, and tracks the largest and summed elapsed values. onFrame returns false once elapsed
 * reaches the threshold times 1000. onStepChange stores the latest code and, while no non-zero
 * code has arrived, sends a page action. onReport packs everything into one report.
 */
package com.qq.e.comm.plugin.video;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.config.ConfigKeyHelper;
import com.qq.ads.comm.plugin.util.ActionEventReporter;
import com.qq.ads.comm.plugin.util.StringUtil;

public class ExposureStats implements FrameCallback {
    private final StringBuilder deviceInfo;

    private final StringBuilder speedInfo;

    private final AdData source;

    private int frameCount;

    private int slowFrameCount;

    private int maxStep;

    private int totalStep;

    private int lastCode;

    private boolean frameActive;

    /**
     * Threshold used while lastCode is 0; restThreshold is used after that. -1 means no limit.
     */
    private final int firstThreshold;

    private final int restThreshold;

    private final boolean reportEnabled;

    private int lastStep;

    public ExposureStats(final AdData sourceInfo, boolean reportEnabled) {
        deviceInfo = new StringBuilder();
        speedInfo = new StringBuilder();
        source = sourceInfo;
        firstThreshold =
                readThreshold(
                        false);
        restThreshold =
                readThreshold(
                        true);
        this.reportEnabled = reportEnabled;
    }

    /**
     * Examples: elapsed 0 with 3 frames gives 3, and with 9 frames gives 100. Elapsed 2 with 3
     * frames gives 23, and with 6 frames gives 25.
     */
    private int getTimeout(int elapsed) {
        if (elapsed <= 0) {
            int currentFrames = frameCount;
            return currentFrames > 8 ? 100 : currentFrames;
        }

        int currentFrames = frameCount;
        int timeout = elapsed * 10;
        if (currentFrames > 4) {
            timeout += 5;
        } else {
            timeout += currentFrames;
        }
        return timeout;
    }

    /**
     * Tries the position-specific config key first, then the plain name. If both are missing, -1
     * is returned.
     */
    private int readThreshold(boolean rest) {
        String cfgName =
                rest ? decrypt_string.decrypt(new int[]{17072, 213, 198, 192, 210, 212, 199}) : decrypt_string.decrypt(new int[]{30166, 179, 160, 166, 180, 178});
        String cfgKey = ConfigKeyHelper.buildKey(cfgName, source.getPosId());
        int threshold = ConfigStore.getInt3(cfgKey, source.getAppId(), -1, source.getChannelInfo());
        if (threshold == -1) {
            threshold =
                    ConfigStore.getInt3(
                            rest ? decrypt_string.decrypt(new int[]{17072, 213, 198, 192, 210, 212, 199}) : decrypt_string.decrypt(new int[]{30166, 179, 160, 166, 180, 178}),
                            source.getAppId(),
                            -1,
                            source.getChannelInfo());
        }
        return threshold;
    }

    public void onStop() {
    }

    @Override
    public void onReport(int code, int elapsed) {
        ReportParams params = new ReportParams();

        // Frame details are included only after at least one frame; lastCode and bitrate are
        // always included.
        if (frameCount > 0) {
            params.put(decrypt_string.decrypt(new int[]{16380, 158, 136, 143}), frameCount);
            params.put(decrypt_string.decrypt(new int[]{37989, 22, 21, 7, 17}), slowFrameCount);
            params.put(decrypt_string.decrypt(new int[]{12952, 250, 245, 252}), maxStep);
            params.put(decrypt_string.decrypt(new int[]{30999, 117, 99, 115}), totalStep);
            params.put(decrypt_string.decrypt(new int[]{53341, 49, 63, 41}), lastStep);
            params.put(decrypt_string.decrypt(new int[]{34673, 24, 29, 7}), code);

            String pkgName = StringUtil.nullToEmpty(source.getPackageName());
            params.put(decrypt_string.decrypt(new int[]{4145, 68, 67, 93}), pkgName);
            // The StringBuilders themselves are passed as values.
            params.put(decrypt_string.decrypt(new int[]{3133, 83, 88, 73, 78}), deviceInfo);
            params.put(decrypt_string.decrypt(new int[]{45555, 129, 146, 135, 150}), speedInfo);
            params.put(decrypt_string.decrypt(new int[]{21644, 225, 232, 232}), reportEnabled ? 1 : 0);
        }

        params.put(decrypt_string.decrypt(new int[]{58818, 178, 166, 172}), lastCode);

        params.put(decrypt_string.decrypt(new int[]{22900, 2, 16, 26}), source.getBitrate());

        ReportManager.report(
                1430000,
                ReportTarget.of(source),
                getTimeout(elapsed),
                code,
                params);
    }

    @Override
    public void onStepChange(int code, int step, int elapsed) {
        // Fires while lastCode is still 0, i.e. before any step or after a step with code 0,
        // passing the current maxStep.
        if (0 == lastCode) {
            ActionEventReporter.reportPageAction(
                    maxStep,
                    source.getPackageName(),
                    ReportTarget.of(source),
                    elapsed);
        }
        lastCode = code;
        // Cleared so that the next onFrame counts a new frame for this step.
        frameActive = false;
    }

    @Override
    public boolean onFrame(int elapsed, PageEvent pageEvent, float speed) {
        lastStep = lastCode;
        // Only the first frame after a step change updates the counters. Later frames in the same
        // step skip them but still check the threshold.
        if (!frameActive) {
            ++frameCount;
            if (deviceInfo.length() < 1) {
                deviceInfo.append(android.os.Build.MODEL);
            }
            if (speedInfo.length() < 1) {
                speedInfo.append(speed);
                speedInfo.append(decrypt_string.decrypt(new int[]{39576, 181}));
            }
            // A speed above 1 is counted as a slow frame.
            if (speed > 1) {
                ++slowFrameCount;
            }
            maxStep = Math.max(maxStep, elapsed);
            totalStep += elapsed;
        }
        frameActive = true;
        int threshold = 0 == lastCode ? firstThreshold : restThreshold;
        // Example: a threshold of 3 stops at elapsed 3000 or more. With -1 the callback always
        // returns true.
        if (-1 != threshold && elapsed >= threshold * 1000) {
            onStop();
            return false;
        }
        return true;
    }
}
