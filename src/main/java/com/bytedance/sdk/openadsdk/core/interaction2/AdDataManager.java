/*
 * Keeps one AdController per ad and drives these controllers from incoming JSON messages.
 * Controllers are stored under the name in the parsed model's play info. Each entry point reads an
 * inner object from the message and parses it with parseAdModel against the base model. It then
 * creates, rebinds, destroys or resumes the controller stored under that name. Controllers built
 * by createHandler report each download callback to the event dispatcher as a JSON event, then
 * forward it to the listener when one is set. handleAdAction wraps that callback so each change is
 * also recorded per signature in the static MonitorStats cache.
 */
package com.bytedance.sdk.openadsdk.core.interaction2;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.bytedance.sdk.openadsdk.core.appinfo.ContextCallback;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.controller.ControllerFactory;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.event.callback.ControllerCallback;
import com.bytedance.sdk.openadsdk.core.interaction.click.ClickController;
import com.bytedance.sdk.openadsdk.core.click.ClickHintHelper;
import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.download.click.DownloadActionImpl;
import com.bytedance.sdk.openadsdk.core.settings.AdExtraInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheConfig;
import com.bytedance.sdk.openadsdk.core.settings.ConfigItem;
import com.bytedance.sdk.openadsdk.core.settings.EventInfo;
import com.bytedance.sdk.openadsdk.core.settings.DeepLinkInfo;
import com.bytedance.sdk.openadsdk.core.settings.MaterialItem;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances come only from create, because the constructor is private. All per-instance state is
 * the handlers map plus the flags below.
 */
public class AdDataManager implements AdDownloadManager {

   /**
    * Every parse starts from this model. It is never reassigned, and each parse either rebuilds
    * from its JSON form or borrows its play mode and load time.
    */
   private final AdModel baseModel;
   private final EventDispatcher eventSink;
   /**
    * Keyed by the play-info name. Entries are added only in startHandler, removed one at a time in
    * forceClose, and cleared in destroyAll. The loops skip null values.
    */
   private final Map<String, AdController> handlers = new HashMap<>();
   /**
    * Defaults to true. It reaches a controller's options only when handleAdAction rebinds that
    * controller, not when it is set.
    */
   private boolean enabled = true;
   /**
    * Like enabled, this is pushed to a stored controller only inside handleAdAction.
    */
   private boolean suppressed = false;
   /**
    * Receives each callback after the dispatcher event has been sent. While it is null, events go
    * only to the dispatcher.
    */
   private ControllerCallback listener;
   /**
    * Applied to DownloadActionImpl controllers in createHandler and handleAdAction. startHandler
    * instead gives a ClickController its own videoMode argument.
    */
   private boolean videoMode;

   private AdDataManager(EventDispatcher dispatcher, AdModel model, boolean videoMode) {
      this.eventSink = dispatcher;
      this.baseModel = model;
      this.videoMode = videoMode;
   }

   public static AdDataManager create(EventDispatcher dispatcher, AdModel model, boolean videoMode) {
      return new AdDataManager(dispatcher, model, videoMode);
   }

   @Override
   public void pauseAll() {
      for (AdController handler : handlers.values()) {
         if (handler != null) {
            handler.pause();
         }
      }
   }

   @Override
   public void resumeAll() {
      for (AdController handler : handlers.values()) {
         if (handler != null) {
            handler.resume();
         }
      }
   }

   /**
    * Each controller is resumed, then destroyed, then the map is emptied. A later loadAd therefore
    * builds new controllers instead of reusing destroyed ones.
    */
   @Override
   public void destroyAll() {
      resumeAll();
      for (AdController handler : handlers.values()) {
         if (handler != null) {
            handler.destroy();
         }
      }
      handlers.clear();
   }

