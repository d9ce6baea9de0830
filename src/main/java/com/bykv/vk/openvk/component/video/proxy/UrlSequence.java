/*
 * Orders a task's candidate URLs and hands them out one at a time over a bounded number of rounds.
 * URLs found in the shared failed or blocked sets at construction are pushed to the back. Each
 * item returned by next gets an order number that keeps rising across rounds, and BaseVideoTask
 * uses that number to pick cache handles.
 */
package com.bykv.vk.openvk.component.video.proxy;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * 按顺序轮转的 URL 队列。
 * <ul>
 *   <li>调用 {@link #next()} 返回下一个 URL 并更新其 order</li>
 *   <li>构造时普通 URL 在前，blockedUrls 中的其次，failedUrls 中的最后</li>
 *   <li>轮数由 VideoSdk.retryCount 控制，未配置时 URL 数不少于 2 为 1 轮，否则 2 轮</li>
 * </ul>
 */
public class UrlSequence {

    /**
     * 被标记为失败的 URL（静态，跨实例共享）
     */
    private static final Set<String> failedUrls = new HashSet<String>();
    /**
     * Shared by all instances like failedUrls and filled by markBlocked; the constructor checks
     * failedUrls first, so a URL present in both sets goes to the failed group at the very end.
     */
    private static final Set<String> blockedUrls = new HashSet<>();

    /**
     * URL + 顺序信息
     */
    public class UrlItem {
        final String url;
        int order;

        UrlItem(String url) {
            this.url = url;
        }

        void markFailed() {
            failedUrls.add(url);
        }

        void markBlocked() {
            blockedUrls.add(url);
        }

        @Override
        public String toString() {
            return url;
        }
    }

    // ==================== Fields ====================

    /**
     * 排好序的 URL 列表
     */
    private final ArrayList<UrlItem> items;

    /**
     * URL 数量
     */
    private final int size;
    /**
     * 最大轮数
     */
    private final int limit;
    /**
     * 当前轮次
     */
    private int round;
    /**
     * 当前轮内下标，-1=本轮未开始
     */
    private int index = -1;

    // ==================== Constructor ====================

    /**
     * 只含一个 URL 的队列
     */
    UrlSequence(String fullurl) {
        this.items = new ArrayList<>(1);
        items.add(new UrlItem(fullurl));
        this.size = 1;
        // The single-URL form always allows one round, while the list form gives a single URL two
        // rounds when no retry count is configured.
        this.limit = 1;
    }

    UrlSequence(List<String> urls) {
        if (urls.isEmpty()) {
            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15344, 133, 130, 156, 131, 208, 147, 145, 158, 215, 132, 208, 146, 149, 208, 149, 157, 128, 132, 137}));
        }

        this.size = urls.size();
        this.items = new ArrayList<>(this.size);

        ArrayList<UrlItem> overtimeUrls = null;
        ArrayList<UrlItem> failedUrls = null;

        for (String s : urls) {
            UrlItem u = new UrlItem(s);
            if (UrlSequence.failedUrls.contains(s)) {
                if (failedUrls == null) {
                    failedUrls = new ArrayList<>();
                }
                failedUrls.add(u);
            } else if (blockedUrls.contains(s)) {
                if (overtimeUrls == null) {
                    overtimeUrls = new ArrayList<>();
                }
                overtimeUrls.add(u);
            } else {
                items.add(u);
            }
        }

        if (overtimeUrls != null) {
            items.addAll(overtimeUrls);
        }
        if (failedUrls != null) {
            items.addAll(failedUrls);
        }

        Integer globalRetry = VideoSdk.retryCount;
        // A positive VideoSdk.retryCount wins; otherwise three URLs give 1 round and one URL gives
        // 2.
        this.limit = globalRetry != null && globalRetry > 0
                ? globalRetry
                : size >= 2 ? 1 : 2;
    }

    // ==================== Core Logic ====================

    /**
     * 判断是否还有下一个 URL
     */
    boolean hasNext() {
        return round < limit;
    }

    /**
     * 同时更新 order 并返回 URL，确保顺序遍历。
     */
    UrlItem next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int next = this.index + 1;
        // Worked through for size 3: the first call returns item 0 with order 0 and the second
        // returns item 1 with order 1. The third call resets index to -1 and bumps round before
        // order is computed, giving 1*3-1 = 2, and the next round then yields orders 3, 4 and 5.
        // For size 1, the first call already ends the round and gets order 0.
        if (next >= size - 1) {
            this.index = -1;
            this.round++;
        } else {
            this.index = next;
        }

        final UrlItem item = items.get(next);
        item.order = this.round * size + this.index;
        return item;
    }
}
