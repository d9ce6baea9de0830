/*
 * Builds and loads a native ad through one of two paths chosen at construction. In plugin mode, an
 * ad object is created by reflection from a class loaded through LightApp. Otherwise a
 * VivoNativeAdPlugin is created directly. loadAd then calls whichever object exists, and errors
 * are logged rather than thrown.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

public class NativeAdLoader {
    private static final String TAG = "j";

    /**
     * Set only in plugin mode, and left null if reflective construction throws.
     */
    private Object pluginAdObject;
    /**
     * Set only when plugin mode is off, so the constructor assigns at most one of the two fields.
     */
    private VivoNativeAdPlugin nativeAdPlugin;

    public NativeAdLoader(Activity activity
            , NativeAdParams nativeAdParams, NativeAdListener listener) {
        // The mode is read once here, so a later change does not affect this instance.
        if (PluginLoader.isPluginModeEnabled()) {
            // Create the native ad through the dynamically loaded plugin class
            Class<?> adPluginClass = LightApp.getInstance().loadPluginClass(activity,
                    com.common.decrypt_string.decrypt(new int[]{
                            19513,
                            90, 86, 84, 23, 79, 80, 79, 86, 23, 84, 86, 91, 80, 85, 92, 88, 93, 23, 87, 88, 77, 80, 79, 92, 88, 93,
                            23, 111, 80, 79, 86, 119, 88, 77, 80, 79, 92, 120, 93, 105, 85, 76, 94, 80, 87}));
            try {
                // The loaded class needs a constructor taking exactly (Activity, NativeAdParams,
                // NativeAdListener) in this order.
                pluginAdObject = ReflectUtils.newInstance(adPluginClass,new Class[]{Activity.class,NativeAdParams.class,NativeAdListener.class},new Object[]{activity, nativeAdParams, listener});

                VADLog.d(TAG, com.common.decrypt_string.decrypt(new int[]{
                        59165,
                        72, 115, 116, 123, 116, 120, 121, 75, 116, 107, 114, 91, 113, 114, 124, 105, 84, 126, 114, 115, 92, 121, 77, 113, 104, 122, 116, 115, 61, 126, 111, 120, 124, 105,
                        120, 61, 123, 116, 115, 116, 110, 117}));
            } catch (Throwable throwable) {
                // Catching Throwable also covers errors raised by the loaded class, so the
                // constructor never fails and loadAd later does nothing.
                VADLog.print(throwable);
            }

        } else {

            nativeAdPlugin = new VivoNativeAdPlugin(activity, nativeAdParams, listener);
        }

    }

    public void loadAd() {

        if (nativeAdPlugin != null) {
            nativeAdPlugin.loadAd();
        } else if (pluginAdObject != null) {

            String methodName = com.common.decrypt_string.decrypt(new int[]{
                    43609,
                    53, 54, 56, 61, 24, 61});

            try {
                // Passing null parameter types and arguments means the named method must take no
                // arguments.
                ReflectUtils.invokeMethod(pluginAdObject, methodName, null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }


    }

}
