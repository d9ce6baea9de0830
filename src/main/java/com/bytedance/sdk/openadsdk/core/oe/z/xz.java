/*
 * Handles one ad's download and app-open flow through a Bridge obtained from d_2. The constructor
 * builds a download model, event config and controller from the ad info, key and tag, keeps the
 * context only weakly, and registers with the bridge at once. A click enters u(JSONObject), which
 * refreshes the handler, passes the t() gate, then tries to open the app, loads app info on a
 * background task, or starts a download with the parameter map from uy(). The shared fields ln,
 * dr, ci and oe are reused by every later bridge call and callback. it() must come last: it
 * unregisters using ln and then drops the context.
 */
package com.bytedance.sdk.openadsdk.core.oe.z;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.bykv.u.u.u.u.f;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.core.device.jq;
import com.bytedance.sdk.openadsdk.core.device.sc;
import com.bytedance.sdk.openadsdk.core.ag_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.oe.reward.u;
import com.bytedance.sdk.openadsdk.core.oe.reward.z;
import com.bytedance.sdk.openadsdk.core.settings.oz;
import com.bytedance.sdk.openadsdk.core.settings.r;
import com.bytedance.sdk.openadsdk.core.sc_2;
import com.bytedance.sdk.openadsdk.downloadnew.core.ITTDownloadAdapter;
import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class xz extends d {
   /**
    * Action type set by u(int) and read by i(): 1 and 2 have their own paths, and any other value,
    * including the default 0, falls through to a download.
    */
   private int xz_3 = 0;
   /**
    * Set to true only by z(true) on SDK versions from 5400. Each bridge call in u(int, Map) resets
    * it to false. st() reads it to decide whether to clear the controller's auto-download flag.
    */
   private volatile boolean p;
   /**
    * Held weakly so this object does not keep an Activity alive. it() sets it to null, after which
    * getContext() returns the application context.
    */
   private WeakReference<Context> z_3;
   /**
    * May be null. Every method that calls the bridge checks for null first and then does nothing
    * or returns a default.
    */
   private Bridge d;
   private final r x_3;
   private String lb_3;
   private String it;
   private DownloadModel ln;
   private DownloadEventConfig oe;
   private AdDownloadController dr;
   private AdDownloadModel.Builder ci;
   private boolean i;
   /**
    * Created lazily in oe(). It is volatile so the double-checked locking there publishes a fully
    * built object to other threads.
    */
   private volatile z ns_3;

   public xz(Context context, String adKey, r adInfo, String tag) {
      this.z_3 = new WeakReference<>(context);
      this.x_3 = adInfo;
      this.lb_3 = tag;
      this.it = adKey;
      // The builder is kept in ci so that i() can later set the icon, name and package on it.
      this.ci = com.bytedance.sdk.openadsdk.core.oe.z.f.z.u(adKey, tag, adInfo, null);
      this.ln = this.ci.build();
      this.dr = com.bytedance.sdk.openadsdk.core.oe.z.f.z.u(adInfo).build();
      this.oe = com.bytedance.sdk.openadsdk.core.oe.z.f.z.u(this.lb_3).build();
      this.d = d_2.it().st();
      // u() goes to ns(), so the bridge registration happens inside the constructor.
      this.u();
   }

   /**
    * Falls back to ag_2.getContext() when the reference was cleared by it(), when the referent was
    * collected, or when any Throwable occurs.
    */
   private Context getContext() {
      try {
         WeakReference<Context> contextRef = this.z_3;
         if (contextRef == null) {
            return ag_2.getContext();
         } else {
            Context context = contextRef.get();
            return context != null ? context : ag_2.getContext();
         }
      } catch (Throwable e) {
         return ag_2.getContext();
      }
   }

   @Override
   public z oe() {
      // Double-checked locking: the second null check under the lock stops two threads from each
      // creating a controller.
      if (this.ns_3 == null) {
         synchronized (this) {
            if (this.ns_3 == null) {
               this.ns_3 = new z(this.getContext(), this.x_3);
            }
         }
      }

      return this.ns_3;
   }

   private u d() {
      // Download mode 2 (see ci()) selects the ci handler; every other mode selects it.
      return (u) (this.ci() ? new com.bytedance.sdk.openadsdk.core.oe.z.z.ci() : new com.bytedance.sdk.openadsdk.core.oe.z.z.it());
   }

   @Override
   public boolean u(boolean enabled) {
      return false;
   }

   @Override
   public void u() {
      this.ns();
   }

   /**
    * Reverses ns(). When p() holds, it calls bridge action 18 with the model id; otherwise it
    * calls action 4 with the download URL. Both pass hashCode(), which ties the call to this
    * instance.
    */
   private void xz() {
      synchronized (this) {
         if (this.d == null) {
            return;
         }

         if (this.p()) {
            sc params = new sc<>()
                  .u(decrypt_string.decrypt(new int[]{19896, 209, 220}), Long.valueOf(this.ln.getId()))
                  .u(decrypt_string.decrypt(new int[]{63764, 124, 117, 103, 124, 87, 123, 112, 113}), Integer.valueOf(this.hashCode()));
            this.d.call(18, f.u().u(0, params).f(), Boolean.class);
         } else {
            sc params = new sc<>()
                  .u(decrypt_string.decrypt(new int[]{64473, 189, 182, 174, 183, 181, 182, 184, 189, 140, 171, 181}), this.ln.getDownloadUrl())
                  .u(decrypt_string.decrypt(new int[]{63617, 233, 224, 242, 233, 194, 238, 229, 228}), Integer.valueOf(this.hashCode()));
            this.d.call(4, f.u(1).u(0, params).f(), Void.class);
         }
      }
   }

   /**
    * Registration. When p() is false, it sends action 5 with the whole model. When p() is true, it
    * first asks action 19 about the model id, and only a true answer leads to action 14 with the
    * id, log extra and hash.
    */
   private void ns() {
      synchronized (this) {
         if (this.d == null) {
            return;
         }

         if (!this.p()) {
            sc params = new sc<>()
                  .u(decrypt_string.decrypt(new int[]{43810, 70, 77, 85, 76, 78, 77, 67, 70, 111, 77, 70, 71, 78}), this.ln)
                  .u(decrypt_string.decrypt(new int[]{40903, 175, 166, 180, 175, 132, 168, 163, 162}), Integer.valueOf(this.hashCode()));
            this.d.call(5, f.u().u(0, params).f(), Void.class);
            return;
         }

         sc query = new sc<>().u(decrypt_string.decrypt(new int[]{9763, 74, 71}), Long.valueOf(this.ln.getId()));
         if (this.d.call(19, f.u().u(0, query).f(), Boolean.class).booleanValue()) {
            sc params = new sc<>()
                  .u(decrypt_string.decrypt(new int[]{11735, 190, 179}), Long.valueOf(this.ln.getId()))
                  .u(decrypt_string.decrypt(new int[]{31352, 20, 23, 31, 61, 0, 12, 10, 25}), this.ln.getLogExtra())
                  .u(decrypt_string.decrypt(new int[]{14159, 39, 46, 60, 39, 12, 32, 43, 42}), Integer.valueOf(this.hashCode()));
            this.d.call(14, f.u().u(0, params).f(), Boolean.class);
         }
      }
   }

   private boolean p() {
      // With no ad info this is false, so every bridge call takes its non-p() branch.
      return this.x_3 != null ? oz.u(this.x_3) : false;
   }

   @Override
   public boolean x() {
      return false;
   }

   @Override
   public void f() {
      this.ns();
   }

   @Override
   public void it() {
      // Unregistration runs before the context is dropped, while ln still holds the model it
      // needs.
      this.xz();
      WeakReference<Context> contextRef = this.z_3;
      if (contextRef != null) {
         contextRef.clear();
         this.z_3 = null;
      }
   }

   @Override
   public boolean ci() {
      AdDownloadController controller = this.dr;
      // True only for mode 2. The compliance callback in um() can switch the mode to 0, which
      // changes both this result and the handler d() returns.
      return controller != null && controller.getDownloadMode() == 2;
   }

   /**
    * Click entry; the JSONObject is not read. The handler is reset on every click because the
    * download mode can change between clicks. If t() refuses, nothing happens. In mode 2, i() is
    * skipped and the code goes straight to u(null).
    */
   @Override
   public void u(JSONObject object) {
      this.oe().u(this.d());
      if (this.t()) {
         if (!this.ci()) {
            if (this.i()) {
               return;
            }
         }

         this.u((com.bytedance.sdk.openadsdk.core.oz.z) null);
      }
   }

   // Action type 1 opens the app directly, type 2 loads the app info first.
   private boolean i() {
      // Returns true when the click is handled here, so the caller starts no download. Case 1
      // returns true even when opening fails, after passing the failure to ns.u. Case 2 returns
      // true at once, before its background work finishes.
      switch (this.xz_3) {
      case 1:
         if (this.m()) {
            return true;
         }

         ns.u(ag_2.getContext());
         return true;
      case 2:
         com.bytedance.sdk.component.dr.lb.f(new com.bytedance.sdk.component.dr.oe(decrypt_string.decrypt(new int[]{14243,
               215, 215, 252, 199, 204, 212, 205, 207, 204, 194, 199, 252, 192, 203, 198, 192, 200})) {
            @Override
            public void run() {
               // A null result, or one whose ci() is false, goes to ns.u and starts no download.
               com.bytedance.sdk.openadsdk.core.oz.z meta = ag_2.u().u(xz.this.x_3, xz.this.it);
               if (meta != null && meta.ci()) {
                  String raw = meta.ln();
                  JSONObject json = new JSONObject();

                  try {
                     // On a parse failure the existing app info is kept and no download starts.
                     json = new JSONObject(raw);
                  } catch (JSONException e) {
                     ns.u(ag_2.getContext());
                     return;
                  }

                  com.bytedance.sdk.openadsdk.core.oz.ci appInfo = com.bytedance.sdk.openadsdk.core.f_2.ci(json);
                  com.bytedance.sdk.openadsdk.core.oz.ci current = xz.this.x_3.xx();
                  // When the ad already has an app info object, the loaded fields are copied into
                  // it and it is used below. Otherwise the loaded object is attached to the ad.
                  if (current != null) {
                     current.dr(appInfo.ns());
                     current.f(appInfo.ci());
                     current.it(appInfo.x());
                     current.f(appInfo.d());
                     current.ci(appInfo.lb());
                     current.lb(appInfo.xz());
                     current.z(appInfo.ln());
                     current.ln(appInfo.dr());
                     current.x(appInfo.oe());
                     appInfo = current;
                  } else {
                     xz.this.x_3.u(appInfo);
                  }

                  // Checks again after loading: if a deep link or the package can now be opened,
                  // that counts as handled and no download starts.
                  if (xz.this.m()) {
                     return;
                  }

                  // The builder gets the loaded icon, name and package before the download goes
                  // ahead with this meta.
                  xz.this.ci.setAppIcon(appInfo.ln());
                  xz.this.ci.setAppName(appInfo.ns());
                  xz.this.ci.setPackageName(appInfo.xz());
                  xz.this.u(meta);
               } else {
                  ns.u(ag_2.getContext());
               }
            }
         });
         return true;
      default:
         return false;
      }
   }

   /**
    * st() first clears the auto-download flag, unless p is set. f(meta) then tries the controller
    * path, and if it declines, um() starts the download directly.
    */
   private void u(com.bytedance.sdk.openadsdk.core.oz.z meta) {
      this.st();
      if (!this.f(meta)) {
         this.um();
      }
   }

   private boolean m() {
      // A deep link is tried before launching by package, so an ad with both opens its deep link.
      return this.b() ? true : this.c();
   }

   private boolean c() {
      r adInfo = this.x_3;
      Intent intent = null;
      com.bytedance.sdk.openadsdk.core.oz.ci appInfo = adInfo != null ? adInfo.xx() : null;
      // With no app info, a fixed string constant stands in for the package name.
      String packageName = appInfo != null ? appInfo.xz() : decrypt_string.decrypt(new int[]{4891});
      if (!TextUtils.isEmpty(packageName)) {
         intent = jq.f(this.getContext(), packageName);
      }

      // The app is launched only if jq.f found an intent and jq.z agrees. An exception from
      // startActivity is swallowed and the method returns false.
      if (intent != null && jq.z(this.getContext(), packageName)) {
         try {
            this.getContext().startActivity(intent);
            return true;
         } catch (Throwable e) {
         }
      }

      return false;
   }

   private boolean b() {
      boolean started = false;
      // The deep link comes from mu().u(). A null mu() or an empty link returns false without
      // building an intent.
      if (this.x_3 != null && this.x_3.mu() != null) {
         String link = this.x_3.mu().u();
         if (TextUtils.isEmpty(link)) {
            return false;
         }

         Uri uri = Uri.parse(link);
         Intent intent = new Intent(decrypt_string.decrypt(new int[]{45743, 206, 193, 203, 221, 192, 198, 203, 129,
               198, 193, 219, 202, 193, 219, 129, 206, 204, 219, 198, 192, 193, 129, 249, 230, 234, 248}));
         intent.setData(uri);
         if (jq.u(this.getContext(), intent)) {
            if (!(this.getContext() instanceof Activity)) {
               // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an
               // activity is started from a context that is not an Activity.
               intent.addFlags(268435456);
            }

            try {
               this.getContext().startActivity(intent);
               started = true;
            } catch (Throwable e) {
            }
         }
      }

      return started;
   }

   /**
    * Returns false, meaning the caller should run um(), when controller.u() is false or oz() is
    * true. When the controller flow is used, its callback runs um() and then z(true): the bridge
    * call inside um() resets p to false, and z(true) then sets it back to true.
    */
   private boolean f(com.bytedance.sdk.openadsdk.core.oz.z meta) {
      z controller = this.oe();
      if (!controller.u()) {
         return false;
      } else if (this.oz()) {
         return false;
      } else if (u(this.getContext(), this.x_3, this.lb_3)) {
         return true;
      } else {
         controller.u(meta, this.lb_3, this.it, new com.bytedance.sdk.openadsdk.core.oe.z.u.f() {
            @Override
            public void u() {
               xz.this.um();
               xz.this.z(true);
            }
         });
         return true;
      }
   }

   /**
    * Returning true lets the click go ahead. Without a bridge, when oz.t gives 1, or when oz.oe
    * holds, it is allowed. Otherwise, if oz() is true, a toast is posted and the click is refused.
    */
   private boolean t() {
      if (this.d == null) {
         return true;
      } else if (oz.t(this.x_3) == 1) {
         return true;
      } else if (oz.oe(this.x_3)) {
         return true;
      } else {
         if (this.oz()) {
            com.bytedance.sdk.openadsdk.ey.x.u(new Runnable() {
               @Override
               public void run() {
                  Toast toast = Toast.makeText(xz.this.getContext(), decrypt_string.decrypt(new int[]{23083, 66751, 77571, 78152, 68867, 70688, 120150, 5, 5, 5}), 0);
                  toast.show();
               }
            });
            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Asks bridge action 6, keyed by the ad key it. Without a bridge this is false.
    */
   private boolean oz() {
      if (this.d == null) {
         return false;
      }

      sc params = new sc<>().u(decrypt_string.decrypt(new int[]{2927, 11, 0, 24, 1, 3, 0, 14, 11, 58, 29, 3}), this.it);
      if (!this.d.call(6, f.u().u(0, params).f(), Boolean.class).booleanValue()) {
         return false;
      }

      return true;
   }

   /**
    * Outside mode 2, the map goes straight to action 16. In mode 2, a button-click listener is
    * attached first, and action 17 is then run through oe.x.u together with the ad info.
    */
   private void um() {
      final Map<String, Object> params = this.uy();
      if (!this.ci()) {
         this.u(16, params);
      } else {
         com.bytedance.sdk.openadsdk.core.oe.z.f.z.u(params, new IDownloadButtonClickListener() {
            @Override
            public void handleMarketFailedComplianceDialog() {
               // On a compliance failure the mode falls back to 0, so ci() becomes false and d()
               // returns the it handler. One entry is removed from the shared map, and the click
               // is replayed through i() or u(null).
               if (params != null && xz.this.dr != null) {
                  xz.this.dr.setDownloadMode(0);
                  xz.this.oe().u(xz.this.d());
                  params.remove(decrypt_string.decrypt(new int[]{17721, 93, 86, 78, 87, 85, 86, 88, 93, 123, 76, 77, 77,
                        86, 87, 122, 85, 80, 90, 82, 117, 80, 74, 77, 92, 87, 92, 75}));
                  if (!xz.this.i()) {
                     xz.this.u((com.bytedance.sdk.openadsdk.core.oz.z) null);
                  }
               }
            }

            @Override
            public void handleComplianceDialog(boolean confirmed) {
            }
         });
         this.u(params);
      }
   }

   private void u(final Map<String, Object> params) {
      com.bytedance.sdk.openadsdk.core.oe.x.u(new Runnable() {
         @Override
         public void run() {
            xz.this.u(17, params);
         }
      }, this.x_3);
   }

   /**
    * Runs one bridge action; any Throwable is swallowed. When p() holds, action 13 is sent in
    * place of the given action. Below SDK version 4500 the action is sent as it is. Otherwise a
    * listener is put into params first: when an item is clicked, it sets download scene 1, removes
    * its own entry and sends the same action again. For example, action 16 at version 5000 with
    * p() false takes the listener path.
    */
   private void u(final int action, final Map<String, Object> params) {
      try {
         if (this.d == null) {
            return;
         }

         if (this.p()) {
            this.d.call(13, f.u().u(0, params).f(), Void.class);
            this.p = false;
            return;
         }

         if (sc_2.f < 4500) {
            this.d.call(action, f.u().u(0, params).f(), Void.class);
            this.p = false;
            return;
         }

         OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onItemClick(DownloadModel model, DownloadEventConfig config, DownloadController controller) {
               xz.this.oe.setDownloadScene(1);
               params.remove(decrypt_string.decrypt(new int[]{15963, 50, 47, 62, 54, 24, 55, 50, 56, 48, 23, 50, 40, 47,
                     62, 53, 62, 41}));
               xz.this.d.call(action, f.u().u(0, params).f(), Void.class);
            }
         };
         params.put(decrypt_string.decrypt(new int[]{19655, 174, 179, 162, 170, 132, 171, 174, 164, 172, 139, 174, 180,
               179, 162, 169, 162, 181}), listener);
         this.d.call(action, f.u().u(0, params).f(), Void.class);
         this.p = false;
      } catch (Throwable e) {
      }
   }

   /**
    * Builds the two map shapes used by u(int, Map). When p() holds, the map carries the model,
    * event config, controller, a true flag, two null entries and hashCode(). Otherwise it carries
    * the ad key, model id, type 2, event config and controller.
    */
   private Map<String, Object> uy() {
      boolean downloadable = this.p();
      String controllerKey = decrypt_string.decrypt(new int[]{29833, 237, 230, 254, 231, 229, 230, 232, 237, 202, 230, 231, 253,
            251, 230, 229, 229, 236, 251});
      String eventConfigKey = decrypt_string.decrypt(new int[]{46427, 63, 52, 44, 53, 55, 52, 58, 63, 30, 45, 62, 53, 47, 24, 52,
            53, 61, 50, 60});
      if (downloadable) {
         sc params = new sc<>()
               .u(decrypt_string.decrypt(new int[]{50560, 245, 243, 229, 242, 193, 231, 229, 238, 244}), null);
         Boolean flag = true;
         params = params.u(decrypt_string.decrypt(new int[]{57253, 204, 214, 225, 204, 214, 196, 199, 201, 192, 225,
               204, 196, 201, 202, 194}), flag);
         DownloadModel model = this.ln;
         params = params.u(decrypt_string.decrypt(new int[]{58069, 177, 186, 162, 187, 185, 186, 180, 177, 152, 186,
               177, 176, 185}), model).u(eventConfigKey, this.oe).u(controllerKey, this.dr)
               .u(decrypt_string.decrypt(new int[]{53732, 128, 139, 147, 138, 136, 139, 133, 128, 183, 144, 133,
               144, 145, 151, 167, 140, 133, 138, 131, 129, 168, 141, 151, 144, 129, 138, 129, 150}), null);
         Integer hash = this.hashCode();
         return params.u(decrypt_string.decrypt(new int[]{59902, 150, 159, 141, 150, 189, 145, 154, 155}), hash);
      } else {
         sc params = new sc<>();
         params = params.u(decrypt_string.decrypt(new int[]{698, 222, 213, 205, 212, 214, 213, 219, 222, 239, 200, 214}),
               this.it);
         Long id = this.ln.getId();
         params = params.u(decrypt_string.decrypt(new int[]{10008, 113, 124}), id);
         Integer type = 2;
         return params.u(decrypt_string.decrypt(new int[]{6653, 156, 158, 137, 148, 146, 147, 162, 137, 132, 141, 152, 162,
               159, 136, 137, 137, 146, 147}), type).u(eventConfigKey, this.oe).u(controllerKey, this.dr);
      }
   }

   @Override
   public void u(int actionType) {
      // Read only when a click reaches i().
      this.xz_3 = actionType;
   }

   @Override
   public void u(Activity activity) {
   }

   @Override
   public void z(boolean enabled) {
      // Only a true argument on SDK versions from 5400 has any effect. False never clears p here;
      // st() does that only on the controller.
      if (sc_2.f >= 5400) {
         if (enabled) {
            this.p = enabled;
            if (this.ci()) {
               AdDownloadController controller = this.dr;
               if (controller != null) {
                  try {
                     controller.setEnableOppoAutoDownload(true);
                  } catch (Throwable e) {
                  }
               }
            }
         }
      }
   }

   @Override
   public void it(boolean value) {
      this.i = value;
   }

   /**
    * Clears the controller's auto-download flag before a download, unless z(true) has set p since
    * the last bridge call. It needs SDK version 5400 or later, mode 2 and a model.
    */
   private void st() {
      if (sc_2.f >= 5400) {
         if (this.ci()) {
            if (this.ln != null) {
               if (!this.p) {
                  AdDownloadController controller = this.dr;
                  if (controller != null) {
                     try {
                        controller.setEnableOppoAutoDownload(false);
                     } catch (Throwable e) {
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void u(com.bytedance.sdk.openadsdk.core.oe.f.u callback) {
   }

   @Override
   public void ln() {
      // Sends action 8 with the download URL and a true flag. It does nothing without a bridge.
      if (this.d != null) {
         f valueSetBuilder = f.u();
         String downloadUrl = this.ln.getDownloadUrl();
         sc params = new sc<>().u(decrypt_string.decrypt(new int[]{20695, 179, 184, 160, 185, 187, 184, 182, 179, 130, 165,
               187}), downloadUrl);
         Boolean flag = true;
         ValueSet set = valueSetBuilder.u(0, params.u(decrypt_string.decrypt(new int[]{10340, 2, 11, 22, 7, 1}), flag)).f();
         this.d.call(8, set, Void.class);
      }
   }

   @Override
   public void u(com.bytedance.sdk.openadsdk.core.oe.f.u callback, boolean enabled) {
   }

   @Override
   public boolean f(JSONObject object) {
      return false;
   }

   @Override
   public void u(r adInfo, JSONObject object) {
   }

   @Override
   public boolean lb() {
      return false;
   }

   @Override
   public void u(int type, ITTDownloadAdapter.OnEventLogHandler handler) {
   }

   @Override
   public Map<String, Object> dr() {
      // Returns a new empty map on each call.
      return new HashMap<>();
   }

   @Override
   public void z() {
   }
}
