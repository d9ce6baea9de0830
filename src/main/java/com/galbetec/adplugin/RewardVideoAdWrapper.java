/*
 * Wraps a rewarded video ad behind one API. The backend is chosen in the constructor: a bundled ad
 * object when plugin mode is off, or a reflectively built instance of a runtime-loaded class when
 * it is on. Construction takes a Context, while showAd receives the Activity separately at show
 * time. Reflective calls go through two routes: ReflectUtils.invokeMethod for most methods, and
 * java.lang.reflect lookups on the loaded class for loadAd and showAd. Every reflective failure is
 * logged and swallowed, and the getters then return fixed fallbacks.
 */
package com.galbetec.adplugin;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;
import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginLoader;

// Uses the ad class from the loaded plugin via reflection in plugin mode, otherwise the bundled ad class directly.
public class RewardVideoAdWrapper {
   private static final String TAG;
   private Class pluginClass;
   private Object pluginInstance;
   /**
    * Bundled ad object, non-null only outside plugin mode. Every method tests it first.
    */
   private UnifiedVivoRewardVideoAdPlugin plugin;

   public RewardVideoAdWrapper(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
      if (PluginLoader.isPluginModeEnabled()) {
         // The plugin class is loaded with a Context rather than an Activity, consistent with this
         // wrapper's constructor.
         this.pluginClass = LightApp.getInstance().loadPluginClass(context, decrypt_string.decrypt(new int[]{36774, 197, 201, 203, 136, 208, 207, 208, 201, 136, 203, 201, 196, 207, 202, 195, 199, 194, 136, 211, 200, 207, 192, 207, 195, 194, 136, 212, 195, 209, 199, 212, 194, 136, 243, 200, 207, 192, 207, 195, 194, 240, 207, 208, 201, 244, 195, 209, 199, 212, 194, 240, 207, 194, 195, 201, 231, 194, 246, 202, 211, 193, 207, 200}));

         try {
            // The loaded class must expose a public constructor with parameters Context, AdParams
            // and the reward listener, in this order.
            this.pluginInstance = this.pluginClass.getConstructor(Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class).newInstance(context, params, listener);
            VADLog.d(TAG, decrypt_string.decrypt(new int[]{34045, 168, 147, 148, 155, 148, 152, 153, 171, 148, 139, 146, 175, 152, 138, 156, 143, 153, 171, 148, 153, 152, 146, 188, 153, 173, 145, 136, 154, 148, 147, 221, 158, 143, 152, 156, 137, 152, 221, 155, 148, 147, 148, 142, 149}));
         } catch (Throwable e) {
            // If this catches, pluginInstance stays null, so destroy, the getters and the
            // notification methods all take their fallback paths.
            VADLog.print(e);
         }
      } else {
         this.plugin = new UnifiedVivoRewardVideoAdPlugin(context, params, listener);
      }

   }

   public void destroy() {
      if (this.plugin != null) {
         this.plugin.destroy();
      } else if (this.pluginInstance != null) {
         try {
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{16971, 47, 46, 56, 63, 57, 36, 50}), (Class[])null, (Object[])null);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public int getPrice() {
      if (this.plugin != null) {
         return this.plugin.getPrice();
      } else {
         if (this.pluginInstance != null) {
            try {
               // Unboxing a null return throws NullPointerException, which is an Exception. It is
               // therefore caught here, and -1001 is returned.
               return (Integer)ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{16101, 130, 128, 145, 181, 151, 140, 134, 128}), (Class[])null, (Object[])null);
            } catch (Exception e) {
               VADLog.print(e);
            }
         }

         // Sentinel price returned when no backend exists or the reflective read failed.
         return -1001;
      }
   }

   public String getPriceLevel() {
      if (this.plugin != null) {
         return this.plugin.getPriceLevel();
      } else {
         if (this.pluginInstance != null) {
            try {
               return (String)ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{17665, 102, 100, 117, 81, 115, 104, 98, 100, 77, 100, 119, 100, 109}), (Class[])null, (Object[])null);
            } catch (Exception e) {
               VADLog.print(e);
            }
         }

         // Fallback level used when no backend exists or the reflective call threw.
         return decrypt_string.decrypt(new int[]{19960});
      }
   }

   public void loadAd() {
      if (this.plugin != null) {
         this.plugin.loadAd();
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // getDeclaredMethod finds only a method declared on the loaded class itself, not an
            // inherited one. Method.invoke wraps anything the target throws in
            // InvocationTargetException, which is caught and logged here.
            this.pluginClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{26380, 96, 99, 109, 104, 77, 104})).invoke(this.pluginInstance);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void showAd(Activity activity) {
      if (this.plugin != null) {
         this.plugin.showAd(activity);
      } else if (this.pluginClass != null && this.pluginInstance != null) {
         try {
            // The lookup requires a declared one-parameter method typed exactly as Activity. The
            // Activity comes from the caller, not from construction.
            this.pluginClass.getDeclaredMethod(decrypt_string.decrypt(new int[]{11907, 240, 235, 236, 244, 194, 231}), Activity.class).invoke(this.pluginInstance, activity);
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void setMediaListener(MediaListener listener) {
      if (this.plugin != null) {
         this.plugin.setMediaListener(listener);
      } else if (this.pluginInstance != null) {
         try {
            // MediaListener is the declared parameter type, so the lookup matches a one-argument
            // method taking it.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{20570, 41, 63, 46, 23, 63, 62, 51, 59, 22, 51, 41, 46, 63, 52, 63, 40}), new Class[]{MediaListener.class}, new Object[]{listener});
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void sendWinNotification(int price) {
      if (this.plugin != null) {
         this.plugin.sendWinNotification(price);
      } else if (this.pluginInstance != null) {
         try {
            // Integer.TYPE targets a method with a primitive int parameter, and price is autoboxed
            // into the argument array.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{60001, 18, 4, 15, 5, 54, 8, 15, 47, 14, 21, 8, 7, 8, 2, 0, 21, 8, 14, 15}), new Class[]{Integer.TYPE}, new Object[]{price});
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   public void sendLossNotification(int reason, int price, int bidder, String info) {
      if (this.plugin != null) {
         this.plugin.sendLossNotification(reason, price, bidder, info);
      } else if (this.pluginInstance != null) {
         try {
            // The parameter types int, int, int and String must match the target's signature in
            // order. The three int values are boxed for the call.
            ReflectUtils.invokeMethod(this.pluginInstance, decrypt_string.decrypt(new int[]{61815, 4, 18, 25, 19, 59, 24, 4, 4, 57, 24, 3, 30, 17, 30, 20, 22, 3, 30, 24, 25}), new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class}, new Object[]{reason, price, bidder, info});
         } catch (Exception e) {
            VADLog.print(e);
         }

      }
   }

   static {
      // Log tag passed to VADLog.d after reflective construction.
      TAG = "h";
   }
}
