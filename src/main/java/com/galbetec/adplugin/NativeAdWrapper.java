/*
 * Offers native ad loading backed either by an object built from a class that LightApp loads (in
 * plugin mode) or by the bundled ProVivoNativeAdPlugin. The backend is chosen once in the
 * constructor, and loadAd forwards to it or does nothing if construction failed.
 */
package com.galbetec.adplugin;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

import java.lang.reflect.Constructor;

public class NativeAdWrapper {

    private ProVivoNativeAdPlugin nativePlugin;
    /**
     * Kept even when construction fails, so loadAd also checks pluginInstance.
     */
    private Class pluginClass;
    private Object pluginInstance;
    private static final String TAG = "b";

    public NativeAdWrapper(Context context, AdParams adParams, ProVivoNativeAdListener nativeAdListener) {
        if (PluginLoader.isPluginModeEnabled()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt(new int[]{14782, 221, 209, 211, 144, 200, 215, 200, 209, 144, 211, 209, 220,
                    215, 210, 219, 223, 218, 144, 203, 208, 215, 216, 215, 219, 218, 144, 200, 208, 223, 202, 215, 200,
                    219, 144, 238, 204, 209, 232, 215, 200, 209, 240, 223, 202, 215, 200, 219, 255, 218, 238, 210, 203,
                    217, 215, 208}));
            try {
                // getConstructor finds only a public constructor with exactly these three
                // parameter types; a missing one, or a null class, throws here and is caught
                // below.
                Constructor constructor = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class);
                pluginInstance = constructor.newInstance(context, adParams, nativeAdListener);
                VADLog.d(TAG, decrypt_string.decrypt(new int[]{59333, 149, 183, 170, 147, 172, 179, 170, 139, 164, 177,
                        172, 179, 160, 132, 161, 149, 169, 176, 162, 172, 171, 229, 166, 183, 160, 164, 177, 160, 229,
                        163, 172, 171, 172, 182, 173}));
            } catch (Throwable throwable) {
                // After a failure pluginInstance stays null, so loadAd silently does nothing.
                VADLog.print(throwable);
            }
        } else {
            // Embedded backend, used only when plugin mode was off at construction.
            nativePlugin = new ProVivoNativeAdPlugin(context, adParams, nativeAdListener);
        }
    }

    public void loadAd() {
        if (nativePlugin != null) {
            nativePlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // No-argument reflective call; any exception is logged and swallowed.
                ReflectUtils.invokeMethod(pluginInstance, decrypt_string.decrypt(new int[]{53563, 87, 84, 90, 95, 122, 95}), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
