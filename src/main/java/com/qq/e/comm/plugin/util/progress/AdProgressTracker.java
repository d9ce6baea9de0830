/*
 * Decides once, at construction, whether to extend an ad's preload ratio during playback, and then
 * raises that ratio in fixed steps, pushing each new value to a Preloader listener. The
 * constructor reads per-ad and general config values and sets the active flag. onPlayProgress and
 * onAdEvent set up maxProgress on first use and move it forward when play position or page events
 * come close to it. onClose sends a batch of reports, clears active and drops the listener, so
 * later callbacks do nothing. A static counter shared by all instances stops activation once it
 * reaches a configured maximum.
 */
package com.qq.e.comm.plugin.util.progress;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.cache5.MetricRecord;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.cache6.FileCacheManager;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.proxy.ProxyServer;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告进度跟踪模块
 *
 * <p>负责：</p>
 * <ul>
 * <li>计算返回给上层的广告进度比例</li>
 * <li>记录广告的进度相关行为</li>
 * </ul>
 *
 * 子功能：
 * <ul>
 * <li>根据配置判断是否启用进度跟踪</li>
 * <li>上报相关数据</li>
 * </ul>
 *
 */
public class AdProgressTracker implements ProgressTracker {
    /**
     * 已激活的进度跟踪次数计数器
     */
    private static final AtomicInteger sessionCount = new AtomicInteger(0);

    private final AdData ad;
    /**
     * Equals ad.getBitrate() times 1000, so a bitrate of 15 gives 15000. It is the denominator of
     * every ratio and percentage here, and it must be positive for the tracker to become active.
     */
    private final int durationMs;
    private final ReportTarget reporter;
    private final ReportParams reportExtras;
    private final String posId;
    /**
     * The last ratio sent to the listener, or the value computed by getRatio. Once it reaches 1,
     * neither progress callback extends further.
     */
    private double ratio;
    /**
     * Set to null in onClose. Both progress callbacks return early while it is null, and
     * updateRatio relies on those checks.
     */
    private Preloader listener;
    /**
     * 标记进度跟踪是否处于活动状态，初始化时如下条件都满足才被激活：
     * <ul>
     * <li>广告有效</li>
     * <li>广告长度超过配置中的阈值</li>
     * <li>累计激活次数未达到上限</li>
     * <li>当前应用不在配置的排除列表中</li>
     * <li>广告频次控制在展示范围内</li>
     * </ul>
     */
    private boolean active;
    /**
     * 配置下发的状态码，大于10000时再由远程配置映射为最终状态
     */
    private int statusCode;
    /**
     * 标记辅助状态
     */
    private String statusNote = decrypt_string.decrypt(new int[]{63898});
    /**
     * Caps the first value of maxProgress and is the numerator in getRatio. The default is 20000.
     */
    private int timeoutMs;
    /**
     * 播放位置距当前进度小于该值时延长进度
     */
    private int minDurationMs;
    /**
     * 广告进度
     */
    private volatile int maxProgress;
    /**
     * 单次进度变化的长度
     */
    private int stepMs;
    /**
     * 页面事件触发进度延长所需的最小播放位置
     */
    private int thresholdMs;
    /**
     * 累计激活次数已达到配置上限
     */
    private boolean limitReached;
    /**
     * Integer.MIN_VALUE means nothing has been reported yet. Afterwards it holds the reported
     * seconds, or -1.
     */
    private int firstReportedValue = Integer.MIN_VALUE;
    /**
     * The adPlaySec from the latest onPlayProgress call. It feeds the watch percentage and summary
     * reports.
     */
    private int elapsedMs;
    /**
     * The largest adPlaySec seen with a non-SPECIAL page event. Field 96 does the same for SPECIAL
     * events.
     */
    private int standardProgress;
    private int specialProgress;
    /**
     * Counts only the page events that actually extended progress. Field 98 does the same for
     * standard events.
     */
    private int specialCount = 0;
    private int standardCount = 0;
    /**
     * Ensures each instance adds to sessionCount at most once.
     */
    private boolean counted;
    /**
     * Set once in loadConfig and reported by reportCacheStatus.
     */
    private boolean cacheExists;

