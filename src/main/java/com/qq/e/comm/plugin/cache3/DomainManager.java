/*
 * Keeps the configured host list and decides whether a request url may be moved onto a configured
 * host. getAllHosts reads a JSON config and a separated backup list from the plugin state store,
 * and stores the parsed JSON in configJson. getConfig, buildHostUrl, replaceHostPrefix and
 * canUseHost all read that cached JSON, so they only see configured values after getAllHosts has
 * run. A shared failCount, changed by resetFailCount and incrementFailCount, is checked against
 * maxRetry before a host is allowed. Config fetches and host updates are handed to
 * gdtadv.getVresult along with this instance.
 */
package com.qq.e.comm.plugin.cache3;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class DomainManager {

  private static final String tag = NetworkProber.class.getSimpleName();
  /**
   * Volatile so that the unlocked first check in getInstance never sees a half-built object.
   */
  private static volatile DomainManager instance = null;

  private volatile List<String> hostList;
  private volatile List<String> backupHosts;
  private volatile JSONObject configJson;
  private volatile long lastFetchTime;

  private final AtomicBoolean fetching = new AtomicBoolean(false);
  /**
   * Read once, when the singleton is built, with a default of 2, so later changes in the state
   * store have no effect on this instance.
   */
  private final int maxRetry = PluginManager.getInstance().getStateStore().getInt(
      decrypt_string.decrypt(new int[]{25864, 97, 109, 96, 108, 107}), 2);
  /**
   * Shared by every caller of the singleton; only resetFailCount sets it back to zero.
   */
  private final AtomicInteger failCount = new AtomicInteger(0);
  /**
   * Runs fetchConfig on whatever thread it is posted to.
   */
  private final Runnable fetchTask = new Runnable() {
    @Override
    public void run() {
      DomainManager.this.fetchConfig();
    }
  };

  private DomainManager() {}

  /**
   * Double-checked locking: the lock is taken only while instance is still null, and the second
   * check inside the lock stops two threads from both creating an instance.
   */
  public static DomainManager getInstance() {
    if (instance == null) {
      synchronized (DomainManager.class) {
        if (instance == null) {
          instance = new DomainManager();
        }
      }
    }
    return instance;
  }

  /**
   * Reads the interval in seconds (default 60) and returns true while less than interval * 1000 ms
   * have passed since lastFetchTime. For example, with a 60 s interval and a last fetch 30 000 ms
   * ago this gives true; at 61 000 ms it gives false.
   */
  private boolean isFetchExpired() {
    int interval = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{21118, 23, 27, 22, 29, 26, 10}), 60);
    return System.currentTimeMillis() - this.lastFetchTime < (long) interval * 1000L;
  }

  private void fetchConfig() {
    gdtadv.getVresult(295, 0, this);
  }

  /**
   * Falls back to the same decrypted default when the key is empty, when no config has been parsed
   * yet, or when the key is absent from the config.
   */
  private String getConfig(String key) {
    return TextUtils.isEmpty(key) || this.configJson == null
        ? decrypt_string.decrypt(new int[]{51589})
        : this.configJson.optString(key, decrypt_string.decrypt(new int[]{51589}));
  }

  /**
   * Wraps a configured value in a fixed decrypted prefix and suffix. An empty value is returned
   * unchanged, which callers treat as "no configured host".
   */
  private String buildHostUrl(String host) {
    String value = this.getConfig(host);
    if (!TextUtils.isEmpty(value)) {
      value = decrypt_string.decrypt(new int[]{2558, 150, 138, 138, 142, 141, 196, 209, 209}) + value + decrypt_string.decrypt(new int[]{40611, 140});
    }
    return value;
  }

  /**
   * Branches on hashCode and then confirms with equals, so host must be non-null. Each of the
   * three known keys has its own built-in prefix, and the boolean in the result is true only when
   * the url was rewritten.
   */
  public Pair<Boolean, String> replaceHostPrefix(String url, String host) {
    switch (host.hashCode()) {
      case 3484: {
        if (host.equals(decrypt_string.decrypt(new int[]{62625, 204, 200}))) {
          String hostUrl = this.buildHostUrl(decrypt_string.decrypt(new int[]{62625, 204, 200}));
          String expectedPrefix = decrypt_string.decrypt(new int[]{12208, 216, 196, 196, 192, 195, 138, 159, 159, 221, 217, 158, 215, 212, 196, 158, 193, 193, 158, 211, 223, 221, 159});
          // Leaves the url alone unless it starts with the built-in prefix, a configured url
          // exists, and the url does not already start with that configured url. The last check
          // stops a second rewrite.
          if (!url.startsWith(expectedPrefix) || TextUtils.isEmpty(hostUrl) || url.startsWith(hostUrl)) break;
          // String.replace swaps every occurrence of the prefix, not only the one at the start.
          url = url.replace(expectedPrefix, hostUrl);
          return new Pair<>(true, url);
        }
        break;
      }
      case 99: {
        if (host.equals(decrypt_string.decrypt(new int[]{43079, 36}))) {
          String hostUrl = this.buildHostUrl(decrypt_string.decrypt(new int[]{43079, 36}));
          String expectedPrefix = decrypt_string.decrypt(new int[]{60215, 95, 67, 67, 71, 68, 13, 24, 24, 84, 5, 25, 80, 83, 67, 25, 70, 70, 25, 84, 88, 90, 24});
          if (!url.startsWith(expectedPrefix) || TextUtils.isEmpty(hostUrl) || url.startsWith(hostUrl)) break;
          url = url.replace(expectedPrefix, hostUrl);
          return new Pair<>(true, url);
        }
        break;
      }
      case 118: {
        if (host.equals(decrypt_string.decrypt(new int[]{8633, 207}))) {
          String hostUrl = this.buildHostUrl(decrypt_string.decrypt(new int[]{8633, 207}));
          String expectedPrefix = decrypt_string.decrypt(new int[]{57241, 241, 237, 237, 233, 234, 163, 182, 182, 239, 171, 183, 254, 253, 237, 183, 232, 232, 183, 250, 246, 244, 182});
          if (!url.startsWith(expectedPrefix) || TextUtils.isEmpty(hostUrl) || url.startsWith(hostUrl)) break;
          url = url.replace(expectedPrefix, hostUrl);
          return new Pair<>(true, url);
        }
      }
    }
    // Any other key, or a failed check, returns the original url with false.
    return new Pair<>(false, url);
  }

  // True when the configured base url differs from the built-in default prefix
  private boolean isValidUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // The key is looked up in configJson, so this is false until getAllHosts has parsed a config
    // that holds it.
    String baseUrl = this.buildHostUrl(url);
    if (TextUtils.isEmpty(baseUrl)) {
      return false;
    }
    if (url.equals(decrypt_string.decrypt(new int[]{36700, 63}))) {
      return !baseUrl.startsWith(decrypt_string.decrypt(new int[]{36799, 215, 203, 203, 207, 204, 133, 144, 144, 220, 141, 145, 216, 219, 203, 145, 206, 206, 145, 220, 208, 210, 144}));
    } else if (url.equals(decrypt_string.decrypt(new int[]{6075, 205}))) {
      return !baseUrl.startsWith(decrypt_string.decrypt(new int[]{15949, 37, 57, 57, 61, 62, 119, 98, 98, 59, 127, 99, 42, 41, 57, 99, 60, 60, 99, 46, 34, 32, 98}));
    } else if (url.equals(decrypt_string.decrypt(new int[]{42690, 175, 171}))) {
      return !baseUrl.startsWith(decrypt_string.decrypt(new int[]{23903, 55, 43, 43, 47, 44, 101, 112, 112, 50, 54, 113, 56, 59, 43, 113, 46, 46, 113, 60, 48, 50, 112}));
    }
    return false;
  }

  /**
   * With the default maxRetry of 2 the limit counts as reached once failCount is 3. Each call that
   * finds it reached sends report 9130075 with sub-type 0.
   */
  private boolean isFailLimitReached(int errCode) {
    boolean reached = this.failCount.get() > this.maxRetry;
    if (reached) {
      ReportManager.report(9130075, null, 0, errCode, null);
    }
    return reached;
  }

  public void resetFailCount() {
    Logger.debug(tag, decrypt_string.decrypt(new int[]{64418, 193, 206, 199, 195, 208, 130, 235, 227, 241, 130, 199, 218, 210, 130, 202, 205, 209, 214, 130, 198, 205, 213, 204, 197, 208, 195, 198, 199}));
    this.failCount.set(0);
  }

  public void incrementFailCount() {
    Logger.debug(tag, decrypt_string.decrypt(new int[]{9014, 127, 119, 101, 22, 83, 78, 70, 22, 94, 89, 69, 66, 22, 82, 89, 65, 88, 81, 68, 87, 82, 83}));
    this.failCount.incrementAndGet();
  }

  /**
   * The work is handed to gdtadv.getVresult with this instance, the list and the force flag.
   */
  public void updateHosts(List<String> hosts, boolean force) {
    gdtadv.getVresult(296, 0, this, hosts, force);
  }

  public boolean canUseHost(String host, int errCode) {
    // The fail limit is checked first, so the report is sent even when the url would also have
    // failed isValidUrl.
    return !this.isFailLimitReached(errCode) && this.isValidUrl(host);
  }

  /**
   * Builds a new list on every call: up to three configured values in a fixed key order, followed
   * by every backup entry. Duplicates are kept.
   */
  public List<String> getAllHosts() {
    String defaultValue = decrypt_string.decrypt(new int[]{41768});
    ArrayList<String> hostList = new ArrayList<String>();
    String jsonStr = PluginManager.getInstance().getStateStore().getString(
        decrypt_string.decrypt(new int[]{9819, 50, 43, 41, 51}),
        decrypt_string.decrypt(new int[]{44659, 8, 81, 30, 26, 81, 73, 81, 81, 95, 81, 16, 81, 73, 81, 16, 64, 93, 20, 23, 7, 93, 2, 2, 93, 16, 28, 30, 81, 95, 81, 5, 81, 73, 81, 5, 64, 93, 20, 23, 7, 93, 2, 2, 93, 16, 28, 30, 81, 14})
    );
    try {
      // Side effect that getConfig relies on. If parsing throws, configJson keeps its previous
      // value and only the backup entries are returned.
      this.configJson = new JSONObject(jsonStr);
      String host = this.configJson.optString(decrypt_string.decrypt(new int[]{48516, 233, 237}), defaultValue);
      if (!TextUtils.isEmpty(host)) {
        hostList.add(host);
      }
      host = this.configJson.optString(decrypt_string.decrypt(new int[]{42863, 12}), defaultValue);
      if (!TextUtils.isEmpty(host)) {
        hostList.add(host);
      }
      host = this.configJson.optString(decrypt_string.decrypt(new int[]{9529, 79}), defaultValue);
      if (!TextUtils.isEmpty(host)) {
        hostList.add(host);
      }
    } catch (Exception ignored) {
    }
    // The backup list is a single separated string; the separator and the default value come from
    // decrypt_string.
    String backupJson = PluginManager.getInstance().getStateStore().getString(decrypt_string.decrypt(new int[]{11088, 57, 53, 32, 34, 56}), decrypt_string.decrypt(new int[]{48794, 234, 253, 254, 238, 180, 239, 253, 254, 238, 243, 247, 253, 180, 249, 245, 247, 182, 251, 254, 233, 247, 243, 244, 254, 180, 239, 253, 254, 238, 243, 247, 253, 180, 249, 245, 247, 182, 235, 224, 233, 180, 253, 254, 238, 243, 247, 253, 180, 249, 245, 247}));
    if (!TextUtils.isEmpty(backupJson)) {
      // Arrays.asList gives a fixed-size list, so backupHosts cannot be added to or removed from.
      this.backupHosts = Arrays.asList(backupJson.split(decrypt_string.decrypt(new int[]{65474, 238})));
      hostList.addAll(this.backupHosts);
    }
    return hostList;
  }

  /**
   * Reads an array of objects under hostName and keeps each non-empty field that
   * HostResolveCache.isIpAddress accepts. It returns true after caching at least one address in
   * AdListCache with ttlMillis.
   */
  private boolean loadHostList(JSONObject json, String hostName, long ttlMillis, int errCode) {
    JSONObject hostJson = json.optJSONObject(hostName);
    if (hostJson != null) {
      JSONArray ips = hostJson.optJSONArray(decrypt_string.decrypt(new int[]{23569, 116, 127, 117, 97, 126, 120, 127, 101, 98}));
      if (ips != null && ips.length() > 0) {
        ArrayList<String> hosts = new ArrayList<String>();
        for (int i = 0; i < ips.length(); ++i) {
          JSONObject hostObj = ips.optJSONObject(i);
          // Non-object entries are skipped without a log line.
          if (hostObj == null) continue;
          String ip = hostObj.optString(decrypt_string.decrypt(new int[]{14953, 0, 25}));
          if (!TextUtils.isEmpty(ip) && HostResolveCache.isIpAddress(ip)) {
            hosts.add(ip);
            continue;
          }
          Logger.debug(tag, hostName + decrypt_string.decrypt(new int[]{61092, 132, 214, 193, 215, 209, 200, 208, 132, 205, 215, 132, 202, 203, 208, 132, 237, 244}));
        }
        if (!hosts.isEmpty()) {
          Logger.debug(tag, hostName + decrypt_string.decrypt(new int[]{65048, 56, 104, 121, 106, 107, 125, 56, 107, 109, 123, 123, 125, 107, 107}));
          AdListCache.getInstance().put(hostName, hosts, ttlMillis, 1);
          return true;
        }
      }
    }
    Logger.debug(tag, hostName + decrypt_string.decrypt(new int[]{5621, 213, 133, 148, 135, 134, 144, 213, 144, 135, 135, 154, 135}));
    // Reached when the object or array is missing or empty, or when no entry passed the address
    // check. It sends report sub-type 4 with the caller's error code.
    ReportManager.report(9130075, null, 4, errCode, null);
    return false;
  }

}
