/*
 * Receives a sensor detector's callbacks and turns them into calls on the LayoutCallback held in
 * containerRef, for each active ItemConfig in configMap. loadParams builds the sensor, registers
 * this object as its listener and sets the exposure threshold kept in volume. onProgress sends
 * onAction once and then onActionValue, but only while needsUpdate is set. onComplete sends
 * canDispatch with timing figures. onCancel and stop send onGesture to active items only when a
 * start was sent. Each detector callback is first forwarded to listeners added through the
 * deprecated methods.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.sensor.RequestLimiter;
import com.qq.e.comm.plugin.sensor.detector.DetectorListener;
import com.qq.e.comm.plugin.sensor.detector.SensorResultListener;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.InteractionHandler;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutCallback;
import com.qq.e.dl.gesture.ItemConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewRenderer extends AbstractPlaybackController implements InteractionHandler, DetectorListener {

    /**
     * Extra listeners get the same progress, complete and cancel calls, before this class acts on
     * them.
     */
    @Deprecated
    private final List<DetectorListener> listeners = new ArrayList();
    /**
     * Set once the start (onAction) has been sent. Later progress becomes onActionValue, and cancel is
     * sent only while this is set.
     */
    private boolean rendered = false;
    /**
     * Read only in loadParams, so setPreferLevel has effect only when called before loadParams.
     */
    private boolean preferLevel = false;

    /**
     * onProgress passes the exposure ratio as progress and 0 as play time. onComplete passes 1.0
     * and the duration. An exposure ratio of 1 or more in onProgress therefore writes a play value
     * of 0.
     */
    private void applyMetrics(ItemConfig cfg, float progress, int w, int h, int audioVolume, long play) {
        boolean hasSuffix = !TextUtils.isEmpty(cfg.suffix);
        this.putValue(cfg, decrypt_string.decrypt(new int[]{24991, 235, 249}), progress, hasSuffix);
        this.putValue(cfg, decrypt_string.decrypt(new int[]{4320, 148, 152}), w, hasSuffix);
        this.putValue(cfg, decrypt_string.decrypt(new int[]{5101, 153, 148}), h, hasSuffix);
        this.putValue(cfg, decrypt_string.decrypt(new int[]{10023, 83, 93}), audioVolume, hasSuffix);
        if (progress >= 1.0F) {
            this.putValue(cfg, decrypt_string.decrypt(new int[]{34708, 250, 224}), play, hasSuffix);
        }

    }

    /**
     * With a suffix, each value is stored twice: once under the plain name and once under the name
     * with the suffix appended.
     */
    private void putValue(ItemConfig cfg, String name, Object value, boolean hasSuffix) {
        cfg.put(name, value);
        if (hasSuffix) {
            cfg.put(name + cfg.suffix, value);
        }

    }

    /**
     * rendered is cleared before the loop, so a second call sends nothing. If the target is gone,
     * rendered stays set and a later call can still flush.
     */
    private void flushPending() {
        if (this.containerRef != null && this.rendered) {
            LayoutCallback target = this.containerRef.get();
            if (target != null) {
                this.rendered = false;
                Iterator iterator = this.configMap.entrySet().iterator();

                while (iterator.hasNext()) {
                    Map.Entry<AbstractComponent, ItemConfig> e = (Map.Entry) iterator.next();
                    ItemConfig cfg = (ItemConfig) e.getValue();
                    if (cfg.active) {
                        target.onGesture(e.getKey(), cfg);
                    }
                }

            }
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onProgress(int w, int h, int audioVolume, int activeArea, float exposeRatio) {
        final LayoutCallback target;
        if ((target = this.containerRef.get()) != null) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                DetectorListener listener = (DetectorListener) iterator.next();
                listener.onProgress(w, h, audioVolume, activeArea, exposeRatio);
            }

            // With volume 0.5, a ratio of 0.3 clears started. A later 0.6 sets it again and
            // restamps lastPosition, which onComplete uses to measure play time.
            if (exposeRatio < this.volume) {
                this.started = false;
            } else if (!this.started) {
                this.started = true;
                this.lastPosition = System.currentTimeMillis();
                Logger.debug(decrypt_string.decrypt(new int[]{28906, 141, 142, 158, 181, 158, 139, 141, 181, 153, 143, 132, 153, 133, 152}), decrypt_string.decrypt(new int[]{1231, 160, 161, 155, 184, 166, 188, 187, 239, 162, 130, 160, 187, 166, 160, 161, 156, 187, 174, 189, 187, 155, 166, 162, 170, 239, 242, 239}) + this.lastPosition);
            }

            // Items receive events only while needsUpdate is set. The first update sends
            // the start (onAction), and later ones send the progress (onActionValue).
            if (this.needsUpdate) {
                Iterator entries;
                Map.Entry pair;
                if (this.rendered) {
                    entries = this.configMap.entrySet().iterator();

                    while (entries.hasNext()) {
                        pair = (Map.Entry) entries.next();
                        ItemConfig cfg = (ItemConfig) pair.getValue();
                        if (cfg.active) {
                            this.applyMetrics(cfg, exposeRatio, w, h, audioVolume, 0L);
                            target.onActionValue((AbstractComponent) pair.getKey(), cfg, exposeRatio);
                        }
                    }
                } else {
                    this.rendered = true;
                    entries = this.configMap.entrySet().iterator();

                    while (entries.hasNext()) {
                        pair = (Map.Entry) entries.next();
                        ItemConfig cfg = (ItemConfig) pair.getValue();
                        if (cfg.active) {
                            this.applyMetrics(cfg, exposeRatio, w, h, audioVolume, 0L);
                            target.onAction((AbstractComponent) pair.getKey(), cfg);
                        }
                    }
                }

            }
        }
    }

    /**
     * Nothing happens unless tryStartPlayback returns true. Play time is the time now minus the
     * last moment exposure crossed the threshold.
     */
    @Override
    public void onComplete(int w, int h, int audioVolume, int x, long durationMs) {
        LayoutCallback target;
        if ((target = this.containerRef.get()) != null) {
            if (this.tryStartPlayback()) {
                Iterator iterator = this.listeners.iterator();

                while (iterator.hasNext()) {
                    DetectorListener listener = (DetectorListener) iterator.next();
                    listener.onComplete(w, h, audioVolume, x, durationMs);
                }

                ItemConfig cfg = this.getCurrentConfig();
                long now = System.currentTimeMillis();
                Logger.debug(decrypt_string.decrypt(new int[]{32365, 10, 9, 25, 50, 25, 12, 10, 50, 30, 8, 3, 30, 2, 31}), decrypt_string.decrypt(new int[]{14996, 251, 250, 192, 227, 253, 231, 224, 215, 251, 249, 228, 248, 241, 224, 241, 180, 249, 251, 224, 253, 251, 250, 209, 250, 240, 192, 253, 249, 241, 180, 169, 180}) + now);
                long play = now - this.lastPosition;
                cfg.put(decrypt_string.decrypt(new int[]{13241, 212, 214, 205, 208, 214, 215, 253, 204, 203, 216, 205, 208, 214, 215}), play);
                // Progress 1.0 makes applyMetrics also write durationMs as the play value.
                this.applyMetrics(cfg, 1.0F, w, h, audioVolume, durationMs);
                target.canDispatch(this.currentKey, cfg);
            }
        }
    }

    @Override
    @Deprecated
    public void addListener(DetectorListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public void setPreferLevel() {
        this.preferLevel = true;
    }

    @Override
    @Deprecated
    public void removeListener(DetectorListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public void onCancel() {
        Iterator iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            DetectorListener listener = (DetectorListener) iterator.next();
            listener.onCancel();
        }

        this.flushPending();
    }

    /**
     * The limits and the level override are read from reporter and defaultConfig once
     * super.loadParams has run. If the factory returns null, player becomes null and no listener
     * is registered.
     */
    @Override
    protected void loadParams() {
        super.loadParams();
        int fallback = RequestLimiter.resolveFallbackLimit(this.reporter, this.defaultConfig);
        int timeout = RequestLimiter.resolveTimeoutLimit(this.reporter, this.defaultConfig);
        int key = RequestLimiter.resolveKeyedLimit(this.reporter, this.defaultConfig);
        SensorResultListener sensor = SensorResultListener.Factory.create(fallback, timeout, key);
        if (sensor != null) {
            RequestLimiter.reportEvent(this.reporter, sensor, decrypt_string.decrypt(new int[]{1462, 197, 194, 215, 196, 194, 226, 193, 223, 197, 194}));
            sensor.setListener(this);
            if (this.preferLevel) {
                int overridden = RequestLimiter.readLimitFromConfig(this.defaultConfig);
                // A positive override read from config wins. Otherwise the fallback limit used to
                // create the sensor is reused as the level.
                sensor.setLevel(overridden > 0 ? overridden : fallback);
            }
        }

        this.player = sensor;
        // This ratio is the threshold that onProgress compares exposeRatio against.
        this.volume = RequestLimiter.getBackupRatio();
    }

    @Override
    public void stop() {
        super.stop();
        // super.stop runs first, then any items that were sent a start get onGesture.
        this.flushPending();
    }
}
