/*
 * Offers one floating icon ad API backed either by an object built reflectively from a class that
 * LightApp loads or by the bundled UnifiedVivoFloatIconAdPlugin. Plugin mode is checked once in
 * the constructor; every later method forwards to whichever backend exists, and a failed
 * reflective construction turns all of them into no-ops. Calls are expected in the order load,
 * show, destroy.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class FloatIconAdWrapper {

    /**
     * Non-null only when plugin mode was off at construction; checked first in every method.
     */
    private UnifiedVivoFloatIconAdPlugin floatIconPlugin;
    /**
     * Null if plugin mode was off or the reflective construction threw.
     */
    private Object pluginInstance;

    private static final String TAG = "e";

    public FloatIconAdWrapper(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener unifiedVivoFloatIconAdListener) {
        if (PluginLoader.isPluginModeEnabled()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{34369, 34, 46, 44, 111, 55, 40, 55, 46, 111, 44, 46, 35, 40, 45,
                    36, 32, 37, 111, 52, 47, 40, 39, 40, 36, 37, 111, 40, 34, 46, 47, 111, 20, 47, 40, 39, 40, 36, 37,
                    23, 40, 55, 46, 7, 45, 46, 32, 53, 8, 34, 46, 47, 0, 37, 17, 45, 52, 38, 40, 47}));
            try {
                // The constructor is matched on the exact types Activity, AdParams and the
                // listener. Any Throwable, including a null class from LightApp, is logged and
                // leaves pluginInstance null.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoFloatIconAdListener.class}, new Object[]{activity, adParams, unifiedVivoFloatIconAdListener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{1420, 217, 226, 229, 234, 229, 233, 232, 218, 229, 250, 227,
                        202, 224, 227, 237, 248, 197, 239, 227, 226, 205, 232, 220, 224, 249, 235, 229, 226, 172, 239,
                        254, 233, 237, 248, 233, 172, 234, 229, 226, 229, 255, 228}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            floatIconPlugin = new UnifiedVivoFloatIconAdPlugin(activity, adParams, unifiedVivoFloatIconAdListener);
        }
    }

    public void showAd(Activity activity) {
        if (floatIconPlugin != null) {
            // Shows at the default position; showAdAt passes explicit coordinates.
            floatIconPlugin.showAd(activity);
        } else if (pluginInstance != null) {
            try {
                // Looked up with a single Activity parameter; errors are logged and the ad is not
                // shown.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{6099, 160, 187, 188, 164, 146, 183}), new Class[]{Activity.class}, new Object[]{activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (floatIconPlugin != null) {
            floatIconPlugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                // No-argument reflective call; failures are only logged.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{54406, 234, 233, 231, 226, 199, 226}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * x and y are boxed into the Object array but matched against int.class, so the plugin method
     * must take primitive ints.
     */
    public void showAdAt(Activity activity, int x, int y) {
        if (floatIconPlugin != null) {
            floatIconPlugin.showAd(activity, x, y);
        } else if (pluginInstance != null) {
            try {
                // The method name is decoded at call time each time this runs.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{38812, 239, 244, 243, 235, 221, 248}), new Class[]{Activity.class, int.class, int.class}, new Object[]{activity, x, y});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void destroy() {
        if (floatIconPlugin != null) {
            floatIconPlugin.destroy();
        } else if (pluginInstance != null) {
            try {
                // After destroy the fields keep their references, so later calls still reach the
                // destroyed backend.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{50503, 35, 34, 52, 51, 53, 40, 62}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
