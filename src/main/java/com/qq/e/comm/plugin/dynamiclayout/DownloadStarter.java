package com.qq.e.comm.plugin.dynamiclayout;

import com.qq.e.comm.plugin.sensor.RequestLimiter;
import com.qq.e.comm.plugin.sensor.detect.ShakeCallback;
import com.qq.e.comm.plugin.sensor.detect.ShakeDetector;
import com.qq.e.dl.gesture.ItemConfig;
import com.qq.e.dl.layout.BaseComponent2;
import com.qq.e.dl.layout.LayoutEventHandler;

import java.util.Map;

/**
 * Plays the shake items of a template: a shake detector runs while an item can be played; its
 * progress starts and advances the active items, a detected shake completes the current one.
 */
class DownloadStarter extends AdEventListener implements ShakeCallback {
    /** Set once the items were told of the start; cleared when they are cancelled. */
    private boolean itemsStarted;

    @Override
    protected void loadParams() {
        super.loadParams();
        ShakeDetector detector = new ShakeDetector(RequestLimiter.resolveFallbackLimit(reporter, defaultConfig),
                RequestLimiter.resolveKeyedLimit(reporter, defaultConfig));
        detector.setCallback(this);
        this.player = detector;
    }

    private LayoutEventHandler target() {
        return containerRef == null ? null : (LayoutEventHandler) containerRef.get();
    }

    @Override
    public void onSensorEvent() {
    }

    @Override
    public void onProgress(float ratio) {
        LayoutEventHandler target = target();
        if (target == null || !needsUpdate) {
            return;
        }
        boolean first = !itemsStarted;
        itemsStarted = true;
        for (Map.Entry<BaseComponent2, ItemConfig> e : configMap.entrySet()) {
            if (!e.getValue().active) {
                continue;
            }
            if (first) {
                target.onItemStart(e.getKey(), e.getValue());
            } else {
                target.onItemProgress(e.getKey(), e.getValue(), ratio);
            }
        }
    }

    @Override
    public void onShakeDetected(float[] peakValues) {
        LayoutEventHandler target = target();
        if (target != null && tryStartPlayback()) {
            target.onItemComplete(currentKey, getCurrentConfig());
        }
    }

    @Override
    public void stop() {
        super.stop();
        LayoutEventHandler target = target();
        if (target == null || !itemsStarted) {
            return;
        }
        itemsStarted = false;
        for (Map.Entry<BaseComponent2, ItemConfig> e : configMap.entrySet()) {
            if (e.getValue().active) {
                target.onItemCancel(e.getKey(), e.getValue());
            }
        }
    }
}
