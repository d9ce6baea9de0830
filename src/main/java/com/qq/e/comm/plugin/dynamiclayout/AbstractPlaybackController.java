/*
 * Tracks registered components with their configs, picks an eligible one through
 * RequestLimiter.findEligibleItem, and drives a SensorTask player by pausing, resuming or
 * resetting it. bind() stores each component; the first config becomes the fallback and the first
 * container is held weakly. start() goes ahead only with bindings, a live container and a default
 * config, then loads timing and size limits. scheduleCheck reruns every pollDelay ms while player
 * is non-null, so stop() ends that loop. tryStartPlayback sets currentKey and posts a check after
 * resumeDelay ms that resets a finished player.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.sensor.RequestLimiter;
import com.qq.e.comm.plugin.sensor.SensorTask;
import com.qq.ads.comm.plugin.util.ThreadUtil;
import com.qq.e.dl.PlayController;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutCallback;
import com.qq.e.dl.gesture.ItemConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放控制器：在已注册的组件中选择当前组件，并定时检查以暂停或恢复播放。
 */
public abstract class AbstractPlaybackController implements PlayController {
    /**
     * 已注册的组件及其配置
     */
    protected final Map<AbstractComponent, ItemConfig> configMap = new HashMap<>();
    /**
     * Driven through pause, resume and reset; scheduleCheck keeps reposting itself only while this
     * is non-null.
     */
    protected SensorTask player;
    /**
     * Only the first container passed to bind is kept, and weakly, so start() returns early once
     * it has been collected.
     */
    protected WeakReference<LayoutCallback> containerRef;
    /**
     * Set by tryStartPlayback; while it is null or unbound, getCurrentConfig returns
     * defaultConfig.
     */
    protected AbstractComponent currentKey;
    protected AdData reporter;

    /**
     * Milliseconds between eligibility checks in scheduleCheck; filled in by loadParams.
     */
    protected long pollDelay;
    // 延时检查播放是否完成的时长
    protected long resumeDelay;
    protected long lastPosition = 0;
    protected ItemConfig defaultConfig;
    /**
     * Sticky: set once any bound config asks for it and never cleared here.
     */
    protected boolean needsUpdate;
    protected float volume = 0;
    protected int minSize;
    protected int maxSize;
    protected boolean started = false;

    public void setReporter(AdData reporter) {
        this.reporter = reporter;
    }

    @Override
    public void bind(AbstractComponent component, ItemConfig config, LayoutCallback container) {
        // Incomplete bindings are dropped silently: nothing is logged or stored.
        if (component == null || config == null || container == null) {
            return;
        }
        RequestLimiter.logEvent(reporter, null,
                decrypt_string.decrypt(new int[]{5322, 163, 164, 163, 190}));
        // Keyed by component, so binding the same component again keeps only its latest config.
        configMap.put(component, config);
        if (config.needsUpdate) {
            needsUpdate = true;
        }
        // Only the first accepted config becomes the default; later binds leave it alone.
        if (defaultConfig == null) {
            defaultConfig = config;
        }
        if (containerRef == null) {
            containerRef = new WeakReference<>(container);
        }
    }

    protected ItemConfig getCurrentConfig() {
        // Before any choice currentKey is null, which a HashMap treats as a plain missing key, so
        // the default config comes back.
        ItemConfig config = configMap.get(currentKey);
        if (config == null) {
            config = defaultConfig;
        }
        return config;
    }

    /**
     * 读取轮询间隔、延时和数量限制参数
     */
    protected void loadParams() {
        pollDelay = RequestLimiter.getRequestLimit(reporter);
        resumeDelay = RequestLimiter.getIntervalMillis(reporter == null ? null : reporter.getPosId());
        minSize = RequestLimiter.getMinLimit(reporter);
        // The share of an item's view that must be on screen (percent, default 50).
        maxSize = RequestLimiter.getTertiaryLimit(reporter);
    }

