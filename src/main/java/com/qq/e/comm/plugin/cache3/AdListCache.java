/*
 * Keeps a singleton cache, keyed by ad URL, of URL lists that put writes and fetch reads. Each put
 * wraps the strings in UrlItem objects inside a fresh CacheEntry stamped with the current time.
 * fetch copies the URLs out, then uses DnsManager's count, switch and status to decide whether a
 * near-expiry entry is dropped, and it reports every lookup through CacheReporter. Shared state is
 * the concurrent entries map plus state-store settings loaded lazily into volatile fields, where
 * -1 means not yet read.
 */
package com.qq.e.comm.plugin.cache3;

import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.UrlItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import yaq.gdtadv;

public class AdListCache {
  private static final String TAG = NetworkProber.class.getSimpleName();
  private static final AdListCache instance = new AdListCache();
  /**
   * Holds one entry per ad URL; a later put replaces the earlier entry unless the type rule in put
   * blocks it.
   */
  private final Map<String, CacheEntry> entries = new ConcurrentHashMap<>();
  private final AtomicBoolean started = new AtomicBoolean(false);
  private final AtomicBoolean stopped = new AtomicBoolean(false);
  /**
   * Cleared by the first fetch, so only that call counts as a first request in its event type.
   */
  private final AtomicBoolean firstRequest = new AtomicBoolean(true);
  /**
   * While this is -1 the setting has not been read; fetch loads it once and falls back to 5
   * seconds.
   */
  private volatile int defaultExpireSeconds = -1;
  private volatile int switchValue = -1;

  public static AdListCache getInstance() {
    return instance;
  }

  private AdListCache() {
  }

  private void onEntryReplaced(CacheEntry oldEntry, CacheEntry newEntry) {
    gdtadv.getVresult(284, 0, this, oldEntry, newEntry);
  }

  public void setEnabled(boolean enabled) {
    gdtadv.getVresult(286, 0, this, enabled);
  }

  private void reportError(Exception ex) {
    ReportParams params = new ReportParams();
    String stackTrace = Log.getStackTraceString(ex);
    params.put(decrypt_string.decrypt(new int[]{26357, 145, 148, 129, 148}), stackTrace);
    // Sends the stack trace under event 9130079 with 2 as the third argument; reportWarning uses
    // the same event with 1.
    ReportManager.report(9130079, null, Integer.valueOf(2), null, params);
  }