    /**
     * loadConfig runs last because it reads ad, durationMs and posId, all of which must be
     * assigned first.
     */
    public AdProgressTracker(AdData ad, Preloader listener) {
        this.ad = ad;
        this.listener = listener;
        this.durationMs = ad.getBitrate() * 1000;
        this.posId = ad.getPackageName();
        this.reporter = ReportTarget.from(ad);
        this.reportExtras = new ReportParams();
        Integer duration = Integer.valueOf(ad.getBitrate());
        // Records the ad duration in reportExtras, which most reports below reuse.
        reportExtras.put(decrypt_string.decrypt(new int[]{59089, 181, 164}), duration);
        loadConfig();
    }

    /**
     * 读取整型配置项。
     * 加载策略：广告单独配置>通用配置>默认值
     *
     * @param key 配置项名称
     * @param def 未配置时返回的默认值
     */
    private int loadIntConfig(String key, int def) {
        // The ad-specific key is tried first with a default of -1. Any negative result falls back
        // to the general key and then to def, while an ad-level value of 0 or more wins, including
        // 0.
        String adKey = FrequencyControl.buildKey(ad, key);
        int adResult = PluginManager.getInstance().getStateStore().getIntWithDefault(adKey, ad.getConfigId(), -1);
        return adResult >= 0 ? adResult
                : PluginManager.getInstance().getStateStore().getIntWithDefault(key, ad.getConfigId(), def);
    }

    /**
     * 更新比例并通知监听者，超过0.95时视为1
     */
    private void updateRatio(double ratio) {
        // Values above 0.95 snap to 1. For example, 0.96 becomes 1, which also stops further
        // extension, because both callbacks return once ratio is at least 1.
        this.ratio = ratio > 0.95 ? 1 : ratio;
        listener.preload(this, this.ratio);
    }

    /**
     * 上报首次收到的缓冲百分比对应的秒数，只上报一次
     */
    private void reportFirstFrame(int progress) {
        // Keeps the report to a single send per instance.
        if (this.firstReportedValue != Integer.MIN_VALUE) {
            return;
        }
        // Converts a buffer percentage into seconds of the ad. For example, durationMs 30000 with
        // progress 40 gives 30000*40/100/1000 = 12. A progress of 0 is stored as -1 so the stored
        // value no longer equals the sentinel.
        this.firstReportedValue = progress == 0 ? -1 : this.durationMs * progress / 100 / 1000;
        ReportManager.report(1406010, reporter, this.firstReportedValue, 0, reportExtras);
    }

    /**
     * 进度已初始化时，通知代理服务本次播放结束
     *
     * @param player
     */
    private void recordCompletion(VideoPlayerProxy player) {
        // maxProgress is positive only after a progress callback ran while the tracker was active,
        // so an ad that never played releases nothing.
        if (maxProgress > 0) {
            final String uniqueId;
            // The player's hashCode identifies this playback to the proxy. A fixed string is used
            // when the player is null.
            uniqueId = player != null ? String.valueOf(player.hashCode())
                    : decrypt_string.decrypt(new int[]{60848, 129, 130, 131, 132, 133, 133, 134, 135});
            ProxyServer.getInstance().release(ad.getPackageName(), ad.getPlugin().code, uniqueId);
        }
    }

    /**
     * 启用状态码
     *
     * @return {@link #isEnabled()}为true时返回1，false时返回2
     * @see #isEnabled()
     */
    private int getStatusCode() {
        return active ? 1 : 2;
    }

    /**
     * 惰性初始化广告进度
     */
    private void initMaxProgress() {
        // Runs once in practice, because later steps only raise maxProgress. For example,
        // timeoutMs 20000 and durationMs 15000 start it at 15000.
        if (maxProgress <= 0) {
            this.maxProgress = Math.min(this.timeoutMs, this.durationMs);
        }
    }

