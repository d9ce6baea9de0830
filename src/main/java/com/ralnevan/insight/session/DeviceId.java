/*
 * Produces one UUID string per process to identify the device. A UUID saved in RuntimeSettings is
 * reused; otherwise one is derived from a secure-settings string, or generated at random if that
 * fails, and then saved back.
 */
package com.ralnevan.insight.session;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.RuntimeSettings;
import com.common.decrypt_string;

import java.util.UUID;

public class DeviceId {
  /**
   * Stays empty until a UUID has been obtained, and is guarded by the class monitor.
   */
  private static String cachedDeviceId = "";
  private static volatile UUID deviceUuid;

  /**
   * The constructor runs only for its effect on the static deviceUuid; the double-checked lock
   * keeps that field from being set more than once.
   */
  private DeviceId(Context context) {
    if (deviceUuid == null) {
      synchronized (DeviceId.class) {
        if (deviceUuid == null) {
          String str = RuntimeSettings.getInstance().getDeviceId();
          if (str == null) {
            String identifier = null;

            try {
              identifier = Settings.Secure.getString(context.getContentResolver(),
                  decrypt_string.decrypt(new int[]{40644, 165, 170, 160, 182, 171, 173, 160, 155, 173, 160}));
            } catch (Throwable e) {

            }

            try {
              if (identifier != null) {
                // nameUUIDFromBytes maps the same bytes to the same UUID, so an unchanged settings
                // string always gives the same id.
                deviceUuid = UUID.nameUUIDFromBytes(identifier.getBytes(
                    decrypt_string.decrypt(new int[]{24077, 120, 121, 107, 53})));
              } else {
                deviceUuid = UUID.randomUUID();
              }
            } catch (Throwable e) {

            }

            try {

              RuntimeSettings.getInstance().setDeviceId(deviceUuid.toString());
            } catch (Throwable e) {

            }
          } else {
            deviceUuid = UUID.fromString(str);
          }
        }
      }
    }
  }

  public static String getDeviceId(Context context) {
    synchronized (DeviceId.class) {

      // If both UUID attempts fail, deviceUuid stays null, the cache stays empty, and the next
      // call tries again.
      if (TextUtils.isEmpty(cachedDeviceId)) {
        new DeviceId(context);
        if (deviceUuid != null) {
          cachedDeviceId = deviceUuid.toString();
        }
      }
      return cachedDeviceId;
    }
  }
}
