/*
 * Routes each interstitial ad call to one of two backends, chosen once in the constructor: a
 * bundled ad object held in plugin, or an instance of a class loaded at runtime that is reached
 * only through reflection. Every public method tests plugin first and otherwise uses the
 * reflective instance, so at most one backend serves a call. When neither exists, for example
 * after a failed reflective construction, the void methods do nothing and the getters return fixed
 * fallbacks. Failures on the reflective path are logged through VADLog and never rethrown to the
 * caller.
 */
package com.galbetec.adplugin;

import android.app.Activity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

// Uses the ad class from the loaded plugin via reflection in plugin mode, otherwise the bundled ad class directly.
public class InterstitialAdWrapper {
   private static final String TAG;
   /**
    * Class loaded at runtime in plugin mode; stays null when plugin mode is off.
    */
   private Class pluginClass;
   /**
    * Reflective instance of pluginClass. It is null outside plugin mode or when construction
    * failed, and then every later call becomes a no-op or a fallback return.
    */
   private Object pluginInstance;
   /**
    * Bundled ad object, set only when plugin mode is off. Every method checks this field first.
    */
   private UnifiedVivoInterstitialAdPlugin plugin;

   public InterstitialAdWrapper(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
      if (PluginLoader.isPluginModeEnabled()) {
         // The class name is decrypted at runtime and loaded through LightApp. This call sits
         // outside the try below.
         this.pluginClass = LightApp.getInstance().loadPluginClass(activity, decrypt_string.decrypt(new int[]{46340, 103, 107, 105, 42, 114, 109, 114, 107, 42, 105, 107, 102, 109, 104, 97, 101, 96, 42, 113, 106, 109, 98, 109, 97, 96, 42, 109, 106, 112, 97, 118, 119, 112, 109, 112, 109, 101, 104, 42, 81, 106, 109, 98, 109, 97, 96, 82, 109, 114, 107, 77, 106, 112, 97, 118, 119, 112, 109, 112, 109, 101, 104, 69, 96, 84, 104, 113, 99, 109, 106}));

         try {
            // The constructor is looked up by exact parameter types in this order. The loaded
            // class must therefore declare a public constructor taking an Activity, AdParams and
            // the interstitial listener, and the caller's arguments are passed straight through.
            this.pluginInstance = this.pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class).newInstance(activity, params, listener);
            // This debug line is written only after the reflective constructor has succeeded.
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{54204, 233, 210, 213, 218, 213, 217, 216, 234, 213, 202, 211, 254, 221, 210, 210, 217, 206, 253, 216, 236, 208, 201, 219, 213, 210, 156, 223, 206, 217, 221, 200, 217, 156, 218, 213, 210, 213, 207, 212}));
         } catch (Throwable e) {
            // Catching Throwable also covers a null pluginClass, whose getConstructor call throws
            // NullPointerException. pluginInstance then stays null.
            VADLog.print(e);
         }
      } else {
         // Non-plugin path: the listener is wired directly into the bundled ad object.
         this.plugin = new UnifiedVivoInterstitialAdPlugin(activity, params, listener);
      }

   }

   public void showVideoAd(Activity activity) {
      if (this.plugin != null) {
         this.plugin.showVideoAd(activity);
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // Activity is declared as the single parameter type so the lookup matches a
            // one-argument method. Any Exception is logged and the method returns normally.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{36999, 244, 239, 232, 240, 209, 238, 227, 226, 232, 198, 227}), new Class[]{Activity.class}, new Object[]{activity});
         } catch (Exception e) {
            VADLog.print(e);
         }
      }
   }

   public String getPriceLevel() {
      if (this.plugin != null) {
         return this.plugin.getPriceLevel();
      } else {
         if (this.pluginClass != null && this.pluginInstance != null) {
            try {
               // A null result is returned as null. A non-String result throws ClassCastException,
               // which is caught, and the method then falls through to the fallback below.
               return (String)ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{5147, 124, 126, 111, 75, 105, 114, 120, 126, 87, 126, 109, 126, 119}), (Class[])null, (Object[])null);
            } catch (Exception e) {
               VADLog.print(e);
            }
         }

         // Fallback level used when no backend exists or the reflective call threw.
         return decrypt_string.decrypt(new int[]{35726});
      }
   }

   public void loadAd() {
      if (this.plugin != null) {
         this.plugin.loadAd();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // Null type and argument arrays are passed for this no-argument call.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{27846, 170, 169, 167, 162, 135, 162}), (Class[])null, (Object[])null);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void loadVideoAd() {
      if (this.plugin != null) {
         this.plugin.loadVideoAd();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{10882, 238, 237, 227, 230, 212, 235, 230, 231, 237, 195, 230}), (Class[])null, (Object[])null);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void showAd() {
      if (this.plugin != null) {
         this.plugin.showAd();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{51415, 164, 191, 184, 160, 150, 179}), (Class[])null, (Object[])null);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void setMediaListener(MediaListener listener) {
      if (this.plugin != null) {
         this.plugin.setMediaListener(listener);
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{5637, 118, 96, 113, 72, 96, 97, 108, 100, 73, 108, 118, 113, 96, 107, 96, 119}), new Class[]{MediaListener.class}, new Object[]{listener});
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
               // The result is cast to Integer and unboxed. A null return raises
               // NullPointerException, which the Throwable catch absorbs, so the method falls
               // through to -1001.
               return (Integer)ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{17492, 51, 49, 32, 4, 38, 61, 55, 49}), (Class[])null, (Object[])null);
            } catch (Throwable e) {
               VADLog.print(e);
            }
         }

         // Sentinel price meaning none could be read, for example when pluginInstance is null
         // after a failed construction.
         return -1001;
      }
   }

   public void sendWinNotification(int price) {
      if (this.plugin != null) {
         this.plugin.sendWinNotification(price);
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // Integer.TYPE is the primitive int class, so the lookup targets a method declared
            // with an int parameter. price is autoboxed into the argument array.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{5657, 106, 124, 119, 125, 78, 112, 119, 87, 118, 109, 112, 127, 112, 122, 120, 109, 112, 118, 119}), new Class[]{Integer.TYPE}, new Object[]{price});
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
            // Three primitive int types plus String match the four arguments in order. reason,
            // price and bidder are boxed for the call.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{55237, 182, 160, 171, 161, 137, 170, 182, 182, 139, 170, 177, 172, 163, 172, 166, 164, 177, 172, 170, 171}), new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, new Object[]{reason, price, bidder, info});
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   static {
      // Log tag passed to VADLog.d in the constructor.
      TAG = "f";
   }
}