    /**
     * 加载配置
     */
    private void loadConfig() {
        // The defaults apply when neither the ad-level nor the general value is configured:
        // timeout 20000, minimum window 10000, step 10000, event threshold 2000.
        this.timeoutMs = loadIntConfig(decrypt_string.decrypt(new int[]{23447, 228, 231, 227, 254, 250, 242}), 20000);
        this.minDurationMs = loadIntConfig(decrypt_string.decrypt(new int[]{52086, 26, 20, 2, 31, 27, 19}), 10000);
        this.stepMs = loadIntConfig(decrypt_string.decrypt(new int[]{37154, 64, 86, 75, 79, 71}), 10000);
        this.thresholdMs = loadIntConfig(decrypt_string.decrypt(new int[]{36411, 95, 85, 89, 79, 82, 86, 94}), 2000);
        // The ad's duration must exceed this value. With the default 20000, a 30000 ms ad
        // qualifies and a 15000 ms ad does not.
        int countLimit = loadIntConfig(decrypt_string.decrypt(new int[]{20822, 59, 63, 56, 32, 50, 35}), 20000);
        // The maximum number of counted sessions, shared across instances through sessionCount.
        // The default is 5.
        int maxCount = loadIntConfig(decrypt_string.decrypt(new int[]{50387, 183, 182, 191, 186, 190, 186, 167}), 5);
        // Besides returning validity, checkValidity sets statusCode and statusNote. isRetryable
        // and getDescription read these later.
        boolean valid = this.checkValidity();
        boolean allowedByConfig = this.isAllowedByConfig();
        // Compared against the shared counter at construction only. Later increments do not change
        // this instance's flag.
        limitReached = maxCount <= sessionCount.get();
        this.active = valid &&
                durationMs > countLimit &&
                !limitReached &&
                durationMs > 0 &&
                allowedByConfig &&
                FrequencyControl.checkFrequencyList(ad);
        // The cache file is looked up by the ad's package name (posId).
        File verifiedFile = FileUtil.getVerifiedFile(posId);
        cacheExists = verifiedFile != null && verifiedFile.exists();
        Logger.debug(decrypt_string.decrypt(new int[]{2619, 120, 127, 117, 109, 82, 95, 94, 84, 127, 84, 76, 85, 87, 84, 90, 95, 111, 73, 82, 92, 92, 94, 73}),
                decrypt_string.decrypt(new int[]{60097, 172, 146, 160, 167, 164, 145, 173, 160, 184, 149, 168, 172, 164, 225, 252, 225, 228, 165, 237, 225, 172, 151, 168, 165, 164, 174, 133, 180, 179, 160, 181, 168, 174, 175, 225, 252, 225, 228, 165, 237, 225, 172, 149, 179, 168, 166, 166, 164, 179, 131, 180, 167, 167, 164, 179, 149, 168, 172, 164, 225, 252, 225, 228, 165, 237, 225, 172, 168, 175, 132, 167, 167, 164, 162, 181, 151, 168, 165, 164, 174, 133, 180, 179, 160, 181, 168, 174, 175, 225, 252, 225, 228, 165, 237, 225, 168, 178, 149, 179, 168, 166, 166, 164, 179, 142, 175, 225, 252, 225, 228, 163, 237, 168, 178, 133, 164, 183, 168, 162, 164, 132, 175, 160, 163, 173, 164, 225, 252, 225, 228, 163, 237, 225, 164, 179, 179, 174, 179, 149, 168, 172, 164, 178, 225, 252, 225, 228, 165, 237, 225, 172, 136, 178, 132, 175, 160, 163, 173, 164, 225, 252, 225, 228, 163, 237, 225, 172, 136, 178, 151, 168, 165, 164, 174, 141, 174, 160, 165, 164, 165, 225, 252, 225, 228, 163}),
                        new Object[]{timeoutMs, durationMs, minDurationMs, countLimit, valid,
                                allowedByConfig, sessionCount.get(), active, cacheExists});
    }

    /**
     * 判断当前应用是否不在配置的排除列表中
     *
     * @return 未配置应用标识、排除列表为空或不在列表中时为true
     */
    private boolean isAllowedByConfig() {
        // With no configured package name, nothing can be excluded.
        String pkgId = PluginManager.getInstance().getConfig().getPackageName();
        if (TextUtils.isEmpty(pkgId)) {
            return true;
        }
        // The exclusion list is a single string. The check matches if the lowercased package name
        // appears anywhere inside it.
        String excludeList = PluginManager.getInstance().getStateStore()
                .getString(decrypt_string.decrypt(new int[]{37507, 245, 231, 234, 240, 231, 230}), decrypt_string.decrypt(new int[]{18882}));
        return TextUtils.isEmpty(excludeList) ||
                !excludeList.contains(pkgId.toLowerCase());
    }

