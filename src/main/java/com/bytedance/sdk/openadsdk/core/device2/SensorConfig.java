/*
 * Adapts the SDK's sensor bridge. Enabling is decided by SdkManager, while support checks and
 * listener registration defer to SensorBase unchanged. The sensor mode is chosen from the current
 * process name: five known names map to LEVEL_ONE through LEVEL_FIVE, and any other name yields
 * DEFAULT.
 */
package com.bytedance.sdk.openadsdk.core.device2;

import android.content.Context;
import android.hardware.SensorEventListener;

import com.bytedance.sdk.openadsdk.bridge.SensorBase;
import com.bytedance.sdk.openadsdk.bridge.SensorMode;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.appinfo.AppInfoUtils;
import com.common.decrypt_string;

public class SensorConfig extends SensorBase {

   @Override
    public boolean isEnabled() {
        return SdkManager.getInstance().isSensorEnabled();
    }

    @Override
    public boolean isSupported() {
        return super.isSupported();
    }

    @Override
    public void registerListener(Context context, SensorEventListener sensorEventListener, int sensorType, int samplingRate) {

        super.registerListener(context, sensorEventListener, sensorType, samplingRate);
    }

  /**
   * The mode is recomputed on every call rather than cached, so it follows whatever getProcessName
   * returns at that time.
   */
  @Override
    public SensorMode getSensorMode() {
        return resolveSensorMode();
    }

    private SensorMode resolveSensorMode() {
        String processName = AppInfoUtils.getProcessName();
        int index = -1;
        // A two-step lookup: the hash code picks a candidate case and equals confirms the exact
        // name, since different strings can share a hash. A hash match with a different name
        // leaves index at -1.
        switch (processName.hashCode()) {
            case 1653:
                if (processName.equals(decrypt_string.decrypt(new int[]{60426, 56, 109}))) {
                    index = 0;
                }
                break;
            case 1684:
                if (processName.equals(decrypt_string.decrypt(new int[]{25673, 122, 46}))) {
                    index = 1;
                }
                break;
            case 1715:
                if (processName.equals(decrypt_string.decrypt(new int[]{44256, 212, 135}))) {
                    index = 2;
                }
                break;
            case 1746:
                if (processName.equals(decrypt_string.decrypt(new int[]{30475, 62, 108}))) {
                    index = 3;
                }
                break;
            case 3649301:
                if (processName.equals(decrypt_string.decrypt(new int[]{51822, 25, 7, 8, 7}))) {
                    index = 4;
                }
                break;
            default:
                break;
        }
        // Index -1, reached by any unmatched name, falls to DEFAULT.
        switch (index) {
            case 0:
                return SensorMode.LEVEL_ONE;
            case 1:
                return SensorMode.LEVEL_TWO;
            case 2:
                return SensorMode.LEVEL_THREE;
            case 3:
                return SensorMode.LEVEL_FOUR;
            case 4:
                return SensorMode.LEVEL_FIVE;
            default:
                return SensorMode.DEFAULT;
        }
    }
}
