/*
 * Wraps a splash ad and selects its backend once, in the constructor: a bundled ad object when
 * plugin mode is off, otherwise a runtime-loaded class instantiated reflectively. All reflective
 * calls use java.lang.reflect directly on pluginClass. No-argument methods are found with
 * getDeclaredMethod, and the win and loss notifications are found with getMethod using boxed
 * Integer parameter types. When no backend exists or a call fails, the getters return -1001 or a
 * fixed fallback string, and the void methods do nothing.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.galbetec.PluginLoader;

// Uses the ad class from the loaded plugin via reflection in plugin mode, otherwise the bundled ad class directly.
public class UnifiedSplashAdWrapper {
   private static final String TAG;
   private Class pluginClass;
   private Object pluginInstance;
   /**
    * Set only outside plugin mode. Every method tries it before the reflective path.
    */
   private UnifiedVivoSplashAdPlugin plugin;

   public UnifiedSplashAdWrapper(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
      if (PluginLoader.isPluginModeEnabled()) {
         this.pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{11024, 115, 127, 125, 62, 102, 121, 102, 127, 62, 125, 127, 114, 121, 124, 117, 113, 116, 62, 101, 126, 121, 118, 121, 117, 116, 62, 99, 96, 124, 113, 99, 120, 62, 69, 126, 121, 118, 121, 117, 116, 70, 121, 102, 127, 67, 96, 124, 113, 99, 120, 81, 116, 64, 124, 101, 119, 121, 126}));

         try {
            // The argument order here is Activity, listener, AdParams, and the loaded class's
            // public constructor must declare its parameters in that same order.
            this.pluginInstance = this.pluginClass.getConstructor(Activity.class, UnifiedVivoSplashAdListener.class, AdParams.class).newInstance(activity, listener, params);
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{45400, 13, 54, 49, 62, 49, 61, 60, 14, 49, 46, 55, 11, 40, 52, 57, 43, 48, 25, 60, 8, 52, 45, 63, 49, 54, 120, 59, 42, 61, 57, 44, 61, 120, 62, 49, 54, 49, 43, 48}));
         } catch (Throwable e) {
            // Any Throwable leaves pluginInstance null, so every later method takes its fallback
            // path.
            VADLog.print(e);
         }
      } else {
         this.plugin = new UnifiedVivoSplashAdPlugin(activity, listener, params);
      }

   }

   public void destroy() {
      if (this.plugin != null) {
         this.plugin.destroy();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // getDeclaredMethod searches only methods declared on the loaded class itself. Errors,
            // including a wrapped exception thrown by the target, are logged and swallowed.
            this.pluginClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{53362, 22, 23, 1, 6, 0, 29, 11})).invoke(this.pluginInstance);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public int getPrice() {
      if (this.plugin != null) {
         return this.plugin.getPrice();
      } else {
         if (this.pluginClass != null && this.pluginInstance != null) {
            try {
               // A null return is unboxed here and throws NullPointerException, which is caught,
               // so the method falls through to -1001.
               return (Integer)this.pluginClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{12514, 133, 135, 150, 178, 144, 139, 129, 135})).invoke(this.pluginInstance);
            } catch (Exception e) {
               VADLog.print(e);
            }
         }

         // Sentinel price meaning no price could be read from either backend.
         return -1001;
      }
   }

   public String getPriceLevel() {
      if (this.plugin != null) {
         return this.plugin.getPriceLevel();
      } else {
         if (this.pluginClass != null && this.pluginInstance != null) {
            try {
               return (String)this.pluginClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{27427, 68, 70, 87, 115, 81, 74, 64, 70, 111, 70, 85, 70, 79})).invoke(this.pluginInstance);
            } catch (Exception e) {
               VADLog.print(e);
            }
         }

         // Fallback level returned when no backend exists or the reflective call threw.
         return decrypt_string.decrypt(new int[]{57468});
      }
   }

   public void loadAd() {
      if (this.plugin != null) {
         this.plugin.loadAd();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            this.pluginClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{12692, 248, 251, 245, 240, 213, 240})).invoke(this.pluginInstance);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void sendWinNotification(int price) {
      if (this.plugin != null) {
         this.plugin.sendWinNotification(price);
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // getMethod searches public methods, inherited ones included. Because the parameter
            // type given is the boxed Integer class, it matches only a method declared with
            // Integer, not int. price is autoboxed for invoke.
            this.pluginClass.getMethod(decrypt_string.decrypt(new int[]{25848, 139, 157, 150, 156, 175, 145, 150, 182, 151, 140, 145, 158, 145, 155, 153, 140, 145, 151, 150}), Integer.class).invoke(this.pluginInstance, price);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void sendLossNotification(int reason, int price, int bidder, String info) {
      if (this.plugin != null) {
         this.plugin.sendLossNotification(reason, price, bidder, info);
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // Three boxed Integer types plus String are matched against a public method's
            // signature in order. reason, price and bidder are autoboxed when invoke is called.
            this.pluginClass.getMethod(decrypt_string.decrypt(new int[]{61402, 169, 191, 180, 190, 150, 181, 169, 169, 148, 181, 174, 179, 188, 179, 185, 187, 174, 179, 181, 180}), Integer.class, Integer.class, Integer.class, String.class).invoke(this.pluginInstance, reason, price, bidder, info);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   static {
      // Log tag passed to VADLog.d after reflective construction succeeds.
      TAG = "i";
   }
}