    /**
     * 根据状态配置判断广告是否有效
     */
    private boolean checkValidity() {
        // The default of 0 yields an invalid, non-retryable status.
        statusCode = loadIntConfig(decrypt_string.decrypt(new int[]{53873, 7, 19, 4, 23, 23, 20, 3, 48, 21, 37, 8, 1, 20}), 0);
        // Values up to 10000 are used directly, and only 1 counts as valid. Larger values act as a
        // key into remote config, whose mapped value is then switched on below.
        if (statusCode > 10000) {
            statusCode = RemoteConfigManager.getInstance().getInt(ad.getRemoteConfigId(), String.valueOf(statusCode), 0);
        } else {
            return statusCode == 1;
        }
        // After mapping, 2 and 3 are invalid and 4 is valid, each with its own note. Any other
        // mapped value, including 0 or 1, is logged and treated as invalid.
        switch (statusCode) {
            case 2:
                statusNote = decrypt_string.decrypt(new int[]{17385, 171, 168, 186, 172});
                return false;
            case 3:
                statusNote = decrypt_string.decrypt(new int[]{62307, 34, 34});
                return false;
            case 4:
                statusNote = decrypt_string.decrypt(new int[]{37230, 47, 44});
                return true;
            default:
                Logger.error(decrypt_string.decrypt(new int[]{27804, 223, 216, 210, 202, 245, 248, 249, 243, 216, 243, 235, 242, 240, 243, 253, 248, 200, 238, 245, 251, 251, 249, 238}),
                        decrypt_string.decrypt(new int[]{28876, 169, 190, 190, 163, 190, 236, 173, 168, 184, 181, 188, 169, 236, 186, 173, 160, 185, 169, 246}) + statusCode);
                return false;
        }
    }

    /**
     * 判断{@link #checkValidity()}得到的状态码是否在2到4之间，只有此时才上报统计
     */
    private boolean isRetryable() {
        // For example, a directly configured 1 gives false here, so reportShown, reportFailure,
        // reportCacheStatus and the status reports in reportFinalStats send nothing.
        return statusCode > 1 && statusCode <= 4;
    }

    /**
     * 上报最终标准进度
     */
    private void reportProgressStats() {
        // Both progress values are in ms and are sent as whole seconds, so 2500 is reported as 2.
        if (standardProgress > 0 || specialProgress > 0) {
            MetricRecord event = new MetricRecord(2020007).setCount(standardProgress)
                    .setDuration((long) durationMs);
            event.setTarget(reporter);
            ReportManager.send(event);
            ReportManager.report(1406007, reporter, standardProgress / 1000, specialProgress / 1000, reportExtras);
        }
    }

    /**
     * 上报进度延长次数
     */
    private void reportCounts() {
        if (standardCount > 0 || specialCount > 0) {
            ReportManager.report(1406009, reporter, standardCount, specialCount, reportExtras);
        }
    }

    /**
     * 上报最终加载进度
     */
    private void reportLoadProgress() {
        if (maxProgress > 0) {
            // The final progress as a percentage of duration. For example, 25000 of 30000 gives 83
            // through integer division.
            MetricRecord event = new MetricRecord(2020008).setCount(maxProgress * 100 / durationMs)
                    .setDuration((long) durationMs);
            event.setTarget(reporter);
            ReportManager.send(event);
        }
    }

    /**
     * 上报缓存状态，{@link #isRetryable()}为false时不上报。
     * <p>缓存状态是存在广告的缓存文件</p>
     */
    private void reportCacheStatus() {
        if (isRetryable()) {
            ReportManager.report(1406011, reporter, cacheExists ? 1 : 0, null, reportExtras);
        }
    }

    /**
     * 上报观看进度占广告时长的百分比
     */
    private void reportWatchProgress() {
        // elapsedMs as an integer percentage of durationMs.
        if (elapsedMs > 0) {
            MetricRecord event = new MetricRecord(2020006).setCount(elapsedMs * 100 / durationMs)
                    .setDuration((long) durationMs);
            event.setTarget(reporter);
            ReportManager.send(event);
        }
    }

    /**
     * 上报进度比例与观看进度的摘要
     */
    private void reportSummary() {
        if (maxProgress > 0 || this.elapsedMs > 0) {
            // The ratio is truncated to a percentage, so 0.667 is sent as 66.
            ReportManager.report(1406008, reporter, (int) (ratio * 100), elapsedMs * 100 / durationMs, reportExtras);
        }
    }

    @Override
    public AdData getAd() {
        return this.ad;
    }

