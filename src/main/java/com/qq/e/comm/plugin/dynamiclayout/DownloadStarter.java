package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.sensor.RequestLimiter;
import com.qq.e.comm.plugin.sensor.detect.ShakeCallback;
import com.qq.e.comm.plugin.sensor.detect.ShakeDetector;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutCallback;

import java.util.Map;

/**
 * Runs the shake items of a template (the render listener, type 5): a shake detector runs while an
 * item can be played; its progress starts and advances the active items, a detected shake completes
 * the current one, whose action then goes to the ad's side with the shake's strongest reading.
 */
class DownloadStarter extends AdEventListener implements ShakeCallback {
    /** Set once the items were told of the start; cleared when they are cancelled. */
    private boolean itemsStarted;

    @Override
    protected void loadParams() {
        super.loadParams();
        // The item's shake settings: threshold (percent of g) and count, axis masks with their
        // window and timeout, and whether axis mode and reports are on.
        ShakeDetector detector = new ShakeDetector(RequestLimiter.resolveDefaultLimit(reporter, defaultConfig),
                RequestLimiter.resolveMinLimit(reporter, defaultConfig));
        detector.setTypes(RequestLimiter.parseIntArrayConfig(reporter, defaultConfig));
        detector.setInterval(RequestLimiter.resolveIntervalConfig(reporter, defaultConfig));
        detector.setTimeout(RequestLimiter.resolveConfiguredValue(reporter, defaultConfig));
        detector.setEnabled(RequestLimiter.isFlagEnabled(reporter, defaultConfig));
        detector.setCallback(this);
        this.player = detector;
    }

    private LayoutCallback target() {
        return containerRef == null ? null : containerRef.get();
    }

    @Override
    public void onSensorEvent() {
    }

    @Override
    public void onProgress(float ratio) {
        LayoutCallback target = target();
        if (target == null || !needsUpdate) {
            return;
        }
        boolean first = !itemsStarted;
        itemsStarted = true;
        for (Map.Entry<AbstractComponent, ItemConfig> e : configMap.entrySet()) {
            if (!e.getValue().active) {
                continue;
            }
            if (first) {
                target.onAction(e.getKey(), e.getValue());
            } else {
                target.onActionValue(e.getKey(), e.getValue(), ratio);
            }
        }
    }

    @Override
    public void onShakeDetected(float[] peakValues) {
        LayoutCallback target = target();
        if (target != null && tryStartPlayback()) {
            ItemConfig config = getCurrentConfig();
            // The shake's strongest reading goes with the item's action (the router reads it for
            // shake items).
            config.put(decrypt_string.decrypt(new int[]{57184, 19, 8, 1, 11, 5, 45, 1, 24, 33, 3, 3, 5, 12, 5, 18, 1, 20, 9, 15, 14}), peakValues);
            target.canDispatch(currentKey, config);
        }
    }

    @Override
    public void stop() {
        super.stop();
        LayoutCallback target = target();
        if (target == null || !itemsStarted) {
            return;
        }
        itemsStarted = false;
        for (Map.Entry<AbstractComponent, ItemConfig> e : configMap.entrySet()) {
            if (e.getValue().active) {
                target.onGesture(e.getKey(), e.getValue());
            }
        }
    }
}