   /**
    * Chooses between building a fresh model from json and rebuilding the base model from its JSON
    * form. A fresh model is built when json is non-null, its name is non-empty and that name
    * differs from the base play-info name. A fresh model is also forced whenever the cache-config
    * object has the switch key set to false. With a null json the base form is always used.
    */
   public static AdModel parseAdModel(AdModel model, JSONObject json, String rawJson) {
      String name = decrypt_string.decrypt(new int[]{36749});
      boolean isNewModel = false;
      if (json != null) {
         name = json.optString(decrypt_string.decrypt(new int[]{22243, 135, 140, 148, 141, 143, 140, 130, 135, 188, 150, 145, 143}));
         isNewModel = true;
      }
      if (TextUtils.isEmpty(name)) {
         isNewModel = false;
      }
      // The base model is only copied when it already carries the same name
      if (model.getPlayInfo() != null && model.getPlayInfo().getName() != null) {
         if (model.getPlayInfo().getName().equals(name)) {
            isNewModel = false;
         }
      }
      // The same two keys are read again when the fresh model is filled in below.
      String switchKey = decrypt_string.decrypt(new int[]{12864, 40, 33, 51, 31, 54, 33, 44, 41, 36, 31, 36, 47, 55, 46, 44, 47, 33, 36, 31, 53, 50, 44});
      String cacheConfigKey = decrypt_string.decrypt(new int[]{53304, 92, 87, 79, 86, 84, 87, 89, 92, 103, 91, 87, 86, 94, 81, 95, 103, 82, 75, 87, 86});
      if (json != null) {
         JSONObject cacheJson = json.optJSONObject(cacheConfigKey);
         // A missing switch key counts as true, so only an explicit false forces a fresh model.
         // Example: base name "a", json name "a" and switch false gives a fresh model; the same
         // input without the switch gives a copy.
         if (cacheJson != null && !cacheJson.optBoolean(switchKey, true)) {
            isNewModel = true;
         }
      }
      AdModel result;
      if (isNewModel) {
         // Reaching this branch implies json is non-null, because both ways of setting isNewModel
         // to true check it first. That makes the unguarded json reads below sound.
         result = new AdModel();
         result.setPlayMode(model.getPlayMode());
         result.setAdLoadTime(model.getAdLoadTime());
         result.setPlayMode(json.optInt(decrypt_string.decrypt(new int[]{21971, 191, 163, 140, 183, 188, 164, 189, 140, 161, 166, 191, 182})));
         // The show mode is fixed at 4 for every model built in this branch.
         result.setShowAdMode(4);
         result.setSignature(json.optString(decrypt_string.decrypt(new int[]{4359, 110, 99})));
         result.setFeatureConfig(json.optString(decrypt_string.decrypt(new int[]{27266, 241, 237, 247, 240, 225, 231})));
         // The play info gets the name chosen above. That name is the key startHandler later
         // stores the controller under.
         EventInfo playInfo = new EventInfo();
         playInfo.setCategory(json.optString(decrypt_string.decrypt(new int[]{9550, 62, 37, 41, 17, 32, 47, 35, 43})));
         playInfo.setTag(json.optString(decrypt_string.decrypt(new int[]{15588, 138, 133, 137, 129})));
         playInfo.setName(name);
         result.setPlayInfo(playInfo);
         JSONObject cacheJson2 = json.optJSONObject(cacheConfigKey);
         if (cacheJson2 != null) {
            result.setCommonInfo(new CacheConfig(cacheJson2));
            // A model forced fresh by an explicit false switch therefore always carries the
            // download switch.
            if (!cacheJson2.optBoolean(switchKey, true)) {
               result.setDownloadSwitch(true);
            }
         }
         // Nested fields are written into existing objects from the getters when those return one,
         // and into new instances otherwise.
         JSONObject infoJson = json.optJSONObject(decrypt_string.decrypt(new int[]{39068, 253, 236, 236, 195, 241, 253, 242, 253, 251, 249, 195, 246, 239, 243, 242}));
         if (infoJson != null) {
            AdExtraInfo adExtraInfo = result.getDynamicInfo();
            if (adExtraInfo == null) {
               adExtraInfo = new AdExtraInfo();
            }
            adExtraInfo.setPosition(infoJson.optInt(decrypt_string.decrypt(new int[]{52860, 15, 31, 19, 14, 25})));
            adExtraInfo.setItems(infoJson.optJSONArray(decrypt_string.decrypt(new int[]{51885, 206, 223, 200, 204, 217, 196, 219, 200, 242, 217, 204, 202, 222})));
            result.setDynamicInfo(adExtraInfo);
            // The whole nested object is kept as a string as well as being split into the fields
            // above.
            result.setClickFeedback(infoJson.toString());
            MaterialItem materialItem = result.getRewardType();
            if (materialItem == null) {
               materialItem = new MaterialItem();
            }
            materialItem.setName(infoJson.optString(decrypt_string.decrypt(new int[]{19238, 79, 69, 73, 72, 121, 83, 84, 74})));
            result.setRewardType(materialItem);
            result.setDescription(infoJson.optString(decrypt_string.decrypt(new int[]{55687, 227, 226, 244, 228})));
         }
         JSONObject loadJson = json.optJSONObject(decrypt_string.decrypt(new int[]{48818, 211, 194, 194, 237, 223, 211, 220, 211, 213, 215, 237, 198, 203, 194, 215, 237, 216, 193, 221, 220}));
         if (loadJson != null) {
            // Replaces the base load time copied above only when this object is present.
            result.setAdLoadTime(loadJson.optInt(decrypt_string.decrypt(new int[]{43892, 21, 4, 4, 43, 25, 21, 26, 21, 19, 17, 43, 0, 13, 4, 17})));
         }
         int version = json.optInt(decrypt_string.decrypt(new int[]{13576, 100, 97, 126, 109, 87, 97, 102, 124, 109, 122, 105, 107, 124, 97, 103, 102, 87, 124, 113, 120, 109}));
         String config = json.optString(decrypt_string.decrypt(new int[]{3309, 129, 132, 155, 136, 178, 159, 130, 130, 128, 178, 132, 137}));
         // Version and config are stored only as a pair. Version 3 with an empty config stores
         // neither, and a config with version 0 is dropped too.
         if (version > 0 && !TextUtils.isEmpty(config)) {
            result.setAppVersion(version);
            result.setConfigJson(config);
         }
         result.setCacheTime(json.optInt(decrypt_string.decrypt(new int[]{39864, 217, 220, 231, 204, 193, 200, 221})));
         DeepLinkInfo imageInfo = DeepLinkInfo.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{62750, 105, 125, 65, 115, 119, 112, 119, 127, 110, 110, 65, 119, 112, 120, 113})));
         // A null result leaves the model's image info as it was.
         if (imageInfo != null) {
            result.setImageInfo(imageInfo);
         }
         String label = json.optString(decrypt_string.decrypt(new int[]{40554, 27, 31, 3, 9, 1, 53, 11, 26, 26, 53, 31, 24, 6}));
         if (!TextUtils.isEmpty(label)) {
            // The play info set above is normally the one found here, so the label joins the name
            // already stored on it.
            EventInfo info = result.getPlayInfo() != null ? result.getPlayInfo() : new EventInfo();
            info.setLabel(label);
            result.setPlayInfo(info);
         }
      } else {
         // The result is whatever AdModelParser.fromJson builds from the base model's JSON form.
         result = AdModelParser.fromJson(model.toJson());
      }
      // Applies to both branches. The null passed by onAdClicked and onAdResumed leaves the raw
      // JSON unchanged.
      if (!TextUtils.isEmpty(rawJson)) {
         result.setRawJson(rawJson);
      }
      if (json != null) {
         JSONObject dataJson = json.optJSONObject(decrypt_string.decrypt(new int[]{42465, 133, 132, 132, 145, 190, 141, 136, 143, 138}));
         if (dataJson != null) {
            // The base data state is merged first and the json data merged after it. A data state
            // is set only when the json carries that object.
            ConfigItem configItem = new ConfigItem();
            if (model.getDataState() != null) {
               configItem.merge(model.getDataState());
            }
            configItem.merge(new ConfigItem(dataJson));
            result.setDataState(configItem);
         }
      }
      return result;
   }

   @Override
   public void loadAd(Context context, JSONObject json, String rawJson, int size, boolean withClickType, boolean videoMode) {
      if (context != null && json != null) {
         JSONObject innerJson = json.optJSONObject(decrypt_string.decrypt(new int[]{63650, 198, 195, 214, 195}));
         if (innerJson != null) {
            AdModel model = parseAdModel(this.baseModel, innerJson, rawJson);
            int clickType = 0;
            if (withClickType) {
               clickType = ClickHintHelper.getClickType(model);
            }
            startHandler(context, model, innerJson, size, clickType, videoMode);
         }
      }
   }

   /**
    * Requires a context, a model with play info, the json and a dispatcher, and returns quietly
    * otherwise. A second load for a known name only updates the click type and keeps the existing
    * controller.
    */
   private void startHandler(Context context, AdModel model, JSONObject json, int clickType, int clickExtra, boolean videoMode) {
      AdController existing;
      if (context == null || model == null || model.getPlayInfo() == null || json == null) {
         return;
      }
      if (this.eventSink == null) {
         return;
      }
      String key = model.getPlayInfo().getName();
      existing = handlers.get(key);
      if (existing != null) {
         existing.setClickType(clickExtra);
         return;
      }
      String actionType = AppUtils.getTypeDescription(clickType);
      // An empty description from AppUtils for this type means no controller is created or stored.
      if (TextUtils.isEmpty(actionType)) {
         return;
      }
      AdController controller = createHandler(context, model, json, actionType);
      controller.setClickType(clickExtra);
      if (controller instanceof ClickController) {
         ((ClickController) controller).setVideoMode(videoMode);
      }
      // This key is the one handleAdAction, forceClose, onAdResumed and setPlaying look up.
      handlers.put(model.getPlayInfo().getName(), controller);
   }

   @Override
   public void loadAdWithUrl(Context context, JSONObject json, String url, String source) {
      if (context == null || json == null) {
         return;
      }
      JSONObject innerJson = json.optJSONObject(decrypt_string.decrypt(new int[]{1167, 235, 238, 251, 238}));
      if (innerJson != null) {
         handleAdAction(context, parseAdModel(this.baseModel, innerJson, source), url);
      }
   }

   /**
    * A model without play info gets a one-off controller built from the action string. That
    * controller is bound but never stored, so no later call can reach it. A model with play info
    * only updates a controller already stored by loadAd, and nothing happens when none exists.
    */
   private void handleAdAction(Context context, AdModel model, String action) {
      if (context == null) {
         return;
      }
      if (model == null) {
         return;
      }
      if (model.getPlayInfo() == null) {
         AdController controller = ControllerFactory.create(context, model, action);
         if (controller instanceof DownloadActionImpl) {
            ((DownloadActionImpl) controller).setVideoMode(this.videoMode);
         }
         controller.bindModel(model, model.toJson());
      } else {
         final String signature = model.getSignature();
         final String key = model.getPlayInfo().getName();
         AdController controller = handlers.get(key);
         if (controller != null) {
            // The flags set through setSuppressed and setAutoPlay reach the controller here,
            // before the model is bound.
            controller.setSuppressed(this.suppressed);
            if (controller instanceof DownloadActionImpl) {
               ((DownloadActionImpl) controller).getOptions().setEnabled(this.enabled);
            } else if (controller instanceof ClickHandler) {
               ((ClickHandler) controller).getOptions().setEnabled(this.enabled);
            }
            controller.bindModel(model, model.toJson());
            // The stats are kept beside the callback that createHandler set, which reports each
            // change to the dispatcher and listener, so every change still goes on to it. A repeat
            // action replaces the last action's stats instead of wrapping them again.
            ControllerCallback current = controller.getCallback();
            if (current instanceof StatsCallback) {
               current = ((StatsCallback) current).reporter;
            }
            // The signature is captured as it stands at this action, so stats keep going to that
            // key after the model changes. The codes are idle 1, paused 2, active 3, failed 4,
            // finished 5 and installed 6.
            controller.setCallback(new StatsCallback(current) {
               @Override
               public void onIdle() {
                  MonitorStats.updateStats(signature, 1, 0);
                  reporter.onIdle();
               }

               @Override
               public void onDownloadActive(long total, long progress, String fileUrl, String name) {
                  // The total check avoids a division by zero, and the product is taken as a long
                  // before dividing. Example: progress 50 of total 200 gives 5000 / 200 = 25.
                  if (total > 0) {
                     int percent = (int) (progress * 100 / total);
                     MonitorStats.updateStats(signature, 3, percent);
                  }
                  reporter.onDownloadActive(total, progress, fileUrl, name);
               }

               @Override
               public void onDownloadPaused(long total, long progress, String fileUrl, String name) {
                  // A paused download records code 2 with the same percentage; with a zero total,
                  // no stats are written but the change is still passed on.
                  if (total > 0) {
                     int percent = (int) (progress * 100 / total);
                     MonitorStats.updateStats(signature, 2, percent);
                  }
                  reporter.onDownloadPaused(total, progress, fileUrl, name);
               }

               @Override
               public void onDownloadFailed(long total, long progress, String fileUrl, String name) {
                  // A failed download records code 4 with the progress reached so far.
                  if (total > 0) {
                     int percent = (int) (progress * 100 / total);
                     MonitorStats.updateStats(signature, 4, percent);
                  }
                  reporter.onDownloadFailed(total, progress, fileUrl, name);
               }

               @Override
               public void onDownloadFinished(long totalBytes, String fileUrl, String name) {
                  // Finished and installed always record 100, whatever byte counts arrive.
                  MonitorStats.updateStats(signature, 5, 100);
                  reporter.onDownloadFinished(totalBytes, fileUrl, name);
               }

               @Override
               public void onInstalled(String packageName, String name) {
                  MonitorStats.updateStats(signature, 6, 100);
                  reporter.onInstalled(packageName, name);
               }
            });
         }
      }
      // The context is notified on both paths, including when no stored controller was found.
      if (context instanceof ContextCallback) {
         ((ContextCallback) context).notifyState(1);
      }
   }

   @Override
   public void onAdClicked(JSONObject json) {
      if (json == null) {
         return;
      }
      JSONObject innerJson = json.optJSONObject(decrypt_string.decrypt(new int[]{41277, 89, 92, 73, 92}));
      if (innerJson != null) {
         forceClose(parseAdModel(this.baseModel, innerJson, null), innerJson);
      }
   }

   private void forceClose(AdModel model, JSONObject json) {
      if (this.eventSink == null) {
         return;
      }
      if (model == null || model.getPlayInfo() == null) {
         return;
      }
      String key = model.getPlayInfo().getName();
      // An unknown name ends here, so no event is sent for it.
      if (!handlers.containsKey(key)) {
         return;
      }
      // The entry leaves the map before destroy runs, so later lookups no longer find it.
      AdController controller = handlers.remove(key);
      try {
         if (controller != null) {
            controller.destroy();
         }
         // The event carries two fixed key/value pairs plus the inner json. A JSONException from
         // put only prints its stack trace.
         JSONObject params = new JSONObject();
         params.put(decrypt_string.decrypt(new int[]{6607, 162, 170, 188, 188, 174, 168, 170}), decrypt_string.decrypt(new int[]{46879, 108, 106, 124, 124, 122, 108, 108}));
         params.put(decrypt_string.decrypt(new int[]{12777, 154, 157, 136, 157, 156, 154}), decrypt_string.decrypt(new int[]{12165, 240, 235, 246, 240, 231, 246, 230, 247, 236, 231, 224, 225}));
         params.put(decrypt_string.decrypt(new int[]{3873, 64, 81, 81, 64, 69}), json);
         this.eventSink.dispatch(decrypt_string.decrypt(new int[]{46820, 133, 148, 148, 187, 133, 128, 187, 129, 146, 129, 138, 144}), params);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onAdResumed(JSONObject json) {
      // The early return on a null dispatcher matches the other entry points, although this path
      // dispatches nothing.
      if (json == null || this.eventSink == null) {
         return;
      }
      JSONObject innerJson = json.optJSONObject(decrypt_string.decrypt(new int[]{52628, 240, 245, 224, 245}));
      if (innerJson != null) {
         AdModel model = parseAdModel(this.baseModel, innerJson, null);
         if (model == null || model.getPlayInfo() == null) {
            return;
         }
         AdController controller = handlers.get(model.getPlayInfo().getName());
         if (controller != null) {
            // Only a controller already stored under the parsed name is resumed, and an unknown
            // name does nothing.
            controller.resumeAd();
         }
      }
   }

   @Override
   public void setAutoPlay(boolean enabled) {
      this.enabled = enabled;
   }

   @Override
   public void setPlaying(String key, boolean playing) {
      if (TextUtils.isEmpty(key)) {
         return;
      }
      AdController controller = handlers.get(key);
      if (controller != null) {
         controller.setPlaying(playing);
      }
   }

   @Override
   public void setSuppressed(boolean suppressed) {
      this.suppressed = suppressed;
   }

   /**
    * Sets the callback that turns each download change into a dispatcher event and then hands it
    * to the listener. eventSink is final and was checked non-null in startHandler before this
    * runs, so reportEvent can use it directly.
    */
   private AdController createHandler(Context context, AdModel model, JSONObject json, String actionType) {
      AdController controller = ControllerFactory.create(context, model, actionType);
      if (controller instanceof DownloadActionImpl) {
         ((DownloadActionImpl) controller).setVideoMode(this.videoMode);
      }
      controller.setCallback(new ControllerCallback() {
         @Override
         public void onIdle() {
            // Idle and installed pass one key/value pair. The download callbacks pass three pairs,
            // adding the total and the progress as strings.
            reportEvent(
                    decrypt_string.decrypt(new int[]{44378, 41, 46, 59, 46, 47, 41}),
                    decrypt_string.decrypt(new int[]{13001, 160, 173, 165, 172})
            );
            if (AdDataManager.this.listener == null) {
               return;
            }
            AdDataManager.this.listener.onIdle();
         }

         @Override
         public void onDownloadActive(long total, long progress, String fileUrl, String name) {
            reportEvent(
                    decrypt_string.decrypt(new int[]{60942, 125, 122, 111, 122, 123, 125}),
                    decrypt_string.decrypt(new int[]{11973, 161, 170, 178, 171, 169, 170, 164, 161, 154, 164, 166, 177, 172, 179, 160}),
                    decrypt_string.decrypt(new int[]{439, 195, 216, 195, 214, 219, 232, 213, 206, 195, 210, 196}), String.valueOf(total),
                    decrypt_string.decrypt(new int[]{2046, 157, 139, 140, 140, 155, 144, 138, 161, 156, 135, 138, 155, 141}), String.valueOf(progress)
            );
            if (AdDataManager.this.listener == null) {
               return;
            }
            AdDataManager.this.listener.onDownloadActive(total, progress, fileUrl, name);
         }

         @Override
         public void onDownloadPaused(long total, long progress, String fileUrl, String name) {
            reportEvent(
                    decrypt_string.decrypt(new int[]{41486, 125, 122, 111, 122, 123, 125}),
                    decrypt_string.decrypt(new int[]{58856, 140, 135, 159, 134, 132, 135, 137, 140, 183, 152, 137, 157, 155, 141, 140}),
                    decrypt_string.decrypt(new int[]{58420, 64, 91, 64, 85, 88, 107, 86, 77, 64, 81, 71}), String.valueOf(total),
                    decrypt_string.decrypt(new int[]{25428, 55, 33, 38, 38, 49, 58, 32, 11, 54, 45, 32, 49, 39}), String.valueOf(progress)
            );
            if (AdDataManager.this.listener == null) {
               return;
            }
            AdDataManager.this.listener.onDownloadPaused(total, progress, fileUrl, name);
         }

         @Override
         public void onDownloadFailed(long total, long progress, String fileUrl, String name) {
            reportEvent(
                    decrypt_string.decrypt(new int[]{64325, 54, 49, 36, 49, 48, 54}),
                    decrypt_string.decrypt(new int[]{46466, 230, 237, 245, 236, 238, 237, 227, 230, 221, 228, 227, 235, 238, 231, 230}),
                    decrypt_string.decrypt(new int[]{2131, 39, 60, 39, 50, 63, 12, 49, 42, 39, 54, 32}), String.valueOf(total),
                    decrypt_string.decrypt(new int[]{23803, 152, 142, 137, 137, 158, 149, 143, 164, 153, 130, 143, 158, 136}), String.valueOf(progress)
            );
            if (AdDataManager.this.listener == null) {
               return;
            }
            AdDataManager.this.listener.onDownloadFailed(total, progress, fileUrl, name);
         }

         @Override
         public void onDownloadFinished(long totalBytes, String fileUrl, String name) {
            // totalBytes fills both the total and the progress pair, so the finished event reports
            // progress equal to total.
            reportEvent(
                    decrypt_string.decrypt(new int[]{39628, 191, 184, 173, 184, 185, 191}),
                    decrypt_string.decrypt(new int[]{10506, 110, 101, 125, 100, 102, 101, 107, 110, 85, 108, 99, 100, 99, 121, 98, 111, 110}),
                    decrypt_string.decrypt(new int[]{48172, 88, 67, 88, 77, 64, 115, 78, 85, 88, 73, 95}), String.valueOf(totalBytes),
                    decrypt_string.decrypt(new int[]{31922, 209, 199, 192, 192, 215, 220, 198, 237, 208, 203, 198, 215, 193}), String.valueOf(totalBytes)
            );
            // The listener check comes after the event, so the dispatcher hears every change even
            // with no listener set.
            if (AdDataManager.this.listener == null) {
               return;
            }
            AdDataManager.this.listener.onDownloadFinished(totalBytes, fileUrl, name);
         }

         @Override
         public void onInstalled(String packageName, String name) {
            reportEvent(
                    decrypt_string.decrypt(new int[]{40486, 85, 82, 71, 82, 83, 85}),
                    decrypt_string.decrypt(new int[]{53010, 123, 124, 97, 102, 115, 126, 126, 119, 118})
            );
            if (AdDataManager.this.listener == null) {
               return;
            }
            AdDataManager.this.listener.onInstalled(packageName, name);
         }

         // extra holds key/value pairs, so an odd count is rejected
         private void reportEvent(String... extra) {
            if (extra == null) {
               return;
            }
            if (extra.length % 2 != 0) {
               return;
            }
            try {
               // Each event starts with a fixed key/value pair and the json captured from
               // createHandler, then the extra pairs. Six extra strings therefore add three more
               // keys.
               JSONObject params = new JSONObject();
               params.put(decrypt_string.decrypt(new int[]{17050, 247, 255, 233, 233, 251, 253, 255}), decrypt_string.decrypt(new int[]{24965, 246, 240, 230, 230, 224, 246, 246}));
               params.put(decrypt_string.decrypt(new int[]{1587, 82, 67, 67, 82, 87}), json);
               for (int index = 0; index < extra.length; index += 2) {
                  params.put(extra[index], extra[index + 1]);
               }
               AdDataManager.this.eventSink.dispatch(decrypt_string.decrypt(new int[]{47486, 31, 14, 14, 33, 31, 26, 33, 27, 8, 27, 16, 10}), params);
            } catch (JSONException e) {
               // A failed put only logs, so that change produces no event, though the listener is
               // still called afterwards.
               LogUtils.log(decrypt_string.decrypt(new int[]{50978, 104, 81, 99, 82, 82, 99, 70, 102, 77, 85, 76, 78, 77, 67, 70, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{5501, 55, 46, 50, 51, 56, 5, 30, 24, 13, 9, 20, 18, 19}));
            }
         }
      });
      controller.setStateListener(new AdController.StateListener() {
      });
      return controller;
   }

   /** An action's download stats, kept beside the callback each change is handed on to. */
   private abstract static class StatsCallback implements ControllerCallback {
      /**
       * The callback that every change is handed on to. handleAdAction unwraps it on a repeat
       * action so wrappers never nest.
       */
      final ControllerCallback reporter;

      StatsCallback(ControllerCallback reporter) {
         this.reporter = reporter;
      }
   }

   // Download state and progress per ad, keyed by the ad's signature
   public static class MonitorStats {

      /**
       * Static, so it is shared by every AdDataManager instance; entries are keyed by signature
       * and never removed.
       */
      private static ConcurrentHashMap<String, JSONObject> cache = new ConcurrentHashMap<>();

      /**
       * Returns the stored object itself, the same instance updateStats writes into. An empty key
       * or unknown signature gets a new empty object that is not stored.
       */
      public static synchronized JSONObject getStats(String key) {
         if (TextUtils.isEmpty(key)) {
            return new JSONObject();
         }
         ConcurrentHashMap<String, JSONObject> statsCache = cache;
         if (statsCache == null) {
            return new JSONObject();
         }
         JSONObject value = statsCache.get(key);
         if (value == null) {
            return new JSONObject();
         }
         return value;
      }

      /**
       * Synchronized on the class, like getStats, so the two never interleave. Each call
       * overwrites four fields: the state code, the percentage, a fixed 0 and a fixed string.
       * Example: paused at 30 of 120 stores state 2 and progress 25. An empty key is ignored.
       */
      public static synchronized void updateStats(String key, int state, int progress) {
         if (TextUtils.isEmpty(key)) {
            return;
         }
         if (cache == null) {
            cache = new ConcurrentHashMap<>();
         }

         JSONObject statsJson = cache.get(key);
         if (statsJson == null) {
            statsJson = new JSONObject();
            cache.put(key, statsJson);
         }

         try {
            statsJson.put(decrypt_string.decrypt(new int[]{11367, 3, 8, 16, 9, 11, 8, 6, 3, 52, 19, 6, 19, 18, 20}), state);
            statsJson.put(decrypt_string.decrypt(new int[]{45077, 113, 122, 98, 123, 121, 122, 116, 113, 69, 103, 122, 118, 112, 102, 102, 71, 116, 97, 112}), progress);
            statsJson.put(decrypt_string.decrypt(new int[]{48287, 252, 240, 251, 250}), 0);
            statsJson.put(decrypt_string.decrypt(new int[]{30730, 105, 101, 110, 111, 71, 121, 109}), decrypt_string.decrypt(new int[]{42325, 50, 48, 33, 117, 52, 49, 10, 49, 58, 34, 59, 10, 57, 58, 52, 49, 10, 60, 49, 117, 38, 32, 54, 54, 48, 38, 38}));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

}