    @Override
    public void onPlayProgress(int adPlaySec, int thresholdMs, int bufferPercent) {
        // Inactive or closed trackers ignore the callback entirely, including the first-frame
        // report.
        if (listener == null || !active) {
            return;
        }
        initMaxProgress();
        // Only the first active callback produces a report, because reportFirstFrame guards
        // itself.
        reportFirstFrame(bufferPercent);
        elapsedMs = adPlaySec;
        // The start of the window just below maxProgress. Once play reaches this point, progress
        // is extended.
        int progressPotentialThresholdMs = maxProgress - minDurationMs;
        String pre_msg_res = decrypt_string.decrypt(new int[]{15356, 147, 146, 172, 147, 143, 149, 136, 149, 147, 146, 169, 140, 152, 157, 136, 153, 198, 220, 159, 137, 142, 142, 153, 146, 136, 172, 147, 143, 149, 136, 149, 147, 146, 220, 193, 220, 217, 152, 208, 220, 145, 191, 137, 142, 142, 153, 146, 136, 184, 147, 139, 146, 144, 147, 157, 152, 168, 149, 145, 153, 220, 193, 220, 217, 152, 208, 220, 145, 168, 142, 149, 155, 155, 153, 142, 190, 137, 154, 154, 153, 142, 168, 149, 145, 153, 220, 193, 220, 217, 152, 208, 220, 144, 153, 154, 136, 168, 149, 145, 153, 220, 193, 220, 217, 152, 208, 220, 145, 170, 149, 152, 153, 147, 184, 137, 142, 157, 136, 149, 147, 146, 220, 193, 220, 217, 152, 208, 220, 145, 191, 137, 142, 142, 153, 146, 136, 184, 147, 139, 146, 144, 147, 157, 152, 174, 157, 136, 149, 147, 220, 193, 220, 217, 210, 200, 154});
        Logger.debug(decrypt_string.decrypt(new int[]{13049, 186, 189, 183, 175, 144, 157, 156, 150, 189, 150, 142, 151, 149, 150, 152, 157, 173, 139, 144, 158, 158, 156, 139}),
                pre_msg_res,
                new Object[]{adPlaySec, maxProgress, minDurationMs, progressPotentialThresholdMs, durationMs, ratio});

        // For example, maxProgress 20000 and minDurationMs 10000 give 10000. adPlaySec 8000
        // returns here, while 12000 continues.
        if (progressPotentialThresholdMs > adPlaySec || ratio >= 1) {
            return;
        }

        // Steps from whichever is further ahead, the stored progress or the play position, and is
        // capped at the duration. For example, max(20000, 12000)+10000 = 30000, which against
        // durationMs 60000 gives a ratio of 0.5.
        int toValue = Math.max(maxProgress, adPlaySec) + stepMs;
        toValue = Math.min(toValue, durationMs);
        double progress = toValue / (double) durationMs;
        updateRatio(progress);
        Logger.debug(decrypt_string.decrypt(new int[]{13049, 186, 189, 183, 175, 144, 157, 156, 150, 189, 150, 142, 151, 149, 150, 152, 157, 173, 139, 144, 158, 158, 156, 139}),
                decrypt_string.decrypt(new int[]{34656, 15, 14, 48, 15, 19, 9, 20, 9, 15, 14, 53, 16, 4, 1, 20, 5, 64, 3, 1, 12, 12, 2, 1, 3, 11, 64, 90, 64, 14, 5, 24, 20, 36, 15, 23, 14, 12, 15, 1, 4, 34, 21, 6, 6, 5, 18, 52, 9, 13, 5, 64, 93, 64, 69, 78, 84, 6, 76, 64, 13, 35, 21, 18, 18, 5, 14, 20, 36, 15, 23, 14, 12, 15, 1, 4, 52, 9, 13, 5, 64, 93, 64, 69, 4, 76, 64, 13, 46, 5, 24, 20, 34, 21, 6, 6, 5, 18, 52, 9, 13, 5, 64, 93, 64, 69, 4, 76, 64, 13, 54, 9, 4, 5, 15, 36, 21, 18, 1, 20, 9, 15, 14, 64, 93, 64, 69, 4}),
                        new Object[]{(double) toValue, maxProgress, stepMs, durationMs});

        // Stored after the listener is notified, so the next call measures its window from the new
        // value.
        maxProgress = toValue;
    }

