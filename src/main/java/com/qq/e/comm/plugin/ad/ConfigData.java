/*
 * Holds display and timing settings read from JSON. ConfigParser fills most fields, and the
 * constructor then sets hideBanner itself.
 */
package com.qq.e.comm.plugin.ad;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigData {
  int delay;
  int closeDelay;
  int maxDuration;
  int minDuration;
  int category;
  boolean hideBanner;
  boolean fullscreen;
  boolean autoClose;
  int layout;
  int repeatCount;
  String pageUrl;
  String landingUrl;
  double ratio;
  boolean muted;
  JSONArray tracks;
  boolean looping;
  int rewardTime;
  int clickTime;
  
  public ConfigData(JSONObject json) {
    ConfigParser.parse(this, json);
    // Any value other than 1 makes hideBanner true, including a missing key, which reads as 0.
    hideBanner =
        json.optInt(
                decrypt_string.decrypt(new int[] {61433, 159, 149, 139}))
            != 1;
  }
}
