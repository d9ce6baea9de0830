/*
 * Supplies the shared machinery for video loading tasks: a process-wide increasing task id, a
 * three-value state held in an AtomicInteger, building and sending one ranged proxy request per
 * URL item, and throttled progress callbacks on the main thread. Subclasses fill the volatile
 * fields, such as the URL sequence, extra headers and video info, and call buildRequest for each
 * UrlItem they take from the sequence. The item's order selects the cache handles attached to the
 * request. A pending cancellation is consumed by the next buildRequest, which then returns null
 * instead of sending.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.bykv.vk.openvk.component.video.cache.proxy.callback.TaskListener;
import com.bykv.vk.openvk.component.video.cache.SqlCache;
import com.bykv.vk.openvk.component.video.cache.disk.CacheStore;
import com.bykv.vk.openvk.component.video.cache.disk.FileDiskCache;
import com.bykv.vk.openvk.component.video.cache.proxy.exception.TaskCancelledException;
import com.bykv.vk.openvk.component.video.cache.proxy.net.BaseResponse;
import com.bykv.vk.openvk.component.video.cache.proxy.net.ProxyInfo;
import com.bykv.vk.openvk.component.video.cache.proxy.net.RequestExecutor;
import com.bykv.vk.openvk.component.video.cache.proxy.net.RequestExecutorFactory;
import com.bykv.vk.openvk.component.video.cache2.VideoCacheUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 基础视频任务类，提供任务 ID 管理、状态追踪、进度通知等通用能力
 */
abstract class BaseVideoTask implements VideoTask {

    // ==================== 静态原子字段 ====================

    /** 全局唯一 ID 生成器 */
    private static final AtomicLong idGenerator = new AtomicLong();

    // ==================== 通用 final 字段 ====================

    protected final AtomicInteger retryCount = new AtomicInteger();
    protected final AtomicLong bytesLoaded = new AtomicLong();
    /** 任务 ID */
    public final long taskId = idGenerator.incrementAndGet();

    // ==================== 通用 volatile 字段 ====================

    /** 任务状态：0=初始, 1=运行中, 2=已完成 */
    private final AtomicInteger state = new AtomicInteger(0);
    /** 取消标志，置位后下一次 buildRequest 返回 null 并复位 */
    protected volatile boolean cancelled = false;
    protected volatile String cacheKey;
    /** URL 队列 */
    protected volatile UrlSequence urlSequence;
    /** 附加请求头 */
    protected volatile List<HlsPlaylist.HlsAttribute> backupUrls;
    protected volatile String currentUrl;
    protected volatile HlsPlaylist videoInfo;
    protected volatile CacheStore playerHost;

    // ==================== 通用受保护字段 ====================

    protected final SqlCache config;

    /** 上次通知的进度值 */
    private int lastProgress = -1;
    /** 进度监听器 */
    protected TaskListener listener;

    // ==================== 构造方法 ====================

    public BaseVideoTask(CacheStore playerHost, SqlCache cache) {
        this.playerHost = playerHost;
        this.config = cache;
    }

    // ==================== 状态管理 ====================

    /**
     * 启动任务：如果当前状态为初始，则切换到运行中
     */
    public void start() {
        // Only moves the state from 0 to 1; calling it again, or after markCompleted, leaves the
        // state unchanged.
        state.compareAndSet(0, 1);
    }

    /**
     * 判断任务是否正在运行
     *
     * @return true 表示任务处于运行中
     */
    public boolean isRunning() {
        return state.get() == 1;
    }

    /**
     * 标记任务为已完成（仅在初始状态下生效）
     */
    protected void markCompleted() {
        // The transition works from 0 only, so a task that has been started cannot be marked
        // completed here and stays in state 1.
        state.compareAndSet(0, 2);
    }

    /**
     * 判断任务是否已完成
     *
     * @return true 表示任务已完成
     */
    public boolean isCompleted() {
        return state.get() == 2;
    }

    /**
     * 若 {@link #isRunning()} 为 true 则抛出异常
     *
     * @throws TaskCancelledException 若任务处于运行中状态
     */
    protected void checkCancelled() throws TaskCancelledException {
        if (isRunning()) {
            throw new TaskCancelledException();
        }
    }

    // ==================== URL 构建 ====================

