/*
 * Drives a splash ad through either an object built reflectively from a class that LightApp loads
 * or the bundled ProVivoSplashAdPlugin. Unlike the other wrappers, the constructor does nothing:
 * createAd picks the backend from the plugin mode at that moment, so loadAd and destroy are no-ops
 * until createAd has built one.
 */
package com.galbetec.adplugin;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

//splash
public class SplashAdWrapper {

    /**
     * Set only by createAd when plugin mode is off; checked before pluginInstance everywhere.
     */
    private ProVivoSplashAdPlugin splashPlugin;
    private Object pluginInstance;

    private static final String TAG = "c";

    /**
     * Builds no backend; createAd must run before loadAd or destroy have any effect.
     */
    public SplashAdWrapper() {
    }

    public void destroy() {
        if (splashPlugin != null) {
            splashPlugin.destroy();
        } else if (pluginInstance != null) {
            try {
                // No-argument reflective call; failures are logged only.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{18535, 3, 2, 20, 19, 21, 8, 30}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (splashPlugin != null) {
            splashPlugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                // Same reflective pattern as destroy, with errors swallowed after logging.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{45750, 218, 217, 215, 210, 247, 210}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * Takes its arguments in the order context, listener, params, which is also the order the
     * constructor lookup below uses.
     */
    public void createAd(Context context, ProVivoSplashAdListener proVivoSplashAdListener, AdParams adParams) {
        if (PluginLoader.isPluginModeEnabled()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt(new int[]{472, 187, 183, 181, 246, 174, 177, 174, 183, 246, 181, 183, 186,
                    177, 180, 189, 185, 188, 246, 173, 182, 177, 190, 177, 189, 188, 246, 171, 168, 180, 185, 171, 176,
                    246, 168, 170, 183, 246, 136, 170, 183, 142, 177, 174, 183, 139, 168, 180, 185, 171, 176, 153, 188,
                    136, 180, 173, 191, 177, 182}));
            try {
                // If this throws, the assignment never happens and any pluginInstance from an
                // earlier createAd call stays in place.
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class}, new Object[]{context, proVivoSplashAdListener, adParams});
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{61848, 200, 234, 247, 206, 241, 238, 247, 203, 232, 244,
                        249, 235, 240, 217, 252, 200, 244, 237, 255, 241, 246, 184, 251, 234, 253, 249, 236, 253, 184,
                        254, 241, 246, 241, 235, 240}));
            } catch (Throwable e) {
                VADLog.print(e);
            }
        } else {
            splashPlugin = new ProVivoSplashAdPlugin(context, proVivoSplashAdListener, adParams);

        }
    }
}
