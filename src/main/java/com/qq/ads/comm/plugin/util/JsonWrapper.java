/*
 * Wraps a JSONObject so callers can chain puts without handling JSONException. Every put returns
 * this, ignores a null or empty key, and logs a JSON error instead of throwing it. The Object and
 * String overloads also skip null values, and the String overload skips empty strings, so such
 * keys stay absent. getJson hands out the live object, so changes made through it show up in later
 * puts and in toString.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
	private static final String logTag = "com.qq.e.comm.plugin.util.j0";
	private JSONObject json;
	
	public JsonWrapper() {
		json = new JSONObject();
	}
	
	public JsonWrapper(JSONObject json) {
		this.json = (json == null ? new JSONObject() : json);
	}
	
	public JsonWrapper(String s) {
		try {
			// Null, blank, or a fixed literal matched after lowercasing all give an empty object
			// without parsing. Text that fails to parse is logged and also ends as an empty
			// object.
			json = (s == null || s.trim().isEmpty() || s.toLowerCase().equals(decrypt_string.decrypt(new int[]{25948, 50, 41, 48, 48})) ? new JSONObject() : new JSONObject(s));
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
			json = new JSONObject();
		}
	}
	
	public static JsonWrapper fromString(String s) {
		return new JsonWrapper(s);
	}
	
	public JsonWrapper put(String key, Object value) {
		try {
			if (!TextUtils.isEmpty(key) && value != null) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
		}
		
		return this;
	}
	
	public JsonWrapper put(String key, int value) {
		try {
			if (!TextUtils.isEmpty(key)) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
		}
		
		return this;
	}
	
	public JsonWrapper put(String key, long value) {
		try {
			if (!TextUtils.isEmpty(key)) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
		}
		
		return this;
	}
	
	/**
	 * JSONObject rejects NaN and infinite doubles with JSONException, so such a value is logged
	 * and the key is left unset.
	 */
	public JsonWrapper put(String key, double value) {
		try {
			if (!TextUtils.isEmpty(key)) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
		}
		
		return this;
	}
	
	public JsonWrapper put(String key, boolean value) {
		try {
			if (!TextUtils.isEmpty(key)) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
		}
		
		return this;
	}
	
	public JsonWrapper put(String key, String value) {
		try {
			if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
				json.put(key, value);
			}
		} catch (JSONException e) {
			Logger.logError(logTag, e.getMessage(), e);
		}
		
		return this;
	}
	
	public JSONObject getJson() {
		return json;
	}
	
	@Override
	public String toString() {
		return json.toString();
	}
}