    /**
     * 构建 ProxyInfo 请求对象并执行请求，获取 BaseResponse。
     *
     * @param item      UrlSequence 中的 UrlItem，包含目标 URL 和执行顺序
     * @param rangeFrom 请求范围起始偏移量
     * @param rangeTo   请求范围结束偏移量
     * @param method    请求方法
     * @return 基础响应对象；已取消时返回 null
     * @throws IOException 请求执行异常时抛出
     */
    protected BaseResponse buildRequest(UrlSequence.UrlItem item, int rangeFrom, int rangeTo, String method) throws IOException {
        final RequestExecutor request = RequestExecutorFactory.getInstance().getExecutor();
        final ProxyInfo requestInfo = new ProxyInfo();
        final Map<String, String> headers = new HashMap<>();

        requestInfo.url = item.url;
        requestInfo.methodCode = 0;
        // methodCode stays 0 unless method matches the decoded name, ignoring case, in which case
        // it becomes 4; a null method keeps 0 because equalsIgnoreCase(null) is false.
        if (decrypt_string.decrypt(new int[]{19576, 48, 61, 57, 60}).equalsIgnoreCase(method)) {
            requestInfo.methodCode = 4;
        }

        // 拷贝附加请求头，跳过若干保留的头
        final List<HlsPlaylist.HlsAttribute> backups = backupUrls;
        String computedHeaderKey = decrypt_string.decrypt(new int[]{14999, 197, 246, 249, 240, 242});
        if (backups != null && !backups.isEmpty()) {
            for (HlsPlaylist.HlsAttribute attribute : backups) {
                // Four header names are dropped, compared ignoring case. The first of them is the
                // key later used for the buildRangeHeaderValue result, so a copied header can
                // never override that value.
                if (computedHeaderKey.equalsIgnoreCase(attribute.name) || decrypt_string.decrypt(new int[]{2751, 252, 208, 209, 209, 218, 220, 203, 214, 208, 209}).equalsIgnoreCase(attribute.name) || decrypt_string.decrypt(new int[]{17348, 148, 182, 171, 188, 189, 233, 135, 171, 170, 170, 161, 167, 176, 173, 171, 170}).equalsIgnoreCase(attribute.name) || decrypt_string.decrypt(new int[]{48693, 125, 90, 70, 65}).equalsIgnoreCase(attribute.name)) {
                    continue;
                }
                headers.put(attribute.name, attribute.value);
            }
        }

        // 写入由偏移量计算出的请求头
        final String rangeValue = VideoCacheUtils.buildRangeHeaderValue(rangeFrom, rangeTo);
        // When buildRangeHeaderValue returns null, nothing is written under that key, and because
        // the same key was filtered out above, the request then carries no such header.
        if (rangeValue != null) {
            headers.put(computedHeaderKey, rangeValue);
        }

        // 日志开关打开时追加一个固定请求头
        if (VideoSdk.logEnabled) {
            headers.put(decrypt_string.decrypt(new int[]{11989, 150, 180, 182, 189, 176, 248, 150, 186, 187, 161, 167, 186, 185}), decrypt_string.decrypt(new int[]{21560, 86, 87, 21, 91, 89, 91, 80, 93}));
        }

        final PreloadManager pm = PreloadManager.getInstance();
        final LocalProxyServer hs = LocalProxyServer.getInstance();

        // videoInfo 为 null 时使用 PreloadManager 的句柄，否则使用 LocalProxyServer 的句柄
        boolean isPreload = (videoInfo == null);
        // Both handles come from the same owner: PreloadManager when videoInfo is null,
        // LocalProxyServer otherwise. Each non-null handle is asked for the entry at item.order,
        // and a null handle leaves the matching ProxyInfo field unset.
        CacheHandler proxy = isPreload ? pm.getFileHandle() : hs.getPreloadCache();
        CacheHandler mLocalCacheHandler = isPreload ? pm.getFallbackHandle() : hs.getFileCache();
        if (proxy != null || mLocalCacheHandler != null) {
            if (proxy != null) {
                requestInfo.proxyHandle = proxy.get(item.order);
            }
            if (mLocalCacheHandler != null) {
                requestInfo.cacheHandle = mLocalCacheHandler.get(item.order);
            }
        }

        // 设置其他请求头
        requestInfo.headers = headers;

        // Cancellation is checked only after the request is fully built, and it is one-shot: the
        // flag is cleared and null is returned, so callers must treat null as cancelled, and the
        // next call proceeds normally.
        if (cancelled) {
            cancelled = false;
            return null;
        }

        // 执行请求返回响应
        return request.execute(requestInfo);
    }

    // ==================== 进度通知与锁控制 ====================

    /**
     * 获取当前视频源类型
     * @return videoInfo 非空时取其类型值；否则 playerHost 为 FileDiskCache 时为 1，其他为 0
     */
    protected int getSourceType() {
        if (videoInfo != null) {
            return videoInfo.streamInfo.header;
        } else if (playerHost instanceof FileDiskCache) {
            return 1;
        }
        return 0;
    }

    /**
     * 源类型是否为 1
     */
    protected boolean isLocalSource() {
        return getSourceType() == 1;
    }

    /**
     * 进度通知，只在进度增大时回调监听器
     *
     * @param total  视频总字节数
     * @param loaded 已加载字节数
     */
    protected void onProgress(int total, int loaded) {
        if (total <= 0 || loaded < 0) return;
        int maxCon = VideoSdk.maxConcurrent ;
        int sourceType = getSourceType();
        // Notifications happen only when VideoSdk.maxConcurrent is 1, or when it is 2 and
        // getSourceType returns 1; any other setting drops every update.
        boolean shouldNotify = maxCon == 1
                || (maxCon == 2 && sourceType == 1);
        if (shouldNotify) {
            // The percentage is computed in float and truncated: loaded 512 of total 2048 gives
            // 25, and 2047 of 2048 gives 99; a value above 100, from loaded exceeding total, is
            // clamped.
            int progress = (int) ((float) loaded / (float) total * 100.0f);
            if (progress > 100) {
                progress = 100;
            }
            synchronized (this) {
                // The check and update run under the task's monitor, so concurrent callers can
                // only raise lastProgress; an equal or lower percentage returns before anything is
                // posted.
                if (progress <= lastProgress) return;
                lastProgress = progress;
            }
            VideoCacheUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The listener and lastProgress are read when the runnable runs on the
                        // main thread, so it can report a higher value than this call computed if
                        // later calls have advanced it in between.
                        listener.onProgress(urlSequence, lastProgress);
                    }
                }
            });
        }
    }

    /**
     * 错误通知，默认空实现，子类按需重写。
     *
     * @param abort         是否中止任务
     * @param errorMsg      错误描述
     * @param cause         异常原因
     */
    protected void onError(Boolean abort, String errorMsg, Throwable cause) {
    }
}
