/*
 * Decides whether a separately loaded plugin should be used and creates objects from it.
 * isPluginModeEnabled passes only if the settable flag, PluginAvailability and LightApp's plugin
 * mode all allow it. newPluginInstance loads its class through LightApp when that check passes and
 * otherwise creates the same class name through ReflectUtils. startPluginEntry loads another
 * plugin class, gets an instance from a static method and calls a method on it with the
 * PluginApplication as the Context. refreshIfExpired asks AdSdkManager to ensure its core at most
 * once per expiry time.
 */
package com.galbetec;

import android.app.Application;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.activity.PluginApplication;
import com.vivo.adloadsdk.manager.base.PluginInstaller;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.adplugin.AdSdkManager;

public class PluginLoader {

    private static volatile boolean enabled = true;
    /**
     * Starts at -1 and then holds the last core time that triggered ensureAdCore.
     */
    private static long lastCheckTime = -1;

    public static void checkRemoteUpdate2(PluginInstaller pluginInstaller) {
        LightApp.getInstance().checkRemoteUpdate(pluginInstaller);
    }


    /**
     * 刷新过期SDK
     */
    public static synchronized void refreshIfExpired() {
        try {
            long time = AdSdkManager.getInstance().getCoreTime();
            // Runs only once per distinct time value and only after that time has passed. For
            // example, a core time of 1000 with the clock at 2000 triggers once, and later calls
            // that see the same 1000 skip it. lastCheckTime is stored before ensureAdCore runs, so
            // a throwing call is not retried for that time.
            if (lastCheckTime != time && System.currentTimeMillis() > time) {
                lastCheckTime = time;
                AdSdkManager.getInstance().ensureAdCore();
            }
        } catch (Exception e) {
            VADLog.print(e);
        }
    }

    public static void setEnabled(boolean vip) {
        PluginLoader.enabled = vip;
    }

    public static boolean isPluginModeEnabled() {
        if (!enabled) {
            return false;
        }
        if (!PluginAvailability.isAvailable()) {
            return false;
        }
        return LightApp.getInstance().isPluginMode();
    }

    public static Object newPluginInstance(Application application) {
        Object plugin = null;
        try {
            String pluginName = decrypt_string.decrypt(new int[]{36063, 188, 176, 178, 241, 169, 182, 169, 176, 241, 178, 176, 189, 182, 179, 186, 190, 187, 241, 190, 187, 182, 177, 171, 186, 173, 185, 190, 188, 186, 241, 143, 179, 170, 184, 182, 177, 150, 177, 171, 186, 173, 185, 190, 188, 186, 150, 178, 175, 179});
            Class<?> clazz = null;
            if (isPluginModeEnabled()) {
                clazz = LightApp.getInstance().loadPluginClass(application, pluginName);
            }
            // If the check fails or the loader returns null, the class is created by name through
            // ReflectUtils instead. Any throwable is logged and null is returned.
            if (null == clazz) {
                plugin = ReflectUtils.newInstance(pluginName);
            } else {
                plugin = clazz.newInstance();
            }
        } catch (Throwable throwable) {
            VADLog.print(throwable);
        }
        return plugin;
    }

    public static void startPluginEntry(Application application, PluginApplication pluginApplication) {
        if (!isPluginModeEnabled()) {
            return;
        }
        try {

            Class<?> vipPlugin = LightApp.getInstance().loadPluginClass(application, decrypt_string.decrypt(new int[]{54221, 174, 162, 160, 227, 187, 164, 187, 162, 227, 160, 162, 175, 164, 161, 168, 172, 169, 227, 172, 169, 164, 163, 185, 168, 191, 171, 172, 174, 168, 227, 157, 161, 184, 170, 164, 163, 159, 168, 190, 162, 184, 191, 168, 190}));
            if (null == vipPlugin) {
                return;
            }
            // Both reflective steps must give a non-null result to go on. Any throwable is logged
            // and the entry call is skipped.
            Object instance = ReflectUtils.invokeStaticMethod(vipPlugin, decrypt_string.decrypt(new int[]{51728, 119, 117, 100, 89, 126, 99, 100, 113, 126, 115, 117}), null, null);
            if (null == instance) {
                return;
            }
            ReflectUtils.invokeMethod(instance, decrypt_string.decrypt(new int[]{40078, 252, 235, 233, 231, 253, 250, 235, 252, 222, 226, 251, 233, 231, 224, 205, 225, 224, 250, 235, 246, 250}), new Class[]{Context.class}, new Object[]{pluginApplication});
        } catch (Throwable throwable) {
            VADLog.print(throwable);
        }
    }
}
