/*
 * A string store with an in-memory map in front of AppPrefs. Writes reach both only when a value
 * changes, and reads try the map first, then AppPrefs.
 */
package com.vivo.unionsdk.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改和获取配置数据的管理器类
 * 
 */
public class ConfigStore {
	private Context context;

	private Map<String, String> cache;

	public ConfigStore(Context context) {

		cache = new HashMap<String, String>();
		this.context = context;
	}

	public void putAll(Map<String, String> map) {

		if (map != null) {
			// Wraps the per-key writes in a single AppPrefs batch.
			AppPrefs.getInstance(context)
					.beginBatch();
			for (Map.Entry<String, String> e : map.entrySet()) {
				putValue(e.getKey(), e.getValue());
			}
			AppPrefs.getInstance(context)
					.endBatch();
		}
	}

	public void putValue(String key, String value) {

		if (TextUtils.isEmpty(key)) {
			return;
		}

		// TextUtils.equals treats two nulls as equal, so an unchanged value skips the persistent
		// write.
		if (!TextUtils.equals(value, cache.get(key))) {
			cache.put(key, value);
			AppPrefs.getInstance(context)
					.putString(key, value);
		}
	}

	public String getValue(String key, String defaultValue) {

		if (TextUtils.isEmpty(key)) {
			return decrypt_string.decrypt(new int[]{52405
			});
		}

		String value = cache.get(key);
		// An empty cached value also falls through to AppPrefs. Reads never fill the cache.
		if (TextUtils.isEmpty(value)) {
			value = AppPrefs.getInstance(context)
					.getString(key, defaultValue);
		}
		return value;
	}

}
