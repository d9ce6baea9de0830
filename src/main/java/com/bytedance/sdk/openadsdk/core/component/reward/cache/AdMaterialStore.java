/*
 * Persists ad material objects as JSON strings in a single shared key-value store, keyed by a
 * caller-supplied string. Both load and save catch every Throwable, so a missing or unreadable
 * entry gives null on load, and a failed write is silently dropped.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.bytedance.sdk.openadsdk.core.device.AdMaterialConverter;
import com.bytedance.sdk.openadsdk.core.device.StoreFactory;
import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;
import com.common.decrypt_string;

public class AdMaterialStore {
   /**
    * Static, so every instance of this class reads and writes the same store.
    */
   private static final KeyValueStore cache = StoreFactory.getStore(decrypt_string.decrypt(new int[]{61408, 134, 149, 140, 140, 191, 146, 133, 151, 129, 146, 132, 191, 129, 132, 147, 140, 143, 148}));

   public AdMaterial load(String key) {
      try {
         return AdMaterialConverter.fromJson(cache.getString(key, (String)null));
      } catch (Throwable e) {
         return null;
      }
   }

   public void save(String key, AdMaterial material) {
      try {
         // Null material and null or empty keys are skipped without writing anything.
         if (material != null && !TextUtils.isEmpty(key)) {
            String json = AdMaterialConverter.toJson(material, key).toString();
            cache.putString(key, json);
         }
      } catch (Throwable ignored) {
      }
   }
}
