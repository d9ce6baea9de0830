/*
 * A singleton that runs the manifest checks in sequence. verifyAll runs the permission, activity
 * and metadata checks in that order, so the first failure throws IllegalStateException and the
 * later checks never run. checkMetaData reads an integer from the application's meta-data and
 * throws only when that value was read and differs from 6274.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;

public class ManifestVerifier {

  /**
   * volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile ManifestVerifier instance;

  private ManifestVerifier() {
  }

  public static ManifestVerifier getInstance () {
    if (instance == null) {
      synchronized (ManifestVerifier.class) {
        if (instance == null) {
          instance = new ManifestVerifier();
        }
      }
    }

    return instance;
  }

  /**
   * If the app declares no meta-data, metaData is null. The resulting exception is caught and the
   * failure is only logged.
   */
  private void checkMetaData(Context context) {
    String tag = decrypt_string.decrypt(new int[]{30339,198,251,224,230,243,247,234,236,237,192,235,230,224,232,208,230,239,229});

    boolean error = false;
    // The -1 survives only when the read throws, and in that case the error flag suppresses the
    // version comparison.
    int version = -1;
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
              PackageManager.GET_META_DATA);
      Bundle bundle = appInfo.metaData;
      String metaDataKey = decrypt_string.decrypt(new int[]{6479,57,38,57,32,16,46,43,16,57,42,61,60,38,32,33,16,44,32,43,42});
      // A missing key yields the default 0, which differs from 6274 and leads to the exception
      // below.
      version = bundle.getInt(metaDataKey, 0);
      VADLog.i(tag, decrypt_string.decrypt(new int[]{21702,135,168,162,180,169,175,162,139,167,168,175,160,163,181,178,68662,78536,74306,75406,78826,67377,252}) + version);
    } catch (Exception e) {
      error = true;
      VADLog.i(tag, decrypt_string.decrypt(new int[]{571,122,85,95,73,84,82,95,118,90,85,82,93,94,72,79,91409,88779,91189,89156,87665,104,127,112,94323,91415,86476,94}));
    }
    // 读取失败时只记录日志，不抛出异常
    if (!error && version != 6274 ) {
      // Reached for any successfully read value other than 6274.
      VADLog.i(tag, decrypt_string.decrypt(new int[]{29374,255,208,218,204,209,215,218,243,223,208,215,216,219,205,202,74535,74715,65782,71058,74057,81072,76993,75508,237,250,245,76064,124155,65782,71058,74057,81075,67992,146,237,250,245,65782,71058,74057,101796,136,140,137,138}));
      throw new IllegalStateException(decrypt_string.decrypt(new int[]{1602,3,44,38,48,45,43,38,15,35,44,43,36,39,49,54,88027,87847,95242,90478,87477,84044,88125,86536,17,6,9,89564,102407,95242,90478,87477,84047,97636}));
    }

  }

  public void checkPermissions(Context context) {
    ManifestChecker.checkManifest(context);
  }

  public void verifyAll(Context context) {
    checkPermissions(context);
    checkActivity(context);
    checkMetaData(context);
  }

  /**
   * Returns true or throws, because checkActivityDeclared never returns false.
   */
  public boolean checkActivity (Context context) {
    return ManifestChecker.checkActivityDeclared(context, decrypt_string.decrypt(new int[]{57500,255,243,241,178,234,245,234,243,178,241,243,254,245,240,249,253,248,178,235,249,254,178,202,245,234,243,221,216,207,216,215,203,249,254,202,245,249,235}));
  }

}
