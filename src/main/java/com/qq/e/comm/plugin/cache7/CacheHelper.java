/*
 * Static helper for cache and device queries in which nearly every method forwards its arguments
 * to `gdtadv` with a fixed selector number and casts the result. The return type decides which
 * entry it calls: `getIresult` for int, `getobjresult` for objects, `getZresult` for boolean and
 * `getVresult` for void. The work itself happens behind those calls, so the selector number is
 * what ties each method to its behaviour and must not be changed. Two switch flags are read once
 * from the plugin state store when the class is initialised.
 */
package com.qq.e.comm.plugin.cache7;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdMeta;
import com.qq.e.comm.plugin.core.PluginManager;

import org.json.JSONObject;

import yaq.gdtadv;

public class CacheHelper {
  private static volatile Boolean cachedFlag;
  private static volatile Integer cachedCount;
  /**
   * Read once during class initialisation, so a later change in the state store is not seen. The
   * default of 1 makes the flag true when no value is stored, and any other stored value makes it
   * false.
   */
  private static final boolean sFirstSwitchEnabled = PluginManager.getInstance()
      .getStateStore()
      .getInt(decrypt_string.decrypt(new int[]{54598, 47, 53, 37, 32, 49, 35}), 1) == 1;
  /**
   * Same rule as the first switch: true when the stored int is 1 or missing.
   */
  private static final boolean sSecondSwitchEnabled = PluginManager.getInstance()
      .getStateStore()
      .getInt(decrypt_string.decrypt(new int[]{4369, 118, 103, 119, 102, 116}), 1) == 1;

  /**
   * The private constructor makes the class usable only through its static methods.
   */
  private CacheHelper() {}

  public static int queryStatus(final Context context, final String cachePath, final String newCachePath) {
    // Every method here passes 1 as the second argument to `gdtadv`, next to its own selector,
    // which here is 54.
    return gdtadv.getIresult(54, 1, context, cachePath, newCachePath);
  }

  private static int queryStatusInt(final Context context, final String ctxKey, final String itemKey,
                                     final String cachePath, final String newCachePath, final int fallback) {
    return gdtadv.getIresult(55, 1, context, ctxKey, itemKey, cachePath, newCachePath, fallback);
  }

  private static int queryStatusBool(final Context context, final String ctxKey, final String itemKey,
                                      final String cachePath, final String newCachePath, final boolean fallback) {
    return gdtadv.getIresult(56, 1, context, ctxKey, itemKey, cachePath, newCachePath, fallback);
  }

  private static int queryStatusBytes(final Context context, final String packageName, final String versionStr,
                                       final String cachePath, final String newCachePath, final byte[] fallback) {
    return gdtadv.getIresult(57, 1, context, packageName, versionStr, cachePath, newCachePath, fallback);
  }

  private static int queryStatusObj(final Object url) {
    return gdtadv.getIresult(58, 1, url);
  }

  private static int queryStatusPair(final Object adData, final Object pm) {
    return gdtadv.getIresult(59, 1, adData, pm);
  }

  private static int queryStatusNamed(final Object app, final String componentId) {
    return gdtadv.getIresult(60, 1, app, componentId);
  }

  public static int saveBitmap(final String downloadId, final String md5, final String originUrl,
      final String newKey, final Bitmap bitmap) {
    return gdtadv.getIresult(61, 1, downloadId, md5, originUrl, newKey, bitmap);
  }

  private static int queryReportCode(final JSONObject json, final int fallback) {
    return gdtadv.getIresult(62, 1, json, fallback);
  }

  private static Pair<Integer, Object> queryPair(final Context context, final String key) {
    // The generic cast is unchecked. A non-`Pair` result throws `ClassCastException` here, but
    // wrong element types only fail later, when a caller reads `first` or `second`.
    return (Pair<Integer, Object>)gdtadv.getobjresult(63, 1, context, key);
  }

  public static Pair<Integer, Boolean> parseResult(final JSONObject target) {
    return (Pair<Integer, Boolean>)gdtadv.getobjresult(64, 1, target);
  }

  private static Object buildPayload(final String key, final String Value, final String md5, final byte[] pm) {
    return gdtadv.getobjresult(65, 1, key, Value, md5, pm);
  }

  public static String getDeviceId() {
    // A null result passes through the `String` cast, so callers may receive null.
    return (String)gdtadv.getobjresult(66, 1);
  }

  public static JSONObject toJson(final AdMeta info) {
    return (JSONObject)gdtadv.getobjresult(67, 1, info);
  }

  public static boolean isFlagSet(final boolean json) {
    return gdtadv.getZresult(68, 1, json);
  }

  public static int getVersionCode() {
    return gdtadv.getIresult(69, 1);
  }

  public static int getIntValue(final JSONObject record, final int key) {
    return gdtadv.getIresult(70, 1, record, key);
  }

  private static Boolean boxBool(final boolean value) {
    // The boxed result is cast to `Boolean`, so a null from `gdtadv` is returned as null rather
    // than unboxed.
    return (Boolean)gdtadv.getobjresult(71, 1, value);
  }

  public static String getSdkVersion() {
    return (String)gdtadv.getobjresult(72, 1);
  }

  private static JSONObject getConfig() {
    return (JSONObject)gdtadv.getobjresult(73, 1);
  }

  public static int getStatusCode() {
    return gdtadv.getIresult(74, 1);
  }

  private static Integer getCachedCount() {
    return (Integer)gdtadv.getobjresult(75, 1);
  }

  public static void resetCache() {
    // Returns nothing; any effect lies entirely inside the `gdtadv` call for selector 76.
    gdtadv.getVresult(76, 1);
  }
}
