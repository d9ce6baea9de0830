/*
 * Static checks that the host app's manifest declares what the code needs, failing with
 * IllegalStateException. checkActivityDeclared resolves an explicit Intent for a class in the
 * app's own package. checkManifest walks RequiredPermissions in order and throws on the first one
 * the manifest does not request. On API 23 and above it only logs those that are requested but not
 * granted at runtime.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class ManifestChecker {

  private static String tag = "CheckManifestUtils";

  public static boolean checkActivityDeclared(Context context, String activityName) {
    Intent intent = new Intent();
    PackageManager packageManager = context.getPackageManager();
    intent.setClassName(context.getPackageName(), activityName);
    // resolveActivity returns null when no matching activity is declared. The method therefore
    // never returns false: it returns true or throws.
    if (packageManager.resolveActivity(intent, 0) == null) {
      String exceptionTips = decrypt_string.decrypt(new int[]{23220,81310,69020,245,218,208,198,219,221,208,249,213,218,221,210,209,199,192,70809,79452,68408});
      Log.i(tag, activityName + exceptionTips);
      throw new IllegalStateException(decrypt_string.decrypt(new int[]{11496,137,139,156,129,158,129,156,145,210}) + activityName + exceptionTips);
    }

    return true;
  }

  public static void checkManifest(Context context) {
    PackageManager pm = context.getPackageManager();
    String packageName = context.getPackageName();

    // The first permission not requested aborts the loop, so later entries are never checked.
    for (String requiredPermission : RequiredPermissions.requiredPermissions) {
      if (!hasRequestedPermission(requiredPermission, context)) {
        VADLog.i(tag, decrypt_string.decrypt(new int[]{2536,169,134,140,154,135,129,140,165,137,134,129,142,141,155,156,93890,86296,94182,87959,89506,187,172,163,97184,93892,88607}));
        throw new IllegalStateException(decrypt_string.decrypt(new int[]{23044,116,97,118,105,109,119,119,109,107,106,62}) + requiredPermission + decrypt_string.decrypt(new int[]{49900,107974,103876,173,130,136,158,131,133,136,161,141,130,133,138,137,159,152,101569,110084,103264}));
      }

      // 检查运行时权限
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Runtime grant state is checked only on API 23 (M) and above. A denied permission is
        // logged and does not throw.
        if (PackageManager.PERMISSION_GRANTED != pm.checkPermission(requiredPermission, packageName)) {
          VADLog.i(tag, decrypt_string.decrypt(new int[]{8965,85924,82956,82061,83014}) + requiredPermission);
        }
      }
    }
  }

  /**
   * Matches the name exactly against the manifest's requested permissions. Any exception is
   * printed and treated as not requested, which makes checkManifest throw.
   */
  public static boolean hasRequestedPermission(String permissionName, Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      // requestedPermissions is null when the manifest requests none, and that case returns false.
      if (packageInfo.requestedPermissions != null) {
        String[] permissions = packageInfo.requestedPermissions;

        for (String p : permissions) {
          if (p.equals(permissionName)) {
            return true;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
