/*
 * Drives a timed state change on a DialogAdView from the ad's channel resource. scheduleReport,
 * gated by isEnabled, first pushes a failed state and fires an event. After getDelaySeconds
 * seconds, a runnable posted with ThreadUtil.postDelayed pushes a done state. The delay comes from
 * ConfigStore under a key chosen by ad type, then from the channel's getWidth value, and otherwise
 * is 0.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import com.common.decrypt_string;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.CachedResource;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.ThreadUtil;

public class DisplayDelayHelper {

  static void sendInitialReport(final DialogAdView view) {
    EventParamsBuilder builder = new EventParamsBuilder().setDefaults();
    view.updateData(builder.toJson());
  }

  static void scheduleReport(final DialogAdView view, AdData adInfo) {
    if (!isEnabled(adInfo)) {
      return;
    }
    EventParamsBuilder builder = new EventParamsBuilder().setFailed();
    int delay = getDelaySeconds(adInfo);
    // getDelaySeconds never returns a negative value, so this runs only for 0; the same builder
    // then carries both setFailed and setDone and is sent in one update.
    if (delay <= 0) {
      builder.setDone();
    }
    view.updateData(builder.toJson());
    view.sendEvent(decrypt_string.decrypt(new int[]{53196, 191, 164, 163, 187, 137, 162, 168, 143, 173, 190, 168}));
    if (delay > 0) {
      // The runnable keeps a reference to view until it runs. The delay is multiplied by 1000L so
      // the arithmetic is long, e.g. 5 seconds becomes 5000 ms.
      ThreadUtil.postDelayed(new Runnable() {
        @Override
        public void run() {
          view.updateData(new EventParamsBuilder().setDone().toJson());
        }
      }, delay * 1000L);
    }
  }

  static boolean isFirstShow(AdData adInfo) {
    if (!isEnabled(adInfo)) {
      return false;
    }
    CachedResource item = adInfo.getChannel();
    if (item == null) {
      return false;
    }
    int count = item.getCount();
    // Only a count of exactly 1 is a first show; 0 or 2 and above give false.
    return count == 1;
  }

  public static int getDelaySeconds(AdData adInfo) {
    if (adInfo == null) {
      return 0;
    }
    AdType adType = adInfo.getPlugin();
    // This default key applies when adType is null or matches none of the three video and
    // interstitial checks below.
    String key = decrypt_string.decrypt(new int[]{8971});
    if (adType != null) {
      if (adType.isRewardVideo()) {
        key = decrypt_string.decrypt(new int[]{18767, 43, 35, 42, 33, 43, 44, 35, 60, 59, 38, 39});
      } else if (adType.isFullScreenVideo()) {
        key = decrypt_string.decrypt(new int[]{47793, 213, 221, 212, 223, 213, 210, 221, 194, 197, 216, 215});
      } else if (adType.isInterstitial()) {
        key = decrypt_string.decrypt(new int[]{21356, 8, 0, 9, 2, 8, 15, 0, 31, 24, 30, 26});
      }
    }
    // The -1 default marks "not configured", so a configured 0 is kept and returned as "no delay"
    // instead of falling through.
    int delay = ConfigStore.getInt3(key, adInfo.getAdBody(), -1, adInfo.getChannelInfo());
    if (delay >= 0) {
      return delay;
    }
    CachedResource item = adInfo.getChannel();
    if (item != null) {
      // This is the fallback when config has no value. For example, with no config entry and a
      // channel width of 3, the delay is 3 seconds; a negative width falls through to 0.
      delay = item.getWidth();
      if (delay >= 0) {
        return delay;
      }
    }
    return 0;
  }

  static int getInterval(AdData adInfo) {
    if (adInfo == null) {
      return -1;
    }
    CachedResource item = adInfo.getChannel();
    if (item == null) {
      return -1;
    }
    // Returns -1 when the ad or its channel is missing, otherwise the channel's getType value.
    return item.getType();
  }

  public static boolean isEnabled(AdData adInfo) {
    if (adInfo == null) {
      return false;
    }
    CachedResource item = adInfo.getChannel();
    if (item == null) {
      return false;
    }
    return item.isEnabled();
  }
}