    /**
     * 选择当前组件，成功时返回 true
     */
    protected boolean tryStartPlayback() {
        // When this interval check holds, the attempt fails without touching currentKey.
        if (RequestLimiter.isWithinInterval(resumeDelay)) {
            RequestLimiter.logEvent(reporter, player,
                    decrypt_string.decrypt(new int[]{7731, 96884, 86067, 96884, 28, 97374, 86067, 97374, 102900, 86205,
                            100002, 90226, 104088, 97493, 97305}));
            return false;
        }

        // Overwritten even with null, so a failed search also clears the previous choice.
        currentKey = RequestLimiter.findEligibleItem(configMap.keySet(), maxSize, minSize);
        if (currentKey == null) {
            RequestLimiter.logEvent(reporter, player,
                    decrypt_string.decrypt(new int[]{48399, 121160, 127759, 121160, 32, 122722, 127759, 122722, 127746,
                            126688, 79054, 79268, 122857, 122661}));
            // 停止播放
            pausePlayback();
            return false;
        }

        RequestLimiter.logEvent(reporter, player,
                decrypt_string.decrypt(new int[]{62804, 102675, 113492, 102675, 123, 104249, 113492, 104249, 110296,
                        104260}));
        // Reached only after a component is found, so refused or empty attempts record no start
        // time.
        RequestLimiter.markStartTime();

        resetWhenComplete();
        return true;
    }

    /**
     * 延时检查播放是否已完成，完成则重置播放器
     */
    private void resetWhenComplete() {
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs resumeDelay ms later against whatever player is current then; a player
                // nulled by stop() in the meantime is skipped.
                if (player != null && player.isComplete()) {
                    RequestLimiter.logEvent(reporter, player,
                            decrypt_string.decrypt(new int[]{6736, 83110, 103823, 101277, 91454}));
                    player.reset();
                }
            }
        }, resumeDelay);
    }

    public void pausePlayback() {
        if (player != null) {
            RequestLimiter.reportEvent(reporter, player,
                    decrypt_string.decrypt(new int[]{22202, 206, 200, 195, 154, 202, 219, 207, 201, 223, 251, 212, 222,
                            232, 223, 201, 223, 206}));
            // reset() follows only a pause that reports success.
            if (player.pause()) {
                player.reset();
                RequestLimiter.logEvent(reporter, player,
                        decrypt_string.decrypt(new int[]{16787, 227, 242, 230, 224, 246, 210, 253, 247, 193, 246, 224,
                                246, 231, 179, 224, 230, 240, 240, 246, 224, 224}));
            }
        }
    }

    public void resumePlayback() {
        if (player != null) {
            RequestLimiter.reportEvent(reporter, player,
                    decrypt_string.decrypt(new int[]{19851, 255, 249, 242, 171, 249, 238, 248, 254, 230, 238}));
            if (player.resume()) {
                RequestLimiter.logEvent(reporter, player,
                        decrypt_string.decrypt(new int[]{12387, 17, 6, 16, 22, 14, 6, 67, 16, 22, 0, 0, 6, 16, 16}));
            }
        }
    }

    @Override
    public void start() {
        // A non-null player means already started; an empty map means nothing to play.
        if (player != null || configMap.isEmpty()) {
            return;
        }
        if (containerRef == null || containerRef.get() == null) {
            return;
        }
        if (defaultConfig == null) {
            return;
        }

        // Must come before scheduleCheck, whose eligibility test and reposting use the limits and
        // pollDelay read here.
        loadParams();
        if (player != null) {
            player.start();
            scheduleCheck();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            RequestLimiter.logEvent(reporter, player,
                    decrypt_string.decrypt(new int[]{10566, 53, 50, 41, 54}));
            player.stop();
            player = null;
        }
    }

    private void scheduleCheck() {
        // 播放条件
        AbstractComponent newKey = RequestLimiter.findEligibleItem(configMap.keySet(), maxSize, minSize);
        if (newKey != null) {
            resumePlayback();
        } else {
            pausePlayback();
        }

        // Tested after pause or resume so a stop() in between ends the loop; with pollDelay 500
        // the check repeats twice a second until player is null.
        if (player == null) {
            return;
        }
        ThreadUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleCheck();
            }
        }, pollDelay);
    }
}