    @Override
    public void onAdEvent(int adPlaySec, PageEvent event) {
        if (this.listener == null || !this.active) {
            return;
        }
        this.initMaxProgress();
        // SPECIAL events are tracked separately from all other events. They also need an extra
        // 1000 of play before they can extend progress.
        boolean set = event == PageEvent.SPECIAL;
        if (set) {
            this.specialProgress = Math.max(adPlaySec, this.specialProgress);
        } else {
            this.standardProgress = Math.max(adPlaySec, this.standardProgress);
        }

        String pre_msg_res = decrypt_string.decrypt(new int[]{44510, 177, 176, 142, 177, 173, 183, 170, 183, 177, 176, 156, 178, 177, 189, 181, 228, 254, 188, 178, 177, 189, 181, 138, 183, 179, 187, 254, 227, 254, 251, 186, 242, 254, 179, 157, 171, 172, 172, 187, 176, 170, 154, 177, 169, 176, 178, 177, 191, 186, 138, 183, 179, 187, 254, 227, 254, 251, 186, 242, 254, 179, 138, 172, 183, 185, 185, 187, 172, 156, 171, 184, 184, 187, 172, 138, 183, 179, 187, 254, 227, 254, 251, 186, 242, 254, 173, 170, 191, 170, 187, 254, 227, 254, 251, 173, 242, 254, 179, 136, 183, 186, 187, 177, 154, 171, 172, 191, 170, 183, 177, 176, 254, 227, 254, 251, 186, 242, 254, 179, 157, 171, 172, 172, 187, 176, 170, 154, 177, 169, 176, 178, 177, 191, 186, 140, 191, 170, 183, 177, 254, 227, 254, 251, 240, 234, 184});
        Logger.debug(decrypt_string.decrypt(new int[]{50180, 71, 64, 74, 82, 109, 96, 97, 107, 64, 107, 115, 106, 104, 107, 101, 96, 80, 118, 109, 99, 99, 97, 118}),
                pre_msg_res,
                new Object[]{adPlaySec, maxProgress, minDurationMs, event, this.durationMs, this.ratio});

        // With thresholdMs 2000, a standard event at 2500 extends progress, but a SPECIAL event at
        // 2500 does not, since it needs more than 3000. No extension happens while the file cache
        // for posId is still running.
        if (ratio >= 1 || adPlaySec <= this.thresholdMs + (set ? 1000 : 0) || FileCacheManager.getInstance().isRunning(posId)) {
            return;
        }

        // Unlike onPlayProgress, this steps from maxProgress alone and ignores the play position.
        int toValue = maxProgress + stepMs;
        toValue = Math.min(toValue, durationMs);
        double progress = toValue / (double) durationMs;
        updateRatio(progress);
        Logger.debug(decrypt_string.decrypt(new int[]{50180, 71, 64, 74, 82, 109, 96, 97, 107, 64, 107, 115, 106, 104, 107, 101, 96, 80, 118, 109, 99, 99, 97, 118}),
                decrypt_string.decrypt(new int[]{20962, 141, 140, 178, 141, 145, 139, 150, 139, 141, 140, 160, 142, 141, 129, 137, 216, 194, 129, 131, 142, 142, 128, 131, 129, 137, 194, 128, 142, 141, 129, 137, 182, 139, 143, 135, 194, 223, 194, 199, 134, 206, 194, 143, 161, 151, 144, 144, 135, 140, 150, 166, 141, 149, 140, 142, 141, 131, 134, 182, 139, 143, 135, 194, 223, 194, 199, 134, 206, 194, 143, 182, 144, 139, 133, 133, 135, 144, 160, 151, 132, 132, 135, 144, 182, 139, 143, 135, 194, 223, 194, 199, 134, 206, 194, 145, 150, 131, 150, 135, 194, 223, 194, 199, 145, 206, 194, 143, 180, 139, 134, 135, 141, 166, 151, 144, 131, 150, 139, 141, 140, 194, 223, 194, 199, 134, 206, 194, 143, 161, 151, 144, 144, 135, 140, 150, 166, 141, 149, 140, 142, 141, 131, 134, 176, 131, 150, 139, 141, 194, 223, 194, 199, 204, 214, 132}),
                        new Object[]{adPlaySec, maxProgress, minDurationMs, event, durationMs, ratio});

        maxProgress = toValue;
        // The counters increase only when progress was actually extended.
        if (set) {
            ++specialCount;
        } else {
            ++standardCount;
        }
    }