  private boolean isEnabled() {
    // Re-read while the cached value is negative; a missing setting gives 0, which makes this
    // return false.
    if (this.switchValue < 0) {
      this.switchValue = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{31300, 52, 54, 44, 39, 32, 54}), 0);
    }
    return this.switchValue > 0;
  }

  public void put(String adUrl, List<String> adList, long expireSeconds, int type) {
    // Empty URLs and empty lists are ignored, so put never stores an entry with no URLs.
    if((TextUtils.isEmpty(adUrl)) || (adList == null) || (adList.isEmpty())) {
      return;
    }
    else {
      CacheEntry existing = this.entries.get(adUrl);
      // An existing type 1 entry is never replaced by a type 2 put. The unlocked check skips the
      // lock in that case, and the check is repeated under the lock because another thread may
      // have stored an entry in between.
      if((existing != null) && (existing.type == 1) && (type == 2)) {
        Logger.log(TAG, decrypt_string.decrypt(new int[]{54453, 219, 218, 149, 219, 208, 208, 209, 149, 193, 218, 149,
            192, 197, 209, 212, 193, 208, 149, 214, 212, 214, 221, 208, 143, 149}) + existing);
      }
      else {
        synchronized (this) {
          CacheEntry cacheEntry = this.entries.get(adUrl);
          if((cacheEntry != null) && (cacheEntry.type == 1) && (type == 2)) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{57481, 231, 230, 169, 231, 236, 236, 237, 169, 253, 230,
                169, 252, 249, 237, 232, 253, 236, 169, 234, 232, 234, 225, 236, 179, 169}) + cacheEntry);
          }
          else {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{29873, 196, 193, 213, 208, 197, 212, 145, 210, 208, 210,
                217, 212, 157, 145, 217, 222, 194, 197, 139, 145}) + adUrl
                + decrypt_string.decrypt(new int[]{7061, 185, 181, 252, 229, 217, 252, 230, 225, 175, 181}) + adList
                + decrypt_string.decrypt(new int[]{8751, 3, 15, 91, 91, 67, 21, 15}) + expireSeconds
                + decrypt_string.decrypt(new int[]{34249, 186, 229, 233, 175, 187, 166, 164, 243, 233})
                + (type == 1
                    ? decrypt_string.decrypt(new int[]{36485, 237, 241, 241, 245, 225, 235, 246})
                    : decrypt_string.decrypt(new int[]{36327, 148, 158, 148, 147, 130, 138, 131, 137, 148})));
            // The new entry gets a fresh timestamp, so both expiry windows restart from this put.
            CacheEntry newEntry = new CacheEntry();
            newEntry.adUrl = adUrl;
            newEntry.expireSeconds = expireSeconds;
            newEntry.updateTime = System.currentTimeMillis();
            CopyOnWriteArrayList<UrlItem> urlItems = new CopyOnWriteArrayList<>();
            for (String ad : adList) {
              urlItems.add(new UrlItem(ad));
            }
            newEntry.urlItems = urlItems;
            newEntry.type = type;
            this.entries.put(adUrl, newEntry);
            // cacheEntry is null here when the URL had no entry before.
            this.onEntryReplaced(cacheEntry, newEntry);
          }
        }
      }

    }
  }

  List<String> fetch(String adUrl) {
    CacheEntry cacheEntry = this.entries.get(adUrl);
    // compareAndSet lets exactly one caller see the first-request flag, even across threads.
    int firstFlag = this.firstRequest.compareAndSet(true, false) ? 1 : 0;
    // tens digit: first-request state, units digit: prober status
    int eventType = (firstFlag == 1 && DnsManager.getInstance().isReady() ? 2 : firstFlag) * 10
        + DnsManager.getInstance().getStatus();
    // Example: on the first call with DnsManager ready and status 3, eventType is 2*10+3 = 23, and
    // a later call with status 3 gives 3.
    Logger.log(TAG, decrypt_string.decrypt(new int[]{1771, 159, 153, 138, 136, 128, 203, 142, 133, 158, 134, 203, 136,
        132, 143, 142, 203, 130, 152, 203}) + eventType);
    ArrayList<String> result;
    if (cacheEntry != null) {
      // A type 3 entry is turned into type 2 in place when DnsManager's count is at most one and
      // its switch is on. Its lifetime is reset to the configured default, and every later fetch
      // sees the change.
      if (cacheEntry.type == 3 && DnsManager.getInstance().getCount() <= 1 && DnsManager.getInstance().isSwitchOn()) {
        cacheEntry.type = 2;
        if (this.defaultExpireSeconds < 0) {
          this.defaultExpireSeconds = PluginManager.getInstance().getStateStore()
              .getInt(decrypt_string.decrypt(new int[]{20302, 40, 61, 42, 45, 38, 58}), 5);
        }
        cacheEntry.expireSeconds = this.defaultExpireSeconds;
      }
      // The URLs are copied before any removal below, so this call still returns them even if the
      // entry is dropped.
      result = new ArrayList<>(cacheEntry.getUrls());
      boolean nearExpiry = this.isNearExpiry(adUrl);
      if (nearExpiry) {
        String prefix = decrypt_string.decrypt(new int[]{46236, 248, 242, 239, 188, 245, 239, 188, 249, 228, 236, 245,
            238, 249, 248, 176, 188, 244, 243, 239, 232, 166, 188});
        String firstSeparator = decrypt_string.decrypt(new int[]{7078, 138, 134, 211, 214, 194, 199, 210, 195, 242, 207,
            203, 195, 156, 134});
        long updateTime = cacheEntry.updateTime;
        String secondSeparator = decrypt_string.decrypt(new int[]{28500, 120, 116, 32, 32, 56, 110, 116});
        Logger.log(TAG, prefix + adUrl + firstSeparator + updateTime + secondSeparator + cacheEntry.expireSeconds);
        // With a count above one, DnsManager is disabled and the entry is dropped only once it is
        // past the grace period in isExpired. Otherwise, with the switch on, the entry is dropped
        // at once and DnsManager is reset.
        if (DnsManager.getInstance().getCount() > 1) {
          DnsManager.getInstance().setEnabled(false);
          if (this.isExpired(adUrl)) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{26431, 90, 71, 79, 86, 77, 90, 91, 31, 75, 80, 80, 31, 83,
                80, 81, 88, 19, 31, 87, 80, 76, 75, 5, 31}) + adUrl + firstSeparator + cacheEntry.updateTime
                + secondSeparator + cacheEntry.expireSeconds);
            this.entries.remove(adUrl);
          }
        } else if (DnsManager.getInstance().isSwitchOn()) {
          this.entries.remove(adUrl);
          DnsManager.getInstance().reset();
        }
      }
      CacheReporter.reportResult(eventType, nearExpiry, adUrl);
    } else {
      // A miss returns null, not an empty list.
      CacheReporter.reportEvent(eventType, adUrl);
      result = null;
    }
    return result;
  }

  private boolean isNearExpiry(String adUrl) {
    boolean nearExpiry = false;
    CacheEntry cacheEntry = this.entries.get(adUrl);
    // Near expiry means more than 80% of the lifetime has passed since the put; with expireSeconds
    // 5 that is more than 4000 ms.
    if((cacheEntry != null) && (((double)(System.currentTimeMillis() - cacheEntry.updateTime)) > ((double)(cacheEntry.expireSeconds * 1000L) * 0.8))) {
      nearExpiry = true;
    }

    return nearExpiry;
  }

  private boolean isExpired(String adUrl) {
    boolean expired = false;
    // Grace period in seconds, default 0; zero or less makes this method always return false.
    long expireMillis = (((long)PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[] {
                56760,
                221,
                219,
                220,
                202,
                204}), 0)) * 1000L);
    if(expireMillis > 0L) {
      CacheEntry cacheEntry = this.entries.get(adUrl);
      // Expired only when the age exceeds lifetime plus grace; for example, expireSeconds 5 with a
      // grace of 10 needs more than 15000 ms since updateTime.
      if((cacheEntry != null) && (System.currentTimeMillis() - cacheEntry.updateTime - cacheEntry.expireSeconds * 1000 > expireMillis)) {
        expired = true;
      }
    }

    return expired;
  }

  public void refresh() {
    gdtadv.getVresult(285, 0, this);
  }

  private void reportWarning(String warning) {
    ReportParams params = new ReportParams();
    params.put(decrypt_string.decrypt(new int[]{16892, 152, 157, 136, 157}), warning);
    ReportManager.report(9130079, null, Integer.valueOf(1), null, params);
  }
}
