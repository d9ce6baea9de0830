/*
 * An AdData of the unified interstitial fullscreen type that also reads two strings from its JSON
 * and computes a style value. The constructor hands the JSON to the superclass, parses the two
 * strings, asks StyleHelper for the style using this object, and then writes that style back into
 * the same JSON object. Any code holding that JSON therefore sees the added key.
 */
package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.e.comm.plugin.data.CreativeChecker;
import com.qq.e.comm.plugin.intersitial2.style.StyleHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialAd extends AdData implements AdObject {
  String subtitle;
  int adStyle2;
  String title4;

  @Override
  public final AdData asAdItem() {
    return this;
  }

  public InterstitialAd(
      String traceId,
      String brandName,
      String videoUrl,
      String adId,
      JSONObject json,
      AdLoadMode loadMode) {
    super(traceId, brandName, videoUrl, adId, AdType.UNIFIED_INTERSTITIAL_FULLSCREEN, json, loadMode);
    InterstitialParser.parse(this, json);
    adStyle2 = StyleHelper.getStyle(this);

    // A JSONException from putOpt is swallowed, which leaves the JSON without the style key while
    // the object is still built.
    try {
      json.putOpt(
          decrypt_string.decrypt(
              new int[] {
                13042, 145, 147, 128, 150, 173, 129, 154, 157, 133, 173, 134, 155, 159, 151
              }),
          adStyle2);
    } catch (JSONException ignored) {
    }
  }

  @Override
  public boolean needsFallbackUrl() {
    // True only when the plugin type is the fullscreen interstitial one and the package name is
    // null or empty.
    return getPlugin() == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN
        && TextUtils.isEmpty(getPackageName());
  }

  @Override
  public final boolean isValidCreative() {
    return CreativeChecker.isValid(getIndex());
  }

  @Override
  public final String getTitle4() {
    return title4;
  }

  @Override
  public final String getSubtitle() {
    return subtitle;
  }
}