    @Override
    public void onClose(VideoPlayerProxy player) {
        // The reports run before active is cleared and the listener dropped, because
        // recordCompletion and several reports read the state accumulated during playback.
        reportLoadProgress();
        reportWatchProgress();
        reportProgressStats();
        reportSummary();
        reportCounts();
        reportCacheStatus();
        recordCompletion(player);
        // After this, both callbacks return early and getRatio returns 1. A later reportFinalStats
        // also sees active as false.
        this.active = false;
        this.listener = null;
    }

    @Override
    public double getRatio() {
        // Recomputes the ratio from timeoutMs and durationMs, overwriting any value the callbacks
        // set. For example, 20000/30000 gives 0.667. This path skips updateRatio, so the 0.95 snap
        // does not apply. An inactive tracker always gives 1.
        if (active) {
            double val0 = timeoutMs;
            double val1 = durationMs;
            Logger.debug(decrypt_string.decrypt(new int[]{25625, 90, 93, 87, 79, 112, 125, 124, 118, 93, 118, 110, 119, 117, 118, 120, 125, 77, 107, 112, 126, 126, 124, 107}),
                    decrypt_string.decrypt(new int[]{37168, 87, 85, 68, 118, 89, 66, 67, 68, 116, 95, 71, 94, 92, 95, 81, 84, 98, 81, 68, 89, 95, 10, 16, 66, 81, 68, 89, 95, 16, 13, 16, 21, 30, 4, 86, 28, 16, 67, 81, 86, 85, 96, 92, 81, 73, 100, 89, 93, 85, 116, 95, 69, 82, 92, 85, 16, 13, 16, 21, 30, 4, 86, 28, 16, 93, 102, 89, 84, 85, 95, 116, 69, 66, 81, 68, 89, 95, 94, 16, 13, 16, 21, 84}),
                            new Object[]{val0 / val1, val0, durationMs});

            ratio = Math.min(val0 / val1, 1.0);
        } else {
            ratio = 1;
        }
        return ratio;
    }

    @Override
    public void reportFailure() {
        if (isRetryable()) {
            ReportManager.report(1406013, reporter, statusCode, getStatusCode(), reportExtras);
        }
    }

    @Override
    public String getDescription() {
        // With an empty statusNote the description is just "true" or "false". Otherwise it is the
        // note, a separator, and the active flag.
        return FrequencyControl.buildParams(TextUtils.isEmpty(statusNote) ? String.valueOf(active) : statusNote +
                        decrypt_string.decrypt(new int[]{9832, 55}) + active,
                ad.getPlugin());
    }

    @Override
    public boolean isEnabled() {
        return active;
    }

    @Override
    public void reportFinalStats() {
        if (isRetryable()) {
            // A new ReportParams built from reportExtras.toJson() carries the extra joined field
            // for these two reports.
            ReportParams params = new ReportParams(reportExtras.toJson());
            String sep = decrypt_string.decrypt(new int[]{60491, 102});
            // Thirteen values in a fixed order, from durationMs through active, joined by sep.
            // Anything reading this field depends on that order.
            String paramJoined =
                    durationMs + sep + timeoutMs + sep + minDurationMs + sep + stepMs + sep + thresholdMs + sep + maxProgress +
                            sep + elapsedMs + sep + firstReportedValue + sep + standardProgress + sep + specialProgress + sep +
                            standardCount + sep + specialCount + sep + active;

            params.put(decrypt_string.decrypt(new int[]{48982, 59, 37, 49}), paramJoined);
            ReportManager.report(1406005, reporter, statusCode, getStatusCode(), params);
            if (active) {
                // The elapsed and total durations are sent in whole seconds.
                ReportManager.report(1406014, reporter, this.elapsedMs / 1000, this.durationMs / 1000, params);
            }
        }

        // The increment happens only while active and only once per instance. Calling this after
        // onClose or disable adds nothing to the shared limit.
        if (active && !counted) {
            counted = true;
            sessionCount.incrementAndGet();
        }
    }

    @Override
    public void reportShown() {
        if (isRetryable()) {
            ReportManager.report(1406006, reporter, statusCode, getStatusCode(), reportExtras);
            // Sent only when this instance was built after the shared counter had already reached
            // the configured maximum.
            if (limitReached) {
                ReportManager.report(1406012, reporter, statusCode, getStatusCode(), reportExtras);
            }
        }
    }

    /**
     * 停用进度跟踪
     */
    public void disable() {
        // Leaves the listener and any reports untouched. It only makes both callbacks return early
        // and getRatio return 1.
        active = false;
    }
}
