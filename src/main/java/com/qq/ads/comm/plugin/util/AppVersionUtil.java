/*
 * Looks up the versionName of one fixed package, caches it, and reports each failed lookup to
 * ReportManager as event 100192 with an outcome code. getAppVersion uses double-checked locking on
 * a volatile field, so concurrent callers share a single lookup as long as it succeeds. The
 * enabled switch is read once, when the class loads. When it is off, a fixed value is returned and
 * nothing is queried or reported.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;

public class AppVersionUtil {

  public static String getAppVersion() {
    if (!enabled) {
      return decrypt_string.decrypt(new int[] { 22804 });
    }
    if (cachedVersion == null) {
      synchronized (AppVersionUtil.class) {
        if (cachedVersion == null) {
          cachedVersion = queryVersionName(decrypt_string.decrypt(new int[] { 38885, 0x86, 0x8a, 0x88, 0xcb, 0x91, 0x80, 0x8b, 0x86, 0x80, 0x8b, 0x91, 0xcb, 0x88, 0x8a, 0x87, 0x8c, 0x89, 0x80, 0x94, 0x94 }));
        }
      }
    }
    // A null result leaves the cache empty, so the next call queries and reports again. Callers
    // get a fixed fallback string instead of null.
    return cachedVersion == null ? decrypt_string.decrypt(new int[] { 13245 }) : cachedVersion;
  }

  /**
   * Outcome codes are: 1 empty name, 2 no context, 3 no package manager, 4 null package info, 5
   * package not found, 6 any other exception. Each failure path sends exactly one report, and a
   * successful lookup sends none.
   */
  private static String queryVersionName(String packageName) {
    String tag = decrypt_string.decrypt(new int[] { 39009, 0x6, 0x4, 0x15, 0x37, 0x4, 0x13, 0x12, 0x8, 0xe, 0xf, 0x2f, 0x0, 0xc, 0x4, 0x41, 0x4, 0x13, 0x13, 0xe, 0x13, 0x4d, 0x41, 0x4, 0x19, 0x2, 0x4, 0x11, 0x15, 0x8, 0xe, 0xf, 0x41, 0x5c, 0x41, 0x44, 0x12 });
    String errorValue = decrypt_string.decrypt(new int[] { 30470 });
    ReportParams reportParams = new ReportParams();
    int code = 0;
    if (TextUtils.isEmpty(packageName)) {
      code = 1; // package name param error
      Logger.log(decrypt_string.decrypt(new int[] { 51776, 0x27, 0x25, 0x34, 0x16, 0x25, 0x32, 0x33, 0x29, 0x2f, 0x2e, 0xe, 0x21, 0x2d, 0x25, 0x60, 0x25, 0x32, 0x32, 0x2f, 0x32, 0x6c, 0x60, 0x30, 0x21, 0x23, 0x2b, 0x21, 0x27, 0x25, 0xe, 0x21, 0x2d, 0x25, 0x60, 0x7d, 0x7d, 0x60, 0x2e, 0x35, 0x2c, 0x2c }));
    } else {
      reportParams.put(decrypt_string.decrypt(new int[] { 23112, 0x38, 0x23, 0x2f }), packageName);
      Context context = PluginManager.getInstance().getContext();
      if (context != null) {
        // a missing package manager yields null, every other failure the error value
        String result = errorValue;
        try {
          PackageManager pm = context.getPackageManager();
          if (pm != null) {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi != null) {
              // Success returns before any report is built, so code 0 is never reported.
              return pi.versionName;
            }
            code = 4;
            Logger.log(decrypt_string.decrypt(new int[] { 36134, 65, 67, 82, 112, 67, 84, 85, 79, 73, 72, 104, 71, 75, 67, 6, 67, 84, 84, 73, 84, 10, 6, 79, 72, 64, 73, 6, 27, 27, 6, 72, 83, 74, 74, 10, 6, 86, 77, 65, 6, 27, 6 }) + packageName);
          } else {
            code = 3;
            Logger.log(decrypt_string.decrypt(new int[] { 62639, 0xc8, 0xca, 0xdb, 0xf9, 0xca, 0xdd, 0xdc, 0xc6, 0xc0, 0xc1, 0xe1, 0xce, 0xc2, 0xca, 0x8f, 0xca, 0xdd, 0xdd, 0xc0, 0xdd, 0x83, 0x8f, 0xdf, 0xc2, 0x8f, 0x92, 0x92, 0x8f, 0xc1, 0xda, 0xc3, 0xc3, 0x83, 0x8f, 0xdf, 0xc4, 0xc8, 0x8f, 0x92, 0x8f }) + packageName);
            result = null;
          }
        } catch (PackageManager.NameNotFoundException e) {
          Logger.log(tag, e.toString());
          code = 5;
        } catch (Exception e) {
          Logger.log(tag, e.toString());
          code = 6;
        }
        // Failures that had a context are reported here and return. The no-context case skips this
        // block and is reported by the call below instead.
        ReportManager.reportEvent(100192, null, code, reportParams);
        return result;
      }
      Logger.log(decrypt_string.decrypt(new int[] { 54262, 0x91, 0x93, 0x82, 0xa0, 0x93, 0x84, 0x85, 0x9f, 0x99, 0x98, 0xb8, 0x97, 0x9b, 0x93, 0xd6, 0x93, 0x84, 0x84, 0x99, 0x84, 0xda, 0xd6, 0x95, 0x99, 0x98, 0x82, 0x93, 0x8e, 0x82, 0xd6, 0xcb, 0xcb, 0xd6, 0x98, 0x83, 0x9a, 0x9a, 0xda, 0xd6, 0x86, 0x9d, 0x91, 0xd6, 0xcb, 0xd6 }) + packageName);
      code = 2; // context is null
    }
    ReportManager.reportEvent(100192, null, code, reportParams);
    return null;
  }

  /**
   * Evaluated during class initialization, so PluginManager is used as soon as the class loads. A
   * missing key counts as enabled because the default is 1.
   */
  private final static boolean enabled = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[] { 47133, 0x7a, 0x6b, 0x7b, 0x6c, 0x78 }), 1) == 1;
  /**
   * volatile ensures a value written inside the lock is visible to threads that read it in the
   * unlocked first check.
   */
  private static volatile String cachedVersion;
}
