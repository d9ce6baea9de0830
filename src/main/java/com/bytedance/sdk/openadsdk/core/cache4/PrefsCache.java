/*
 * Singleton that persists, per string key, a JSON array of template records. There are two stores,
 * chosen by isNativeRender. Each store is backed either by a SharedPreferences file or by
 * ContentStore, depending on AdSettings.isEnabled() at the time of each read or write. delete and
 * update do read-modify-write under the instance lock. The two load methods return the stored
 * array at once and queue a background task. That task rebuilds the array from the in-memory
 * resource cache and stores it when it differs, so a change shows up on a later call.
 */
package com.bytedance.sdk.openadsdk.core.cache4;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache2.TemplateCacheHelper;
import com.bytedance.sdk.component.adexpress.template.model.ResourceRecord;
import com.bytedance.sdk.component.adexpress.template.model.TemplateIndex;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.provider.ContentStore;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.MaterialInfo;
import com.bytedance.sdk.openadsdk.core.nativeexpress.cache.NativeExpressPreloader;
import com.common.decrypt_string;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrefsCache {

    private static volatile PrefsCache INSTANCE;

    /**
     * Both files are opened when the singleton is constructed, so SdkContext must already hold a
     * context before the first getInstance call.
     */
    private volatile SharedPreferences prefs = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{39476, 71, 68, 107, 80, 77, 90, 85, 89, 93, 87, 107, 64, 89, 68, 88, 107, 87, 91, 90, 82, 93, 83}), Context.MODE_PRIVATE);
    private volatile SharedPreferences prefsAlt = SdkContext.getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{40146, 161, 162, 141, 182, 171, 188, 179, 191, 187, 177, 141, 166, 191, 162, 190, 141, 177, 189, 188, 180, 187, 181, 141, 164, 225}), Context.MODE_PRIVATE);

    /**
     * Double-checked locking. The volatile INSTANCE field makes a fully built object visible to
     * other threads.
     */
    public static PrefsCache getInstance() {
        if (INSTANCE == null) {
            synchronized (PrefsCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PrefsCache();
                }
            }
        }
        return INSTANCE;
    }

    public void remove(String key, String url) {
        delete(key, url, false);
    }

    /**
     * Removes only the first array element whose field equals url, then writes the array back.
     * Empty key or url, or an empty stored value, leaves the store unchanged.
     */
    public synchronized void delete(String key, String url, boolean isNativeRender) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String value = getString(key, null, isNativeRender);
            if (TextUtils.isEmpty(value)) return;

            JSONArray valueJson = new JSONArray(value);
            if (valueJson.length() <= 0) return;
            int position = -1;
            for (int i = 0; i < valueJson.length(); i++) {
                JSONObject jsonObject = valueJson.optJSONObject(i);
                if (jsonObject == null) {
                    continue;
                }
                // getString throws when an element lacks the field. The catch below then ends the
                // whole call with nothing written.
                if (url.equals(jsonObject.getString(decrypt_string.decrypt(new int[]{58562, 171, 166})))) {
                    position = i;
                    break;
                }
            }

            if (position != -1) {
                valueJson.remove(position);
                putString(key, valueJson.toString(), isNativeRender);
            }
        } catch (Exception e) {
        }
    }

    public void add(String key, TemplateIndex ad) {
        update(key, ad, false);
    }

    /**
     * Appends a record for the template key and file path without checking for an existing entry,
     * so repeated calls store duplicates.
     */
    public synchronized void update(String key, TemplateIndex ad, boolean isNativeRender) {
        if (ad == null || ad.getTemplateKey() == null || TextUtils.isEmpty(key)) return;
        try {
            String value = getString(key, null, isNativeRender);
            JSONArray valueJson = null;
            if (value == null) {
                valueJson = new JSONArray();
            } else {
                // A stored empty string is not null, so parsing it throws and the catch skips the
                // write.
                valueJson = new JSONArray(value);
            }

            JSONObject item = new JSONObject();
            item.put(decrypt_string.decrypt(new int[]{16870, 143, 130}), ad.getTemplateKey());
            // org.json drops a key whose value is null, so a null file path leaves the item
            // without that field.
            item.put(decrypt_string.decrypt(new int[]{61807, 2, 11, 90}), ad.getFilePath());
            valueJson.put(item);

            putString(key, valueJson.toString(), isNativeRender);
        } catch (Exception e) {
        }
    }

    /**
     * Outside the limit, it returns the settings' templates and touches neither store. Otherwise
     * it returns the stored array (null if absent or empty) and refreshes the store in the
     * background.
     */
    public JSONArray loadRecords(String key, int numWhiteList) {
        if (!AdSettings.getInstance().isWithinLimit(numWhiteList)) {
            return SdkContext.getSettings().loadTemplates(key);
        }

        //先取Sp缓存结果
        String value = null;
        try {
            value = getString(key, null, false);
        } catch (Exception e) {
            return null;
        }

        final String finalValue = value;
        String n = decrypt_string.decrypt(new int[]{33050, 110, 119, 106, 118, 69, 111, 106, 126, 123, 110, 127, 110, 115, 119, 127});
        try {
            // The returned value is read before this task runs, so it reflects the store before
            // the refresh.
            TaskExecutor.execute(new NamedRunnable(n) {
                @Override
                public void run() {
                    try {
                        //从缓存中读取
                        Set<ResourceRecord> records = TemplateCacheHelper.loadResources(key, false);
                        JSONArray aValue = new JSONArray();
                        boolean isNotEmpty = false;

                        if (records != null && records.size() > 0) {
                            isNotEmpty = true;
                            for (ResourceRecord record : records) {
                                if (record == null) continue;
                                JSONObject obj = new JSONObject();
                                obj.put(decrypt_string.decrypt(new int[]{57572, 141, 128}), record.getUrl());
                                obj.put(decrypt_string.decrypt(new int[]{47624, 101, 108, 61}), record.getTemplateKey());
                                aValue.put(obj);
                            }
                        }
                        //如果有差异，更新到Sp
                        if ((finalValue == null && isNotEmpty) || !aValue.toString().equals(finalValue)) {
                            // Locking on the instance keeps this write from interleaving with
                            // delete or update on the same key.
                            synchronized (PrefsCache.this) {
                                putString(key, aValue.toString(), false);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            //直接返回Sp结果
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return new JSONArray(value);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Same flow as loadRecords, but for the native store. Its records come from
     * NativeExpressPreloader, and outside the limit it returns loadNativeRecordsUncached(key).
     */
    public JSONArray loadNativeRecords(String key, int numWhiteList) {
        if (!AdSettings.getInstance().isWithinLimit(numWhiteList)) {
            return loadNativeRecordsUncached(key);
        }

        //先取Sp缓存结果
        String value = null;
        try {
            value = getString(key, null, true);
        } catch (Exception e) {
            return null;
        }

        final String finalValue = value;
        String n = decrypt_string.decrypt(new int[]{45221, 209, 200, 213, 201, 250, 208, 213, 193, 196, 209, 192, 209, 204, 200, 192});
        try {
            TaskExecutor.execute(new NamedRunnable(n) {
                @Override
                public void run() {
                    try {
                        //从缓存中读取
                        Set<MaterialInfo> records = NativeExpressPreloader.getInstance().getEntriesByKey(key);
                        JSONArray aValue = new JSONArray();
                        boolean isNotEmpty = false;

                        if (records != null && records.size() > 0) {
                            isNotEmpty = true;
                            for (MaterialInfo record : records) {
                                if (record == null) continue;
                                JSONObject obj = new JSONObject();
                                String combinedKey = record.getId();
                                // An id must split into exactly two parts, and only the second is
                                // stored. An id without the separator gives one part and is
                                // skipped.
                                String[] split = combinedKey.split(decrypt_string.decrypt(new int[]{4763, 196}));
                                if (split.length != 2) {
                                    continue;
                                }
                                obj.put(decrypt_string.decrypt(new int[]{57995, 226, 239}), split[1]);
                                obj.put(decrypt_string.decrypt(new int[]{17321, 196, 205, 156}), record.getData());
                                aValue.put(obj);
                            }
                        }
                        //如果有差异，更新到Sp
                        if ((finalValue == null && isNotEmpty) || !aValue.toString().equals(finalValue)) {
                            synchronized (PrefsCache.this) {
                                putString(key, aValue.toString(), true);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            //直接返回Sp结果
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return new JSONArray(value);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null when the preloader has no entries. It can return an empty array when every
     * entry is skipped because its id does not split into two parts.
     */
    public JSONArray loadNativeRecordsUncached(String key) {
        try {
            //从缓存中读取
            Set<MaterialInfo> records = NativeExpressPreloader.getInstance().getEntriesByKey(key);
            if (records == null || records.size() == 0) {
                return null;
            }
            JSONArray aValue = new JSONArray();
            for (MaterialInfo record : records) {
                if (record == null) continue;
                JSONObject obj = new JSONObject();
                String combinedKey = record.getId();
                String[] split = combinedKey.split(decrypt_string.decrypt(new int[]{27837, 226}));
                if (split.length != 2) {
                    continue;
                }
                obj.put(decrypt_string.decrypt(new int[]{61910, 191, 178}), split[1]);
                obj.put(decrypt_string.decrypt(new int[]{1902, 3, 10, 91}), record.getData());
                aValue.put(obj);
            }
            return aValue;
        } catch (Exception e) {
            LogUtils.logError(decrypt_string.decrypt(new int[]{17323, 233, 194, 207, 228, 219, 223, 255, 198, 219, 199, 230, 202, 197, 202, 204, 206, 217}), decrypt_string.decrypt(new int[]{59883, 140, 142, 159, 190, 140, 142, 133, 187, 138, 153, 142, 133, 159, 191, 155, 135, 162, 143, 152, 209, 203}), e);
        }
        return null;
    }

    /**
     * Any Throwable is swallowed, so a failed write is silent. When SharedPreferences is used,
     * apply() writes to disk asynchronously.
     */
    public void putString(String key, String value, boolean isNativeRender) {
        try {
            SharedPreferences prefs;
            String n;
            if (isNativeRender) {
                prefs = this.prefsAlt;
                n = decrypt_string.decrypt(new int[]{1804, 127, 124, 83, 104, 117, 98, 109, 97, 101, 111, 83, 120, 97, 124, 96, 83, 111, 99, 98, 106, 101, 107, 83, 122, 63});
            } else {
                prefs = this.prefs;
                n = decrypt_string.decrypt(new int[]{30011, 72, 75, 100, 95, 66, 85, 90, 86, 82, 88, 100, 79, 86, 75, 87, 100, 88, 84, 85, 93, 82, 92});
            }

            // The flag is read on every call, so changing it switches between ContentStore and
            // SharedPreferences for later reads and writes.
            if (AdSettings.getInstance().isEnabled()) {
                ContentStore.putString(n, key, value);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, value);
                editor.apply();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Falls back to default_value when the selected store throws.
     */
    public String getString(String key, String default_value, boolean isNativeRender) {
        try {
            SharedPreferences prefs;
            String n;
            if (isNativeRender) {
                prefs = this.prefsAlt;
                n = decrypt_string.decrypt(new int[]{60884, 167, 164, 139, 176, 173, 186, 181, 185, 189, 183, 139, 160, 185, 164, 184, 139, 183, 187, 186, 178, 189, 179, 139, 162, 231});
            } else {
                prefs = this.prefs;
                n = decrypt_string.decrypt(new int[]{35794, 161, 162, 141, 182, 171, 188, 179, 191, 187, 177, 141, 166, 191, 162, 190, 141, 177, 189, 188, 180, 187, 181});
            }

            if (AdSettings.getInstance().isEnabled()) {
                return ContentStore.getString(n, key, default_value);
            } else {
                return prefs.getString(key, default_value);
            }
        } catch (Throwable throwable) {
        }
        return default_value;
    }
}
