/*
 * Wraps a native express ad and decides once, in the constructor, whether to drive a bundled ad
 * object directly or to drive a runtime-loaded class through reflection. Only loading is exposed.
 * loadAd calls the bundled object when it is present; otherwise it reflectively invokes a
 * no-argument method on the loaded instance and logs any failure instead of throwing it.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

// Uses the ad class from the loaded plugin via reflection in plugin mode, otherwise the bundled ad class directly.
public class NativeExpressAdWrapper {
   private static final String TAG;
   private Class pluginClass;
   private Object pluginInstance;
   /**
    * Non-null only when plugin mode is off. It takes precedence in loadAd.
    */
   private UnifiedVivoNativeExpressAdPlugin plugin;

   public NativeExpressAdWrapper(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
      if (PluginLoader.isPluginModeEnabled()) {
         this.pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{46814, 189, 177, 179, 240, 168, 183, 168, 177, 240, 179, 177, 188, 183, 178, 187, 191, 186, 240, 171, 176, 183, 184, 183, 187, 186, 240, 176, 191, 170, 183, 168, 187, 191, 186, 240, 139, 176, 183, 184, 183, 187, 186, 136, 183, 168, 177, 144, 191, 170, 183, 168, 187, 155, 166, 174, 172, 187, 173, 173, 159, 186, 142, 178, 171, 185, 183, 176}));

         try {
            // The loaded class must declare a public constructor taking Activity, AdParams and the
            // native express listener in exactly this order.
            this.pluginInstance = this.pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class).newInstance(activity, params, listener);
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{43494, 179, 136, 143, 128, 143, 131, 130, 176, 143, 144, 137, 164, 135, 136, 136, 131, 148, 167, 130, 182, 138, 147, 129, 143, 136, 198, 133, 148, 131, 135, 146, 131, 198, 128, 143, 136, 143, 149, 142}));
         } catch (Throwable e) {
            // On any Throwable, including a null pluginClass, pluginInstance stays null and loadAd
            // becomes a no-op.
            VADLog.print(e);
         }
      } else {
         this.plugin = new UnifiedVivoNativeExpressAdPlugin(activity, params, listener);
      }

   }

   public void loadAd() {
      if (this.plugin != null) {
         this.plugin.loadAd();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // Null type and argument arrays are passed because the target method takes no
            // arguments. A thrown Exception is logged and swallowed.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{1647, 3, 0, 14, 11, 46, 11}), (Class[])null, (Object[])null);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   static {
      // Log tag used for the construction debug message.
      TAG = "g";
   }
}
