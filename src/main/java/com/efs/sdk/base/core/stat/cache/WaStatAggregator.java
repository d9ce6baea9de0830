/*
 * Counts occurrences of each (module, metric, extra) triple in memory and, on flush, sends one
 * StatEvent per triple with a positive count through the inherited controller. countEvent joins
 * the three parts with a fixed separator into a map key and increments that key's AtomicInteger.
 * flush reads each count, sends it, then subtracts exactly the amount it read. Increments made
 * between the read and the subtraction therefore survive until the next flush. Neither method
 * removes entries, so a reported triple stays in the map with a count of zero. flush does nothing
 * when there is no controller or when the global env struct disables WA stats.
 */
package com.efs.sdk.base.core.stat.cache;

import com.common.decrypt_string;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.stat.report.ReportManager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 聚合统计数据并上报.
 */
public final class WaStatAggregator extends BaseStatTask {

    /**
     * Keyed by module, metric and trimmed extra; the initial capacity of 10 is only a sizing hint.
     */
    private ConcurrentHashMap<String, AggregatedEntry> entries = new ConcurrentHashMap<>(10);


    /**
     * extra is trimmed for the key but stored untrimmed in the entry, so "a" and " a " share one
     * counter, and its entry keeps whichever text was inserted first; a null extra throws
     * NullPointerException from trim().
     */
    final void countEvent(String module, String metric, String extra) {
        String key = module + decrypt_string.decrypt(new int[]{31404, 243}) + metric + decrypt_string.decrypt(new int[]{31404, 243}) + extra.trim();
        if(!entries.containsKey(key) || entries.get(key) == null) {
            // putIfAbsent keeps a single entry when two threads insert the same key at once, so
            // both increments reach one counter.
            entries.putIfAbsent(key, new AggregatedEntry(module, metric, extra));
        }
        // Looking the entry up again after putIfAbsent makes the increment land on the entry that
        // won any race.
        entries.get(key).count.incrementAndGet();
    }

    @Override
    public final void flush() {
        try {
            if(controller == null) return;
            if(!ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                return;
            }
            for(Map.Entry<String, AggregatedEntry> m : entries.entrySet()) {
                AggregatedEntry entry = m.getValue();
                // Snapshot of the count: if 5 is read here and another thread adds 2 before the
                // subtraction below, the counter ends at 2 and those 2 are reported on the next
                // flush.
                int count = entry.count.get();
                // 统计条数不小于 1 再上报.
                if(count > 0) {
                    StatEvent event = new StatEvent(decrypt_string.decrypt(new int[]{8439, 146, 145, 132, 168, 148, 152, 133, 146})
                            , decrypt_string.decrypt(new int[]{58315, 185, 174, 186, 148, 184, 190, 168, 168, 148, 185, 170, 191, 174})
                            , ReportManager.getInstance().reportConfig.appKey);
                    // 模块名称.
                    event.put(decrypt_string.decrypt(new int[]{20192, 146, 133, 144, 191, 131, 143, 132, 133})
                            , entry.module);
                    // 监控指标.
                    event.put(decrypt_string.decrypt(new int[]{38786, 242, 250, 221, 225, 237, 230, 231})
                            , entry.metric);
                    // 扩展信息.
                    event.put(decrypt_string.decrypt(new int[]{5115, 139, 154, 143, 147})
                            , entry.extra);
                    // 统计条数.
                    event.put(decrypt_string.decrypt(new int[]{37473, 2, 15, 21})
                            , count);
                    // Sending happens before the subtraction, so if send throws, this entry keeps
                    // its full count and the catch ends the round, leaving later entries for the
                    // next flush.
                    controller.send(event);
                    // 上报后扣减运行时的统计.
                    entry.count.addAndGet(-1 * count);
                }
            }
        } catch (Throwable e) {
            // 上报出错时停止本轮上报.
        }
    }


    /**
     * One triple plus its running count; the three strings are set only in the constructor.
     */
    static final class AggregatedEntry {
        String module;

        String metric;

        String extra;

        AtomicInteger count = new AtomicInteger(0);

        AggregatedEntry(String module, String metric, String extra) {
            this.module = module;
            this.metric = metric;
            this.extra = extra;
        }
    }
}
