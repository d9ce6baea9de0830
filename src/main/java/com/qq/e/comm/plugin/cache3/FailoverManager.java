/*
 * Tracks failover across a list of domains and a list of verify hosts, counting failures for each
 * separately. onFailure sends a report once a counter has worked through its list, and skips
 * counting while NetworkProber reports no network. Host refresh and verification are handed to
 * gdtadv.getVresult with this instance. verifyHosts is package-visible so that HostVerifier can
 * read it during TLS hostname checks.
 */
package com.qq.e.comm.plugin.cache3;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import yaq.gdtadv;

public class FailoverManager {

  private static final String tag = NetworkProber.class.getSimpleName();
  private static volatile FailoverManager instance = null;

  private volatile long lastCheckTime;
  private final AtomicBoolean checking = new AtomicBoolean(false);

  private final List<String> domains = new ArrayList<>();      // 域名列表
  /**
   * Read directly by HostVerifier.verify, with no locking.
   */
  final List<String> verifyHosts = new ArrayList<>();  // host 列表

  private final AtomicInteger domainFailCount = new AtomicInteger(0);
  private final AtomicInteger hostFailCount = new AtomicInteger(0);

  private int retryIndex;
  private int tryCount = 0;
  private String domain;
  private int state = 0;
  /**
   * -1 means the timeout has not been read yet; isCacheExpired fills it on first use.
   */
  private int cacheTimeoutMs = -1;
  private final Runnable refreshTask = new Runnable() {
    @Override
    public void run() {
      FailoverManager.this.refreshHosts();
    }
  };

  private FailoverManager() {
  }

  public static FailoverManager getInstance() {
    if (instance == null) {
      synchronized (FailoverManager.class) {
        if (instance == null) {
          instance = new FailoverManager();
        }
      }
    }
    return instance;
  }

  /**
   * The timeout is read once, in seconds with a default of 10, giving 10000 ms.
   * SystemClock.elapsedRealtime is not affected by wall-clock changes. With lastCheckTime still 0,
   * the check is true once the device has been up for more than 10 s.
   */
  private boolean isCacheExpired() {
    if (this.cacheTimeoutMs < 0) {
      int timeout = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{16483, 11, 7, 17, 0, 7, 23}), 10);
      this.cacheTimeoutMs = timeout * 1000;
    }
    return SystemClock.elapsedRealtime() - this.lastCheckTime > (long) this.cacheTimeoutMs;
  }

  private void refreshHosts() {
    gdtadv.getVresult(280, 0, this);
  }

  public void verifyHost(String host, boolean fetchDnsResult) {
    gdtadv.getVresult(281, 0, this, host, fetchDnsResult);
  }

  private void onFailure(int type, int errorCode, Exception exception) {
    Logger.debug(tag, decrypt_string.decrypt(new int[]{28443, 105, 126, 106, 110, 126, 104, 111, 59, 126, 105, 105, 116, 105, 59}) + ((exception != null) ? exception : decrypt_string.decrypt(new int[]{21114})));
    // When the network is down the counters are left as they are, so offline failures never move
    // toward a report.
    if (!NetworkProber.getInstance().isNetworkAvailable()) {
      return;
    }
    // Type 0 counts domains and type 1 counts hosts; any other type is only logged. With 3
    // domains, the first failure returns early and the second reaches 2, resets the counter and
    // reports sub-type 5. With 0 or 1 domains the first failure reports at once.
    if (type == 0) {
      // 域名切换
      if ((this.domainFailCount.incrementAndGet() < this.domains.size() - 1)) {
        return;
      }
      this.domainFailCount.set(0);
      ReportManager.report(9130075, null, 5, errorCode, null);
    } else if (type == 1) {
      // host 切换
      if ((this.hostFailCount.incrementAndGet() < this.verifyHosts.size() - 1)) {
        return;
      }
      // Same rule for verify hosts, using sub-type 6.
      this.hostFailCount.set(0);
      ReportManager.report(9130075, null, 6, errorCode, null);
    }
  }

}
