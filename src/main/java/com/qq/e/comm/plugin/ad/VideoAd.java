/*
 * An AdData for video that also holds a width and height, a VideoOption, a list of URLs, a video
 * URL and a duration parsed from the same JSON. The constructor parses after the superclass is
 * built, then stores the size and option and calls setAdSlot(3). Each of the two apply methods
 * copies the first URL in the list into the JSON under its own key and then clears rawJson. This
 * happens only when the list has exactly three entries and a particular field is empty.
 */
package com.qq.e.comm.plugin.ad;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.data.AdLoadMode;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoAd extends AdData implements VideoAware {
  private VideoOption videoOption;
  private int height2;
  private int width;
  List<String> urls = new ArrayList<String>();
  String videoUrl3;
  int duration2;

  /**
   * Both apply methods act only on a list of exactly three, so a list of two or four URLs leaves
   * the JSON untouched.
   */
  private boolean hasThreeUrls() {
    return urls.size() == 3;
  }

  public VideoAd(
      String traceId,
      String brandName,
      String videoUrl,
      String adId,
      AdType adType,
      AdLoadMode loadMode,
      JSONObject json,
      int width,
      int height,
      VideoOption videoOption) {
    super(traceId, brandName, videoUrl, adId, adType, json, loadMode);
    VideoAdParser.parse(this, json);
    this.width = width;
    this.height2 = height;
    this.videoOption = videoOption;
    setAdSlot(3);
  }

  public void setSize(int width, int height) {
    this.width = width;
    this.height2 = height;
  }

  /**
   * Returns videoUrl3, the string VideoAdParser read from JSON, which is "" when that key is
   * absent.
   */
  @Override
  public String getVideoUrl() {
    return videoUrl3;
  }

  public final int getHeight2() {
    return height2;
  }

  public final VideoOption getVideoOption() {
    return videoOption;
  }

  public final int getWidth() {
    return width;
  }

  public void applyFirstUrl() {
    // Runs the other copy first, so with three URLs and both fields empty the first URL is written
    // under two keys and rawJson is cleared twice.
    applyFirstUrlOnce();
    if (hasThreeUrls() && TextUtils.isEmpty(versionName)) {
      try {
        json.put(
            decrypt_string.decrypt(new int[] {10237, 148, 144, 154, 207}),
            urls.get(0));
      } catch (Exception e) {
        Logger.log(
            decrypt_string.decrypt(
                new int[] {
                  55711, 218, 231, 239, 237, 250, 236, 236, 222, 251, 219, 254, 235, 254, 210, 240,
                  251, 250, 243
                }),
            decrypt_string.decrypt(
                new int[] {
                  28485, 54, 32, 49, 12, 40, 36, 34, 32, 119, 16, 55, 41, 18, 44, 49, 45, 118, 12,
                  40, 36, 34, 32, 101, 32, 55, 55, 42, 55
                }),
            e);
      }
      // rawJson is cleared whenever the condition held, even when the put threw and was only
      // logged.
      rawJson = null;
    }
  }

  public void applyFirstUrlOnce() {
    if (hasThreeUrls() && TextUtils.isEmpty(appName)) {
      try {
        json.put(
            decrypt_string.decrypt(
                new int[] {58433, 40, 44, 38}),
            urls.get(0));
      } catch (Exception e) {
        Logger.log(
            decrypt_string.decrypt(
                new int[] {
                  28260, 33, 28, 20, 22, 1, 23, 23, 37, 0, 32, 5, 16, 5, 41, 11, 0, 1, 8
                }),
            decrypt_string.decrypt(
                new int[] {
                  51681, 146, 132, 149, 168, 140, 128, 134, 132, 180, 147, 141, 182, 136, 149, 137,
                  210, 168, 140, 128, 134, 132, 193, 132, 147, 147, 142, 147
                }),
            e);
      }
      rawJson = null;
    }
  }
}
