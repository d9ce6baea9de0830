/*
 * Gathers device and configuration state for reporting. buildSettingsParams filters a settings
 * JSON object against a size-limited allow-list read from the plugin state store.
 * encodeReportParams reduces a report JSON to a fixed set of fields and URL-encodes it.
 * refreshAccessibilityCounts samples accessibility services into two public static counters,
 * throttled by a flag in the state store. The counters use -999 for unknown or failed, so readers
 * must treat negative values as unavailable, and the methods share no state beyond those counters
 * and the last check time.
 */
package com.qq.e.comm.plugin.device;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.util.GDTLogger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceStateUtil {
  private static final String TAG = "f";

  /**
   * -999 marks not yet measured or failed; refreshAccessibilityCounts writes both counters, and
   * its 999 mode keeps checking until both are non-negative.
   */
  public static int installedServiceCount = -999;
  public static int enabledServiceCount = -999;
  /**
   * Wall-clock millis of the last attempted check, used only by the minutes-based throttle; it
   * starts at zero, so the first interval check always runs.
   */
  private static long lastCheckTime;

  /**
   * Returns a JSON string holding only those global settings whose key is in the allow-list and
   * whose value, measured in bytes of the platform default charset, fits that key's limit; with no
   * settings or no matches the result is an empty object.
   */
  public static String buildSettingsParams() {
    JSONObject outputInfo = new JSONObject();
    // allowed setting keys mapped to their maximum value size in bytes
    Map<String, Integer> keys = new HashMap<>();
    try {
      String sdkConfigState =
          PluginManager.getInstance().getStateStore().getString(
              decrypt_string.decrypt(new int[]{21648, 224, 255, 229, 244, 231}),
              decrypt_string.decrypt(new int[]{57914, 79, 73, 95, 72, 101, 83, 94, 25, 11, 10, 10}));
      // The stored string alternates key and byte limit; for example parts [k1, 50, k2, 200] give
      // k1→50 and k2→200, and an odd trailing part is dropped by the length / 2 bound.
      String[] keysValues = sdkConfigState.split(decrypt_string.decrypt(new int[]{9646, 141}));
      for (int i = 0; i < keysValues.length / 2; i++) {
          keys.put(keysValues[2 * i], Integer.valueOf(keysValues[2 * i + 1]));
      }
    } catch (Exception e) {
        // A missing state string or a non-numeric limit lands here; pairs parsed before the
        // failure stay in the map, and one fixed key with a 100-byte limit is added.
        keys.put(decrypt_string.decrypt(new int[]{4542, 203, 205, 219, 204, 225, 215, 218}), 100);
    }

    JSONObject settingsInfo =
        GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[]{41596, 17, 25, 24, 21, 29, 35, 25, 4, 8}));
    if (settingsInfo != null) {
      Iterator<String> it = settingsInfo.keys();
      while (it.hasNext()) {
        String key = it.next();
        // Settings whose key has no limit in the map are skipped without logging.
        Integer valueMaxSize = keys.get(key);
          if (valueMaxSize != null) {
              String value = settingsInfo.optString(key);
              if (value == null) {
                  GDTLogger.e(decrypt_string.decrypt(new int[]{53350, 33, 10, 9, 4, 7, 10, 53, 3, 18, 18, 15, 8, 1, 72,
                          11, 3, 2, 15, 7, 35, 30, 18, 34, 7, 18, 7, 99236, 111894, 16, 7, 10, 19, 3, 98394, 90017,
                          83225, 77674, 99236, 111894, 101780, 106052, 102245, 77674, 88977, 112806, 112515, 77671}));
          } else {
              int log = value.getBytes().length;
              // The limit is inclusive: a 100-byte value passes a limit of 100, while a 101-byte
              // value is logged and left out.
              if (log <= valueMaxSize) {
                  try {
                      outputInfo.put(key, value);
                  } catch (JSONException e) {
                      GDTLogger.e(decrypt_string.decrypt(new int[]{59116, 171, 128, 131, 142, 141, 128, 191, 137, 152,
                              152, 133, 130, 139, 194, 129, 137, 136, 133, 141, 169, 148, 152, 168, 141, 152, 141,
                              111918, 99228, 99344, 99657, 113134, 112852, 72160, 111918, 99228, 113438, 108750,
                              113135, 72160, 93467, 101932, 98569, 72173}));
                  }
              } else {
                  GDTLogger.e(decrypt_string.decrypt(new int[]{53350, 33, 10, 9, 4, 7, 10, 53, 3, 18, 18, 15, 8, 1, 72,
                          11, 3, 2, 15, 7, 35, 30, 18, 34, 7, 18, 7, 99236, 111894, 16, 7, 10, 19, 3, 98394, 90017,
                          83225, 77674, 99236, 111894, 101780, 106052, 102245, 77674, 88977, 112806, 112515, 77671}));
              }
          }
      }
      }
    }
    return outputInfo.toString();
  }

  /**
   * Returns a URL-encoded JSON string with a fixed field set drawn from params; empty or null
   * input returns a fixed string, and unparsable JSON or a failed encoding returns params
   * unchanged.
   */
  public static String encodeReportParams(String params) {

      String param23 = decrypt_string.decrypt(new int[]{21155, 199, 204});
      String param22 = decrypt_string.decrypt(new int[]{12274, 129, 151});
      String param21 = decrypt_string.decrypt(new int[]{59763, 3, 16, 0});
      String param20 = decrypt_string.decrypt(new int[]{9993, 96, 103});
      String param19 = decrypt_string.decrypt(new int[]{14627, 80, 78});
      String param18 = decrypt_string.decrypt(new int[]{11575, 84, 91, 94, 84, 92, 104, 86, 69, 82, 86});
      String param17 = decrypt_string.decrypt(new int[]{20193, 133, 131});
      String param16 = decrypt_string.decrypt(new int[]{30015, 91, 94});
      String param15 = decrypt_string.decrypt(new int[]{9756, 104, 117, 120});
      String param14 = decrypt_string.decrypt(new int[]{16643, 112, 121});
      String param13 = decrypt_string.decrypt(new int[]{16719, 55});
      String param12 = decrypt_string.decrypt(new int[]{62500, 66});
      String param11 = decrypt_string.decrypt(new int[]{7509, 37});
      String param10 = decrypt_string.decrypt(new int[]{26283, 207});
      String param09 = decrypt_string.decrypt(new int[]{21889, 247, 241});
      String param08 = decrypt_string.decrypt(new int[]{26683, 89, 89});
      String param07 = decrypt_string.decrypt(new int[]{17286, 228, 231});
      String param06 = decrypt_string.decrypt(new int[]{12122, 59, 56});
      String param05 = decrypt_string.decrypt(new int[]{3129, 88, 88});
      String param04 = decrypt_string.decrypt(new int[]{35116, 73, 79});
      String param03 = decrypt_string.decrypt(new int[]{7342, 221, 205});
      String param02 = decrypt_string.decrypt(new int[]{29281, 6});


    if (TextUtils.isEmpty(params)) {
      return decrypt_string.decrypt(new int[]{36973});
    }

    JSONObject inputParams;
    JSONObject outputParams = new JSONObject();
    try {
      inputParams = new JSONObject(params);
      // optString yields an empty string for a missing field, so every listed key appears in the
      // output, possibly empty, and input fields not listed here are dropped.
      outputParams.putOpt(param02, inputParams.optString(param02));
      outputParams.putOpt(param03, inputParams.optString(param03));
      outputParams.putOpt(param04, inputParams.optString(param04));
      outputParams.putOpt(param05, inputParams.optString(param05));
      outputParams.putOpt(param06, inputParams.optString(param06));
      outputParams.putOpt(param07, inputParams.optString(param07));
      outputParams.putOpt(param08, inputParams.optString(param08));
      outputParams.putOpt(param09, inputParams.optString(param09));
      outputParams.putOpt(param10, inputParams.optString(param10));
      outputParams.putOpt(param11, inputParams.optString(param11));
      outputParams.putOpt(param12, inputParams.optString(param12));
      outputParams.putOpt(param13, inputParams.optString(param13));
      outputParams.putOpt(param14, inputParams.optString(param14));
      outputParams.putOpt(param15, inputParams.optString(param15));
      outputParams.putOpt(param16, inputParams.optString(param16));
      outputParams.putOpt(param17, inputParams.optString(param17));
      outputParams.putOpt(param18, inputParams.optString(param18));
      outputParams.putOpt(param19, inputParams.optString(param19));
      outputParams.putOpt(param20, inputParams.optString(param20));
      outputParams.putOpt(param21, inputParams.optString(param21));
      outputParams.putOpt(param22, inputParams.optString(param22));
      outputParams.putOpt(param23, inputParams.optString(param23));
      // these three are copied under a different output key
      outputParams.putOpt(decrypt_string.decrypt(new int[]{9153, 160, 162}), inputParams.optString(decrypt_string.decrypt(new int[]{32558, 79, 77})));
      outputParams.putOpt(decrypt_string.decrypt(new int[]{11631, 0, 27}), inputParams.optString(decrypt_string.decrypt(new int[]{23886, 33, 58})));
      outputParams.putOpt(decrypt_string.decrypt(new int[]{45111, 69, 64, 83}), inputParams.optString(decrypt_string.decrypt(new int[]{39376, 162, 167, 180})));
    } catch (Exception e) {
      Logger.log(TAG, e.getMessage());
      // The raw input is returned instead of a partial object, so callers can receive unencoded
      // JSON or non-JSON text.
      return params;
    }
    try {
      // The charset name is the string returned by decrypt_string.decrypt; an unsupported name
      // throws and falls through to returning the raw input.
      return URLEncoder.encode(outputParams.toString(), decrypt_string.decrypt(new int[]{54052, 113, 112, 98, 9, 28}));
    } catch (Exception e) {
      Logger.log(TAG, e.getMessage());
    }
    return params;
  }

  /**
   * Counts installed accessibility services that can see pkgName and all enabled services, storing
   * both in the static counters; the state-store flag decides whether a call does any work.
   */
  public static void refreshAccessibilityCounts(String pkgName) {
    // -1 disables the check, 999 checks until both counts are known,
    // any other positive value is the minimum interval in minutes
    int flag = PluginManager.getInstance().getStateStore()
  				.getInt(decrypt_string.decrypt(new int[]{47204, 3, 5, 23, 13}), 999);
    if(flag == -1){
      return;
    }else if(flag == 999){
      if(installedServiceCount >= 0 && enabledServiceCount >= 0) {
        return;
      }
    }else if(flag > 0){
      // For example a flag of 5 gives 5 * 60 * 1000 = 300000 ms between checks; the long factors
      // keep large flags from overflowing int. Zero and negative values other than -1 match no
      // guard, so such flags check on every call.
      if((System.currentTimeMillis() - lastCheckTime) < flag * 60L * 1000L){
        return;
      }
    }

    AccessibilityManager accessibilityMgr = (AccessibilityManager) PluginManager.getInstance().getContext()
        .getSystemService(decrypt_string.decrypt(new int[]{35926, 55, 53, 53, 51, 37, 37, 63, 52, 63, 58, 63,
        34, 47}));

    // Stamped before the null check, so a missing manager still starts a new throttle interval.
    lastCheckTime = System.currentTimeMillis();

    if(accessibilityMgr == null){
        installedServiceCount = -999;
        enabledServiceCount = -999;
      return;
    }

    try{
      List<AccessibilityServiceInfo> installedList =
          accessibilityMgr.getInstalledAccessibilityServiceList();
      if(installedList == null){
          installedServiceCount = 0;
      }else{
        int count = 0;
        for (AccessibilityServiceInfo info : installedList) {
          if (info != null) {
            // A service with no package filter observes every app and so counts for pkgName too; a
            // service that lists pkgName twice is counted twice.
            if (info.packageNames == null) {
              count++;
            } else {
              for (String name : info.packageNames) {
                if (TextUtils.equals(pkgName, name)) {
                  count++;
                }
              }
            }
          }
        }
          installedServiceCount = count;
      }
    }catch(Throwable e){
        // The two counters fail independently: an exception here still lets the enabled count be
        // measured below.
        installedServiceCount = -999;
    }

    try{
      List<AccessibilityServiceInfo> enabledList =
          accessibilityMgr.getEnabledAccessibilityServiceList(-1);
      if(enabledList == null){
          enabledServiceCount = 0;
      }else{
          enabledServiceCount = enabledList.size();
      }
    }catch(Throwable e){
        enabledServiceCount = -999;
    }

  }

}
