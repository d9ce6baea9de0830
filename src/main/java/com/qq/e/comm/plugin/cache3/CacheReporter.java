/*
 * Sends cache lookup outcomes through ReportManager, each tagged with the ad URL and the event
 * type built in fetch: misses go under 9130074 and hits under 9130073.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;

/**
 * Report helpers for cache lookups. Both send nothing when the prober's sample leaves this instance out.
 */
public class CacheReporter {
  public CacheReporter() {
    super();
  }

  public static void reportEvent(int eventType, String adUrl) {
    if(!NetworkProber.getInstance().shouldSample()) {
      return;
    }

    ReportParams params = new ReportParams();
    params.put(decrypt_string.decrypt(new int[] {
        42807,
        66,
        69,
        91}), adUrl);
    ReportManager.report(9130074, null, eventType, null, params);
  }

  public static void reportResult(int eventType, boolean expired, String adUrl) {
    if(!NetworkProber.getInstance().shouldSample()) {
      return;
    }

    ReportParams params = new ReportParams();
    params.put(decrypt_string.decrypt(new int[] {
        27159,
        98,
        101,
        123}), adUrl);
    // fetch passes its near-expiry result here, so 1 marks a near-expiry hit and 2 a fresh one.
    int resultFlag = expired ? 1 : 2;
    ReportManager.report(9130073, null, eventType, resultFlag, params);
  }
}
