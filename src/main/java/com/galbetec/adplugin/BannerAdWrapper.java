/*
 * Offers one banner ad API backed either by an object built reflectively from a class that
 * LightApp loads (in plugin mode) or by the bundled UnifiedVivoBannerAdPlugin. The mode is fixed
 * in the constructor; loadAd and destroy forward to whichever backend was created and do nothing
 * if neither was.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class BannerAdWrapper {


    /**
     * Stays set even when constructing the instance failed, so the methods also check
     * pluginInstance.
     */
    private Class pluginClass;
    private Object pluginInstance;
    /**
     * Non-null only when plugin mode was off at construction; it takes priority in every method.
     */
    private UnifiedVivoBannerAdPlugin bannerPlugin;
    private static final String TAG = "d";

    public BannerAdWrapper(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener unifiedVivoBannerAdListener) {
        if (PluginLoader.isPluginModeEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{56670, 61, 49, 51, 112, 40, 55, 40, 49, 112, 51, 49, 60, 55, 50,
                    59, 63, 58, 112, 43, 48, 55, 56, 55, 59, 58, 112, 60, 63, 48, 48, 59, 44, 112, 11, 48, 55, 56, 55,
                    59, 58, 8, 55, 40, 49, 28, 63, 48, 48, 59, 44, 31, 58, 14, 50, 43, 57, 55, 48}));
            try {
                // The plugin class needs a constructor taking exactly Activity, AdParams and the
                // listener. Any Throwable, including a null pluginClass, is only logged and leaves
                // pluginInstance null, so later calls do nothing.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, adParams, unifiedVivoBannerAdListener});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{2494, 235, 208, 215, 216, 215, 219, 218, 232, 215, 200, 209,
                        252, 223, 208, 208, 219, 204, 255, 218, 238, 210, 203, 217, 215, 208, 158, 221, 204, 219, 223,
                        202, 219, 158, 216, 215, 208, 215, 205, 214}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            bannerPlugin = new UnifiedVivoBannerAdPlugin(activity, adParams, unifiedVivoBannerAdListener);
        }
    }

    public void destroy() {
        if (bannerPlugin != null) {
            bannerPlugin.destroy();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Null argument types and values mean a no-argument method; failures are logged,
                // not rethrown.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{62969, 157, 156, 138, 141, 139, 150, 128}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (bannerPlugin != null) {
            bannerPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Same no-argument reflective call as in destroy; errors are only logged.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{30572, 0, 3, 13, 8, 45, 8}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
