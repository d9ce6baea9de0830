/*
 * Holds one cached resource: a key, an optional URL, a config wrapper and content loaded lazily.
 * Constructors set a source code that getState returns: 2 for key-only, 4 with an index, and 1 or
 * 4 from JSON depending on whether parsing set a URL. Most getters read straight through
 * config.config, so both levels must be non-null before they are called. loadContent fetches text
 * once under a lock, stores one field of it, records an error code on failure and reports an
 * event; toJsonString caches a JSON form built from the key and URL.
 */
package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.dynamiclayout.Reporter;
import com.qq.ads.comm.plugin.util.CipherUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CachedResource {
  int type;
  int index;
  /**
   * Starts at -1; loadContent sets 7 when the converted text is empty, 9 on a JSON parse error and
   * 8 on any other exception. It is volatile, so other threads see the code without taking the
   * lock.
   */
  public volatile int errorCode = -1;
  String key;
  String url;
  ConfigWrapper config;
  private int source;
  /**
   * Being volatile lets the unlocked first check in loadContent see a value written under the
   * lock.
   */
  private volatile String content;
  private String jsonCache;
  private JSONObject jsonObject;

  /**
   * Clearing url as well as content stops later loadContent calls from retrying, since both of its
   * checks need a non-empty url, and makes hasNoContent return true.
   */
  private void clearContent() {
    content = null;
    url = null;
  }

  public boolean hasNoContent() {
    return TextUtils.isEmpty(content) && TextUtils.isEmpty(url);
  }

  public JSONArray getItems() {
    return config.config.tracks;
  }

  public float getRatio() {
    return (float) config.config.ratio;
  }

  public int getWidth() {
    return config.config.minDuration;
  }

  public int getType() {
    return config.config.rewardTime;
  }

  public int getCount() {
    return config.config.maxDuration;
  }

  public int getDuration() {
    return config.config.layout;
  }

  int getPriority() {
    return config.config.delay;
  }

  public String getTitle() {
    return config.config.landingUrl;
  }

  public final String getKey() {
    return key;
  }

  public final int getState() {
    return source;
  }

  public int getOrder() {
    return config.config.closeDelay;
  }

  public int getMode() {
    return type;
  }

  public int getCategory() {
    return config.config.category;
  }

  public int getLevel() {
    return config.config.repeatCount;
  }

  public String getName() {
    return config.config.pageUrl;
  }

  /**
   * Double-checked: the outer test avoids locking once content is set or url is empty, and the
   * inner test repeats it so two threads do not both load. A missing field gives content "", which
   * is not null, so it still counts as loaded and is never fetched again. Every attempt, whether
   * it succeeds or fails, reports event 2230100 with the key as component id.
   */
  public final String loadContent() {
    if (content == null && !TextUtils.isEmpty(url)) {
      synchronized (this) {
        if (content == null && !TextUtils.isEmpty(url)) {
          Reporter.Event listener = Reporter.newEvent();
          try {
              String raw = CipherUtil.encryptString(url);
            if (TextUtils.isEmpty(raw)) {
              errorCode = 7;
              clearContent();
            } else {
              // The whole response text stays local; content only ever receives one field of it.
              JSONObject json = new JSONObject(raw);
              content =
                  json.optString(
                      decrypt_string.decrypt(
                          new int[] {15718, 9, 20, 15, 1, 15, 8, 57, 2, 7, 18, 7}));
              Logger.log(
                  decrypt_string.decrypt(
                      new int[] {
                        4578, 150, 146, 142, 189, 139, 140, 132, 141, 189, 140, 131, 150, 139, 148, 135
                      }),
                  content);
            }
          } catch (Exception e) {
            // JSONException maps to 9 and every other exception to 8; both paths clear the url, so
            // the load is not retried.
            errorCode = e instanceof JSONException ? 9 : 8;
            clearContent();
          }
          ReportTarget rt = new ReportTarget();
          rt.setComponentId(getKey());
          Reporter.report(2230100, listener, rt);
        }
      }
    }
    return content;
  }

  public final int getSequence() {
    return index;
  }

  public boolean isEnabled() {
    return config.enabled;
  }

  boolean isHidden() {
    return config.config.muted;
  }

  public boolean isVisible() {
    return config.config.fullscreen;
  }

  /**
   * Built once: it reuses the object given to the JSON constructor when there is one, otherwise it
   * makes one from the key plus the url when that is non-empty. The string is then cached, so
   * later changes to key or url are not reflected.
   */
  public String toJsonString() {
    if (TextUtils.isEmpty(jsonCache)) {
      if (jsonObject == null) {
        JsonWrapper json = new JsonWrapper();
        json.put(decrypt_string.decrypt(new int[] {10341, 12, 1}), key);
        if (!TextUtils.isEmpty(url)) {
          json.put(
              decrypt_string.decrypt(new int[] {20382, 250, 255, 234, 255}), url);
        }
        jsonObject = json.getJson();
      }
      jsonCache = jsonObject.toString();
    }
    return jsonCache;
  }

  public boolean isTypeTwo() {
    return type == 2;
  }

  public boolean isActive() {
    return config.active;
  }

  public boolean isRequired() {
    return config.config.hideBanner;
  }

  public boolean isOptional() {
    return config.config.autoClose;
  }

  public CachedResource(String key) {
    this.key = key;
    this.source = 2;
  }

  public CachedResource(String key, int index) {
    this.key = key;
    this.index = index;
    this.source = 4;
  }

  public CachedResource(JSONObject json) {
    this.jsonObject = json;
    CachedResourceParser.parseConfig(this, json);
    // Parsing runs first so url may be filled from the JSON; an empty url gives source 4, a
    // present one gives 1.
    this.source = TextUtils.isEmpty(url) ? 4 : 1;
  }

  public CachedResource(JSONObject json, int state) {
    this(json);
    // The explicit state replaces the source chosen by the one-argument constructor.
    source = state;
  }
}
