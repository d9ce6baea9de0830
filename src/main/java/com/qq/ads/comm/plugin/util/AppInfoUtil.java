/*
 * Reads facts about the running app and the SDK: APK file size, the debuggable and system flags,
 * whether the app owns the home activity, whether it is the host app, and a state-store switch.
 * isDebuggable, isLauncherApp and isHostApp keep their results in static Boolean fields. Once a
 * value is cached it is returned without checking again, so later changes are not seen.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.io.File;

public class AppInfoUtil {
  /**
   * Returns the byte length of the APK file at sourceDir. It returns 0 for a null context or for
   * any exception, which is logged.
   */
  public static long getApkSize(Context context) {
    if (context == null) {
      return 0;
    }
    try {
      ApplicationInfo appInfo = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0);
      String appLocation = appInfo.sourceDir;
      File file = new File(appLocation);
      return file.length();
    } catch (Exception e) {
      Logger.log(decrypt_string.decrypt(new int[] { 31763, 0x54, 0x76, 0x67, 0x33, 0x72, 0x63, 0x78, 0x33, 0x60, 0x7a, 0x69, 0x76, 0x33,
          0x76, 0x7d, 0x70, 0x7c, 0x66, 0x7d, 0x67, 0x76, 0x61, 0x33, 0x76, 0x6b, 0x70, 0x76, 0x63, 0x67, 0x7a, 0x7c, 0x7d, 0x29,
          0x33 })
          + e.getMessage(), new Object[0]);
    }
    return 0;
  }

  private static Boolean debuggableCache = null;
  public static boolean isDebuggable() {
    // Any exception while reading the flags caches false, so one failure fixes the answer for
    // every later call.
    if (debuggableCache == null) {
      try {
        int flags = PluginManager.getInstance().getContext().getApplicationInfo().flags;
        boolean debug = (flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        debuggableCache = debug;
      } catch (Exception e) {
        debuggableCache = false;
      }
    }
    return debuggableCache;
  }

  public static boolean isSdkEnabled() {
    String key = decrypt_string.decrypt(new int[] { 573, 0x58, 0x5e, 0x5a, 0x4d, 0x54 });
    // Returns true when the key is absent, because the default is 1. Any stored value other than 1
    // means disabled.
    return (1 == PluginManager.getInstance().getStateStore().getInt(key, 1));
  }

  public static boolean isSystemApp(Context context) {
    if (context == null) return false;
    boolean sysApp = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    return sysApp;
  }
  private static Boolean launcherCache;
  public static boolean isLauncherApp(Context context) {
    if (context == null) {
      return false;
    }
    // Once a value is cached, the context argument is no longer used.
    if (launcherCache != null) {
      return launcherCache;
    }
    ApplicationInfo applicationInfo = context.getApplicationInfo();
    String packageName = applicationInfo.packageName;
    if (!TextUtils.isEmpty(packageName)) {
      Intent intent = new Intent();
      // Resolves the activity that handles this action and category. The app counts as the
      // launcher only when that activity belongs to its own package.
      intent.setAction(decrypt_string.decrypt(new int[] { 2312, 0x69, 0x66, 0x6c, 0x7a, 0x67, 0x61, 0x6c, 0x26, 0x61, 0x66, 0x7c, 0x6d, 0x66, 0x7c, 0x26, 0x69, 0x6b, 0x7c, 0x61, 0x67, 0x66, 0x26, 0x45, 0x49, 0x41, 0x46 }));
      intent.addCategory(decrypt_string.decrypt(new int[] { 10185, 0xa8, 0xa7, 0xad, 0xbb, 0xa6, 0xa0, 0xad, 0xe7, 0xa0, 0xa7, 0xbd, 0xac, 0xa7, 0xbd, 0xe7, 0xaa, 0xa8, 0xbd, 0xac, 0xae, 0xa6, 0xbb, 0xb0, 0xe7, 0x81, 0x86, 0x84, 0x8c }));
      try {
        PackageManager manager = context.getPackageManager();
        ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
        // A null resolution is cached as false. An exception or an empty package name returns
        // false without caching, so the lookup runs again on the next call.
        if (resolveInfo == null || resolveInfo.activityInfo == null) {
          launcherCache = false;
        } else {
          launcherCache = packageName.equals(resolveInfo.activityInfo.packageName);
          return launcherCache;
        }
      } catch (Throwable ignore) {
      }
    }
    return false;
  }

  private static Boolean hostCache;
  public static boolean isHostApp() {
    if (hostCache != null) {
      return hostCache;
    }
    PluginManager pluginManager = PluginManager.getInstance();
    Context context = pluginManager.getContext();
    // A null context returns true without caching, so later calls try again.
    if (context == null) {
      return true;
    }

    Context appContext = context.getApplicationContext();
    String appPackageName = appContext.getPackageName();
    String pluginPackageName = pluginManager.getLoader().getPackageName();
    // The app is the host when the application context's package equals the plugin loader's
    // package.
    hostCache = TextUtils.equals(appPackageName, pluginPackageName);
    return hostCache;
  }

  /** The SDK's API is of the 4.x line or later (its major version). */
  public static boolean isBigSdkVersion() {
    String version = com.qq.e.comm.managers.status.SDKStatus.getSDKVersion();
    try {
      // Parses the text before the first dot; for example, "4.5.1" gives 4, which passes. With no
      // dot, indexOf returns -1 and substring throws. A null version throws NullPointerException
      // and a non-numeric prefix throws NumberFormatException. All three are RuntimeExceptions, so
      // each returns false.
      return Integer.parseInt(version.substring(0, version.indexOf('.'))) >= 4;
    } catch (RuntimeException e) {
      return false;
    }
  }
}
